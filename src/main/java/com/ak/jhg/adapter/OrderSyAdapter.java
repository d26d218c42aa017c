/*
 * Lists the user's profit entries from orders, one item_order_sy row each, with source type,
 * nickname, profit, status, order number, creation and settlement times, plus an avatar and a mall
 * image. Both images are loaded by Fresco views from Uris parsed from the entry's strings. setData
 * swaps in a new list and addData appends to the held one; both redraw the whole list.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.entity.UserProfitFromOrder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderSyAdapter extends RecyclerView.Adapter<OrderSyAdapter.ViewHolder> {

    private Context context;
    private List<UserProfitFromOrder> list;
    /**
     * Refers to the last holder created; each onCreateViewHolder call replaces it.
     */
    private ViewHolder viewHolder;

    public OrderSyAdapter(Context context, List<UserProfitFromOrder> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_order_sy, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserProfitFromOrder userProfitFromOrder = list.get(position);
        holder.txtFrom.setText(userProfitFromOrder.getReceiveTypeText());
        holder.txtName.setText(userProfitFromOrder.getNickname());
        // The profit is prefixed with a plus sign as is, so a value of 3.5 shows as "+3.5"; no
        // formatting or rounding is applied.
        holder.txtSy.setText("+" + userProfitFromOrder.getReceiveProfit());
        holder.txtType.setText(userProfitFromOrder.getStatusText());
        // Labels read order number, creation time and settlement time; the receive date is what
        // appears as the settlement time.
        holder.txtOrder.setText("订单编号:" + userProfitFromOrder.getOrderId());
        holder.txtCreateTime.setText("创建时间:" + userProfitFromOrder.getCreateTime());
        holder.txtJsTime.setText("结算时间:" + userProfitFromOrder.getReceiveDate());

        Uri avatarUri = Uri.parse(userProfitFromOrder.getAvatar());
        holder.imgHead.setImageURI(avatarUri);

        // The mall image gets no empty-URL check or fallback image here.
        Uri mallUri = Uri.parse(userProfitFromOrder.getMallUrl());
        holder.imgMall.setImageURI(mallUri);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFrom;
        TextView txtName;
        TextView txtSy;
        TextView txtType;
        TextView txtOrder;
        TextView txtCreateTime;
        TextView txtJsTime;
        SimpleDraweeView imgHead;
        SimpleDraweeView imgMall;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFrom = itemView.findViewById(R.id.txt_from);
            txtName = itemView.findViewById(R.id.txt_name);
            txtSy = itemView.findViewById(R.id.txt_sy);
            txtType = itemView.findViewById(R.id.txt_type);
            txtOrder = itemView.findViewById(R.id.txt_order);
            txtCreateTime = itemView.findViewById(R.id.txt_create_time);
            txtJsTime = itemView.findViewById(R.id.txt_js_time);
            imgHead = itemView.findViewById(R.id.img_head);
            imgMall = itemView.findViewById(R.id.img_mall);
        }
    }


    /**
     * Keeps the caller's list object, so later addData calls append into it; null shows zero rows.
     */
    public void setData(List<UserProfitFromOrder> userProfitFromOrderList) {
        this.list = userProfitFromOrderList;
        notifyDataSetChanged();
    }

    /**
     * Creates a list when none is held, appends entries in order, and redraws even when the
     * argument is null.
     */
    public void addData(List<UserProfitFromOrder> userProfitFromOrderList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (userProfitFromOrderList != null) {
            for (UserProfitFromOrder userProfitFromOrder : userProfitFromOrderList) {
                list.add(userProfitFromOrder);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
