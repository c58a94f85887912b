/*
 * Shows one product held in the shared PasoDeParametros.producto and lets the user choose a
 * quantity and options before adding it to the VariablesCarrito cart. onCreate runs iniciar to
 * bind views, load the header image, fix the unit price in total and wire the listeners, then runs
 * cargar to reset every option group on that shared product and hand the groups to
 * AdapterProductosItem. onClick drives the quantity buttons and the add button, which builds a
 * ProductoCarrito from the adapter's selections and returns to the previous screen. The quantity
 * c, the price total and the add button are public statics, so any class can read or change them.
 */
package com.galvavik.mrdeliverydriver.activity.pedido;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.adapter.pedido.AdapterProductosItem;
import com.galvavik.mrdeliverydriver.dialog.Animacion;
import com.galvavik.mrdeliverydriver.dialog.Icono;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialog;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialogListener;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.utilis.AppBarStateChangeListener;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.pedido.ProductoCarrito;
import com.galvavik.mrdeliverydriver.utilis.pedido.VariablesCarrito;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class Producto extends AppCompatActivity implements View.OnClickListener {
    CollapsingToolbarLayout collapsingToolbarLayout;
    RelativeLayout layout;
    TextView tb_nombre,tv_cantidad, tv_nombre, tv_categoria, tv_precio,tv_mensajeExtra;
    /**
     * Current quantity, reset to 1 by iniciar and kept equal to the number in tv_cantidad by the
     * plus and minus buttons.
     */
    public static int c;
    ImageView iv_imagen, positivo, negativo;
    public static Button anadir_pedido;
    TextInputEditText et_aclaracion;
    Toolbar mToolbar;
    RecyclerView rv_detalle_producto;
    /**
     * total is the unit price chosen in iniciar, the discount price when it is above zero and the
     * base price otherwise; it becomes precioProducto in the cart entry.
     */
    public static double total, precio;
    Preferencias preferencias;
    AdapterProductosItem adapterProductosItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before anything else because iniciar and cargar read the currency and the base
        // file URL from it.
        preferencias = new Preferencias(this);
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw past the system bars, so the collapsing
        // header image can sit under the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.producto);

        layout = findViewById(R.id.rl_producto);
        layout.setVisibility(View.VISIBLE);
        // iniciar must run first: cargar uses tv_mensajeExtra, rv_detalle_producto, anadir_pedido
        // and total, which iniciar sets up.
        iniciar();
        cargar();
    }

    /**
     * Clears the state of the shared product's option groups on each visit. Groups of tipo 2 get
     * the detail "Opcional" and the others get an empty detail. Every group gets estado
     * "Seleccionar" and cantMax 0, and each option's cantidad goes back to 0. The extras message
     * is shown when any group is tipo 2 or has at least one option.
     */
    private void cargar() {
        for (int i = 0; i < PasoDeParametros.producto.getObligatoriosextras().size(); i++) {

            if (PasoDeParametros.producto.getObligatoriosextras().get(i).getTipo() == 2) {
                tv_mensajeExtra.setVisibility(View.VISIBLE);
                PasoDeParametros.producto.getObligatoriosextras().get(i).setDetalle("Opcional");
            } else {
                PasoDeParametros.producto.getObligatoriosextras().get(i).setDetalle("");
            }

            PasoDeParametros.producto.getObligatoriosextras().get(i).setEstado("Seleccionar");
            PasoDeParametros.producto.getObligatoriosextras().get(i).setCantMax(0);
            for (int j = 0; j < PasoDeParametros.producto.getObligatoriosextras().get(i).getOpciones().size(); j++) {
                tv_mensajeExtra.setVisibility(View.VISIBLE);
                PasoDeParametros.producto.getObligatoriosextras().get(i).getOpciones().get(j).setCantidad(0);
            }
        }

        // The adapter is built from the list that was just reset, so no earlier selections show in
        // the rows.
        adapterProductosItem = new AdapterProductosItem(this, PasoDeParametros.producto.getObligatoriosextras());
        rv_detalle_producto.setAdapter(adapterProductosItem);
        // Label for quantity 1, the unit total joined as a double, e.g. "Agregar <moneda> 25.0".
        anadir_pedido.setText("Agregar " + preferencias.getMoneda()+" "+total);

    }

    private void iniciar() {
        c = 1;
        et_aclaracion = findViewById(R.id.et_producto_aclaracion);
        anadir_pedido = findViewById(R.id.bt_producto_agregar);
        positivo = findViewById(R.id.bt_producto_positivo);
        negativo = findViewById(R.id.bt_producto_negativo);
        iv_imagen = findViewById(R.id.iv_producto_imagen);
        tv_cantidad = findViewById(R.id.tv_producto_cantidad);
        tv_nombre = findViewById(R.id.tv_producto_nombre);
        tb_nombre = findViewById(R.id.tb_producto_titulo);
        tv_categoria = findViewById(R.id.tv_producto_categoria);
        tv_precio = findViewById(R.id.tv_producto_precio);
        tv_mensajeExtra = findViewById(R.id.tv_mensaje_extras);
        rv_detalle_producto = findViewById(R.id.rv_detalle_producto);
        rv_detalle_producto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A product with an empty image string shows the shop's image instead; both paths are
        // appended to the base file URL from preferences.
        if (PasoDeParametros.producto.getImagen().equals("")){
            Glide.with(this)
                    .load(preferencias.getBaseArchivos() + PasoDeParametros.modelComercio.getImagen())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.imagen_espera)
                    .into(iv_imagen);
        }else {
            Glide.with(this)
                    .load(preferencias.getBaseArchivos() + PasoDeParametros.producto.getImagen())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.imagen_espera)
                    .into(iv_imagen);
        }



        // Example: precio 30 and preciodescuento 25 give total 25; preciodescuento 0 gives total
        // 30.
        if (PasoDeParametros.producto.getPreciodescuento() > 0 ){
            total = PasoDeParametros.producto.getPreciodescuento();
            tv_precio.setText(preferencias.getMoneda()+" "+ PasoDeParametros.producto.getPreciodescuento());
        }else {
            total = PasoDeParametros.producto.getPrecio();
            tv_precio.setText(preferencias.getMoneda()+" "+ PasoDeParametros.producto.getPrecio());
        }

        tv_nombre.setText(PasoDeParametros.producto.getNombre());
        tb_nombre.setText(PasoDeParametros.producto.getNombre());
        tv_categoria.setText(PasoDeParametros.producto.getDetalle());

        // The add button gets the primary background in three cases: the product has no option
        // groups, every group is tipo 2, or any option in any group costs 0.0. In all other cases
        // the layout's own background stays. Example: groups of tipo 2 and tipo 1 whose options
        // all cost more than 0 leave counters 1 and 0, so the background is not changed.
        if (PasoDeParametros.producto.getObligatoriosextras().size() == 0) {
        anadir_pedido.setBackgroundResource(R.drawable.boton_rectangular_primary);
        } else {
            int contadorAuxiliar = 0, contadorAuxiliar2 = 0;
            for (int i = 0; i < PasoDeParametros.producto.getObligatoriosextras().size(); i++) {
                if (PasoDeParametros.producto.getObligatoriosextras().get(i).getTipo() == 2) {
                    contadorAuxiliar = contadorAuxiliar + 1;
                }
                for (int j  =0; j <PasoDeParametros.producto.getObligatoriosextras().get(i).getOpciones().size();j++){
                    if (PasoDeParametros.producto.getObligatoriosextras().get(i).getOpciones().get(j).getPrecio() == 0.0){
                        contadorAuxiliar2 = 1;
                    }
                }
            }
            if (contadorAuxiliar == PasoDeParametros.producto.getObligatoriosextras().size()) {
                anadir_pedido.setBackgroundResource(R.drawable.boton_rectangular_primary);
            }
            if (contadorAuxiliar2 != 0) {
                anadir_pedido.setBackgroundResource(R.drawable.boton_rectangular_primary);
            }
        }

        positivo.setOnClickListener(this);
        negativo.setOnClickListener(this);
        anadir_pedido.setOnClickListener(this);

        mToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);//Toolbar colapsable

        final AppBarLayout appBarLayout = findViewById(R.id.collapsing_toolbar_appbarlayout);
        // The small toolbar is shown only while the app bar is COLLAPSED. In any other state it is
        // hidden and the collapsing title is cleared, so only the large header remains visible.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state.name().equals("COLLAPSED")) {
                    mToolbar.setVisibility(View.VISIBLE);
                    Log.d("STATE", "entro");
                } else {
                    mToolbar.setVisibility(View.INVISIBLE);
                    Log.d("STATE", "entro");
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
    }

    /**
     * Has the public void (View) signature that an android:onClick layout attribute requires, and
     * delegates to atras().
     */
    public void atras(View view) {
        atras();
    }

    public void atras() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_producto_agregar:
                // When agregarCarrito is false, nothing is added. A shop with cerradoporhoy 1 gets
                // the closed-for-today dialog, a shop whose estado is "cerrado" gets the
                // opening-time dialog, and in any other case the tap does nothing.
                if (PasoDeParametros.agregarCarrito) {
                    // habilitado 2 marks the product as sold out; the dialog's positive handler is
                    // empty.
                    if (PasoDeParametros.producto.getHabilitado() == 2) {
                        new RonaldAlertDialog.Builder(this)
                                .setTitle("Este producto\nestá agotado por el momento")
                                .setMessage("Por favor intenta mas tarde.")
                                .setPositiveBtnText("Aceptar")
                                .setAnimation(Animacion.POP)
                                .isCancellable(true)
                                .setIcon(R.drawable.ic_agotado, Icono.Visible)
                                .OnPositiveClicked(new RonaldAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                    }
                                })
                                .build();
                    } else {
                        // Builds the cart entry only when the adapter reports that every required
                        // group has a selection.
                        if (adapterProductosItem.verificarCamposObligatoriosSeleccionados()) {
                            VariablesCarrito carrito = VariablesCarrito.getInstance(new Preferencias(this).getMoneda());
                            // Product id followed by "_<optionId>x<cantidad>" for each chosen
                            // option, in adapter order. Example: product 12 with option 5 ×2 and
                            // option 9 ×1 gives "12_5x2_9x1".
                            String codigoProductoExtras = PasoDeParametros.producto.getId() + "";
                            List<JSON_Productos.Obligatoriosextra> obligatoriosextras = new ArrayList<>();
                            String detalleExtrasPagas="";
                            // Every group is added to obligatoriosextras, including groups where
                            // no option was chosen, which carry an empty opciones list.
                            for (int i = 0; i < adapterProductosItem.getData().size(); i++) {

                                List<JSON_Productos.Opcione> opciones = new ArrayList<>();
                                for (int j = 0; j < adapterProductosItem.getData().get(i).getOpciones().size(); j++) {
                                    if (adapterProductosItem.getData().get(i).getOpciones().get(j).getCantidad() > 0) {
                                        opciones.add(new JSON_Productos.Opcione(
                                                adapterProductosItem.getData().get(i).getOpciones().get(j).getId(),
                                                adapterProductosItem.getData().get(i).getOpciones().get(j).getCantidad()));
                                        codigoProductoExtras += "_" + adapterProductosItem.getData().get(i).getOpciones().get(j).getId() + "x" + adapterProductosItem.getData().get(i).getOpciones().get(j).getCantidad();
                                        System.out.println(adapterProductosItem.getData().get(i).getOpciones().get(j).getPrecio()+ "  sascscwer");
                                        // Paid options add the line "Group: Option   +price
                                        // moneda." and free options add only "Group: Option", each
                                        // ending in a newline.
                                        if (adapterProductosItem.getData().get(i).getOpciones().get(j).getPrecio() >0){
                                            detalleExtrasPagas += adapterProductosItem.getData().get(i).getNombre()+": "+adapterProductosItem.getData().get(i).getOpciones().get(j).getNombre()+"   +"+ adapterProductosItem.getData().get(i).getOpciones().get(j).getPrecio()+"  "+preferencias.getMoneda()+"."+"\n";
                                        }else {
                                            detalleExtrasPagas += adapterProductosItem.getData().get(i).getNombre()+": "+adapterProductosItem.getData().get(i).getOpciones().get(j).getNombre()+"\n";
                                        }

                                    }
                                }
                                obligatoriosextras.add(new JSON_Productos.Obligatoriosextra(
                                        adapterProductosItem.getData().get(i).getId(),
                                        adapterProductosItem.getData().get(i).getTipo(),
                                        opciones));
                            }

                            // The quantity is read back from the TextView, which the plus and
                            // minus buttons keep in step with c.
                            int cantidadProducto = Integer.parseInt(tv_cantidad.getText().toString());
                            double precioProducto = total;
System.out.println(adapterProductosItem.getPrice()+"  ascacacadcad");
                            // The unit total and the adapter's getPrice() are passed as separate
                            // values, together with the trimmed clarification text.
                            carrito.insertarProducto(new ProductoCarrito(PasoDeParametros.producto.getNombre(), codigoProductoExtras, precioProducto, cantidadProducto, et_aclaracion.getText().toString().trim(), PasoDeParametros.producto.getId(), PasoDeParametros.producto.getImagen(), obligatoriosextras,adapterProductosItem.getPrice(),detalleExtrasPagas));
                            // Leaves the screen once the product has been inserted.
                            atras();
                        }
                    }

                } else {
                    if (PasoDeParametros.modelComercio.getCerradoporhoy()==1){
                        dialogoCerradoPorHoy();
                    }else {
                        if (PasoDeParametros.modelComercio.getEstado().equals("cerrado"))
                            dialogoCerrado();
                    }

                }
                break;
            case R.id.bt_producto_negativo:
                // The quantity never drops below 1. Example: with 3 shown and getPrice() 20.0, the
                // field becomes 2 and the label "Agregar <moneda> 40.0".
                c = Integer.parseInt(tv_cantidad.getText().toString());
                if (c > 1) {
                    tv_cantidad.setText((c - 1) + "");
                    c -= 1;
                    anadir_pedido.setText("Agregar " + preferencias.getMoneda()+" "+c * adapterProductosItem.getPrice());
                }
                break;
            case R.id.bt_producto_positivo:
                // Increasing is allowed only after the required groups are selected, and there is
                // no upper limit.
                if (adapterProductosItem.verificarCamposObligatoriosSeleccionados()) {
                    c = Integer.parseInt(tv_cantidad.getText().toString());
                    tv_cantidad.setText((c + 1) + "");
                    c += 1;
                    anadir_pedido.setText("Agregar " + preferencias.getMoneda()+" "+c * adapterProductosItem.getPrice());
                }
                break;
        }
    }

    private void dialogoCerradoPorHoy() {
        new RonaldAlertDialog.Builder(this)
                .setTitle("Este comercio\nestá cerrado por hoy")
                .setMessage("No puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_cerrado, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    /**
     * The title uses the shop's opening time and the message uses the time left until it opens.
     */
    private void dialogoCerrado() {
        new RonaldAlertDialog.Builder(this)
                .setTitle("Abrimos  a las " + PasoDeParametros.modelComercio.getTiempoqueabre())
                .setMessage("Abre en " + PasoDeParametros.modelComercio.getTiempoparabrir() + ".\nNo puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_tiempo_restante, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    private void msj(String msj) {
        Toast toast = Toast.makeText(this, msj, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shares a plain-text URL built from the shop's link and the product's link segments through
     * the system chooser.
     */
    public void compartir(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://tienda.example/link/app/" + PasoDeParametros.modelComercio.getLink() + "/" + PasoDeParametros.producto.getLink());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "COMPARTIR PRODUCTO:"));

    }


}
