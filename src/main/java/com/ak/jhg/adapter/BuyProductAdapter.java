/*
 * Binds a list of ClassEntity items to cells made in code, each cell a single TextView.
 * onCreateViewHolder builds a centered label 48dp high, and onBindViewHolder fills in the class
 * name and sets a tap that starts BybActivity with the item. setData swaps the whole list and
 * redraws every cell. getItemCount treats a null list as empty, so the adapter can be created
 * before any data arrives.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.BybActivity;
import com.ak.jhg.entity.ClassEntity;

import java.util.List;

/**
 * Grid of the classes of the selected shopping-guide category. Each cell shows the class name; a
 * tap opens the price comparison search (BybActivity) with the class as extra "classEntity".
 */
public class BuyProductAdapter extends RecyclerView.Adapter<BuyProductAdapter.ViewHolder> {
    private List<ClassEntity> list;
    private Context context;

    public BuyProductAdapter(List<ClassEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Density turns dp into pixels: at a density of 3.0 the 48dp height becomes (int)(48 *
        // 3.0) = 144 px.
        float d = context.getResources().getDisplayMetrics().density;
        TextView txtName = new TextView(context);
        txtName.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d)));
        txtName.setGravity(Gravity.CENTER);
        // With one argument, setTextSize takes scaled sp units, so 13 follows the user's font-size
        // setting.
        txtName.setTextSize(13);
        txtName.setTextColor(context.getResources().getColor(R.color.color_333333));
        return new ViewHolder(txtName);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The item is read on each bind and captured by the new listener, so a recycled cell
        // always opens the class it now shows.
        final ClassEntity classEntity = list.get(position);
        viewHolder.txtName.setText(classEntity.getClassName());
        viewHolder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BybActivity.class);
                // putExtra accepts the entity because ClassEntity is Serializable.
                intent.putExtra("classEntity", classEntity);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Shows the given list (the caller's list object is kept, not copied).
     */
    public void setData(List<ClassEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item view is the TextView itself, so this cast holds for every holder that
            // onCreateViewHolder makes.
            txtName = (TextView) itemView;
        }
    }
}
