/*
 * Drives a strip of text tabs in which one selected tab is shown bold and underlined. Each created
 * row gets this adapter as its click listener, and each bind tags the row with its position, so
 * onClick can hand that position to the registered OnItemClickListener. A tap does not change the
 * selection by itself; the owner must call setSelectedIndex, which stores the index and rebinds
 * every row.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;

import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> implements View.OnClickListener {
    private List<String> list;
    private Context context;

    public MarketAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_horization,viewGroup,false);
        //子布局对象实例化
        viewHolder = new ViewHolder(view);
        //条目监听
        view.setOnClickListener(MarketAdapter.this);
        return viewHolder;
    }

    public ViewHolder viewHolder;
    //自定义子布局管理类
    public static class ViewHolder extends RecyclerView.ViewHolder{
        //定位切换的标题栏
        public TextView itmeName;
        //下方的横线
        public TextView item;
        //整个栏
        public RelativeLayout layItem;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itmeName = (TextView) itemView.findViewById(R.id.item_name);
            item = (TextView) itemView.findViewById(R.id.item);
            layItem = (RelativeLayout) itemView.findViewById(R.id.lay_item);
        }
    }

    //新建变量记录被选中的条目索引
    public int selectedPosition = 0;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // onClick only receives the view, so the position is stored as an Integer tag and cast
        // back there; the tag must be set before any tap.
        viewHolder.itemView.setTag(i);
        viewHolder.itemView.setSelected(selectedPosition == i);

        viewHolder.itmeName.setText(list.get(i));
        //选中的条目显示横线并加粗
        if (selectedPosition == i) {
            viewHolder.item.setVisibility(View.VISIBLE);
            viewHolder.itmeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // A recycled holder keeps its old styling, so unselected rows must hide the underline
            // with GONE and go back to normal weight.
            viewHolder.item.setVisibility(View.GONE);
            viewHolder.itmeName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    //自定义方法，获取外部activity点击的item
    public void setSelectedIndex(int ind) {
        selectedPosition = ind;
        // Rebinding every row restyles both the previously selected tab and the new one.
        notifyDataSetChanged();
    }

    //监听点击
    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored.
        if (onItemClickListener != null) {
            //将该view的自定义数据传出去
            onItemClickListener.onItemClick(v,(Integer) v.getTag());

        }
    }

    //自定义接口实现控件被点击自定义事件
    public interface OnItemClickListener {
        void onItemClick(View view,int j);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
