/*
 * Shows a list of schedule days in a RecyclerView, one card per JSON_Horarios entry with the day
 * name and all its shifts on one line. The day flagged as current is drawn in a highlight color
 * and bold, and every other day in a dark color and normal weight. The adapter stores the caller's
 * list object, so clear() empties that same list and redraws.
 */
package com.galvavik.mrdeliverydriver.adapter.pedido;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Horarios;

import java.util.List;

public class AdapterHorario extends RecyclerView.Adapter<AdapterHorario.RevistaViewHolder> {

    private Context context;
    private List<JSON_Horarios> items;

    public AdapterHorario(Context context, List<JSON_Horarios> items){
        this.context = context;
        this.items = items;
    }

    public void clear(){
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_horario,parent,false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, int position) {
        holder.dia.setText(items.get(position).getNombre());
        // Each shift adds "start - end" plus two spaces. Shifts 08:00–12:00 and 14:00–18:00 give
        // "08:00 - 12:00  14:00 - 18:00  ", with trailing spaces; a day with no shifts gets empty
        // text.
        String horas="";
        for (int i = 0; i<items.get(position).getTurnos().size();i++){

            horas+= items.get(position).getTurnos().get(i).getHorainicio()+ " - " + items.get(position).getTurnos().get(i).getHorafin()+"  ";
        }
            holder.hora.setText(horas);
        // Both branches set color and weight because holders are recycled: without the else, a
        // card once bound to the current day would keep its highlight.
        if (items.get(position).getDiaactual()){
            holder.dia.setTextColor(Color.parseColor("#FF6500"));
            holder.hora.setTextColor(Color.parseColor("#FF6500"));

            holder.hora.setTypeface(holder.hora.getTypeface(),Typeface.BOLD);
            // dia takes hora's typeface after hora was just made bold, so both views end up with
            // the same face.
            holder.dia.setTypeface(holder.hora.getTypeface(),Typeface.BOLD);
        }else {
            holder.dia.setTextColor(Color.parseColor("#202020"));
            holder.hora.setTextColor(Color.parseColor("#202020"));

            // Typeface.create with NORMAL resets hora, and dia then copies that face, so bold from
            // an earlier bind does not carry over.
            holder.hora.setTypeface(Typeface.create(holder.hora.getTypeface(),Typeface.NORMAL));
            holder.dia.setTypeface(holder.hora.getTypeface(),Typeface.NORMAL);
        }
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView dia;
        TextView hora;
        RevistaViewHolder(View v){
            super(v);
            dia = v.findViewById(R.id.tv_card_horario_dia);
            hora = v.findViewById(R.id.tv_card_horario_hora);
        }
    }
}
