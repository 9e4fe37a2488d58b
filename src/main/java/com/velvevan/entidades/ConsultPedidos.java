/*
 * Carries one order as returned by a query: code, client name and rif, date, total, a numeric
 * status with its display name, a remote id and a comment. Every value is stored as given, with
 * the date and total kept as text. No field is derived from another, so the object holds whatever
 * the caller supplies.
 */
package com.velvevan.entidades;

import java.io.Serializable;

public class ConsultPedidos implements Serializable {

    private String codPedido;
    private String clientePedido;
    private String rifclientePedido;
    private String fechaPedido;
    private String totalPedido;
    private Integer statusPedido;
    private String namestatusPedido;
    private String idremota;
    private String comentario;



    /**
     * Leaves every field null until the setters run.
     */
    public ConsultPedidos() {
    }

    /**
     * Positional constructor in which statusPedido is the only Integer and sits sixth, between
     * totalPedido and namestatusPedido. Swapping two neighbouring String arguments still compiles
     * but stores the values in the wrong fields.
     */
    public ConsultPedidos(String codPedido, String clientePedido, String rifclientePedido, String fechaPedido, String totalPedido, Integer statusPedido, String namestatusPedido, String idremota, String comentario) {
        this.codPedido = codPedido;
        this.clientePedido = clientePedido;
        this.rifclientePedido = rifclientePedido;
        this.fechaPedido = fechaPedido;
        this.totalPedido = totalPedido;
        this.statusPedido = statusPedido;
        this.namestatusPedido = namestatusPedido;
        this.idremota = idremota;
        this.comentario = comentario;
    }



    //GETTERS & SETTERS

    public String getCodPedido() {
        return codPedido;
    }

    public void setCodPedido(String codPedido) {
        this.codPedido = codPedido;
    }

    public String getClientePedido() {
        return clientePedido;
    }

    public void setClientePedido(String clientePedido) {
        this.clientePedido = clientePedido;
    }

    public String getRifclientePedido() {
        return rifclientePedido;
    }

    public void setRifclientePedido(String rifclientePedido) {
        this.rifclientePedido = rifclientePedido;
    }

    public String getFechaPedido() {
        return fechaPedido;
    }

    public void setFechaPedido(String fechaPedido) {
        this.fechaPedido = fechaPedido;
    }

    public String getTotalPedido() {
        return totalPedido;
    }

    public void setTotalPedido(String totalPedido) {
        this.totalPedido = totalPedido;
    }

    public Integer getStatusPedido() {
        return statusPedido;
    }

    /**
     * Replaces only the numeric status and leaves namestatusPedido as it was, so the two can
     * disagree unless both are set.
     */
    public void setStatusPedido(Integer statusPedido) {
        this.statusPedido = statusPedido;
    }

    public String getNamestatusPedido() {
        return namestatusPedido;
    }

    public void setNamestatusPedido(String namestatusPedido) {
        this.namestatusPedido = namestatusPedido;
    }

    public String getIdremota() {
        return idremota;
    }

    public void setIdremota(String idremota) {
        this.idremota = idremota;
    }

    public String getComentario() {
        return comentario;
    }

    /**
     * comentario is the one field this class has beyond Pedidos, which otherwise shares the same
     * fields and constructor order.
     */
    public void setComentario(String comentario) {
        this.comentario = comentario;
    }
}
