/*
 * Shows brand entities in pop_item rows by their getBrankName value, with one selected row drawn
 * using the colorWhite text and colorPurple background resources and the others using color939393
 * and color_F7F7F7. Every row shares the adapter as click listener, which reads the row position
 * from the view's tag and passes it to the registered listener. The highlight moves only when the
 * host calls setSelectedIndex.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.entity.BybBrankEntity;

import java.util.List;

public class PopBrankAdapter extends RecyclerView.Adapter<PopBrankAdapter.ViewHolder> implements
        View.OnClickListener {
    public ViewHolder viewHolder;
    private Context context;
    private List<BybBrankEntity> list;
    private PopBrankAdapter.OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted brand, the first by default; a tap does not change it.
     */
    public int selectedPosition = 0;
    public PopBrankAdapter(List<BybBrankEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public PopBrankAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item, parent, false);
        viewHolder = new PopBrankAdapter.ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PopBrankAdapter.ViewHolder holder, int position) {
        // Rewritten on every bind so a recycled view reports the position it currently shows.
        holder.itemView.setTag(position);
        holder.itemView.setSelected(position == selectedPosition);
        holder.txt.setText(list.get(position).getBrankName());

        // Both branches set text and background colors, because recycled rows keep colors from
        // their previous bind.
        if (selectedPosition == position) {
            holder.txt.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.lay.setBackgroundColor(context.getResources().getColor(R.color.colorPurple));
        } else {
            holder.txt.setTextColor(context.getResources().getColor(R.color.color939393));
            holder.lay.setBackgroundColor(context.getResources().getColor(R.color.color_F7F7F7));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Redraws every row so the old highlight is cleared and the new one drawn; the index is not
     * range-checked.
     */
    public void setSelectedIndex(int index) {
        selectedPosition = index;
        notifyDataSetChanged();
    }

    /**
     * Forwards the tagged position only while a listener is set; the listener must call
     * setSelectedIndex for the highlight to follow the tap.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt;
        public RelativeLayout lay;

        public ViewHolder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
            lay = itemView.findViewById(R.id.lay);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(PopBrankAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
