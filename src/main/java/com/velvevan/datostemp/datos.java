/*
 * Holds shared session and sync values as public static fields, with one copy per loaded class,
 * and most of them have a static getter and setter that only read or replace the field. Because
 * the fields are public, writing datos.X directly has the same effect as calling setX, and every
 * later reader of the class sees the new value. Nothing here orders the calls or validates values.
 * A field not yet set reads as null, except the String fields that start as "" and ErrorSync,
 * which starts at 0.
 */
package com.velvevan.datostemp;

import java.util.ArrayList;

public class datos {


    /**
     * Has no getter or setter, so it can only be read or written directly, and it starts as null.
     */
    public static String  no_data;

    public static String getId_login_user() {
        return id_login_user;
    }

    public static void setId_login_user(String id_login_user) {
        datos.id_login_user = id_login_user;
    }

    public static String  id_login_user;

    public static String getId_profit_login_user() {
        return id_profit_login_user;
    }

    public static void setId_profit_login_user(String id_profit_login_user) {
        datos.id_profit_login_user = id_profit_login_user;
    }

    public static String  id_profit_login_user;

    public static String getLogin_user() {
        return login_user;
    }

    public static void setLogin_user(String login_user) {
        datos.login_user = login_user;
    }

    public static String login_user;

    public static String getFecha_sync() {
        return fecha_sync;
    }

    public static void setFecha_sync(String fecha_sync) {
        datos.fecha_sync = fecha_sync;
    }

    public static String fecha_sync;

    public static String getId_client() {
        return id_client;
    }

    public static void setId_client(String id_client) {
        datos.id_client = id_client;
    }

    public static String id_client;

    public static String getNombre_client() {
        return nombre_client;
    }

    public static void setNombre_client(String nombre_client) {
        datos.nombre_client = nombre_client;
    }

    public static String nombre_client;

    public static String getRif_client() {
        return rif_client;
    }

    public static void setRif_client(String rif_client) {
        datos.rif_client = rif_client;
    }

    public static String rif_client;

    public static String getTelefono_client() {
        return telefono_client;
    }

    public static void setTelefono_client(String telefono_client) {
        datos.telefono_client = telefono_client;
    }

    public static String telefono_client;



    public static String getId_tpago() {
        return id_tpago;
    }

    public static void setId_tpago(String id_tpago) {
        datos.id_tpago = id_tpago;
    }

    public static String id_tpago;

    public static String getNombre_tpago() {
        return nombre_tpago;
    }

    public static void setNombre_tpago(String nombre_tpago) {
        datos.nombre_tpago = nombre_tpago;
    }

    public static String nombre_tpago;



    public static Integer getDescuento_tpago() {
        return descuento_tpago;
    }

    public static void setDescuento_tpago(Integer descuento_tpago) {
        datos.descuento_tpago = descuento_tpago;
    }

    /**
     * The discount is a boxed Integer, so unboxing it into an int before any setter has run throws
     * a NullPointerException.
     */
    public static Integer descuento_tpago;

    public static Double getCalculo_iva() {
        return calculo_iva;
    }

    public static void setCalculo_iva(Double calculo_iva) {
        datos.calculo_iva = calculo_iva;
    }

    /**
     * Has no initializer, so it starts null and follows the same unboxing rule as the other boxed
     * fields.
     */
    public static Double calculo_iva;

    public static Integer getIdproducts() {
        return idproducts;
    }

    public static void setIdproducts(Integer idproducts) {
        datos.idproducts = idproducts;
    }

    /**
     * Starts null, and it is unrelated to the String product ids held by the entity classes.
     */
    public static Integer idproducts;


    public static ArrayList<String> getPagolist() {
        return pagolist;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Changes made to that list by either
     * side are seen by both, and getPagolist hands out the same live list.
     */
    public static void setPagolist(ArrayList<String> pagolist) {
        datos.pagolist = pagolist;
    }

    /**
     * Starts null, so adding to it before setPagolist runs throws a NullPointerException.
     */
    public static ArrayList<String> pagolist;


    public static Integer getSync() {
        return sync;
    }

    public static void setSync(Integer sync) {
        datos.sync = sync;
    }

    /**
     * Boxed and uninitialized, so it reads as null until a sync sets it.
     */
    public static Integer sync;

    public static String getCodPedido() {
        return CodPedido;
    }

    public static void setCodPedido(String codPedido) {
        CodPedido = codPedido;
    }

    public static String CodPedido;


    public static String getMensajesync() {
        return mensajesync;
    }

    public static void setMensajesync(String mensajesync) {
        datos.mensajesync = mensajesync;
    }

    public static String mensajesync;


    public static String getProtocolo() {
        return Protocolo;
    }

    public static void setProtocolo(String protocolo) {
        Protocolo = protocolo;
    }

    /**
     * Protocolo, IP and Puerto start as empty strings rather than null, so string operations on
     * them work before any setter runs. BD, by contrast, has no initializer and starts null.
     */
    public static String Protocolo = "";

    public static String getIP() {
        return IP;
    }

    public static void setIP(String IP) {
        datos.IP = IP;
    }

    public static String IP = "";

    public static String getPuerto() {
        return Puerto;
    }

    public static void setPuerto(String puerto) {
        Puerto = puerto;
    }

    /**
     * The port is kept as text, and nothing in this class parses it or checks its range.
     */
    public static String Puerto = "";

    public static String getBD() {
        return BD;
    }

    public static void setBD(String BD) {
        datos.BD = BD;
    }

    public static String BD;

    public static Integer getProgreso() {
        return progreso;
    }

    public static void setProgreso(Integer progreso) {
        datos.progreso = progreso;
    }

    /**
     * Starts null, unlike ErrorSync just below, so it needs a set before it can be unboxed.
     */
    public static Integer progreso;

    /**
     * Starts at 0, so it can be compared or unboxed before any sync writes it.
     */
    public static Integer ErrorSync = 0;

    public static Integer getErrorSync() {
        return ErrorSync;
    }

    public static void setErrorSync(Integer errorSync) {
        ErrorSync = errorSync;
    }

    public static String CodUsuario = "";

    public static String getCodUsuario() {
        return CodUsuario;
    }

    public static void setCodUsuario(String codUsuario) {
        CodUsuario = codUsuario;
    }

    /**
     * Kept apart from CodUsuario, so setting one leaves the other unchanged.
     */
    public static String CodUsuarioTMP = "";

    public static String getCodUsuarioTMP() {
        return CodUsuarioTMP;
    }

    public static void setCodUsuarioTMP(String codUsuarioTMP) {
        CodUsuarioTMP = codUsuarioTMP;
    }

    public static String Usuario = "";

    public static String getUsuario() {
        return Usuario;
    }

    public static void setUsuario(String usuario) {
        Usuario = usuario;
    }

    /**
     * IniciarSync and FinalizaSync both start null, and their setters are independent, so nothing
     * here ensures a start value exists when an end value is written.
     */
    public static  String IniciarSync;

    public static String getIniciarSync() {
        return IniciarSync;
    }

    public static  String FinalizaSync;

    public static String getFinalizaSync() {
        return FinalizaSync;
    }

    public static void setFinalizaSync(String finalizaSync) {
        FinalizaSync = finalizaSync;
    }

    public static void setIniciarSync(String iniciarSync) {
        IniciarSync = iniciarSync;
    }

}
