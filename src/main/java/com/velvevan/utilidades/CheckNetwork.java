package com.velvevan.utilidades;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.velvevan.utils.Constantes;

/**
 * Static helpers; the ping methods block the calling thread until the ping process exits.
 */
public class CheckNetwork {

    //Muestra si el telefono esta conectado por WIFI o por datos mobiles
    public static void CheckConection(Activity activity) {

            //Llamado a la clase conectivityManager para saber el estado de la red
            ConnectivityManager connec = (ConnectivityManager) activity.getSystemService(activity.CONNECTIVITY_SERVICE);

            //Recuperar informacion de la red por Wifi y Datos mobiles (se puede recuperar una por una)
            NetworkInfo info_wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Either NetworkInfo may be null on devices without that radio, so each is checked
            // before getState.
            NetworkInfo info_datos = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            //Comprobar el estado de la conexion (Wifi)
            if (info_wifi != null && String.valueOf(info_wifi.getState()).equals("CONNECTED")){
                Toast.makeText(activity, "Conectado WIFI", Toast.LENGTH_SHORT).show();
            }
            //Comprabar el estado de la conexión (Datos Mobiles)
            else if (info_datos != null && String.valueOf(info_datos.getState()).equals("CONNECTED")){
                Toast.makeText(activity, "Conectado DATOS MOBILES", Toast.LENGTH_SHORT).show();
            }
    }

    //Devuelve si el telefono esta conectado o no a internet
    public static Boolean CheckConectionInternet() {

        Process ping;
        Boolean isOnline = false;

        try {
            //Realizar ping de 1 paquete
            ping = Runtime.getRuntime().exec("ping -c 1 8.8.8.8");
            // waitFor has no timeout, so this call can block for as long as ping runs.
            int val = ping.waitFor();
            ping.destroy();

            //Si se logra hacer el ping la respuesta es exitCode = 0
            if (val == 0) {
                isOnline = true;
            } else {
                isOnline = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isOnline = false;
        }

        return isOnline;

    }

    //Devuelve si el telefono esta conectado o no al servidor
    public static Boolean CheckConectionServer()
    {

        Process ping;
        Boolean isOnline = false;

        try {
            //Realizar ping de 1 paquete
            ping = Runtime.getRuntime().exec("ping -c 1 " + Constantes.SERVER);
            int val = ping.waitFor();
            ping.destroy();

            //Si se logra hacer el ping la respuesta es exitCode = 0
            if (val == 0) {
                isOnline = true;
            } else {
                isOnline = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isOnline = false;
        }

        return isOnline;

    }

}
