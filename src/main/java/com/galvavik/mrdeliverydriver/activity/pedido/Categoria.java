/*
 * Lists city categories, and the businesses with their sub-categories for a chosen category, all
 * fetched with Retrofit. On create, the stored latitude picks the path: zero opens a map screen to
 * choose a location, and otherwise cargarCategoria runs, marks the first category as selected and
 * passes it to cargarLista. The callback object built in intterface goes to both category
 * adapters, so a tapped category comes back into cargarLista and filter text comes back into the
 * business adapter's filter. Coming back to the screen through onRestart refreshes the address and
 * reloads everything.
 */
package com.galvavik.mrdeliverydriver.activity.pedido;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.adapter.pedido.AdapterCategoriaComercios;
import com.galvavik.mrdeliverydriver.adapter.pedido.AdapterComercios;
import com.galvavik.mrdeliverydriver.adapter.pedido.AdapterComerciosCategorias;
import com.galvavik.mrdeliverydriver.interfaces.InterfaceCategoriasProductos;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Categorias;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Comercios;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_CategoriaComercioListar;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_ComercioListar;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity with three lists: a horizontal strip of city categories, a horizontal strip of
 * sub-categories and a vertical list of businesses.
 */
public class Categoria extends AppCompatActivity {
    Preferencias preferencias;
    TextView tv_nombre, tv_direccion;
    RecyclerView rv_categorias_comercio,rv_categorias,rv_comercios;
    EditText et_buscar;
    int paginacion;
    boolean cargar;
    /**
     * Stays null until the first successful cargarLista response and is replaced on each later
     * one, so every filter path checks it for null first.
     */
    AdapterComercios adapterComercio;
    AdapterComerciosCategorias adapterComerciosCategorias;
    AdapterCategoriaComercios adapterCategoriaComercios;

    /**
     * Replaced on each cargarCategoria call and dismissed in both of its Retrofit callbacks.
     */
    ProgressDialog progressDialog;

    /**
     * Built by intterface before any load, so adapters created later always receive a non-null
     * instance.
     */
    InterfaceCategoriasProductos interfaceCategoriasProductos;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        preferencias = new Preferencias( Categoria.this );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.categoria);
        // intterface must run before cargarCategoria, because the category adapter takes the
        // callback when it is built; iniciar must run before any load, because the callbacks use
        // the RecyclerViews it looks up.
        intterface();
        iniciar();
        // A latitude of exactly 0 counts as no stored location, so nothing loads now; categories
        // load in onRestart when the user comes back from the map screen.
        if ( preferencias.getLat() == 0 ) {
            // Play services decide which map screen opens; any other result falls back to the
            // Huawei variant.
            if ( isGMSAvailable() ) {
                startActivity( new Intent( Categoria.this, MapsUbicacion.class ) );
            } else {
                startActivity( new Intent( Categoria.this, MapsUbicacionHuawei.class ) );
            }
        } else {
            cargarCategoria( );
        }

    }

    private boolean isGMSAvailable() {
        // Any status other than SUCCESS counts as unavailable, including services that are
        // disabled or need an update.
        final int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        return result == ConnectionResult.SUCCESS;
    }

    private void cargarCategoria(){
        progressDialog=new ProgressDialog( Categoria.this );
        progressDialog.setMessage( "Cargando..." );
        progressDialog.show();
        // Coordinates go as strings built by concatenation, so a latitude of -12.05 is sent as
        // "-12.05"; the third argument is always 0.
        POJO_CategoriaComercioListar pojoCategorias = new POJO_CategoriaComercioListar( "" + preferencias.getLat(), "" + preferencias.getLng(), 0 );
        System.out.println( pojoCategorias.toString() );
        Call<Respuesta<JSON_Categorias>> call = Cliente.getClient( preferencias.getBaseUrl() ).listarCategoriasComercios( pojoCategorias );

        call.enqueue(new Callback<Respuesta<JSON_Categorias>>() {
            @Override
            public void onResponse( Call<Respuesta<JSON_Categorias>> call, Response<Respuesta<JSON_Categorias>> response) {
                if (response.isSuccessful()){
                    try {
                        // datos is raw-typed, so each getData use needs a cast to JSON_Categorias;
                        // a null body or null data throws inside the try and ends as a toast with
                        // the exception message.
                        Respuesta datos = response.body();
                        if (datos.respuestaExitosa() ){

                            List<JSON_Categorias.Categoriasciudade> categoriascomercios = new ArrayList<>();
                            preferencias.setMoneda( ((JSON_Categorias) datos.getData()).getMoneda() );
                            // Only index 0 is marked selected, and only entries whose tipo is 1 go
                            // into the strip; for types [2,1,1] the first entry is selected but
                            // the strip shows entries 1 and 2, both unselected.
                            for (int j = 0; j < ((JSON_Categorias) datos.getData()).getCategoriasciudades().size(); j++) {

                                if ( j == 0 ){
                                    ((JSON_Categorias) datos.getData()).getCategoriasciudades().get(j).setSeleccionado( true );
                                } else {
                                    ((JSON_Categorias) datos.getData()).getCategoriasciudades().get(j).setSeleccionado( false );
                                }
                                if (((JSON_Categorias) datos.getData()).getCategoriasciudades().get(j).getTipo() == 1 ){
                                    categoriascomercios.add( ((JSON_Categorias) datos.getData()).getCategoriasciudades().get(j) );
                                }
                            }
                            // The full screen width in pixels is handed to the adapter to size its
                            // items.
                            int width = getResources().getDisplayMetrics().widthPixels;
                            adapterCategoriaComercios = new AdapterCategoriaComercios( Categoria.this, categoriascomercios, width, interfaceCategoriasProductos );
                            rv_categorias_comercio.setAdapter(adapterCategoriaComercios);
                            // The first category overall, whatever its tipo, drives the first
                            // business list; with an empty list nothing is loaded.
                            if ((( JSON_Categorias )datos.getData()).getCategoriasciudades().size() > 0) {
                                cargarLista( ((JSON_Categorias) datos.getData()).getCategoriasciudades().get( 0 ) );
                            }
                        }
                    } catch (Exception e){
                        msj("" + e.getMessage());
                    }

                } else {
                    // Reached for any HTTP status outside 200–299.
                    msj("Error Intente nuevamente");
                }
                // Every onResponse path reaches this dismissal, because the catch absorbs any
                // exception from parsing or binding.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure( Call<Respuesta<JSON_Categorias>> call, Throwable t) {
                progressDialog.dismiss();
                msj("Error, activa tus datos o una red wifi");
                System.out.println( t.toString() + " ascacascasc" );
                System.out.println( call + " ascacascasc" );
            }
        });

    }

    private void intterface(){
        // filtrarCategoria filters the current business adapter by text, and categoria reloads
        // businesses for the tapped category.
        interfaceCategoriasProductos=new InterfaceCategoriasProductos() {
            @Override
            public void filtrarCategoria(String buscar) {
                // Filter text typed before the first load finishes is dropped.
                if ( adapterComercio != null ) {
                    adapterComercio.getFilter().filter(buscar);
                }
            }

            @Override
            public void categoria( JSON_Categorias.Categoriasciudade categoria) {
                cargarLista( categoria );
            }

        };
    }

    private void cargarLista( JSON_Categorias.Categoriasciudade categoria ) {

        // Skeleton placeholders cover both lists while the request runs. The adapter given here is
        // the one from the previous load, null on the first call, and hide() puts it back on the
        // error paths. On success, setting the new adapters replaces the skeleton adapters
        // directly.
        SkeletonScreen skeletonComercios = Skeleton.bind(rv_comercios)
                .adapter(adapterComercio)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color( R.color.colorLineSqueleton )
                .count(6)
                .load(R.layout.item_skeleton_empresa)
                .show();
        SkeletonScreen skeletonComerciosCategorias = Skeleton.bind(rv_categorias)
                .adapter(adapterComerciosCategorias)
                .shimmer(true)
                .angle(25)
                .color( R.color.colorLineSqueleton )
                .frozen(false)
                .duration(1500)
                .count(6)
                .load(R.layout.item_skeleton_categoria)
                .show();

        // Same string coordinates as cargarCategoria, a fixed 0, and the id of the chosen
        // category.
        POJO_ComercioListar pojo_listar = new POJO_ComercioListar("" + preferencias.getLat(), "" + preferencias.getLng(), 0, categoria.getId());
        Call<Respuesta<JSON_Comercios>> call = Cliente.getClient(preferencias.getBaseUrl()).listarComercios(pojo_listar);

        call.enqueue(new Callback<Respuesta<JSON_Comercios>>() {
            @Override
            public void onResponse( Call<Respuesta<JSON_Comercios>> call, Response<Respuesta<JSON_Comercios>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta datos = response.body();
                        if (datos.respuestaExitosa() ){
                            // Item width is 40% of the screen width; 1080 px gives (int) 432.0 =
                            // 432.
                            adapterComercio = new AdapterComercios(Categoria.this, ((JSON_Comercios) datos.getData()).getComercios(), (int) (getResources().getDisplayMetrics().widthPixels * 0.4) );

                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Categoria.this ,1);
                            // This new layout manager replaces the one from iniciar on every
                            // successful load, so the prefetch count of 10 set there applies only
                            // until the first response.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Categoria.this, RecyclerView.VERTICAL, false);
                            linearLayoutManager.setAutoMeasureEnabled(false);
                            rv_comercios.setLayoutManager(linearLayoutManager);
                            // The check keeps repeated loads from stacking one divider per
                            // request; orientation 1 is DividerItemDecoration.VERTICAL.
                            if (rv_comercios.getItemDecorationCount() == 0) {
                                rv_comercios.addItemDecoration(dividerItemDecoration);
                            }
                            rv_comercios.setHasFixedSize(true);
                            rv_comercios.setItemViewCacheSize(20);
                            rv_comercios.setDrawingCacheEnabled(true);
                            rv_comercios.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            rv_comercios.setAdapter(adapterComercio);
                            System.out.println( ((JSON_Comercios) datos.getData()).getComercios().size() + " comerciostamanodelista" );
                            // Every sub-category starts unselected, unlike the city categories,
                            // where the first is selected.
                            for (int j = 0; j < ((JSON_Comercios) datos.getData()).getCategoriascomercios().size(); j++) {
                                ((JSON_Comercios) datos.getData()).getCategoriascomercios().get(j).setSeleccionado( false );
                            }
                            adapterComerciosCategorias = new AdapterComerciosCategorias(Categoria.this, ((JSON_Comercios) datos.getData()).getCategoriascomercios(), interfaceCategoriasProductos);
                            rv_categorias.setAdapter(adapterComerciosCategorias);

                            // An empty sub-category list hides its strip; a later load that
                            // returns entries shows it again.
                            if (((JSON_Comercios) datos.getData()).getCategoriascomercios().size() == 0) {
                                rv_categorias.setVisibility( View.GONE );
                            } else {
                                rv_categorias.setVisibility( View.VISIBLE );
                            }
                        } else {
                            // The server reported failure, so both skeletons are hidden, which
                            // restores the previous adapters, and the server's message is shown.
                            skeletonComercios.hide();
                            skeletonComerciosCategorias.hide();
                            msj("" + datos.getMensaje());
                        }
                    } catch (Exception e){
                        skeletonComercios.hide();
                        skeletonComerciosCategorias.hide();
                        msj("" + e.getMessage());
                    }

                } else {
                    skeletonComercios.hide();
                    skeletonComerciosCategorias.hide();
                    // an unsuccessful response carries no body
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure( Call<Respuesta<JSON_Comercios>> call, Throwable t) {
                // Reached when no response arrived at all, such as a lost connection or a timeout,
                // so the message asks for a data or Wi-Fi connection.
                msj("Error, activa tus datos o una red wifi");
                System.out.println(" asasda " + t.toString() );
                skeletonComercios.hide();
                skeletonComerciosCategorias.hide();
            }
        });
    }


    private void iniciar(){
        cargar = true;
        paginacion = 1;
        preferencias=new Preferencias( Categoria.this );

        et_buscar=findViewById(R.id.et_categorias_comercio_buscar);
        // The search key filters with trimmed text, while the text watcher below filters on every
        // change with untrimmed text.
        et_buscar.setOnEditorActionListener(new MainActivityOnEditorActionListener());

        tv_nombre = findViewById(R.id.tv_categoria_nombre);
        tv_direccion = findViewById(R.id.tv_categoria_direccion);
        // The address shown comes from preferences; onRestart sets it again after a new location
        // is picked.
        tv_direccion.setText( preferencias.getDireccion() );

        rv_categorias = findViewById(R.id.rv_categorias_categorias_comercio);
        rv_comercios = findViewById(R.id.rv_categorias_comercios);
        rv_categorias_comercio=findViewById(R.id.rv_categorias);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                Categoria.this, RecyclerView.VERTICAL, false );
        // The vertical business list prefetches up to 10 items when it first lays out.
        linearLayoutManager.setInitialPrefetchItemCount(10);
        // Only the business list gets this pool, so its recycled item views are not shared with
        // the two horizontal strips.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rv_categorias_comercio.setLayoutManager( new LinearLayoutManager( Categoria.this, RecyclerView.HORIZONTAL,false ) );
        rv_categorias.setLayoutManager( new LinearLayoutManager( Categoria.this, RecyclerView.HORIZONTAL,false ) );
        rv_comercios.setLayoutManager( linearLayoutManager );
        rv_comercios.setRecycledViewPool( viewPool );

        // Nested scrolling is off for both inner lists, so they do not dispatch nested scroll
        // events to a scrolling parent.
        rv_categorias.setNestedScrollingEnabled( false );
        rv_comercios.setNestedScrollingEnabled( false );

        preferencias = new Preferencias( Categoria.this );

        et_buscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ( adapterComercio != null ) {
                    // Each change in the field reruns the adapter filter over the current business
                    // list.
                    adapterComercio.getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rv_comercios.setNestedScrollingEnabled( false );
    }

    class MainActivityOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

            // Only the search action filters; returning false leaves the event unconsumed, so the
            // system still applies its default handling for the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if ( adapterComercio != null ) {
                    adapterComercio.getFilter().filter(et_buscar.getText().toString().trim());
                }
            }
            return false;
        }
    }

    private void cargarListaPaginada( int paginacion ) {

    }

    private void msj( String msj ) {
        // Shared by every error path to show a short message.
        Toast toast = Toast.makeText(Categoria.this,msj,Toast.LENGTH_SHORT);
        // Centered on screen, then moved by the 17 px x and y offsets.
        toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL,17,17);
        toast.show();
    }

    /**
     * Takes a View so it can be bound as a click handler, and acts like the back button.
     */
    public void atras( View view ) {
        onBackPressed();
    }

    /**
     * Same choice of map screen as onCreate; the new location takes effect when onRestart runs on
     * return.
     */
    public void ubicacion( View view ) {
        if ( isGMSAvailable() ) {
            startActivity( new Intent( Categoria.this, MapsUbicacion.class ) );
        } else {
            startActivity( new Intent( Categoria.this, MapsUbicacionHuawei.class ) );
        }
    }

    @Override
    protected void onRestart() {
        // Runs when the activity is shown again after being stopped, such as on return from a map
        // screen. It sets the possibly changed address and reloads categories, which in turn
        // rebuilds the business and sub-category lists for the first category.
        super.onRestart();
        tv_direccion.setText( preferencias.getDireccion() );
        cargarCategoria();
    }
}
