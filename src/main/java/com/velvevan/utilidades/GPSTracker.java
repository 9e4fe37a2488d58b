package com.velvevan.utilidades;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.android.volley.VolleyLog;

/**
 * Created with new and a Context instead of being started by the system, so the Service lifecycle
 * methods are not used and onBind returns null.
 */
public class GPSTracker extends Service implements LocationListener {

    private final Context context;

    // flag para el estado del gps
    boolean isGPSEnabled = false;

    // flag para el estado de la red
    boolean isNetworkEnabled = false;

    // flag para el estado del servicio de localización obtenido
    boolean canGetLocation = false;

    Location location;

    // latitud y longitud de la ultima ubicacion leida
    double latitude;
    double longitude;

    //Distancia minima entre actualizaciones de la ubicacion en metros
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    //Tiempo minimo entre actualizaciones de la ubicacion en milisegundos
    private static final long MIN_TIME_BW_UPDATES = 1000 * 10;

    //Declarando un Location Manager
    protected LocationManager locationManager;

    //Constructor
    public GPSTracker(Context context) {
        this.context = context;
    }

    //Metodo que nos retornara un Objeto Locacion (Location) con la informacion
    public Location getLocation() {

        try {

            // These two permission checks have empty bodies and change nothing; the real gate is
            // the check further down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            }

            // LOCATION_SERVICE is the inherited Context constant, but the lookup goes through the
            // context given to the constructor.
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            // getting status del GPS
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting status de la network
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            // Needs at least one of fine or coarse location; without both, nothing is requested
            // and the cached location is returned, null the first time.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {




                    // si el GPS no esta habilitado se abre la configuracion
                    if (!isGPSEnabled) {

                        //Si no está prendido el gps muestro la opcion para abrir la configuracion
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // NEW_TASK is needed because the context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);


                    } else {

                        // si el proveedor de GPS habilitado
                        if (isGPSEnabled) {
                            // Once location holds a value, later calls skip both providers and
                            // return that stored value.
                            if (location == null) {

                                //requiere el GPS para obtener la latitud y longitud
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                                if (locationManager != null) {
                                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                                }
                            }
                        }

                        // The network provider is used only when GPS gave no last known fix.
                        if (location == null) {

                            if (isNetworkEnabled) {
                                locationManager.requestLocationUpdates(locationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                                if (locationManager != null) {
                                    location = locationManager
                                            .getLastKnownLocation(locationManager.NETWORK_PROVIDER);
                                }
                            }

                        }
                    }

            }

        } catch (Exception e) {
        }

        // May be null: no permission, GPS off, no last known fix, or any exception swallowed
        // above.
        canGetLocation = location != null;
        return location;
    }

    //metodo que detiene las actualizaciones de la ubicacion

    public Location stopLocation() {


        // If getLocation never ran, locationManager is null and there are no updates to remove.
        if (locationManager != null) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat
                    .checkSelfPermission(context,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                return location;

            }

            // Removes this listener from every provider it was registered on, both GPS and
            // network.
            locationManager.removeUpdates(GPSTracker.this);

        }


        return location;
    }


    //metodo que indica si se pudo obtener la ubicacion
    public boolean canGetLocation() {
        getLocation();
        return this.canGetLocation;
    }

    //metodo que retorna la latitud de la ubicacion
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    //metodo que retorna la longitud de la ubicacion
    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    //metodo que muestra un dialogo para abrir la configuracion de ubicacion
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle("Configuración del GPS");
        alertDialog.setMessage("El GPS no está habilitado. ¿Desea ir al menú de configuración?");

        alertDialog.setPositiveButton("Configuración", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String Provider, int status, Bundle extras) {
        switch (status) {
            case LocationProvider.OUT_OF_SERVICE:
                Log.d("debug", "LocationProvider.OUT_OF_SERVICE");
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                Log.d("debug", "LocationProvider.TEMPORARILY_UNAVAILABLE");
                break;
            case LocationProvider.AVAILABLE:
                Log.d("debug", "LocationProvider.AVAILABLE");
                break;
        }

    }

    @Override
    public void onProviderEnabled(String Provider) {
        Log.w(VolleyLog.TAG, "GPS Activado");
    }

    @Override
    public void onProviderDisabled(String Provider) {
        Log.w(VolleyLog.TAG, "GPS Desactivado");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
