/*
 * Shows a horizontal row of text labels with one selected entry, marked by a visible item view and
 * bold text. The adapter is the click listener of every row; it reads the row's position from the
 * tag set at bind time and passes it to the registered listener. Selection changes only when the
 * host calls setSelectedIndex, which redraws every row.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;

import java.util.List;

public class OrderRoleAdapter extends RecyclerView.Adapter<OrderRoleAdapter.ViewHolder> implements
        View.OnClickListener {
    public ViewHolder viewHolder;
    private Context context;
    private List<String> list;
    private OrderRoleAdapter.OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted label; starts at the first entry.
     */
    public int selectedPosition = 0;
    public OrderRoleAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public OrderRoleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_horization, parent, false);
        viewHolder = new OrderRoleAdapter.ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderRoleAdapter.ViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled view reports its current position when
        // tapped.
        holder.itemView.setTag(position);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itmeName.setText(list.get(position));

        // Both branches set visibility and typeface explicitly, because recycled views keep the
        // state of their last bind.
        if (selectedPosition == position) {
            holder.item.setVisibility(View.VISIBLE);
            holder.itmeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        } else {
            holder.item.setVisibility(View.GONE);
            holder.itmeName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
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
     * Only reports the tap and does not move the selection, so the listener should call
     * setSelectedIndex to highlight the tapped label; taps are ignored while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itmeName;
        public TextView item;
        public RelativeLayout layItem;

        public ViewHolder(View itemView) {
            super(itemView);
            itmeName = itemView.findViewById(R.id.item_name);
            item = itemView.findViewById(R.id.item);
            layItem=itemView.findViewById(R.id.lay_item);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OrderRoleAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
