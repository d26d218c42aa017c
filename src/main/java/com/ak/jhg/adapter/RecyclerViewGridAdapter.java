/*
 * Shows a list of strings, one per row inflated from layout_grid. GridViewHolder.setData writes
 * each string into the item_name text view.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;

import java.util.List;

public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.GridViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<String> items;


    public RecyclerViewGridAdapter(Context mContext, List<String> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent view, so the new view is not attached to the RecyclerView
        // here.
        View view = View.inflate(mContext,R.layout.layout_grid,null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int i) {
        holder.setData(items.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return items!=null?items.size():0;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        private TextView itemName;

        public GridViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
        }

        public void setData(String name){
            itemName.setText(name);
        }
    }
}
