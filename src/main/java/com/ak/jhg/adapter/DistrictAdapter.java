/*
 * Shows Districts names as selectable picker rows, styling selectedPosition white on purple and
 * the rest grey. Each row's view carries its position as a tag, and the adapter, acting as the
 * click listener for every row, reports that position to the OnItemClickListener. setData replaces
 * the list and resets the highlight to the first row, while addData appends and keeps the current
 * highlight.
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
import com.ak.jhg.entity.Districts;

import java.util.ArrayList;
import java.util.List;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null;
     * getItemCount counts null as zero rows.
     */
    private List<Districts> list = new ArrayList<>();
    public int selectedPosition = 0;
    private OnItemClickListener onItemClickListener;
    public ViewHolder viewHolder;

    public DistrictAdapter(List<Districts> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag holds the boxed position from onBindViewHolder, and the cast unboxes it.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item, viewGroup, false);
        viewHolder = new ViewHolder(view);
        // One listener serves all rows, so the row is told apart only by its tag.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Rewritten on each bind because recycled views change position.
        viewHolder.itemView.setTag(i);
        viewHolder.txt.setText(list.get(i).getDistrictName());
        // Both branches set text color and background so a recycled, previously highlighted row
        // loses its colors.
        if (selectedPosition == i) {
            viewHolder.txt.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.lay.setBackgroundColor(context.getResources().getColor(R.color.colorPurple));
        } else {
            viewHolder.txt.setTextColor(context.getResources().getColor(R.color.color939393));
            viewHolder.lay.setBackgroundColor(context.getResources().getColor(R.color.color_F7F7F7));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setSelectedIndex(int index) {
        selectedPosition = index;
        // Redraws all rows because both the old and the new highlighted rows change.
        notifyDataSetChanged();
    }


    public void setData(List<Districts> list) {
        this.list = list;
        // Resetting to 0 keeps an index from the previous list from being carried over to the new
        // one.
        setSelectedIndex(0);
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, appending leaves selectedPosition alone, so the highlight stays on the same
     * row; items are added in place to the list last given to the constructor or setData, a new
     * list is created only when none is held, and null input just redraws.
     */
    public void addData(List<Districts> list) {
        if (this.list ==null){
            this.list=new ArrayList<>();
        }
        if (list!=null){
            for (Districts districts:list){
                this.list.add(districts);
            }
        }
        notifyDataSetChanged();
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

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
