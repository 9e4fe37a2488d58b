package com.velvevan.utilidades;

import android.os.Build;

public class ObtenerDatos {

    /**
     * Example: MANUFACTURER "samsung" and MODEL "SM-G960F" give "Samsung SM-G960F"; MODEL "samsung
     * X" gives "Samsung X".
     */
    public static String obtenerNombreDeDispositivo() {

        //Obtiene el modelo y el fabricante del Dispositivo
        String fabricante = Build.MANUFACTURER;
        String modelo = Build.MODEL;

        //Si el nombre del modelo empieza con el fabricante retorna solo el modelo
        if (modelo.startsWith(fabricante)) {

            return primeraLetraMayuscula(modelo);

        } else { //Si no retorna el fabricante y el modelo

            return primeraLetraMayuscula(fabricante) + " " + modelo;
        }
    }


    private static String primeraLetraMayuscula(String s) {

        //Si es un dato nulo o tiene longuitud 0, retorna una cadena vacia
        if (s == null || s.length() == 0) {
            return "";
        }

        //Obtinene la primera letra
        char primeraLetra = s.charAt(0);

        //Si no es mayuscula esta la convierte
        if (Character.isUpperCase(primeraLetra)) {
            return s;
        } else {
            // Only the first character changes; the rest of the string is kept as it is.
            return Character.toUpperCase(primeraLetra) + s.substring(1);
        }
    }

}
