/*
 * Lists the products of the category stored in preferences in a three-column grid, fetched with
 * Retrofit from the base URL in preferences. While the request runs, six shimmering skeleton cells
 * fill the grid. A successful answer installs AdapterProductosHorizontal, while error answers hide
 * the skeleton and show a toast. A network failure also opens a full-screen dialog whose buttons
 * call cargar again. The search action filters the adapter as the user types.
 */
package com.galvavik.mrdeliverydriver.activity.pedido;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.adapter.pedido.AdapterProductosHorizontal;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductosListado extends AppCompatActivity {
    Preferencias preferencias;
    TextView tv_categoria;
    RecyclerView recyclerView;
    AdapterProductosHorizontal adapterProductosHorizontal;
    /**
     * Captured in onCreateOptionsMenu so that onOptionsItemSelected can reach its SearchView.
     */
    MenuItem search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productos_listado);
        iniciar();
        cargar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_lupa, menu);
        search = menu.findItem(R.id.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.search:
                // The query listener is attached only when the search item is selected.
                search((SearchView) MenuItemCompat.getActionView(search));
                return true;
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {

                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The null check covers typing before the product list has arrived.
                if (adapterProductosHorizontal != null) {
                    adapterProductosHorizontal.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    private void iniciar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        tv_categoria = findViewById(R.id.tv_categoria);
        tv_categoria.setText(preferencias.getNombreCategoria());
        recyclerView = findViewById(R.id.rv_productos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    public void atras(View view) {
        onBackPressed();
    }

    private void cargar() {
        // Bound to the current adapter, which is null on the first load. A successful response
        // replaces the skeleton through setAdapter, and each error path hides it explicitly.
        final SkeletonScreen skeletonComercios = Skeleton.bind(recyclerView)
                .adapter(adapterProductosHorizontal)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(6)//Espacios de carga
                .load(R.layout.item_skeleton_producto)
                .show();
        // Products are requested by the category id saved in preferences.
        Call<Respuesta<List<JSON_Productos.Producto>>> call = Cliente.getClient(preferencias.getBaseUrl()).listarProductosHorizontales(preferencias.getIdCategoria());
        call.enqueue(new Callback<Respuesta<List<JSON_Productos.Producto>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Productos.Producto>>> call, Response<Respuesta<List<JSON_Productos.Producto>>> response) {
                if (response.isSuccessful()) {
                    // Any exception, such as a null body, is reported by its message and the
                    // skeleton is hidden.
                    try {
                        Respuesta<List<JSON_Productos.Producto>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {

                            adapterProductosHorizontal = new AdapterProductosHorizontal(respuesta.getData(), ProductosListado.this);
                            recyclerView.setAdapter(adapterProductosHorizontal);

                        } else {
                            skeletonComercios.hide();
                            msj("" + response.body().getMensaje());

                        }
                    } catch (Exception e) {
                        msj("" + e.getMessage());
                        skeletonComercios.hide();
                    }
                } else {
                    skeletonComercios.hide();
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_Productos.Producto>>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                skeletonComercios.hide();
                // After a transport failure the connectivity dialog offers a retry.
                internet(1);

            }
        });
    }

    private void internet(int inicio) {
        // Tapping either the button or its container runs cargar again and dismisses the dialog,
        // so each retry starts a new skeleton and request, and a further failure opens a new
        // dialog.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView bt_guardar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout linearLayout0 = dialog.findViewById(R.id.ll_internet_aceptar);

        bt_guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cargar();
                dialog.dismiss();

            }
        });


        linearLayout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cargar();
                dialog.dismiss();

            }
        });


        // The dialog window is sized to the full display, and with its transparent background the
        // layout covers the whole screen.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;

        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();
    }

    private void msj(String msj) {
        Toast toast = Toast.makeText(this, msj, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, Gravity.CENTER, Gravity.CENTER);
        toast.show();
    }
}
