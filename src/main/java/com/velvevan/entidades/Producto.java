/*
 * Holds a catalogue product as six text fields: id, name, line, subline, and two prices.
 * precioProducto and precioFullProducto are set independently, and nothing here ties one price to
 * the other or parses either as a number.
 */
package com.velvevan.entidades;

import java.io.Serializable;

public class Producto implements Serializable {
    private String idProducto;
    private String nombreProducto;
    private String lineaProducto;
    private String sublineaProducto;
    private String precioProducto;
    private String precioFullProducto;


    public Producto() {
    }

    /**
     * Arguments follow the field order, and all of them are Strings, so the compiler cannot catch
     * two swapped prices or names.
     */
    public Producto(String idProducto, String nombreProducto, String lineaProducto, String sublineaProducto, String precioProducto, String precioFullProducto) {
        this.idProducto = idProducto;
        this.nombreProducto = nombreProducto;
        this.lineaProducto = lineaProducto;
        this.sublineaProducto = sublineaProducto;
        this.precioProducto = precioProducto;
        this.precioFullProducto = precioFullProducto;
    }



    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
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

    public String getPrecioFullProducto() {
        return precioFullProducto;
    }

    /**
     * Replaces only the full price, leaving precioProducto as it was.
     */
    public void setPrecioFullProducto(String precioFullProducto) {
        this.precioFullProducto = precioFullProducto;
    }
}
