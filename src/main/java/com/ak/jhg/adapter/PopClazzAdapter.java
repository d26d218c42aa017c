/*
 * Shows a single-choice list of class names taken from BybClassEntity. Rows are inflated from
 * pop_item, and one row, set by selectedPosition, is highlighted. onBindViewHolder stores each
 * row's position as the item view tag. The adapter is the click listener for every row, so onClick
 * reads that tag back and passes it to the registered OnItemClickListener. Callers move the
 * highlight with setSelectedIndex.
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
import com.ak.jhg.entity.BybClassEntity;

import java.util.List;

public class PopClazzAdapter extends RecyclerView.Adapter<PopClazzAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<BybClassEntity> list;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * choice is made. No range check is done, so a value outside 0..size-1 highlights no row.
     */
    public int selectedPosition = 0;
    public ViewHolder viewHolder;
    private OnItemClickListener onItemClickListener;
    public PopClazzAdapter(List<BybClassEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item, viewGroup,false);
        // The public field holds only the most recently created holder, not the holder of any
        // particular row.
        viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Stored as an Integer that onClick unboxes. Rebinding keeps it in step with the row's
        // current position.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setSelected(selectedPosition == position);
        viewHolder.txt.setText(list.get(position).getClazzName());
        // Both branches set the text and background colors, so a recycled row never keeps the
        // highlight of the position it showed before.
        if (selectedPosition == position){
            viewHolder.txt.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.lay.setBackgroundColor(context.getResources().getColor(R.color.colorPurple));
        }else {
            viewHolder.txt.setTextColor(context.getResources().getColor(R.color.color939393));
            viewHolder.lay.setBackgroundColor(context.getResources().getColor(R.color.color_F7F7F7));
        }
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView txt;
        public RelativeLayout lay;
        public ViewHolder(View view){
            super(view);
            txt = view.findViewById(R.id.txt);
            lay = view.findViewById(R.id.lay);
        }
    }
    public void setSelectedIndex(int ind) {
        // notifyDataSetChanged rebinds every row. For example, moving from 0 to 3 turns row 0 grey
        // and row 3 purple.
        selectedPosition = ind;
        notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            onItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
