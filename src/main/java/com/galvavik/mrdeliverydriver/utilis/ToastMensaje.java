/*
 * Shows short text messages as a toast inflated from a custom layout, using the activity given to
 * the constructor as context.
 */
package com.galvavik.mrdeliverydriver.utilis;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galvavik.mrdeliverydriver.R;

public class ToastMensaje extends AppCompatActivity {
    Activity activity;

    public ToastMensaje(Activity a) {
        activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates custom_toast without a parent, puts the message into its text view, and shows it
     * centred vertically for the short duration.
     */
    public void msj(String mensaje) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,null);

        TextView text = layout.findViewById(R.id.text);
        text.setText(mensaje);

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void msjImagen(String titulo, String mensaje, int imagen){

    }
}
