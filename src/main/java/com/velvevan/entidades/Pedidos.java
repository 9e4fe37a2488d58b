/*
 * Carries one order: code, client name and rif, date, total, a numeric status with its display
 * name, and a remote id. It has the same fields and constructor order as ConsultPedidos but no
 * comment field. Values are stored exactly as passed, with the total and date as text, and no
 * field is computed from another.
 */
package com.velvevan.entidades;

import java.io.Serializable;

public class Pedidos implements Serializable {

    private String codPedido;
    private String clientePedido;
    private String rifclientePedido;
    private String fechaPedido;
    private String totalPedido;
    private Integer statusPedido;
    private String namestatusPedido;
    private String idremota;



    public Pedidos() {
    }

    /**
     * Has eight positional parameters, and the sixth, statusPedido, is the only non-String one.
     * The rest are Strings in the same order as the fields, so a misplaced argument compiles
     * without error.
     */
    public Pedidos(String codPedido, String clientePedido, String rifclientePedido, String fechaPedido, String totalPedido, Integer statusPedido, String namestatusPedido, String idremota) {
        this.codPedido = codPedido;
        this.clientePedido = clientePedido;
        this.rifclientePedido = rifclientePedido;
        this.fechaPedido = fechaPedido;
        this.totalPedido = totalPedido;
        this.statusPedido = statusPedido;
        this.namestatusPedido = namestatusPedido;
        this.idremota = idremota;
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
     * Updates only the numeric status, so namestatusPedido keeps its previous text until it is set
     * separately.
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
}
