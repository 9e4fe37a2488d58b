/*
 * Carries one commission entirely as strings, filled field by field through the setters after the
 * no-argument constructor. Being Serializable, a whole object can be put into an Intent extra or a
 * Bundle.
 */
package com.velvevan.entidades;

import java.io.Serializable;

/**
 * Commission row as listed in ConsultaComisionesActivity. monto holds the amount already
 * formatted as text; codComision is the remote id that DetalleComisionActivity looks up.
 */
public class Comisiones implements Serializable {

    private String codSolicitud;
    private String fecha;
    private String hora;
    private String monto;
    private String moneda;
    /**
     * Pairs with estado: codEstado holds the state's code and estado its text. Nothing here keeps
     * the two in step, so callers must set both.
     */
    private String codEstado;
    private String estado;
    private String codComision;



    /**
     * Every field stays null until its setter is called, so readers must allow for unset values.
     */
    public Comisiones() {
    }


    //GETTER & SETTER


    public String getCodSolicitud() {
        return codSolicitud;
    }

    public void setCodSolicitud(String codSolicitud) {
        this.codSolicitud = codSolicitud;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getMonto() {
        return monto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getCodEstado() {
        return codEstado;
    }

    public void setCodEstado(String codEstado) {
        this.codEstado = codEstado;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getCodComision() {
        return codComision;
    }

    public void setCodComision(String codComision) {
        this.codComision = codComision;
    }

}
