/*
 * Lets the user pick a delivery location on a map and stores it in Preferencias. Once the map is
 * ready, obtenerUbicacion fetches the driver's last saved position from the server and marks it.
 * At the same time locationStart feeds network and GPS fixes to the inner Localizacion listener,
 * which uses only the first fix. That fix centers the map, places the pickable marker, titles the
 * toolbar with a geocoded street and stops the updates. Map taps replace the marker and title, and
 * actualizarUbicacion saves the marker position and toolbar title.
 */
package com.galvavik.mrdeliverydriver.activity.pedido;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.json.JSON_Ubiacion;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductor;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.HabilitarGps;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapsUbicacion extends AppCompatActivity implements OnMapReadyCallback {
private GoogleMap mMap;
Toolbar toolbar;
TextView mTitle,textView;
/**
 * The marker actualizarUbicacion saves. It is set by a map tap or the first location fix and reset
 * to null when server data redraws the map.
 */
Marker marker;
/**
 * True until the first location fix has been used; Localizacion ignores every later fix.
 */
boolean ubicacionoptener;
LocationManager mlocManager;
/**
 * A single listener instance, so removeUpdates in onDestroy and in onLocationChanged unregisters
 * the same object that was registered.
 */
Localizacion Local = new Localizacion();
HabilitarGps habilitarGps;
Preferencias preferencias;
ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_ubicacion);
        preferencias = new Preferencias(this);
        textView = findViewById(R.id.hora);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("");
        habilitarGps = new HabilitarGps(this);
        ubicacionoptener = true;
        // When verificarGPS_Activo reports false, solicitarActivarGPS is called to prompt for GPS;
        // the map setup continues regardless.
        if (!habilitarGps.verificarGPS_Activo()){
            habilitarGps.solicitarActivarGPS();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes the activity without saving anything.
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the first comma-separated part of the first geocoded address line. For example
     * "Calle 5 123, Centro, La Paz" gives "Calle 5 123". It returns "" when either coordinate is
     * exactly 0, when there is no match, or on an IOException. Geocoder runs synchronously on the
     * caller's thread.
     */
    public String getDireccion(double latitud, double longitud) {

        String DIRECCION = "";
        if (latitud != 0 && longitud != 0) {
            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(latitud, longitud, 1);
                if (!addresses.isEmpty()) {
                    DIRECCION = addresses.get(0).getAddressLine(0).split(",")[0];
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return DIRECCION;
    }

    private void obtenerUbicacion() {
        // A new dialog for each call; setCancelable(true) lets the user close it with back while
        // the request is pending.
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Obteniendo ubicación");
        pDialog.setMessage("Cargando...");
        pDialog.setCancelable(true);
        pDialog.show();
        POJO_IdConductor pojo_idConductor = new POJO_IdConductor(preferencias.getIdConductor());
        Call<Respuesta<JSON_Ubiacion>> call = Cliente.getClient(preferencias.getBaseUrl()).obtenerubicacion(pojo_idConductor);
        call.enqueue(new Callback<Respuesta<JSON_Ubiacion>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Ubiacion>> call, Response<Respuesta<JSON_Ubiacion>> response) {
                if (response.isSuccessful()) {

                    try {
                        Respuesta<JSON_Ubiacion> respuesta = response.body();
                        // An unsuccessful result leaves the map and the date text unchanged, with
                        // no message.
                        if (respuesta.respuestaExitosa()) {
                                textView.setText(respuesta.getData().getFeche());
                            // clear also removes a tapped or fixed marker, so marker is reset and
                            // a new pick is needed before saving.
                            mMap.clear();
                            marker = null;
                                // This marker is not kept in the marker field, so the server
                                // position alone cannot be saved by actualizarUbicacion.
                                mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(respuesta.getData().getLatitud()), Double.parseDouble(respuesta.getData().getLongitud()))).title("Mi ubicación"));
                            // Jumps without animation to the server position at zoom 15.
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(respuesta.getData().getLatitud()), Double.parseDouble(respuesta.getData().getLongitud())), 15));

                        }

                    } catch (Exception ex) {
                        msj("Error Intente nuevamente");
                    }
                }
                // Also reached for non-2xx replies, which close the dialog silently.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_Ubiacion>> call, Throwable t) {
                pDialog.dismiss();
                msj("Error, activa tus datos o una red wifi");

            }
        });



    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Called only after mMap is assigned, because the response callback draws on mMap.
        obtenerUbicacion();
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapa));
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mMap.clear();
                // A tap replaces every marker with one at the tapped point. It becomes the one
                // saved, and its geocoded street becomes the toolbar title used as the address.
                marker = mMap.addMarker(new MarkerOptions().position(latLng).title("Ubicación pedido"));
                toolbar.setTitle(getDireccion(latLng.latitude, latLng.longitude));
            }
        });
        // If fine location is missing, this and locationStart both request it. A grant reaches
        // onRequestPermissionsResult, which repeats both calls.
        addMyLocation(true);
        locationStart();
    }


    private void locationStart() {
        mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Local.setMainActivity(this);
        // Updates start if either fine or coarse location is granted; when both are missing, only
        // fine location is requested, with code 1000.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},1000);
            return;
        }
        // Both providers report with no minimum time or distance; whichever delivers the first fix
        // wins, and the listener then unregisters itself.
        mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, Local);
        mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, Local);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles every request code the same way (1 from addMyLocation, 1000 from locationStart)
        // and checks only the first result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addMyLocation(true);
            locationStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when locationStart has not run or after the first fix, in which case
        // the listener is already removed.
        if (mlocManager != null) {
            mlocManager.removeUpdates(Local);
        }
    }

    public class Localizacion implements LocationListener {
        MapsUbicacion mainActivity;

        public MapsUbicacion getMainActivity() {

            return mainActivity;
        }

        void setMainActivity(MapsUbicacion mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onLocationChanged(Location loc) {

            // The flag makes only the first fix move the camera, add the marker and set the title.
            if (ubicacionoptener) {
                LatLng currentPosition = new LatLng(loc.getLatitude(), loc.getLongitude());
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(currentPosition)      // Sets the center of the map to the current position
                        .zoom(16)                   // Sets the zoom
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                marker = mMap.addMarker(new MarkerOptions().position(currentPosition).
                        title("Ubicación pedido"));
                toolbar.setTitle(getDireccion(currentPosition.latitude, currentPosition.longitude));
                ubicacionoptener = false;
                // Updates stop after one fix, and the manager reference is cleared so onDestroy
                // skips removal.
                mlocManager.removeUpdates(this);
                mlocManager = null;
            }

        }

        @Override
        public void onProviderDisabled(String arg0) {
        }

        @Override
        public void onProviderEnabled(String arg0) {
        }

        @Override
        public void onStatusChanged(String str, int arg1, Bundle arg2) {
            // Status changes are only logged; they never change the map or the flag.
            switch (arg1) {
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
    }

    private void addMyLocation(boolean ver) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Enables the map's own location dot and button, which setMyLocationButtonEnabled in
            // onMapReady turned on.
            mMap.setMyLocationEnabled(ver);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }

    public void actualizarUbicacion(View view) {
        // Saving needs a marker from a tap or the first fix; after server data redraws the map it
        // is null until the user picks again.
        if (marker != null){
            // Coordinates are cast to float before saving, so only about seven significant digits
            // are kept.
            preferencias.setLat( ((float) marker.getPosition().latitude));
            preferencias.setLng(((float) marker.getPosition().longitude));
            // The toolbar title holds the geocoded street from getDireccion and may be "" when
            // geocoding found nothing.
            preferencias.setDireccion(toolbar.getTitle().toString());
            preferencias.setReferencia("Pedido externo");
            onBackPressed();
        }else {
            msj("Elejir ubicación");
        }
    }

    /**
     * Refetches the server position, which clears the current marker as in obtenerUbicacion.
     */
    public void ultimaUbicacion(View view) {
        obtenerUbicacion();
    }

    private void msj(String string) {
        Toast toast1 =
                Toast.makeText(this,
                        string, Toast.LENGTH_SHORT);
        toast1.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 17, 17);
        toast1.show();
    }

    /**
     * Leaves without touching the saved location.
     */
    public void cancelar(View view) {
        onBackPressed();
    }
}
