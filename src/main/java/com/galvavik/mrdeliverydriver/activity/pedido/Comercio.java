/*
 * Shows one commerce's storefront and lets the user build an order from it. The header, bottom
 * sheet and request all read the commerce from the static PasoDeParametros.modelComercio, and the
 * catalogue and banners come from a Retrofit call. The cart itself lives in the static
 * VariablesCarrito (CANTIDAD, PRECIO, carritoList); this activity only renders it, and it
 * re-renders it whenever the screen resumes. onCreate runs inciar, then cargar, then
 * bootomCarrito, because each step needs views bound by the one before it. The confirm button
 * opens ConfirmarPedido only for a non-zero total that meets the commerce minimum, and back
 * presses guard against leaving with items in the cart.
 */
package com.galvavik.mrdeliverydriver.activity.pedido;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.adapter.pedido.AdapterCarrito;
import com.galvavik.mrdeliverydriver.adapter.pedido.AdapterProductos;
import com.galvavik.mrdeliverydriver.adapter.pedido.AdapterProductosHorizontalVertical;
import com.galvavik.mrdeliverydriver.adapter.pedido.ViewPagerComercio;
import com.galvavik.mrdeliverydriver.dialog.Animacion;
import com.galvavik.mrdeliverydriver.dialog.Icono;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialog;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialogListener;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_IdComercio;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.AppBarStateChangeListener;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.pedido.VariablesCarrito;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Comercio extends AppCompatActivity implements View.OnClickListener {

    /**
     * Views prefixed bs_ are the bottom-sheet copies of the header image and labels; the others
     * belong to the collapsing header.
     */
    ImageView iv_redondo, iv_comercioFavorito, back, bs_iv_redondo;
    TextView tv_carrito, tv_nombre, tb_nombre, tv_precio, tv_tiempo, tv_minimo, bs_tv_minimo, bs_tv_nombre, bs_tv_precio, bs_tv_tiempo;
    RecyclerView rv_productos;
    List<AdapterProductos.ProductoAbstact> listaProductos;
    Toolbar mToolbar;
    SearchView searchView;
    RelativeLayout layout, layout_carrito;
    LinearLayout ll_pago_online;
    Preferencias preferencias;
    ViewPager mViewPager;
    ViewPagerIndicator mViewPagerIndicator;
    AdapterProductos adapterProductos;
    /**
     * Static, so it can be reached without an instance of this activity; it holds the view of
     * whichever instance assigned it last.
     */
    public static RecyclerView rv_carrito;
    BottomSheetBehavior bs_carrito;
    /**
     * Rebuilt on every cargarCarrito call and published through this static field, replacing the
     * previous adapter.
     */
    public static AdapterCarrito carritoInfo;
    // lista q contendra los items que contrndra el carrito
    private List<AdapterCarrito.ItemCarrito> items;
    /**
     * Static view references, bound in inciar and bootomCarrito; total is looked up in both with
     * the same id, so both bind the same view.
     */
    public static TextView total, precio, cantidad, anadir_mas;
    /**
     * The bar that opens the cart; verificarCarrito shows it only while VariablesCarrito.CANTIDAD
     * is positive.
     */
    public static RelativeLayout rl_carrito;
    /**
     * Empty-cart message; cargarCarrito hides it once the cart has lines.
     */
    public static LinearLayout ll_mensaje;
    TextView tv_mensaje;
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate and before inciar, because inciar already reads
        // preferences for the image base URL, currency and online-payment flag.
        preferencias = new Preferencias(this);
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so the header image
        // can draw under the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.comercio);
        layout = findViewById(R.id.rl_comercio);
        layout_carrito = findViewById(R.id.layout_carrito);
        layout_carrito.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        // Order matters: inciar binds rv_productos and the header views that cargar and
        // bootomCarrito use, and bootomCarrito binds ll_mensaje before cargarCarrito reads it.
        inciar();
        cargar();
        bootomCarrito();
    }

    /**
     * Binds the cart bottom sheet, fills its header with the same commerce data as the main
     * header, and builds the cart list from VariablesCarrito.
     */
    private void bootomCarrito() {
        //bs_carrito
        View view = findViewById(R.id.bottom_sheet);
        items = new ArrayList<>();
        Button confirmar = findViewById(R.id.bt_carrito_confirmar);
        total = findViewById(R.id.tv_carrito_total);
        anadir_mas = findViewById(R.id.tv_carrito_anadir_mas);
        TextView vaciar_carrito = findViewById(R.id.tv_carrito_vaciar_carrito);
        ll_mensaje = findViewById(R.id.ll_mensaje);
        tv_mensaje = findViewById(R.id.tv_mensaje);
        back = findViewById(R.id.iv_bs_carrito_back);
        confirmar.setOnClickListener(this);
        anadir_mas.setOnClickListener(this);
        vaciar_carrito.setOnClickListener(this);
        back.setOnClickListener(this);
        bs_iv_redondo = findViewById(R.id.bs_iv_comercio_imagen_pequeno);
        bs_tv_nombre = findViewById(R.id.bs_tv_producto_titulo_empresa);
        bs_tv_precio = findViewById(R.id.bs_tv_producto_precio);
        bs_tv_tiempo = findViewById(R.id.bs_tv_producto_tiempo);
        bs_tv_minimo = findViewById(R.id.bs_tv_producto_minimo);
        // The image URL is the file base from preferences joined with the commerce's image path;
        // the placeholder shows until Glide finishes loading.
        Glide.with(this).load(preferencias.getBaseArchivos() + PasoDeParametros.modelComercio.getImagen()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(bs_iv_redondo);
        // Shows a time range, for example aproximado 20 and espera 35 giving "20 - 35 min.".
        bs_tv_tiempo.setText(PasoDeParametros.modelComercio.getTiempoaproximado() + " - " + PasoDeParametros.modelComercio.getTiempoespera() + " min.");
        bs_tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() + " " + preferencias.getMoneda());
        bs_tv_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        bs_tv_minimo.setText("Mínimo " + PasoDeParametros.modelComercio.getPreciominimopedido() + " " + preferencias.getMoneda());
        rv_carrito = findViewById(R.id.rv_carrito_info);
        // Replaces the instance created in onCreate with a new one for the same context.
        preferencias = new Preferencias(this);
        rv_carrito.setLayoutManager(new LinearLayoutManager(this));
        // The list is filled before the total label so that both show the same cart state.
        cargarCarrito();
        // Unlike the main header, the total puts the currency before the amount, for example "Bs
        // 45.0" when the currency is Bs and PRECIO is 45.0.
        total.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);
        // The behavior is kept in bs_carrito so that onClick and onBackPressed can expand or hide
        // the sheet later.
        bs_carrito = BottomSheetBehavior.from(view);
        bs_carrito.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                System.out.println("estado favorito " + newState);
                // collapsed, hidden,dragging,expanded,halfExpanded,settling
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Shows a skeleton placeholder over the product list, then requests the commerce's catalogue,
     * banners and payment methods by commerce id. On failure it offers a retry dialog.
     */
    private void cargar() {
        SkeletonScreen skeletonScreen;
        // Six shimmering placeholder rows with the item_skeleton_producto layout, a 25-degree
        // sweep and a 1500 ms cycle, stand in for products until the response arrives.
        skeletonScreen = Skeleton.bind(rv_productos)
                .adapter(adapterProductos)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(6)
                .load(R.layout.item_skeleton_producto)
                .show();

        POJO_IdComercio comercio = new POJO_IdComercio(PasoDeParametros.modelComercio.getId());
        System.out.println(comercio.toString());
        // A final copy, so the anonymous callback below can capture it.
        final SkeletonScreen finalSkeletonScreen = skeletonScreen;
        Cliente.getClient(preferencias.getBaseUrl()).listarProductosComercio(comercio).enqueue(new Callback<Respuesta<JSON_Productos>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<JSON_Productos>> call, @NonNull Response<Respuesta<JSON_Productos>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<JSON_Productos> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            AdapterProductosHorizontalVertical adapterProductosHorizontalVertical;
                            adapterProductosHorizontalVertical = new AdapterProductosHorizontalVertical(Comercio.this, respuesta.getData().getCategoriasproductos());
                            // Setting the real adapter replaces the skeleton's adapter on the
                            // list, which is why hide() is called only on the error paths.
                            rv_productos.setAdapter(adapterProductosHorizontalVertical);
                            // The banner pager is filled only when at least one banner exists, and
                            // it is sized to the full display width and height.
                            if (respuesta.getData().getBanners().size() > 0) {
                                int width = getResources().getDisplayMetrics().widthPixels;
                                int height = getResources().getDisplayMetrics().heightPixels;
                                ViewPagerComercio viewPagerAdapter = new ViewPagerComercio(Comercio.this, respuesta.getData().getBanners(), width, height);
                                mViewPager.setAdapter(viewPagerAdapter);
                                // The page indicator is attached only for two or more banners; a
                                // single banner gets no dots.
                                if (respuesta.getData().getBanners().size() != 1) {
                                    mViewPagerIndicator.setupWithViewPager(mViewPager);
                                }
                            }
                            // Stored statically for later screens in the order flow to read.
                            PasoDeParametros.listFormasDePago = respuesta.getData().getFormasPago();
                            // When a featured product id is saved in preferences, the loops scan
                            // every product of every category; each product whose id matches
                            // becomes PasoDeParametros.producto and opens the Producto screen.
                            if (preferencias.getProductoDestacado()) {
                                for (int x = 0; x < respuesta.getData().getCategoriasproductos().size(); x++) {
                                    for (int y = 0; y < respuesta.getData().getCategoriasproductos().get(x).getProductos().size(); y++) {
                                        System.out.println(respuesta.getData().getCategoriasproductos().get(x).getProductos().get(y).getId() + "  " + preferencias.getIdProductoDestacado() + "   " + "scacscarrfg");
                                        if (respuesta.getData().getCategoriasproductos().get(x).getProductos().get(y).getId() == preferencias.getIdProductoDestacado()) {
                                            PasoDeParametros.producto = respuesta.getData().getCategoriasproductos().get(x).getProductos().get(y);
                                            startActivity(new Intent(Comercio.this, Producto.class));
                                        }
                                    }
                                }
                            }
                        } else {
                            finalSkeletonScreen.hide();
                            msj("" + respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        msj("" + e.getMessage());
                        finalSkeletonScreen.hide();
                    }
                } else {
                    // A non-2xx HTTP status gets a generic retry message.
                    finalSkeletonScreen.hide();
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<JSON_Productos>> call, @NonNull Throwable t) {
                // Reached when the request could not complete at all, for example with no network;
                // the retry dialog follows the toast.
                msj("Error, activa tus datos o una red wifi");
                finalSkeletonScreen.hide();
                internet(1);
            }
        });
    }

    /**
     * Full-screen dialog whose accept text and the row around it both rerun cargar, which shows
     * the skeleton again, and then dismiss the dialog.
     */
    private void internet(int num) {
        Dialog dialog = new Dialog(this);
        // A ColorDrawable with value 0 is fully transparent, so only the layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        aceptar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cargar();
                        dialog.dismiss();
                    }
                }
        );
        ll_aceptar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cargar();
                        dialog.dismiss();
                    }
                }
        );
        int width = getResources().getDisplayMetrics().widthPixels;
        int Height = getResources().getDisplayMetrics().heightPixels;
        // Stretches the dialog to the display's pixel width and height.
        dialog.getWindow().setLayout(width, Height);
        dialog.show();
    }

    /**
     * Short toast centered on screen, shifted by 17 px on each axis.
     */
    private void msj(String msj) {
        Toast toasmj = Toast.makeText(this, msj, Toast.LENGTH_SHORT);
        toasmj.setGravity(Gravity.CENTER | Gravity.CENTER, 17, 17);
        toasmj.show();
    }

    /**
     * Binds the main header and list views, fills them from the selected commerce, sets up the
     * collapsing toolbar, and then syncs the cart bar.
     */
    private void inciar() {
        listaProductos = new ArrayList<>();
        ll_pago_online = findViewById(R.id.ll_pago_online);
        precio = findViewById(R.id.tv_comercio_ver_precio_carrito);
        total = findViewById(R.id.tv_carrito_total);
        cantidad = findViewById(R.id.tv_comercio_ver_cantidad_carrito);
        iv_comercioFavorito = findViewById(R.id.cardComercioFavorito);
        tv_carrito = findViewById(R.id.tv_comercio_ver_carrito);
        rl_carrito = findViewById(R.id.rl_comercio_ver_carrito);
        mViewPagerIndicator = findViewById(R.id.view_pager_indicator_login);
        mViewPager = findViewById(R.id.vp_imagenes_login);
        iv_redondo = findViewById(R.id.iv_comercio_imagen_pequeno);
        tv_nombre = findViewById(R.id.tv_producto_titulo_empresa);
        tb_nombre = findViewById(R.id.tb_producto_titulo_empresa);
        tv_precio = findViewById(R.id.tv_producto_precio);
        tv_tiempo = findViewById(R.id.tv_producto_tiempo);
        tv_minimo = findViewById(R.id.tv_producto_minimo);
        rv_productos = findViewById(R.id.rv_productos);
        // With nested scrolling off, the list does not run its own scroll inside the collapsing
        // layout that contains it.
        rv_productos.setNestedScrollingEnabled(false);
        rv_productos.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        tv_carrito.setOnClickListener(this);
        rl_carrito.setOnClickListener(this);
        Glide.with(this).load(preferencias.getBaseArchivos() + PasoDeParametros.modelComercio.getImagen()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(iv_redondo);
        // The online-payment badge follows a flag stored in preferences.
        if (preferencias.getPagoOnline()) {
            ll_pago_online.setVisibility(View.VISIBLE);
        } else {
            ll_pago_online.setVisibility(View.GONE);
        }
        tv_tiempo.setText(PasoDeParametros.modelComercio.getTiempoaproximado() + " - " + PasoDeParametros.modelComercio.getTiempoespera() + " min.");
        // A delivery price of exactly 0.0 shows "Envío gratis" instead of an amount.
        if (PasoDeParametros.modelComercio.getPrecio() == 0.0) {
            tv_precio.setText("Envío gratis");
        } else {
            tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() + " " + preferencias.getMoneda());
        }
        tv_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        tb_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        tv_minimo.setText("Mínimo " + PasoDeParametros.modelComercio.getPreciominimopedido() + " " + preferencias.getMoneda());
        mToolbar = findViewById(R.id.collapsing_toolbar);
        setSupportActionBar(mToolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        AppBarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar_appbarlayout);
        // The compact toolbar is visible only when the app bar is fully COLLAPSED; in any other
        // state it is hidden and the collapsing title is cleared, so only the large header name
        // shows.
        collapsingToolbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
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
        // Needs total and rl_carrito, which are both bound above.
        verificarCarrito();
    }

    /**
     * Shows the cart bar with the current total only while the cart holds items; otherwise it
     * removes the bar from layout.
     */
    private void verificarCarrito() {
        if (VariablesCarrito.CANTIDAD > 0) {
            total.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);
            rl_carrito.setVisibility(View.VISIBLE);
            rl_carrito.setBackgroundResource(R.drawable.boton_rectangular_primary);
        } else {
            rl_carrito.setVisibility(View.GONE);
        }
    }

    /**
     * With an empty cart, back behaves normally. With items in the cart, back first closes an
     * expanded sheet; otherwise it asks whether to leave.
     */
    @Override
    public void onBackPressed() {
        if (VariablesCarrito.CANTIDAD > 0) {
            // Only STATE_EXPANDED is checked, so a collapsed or settling sheet goes straight to
            // the dialog.
            if (bs_carrito.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                RonaldAlertDialog mRonaldAlertDialog = new RonaldAlertDialog.Builder(Comercio.this)
                        .setTitle(getString(R.string.activity_comercio_alert_title))
                        .setMessage(getString(R.string.activity_comercio_alert_mensaje))
                        .setNegativeBtnText(getString(R.string.activity_comercio_alert_negative))
                        .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive))
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            // Choosing the positive button leaves the cart untouched and stays on
                            // this screen.
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // Empties the static cart and re-enters this method, so that once
                                // CANTIDAD reads zero the default back action runs.
                                VariablesCarrito.vaciarCarrito();
                                onBackPressed();
                            }
                        })
                        .build();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Click handler for a layout back control; it goes through the same cart guard as the system
     * back button.
     */
    public void atras(View v) {
        onBackPressed();
    }

    /**
     * The static cart can change while another screen is in front, so the cart bar and the sheet
     * list are rebuilt each time this screen resumes.
     */
    @Override
    protected void onResume() {
        verificarCarrito();
        cargarCarrito();
        super.onResume();
    }

    /**
     * Builds the sheet's rows: one header row with an empty name, followed by one product row per
     * cart line. For example, three lines give four items. An empty cart gives an empty adapter
     * and leaves the message's visibility unchanged.
     */
    private void cargarCarrito() {
        items = new ArrayList<>(); // cargadno la cabecera
        if (VariablesCarrito.carritoList.size() > 0) {
            ll_mensaje.setVisibility(View.GONE);
            AdapterCarrito.Sucursal sucursal = new AdapterCarrito.Sucursal("");
            items.add(sucursal);
            for (int x = 0; x < VariablesCarrito.carritoList.size(); x++) {
                // Copies each cart line's note, name, code, price, quantity, photo URL, unit price
                // and detail total into the adapter's model.
                AdapterCarrito.Producto car = new AdapterCarrito.Producto(new AdapterCarrito.ProductoModel(
                        VariablesCarrito.carritoList.get(x).getAclaracion()
                        , VariablesCarrito.carritoList.get(x).getNombreProducto()
                        , VariablesCarrito.carritoList.get(x).getCodigo()
                        , VariablesCarrito.carritoList.get(x).getPrecio()
                        , VariablesCarrito.carritoList.get(x).getCantidad()
                        , VariablesCarrito.carritoList.get(x).getUrlFoto()
                        , VariablesCarrito.carritoList.get(x).getPrecioProducto()
                        , VariablesCarrito.carritoList.get(x).getDetalleTotal()));
                items.add(car);
            }
        }
        carritoInfo = new AdapterCarrito(items, this);
        rv_carrito.setAdapter(carritoInfo);
    }

    @Override
    public void onClick(View v) {
        // The cart bar and its text both open the sheet; "añadir más" and the sheet's back icon
        // hide it.
        switch (v.getId()) {
            case R.id.rl_comercio_ver_carrito:
            case R.id.tv_comercio_ver_carrito:
                bs_carrito.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.tv_carrito_anadir_mas:
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.tv_carrito_vaciar_carrito:
                // Asks for confirmation first; only the positive button empties the static cart.
                RonaldAlertDialog mRonaldAlertDialog = new RonaldAlertDialog.Builder(Comercio.this)
                        .setTitle(getString(R.string.activity_comercio_alert_title2))
                        .setMessage(getString(R.string.activity_comercio_alert_mensaje2))
                        .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive2))
                        .setNegativeBtnText(getString(R.string.activity_comercio_alert_negative2))
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                VariablesCarrito.vaciarCarrito();
                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
                break;
            case R.id.iv_bs_carrito_back:
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.bt_carrito_confirmar:
                // A zero total counts as an empty cart and stops here before the minimum-order
                // check.
                if (VariablesCarrito.PRECIO == 0) {
                    RonaldAlertDialog mRonaldAlertDialog1 = new RonaldAlertDialog.Builder(Comercio.this)
                            .setTitle(getString(R.string.activity_comercio_alert_title3))
                            .setMessage("Su carrito esta vacio")
                            .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive3))
                            .setAnimation(Animacion.POP)
                            .isCancellable(true)
                            .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                            .OnPositiveClicked(new RonaldAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                }
                            })
                            .build();
                    return;
                }
                //ir a la activity de Confirmar datos
                if (PasoDeParametros.modelComercio.getPreciominimopedido() <= VariablesCarrito.PRECIO) {
                    startActivity(new Intent(this, ConfirmarPedido.class));
                } else {
                    RonaldAlertDialog mRonaldAlertDialog1 = new RonaldAlertDialog.Builder(Comercio.this)
                            .setTitle(getString(R.string.activity_comercio_alert_title3))
                            .setMessage(getString(R.string.activity_comercio_alert_mensaje3) + preferencias.getMoneda() + " " + PasoDeParametros.modelComercio.getPreciominimopedido())
                            .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive3))
                            .setAnimation(Animacion.POP)
                            .isCancellable(true)
                            .setIcon(R.drawable.ic_atras, Icono.Gone)
                            .OnPositiveClicked(new RonaldAlertDialogListener() {
                                @Override
                                public void OnClick() {

                                }
                            })
                            .build();
                }
                break;
        }
    }

    /**
     * Layout click handler that opens the commerce information screen.
     */
    public void infoComcercio(View view) {
        Intent intent = new Intent(this, InfoComercio.class);
        startActivity(intent);
    }

    /**
     * Shares the commerce's link as plain text through the system chooser.
     */
    public void compartirLink(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://shop-links.example/link/app/" + PasoDeParametros.modelComercio.getLink());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "COMPARTIR COMERCIO:"));
    }

    /**
     * Layout click target whose body does nothing, so a tap on its view performs no action.
     */
    public void nada(View v) {

    }
}
