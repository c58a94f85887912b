/*
 * Shows a splash screen, then after 1.5 seconds opens the next screen according to the stored
 * session value and closes itself; pending navigation is cancelled if the activity is destroyed
 * first.
 */
package com.galvavik.mrdeliverydriver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

public class Splash extends AppCompatActivity {

    Preferencias preferencias;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView, or Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the window extend past the screen's normal limits, so the splash layout can draw
        // under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.splash);
        cargarUrl();
    }

    private void cargarUrl() {
        preferencias = new Preferencias(this);
        System.out.println(preferencias.getBaseUrl()+"  lslslslsls");

        init();
    }

    private void init() {
        preferencias = new Preferencias(this);
        int time = 1500;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Preferences are read again when the timer fires, so the session value is the one
                // current after the delay.
                Preferencias preferencias = new Preferencias(Splash.this);
                Intent intent = null;

                // Session 2 opens the main screen, 1 opens LoginNumero and 0 opens Login.
                if (preferencias.getSesion() == 2) {
                    intent = new Intent(Splash.this, MainActivity.class);
                } else if (preferencias.getSesion() == 1) {
                    intent = new Intent(Splash.this, LoginNumero.class);
                } else if (preferencias.getSesion() == 0) {
                    intent = new Intent(Splash.this, Login.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing keeps the splash out of the back stack, so Back does not return to it.
                finish();
            }
        }, time);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation, so leaving the splash early does not start another screen
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
