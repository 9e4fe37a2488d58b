/*
 * Holds one commission status entry as three text fields: an id code, a description and a status
 * code. They are filled either together through the constructor or one at a time through the
 * setters, and none is checked or derived.
 */
package com.velvevan.entidades;

import java.io.Serializable;

public class EstadoComision implements Serializable {
    private String codIdComision;
    private String Descripcion;
    private String codEstadoComision;



    public EstadoComision() {
    }

    public EstadoComision(String codIdComision, String descripcion, String codEstadoComision) {
        this.codIdComision = codIdComision;
        this.Descripcion = descripcion;
        this.codEstadoComision = codEstadoComision;

    }


    //GETTER & SETTER


    public String getCodIdComision() {
        return codIdComision;
    }

    public void setCodIdComision(String codIdComision) {
        this.codIdComision = codIdComision;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    /**
     * The field name is capitalised, so the lower-case parameter does not shadow it and no this.
     * qualifier is needed.
     */
    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public String getCodEstadoComision() {
        return codEstadoComision;
    }

    public void setCodEstadoComision(String codEstadoComision) {
        this.codEstadoComision = codEstadoComision;
    }

}
