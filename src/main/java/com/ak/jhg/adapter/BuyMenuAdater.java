/*
 * Renders a vertical menu of ShoppingGuideEntity category names in which one row,
 * selectedPosition, is highlighted with a visible marker and a white background while the others
 * get a grey background and a hidden marker. Each row's view stores its adapter position as a tag
 * during binding. The adapter itself is the click listener for every row and passes that tag to
 * the registered listener, which is of MarketAdapter's OnItemClickListener type. Callers move the
 * highlight with setSelectedIndex, which redraws all rows.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.entity.ShoppingGuideEntity;

import java.util.List;

public class BuyMenuAdater extends RecyclerView.Adapter<BuyMenuAdater.ViewHolder> implements View.OnClickListener {
    /**
     * Index of the highlighted row, starting at the first row; public so callers can read it.
     */
    public int selectedPosition = 0;
    private List<ShoppingGuideEntity> list;
    private Context context;
    private MarketAdapter.OnItemClickListener onItemClickListener;
    /**
     * Holds only the most recently created holder, overwritten on every onCreateViewHolder.
     */
    public ViewHolder viewHolder;

    public BuyMenuAdater(List<ShoppingGuideEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_class, parent, false);
        viewHolder = new ViewHolder(view);
        // One shared listener serves every row; the row is identified by the tag set in
        // onBindViewHolder, not by the view object.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The tag must be refreshed on every bind because recycled views move to new positions;
        // onClick reads it back as an Integer.
        viewHolder.itemView.setTag(position);
        // Marking the view selected lets state-based drawables in the layout react as well.
        viewHolder.itemView.setSelected(selectedPosition == position);
        viewHolder.txtClass.setText(list.get(position).getCategoryName());
        // Both branches set marker and background so a recycled, previously highlighted row is
        // restyled.
        if (selectedPosition == position) {
            viewHolder.txtSelect.setVisibility(View.VISIBLE);
            viewHolder.lay.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        } else {
            viewHolder.txtSelect.setVisibility(View.GONE);
            viewHolder.lay.setBackgroundColor(context.getResources().getColor(R.color.color_F7F7F7));
        }
    }

    public void setSelectedIndex(int index) {
        selectedPosition = index;
        // Redraws every row because both the old and the new highlighted rows change.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The cast works because binding stores the position as an autoboxed Integer.
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(MarketAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<ShoppingGuideEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSelect;
        public RelativeLayout lay;
        public TextView txtClass;

        public ViewHolder(View itemView) {
            super(itemView);
            txtSelect = itemView.findViewById(R.id.txt_select);
            txtClass = itemView.findViewById(R.id.txt_class);
            lay = itemView.findViewById(R.id.lay);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
