/*
 * Shows a list of UserAddress records as RecyclerView rows, each with the receiver's name, phone,
 * district plus detail address, and a tag that appears only on the default address. The list is
 * held by reference and can be swapped with setData, which redraws every row. Tapping a row's edit
 * text turns that address into JSON and starts EditAddressActivity with it under the "zyData"
 * extra. Tapping the rest of the row hands the address to the listener registered through
 * setOnItemClickListener, so that setter has to be called before rows can be tapped.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.EditAddressActivity;
import com.ak.jhg.entity.UserAddress;
import com.ak.jhg.utils.GsonUtils;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to start EditAddressActivity from the edit button.
     */
    private Context context;
    private List<UserAddress> addressList;
    private OnItemClickListener onItemClickListener;

    public AddressAdapter(Context context, List<UserAddress> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.txtReceiver.setText(addressList.get(position).getName());
        holder.txtReceiverPhone.setText(addressList.get(position).getPhone());
        // District and detail are joined by one space, e.g. district "A" and detail "No. 5" show
        // as "A No. 5".
        holder.txtAddress.setText(addressList.get(position).getAddrDistrict() + " " + addressList.get(position).getAddrDetail());
        holder.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The whole address travels as a JSON string so the edit screen can rebuild the
                // object from it.
                intent.putExtra("zyData", GsonUtils.toJson(addressList.get(position)));
                intent.setClass(context, EditAddressActivity.class);
                context.startActivity(intent);
            }
        });
        holder.layAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(addressList.get(position));
            }
        });
        // Zero means not default, so the tag is hidden, and any other value shows it; both
        // branches set visibility because a recycled holder keeps the previous row's state.
        if (0 == (addressList.get(position).getDefaultAddr())) {
            holder.txtTag.setVisibility(View.GONE);
        } else {
            holder.txtTag.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return addressList == null ? 0 : addressList.size();
    }

    public void setData(List<UserAddress> addressList) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear after
        // the next notify.
        this.addressList = addressList;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTag;
        private TextView txtReceiver;
        private TextView txtReceiverPhone;
        private TextView txtAddress;
        private TextView txtEdit;
        private RelativeLayout layAddress;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layAddress = itemView.findViewById(R.id.lay_address);
            txtReceiver = itemView.findViewById(R.id.txt_receiver);
            txtReceiverPhone = itemView.findViewById(R.id.txt_receiver_phone);
            txtEdit = itemView.findViewById(R.id.txt_edit);
            txtTag = itemView.findViewById(R.id.txt_tag);
            txtAddress = itemView.findViewById(R.id.txt_address);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(UserAddress address);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
