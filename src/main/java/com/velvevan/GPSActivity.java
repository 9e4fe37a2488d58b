package com.velvevan;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.velvevan.utilidades.GPSTracker;

/**
 * Shows the device position read through GPSTracker. When no location is available it shows the
 * tracker's alert that leads to the location settings.
 */
public class GPSActivity extends AppCompatActivity {

    GPSTracker gps;
    TextView txtUbicacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);

        txtUbicacion = (TextView) findViewById(R.id.txt_ubicacion);

        gps = new GPSTracker(this);
        Location location = gps.getLocation();

        if (location != null) {
            txtUbicacion.setText("Latitud: " + gps.getLatitude() + "\nLongitud: " + gps.getLongitude());
        } else {
            gps.showSettingsAlert();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getBaseContext(), ConfigActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quita el listener que getLocation pudo registrar
        gps.stopLocation();
    }
}
