/*
 * Shows the user's fans in item_new_funs rows, each with avatar, nickname, the time the
 * relationship began, and whether the fan is direct or indirect. setData replaces the held entries
 * and addData appends, each followed by a full redraw.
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
import com.ak.jhg.entity.NewFunsUserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NewFunsAdapter extends RecyclerView.Adapter<NewFunsAdapter.ViewHolder> {
    private Context context;
    private List<NewFunsUserInfo> list;
    /**
     * Refers to the last holder created; overwritten by each onCreateViewHolder call.
     */
    private ViewHolder viewHolder;

    public NewFunsAdapter(Context context, List<NewFunsUserInfo> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_new_funs, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewFunsUserInfo info=list.get(position);
        // The avatar string is parsed to a Uri and loaded by the Fresco view itself.
        Uri headUri=Uri.parse(info.getAvatar());
        holder.imgHead.setImageURI(headUri);
        holder.txtFunsName.setText(info.getNickname());
        // The time string is shown as received, with no label or formatting.
        holder.txtBecomeTime.setText(info.getBelongToTime());
        if(info.getBelongToType()==0){//用户关系(0: 直接粉丝, 其他: 间接粉丝)
            holder.txtType.setText("直接粉丝");
        }else{
            holder.txtType.setText("间接粉丝");
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgHead;
        TextView txtFunsName;
        TextView txtBecomeTime;
        TextView txtType;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgHead=itemView.findViewById(R.id.img_funs_head);
            txtFunsName=itemView.findViewById(R.id.txt_funs_name);
            txtBecomeTime=itemView.findViewById(R.id.txt_become_time);
            txtType=itemView.findViewById(R.id.txt_type);
        }
    }
    /**
     * With no list held, the caller's list is adopted as is; otherwise the held list is emptied
     * and refilled from the argument, so the adapter keeps its own list object. A null argument in
     * that case leaves the list empty.
     */
    public void setData(List<NewFunsUserInfo> newFunsUserInfoList) {
        if(list==null){
            list=new ArrayList<NewFunsUserInfo>();
            list=newFunsUserInfoList;
        }else{
            list.clear();
            notifyDataSetChanged();
            addData(newFunsUserInfoList);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates a list if none is held, then appends each entry; a null argument changes nothing but
     * still redraws.
     */
    public void addData(List<NewFunsUserInfo> newFunsUserInfoList) {
        if (list == null) {
            list = new ArrayList<NewFunsUserInfo>();
        }
        if (newFunsUserInfoList != null) {
            for (NewFunsUserInfo info : newFunsUserInfoList) {
                list.add(info);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
       return list == null ? 0 : list.size();
    }
}
