/*
 * Models one product line added to an order as a mutable, serializable bean holding ids, name,
 * line and subline, unit price, quantity and two totals. Prices and totals are kept as text and
 * quantity as an Integer. Each setter replaces only its own field, so nothing here recomputes
 * SubTotal or TotalFull when the price or quantity changes. Whoever sets these values decides
 * whether they agree.
 */
package com.velvevan.entidades;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the serialization runtime derives one from the class structure.
 * Adding, removing or retyping a field therefore makes previously serialized instances unreadable.
 */
public class AddProducto implements Serializable{
    private  Integer idProductoS;
    private  String nombreProducto;
    private  String idProducto;
    private  String lineaProducto;
    private  String sublineaProducto;
    private  String precioProducto;
    private  Integer cantidadProducto;
    private  String SubTotal;
    private  String TotalFull;




    /**
     * Sets every field to null explicitly, which is the same state Java's defaults give. An
     * instance made this way has to be filled through setters before its values are used.
     */
    public AddProducto() {
        idProductoS = null;
        this.nombreProducto = null;
        this.idProducto = null;
        this.lineaProducto = null;
        this.sublineaProducto = null;
        this.precioProducto = null;
        this.cantidadProducto = null;
        this.SubTotal = null;
        this.TotalFull = null;
    }

    /**
     * Takes nine positional arguments. The Integer idProductoS comes first and the String
     * idProducto third, and the lower-case subtotal and totalfull land in SubTotal and TotalFull,
     * so arguments must follow exactly this order.
     */
    public AddProducto(Integer idProductoS,String nombreProducto, String idProducto, String lineaProducto, String sublineaProducto, String precioProducto, Integer cantidadProducto, String subtotal, String totalfull) {
        this.idProductoS = idProductoS;
        this.nombreProducto = nombreProducto;
        this.idProducto = idProducto;
        this.lineaProducto = lineaProducto;
        this.sublineaProducto = sublineaProducto;
        this.precioProducto = precioProducto;
        this.cantidadProducto = cantidadProducto;
        this.SubTotal = subtotal;
        this.TotalFull = totalfull;
    }

    public Integer getIdProductoS() {
        return idProductoS;
    }
    public void setIdProductoS(Integer idProductoS) {
        this.idProductoS = idProductoS;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }
    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public String getIdProducto() {
        return idProducto;
    }
    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getLineaProducto() {
        return lineaProducto;
    }
    public void setLineaProducto(String lineaProducto) {
        this.lineaProducto = lineaProducto;
    }

    public String getSublineaProducto() {
        return sublineaProducto;
    }
    public void setSublineaProducto(String sublineaProducto) {
        this.sublineaProducto = sublineaProducto;
    }

    public String getPrecioProducto() {
        return precioProducto;
    }
    public void setPrecioProducto(String precioProducto) {
        this.precioProducto = precioProducto;
    }

    /**
     * Returns a boxed Integer that may be null, and unboxing it for arithmetic then throws a
     * NullPointerException.
     */
    public Integer getCantidadProducto() {
        return cantidadProducto;
    }
    public void setCantidadProducto(Integer cantidadProducto) {
        this.cantidadProducto = cantidadProducto;
    }

    public String getSubTotal() {
        return SubTotal;
    }
    public void setSubTotal(String SubTotal) {
        this.SubTotal = SubTotal;
    }

    public String getTotalFull() {
        return TotalFull;
    }
    public void setTotalFull(String TotalFull) {
        this.TotalFull = TotalFull;
    }

}
