/*
 * Shows one row per FunsResult with an avatar, nickname, time, and settled and unsettled amounts.
 * Tapping a row opens FunsDetailActivity carrying that whole entry. setData replaces the list and
 * addData appends to it; both rebind all rows.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.FunsDetailActivity;
import com.ak.jhg.entity.FunsResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MyFunsAdapter extends RecyclerView.Adapter<MyFunsAdapter.ViewHolder> {

    private List<FunsResult> list;
    private Context context;
    public MyFunsAdapter(List<FunsResult> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_funs,parent,false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    private ViewHolder viewHolder;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgFunsHead;
        TextView txtFunsName;
        TextView txtBecomeTime;
        TextView txtGxYjs;
        TextView txtGxWjs;
        RelativeLayout lay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgFunsHead = (SimpleDraweeView) itemView.findViewById(R.id.img_funs_head);
            txtFunsName = (TextView) itemView.findViewById(R.id.txt_funs_name);
            txtBecomeTime = (TextView) itemView.findViewById(R.id.txt_become_time);
            txtGxYjs = (TextView) itemView.findViewById(R.id.txt_gx_yjs);
            txtGxWjs = (TextView) itemView.findViewById(R.id.txt_gx_wjs);
            lay = (RelativeLayout) itemView.findViewById(R.id.lay);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Declared final so the click listener below captures the same entry that was bound to
        // this row.
        final FunsResult result = list.get(position);
        // The avatar string is parsed into a Uri that SimpleDraweeView loads by itself, so no
        // separate image-loader call is made.
        Uri uri = Uri.parse(result.getAvatar());
        holder.imgFunsHead.setImageURI(uri);
        // Concatenating "" turns the time into text whatever its type; a null object would show as
        // "null".
        holder.txtBecomeTime.setText(result.getBelongToTime()+"");
        holder.txtFunsName.setText(result.getNickname());
        // The amounts are shown exactly as returned, between the settled or unsettled label and
        // the 元 suffix, with no rounding or formatting.
        holder.txtGxYjs.setText("已结算:" + result.getActualTribute() + "元");
        holder.txtGxWjs.setText("未结算:" + result.getEstimateTribute() + "元");
        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This putExtra call compiles only if FunsResult is Serializable or Parcelable,
                // and the detail screen must read the entry back under "funsDetail".
                intent.putExtra("funsDetail",result);
                intent.setClass(context,FunsDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void setData(List<FunsResult> data) {
        // Prints to standard output on every replacement; the new list is then kept by reference,
        // and null shows no rows.
        System.out.println("更新");
        this.list = data;
        notifyDataSetChanged();
    }

    public void addData(List<FunsResult> data) {
        // Appends to the held list object, so a list the caller passed in earlier grows too. A
        // null list becomes a new ArrayList first, and null data only refreshes.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (data != null) {
            for(FunsResult p : data) {
                list.add(p);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

}
