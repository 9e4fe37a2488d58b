/*
 * Holds one order status entry as three text fields: an id code, a description and a status code.
 * Unlike the other entity classes here it does not implement Serializable, so Java serialization
 * of an instance throws NotSerializableException.
 */
package com.velvevan.entidades;

public class EstadoPedidos {
    private String codIdPedido;
    private String Descripcion;
    private String codEstadoPedido;

    public EstadoPedidos() {
    }

    public EstadoPedidos(String codIdPedido, String descripcion, String codEstadoPedido) {
        this.codIdPedido = codIdPedido;
        this.Descripcion = descripcion;
        this.codEstadoPedido = codEstadoPedido;

    }

     //GETTER & SETTER


    public String getCodIdPedido() {
        return codIdPedido;
    }

    public void setCodIdPedido(String codIdPedido) {
        this.codIdPedido = codIdPedido;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    /**
     * Descripcion differs from the parameter only in case, so the plain assignment reaches the
     * field.
     */
    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public String getCodEstadoPedido() {
        return codEstadoPedido;
    }

    public void setCodEstadoPedido(String codEstadoPedido) {
        this.codEstadoPedido = codEstadoPedido;
    }



}
