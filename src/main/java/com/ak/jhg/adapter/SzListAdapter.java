/*
 * Shows wallet income and expense records in a RecyclerView, one item_sz_detail row per
 * UserWalletRecord, with its time, description, action text and a signed amount. The adapter keeps
 * the caller's list reference directly. setData swaps that list and addData appends to it, and
 * both redraw every row.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.entity.UserWalletRecord;

import java.util.ArrayList;
import java.util.List;

public class SzListAdapter extends RecyclerView.Adapter<SzListAdapter.ViewHolder> {

    private List<UserWalletRecord> list;
    private Context context;
    /**
     * Holds the most recently created holder. Only onCreateViewHolder writes it; binding always
     * uses the holder passed in.
     */
    private ViewHolder viewHolder;

    public SzListAdapter(List<UserWalletRecord> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sz_detail, viewGroup, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);

        viewHolder.txtTime.setText(list.get(position).getRecordTime());
        viewHolder.txtType.setText(list.get(position).getActionDescription());
        viewHolder.txtActionText.setText(list.get(position).getActionText());

        // A getInOrOut value of 1 shows "+amount元" in red with icon_js, and 2 shows "-amount元" in
        // green with icon_tx. For example, amount 5 with value 2 gives "-5元". Any other value sets
        // nothing, so a recycled row keeps the money text, color and icon from its earlier
        // binding.
        switch (list.get(position).getInOrOut()) {
            case 1:
                viewHolder.txtMoney.setText("+" + list.get(position).getAmount() + "元");
                viewHolder.txtMoney.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.img.setBackgroundResource(R.mipmap.icon_js);
                break;
            case 2:
                viewHolder.txtMoney.setText("-" + list.get(position).getAmount() + "元");
                viewHolder.txtMoney.setTextColor(context.getResources().getColor(R.color.green));
                viewHolder.img.setBackgroundResource(R.mipmap.icon_tx);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (list != null)
            return list.size();
        else
            return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtActionText, txtType, txtTime, txtMoney;
        ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtActionText = itemView.findViewById(R.id.txt_action_text);
            txtType = itemView.findViewById(R.id.txt_type);
            txtTime = itemView.findViewById(R.id.txt_time);
            txtMoney = itemView.findViewById(R.id.txt_money);
            img = itemView.findViewById(R.id.img);
        }
    }

    //设置数据
    public void setData(List<UserWalletRecord> list) {
        // Stores the given reference itself, so later addData calls append into the caller's list.
        // Null is accepted and shows no rows.
        this.list = list;
        notifyDataSetChanged();
    }

    //添加数据
    public void addData(List<UserWalletRecord> list) {
        // Creates a backing list when none exists, so appending still works after a null setData.
        // A null argument only triggers a refresh.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list != null) {
            for (UserWalletRecord entity : list) {
                this.list.add(entity);
            }
        }
        notifyDataSetChanged();
    }
}
