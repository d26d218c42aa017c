/*
 * Inflates one item_rw row per entry in mData. No data is written into the rows, so the list only
 * decides how many appear. updateData swaps in a new list and redraws everything.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;

import java.util.List;

public class RwAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> mData;

    public RwAdapter(Context context, List<String> data) {
        this.context = context;
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View view){
            super(view);
        }
    }
    /**
     * 更新数据
     *
     * @param mData
     */
    public void updateData(List<String> mData) {
        // The new list is stored by reference, not copied, and notifyDataSetChanged makes the row
        // count follow it.
        this.mData = mData;
        notifyDataSetChanged();
    }
}
