/*
 * Provides a test screen for several text encryption routines. Its buttons encrypt or decrypt the
 * typed text with the typed password, using either the local encriptar/desencriptar pair or the
 * AESCrypt and Java_AES_Cipher helpers. Every button writes its result through the shared
 * textoSalida field into tvTexto. A failure is only printed, so tvTexto keeps its previous text.
 * onCreate also shows today's date in a toast, wires a button that shows the weekday in a
 * Snackbar, and puts the device name in tvPrueba. Back returns to ConfigActivity.
 */
package com.velvevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.utilidades.AES;
import com.velvevan.utilidades.AESCrypt;
import com.velvevan.utilidades.Java_AES_Cipher;
import com.velvevan.utilidades.ObtenerDatos;

import java.security.MessageDigest;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncriptacionActivity extends AppCompatActivity {

    private static final String TAG = EncriptacionActivity.class.getSimpleName();

    private TextView tvTexto = null;
    private EditText etTexto = null;
    private EditText ivTexto = null;
    private EditText etPassword = null;
    private Button btDesEncriptar2 = null;
    private Button btDesEncriptar3 = null;
    private Button btEncriptar2 = null;
    private Button btEncriptar3 = null;

    private TextView tvPrueba = null;

    private Button btEncriptar = null;
    private Button btDesEncriptar = null;
    private Button btApiEncriptada = null;

    /**
     * Fixed Base64 ciphertext and password used by the API button through desencriptar. The
     * ciphertext only decrypts if it was produced with the key generateKey derives from this same
     * password.
     */
    String apiKeyEncriptada = "0SNpEO1WwlP6wKd3lKHdbe==";
    String passwordEncriptacion = "gdsawr";

    private String textoSalida = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encriptacion);

        etTexto = (EditText) findViewById(R.id.mainActivityEtTexto);
        etPassword = (EditText) findViewById(R.id.mainActivityEtPassword);
        tvTexto = (TextView) findViewById(R.id.mainActivityTvTexto);
        ivTexto = (EditText) findViewById(R.id.mainActivityEtIV);
        tvPrueba = (TextView) findViewById(R.id.textView11);

        btApiEncriptada = (Button) findViewById(R.id.mainActivityBtApiEncriptada);
        btApiEncriptada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wrong password or malformed input makes desencriptar throw. The exception is
                // printed and tvTexto keeps whatever it showed before.
                try {
                    textoSalida = desencriptar(apiKeyEncriptada, passwordEncriptacion);
                    tvTexto.setText(textoSalida);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btEncriptar = (Button) findViewById(R.id.mainActivityBtEncriptar);
        btEncriptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    textoSalida = encriptar(etTexto.getText().toString(), etPassword.getText().toString());
                    tvTexto.setText(textoSalida);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btDesEncriptar = (Button) findViewById(R.id.mainActivityBtDesencritar);
        btDesEncriptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    textoSalida = desencriptar(etTexto.getText().toString(), etPassword.getText().toString());
                    tvTexto.setText(textoSalida);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btEncriptar2 = (Button) findViewById(R.id.mainActivityBtEncriptar2);
        btEncriptar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unlike encriptar, the AESCrypt helpers take the password first and the text
                    // second.
                    textoSalida = AESCrypt.encrypt(etPassword.getText().toString(), etTexto.getText().toString());
                    tvTexto.setText(textoSalida);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btDesEncriptar2 = (Button) findViewById(R.id.mainActivityBtDesencriptar2);
        btDesEncriptar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    textoSalida = AESCrypt.decrypt(etPassword.getText().toString(), etTexto.getText().toString());
                    tvTexto.setText(textoSalida);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btEncriptar3 = (Button) findViewById(R.id.mainActivityBtEncriptar3);
        btEncriptar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    textoSalida = Java_AES_Cipher.encrypt(etPassword.getText().toString(), ivTexto.getText().toString(), etTexto.getText().toString());
                    tvTexto.setText(textoSalida);
                    Log.i(TAG, "Resultado Encriptacion: " + textoSalida);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btDesEncriptar3 = (Button) findViewById(R.id.mainActivityBtDesencriptar3);
        btDesEncriptar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    textoSalida = Java_AES_Cipher.decrypt(etPassword.getText().toString(), etTexto.getText().toString());
                    tvTexto.setText(textoSalida);
                    Log.i(TAG, "Resultado DESencriptacion obtenido");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Both run on every creation. ObtenerNombreDispositivo writes the device name into
        // tvPrueba, the same view InicialiteAES writes to.
        ConsultarDia();
        ObtenerNombreDispositivo();

    }

    /**
     * Reverses encriptar: Base64-decode the text, then decrypt with the same SHA-256-derived key
     * and the same "AES" transformation string, so both use the provider's default mode and
     * padding. A key or input that does not match makes doFinal throw, and the exception reaches
     * the button listener. The bytes become text through the platform default charset.
     */
    private String desencriptar(String datos, String password) throws Exception {
        SecretKeySpec secretKey = generateKey(password);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        byte[] datosDescoficados = Base64.decode(datos, Base64.DEFAULT);
        byte[] datosDesencriptadosByte = cipher.doFinal(datosDescoficados);
        String datosDesencriptadosString = new String(datosDesencriptadosByte);

        return datosDesencriptadosString;
    }

    /**
     * Base64.DEFAULT wraps the output every 76 characters and ends it with a newline. The decoder
     * in desencriptar accepts those line breaks, so output pasted back in still decrypts.
     */
    private String encriptar(String datos, String password) throws Exception {

        SecretKeySpec secretKey = generateKey(password);
        Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        String datosEncriptadosString = Base64.encodeToString(cipher.doFinal(datos.getBytes()),Base64.DEFAULT);

        return datosEncriptadosString;

    }

    /**
     * Hashing the UTF-8 password with SHA-256 always yields 32 bytes, so a password of any length
     * gives a 256-bit AES key. The same password always gives the same key.
     */
    private SecretKeySpec generateKey(String password) throws Exception {

        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] key = password.getBytes("UTF-8");
        key = sha.digest(key);
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");

        return secretKey;
    }

    /**
     * Calendar.MONTH counts from zero, hence the + 1, so month index 2 is shown as 3. The toast
     * reads month-day-year.
     */
    public void ConsultarDia()
    {
        // First, let's get an instance of the calendar
        Calendar now = Calendar.getInstance();
        //Get the current date
        Toast.makeText(this, "Fecha actual : " + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + "-" + now.get(Calendar.YEAR), Toast.LENGTH_SHORT).show();

        // Now, we need an array of days so that we can get their name
        final String[] strDays = new String[] {"Domingo", "Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado"};

        // Now, let's show the Snackbar with the day name when the button is pressed
        Button btnSnackbarSimple = (Button) findViewById(R.id.btnSnackbar);
        btnSnackbarSimple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and subtracting 1 indexes
                // strDays from "Domingo". The date comes from the Calendar captured when the
                // method ran, so the Snackbar shows the day the screen opened, not the day of the
                // press.
                Snackbar.make(view, "Hoy es : " + strDays[now.get(Calendar.DAY_OF_WEEK)-1], Snackbar.LENGTH_LONG)
                        .setActionTextColor(getResources().getColor(R.color.snackbar_action)) // Snackbar takes this object as parameter, let's modify the color of the action
                        .setAction("Acción", new View.OnClickListener() { // Now, add the action, in this case it only logs the press
                            @Override
                            public void onClick(View view) {
                                Log.i("Snackbar", "Pulsada acción snackbar!");
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP and SINGLE_TOP, an existing ConfigActivity in the task has the activities
        // above it cleared and receives this intent instead of being recreated. finish then
        // removes this screen.
        startActivity(new Intent(getBaseContext(), ConfigActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /**
     * AES works through static state: setKey must come before decrypt, and the result is then read
     * back with getDecryptedString. The input string and its decryption are written into tvPrueba.
     */
    public void InicialiteAES(){
        String PASSW_SERV = "AES_KEY_PLACEHOLDER";
        String salida = "";

        // Set the key
        AES.setKey(PASSW_SERV);

        String strToDecrypt = "2y44hS29rYFV907ODK3IUw==";

        AES.decrypt(strToDecrypt);
        salida = salida + "\n String To Decrypt : " + strToDecrypt;
        salida = salida + "\n Decrypted : " + AES.getDecryptedString();

        tvPrueba.setText(salida);
    }

    /**
     * Replaces whatever tvPrueba shows with the device name that ObtenerDatos returns.
     */
    public void ObtenerNombreDispositivo(){
        String nombreDispositivo = ObtenerDatos.obtenerNombreDeDispositivo();
        tvPrueba.setText(nombreDispositivo);
    }

}
