/*
 * Lists operator applications from SpYysEntity with avatar, nickname, apply time and an approve
 * button. The button is shown only for applications in state 1. Pressing it opens an SpYysDialog.
 * The user's confirmation goes back through IActivityUpData.upDataUi with the application id and a
 * state string, so the caller does the actual update. setData replaces the list and addData
 * appends to it, and each redraws the rows.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.entity.SpYysEntity;
import com.ak.jhg.intf.IActivityUpData;
import com.ak.jhg.widget.SpYysDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器
 */
public class SpYysAdapter extends RecyclerView.Adapter<SpYysAdapter.ViewHolder> {
    private ViewHolder viewHolder;
    private Context context;
    private List<SpYysEntity> list;
    /**
     * Reassigned on each button press, so it always refers to the most recently opened dialog,
     * which both dialog buttons dismiss.
     */
    private SpYysDialog spYysDialog;
    /**
     * Receives the decision from the dialog; this adapter changes no entity state itself.
     */
    private IActivityUpData iActivityUpData;
    public SpYysAdapter(List<SpYysEntity> list, Context context,IActivityUpData iActivityUpData){
        this.context = context;
        this.list = list;
        this.iActivityUpData = iActivityUpData;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sp_yys, viewGroup,false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String avatar = list.get(position).getAvatar();
        System.out.println(avatar);
        // The avatar string is parsed as a URI and handed to the Fresco view, which loads the
        // image.
        viewHolder.imgHead.setImageURI(Uri.parse(avatar));
        viewHolder.txtName.setText(list.get(position).getNickname());
        viewHolder.txtApplyTime.setText(list.get(position).getApplyTime());
        // Only apply state 1 shows the approve button. Any other state hides it, and recycled rows
        // reset it here.
        if (list.get(position).getApplyState() == 1){
            viewHolder.btnSp.setVisibility(View.VISIBLE);
        }else{
            viewHolder.btnSp.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one left by the row's previous
        // position.
        viewHolder.btnSp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                spYysDialog = new SpYysDialog(context);
                spYysDialog.setTitle("审批运营商");
                spYysDialog.setYesOnclickListener("确定", new SpYysDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String message, int type) {
                        // Reads the application id when the user confirms, using the position
                        // captured when this row was bound.
                        String applyId = list.get(position).getApplyId();
                        // Dialog type 1 reports state "2" and type 2 reports state "0". Any other
                        // type reports nothing but still closes the dialog.
                        if (type == 1) iActivityUpData.upDataUi(applyId,"2","");
                        if (type == 2) iActivityUpData.upDataUi(applyId,"0","");
                        spYysDialog.dismiss();
                    }
                });
                spYysDialog.setNoOnclickListener("取消", new SpYysDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        spYysDialog.dismiss();
                    }
                });

                spYysDialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
    /**
     * 描述：内部类ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgHead;
        TextView txtName;
        TextView txtApplyTime;
        Button btnSp;
        public ViewHolder(@NonNull View view) {
            super(view);
            imgHead = (SimpleDraweeView) view.findViewById(R.id.img_head);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtApplyTime = (TextView) view.findViewById(R.id.txt_apply_time);
            btnSp = (Button) view.findViewById(R.id.btn_sp);
        }
    }

    public void setData(List<SpYysEntity> data){
        // With no current list, the given list is adopted directly. Otherwise the current list is
        // emptied in place and refilled through addData.
        if (list == null){
            list = new ArrayList<>();
            list = data;
        }else{
            list.clear();
            notifyDataSetChanged();
            addData(data);
        }
        notifyDataSetChanged();
    }
    public void addData(List<SpYysEntity> data){
        if (list == null){
            list = new ArrayList<>();
        }
        // A null argument adds nothing but still redraws.
        if(data!=null){
            for(SpYysEntity cityTag:data){
                list.add(cityTag);
            }
        }
        notifyDataSetChanged();
    }
}
