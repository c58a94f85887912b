/*
 * Shows a store's header details, its opening-hours list and a styled map with a marker at the
 * store. Header text, image and map position all come from the static
 * PasoDeParametros.modelComercio, so it must be filled before this activity starts. The store id
 * and server URL come from Preferencias; cargarLista requests the schedule and hands the list to
 * AdapterHorario. On a network failure a full-screen dialog offers a retry, which calls
 * cargarLista again. The map is set up separately, whenever onMapReady is called back.
 */
package com.galvavik.mrdeliverydriver.activity.pedido;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.adapter.pedido.AdapterHorario;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Horarios;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_IdComercio;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoComercio extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {
    Preferencias preferencias;
    private GoogleMap mMap;
    ImageView back, iv_redondo;
    TextView tv_nombre, tv_precio, tv_tiempo, tv_minimo;
    ProgressDialog progressDialog;
    RecyclerView rv_horario;
    AdapterHorario adapterHorario;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before anything else because iniciar, cargarLista and onMapReady all read base
        // URLs, ids or currency from it.
        preferencias = new Preferencias(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_comercio);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()  .findFragmentById(R.id.map);
        // onMapReady runs later and asynchronously, so the marker and camera are set independently
        // of the header and list loading below.
        mapFragment.getMapAsync(this);
        iniciar();
        // Must follow iniciar: the response callback sets the adapter on rv_horario, which iniciar
        // looks up and gives its layout manager.
        cargarLista();
    }

    private void cargarLista() {

        // A new dialog is created on each call, so a retry from the connection dialog shows its
        // own spinner and replaces the field.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
        POJO_IdComercio pojoIdComercio = new POJO_IdComercio(preferencias.getIdComercio());
        // The request is queued asynchronously; the callbacks below run later on the main thread,
        // which is where Retrofit delivers them on Android.
        Call<Respuesta<List<JSON_Horarios>>> call = Cliente.getClient(preferencias.getBaseUrl()).listarHorarioComercio(pojoIdComercio);
        call.enqueue(new Callback<Respuesta<List<JSON_Horarios>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Horarios>>> call, Response<Respuesta<List<JSON_Horarios>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<JSON_Horarios>> respuesta = response.body();
                        // A parsed body can still report a failure; then the server's message is
                        // shown instead of filling the list. Appending "" turns a null message
                        // into the text "null" rather than passing null to the toast.
                        if (respuesta.respuestaExitosa()) {
                            adapterHorario = new AdapterHorario(InfoComercio.this, respuesta.getData());
                            rv_horario.setAdapter(adapterHorario);
                        } else {
                            msj(respuesta.getMensaje() + "");
                        }
                    } catch (Exception ex) {
                        msj(ex.getMessage() + "");
                    }
                } else {
                    // Reached for non-2xx HTTP codes; the body is not read.
                    msj("Error Intente nuevamente");
                }
                // Runs after each branch above, including the caught exception, so the spinner
                // closes on every server reply.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_Horarios>>> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println(t.toString()+" ascacascasc");
                // Failures here are transport errors such as no connection or a timeout, so the
                // retry dialog is offered instead of a toast.
                internet(1);
            }
        });


    }

    private void msj(String string) {
        Toast toast1 =
                Toast.makeText(this,
                        string, Toast.LENGTH_SHORT);
        // Centers the toast on screen, shifted 17 px right and 17 px down from the middle.
        toast1.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 17, 17);
        toast1.show();
    }

    /**
     * Builds a retry dialog in which both the text and its surrounding layout reload the list and
     * close the dialog.
     */
    private void internet(final int x){
        final Dialog dialog = new Dialog(this);
        // A transparent window background lets only the dialog layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView bt_internet_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_internet_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        bt_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarLista();
                dialog.dismiss();
            }
        });
        ll_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarLista();
                dialog.dismiss();
            }
        });
        // Sizing the window to the display's full pixel size, after the content is set, makes the
        // dialog cover the screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }
    private void iniciar() {
        back = findViewById(R.id.iv_confirmar_pedido_back);
        iv_redondo = findViewById(R.id.iv_comercio_imagen_pequeno);
        tv_nombre = findViewById(R.id.tv_producto_titulo_empresa);
        tv_precio = findViewById(R.id.tv_producto_precio);
        tv_tiempo = findViewById(R.id.tv_producto_tiempo);
        tv_minimo = findViewById(R.id.tv_producto_minimo);
        // The image URL is the files base path followed directly by the store's image name; the
        // placeholder shows until Glide loads it.
        Glide.with(this).load(preferencias.getBaseArchivos() + (PasoDeParametros.modelComercio.getImagen())).centerCrop().
                dontAnimate().placeholder(R.drawable.imagen_espera).into(iv_redondo);
        // Joins the two times into a range, for example 20 and 35 give "20 - 35 min.".
        tv_tiempo.setText(PasoDeParametros.modelComercio.getTiempoaproximado() + " - " + PasoDeParametros.modelComercio.getTiempoespera() + " min.");
        tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() + " " + preferencias.getMoneda());
        tv_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        // For example a minimum of 10 with currency "Bs" reads "Mínimo 10 Bs".
        tv_minimo.setText("Mínimo " + PasoDeParametros.modelComercio.getPreciominimopedido() + " " + preferencias.getMoneda());
        rv_horario = findViewById(R.id.rv_horario);
        // A vertical, non-reversed list, required before the adapter arrives in cargarLista.
        rv_horario.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_confirmar_pedido_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapa));
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        int height = 80;
        int width = 80;
        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.marker_comercio);
        Bitmap b = bitmapdraw.getBitmap();
        // The drawable is scaled to 160 by 160 pixels (80 times 2 on each side) without filtering.
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, width * 2, height * 2, false);
        // Coordinates are stored as strings; a value that is not a number makes parseDouble throw
        // a NumberFormatException.
        LatLng ubicacionComercio = new LatLng(Double.parseDouble(PasoDeParametros.modelComercio.getLat()),
                Double.parseDouble(PasoDeParametros.modelComercio.getLng()));
        // showInfoWindow opens the store-name bubble at once instead of waiting for a tap.
        mMap.addMarker(new MarkerOptions().position(ubicacionComercio)
                .title(PasoDeParametros.modelComercio.getNombre()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker))).showInfoWindow();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(ubicacionComercio)      // Sets the center of the map to the store
                .zoom(15)                   // Sets the zoom
                .bearing(45) // Sets the orientation of the camera to northeast
                .tilt(45)                   // Sets the tilt of the camera to 45 degrees
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // Shows the device location layer if fine location is already granted; otherwise only the
        // permission is requested, with code 1.
        addMyLocation(true);
    }

    private void addMyLocation(boolean ver) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(ver);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }
}
