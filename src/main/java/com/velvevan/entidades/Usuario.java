package com.velvevan.entidades;

import java.io.Serializable;

/**
 * Client row as listed in ConsultClientActivity. All fields are strings, the id included, and it
 * travels to ClienteActivity as a Serializable extra.
 */
public class Usuario implements Serializable {

    private String id;
    private String nombre;
    private String rif;
    private String telefono;



    public Usuario() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getRif() {
        return rif;
    }

    public void setRif(String rif) {
        this.rif = rif;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

}
