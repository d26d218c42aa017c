/*
 * Shows strings in pop_item rows with one selected row, drawn with the colorWhite text and
 * colorPurple background resources while the others use color939393 and color_F7F7F7. The adapter
 * listens to clicks on every row, reads the row position from the view's tag and forwards it to
 * the registered listener. The highlight moves only through setSelectedIndex, which redraws every
 * row.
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

import java.util.List;

public class PopAdapter extends RecyclerView.Adapter<PopAdapter.ViewHolder> implements
        View.OnClickListener {
    public ViewHolder viewHolder;
    private Context context;
    private List<String> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted row, the first by default.
     */
    public int selectedPosition = 0;
    public PopAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item, parent, false);
        viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tag holds the current position so the shared click handler can tell rows apart, even
        // after a view is recycled.
        holder.itemView.setTag(position);
        holder.itemView.setSelected(position == selectedPosition);
        holder.txt.setText(list.get(position));

        // Colors are set in both branches because recycled rows keep the colors from their
        // previous bind.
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

    public void setSelectedIndex(int index) {
        selectedPosition = index;
        notifyDataSetChanged();
    }

    /**
     * Does nothing while no listener is set, and never changes the selection itself.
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
