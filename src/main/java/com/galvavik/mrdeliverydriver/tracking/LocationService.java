/*
 * Runs as a foreground service that reports the driver's position to the server. onCreate posts an
 * ongoing notification, enters the foreground, and starts connecting a Play services client; once
 * onConnected fires and location permission is held, fused updates arrive about every 20 seconds
 * at high accuracy. Each update in onLocationChanged is posted to conductor/ubicacion through the
 * cached Cliente service, and a network failure is also reported to the log endpoint. Connection
 * failure, suspension and onDestroy each write false under the "gps" key of the DatosUsuario
 * preferences.
 */
package com.galvavik.mrdeliverydriver.tracking;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.MainActivity;
import com.galvavik.mrdeliverydriver.pojo.POJO_ActualizarCoordenadas;
import com.galvavik.mrdeliverydriver.pojo.POJO_Log;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks , GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private int sId = 4545;
    /**
     * Builder channel used only below Android 8, where channel ids are ignored; from Android 8 the
     * builder is rebuilt for the channel created in onCreate.
     */
    String channelId = "miCanalNotificableMrDriver";
    NotificationCompat.Builder mBuilder;
    SharedPreferences preferences;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Location Service", "Starting Service");
        // 1 is START_STICKY: if the system kills the process, it recreates the service and calls
        // this again with a null intent.
        return 1;
    }

    @Override
    public void onCreate() {

        Log.d("Location Service", "Creating Service");

        // Set the intent that will fire when the user taps the notification
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this, channelId);
        PendingIntent pendingIntent = null;

        // When the app targets Android 12 or later, a PendingIntent must state FLAG_MUTABLE or
        // FLAG_IMMUTABLE or its creation throws; this branch asks for a mutable one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        }else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Activo";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("miCanalNotificable", channelName, importance);
            notificationChannel.setDescription(getString(R.string.notification_text));
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{1000, 500, 1000});
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder = new NotificationCompat.Builder(this, "miCanalNotificable");
        }
        // On Android 8 and above the channel's high importance, not this low priority, decides how
        // the notification is shown, and the light and vibration settings here apply only below
        // Android 8.
        mBuilder.setSmallIcon( R.drawable.ic_notificacion ).setContentTitle("Activo").setLights(Color.RED, 1, 0).setContentIntent(pendingIntent).setAutoCancel( true ).setContentInfo("Noticia")
                .setPriority(NotificationCompat.PRIORITY_LOW).setVibrate(new long[]{1000, 500, 1000}).setContentText("Servicio de ubicacion Activado");


        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            startForeground(sId, mBuilder.build());
        }else {
            startForeground(sId, mBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        }

        // connect() returns at once; the result arrives later through onConnected or
        // onConnectionFailed on the main thread after onCreate has finished, so mLocationRequest
        // below is already set when onConnected uses it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

        mLocationRequest = new LocationRequest();
        // Both intervals are 20000 ms, so updates reach this listener no more often than every 20
        // seconds, even when other apps request faster ones.
        mLocationRequest.setInterval(20000);
        mLocationRequest.setFastestInterval(20000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    @Override
    public void onDestroy() {
        Log.d("Location Service", "Destroying Service");

        Toast.makeText(this, "Inactivo, Fuera de Linea!", Toast.LENGTH_LONG).show();
        preferences = getSharedPreferences( "DatosUsuario", MODE_PRIVATE );
        preferences.edit().putBoolean("gps",false).apply();

        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without fine or coarse permission it returns without requesting updates, and nothing
        // here retries later, so the service stays in the foreground but reports no positions.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        preferences = getSharedPreferences( "DatosUsuario", MODE_PRIVATE );
        preferences.edit().putBoolean("gps",false).apply();
        Log.d("Location Service", "Connection Suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("Location Service", "Connection failed");

        preferences = getSharedPreferences( "DatosUsuario", MODE_PRIVATE );
        preferences.edit().putBoolean("gps",false).apply();
    }

    private String getDateTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
        Date date = new Date();
        return dateFormat.format(date);
    }

    @Override
    public void onLocationChanged(Location location) {
        Preferencias preferencias = new Preferencias(this);
        // Coordinates are sent as text by string concatenation, e.g. a latitude of -12.0464
        // becomes "-12.0464"; the driver id is read from Preferencias on each update.
        POJO_ActualizarCoordenadas coordenadas = new POJO_ActualizarCoordenadas( preferencias.getIdConductor(), location.getLatitude() + "", location.getLongitude() + "" );
        // getClient reuses the cached service, so the base URL read here matters only if no
        // service exists yet; enqueue runs the request off the main thread and delivers the
        // callback back on it.
        Cliente.getClient( preferencias.getBaseUrl() ).actualizarCoordenadas( coordenadas ).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse( Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if ( response.isSuccessful() ){
                    try {
                        // A null body or a null Codigo throws here and is caught below, ending in
                        // the generic message.
                        if ( response.body().respuestaExitosa() ){
                            System.out.println("   knjkjknkjnj ");
                        }else {
                            msj( response.body().getMensaje() );
                        }
                    } catch (Exception e) {
                        msj( "Error Intente nuevamente" );
                    }
                }else {
                    // an unsuccessful response carries no parsed body
                    msj( response.message() );
                }
            }
            // Runs on network errors or timeouts (40 s in Cliente); the failure text is also
            // posted to the log endpoint.
            @Override public void onFailure( Call<Respuesta<String>> call, Throwable t ) {
                msj( t.getMessage() );
                log( t.toString() );
            }
        });
    }


    /**
     * Sends a failure message to log/guardar tagged with the coordinates endpoint and the driver
     * id as text; its own result is ignored and a failed send triggers nothing further, so
     * failures do not chain.
     */
    private void log( String mensaje ){
        Preferencias preferencias = new Preferencias(this);
        POJO_Log log = new POJO_Log( mensaje, "conductor/ubicacion", preferencias.getIdConductor() + "" );
        Cliente.getClient( preferencias.getBaseUrl() ).log( log ).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse( Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if ( response.isSuccessful() ){

                }else {

                }
            }
            @Override public void onFailure( Call<Respuesta<String>> call, Throwable t ) {

            }
        });
    }

    private void msj( String mensaje ){

    }
}
