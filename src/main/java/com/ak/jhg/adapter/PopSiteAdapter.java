/*
 * Shows a single-choice list of site names taken from BybSiteEntity, using rows inflated from
 * pop_item. One row, chosen by selectedPosition, is drawn with white text on purple and the rest
 * in grey. Each row's position is saved as its view tag while binding. The adapter's own onClick
 * reads that tag and reports it to the OnItemClickListener, and setSelectedIndex moves the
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
import com.ak.jhg.entity.BybSiteEntity;

import java.util.List;

public class PopSiteAdapter extends RecyclerView.Adapter<PopSiteAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<BybSiteEntity> list;
    /**
     * The highlighted index starts at 0, so the first site appears chosen at first. An index with
     * no matching row leaves every row grey.
     */
    public int selectedPosition = 0;
    public ViewHolder viewHolder;
    private OnItemClickListener onItemClickListener;
    public PopSiteAdapter(List<BybSiteEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item, viewGroup,false);
        // The public field is overwritten on every creation, so it only ever points at the newest
        // holder.
        viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // onClick casts this tag back to int. A row must have been bound before a click on it can
        // report a position.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setSelected(selectedPosition == position);
        viewHolder.txt.setText(list.get(position).getSiteName());
        // Colors are set on both paths because recycled rows would otherwise keep the colors of
        // their previous position.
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
        // Every row is redrawn, so both the previously chosen row and the newly chosen one pick up
        // their new colors.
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
