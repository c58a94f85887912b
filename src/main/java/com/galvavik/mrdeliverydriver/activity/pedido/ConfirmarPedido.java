/*
 * Order-confirmation screen: it shows the store held in PasoDeParametros.modelComercio and the
 * cart held in VariablesCarrito, lets the user pick a payment method and enter invoice data, and
 * sends the order to the server. onCreate runs iniciar to bind views and fill prices from that
 * shared static state and from Preferencias. A confirm tap opens a yes/no dialog, and only "yes"
 * runs pedir. pedir builds a POJO_Pedido from the cart and posts it through Retrofit. The callback
 * then shows a success dialog that restarts MainActivity, shows an error dialog, or on network
 * failure offers a retry that runs pedir again.
 */
package com.galvavik.mrdeliverydriver.activity.pedido;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.MainActivity;
import com.galvavik.mrdeliverydriver.dialog.Animacion;
import com.galvavik.mrdeliverydriver.dialog.Icono;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialog;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialogListener;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_Pedido;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.pedido.VariablesCarrito;
import com.google.android.material.textfield.TextInputEditText;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, and onClick routes each click by view id, so every view
 * given setOnClickListener(this) in iniciar needs a matching case to do anything.
 */
public class ConfirmarPedido extends AppCompatActivity implements View.OnClickListener {
    ImageView back, iv_redondo, iv_detallePedido_envio_cancelarPuntos;
    TextInputEditText nit,ci;
    TextView bt_confirmarPedido, tv_nombre,tv_minimo, tv_envio_factor, tv_direccion, tv_subTotal, tv_precio, tv_tiempo, tv_referencia;
    LinearLayout ll_confirmarPedido, ll_billete, ll_detallePedido_envio_pagarConPuntos,ll_confirmar_pedido_razonSocial;
    TextView tvBillete, tv_confirmar_pedido_metodoDePago, tv_confirmar_telefono, tv_editartelefono, tvTotal, tvEnvio, tv_ci_nit, tv_forma_pago;

    Button bt_pagarConPuntos;

    ProgressDialog progressDialog;
    int billete = 0;
    /**
     * Invoice number sent with the order. It is rebuilt from the ci field in pedir and becomes 0
     * when that field is empty.
     */
    BigInteger Factura_nit;
    String Factura_razon_social;
    int pasarelaDePago;
    /**
     * Sent as-is in the order. iniciar and the cancel-points click both set it to false.
     */
    boolean pagoPorPuntos;
    Preferencias preferencias;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmar_pedido);
        iniciar();
    }

    private void iniciar() {
        tv_confirmar_pedido_metodoDePago = findViewById(R.id.tv_confirmar_pedido_metodoDePago);

        pagoPorPuntos = false;
        tv_editartelefono = findViewById(R.id.tv_editartelefono);
        tv_editartelefono.setOnClickListener(this);

        ll_billete = findViewById(R.id.ll_billete);
        bt_pagarConPuntos = findViewById(R.id.bt_detallePedido_envio_pagarConPuntos);
        bt_confirmarPedido = findViewById(R.id.bt_confirmar_pedido_confirmar);
        ll_confirmarPedido = findViewById(R.id.ll_confirmar_pedido_confirmar);
        ll_confirmar_pedido_razonSocial = findViewById(R.id.ll_confirmar_pedido_razonSocial);
        ll_detallePedido_envio_pagarConPuntos = findViewById(R.id.ll_detallePedido_envio_pagarConPuntos);
        // The pay-with-points row starts hidden. The cancel icon in that row resets points payment
        // in onClick.
        ll_detallePedido_envio_pagarConPuntos.setVisibility(View.GONE);
        back = findViewById(R.id.iv_confirmar_pedido_back);
        iv_detallePedido_envio_cancelarPuntos = findViewById(R.id.iv_detallePedido_envio_cancelarPuntos);
        iv_detallePedido_envio_cancelarPuntos.setOnClickListener(this);
        tv_confirmar_telefono = findViewById(R.id.tv_confirmar_telefono);
        tv_direccion = findViewById(R.id.tv_confirmar_pedido_direccion);
        tv_referencia = findViewById(R.id.tv_confirmar_pedido_referencia);
        tv_forma_pago = findViewById(R.id.tv_confirmar_pedido_forma_de_pago);
        tv_ci_nit = findViewById(R.id.tv_ci_nit);
        nit =  findViewById(R.id.et_nit_nit);
        ci =  findViewById(R.id.et_nit_ci);
        // The field named nit is filled with the stored razón social and the field named ci with
        // the stored CI/NIT number. pedir reads them back in the same pairing.
        nit.setText(preferencias.getRazonSocial());
        ci.setText(preferencias.getciNit());
        tv_subTotal = findViewById(R.id.tv_confirmar_pedido_subTotal);
        tvTotal = findViewById(R.id.tv_confirmar_pedido_total);
        tvEnvio = findViewById(R.id.tv_confirmar_pedido_envio);
        tvBillete = findViewById(R.id.tv_confirmar_pedido_billete);
        iv_redondo = findViewById(R.id.iv_comercio_imagen_pequeno);
        tv_nombre = findViewById(R.id.tv_producto_titulo_empresa);
        tv_precio = findViewById(R.id.tv_producto_precio);
        tv_tiempo = findViewById(R.id.tv_producto_tiempo);
        tv_minimo = findViewById(R.id.tv_producto_minimo);
        tv_envio_factor = findViewById(R.id.tv_detallePedido_envio_factor);

        // The phone label always starts empty here. Its click is registered, but onClick has no
        // case for it.
        tv_confirmar_telefono.setText("");
        // The factor row stays hidden unless the store has a positive preciofactor. A factor of 0
        // or below shows nothing extra.
        if (PasoDeParametros.modelComercio.getPreciofactor() > 0) {
            LinearLayout ll_factor = findViewById(R.id.ll_detallePedido_envio_factor);
            TextView tv_envio_factor_titulo = findViewById(R.id.tv_detallePedido_envio_factor_titulo);
            tv_envio_factor.setText("+ " + preferencias.getMoneda() + " " + PasoDeParametros.modelComercio.getPreciofactor());
            tv_envio_factor_titulo.setText("Factor: " + PasoDeParametros.modelComercio.getNombrefactor());
            ll_factor.setVisibility(View.VISIBLE);

        }
        // The image URL is plain concatenation of the stored file base path and the store's image
        // name. The placeholder shows while it loads.
        Glide.with(this)
                .load(preferencias.getBaseArchivos() + PasoDeParametros.modelComercio.getImagen())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(iv_redondo);
        tv_tiempo.setText(PasoDeParametros.modelComercio.getTiempoaproximado() + " - " + PasoDeParametros.modelComercio.getTiempoespera() + " min.");
        tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() + " " + preferencias.getMoneda());
        tv_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        tv_minimo.setText("Mínimo " + PasoDeParametros.modelComercio.getPreciominimopedido() + " " + preferencias.getMoneda());

        bt_confirmarPedido.setOnClickListener(this);
        ll_confirmarPedido.setOnClickListener(this);
        tvBillete.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_direccion.setText(preferencias.getDireccion());
        tv_referencia.setText(preferencias.getReferencia());
        System.out.println(preferencias.getReferencia()+"  sasdas "+preferencias.getDireccion());
        tv_forma_pago.setText("Efectivo");
        tv_forma_pago.setOnClickListener(this);
        // Envío shows the store price minus its factor, because the factor is shown on its own
        // row. For example, precio 10 and factor 2 show envío 8 and "+ 2". The total below still
        // adds the full precio, so a cart of 50 shows a total of 60.
        tvEnvio.setText(preferencias.getMoneda() + " " +(PasoDeParametros.modelComercio.getPrecio()-PasoDeParametros.modelComercio.getPreciofactor()));
        tv_subTotal.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);
        double total = PasoDeParametros.modelComercio.getPrecio() + VariablesCarrito.PRECIO;
        tvTotal.setText(preferencias.getMoneda() + " " + total);

        // When either invoice value was saved before, the fields are filled and the Factura values
        // preloaded. A stored empty CI becomes 0. pedir later recomputes both from the fields
        // anyway.
        if (!preferencias.getciNit().equals("") || !preferencias.getRazonSocial().equals("")){
            nit.setText(preferencias.getRazonSocial());
            ci.setText(preferencias.getciNit());
            Factura_nit = preferencias.getciNit().equals("") ? BigInteger.valueOf(0l) : new BigInteger(preferencias.getciNit());
            Factura_razon_social = preferencias.getRazonSocial();
        }

        tv_confirmar_telefono.setOnClickListener(this);

        // When the store emits no invoice, both inputs are hidden but keep their prefilled text.
        // pedir still reads and sends that text.
        if (!preferencias.getEmite_factura())
        {
            tv_ci_nit.setText("Este comercio \nno emite factura.");
            nit.setVisibility(View.GONE);
            ci.setVisibility(View.GONE);

        }
        // The first payment method is the default, and its id is written to Preferencias at once.
        // With an empty list the label keeps "Efectivo" and the stored payment id is left as it
        // was.
        if(PasoDeParametros.listFormasDePago.size()>0){
            tv_confirmar_pedido_metodoDePago.setText(PasoDeParametros.listFormasDePago.get(0).getDetalle());
            tv_forma_pago.setText(PasoDeParametros.listFormasDePago.get(0).getNombre());
            pasarelaDePago = PasoDeParametros.listFormasDePago.get(0).getIsPasarela();
            preferencias.setIdFormaPagoLinea(PasoDeParametros.listFormasDePago.get(0).getId());
        }
    }
    /**
     * Full-screen dialog for invoice data with its own nit and ci inputs, which shadow the
     * activity's fields of the same names. Both inputs are prefilled from Preferencias.
     */
    public void dialogNit() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nit);
        TextView guardar = dialog.findViewById(R.id.bt_agregarUbicacion_guardar);
        TextView omitir = dialog.findViewById(R.id.bt_agregarUbicacion_omitir);

        TextInputEditText nit = dialog.findViewById(R.id.et_nit_nit);
        TextInputEditText ci = dialog.findViewById(R.id.et_nit_ci);
        nit.setText(preferencias.getRazonSocial());

        ci.setText(preferencias.getciNit());

        // Save checks the nit input first, then ci, and stops at the first empty one with an error
        // and focus. Only when both are non-empty does it dismiss. Nothing is written back to
        // Preferencias here.
        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mensajeDato = "Ingresar CI";
                if (nit.getText().toString().equals("")) {
                    nit.setError(mensajeDato);
                    nit.requestFocus();
                } else if (ci.getText().toString().equals("")) {
                    ci.setError(mensajeDato);
                    ci.requestFocus();
                } else {
                    dialog.dismiss();
                }
            }
        });

        omitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The window is sized to the full screen pixel size after setContentView and before show,
        // so the transparent background covers the whole display.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The confirm text and its enclosing layout are both clickable and lead to the same
            // confirmation dialog.
            case R.id.bt_confirmar_pedido_confirmar:
                confirmarPedido();
                break;

            case R.id.ll_confirmar_pedido_confirmar:
                confirmarPedido();
                break;

            case R.id.iv_confirmar_pedido_back:
                onBackPressed();
                break;
            // Cancelling points sets the flag back to false, hides the cancel icon and restores
            // the button text. The total is shown again as store precio plus cart PRECIO, and
            // envío as the full store precio.
            case R.id.iv_detallePedido_envio_cancelarPuntos:
                pagoPorPuntos = false;
                tvTotal.setText(preferencias.getMoneda() + " " + (PasoDeParametros.modelComercio.getPrecio() + VariablesCarrito.PRECIO));
                tv_envio_factor.setText("+" + preferencias.getMoneda() + " " + PasoDeParametros.modelComercio.getPreciofactor());
                iv_detallePedido_envio_cancelarPuntos.setVisibility(View.GONE);
                bt_pagarConPuntos.setText("     Pagar con puntos      ");
                tvEnvio.setText(preferencias.getMoneda() + " " + PasoDeParametros.modelComercio.getPrecio());
                break;

            case R.id.tv_confirmar_pedido_forma_de_pago:
                formasDePago();
                break;
        }
    }

    /**
     * Names are added in list order, so the index the dialog returns points back to the same entry
     * in listFormasDePago.
     */
    private void formasDePago() {
        final ArrayList<String> opciones = new ArrayList<>();
        for (int i = 0; i < PasoDeParametros.listFormasDePago.size(); i++) {
            opciones.add(PasoDeParametros.listFormasDePago.get(i).getNombre());
        }

        // Picking an item updates the detail and name labels, the gateway flag and the stored
        // payment id together. Closing the dialog without picking keeps the previous choice.
        new AlertDialog.Builder(this)
                .setTitle("Forma de pago")
                .setItems(opciones.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int opcionSeleccionada) {
                        tv_confirmar_pedido_metodoDePago.setText(PasoDeParametros.listFormasDePago.get(opcionSeleccionada).getDetalle());
                        tv_forma_pago.setText(PasoDeParametros.listFormasDePago.get(opcionSeleccionada).getNombre());
                        pasarelaDePago = PasoDeParametros.listFormasDePago.get(opcionSeleccionada).getIsPasarela();
                        preferencias.setIdFormaPagoLinea(PasoDeParametros.listFormasDePago.get(opcionSeleccionada).getId());
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Yes/no dialog in front of the order. Only the positive button calls pedir. The negative
     * button and a cancel both just close it, so nothing is sent.
     */
    private void confirmarPedido() {
        new RonaldAlertDialog.Builder(this).setTitle(getString(R.string.activity_conf_pedi_alert_title))
                .setMessage(getString(R.string.activity_conf_pedi_alert_mensaje))
                .setPositiveBtnText(getString(R.string.activity_conf_pedi_alert_positive))
                .setNegativeBtnText(getString(R.string.activity_conf_pedi_alert_negative))
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_alerta, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        pedir();
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }

    /**
     * The trimmed field texts are saved to Preferencias first, so the next visit to this screen is
     * prefilled even if sending fails. Empty ci gives a Factura_nit of 0, and empty nit gives the
     * razón social "Sin NIT".
     */
    private void pedir() {
        preferencias.setRazonSocial( nit.getText().toString().trim());
        preferencias.setciNit( ci.getText().toString().trim());
        if (!ci.getText().toString().equals("")){
            Factura_nit = new BigInteger(ci.getText().toString().trim());
        }
        else{
            Factura_nit = BigInteger.valueOf(0l);
        }
        if (!nit.getText().toString().equals("")){
            Factura_razon_social=nit.getText().toString().trim();
        }
        else{
            Factura_razon_social= "Sin NIT";
        }

        // A progress dialog opens before the request. Every branch of the callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Pedido");
        progressDialog.setMessage("Realizando...");
        progressDialog.show();
        // Arma los productos del carrito con sus obligatorios/extras y las opciones elegidas
        List<POJO_Pedido.Productos> productosList = new ArrayList<>();
        // Each cart product becomes a Productos entry, each of its obligatorios/extras groups an
        // ObligatoriosExtras entry, and each chosen option an Opciones entry. A group with no
        // options is dropped, but the product is still sent with whatever groups remain. For
        // example, a product with two groups, one of them empty, is sent with one group.
        for (int i = 0; i < VariablesCarrito.carritoList.size(); i++) {
            List<POJO_Pedido.ObligatoriosExtras> obligatoriosExtrasList = new ArrayList<>();
            for (int j = 0; j < VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().size(); j++) {
                List<POJO_Pedido.Opciones> opcionesList = new ArrayList<>();
                for (int k = 0; k < VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().size(); k++) {
                    opcionesList.add(new POJO_Pedido.Opciones(VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().get(k).getId(), VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getOpciones().get(k).getCantidad()));
                }
                if (opcionesList.size() > 0) {
                    obligatoriosExtrasList.add(new POJO_Pedido.ObligatoriosExtras(VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getId(), VariablesCarrito.carritoList.get(i).getListObligatoriosExtra().get(j).getTipo(), opcionesList));
                }
            }
            productosList.add(new POJO_Pedido.Productos(VariablesCarrito.carritoList.get(i).getIdProducto(), VariablesCarrito.carritoList.get(i).getCantidad(), VariablesCarrito.carritoList.get(i).getAclaracion(), obligatoriosExtrasList));
        }
        System.out.println(preferencias.getIdFormaPagoLinea() + " kokokokokoko");
        // Latitude and longitude are turned into strings with + "". The amount sent is the cart's
        // VariablesCarrito.PRECIO without the store's delivery price. The payment id comes from
        // Preferencias, as last set in iniciar or formasDePago.
        POJO_Pedido pedido = new POJO_Pedido(preferencias.getLat() + "", preferencias.getLng() + "", 0,
                billete, Factura_nit, Factura_razon_social, 4,  PasoDeParametros.modelComercio.getId(), productosList, VariablesCarrito.PRECIO, pagoPorPuntos, preferencias.getDireccion(), preferencias.getReferencia(), preferencias.getIdFormaPagoLinea(), 0, 0,preferencias.getIdConductor());
        // The call is queued asynchronously. On Android, Retrofit runs these callbacks on the main
        // thread, so they can update dialogs directly.
        Cliente.getClient(preferencias.getBaseUrl()).registrarPedido(pedido).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        // On success the cart is emptied before the returned data is parsed as an
                        // integer order id. If that parse throws, the catch shows a generic error
                        // while the cart is already empty.
                        if (respuesta.respuestaExitosa()) {
                            progressDialog.dismiss();
                            VariablesCarrito.vaciarCarrito();
                            msjRespuesta(respuesta.getMensaje(), Integer.parseInt(respuesta.getData()));

                        } else {
                            System.out.println(respuesta.getData()+" ascascascascacas");
                            progressDialog.dismiss();
                            msjRespuestaError("" + respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        msjRespuestaError("Error Intente nuevamente");
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    msjRespuestaError("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                progressDialog.dismiss();
                internet(1);
            }
        });
    }

    /**
     * Full-screen retry dialog. Both the text and its enclosing layout run pedir again, which
     * re-reads the fields, opens a new progress dialog and sends a new request. The dialog then
     * closes.
     */
    private void internet(final int intento) {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pedir();
                dialog.dismiss();
            }
        });
        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pedir();
                dialog.dismiss();
            }
        });
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * Long toast centred on screen, shifted 17 pixels on each axis from the centre.
     */
    private void msj(String msj) {
        Toast toast = Toast.makeText(this, msj, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 17, 17);
        toast.show();
    }

    /**
     * Success dialog that the user cannot cancel. Its button starts MainActivity with NEW_TASK and
     * CLEAR_TASK, which clears the task's back stack, so back cannot return to this screen or the
     * emptied cart.
     */
    private void msjRespuesta(String msj, int idPedido) {

        new RonaldAlertDialog.Builder(this).setTitle(getString(R.string.activity_conf_pedi_alert_title_2))
                .setMessage( msj)
                .setPositiveBtnText(getString(R.string.activity_conf_pedi_alert_positive_3))
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_mr_delivery, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        Intent i = new Intent(ConfirmarPedido.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                })
                .build();
    }

    /**
     * Error dialog that the user cannot cancel. Its button only closes it, leaving the user on
     * this screen to try again.
     */
    private void msjRespuestaError(String msj) {

        new RonaldAlertDialog.Builder(this).setTitle(getString(R.string.activity_conf_pedi_alert_title_3))
                .setMessage( msj)
                .setPositiveBtnText(getString(R.string.activity_conf_pedi_alert_positive_4))
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_alerta, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }
}
