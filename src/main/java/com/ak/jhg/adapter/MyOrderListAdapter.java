/*
 * Binds commission orders to item_my_order rows in a RecyclerView, showing product, amount, order
 * numbers, dates and status text. Each row has up to two buttons whose visibility and label depend
 * on the order's mall group and sub-status. Taps go to two listeners the host registers, with the
 * order's sub-status, source order number and position. After acting on a tap, the host calls an
 * update method, which rewrites that order's status fields in place and redraws, so the next bind
 * relabels or hides the buttons.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.entity.CommissionOrder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.ViewHolder> {
    private List<CommissionOrder> list;
    private Context context;
    /**
     * Refers to the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    private ViewHolder viewHolder;
    /**
     * Receives taps on btn; must be set before any tap, since the click handler calls it without a
     * null check.
     */
    private onItemClickListener onItemClickListener;
    /**
     * Receives taps on btn2 with the same arguments; also must be set before any tap.
     */
    private onConfirmOrderListener onConfirmListener;

    public MyOrderListAdapter(List<CommissionOrder> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CommissionOrder commissionOrder = list.get(position);
        holder.txtPrductName.setText(commissionOrder.getItemTitle());
        Uri imgUri = Uri.parse(commissionOrder.getItemThumbUrl());
        holder.imgProduct.setImageURI(imgUri);
        holder.txtMoney.setText("￥"+commissionOrder.getPay());
        holder.txtCreateTime.setText("创建时间:"+commissionOrder.getCreateTime());
        holder.txtOrderNum.setText("订单号:"+commissionOrder.getOrderId());
        holder.txtOrderFrom.setText(commissionOrder.getMallName()+"订单号:");
        holder.txtSjOrderNum.setText(commissionOrder.getFromOrderNo());
        // Status 1 or 100 labels the receive date as expected, 200 labels it as the actual date,
        // and any other status clears the text, so a recycled row never keeps the previous order's
        // date.
        if(commissionOrder.getStatus()==1||commissionOrder.getStatus()==100){
            holder.txtDzTime.setText("预计到账日期:"+commissionOrder.getReceiveDate());
        }else if(commissionOrder.getStatus()==200){
            holder.txtDzTime.setText("到账日期:"+commissionOrder.getReceiveDate());
        }else {
            holder.txtDzTime.setText("");
        }
        // An empty or null mall URL skips Picasso and sets the launcher icon directly; otherwise
        // that icon shows while loading and if loading fails.
        if (!TextUtils.isEmpty(commissionOrder.getMallUrl())) {
            Picasso.with(context).load(commissionOrder.getMallUrl())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imgShop);
        } else {
            holder.imgShop.setImageResource(R.mipmap.ic_launcher);
        }
        holder.txtStatus.setText(commissionOrder.getStatusText());
        // The rebate is compared as a string, so only exactly "0" hides it ("0.00" still shows); a
        // null rebate throws here.
        if(!commissionOrder.getUserRebate().equals("0")){
            holder.txtUserRebate.setVisibility(View.VISIBLE);
            holder.txtUserRebate.setText("佣金￥"+ commissionOrder.getUserRebate());
        }else{
            holder.txtUserRebate.setVisibility(View.GONE);
        }

        holder.txtSubStatusDesc.setText("("+commissionOrder.getSubStatusDesc()+")");
        holder.txtSubStatusStep.setText(commissionOrder.getSubStatusStep());

        // Buttons show only for the mall group "ziying", and btn2 also needs sub-status "2": a
        // ziying order with sub-status "2" shows both, one with "3" shows only btn.
        if(commissionOrder.getMallGroup().equals("ziying")){
            holder.btn.setVisibility(View.VISIBLE);
            if(commissionOrder.getSubStatus().equals("2")){
                holder.btn2.setVisibility(View.VISIBLE);
            }else {
                holder.btn2.setVisibility(View.GONE);
            }
        }else {
            holder.btn.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
        }
        // A sub-status outside 1 to 3 hides both buttons even for ziying orders, which is how the
        // "11" and "12" written by updateItem and updateRefundItem remove them.
        if(commissionOrder.getSubStatus().equals("1")){//未付款显示
            holder.btn.setText("取消订单");
        }else if(commissionOrder.getSubStatus().equals("2")){//付款显示
            holder.btn.setText("申请退单");
        }else if(commissionOrder.getSubStatus().equals("3")){//已收货
            holder.btn.setText("申请退单");
        }else {
            holder.btn.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
        }
        // The listeners capture this bind's order and position; every list change calls
        // notifyDataSetChanged, so rows are rebound and the captured values stay current.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(v,commissionOrder.getSubStatus(),commissionOrder.getFromOrderNo(),position);
            }
        });
        holder.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//确认收货
                onConfirmListener.onClick(v,commissionOrder.getSubStatus(),commissionOrder.getFromOrderNo(),position);
            }
        });

    }

    /**
     * Keeps the caller's list object rather than copying it, so later addData calls append into
     * it; a null list shows zero rows.
     */
    public void setData(List<CommissionOrder> orders) {
        this.list = orders;
        notifyDataSetChanged();
    }

    /**
     * Creates a list if none is held and appends in order; a null argument only triggers a redraw.
     */
    public void addData(List<CommissionOrder> commissionOrders) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (commissionOrders != null) {
            for (CommissionOrder order : commissionOrders) {
                list.add(order);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtOrderNum;
        public TextView txtStatus;
        public TextView txtPrductName;
        public TextView txtMoney;
        public TextView txtCreateTime;
        public TextView txtSjOrderNum;
        public TextView txtOrderFrom;
        public TextView txtDzTime;
        public TextView txtUserRebate;
        public SimpleDraweeView imgProduct;
        public ImageView imgShop;
        public TextView txtSubStatusDesc;
        public TextView txtSubStatusStep;
        public Button btn;
        public Button btn2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtOrderNum = itemView.findViewById(R.id.txt_order_num);
            txtStatus = itemView.findViewById(R.id.txt_status);
            txtPrductName = itemView.findViewById(R.id.txt_product_name);
            txtMoney = itemView.findViewById(R.id.txt_money);
            txtUserRebate = itemView.findViewById(R.id.txt_userRebate);
            txtCreateTime = itemView.findViewById(R.id.txt_create_time);
            txtSjOrderNum = itemView.findViewById(R.id.txt_sj_order_num);
            txtOrderFrom = itemView.findViewById(R.id.txt_order_from);
            txtDzTime = itemView.findViewById(R.id.txt_dz_time);
            txtSubStatusDesc = itemView.findViewById(R.id.txt_sub_status_desc);
            imgShop = itemView.findViewById(R.id.img_shop);
            txtSubStatusStep = itemView.findViewById(R.id.txt_sub_status_step);
            imgProduct = itemView.findViewById(R.id.img_product);
            btn=itemView.findViewById(R.id.btn);
            btn2=itemView.findViewById(R.id.btn2);
        }
    }

    public interface  onItemClickListener{
        void onClick(View v,String SubStatus,String fromOrderNo,int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public  void setOnConfirmListener(onConfirmOrderListener onConfirmListener){
        this.onConfirmListener=onConfirmListener;
    }

    public interface  onConfirmOrderListener{
        void onClick(View v,String SubStatus,String fromOrderNo,int position);
    }

    /**
     * Marks the order cancelled with status 99 and sub-status "11", so the next bind clears the
     * date text and hides both buttons; position must be a valid index.
     */
    public  void updateItem(int position){
        list.get(position).setStatusText("已失效");
        list.get(position).setStatus(99);
        list.get(position).setSubStatus("11");
        list.get(position).setSubStatusDesc("已取消");
        notifyDataSetChanged();
    }

    /**
     * Sub-status "12" hides both buttons on rebind; status and status text are left unchanged.
     */
    public  void updateRefundItem(int position){
        list.get(position).setSubStatus("12");
        list.get(position).setSubStatusDesc("正在申请退款中");
        notifyDataSetChanged();
    }

    /**
     * With sub-status "3", a ziying order then shows btn with the return label and hides btn2,
     * which needs "2".
     */
    public  void updateConfirm(int position){
        list.get(position).setStatusText("已支付");
        list.get(position).setSubStatus("3");
        list.get(position).setSubStatusDesc("已收货");
        notifyDataSetChanged();
    }
}
