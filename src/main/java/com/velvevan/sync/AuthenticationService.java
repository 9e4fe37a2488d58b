package com.velvevan.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

//Servicio que expone el autenticador de cuentas al sistema. Cada vez que el SO lo necesite, este servicio nos
//proporcionará los servicios de cuenta.
public class AuthenticationService extends Service {

    /**
     * Created once in onCreate and reused for every bind, so all clients share one authenticator
     * instance.
     */
    private ExpenseAuthenticator autenticador;

    @Override
    public void onCreate(){

        autenticador = new ExpenseAuthenticator(this);

    }



    //Llega una nueva solicitud del sistema SO y por eso nos están llamando.
    //Debemos devolver el IBinder del autenticador para que funcione como servicio de vinculación
    @Override
    public IBinder onBind(Intent intent){

        // Valid only after onCreate has run, which the system guarantees before any onBind call.
        return autenticador.getIBinder();

    }
}
