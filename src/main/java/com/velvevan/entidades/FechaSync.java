/*
 * Pairs an id with a sync date held as a String. Neither value is parsed or checked, so whatever
 * date format the caller stores is returned unchanged.
 */
package com.velvevan.entidades;

import java.io.Serializable;

public class FechaSync implements Serializable {
    private String idFecha;
    private String fechaSyn;


    public FechaSync() {
    }

    public FechaSync(String idFecha, String fechaSyn) {
        this.idFecha = idFecha;
        this.fechaSyn = fechaSyn;

    }

    //GETTER & SETTERS
    public String getIdFecha() {
        return idFecha;
    }

    public void setIdFecha(String idFecha) {
        this.idFecha = idFecha;
    }

    public String getFechaSyn() {
        return fechaSyn;
    }

    public void setFechaSyn(String fechaSyn) {
        this.fechaSyn = fechaSyn;
    }

}
