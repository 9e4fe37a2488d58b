/*
 * Describes one payment type as four text fields: id, name, discount and state. The discount is
 * stored as a String here, while datos.descuento_tpago is an Integer, so moving a value between
 * them needs a conversion.
 */
package com.velvevan.entidades;

import java.io.Serializable;

public class TipoPago implements Serializable {

    private String idTipoPago;
    private String Nombre_TipoPago;
    private String Descuento_TipoPago;
    private String Estado_TipoPago;



    public TipoPago() {
    }

    /**
     * The last parameter shares the name Estado_TipoPago with its field, so this. is required
     * there, while the other parameters differ from their fields in case.
     */
    public TipoPago(String idTipoPago, String nombre_TipoPago, String descuento_TipoPago, String Estado_TipoPago) {
        this.idTipoPago = idTipoPago;
        this.Nombre_TipoPago = nombre_TipoPago;
        this.Descuento_TipoPago = descuento_TipoPago;
        this.Estado_TipoPago = Estado_TipoPago;

    }

    public String getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(String idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getNombre_TipoPago() {
        return Nombre_TipoPago;
    }

    public void setNombre_TipoPago(String nombre_TipoPago) {
        Nombre_TipoPago = nombre_TipoPago;
    }

    public String getDescuento_TipoPago() {
        return Descuento_TipoPago;
    }

    /**
     * Stores the discount text unchanged, and no numeric parsing or range check happens here.
     */
    public void setDescuento_TipoPago(String descuento_TipoPago) {
        Descuento_TipoPago = descuento_TipoPago;
    }

    public String getEstado_TipoPago() {
        return Estado_TipoPago;
    }

    public void setEstado_TipoPago(String estado_TipoPago) {
        Estado_TipoPago = estado_TipoPago;
    }

}
