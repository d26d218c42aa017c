/*
 * Shows a single-choice list of province names, using rows inflated from pop_item. The row whose
 * index equals selectedPosition gets white text on purple, and the others get grey. Binding stores
 * the position as each row's view tag, which onClick reads to tell the OnItemClickListener which
 * province was tapped. setSelectedIndex changes the highlighted row and redraws the list.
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
import com.ak.jhg.entity.Province;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument. If that argument is null,
     * getItemCount reports zero rows.
     */
    private List<Province> list = new ArrayList<>();
    /**
     * Starts at 0, so the first province is highlighted until setSelectedIndex is called.
     */
    public int selectedPosition = 0;
    public ViewHolder viewHolder;
    private OnItemClickListener onItemClickListener;
    public ProvinceAdapter(List<Province> list, Context context) {
        this.list = list;
        this.context = context;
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
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item, viewGroup,false);
        viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Only the tag and colors mark the choice here; the row view's selected state is not set.
        viewHolder.itemView.setTag(position);
        viewHolder.txt.setText(list.get(position).getProvinceName());
        // Setting colors in both branches keeps recycled rows from showing a stale highlight.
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
        selectedPosition = ind;
        // Rebinds all rows so the old and new highlighted provinces both repaint.
        notifyDataSetChanged();
    }
}
