package com.velvevan.utilidades;

import android.app.Activity;

/**
 * La clase ActivitiesKiller tiene la tarea
 * de hacer el finish() de una actividad
 * Es de gran utilidad en caso de querer finalizar
 * una actividad sin necesidad de llamar al metodo
 * Finish() desde la misma.
 * No requiere ninguna instancia
 */

public class ActivitiesKiller {

    /**
     * Metodo Estatico , no requiere instancia de la clase
     * recibe el objeto Activity a destruir
     * @param activity
     */

    public static void activityKiller(Activity activity){
            // A null activity is ignored, so callers can pass a reference that may already be
            // cleared.
            if(activity != null)
                activity.finish();
    }





}
