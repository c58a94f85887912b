/*
 * Shows one order on a Google map with a merchant marker and either the customer location or, for
 * a shipment, its origin and destination, then centers the camera on the customer or origin point.
 * The order comes from the static PasoDeParametros.json_detallePedido, which must be set before
 * the map becomes ready. Coordinates arrive as strings and are parsed here with
 * Double.parseDouble.
 */
package com.galvavik.mrdeliverydriver.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.json.JSON_DetallePedido;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsPedido extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Assigned only once the map is ready; null before onMapReady runs.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_pedido);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);

        // Read at map-ready time rather than in onCreate, so it is whatever the shared static
        // field holds at that moment.
        JSON_DetallePedido pedido = PasoDeParametros.json_detallePedido;
        LatLng cliente;

//        CLIENTE / ORIGEN Y DESTINO DEL ENVÍO
        if (pedido.getEnvio() != null) {
            // When the order has a shipment, its origin becomes the point the camera centers on
            // and its destination gets a second marker; the order's own latitude, longitude and
            // address are not used in that case. parseDouble throws NullPointerException on null
            // and NumberFormatException on non-numeric text.
            cliente = new LatLng(Double.parseDouble(pedido.getEnvio().getLatitudOrigen()), Double.parseDouble(pedido.getEnvio().getLongitudOrigen()));
            mMap.addMarker(new MarkerOptions()
                    .position(cliente)
                    .title(pedido.getEnvio().getDireccionOrigen())
                    .snippet(pedido.getEnvio().getDetalleOrigen()));

            LatLng destino = new LatLng(Double.parseDouble(pedido.getEnvio().getLatitudDestino()), Double.parseDouble(pedido.getEnvio().getLongitudDestino()));
            mMap.addMarker(new MarkerOptions()
                    .position(destino)
                    .title(pedido.getEnvio().getDireccionDestino())
                    .snippet(pedido.getEnvio().getDetalleDestino()));
        } else {
            // Without a shipment, the single customer marker uses the order's address as title and
            // its reference as snippet.
            cliente = new LatLng(Double.parseDouble(pedido.getLatitud()), Double.parseDouble(pedido.getLongitud()));
            mMap.addMarker(new MarkerOptions()
                    .position(cliente)
                    .title(pedido.getDireccion())
                    .snippet(pedido.getReferencia()));
        }

//        COMERCIO
        LatLng comercio = new LatLng(Double.parseDouble(pedido.getComercio().getLatitud()), Double.parseDouble(pedido.getComercio().getLongitud()));
        // The merchant marker has a title but no snippet, and it is added in both branches.
        mMap.addMarker(new MarkerOptions()
                .position(comercio)
                .title(pedido.getComercio().getNombre()));

        // Zoom level 16 is close enough to show individual streets; animateCamera moves there
        // smoothly from the map's starting view.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(cliente)
                .zoom(16f)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
