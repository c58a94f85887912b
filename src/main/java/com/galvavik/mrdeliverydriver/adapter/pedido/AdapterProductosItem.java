/*
 * Lists a product's option groups as cards and lets the user edit each group's choices in a
 * pop-up, keeping the chosen count of every option in that option's cantidad field. Tapping a card
 * sends tipo 1 groups to a single-choice list, a checkbox dialog or a quantity-stepper dialog,
 * chosen by max and seleccion, and sends tipo 2 groups to a multi-choice list. Each confirmed edit
 * rewrites the group's detalle summary, refreshes the cards and recomputes the price into
 * Producto.total and the text of Producto.anadir_pedido. The price starts from the preciodescuento
 * or precio of PasoDeParametros.producto. The two nested adapters edit the same option objects in
 * place and update the shared titulo header while the user taps.
 */
package com.galvavik.mrdeliverydriver.adapter.pedido;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.pedido.Producto;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

/**
 * Outer list adapter; each row is one option group, and the selection state of the whole product
 * lives in the cantidad of the groups' options.
 */
public class AdapterProductosItem extends RecyclerView.Adapter<AdapterProductosItem.RevistaViewHolder> {


    /**
     * Header of whichever quantity or checkbox dialog was opened last; it is reassigned on each
     * opening, and the nested adapters write their running "(count/max)" text into it.
     */
    public TextView titulo;

    public List<JSON_Productos.Obligatoriosextra> getData() {
        return items;
    }

    /**
     * Adds precio times cantidad of every option with a positive count, in all groups, to the base
     * price; unlike actualizarPrecio it multiplies tipo 2 options too and never stops a group
     * early at its max. Example: base 10 with one option at 2 chosen twice gives 14.
     */
    public double getPrice() {
        double precio;
        if (PasoDeParametros.producto.getPreciodescuento() > 0) {
            precio = PasoDeParametros.producto.getPreciodescuento();
        } else {
            precio = PasoDeParametros.producto.getPrecio();
        }
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < items.get(i).getOpciones().size(); j++) {
                if (items.get(i).getOpciones().get(j).getCantidad() > 0) {
                    precio = precio + items.get(i).getOpciones().get(j).getPrecio() * items.get(i).getOpciones().get(j).getCantidad();
                }
            }
        }
        return precio;
    }

    /**
     * Every group contributes its name plus ": \n", and only tipo 1 groups also list their chosen
     * option names one per line, so tipo 2 groups appear as bare headers.
     */
    public String getDetalle() {
        String detalle = "";
        for (int i = 0; i < items.size(); i++) {
            detalle = detalle + items.get(i).getNombre() + ": \n";
            if (items.get(i).getTipo() == 1) {
                for (int j = 0; j < items.get(i).getOpciones().size(); j++) {
                    if (items.get(i).getOpciones().get(j).getCantidad() > 0) {
                        detalle = detalle + items.get(i).getOpciones().get(j).getNombre() + " \n";
                    }
                }
            }
        }
        return detalle;
    }

    /**
     * New groups go in front of the existing ones, at index 0, and the whole list is redrawn.
     */
    public void addAll(List<JSON_Productos.Obligatoriosextra> list) {
        items.addAll(0, list);
        notifyDataSetChanged();
    }

    private Context context;
    /**
     * The list handed in is kept by reference, so clear and addAll change the caller's list as
     * well.
     */
    private List<JSON_Productos.Obligatoriosextra> items;

    Preferencias preferencias;


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The Preferencias built here provides the currency text used in every price label.
     */
    public AdapterProductosItem(Context context, List<JSON_Productos.Obligatoriosextra> items) {
        this.context = context;
        this.items = items;
        preferencias = new Preferencias(this.context);
    }

    @Override
    public AdapterProductosItem.RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated without attaching it to the parent, because RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_item_, parent, false);
        RevistaViewHolder viewHolder = new RevistaViewHolder(view);
        return viewHolder;
    }

    /**
     * Each card shows the group name, its estado label and the summary text stored by the last
     * confirmed edit.
     */
    @Override
    public void onBindViewHolder(AdapterProductosItem.RevistaViewHolder viewHolder, final int i) {
        viewHolder.nombre.setText(items.get(i).getNombre());
        viewHolder.estado.setText(items.get(i).getEstado());

        viewHolder.opcion.setText(items.get(i).getDetalle());


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the position it was bound with; tipo values other than 1
                // and 2 make the tap do nothing.
                switch (items.get(i).getTipo()) {
                    case 1:
                        verificarObligatorio(i);
                        break;
                    case 2:
                        extra(i);
                        break;

                }
            }
        });
    }

    /**
     * A max of 1 means exactly one option, so a single-choice list is shown; otherwise seleccion 1
     * gives one checkbox per option (count 0 or 1), and any other value gives plus and minus
     * steppers.
     */
    private void verificarObligatorio(int i) {
        if (items.get(i).getMax() == 1) {
            obligatorio(i);
        } else {
            if (items.get(i).getSeleccion() == 1) {
                obligatorioSelecionUno(i);
            } else {
                obligatorioCantidad(i);
            }
        }
    }

    /**
     * Reports true only when habilitado equals 2.
     */
    private Boolean isAgotado(int i) {
        if (items.get(i).getHabilitado() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens a stepper dialog where several options can share up to max units in total. The counts
     * are snapshotted first so that Cancel can put them back, because the steppers write into the
     * options while they are tapped.
     */
    private void obligatorioCantidad(final int posicion) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // A transparent window background lets the rounded or padded shape of the layout show
        // instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Android requires window features to be requested before setContentView adds the content,
        // so these two calls must stay in this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_producto_obligatorio);

        TextView ok = dialog.findViewById(R.id.tv_producto_obligatorio_ok);
        TextView cancelar = dialog.findViewById(R.id.tv_producto_obligatorio_cancelar);
        titulo = dialog.findViewById(R.id.tv_producto_obligatorio_titulo);


        RecyclerView recyclerView = dialog.findViewById(R.id.rv_producto_obligatorio);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        int cantidadTotal = 0;
        // The snapshot and the starting total come from the same loop; for example counts [1,0,2]
        // give cantidades [1,0,2] and a header of "(3/max)".
        final int[] cantidades = new int[items.get(posicion).getOpciones().size()];
        for (int i = 0; i < items.get(posicion).getOpciones().size(); i++) {
            cantidades[i] = items.get(posicion).getOpciones().get(i).getCantidad();
            cantidadTotal = cantidadTotal + items.get(posicion).getOpciones().get(i).getCantidad();
        }
        titulo.setText(items.get(posicion).getNombre() + " (" + cantidadTotal + "/" + items.get(posicion).getMax() + ")");
        // The nested adapter receives the running total so that its plus button can refuse to go
        // past max across all options combined.
        final AdapterProductosItem.AdapterObligatorios adapterObligatorios = new AdapterProductosItem.AdapterObligatorios(context, items.get(posicion).getOpciones(), items.get(posicion).getMax(), items.get(posicion).getNombre(), cantidadTotal);
        recyclerView.setAdapter(adapterObligatorios);
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores every option's count from the snapshot, undoing the stepper taps, and
                // then re-checks the groups so the add button text matches the restored state.
                for (int i = 0; i < cantidades.length; i++) {
                    items.get(posicion).getOpciones().get(i).setCantidad(cantidades[i]);
                }
                verrificarBotonActivarCantidad();
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // datos is the option list the nested adapter edited; the loop indexes the group's
                // options by the same position, so both lists are expected to be the same length.
                List<JSON_Productos.Opcione> datos = adapterObligatorios.getData();
                String detalles = "";
                for (int i = 0; i < datos.size(); i++) {
                    // Only options with a positive count are listed; priced ones show "+price
                    // currency" before the count. Each entry ends in " ,", and the last two
                    // characters are cut below, so "A (2) ,B (1) ," becomes "A (2) ,B (1)".
                    if (items.get(posicion).getOpciones().get(i).getCantidad() > 0) {
                        if (items.get(posicion).getOpciones().get(i).getPrecio() > 0) {
                            items.get(posicion).getOpciones().get(i).setCantidad(datos.get(i).getCantidad());
                            detalles = detalles + items.get(posicion).getOpciones().get(i).getNombre() + " +" + items.get(posicion).getOpciones().get(i).getPrecio() + " " + preferencias.getMoneda() + "  (" + items.get(posicion).getOpciones().get(i).getCantidad() + ")" + " ,";
                        } else {
                            items.get(posicion).getOpciones().get(i).setCantidad(datos.get(i).getCantidad());
                            detalles = detalles + items.get(posicion).getOpciones().get(i).getNombre()  + " ("  + items.get(posicion).getOpciones().get(i).getCantidad() + ")" + " ,";
                        }
                    }
                }
                if (detalles.length() > 2) {
                    detalles = detalles.substring(0, detalles.length() - 2);
                }
                items.get(posicion).setDetalle(detalles);
                // The cards are redrawn so the new summary shows, and the groups are re-checked
                // before the price is recomputed.
                notifyDataSetChanged();
                verrificarBotonActivarCantidad();
                actualizarPrecio();
                dialog.dismiss();
            }
        });
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        // The dialog spans the full screen width and 95% of its height, so a 2000 px tall screen
        // gives a 1900 px dialog.
        int heightInPx = (int) (height * 0.95);
        dialog.getWindow().setLayout(width, heightInPx);
        dialog.show();
    }

    /**
     * Only forwards to verificarCamposObligatorios; the boolean result is dropped.
     */
    private void verrificarBotonActivarCantidad() {
        verificarCamposObligatorios();
    }

    /**
     * Multi-choice list for tipo 2 groups. Ticks live only in checkedItems until OK is pressed, so
     * Cancel leaves the stored counts untouched.
     */
    private void extra(final int posicion) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.AlertDialogTheme);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
        alertDialogBuilder.setTitle(items.get(posicion).getNombre());

        // An option starts ticked whenever its count is not 0; priced options get their extra cost
        // and currency added to the label.
        final boolean[] checkedItems = new boolean[items.get(posicion).getOpciones().size()];
        final String[] nombresOpciones = new String[items.get(posicion).getOpciones().size()];
        for (int i = 0; i < items.get(posicion).getOpciones().size(); i++) {
            if(items.get(posicion).getOpciones().get(i).getPrecio()>0) {
                nombresOpciones[i] = items.get(posicion).getOpciones().get(i).getNombre()+" ( +"+items.get(posicion).getOpciones().get(i).getPrecio()+" "+preferencias.getMoneda()+")";
            }else {
                nombresOpciones[i] = items.get(posicion).getOpciones().get(i).getNombre();
            }
            if (items.get(posicion).getOpciones().get(i).getCantidad() == 0) {
                checkedItems[i] = false;
            } else {
                checkedItems[i] = true;
            }
        }
        // The listener only records the tick; counts, summary and price change in the OK handler.
        alertDialogBuilder.setMultiChoiceItems(nombresOpciones, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkedItems[which] = isChecked;
            }
        });
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK turns every ticked option into count 1 and every other one into 0, and joins
                // the ticked names with ", ", cutting the final two characters. Example: ticks on
                // "Salsa" and "Pan" give "Salsa, Pan".
                items.get(posicion).setEstado("Editar");
                String detalle = "";
                for (int i = 0; i < items.get(posicion).getOpciones().size(); i++) {
                    if (checkedItems[i] == true) {
                        if(items.get(posicion).getOpciones().get(i).getPrecio()>0) {
                            detalle = detalle + items.get(posicion).getOpciones().get(i).getNombre()+" ( +"+items.get(posicion).getOpciones().get(i).getPrecio()+" "+preferencias.getMoneda()+"), ";
                        }else{
                            detalle = detalle + items.get(posicion).getOpciones().get(i).getNombre() + ", ";
                        }
                        items.get(posicion).getOpciones().get(i).setCantidad(1);
                    } else {
                        items.get(posicion).getOpciones().get(i).setCantidad(0);
                    }
                }
                if (detalle.length() > 2) {
                    detalle = detalle.substring(0, detalle.length() - 2);
                }
                items.get(posicion).setDetalle(detalle);
                notifyDataSetChanged();
                // The re-check comes before actualizarPrecio, and either call rewrites the add
                // button text.
                verrificarBotonActivarCantidad();
                actualizarPrecio();
            }
        });
        // Cancel only re-checks the groups; the ticks in checkedItems are dropped with the dialog.
        alertDialogBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                verrificarBotonActivarCantidad();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Checkbox dialog for tipo 1 groups with seleccion 1, where each option is either in (count 1)
     * or out, up to max options; it snapshots counts for Cancel just like the stepper dialog.
     */
    private void obligatorioSelecionUno(final int posicion) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_producto_obligatorio);

        TextView ok = dialog.findViewById(R.id.tv_producto_obligatorio_ok);
        TextView cancelar = dialog.findViewById(R.id.tv_producto_obligatorio_cancelar);
        titulo = dialog.findViewById(R.id.tv_producto_obligatorio_titulo);

        RecyclerView recyclerView = dialog.findViewById(R.id.rv_producto_obligatorio);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        int cantidadtotal = 0;
        final int[] cantidades = new int[items.get(posicion).getOpciones().size()];
        for (int i = 0; i < items.get(posicion).getOpciones().size(); i++) {
            cantidades[i] = items.get(posicion).getOpciones().get(i).getCantidad();
            cantidadtotal = cantidadtotal + items.get(posicion).getOpciones().get(i).getCantidad();
        }
        titulo.setText(items.get(posicion).getNombre() + " (" + cantidadtotal + "/" + items.get(posicion).getMax() + ")");
        // Unlike the stepper dialog, this uses the checkbox adapter, which lets each option hold
        // only 0 or 1.
        final AdapterProductosItem.AdapterObligatoriosItem adapterObligatorios = new AdapterProductosItem.AdapterObligatoriosItem(context, items.get(posicion).getOpciones(), items.get(posicion).getMax(), items.get(posicion).getNombre(), cantidadtotal);
        recyclerView.setAdapter(adapterObligatorios);

        // Puts back the counts saved when the dialog opened, since the checkboxes changed them
        // directly.
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < cantidades.length; i++) {
                    items.get(posicion).getOpciones().get(i).setCantidad(cantidades[i]);
                }
                verrificarBotonActivarCantidad();
                dialog.dismiss();
            }
        });
        // Builds the summary from options with a positive count; priced ones read "name ( +price
        // currency) (count)". The trailing " ," is removed before the summary is stored.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<JSON_Productos.Opcione> datos = adapterObligatorios.getData();
                String sumaDetalles = "";
                for (int i = 0; i < datos.size(); i++) {
                    if (items.get(posicion).getOpciones().get(i).getCantidad() > 0) {
                        items.get(posicion).getOpciones().get(i).setCantidad(datos.get(i).getCantidad());
                        if (items.get(posicion).getOpciones().get(i).getPrecio() > 0) {
                            sumaDetalles = sumaDetalles + items.get(posicion).getOpciones().get(i).getNombre() + " ( +" + items.get(posicion).getOpciones().get(i).getPrecio() + " " + preferencias.getMoneda() + ") (" + items.get(posicion).getOpciones().get(i).getCantidad() + ")" + " ,";
                        } else {
                            sumaDetalles = sumaDetalles + items.get(posicion).getOpciones().get(i).getNombre() + " (" + items.get(posicion).getOpciones().get(i).getCantidad() + ")" + " ,";
                        }
                    }
                }
                if (sumaDetalles.length() > 2) {
                    sumaDetalles = sumaDetalles.substring(0, sumaDetalles.length() - 2);
                }
                items.get(posicion).setDetalle(sumaDetalles);
                notifyDataSetChanged();
                verrificarBotonActivarCantidad();
                actualizarPrecio();
                dialog.dismiss();
            }
        });
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int heightInPx = (int) (height * 0.95);
        dialog.getWindow().setLayout(width, heightInPx);
        dialog.show();
    }

    /**
     * Single-choice list for groups whose max is 1. A tap applies the choice at once, so the OK
     * and Cancel buttons only re-check the groups and leave the choice in place.
     */
    private void obligatorio(final int posicion) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.AlertDialogTheme);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
        alertDialogBuilder.setTitle(items.get(posicion).getNombre());
        final String[] nombresOpciones = new String[items.get(posicion).getOpciones().size()];
        // -1 tells AlertDialog to show no option checked; if several options had count 1, the last
        // one is preselected.
        int checkedItem = -1;
        for (int i = 0; i < items.get(posicion).getOpciones().size(); i++) {
           if(items.get(posicion).getOpciones().get(i).getPrecio()>0) {
                nombresOpciones[i] = items.get(posicion).getOpciones().get(i).getNombre()+" ( +"+items.get(posicion).getOpciones().get(i).getPrecio()+" "+preferencias.getMoneda()+")";
            }else {
                nombresOpciones[i] = items.get(posicion).getOpciones().get(i).getNombre();
            }
            if (items.get(posicion).getOpciones().get(i).getCantidad() == 1) {
                checkedItem = i;
            }
        }
        // Every count is zeroed before the tapped option is set to 1, so the group always ends
        // with exactly one chosen option; its name, with the price added when that price is
        // positive, becomes the summary.
        alertDialogBuilder.setSingleChoiceItems(nombresOpciones, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                items.get(posicion).setEstado("Editar");
                for (int i = 0; i < items.get(posicion).getOpciones().size(); i++) {
                    items.get(posicion).getOpciones().get(i).setCantidad(0);
                }
                if(items.get(posicion).getOpciones().get(which).getPrecio()>0) {
                    items.get(posicion).setDetalle(items.get(posicion).getOpciones().get(which).getNombre()+" (+"+items.get(posicion).getOpciones().get(which).getPrecio()+" "+preferencias.getMoneda()+")");
                }else {
                    items.get(posicion).setDetalle(items.get(posicion).getOpciones().get(which).getNombre());
                }
                items.get(posicion).getOpciones().get(which).setCantidad(1);
                actualizarPrecio();
                notifyDataSetChanged();
            }
        });
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                verrificarBotonActivarCantidad();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                verrificarBotonActivarCantidad();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * For each tipo 1 group in order, the counts are summed, and the sum stops as soon as it
     * equals max. At the first group whose sum is not max, that group's dialog is reopened and
     * false is returned. Example: max 2 with counts [1,0] gives 1, an incomplete group; counts
     * [2,1] stop at 2 and pass.
     */
    public boolean verificarCamposObligatoriosSeleccionados() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTipo() == 1) {
                int cantidadTotal = 0;
                for (int j = 0; j < items.get(i).getOpciones().size(); j++) {

                    cantidadTotal = cantidadTotal + items.get(i).getOpciones().get(j).getCantidad();
                    // stop counting once the maximum is reached
                    if (items.get(i).getMax() == cantidadTotal) {
                        j = items.get(i).getOpciones().size();
                    }
                }
                // An exact match is required, so a total that jumps past max without ever
                // equalling it also fails; for example counts [1,2] with max 2 reach 3.
                if (items.get(i).getMax() != cantidadTotal) {
                    verificarObligatorio(i);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same completeness test as above, but it opens no dialog and also sums the price. Tipo 1
     * options add precio times cantidad; options of other groups add their precio once if their
     * count is positive.
     */
    public boolean verificarCamposObligatorios() {
        double precio;

        // A positive discount price replaces the list price as the base.
        if (PasoDeParametros.producto.getPreciodescuento() > 0) {
            precio = PasoDeParametros.producto.getPreciodescuento();
        } else {
            precio = PasoDeParametros.producto.getPrecio();
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTipo() == 1) {
                int cantidadTotal = 0;
                for (int j = 0; j < items.get(i).getOpciones().size(); j++) {

                    cantidadTotal = cantidadTotal + items.get(i).getOpciones().get(j).getCantidad();
                    // Options after the point where the running count reaches max are not priced,
                    // because the loop index is pushed to the end.
                    if(items.get(i).getOpciones().get(j).getCantidad()>0){
                        precio=precio+items.get(i).getOpciones().get(j).getPrecio()*items.get(i).getOpciones().get(j).getCantidad();
                    }
                    if (items.get(i).getMax() == cantidadTotal) {
                        j = items.get(i).getOpciones().size();
                    }
                }
                if (items.get(i).getMax() != cantidadTotal) {
                    return false;
                }
            } else {
                // Groups of any tipo other than 1 are priced without a count check.
                for (int j = 0; j < items.get(i).getOpciones().size(); j++) {
                    if (items.get(i).getOpciones().get(j).getCantidad() > 0) {
                        precio = precio + items.get(i).getOpciones().get(j).getPrecio();
                    }
                }
            }
        }
        // The button is only restyled and relabelled when every tipo 1 group is complete; an early
        // false return leaves it as it was.
        Producto.anadir_pedido.setBackgroundResource(R.drawable.boton_rectangular_primary);
        Producto.total = precio;
        Producto.anadir_pedido.setText("Agregar " + (Producto.c * precio) + " " + preferencias.getMoneda());
        return true;
    }

    /**
     * Recomputes the same price as verificarCamposObligatorios without requiring complete groups,
     * stores it in Producto.total and relabels the add button. Example: base 10, a tipo 1 option
     * at 2 chosen twice and a tipo 2 extra at 1.5 give 15.5, and with Producto.c equal to 2 the
     * button reads "Agregar 31.0" plus the currency.
     */
    public double actualizarPrecio() {
        double precio;

        if (PasoDeParametros.producto.getPreciodescuento() > 0) {
            precio = PasoDeParametros.producto.getPreciodescuento();
        } else {
            precio = PasoDeParametros.producto.getPrecio();
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTipo() == 1) {
                int cantidadTotal = 0;
                for (int j = 0; j < items.get(i).getOpciones().size(); j++) {

                    cantidadTotal = cantidadTotal + items.get(i).getOpciones().get(j).getCantidad();
                    if(items.get(i).getOpciones().get(j).getCantidad()>0){
                        precio=precio+items.get(i).getOpciones().get(j).getPrecio()*items.get(i).getOpciones().get(j).getCantidad();
                    }
                    if (items.get(i).getMax() == cantidadTotal) {
                        j = items.get(i).getOpciones().size();
                    }
                }
            } else {
                for (int j = 0; j < items.get(i).getOpciones().size(); j++) {
                    if (items.get(i).getOpciones().get(j).getCantidad() > 0) {
                        precio = precio + items.get(i).getOpciones().get(j).getPrecio();
                    }
                }
            }
        }
        Producto.total = precio;
        Producto.anadir_pedido.setText("Agregar " + (Producto.c * precio) + " " + preferencias.getMoneda());
        return precio;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero cards rather than throwing.
        return (null != items ? items.size() : 0);
    }


    /**
     * Holds the three text views of a group card: the name, the estado label and the
     * selected-options summary.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView nombre;
        TextView estado;

        TextView opcion;

        RevistaViewHolder(View view) {
            super(view);
            nombre = view.findViewById(R.id.tv_item_nombre);
            estado = view.findViewById(R.id.tv_item_seleccionar);

            opcion = view.findViewById(R.id.tv_item_opcion);
        }

    }

    /**
     * Short toast centred on the screen, used by the nested adapters when a tap would pass the
     * group's max.
     */
    private void msj(String s) {
        Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Stepper list for a single group. It edits the option objects it was given in place and keeps
     * a running total of the units chosen across all of them.
     */
    public class AdapterObligatorios extends RecyclerView.Adapter<AdapterObligatorios.RevistaViewHolder> {

        public List<JSON_Productos.Opcione> getData() {
            return items;
        }

        private Context context;
        private List<JSON_Productos.Opcione> items;
        /**
         * maximo is the group's max; cantidaMaximo starts as the sum of the existing counts and is
         * kept equal to that sum by the plus and minus buttons.
         */
        private int maximo;
        private int cantidaMaximo;
        private String nombreItem;


        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        public AdapterObligatorios(Context context, List<JSON_Productos.Opcione> items, int maximo, String nombreItem, int cantidaMaximo) {
            this.context = context;
            this.items = items;
            this.maximo = maximo;
            this.cantidaMaximo = cantidaMaximo;
            this.nombreItem = nombreItem;
        }

        @Override
        public AdapterProductosItem.AdapterObligatorios.RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_item_cantidades, parent, false);
            AdapterProductosItem.AdapterObligatorios.RevistaViewHolder viewHolder = new AdapterProductosItem.AdapterObligatorios.RevistaViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final AdapterProductosItem.AdapterObligatorios.RevistaViewHolder viewHolder, final int i) {
            // There is no preferencias field in this inner class, so the currency comes from the
            // enclosing adapter.
            if(items.get(i).getPrecio()>0) {
                viewHolder.nombre.setText(items.get(i).getNombre() + " (+" + items.get(i).getPrecio() + " " + preferencias.getMoneda() + ")");
            }else{
                viewHolder.nombre.setText(items.get(i).getNombre());

            }
            viewHolder.cantidad.setText("" + items.get(i).getCantidad());
            viewHolder.positivo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current count is parsed back from the displayed text, which is why the
                    // text and setCantidad are always updated together.
                    int total = Integer.parseInt(viewHolder.cantidad.getText().toString()) + 1;
                    if (total <= maximo) {
                        // Both limits apply: one option cannot pass maximo, and neither can the
                        // group total. Example: maximo 3 with a running total of 3 blocks any
                        // plus, even on an option at 0.
                        if (cantidaMaximo + 1 <= maximo) {
                            viewHolder.cantidad.setText("" + total);
                            items.get(i).setCantidad(total);
                            cantidaMaximo = cantidaMaximo + 1;
                            titulo.setText(nombreItem + " (" + cantidaMaximo + "/" + maximo + ")");
                        } else {
                            msj("Sobrepasa el máximo.");
                        }
                    } else {
                        msj("Sobrepasa el máximo.");
                    }
                }
            });
            viewHolder.negativo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Minus stops at 0, so neither the option count nor the running total can go
                    // negative.
                    int cantidad = Integer.parseInt(viewHolder.cantidad.getText().toString());
                    if (cantidad > 0) {
                        viewHolder.cantidad.setText("" + (cantidad - 1));
                        items.get(i).setCantidad(cantidad - 1);
                        cantidaMaximo = cantidaMaximo - 1;
                        titulo.setText(nombreItem + " (" + cantidaMaximo + "/" + maximo + ")");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return (null != items ? items.size() : 0);
        }

        class RevistaViewHolder extends RecyclerView.ViewHolder {

            TextView cantidad;
            TextView nombre;

            Button negativo;
            Button positivo;


            RevistaViewHolder(View view) {
                super(view);
                cantidad = view.findViewById(R.id.card_carrito_producto_cantidad);
                nombre = view.findViewById(R.id.card_producto_item_nombre);
                negativo = view.findViewById(R.id.card_producto_item_negativo);
                positivo = view.findViewById(R.id.card_producto_item_positivo);
            }

        }


    }

    /**
     * Checkbox list for a single group, where each option holds 0 or 1 and at most maximo of them
     * may be checked together.
     */
    public class AdapterObligatoriosItem extends RecyclerView.Adapter<AdapterObligatoriosItem.RevistaViewHolder> {

        public List<JSON_Productos.Opcione> getData() {
            return items;
        }

        private Context context;
        private List<JSON_Productos.Opcione> items;
        private int maximo;
        private int cantidaMaximo;
        private String nombreItem;


        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        public AdapterObligatoriosItem(Context context, List<JSON_Productos.Opcione> items, int maximo, String nombreItem, int cantidaMaximo) {
            this.context = context;
            this.items = items;
            this.maximo = maximo;
            this.cantidaMaximo = cantidaMaximo;
            this.nombreItem = nombreItem;
            // Since this inner class declares no preferencias, this line replaces the enclosing
            // adapter's Preferencias object.
            preferencias = new Preferencias(this.context);

        }

        @Override
        public AdapterProductosItem.AdapterObligatoriosItem.RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_item_cantidad, parent, false);
            AdapterProductosItem.AdapterObligatoriosItem.RevistaViewHolder viewHolder = new AdapterProductosItem.AdapterObligatoriosItem.RevistaViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AdapterProductosItem.AdapterObligatoriosItem.RevistaViewHolder viewHolder, final int i) {
            if(items.get(i).getPrecio()>0) {
                viewHolder.checkBox.setText(items.get(i).getNombre() + " (+" + items.get(i).getPrecio() + " " + preferencias.getMoneda() + ")");
            }else{
                viewHolder.checkBox.setText(items.get(i).getNombre() );
            }

            // The checkbox state is rebuilt from the stored count on every bind, because recycled
            // rows keep the state of their previous option.
            if (items.get(i).getCantidad() > 0) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // A click listener is used rather than a change listener, so the setChecked calls
            // during binding do not alter any counts.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.checkBox.isChecked()) {
                        if (cantidaMaximo + 1 <= maximo) {
                            items.get(i).setCantidad(1);
                            cantidaMaximo = cantidaMaximo + 1;
                            titulo.setText(nombreItem + " (" + cantidaMaximo + "/" + maximo + ")");
                        } else {
                            // When the group is full, the tick the user just made is undone and a
                            // toast explains why.
                            viewHolder.checkBox.setChecked(false);
                            msj("Sobrepasa el máximo.");
                        }
                    } else {
                        // Unchecking always returns a slot to the running total, since only
                        // checked options can be unchecked.
                        items.get(i).setCantidad(0);
                        cantidaMaximo = cantidaMaximo - 1;
                        titulo.setText(nombreItem + " (" + cantidaMaximo + "/" + maximo + ")");
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            return (null != items ? items.size() : 0);
        }

        /**
         * Row holder whose only view is the option's checkbox, which carries both the label and
         * the chosen state.
         */
        class RevistaViewHolder extends RecyclerView.ViewHolder {

            CheckBox checkBox;

            RevistaViewHolder(View view) {
                super(view);
                checkBox = view.findViewById(R.id.card_producto_item_check);
            }
        }
    }
}
