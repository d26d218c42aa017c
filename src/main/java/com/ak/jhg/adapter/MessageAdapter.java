/*
 * Lists messages with their title, formatted time and content, and opens a message's link in
 * WebActivity when its row is tapped. setData replaces the list and addData extends it; both
 * rebind every row through notifyDataSetChanged.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.WebActivity;
import com.ak.jhg.entity.Message;
import com.ak.jhg.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private List<Message> list;
    private Context context;

    public MessageAdapter(List<Message> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private ViewHolder viewHolder;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtType;
        TextView txtTime;
        TextView txtContent;
        LinearLayout lay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtType = (TextView) itemView.findViewById(R.id.txt_type);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            txtContent = (TextView) itemView.findViewById(R.id.txt_content);
            lay = (LinearLayout) itemView.findViewById(R.id.lay);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message msg = list.get(position);
        holder.txtType.setText(msg.getTitle());
        // recordTime holds seconds as a string; it is parsed and multiplied by 1000 to get
        // milliseconds for DateUtil, so "90" becomes 90000. A null or non-numeric value makes
        // parseLong throw NumberFormatException.
        Long t = Long.parseLong(msg.getRecordTime()) * 1000;
        String time = DateUtil.stampToDateTimeText(t, "yyyy-MM-dd HH:mm:ss");
        holder.txtTime.setText(time);
        holder.txtContent.setText(msg.getContent());
        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = msg.getLink();
                // A message with no link consumes the tap without opening anything.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.putExtra("url",url);
                    intent.setClass(context,WebActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    public void setData(List<Message> data) {
        // Keeps the given list by reference without copying it; null is allowed and shows no rows.
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list object the adapter holds, so a list passed in earlier through the
     * constructor or setData grows as well. A null list is first replaced by a new ArrayList, and
     * null data only triggers a refresh.
     */
    public void addData(List<Message> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (data != null) {
            for(Message p : data) {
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
