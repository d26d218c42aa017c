/*
 * Lists ExpressData.Detail tracking entries, each row showing a shortened time, a status text and
 * a 1-based sequence number. The list is held by reference and replaced with updateData, which
 * redraws all rows.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.entity.ExpressData;

import java.util.List;

public class ExpressDetaillAdapter extends RecyclerView.Adapter<ExpressDetaillAdapter.ViewHolder> {
    private List<ExpressData.Detail> mData;
    private Context context;

    public ExpressDetaillAdapter(Context context, List<ExpressData.Detail> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        String string = mData.get(i).getTime();
        // Drops the first five characters of the time text; a time shorter than five characters
        // throws StringIndexOutOfBoundsException, and a null time throws NullPointerException.
        String substring = string.substring(5, string.length());
        viewHolder.txtDate.setText(substring);
        viewHolder.txtDetail.setText(mData.get(i).getStatus());
        // Positions are zero-based, so the first row shows "1" and the tenth "10"; joining with ""
        // makes a String so setText does not treat the number as a resource id.
        viewHolder.txtSort.setText((i + 1) + "");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ExpressDetaillAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_express, viewGroup, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtDate;
        public TextView txtDetail;
        public TextView txtSort;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txt_date);
            txtDetail = itemView.findViewById(R.id.txt_detail);
            txtSort = itemView.findViewById(R.id.txt_sort);
        }
    }

    public void updateData(List<ExpressData.Detail> mdata) {
        this.mData = mdata;
        notifyDataSetChanged();
    }
}
