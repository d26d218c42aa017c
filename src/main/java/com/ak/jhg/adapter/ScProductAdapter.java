/*
 * Shows saved goods from MarkedGoodsPo with image, shop, prices, coupon and sales. It supports a
 * delete mode in which rows show checkboxes. Each row's isClicked flag and the commodityIds map,
 * keyed by row position, track which goods are checked, and getDeleteCommodityIds hands that map
 * to callers. Clicks reach the OnItemClickListener through the position tag stored while binding.
 * toDetail opens a platform-specific detail screen. setData and addData replace or extend the
 * list, and setData also empties the checked-id map.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.activity.web.PddGoodDetailActivity;
import com.ak.jhg.activity.web.TaoBaoGoodDetailActivity;
import com.ak.jhg.entity.MarkedGoodsPo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScProductAdapter extends RecyclerView.Adapter<ScProductAdapter.ViewHolder>  implements View.OnClickListener {
    private Context context;
    private ViewHolder viewHolder;
    private List<MarkedGoodsPo> list;
    /**
     * True while delete mode is on. It controls both whether checkboxes are shown and whether
     * updateIsChecked has any effect.
     */
    private Boolean isShow = false;
    private OnItemClickListener onItemClickListener;
    /**
     * Maps row position to commodity id for every checked row. Because keys are positions, entries
     * refer to rows by index in the current list.
     */
    private Map<Integer,String> commodityIds = new HashMap<Integer,String>();

    public ScProductAdapter(List<MarkedGoodsPo> data, Context context) {
        list = data;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sc_product, viewGroup, false);
        viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Tag read back by onClick as the row's position.
        viewHolder.itemView.setTag(position);
        if (isShow){
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }else{
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // The checkbox mirrors the item's isClicked flag: 0 means unchecked and any other value
        // means checked. Tapping a row changes the flag through updateIsChecked, not through the
        // checkbox itself.
        if (list.get(position).getIsClicked() == 0){
            viewHolder.checkBox.setChecked(false);
        }else{
            viewHolder.checkBox.setChecked(true);
        }
        viewHolder.txtShopName.setText(list.get(position).getMarkedGoods().getShopName());
        viewHolder.txtProductName.setText(list.get(position).getMarkedGoods().getTitle());
        viewHolder.txtPresentPrice.setText("￥"+list.get(position).getMarkedGoods().getAfterCouponPrice());
        viewHolder.txtCoupons.setText(list.get(position).getMarkedGoods().getCouponMoney() + "元券");
        viewHolder.txtSales.setText(list.get(position).getMarkedGoods().getSaleCountDisplay());
        Uri uri = Uri.parse(list.get(position).getMarkedGoods().getImgUrl());
        viewHolder.imgProduct.setImageURI(uri);
        viewHolder.txtOriginPrice.setText("￥"+list.get(position).getMarkedGoods().getOriginalPrice());
        // The strike-through is drawn only when the original and after-coupon prices differ.
        // Clearing that flag removes it again on recycled rows.
        if (!list.get(position).getMarkedGoods().getOriginalPrice().equals(list.get(position).getMarkedGoods().getAfterCouponPrice())){
            viewHolder.txtOriginPrice.getPaint().setStrikeThruText(true);
        }else{
            viewHolder.txtOriginPrice.getPaint().setStrikeThruText(false);
        }
        String url = list.get(position).getMarkedGoods().getMallPlatLogoUrl();
        // An empty logo URL cancels any pending Picasso load for this recycled view before showing
        // the launcher icon. Without the cancel, an earlier load could still finish and overwrite
        // it.
        if (!TextUtils.isEmpty(url)){
            Picasso.with(context).load(url).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(viewHolder.imgShop);
        }else{
            Picasso.with(context).cancelRequest(viewHolder.imgShop);
            viewHolder.imgShop.setImageResource(R.mipmap.ic_launcher);
        }
        // Commodity state 1 shows the layXj overlay; every other state hides it.
        if(list.get(position).getMarkedGoods().getCommodityState() == 1){
            viewHolder.layXj.setVisibility(View.VISIBLE);
        }else{
            viewHolder.layXj.setVisibility(View.GONE);
        }
    }
    public Map<Integer, String> getDeleteCommodityIds(){
        return commodityIds;
    }
    public void updateIsChecked(int index){
        // Outside delete mode a tap changes nothing. Inside it, the flag and map toggle together.
        // For example, tapping row 2 sets isClicked to 1 and puts {2: id}, and tapping it again
        // sets 0 and removes key 2.
        if (isShow){
            if (list.get(index).getIsClicked() == 0){
                list.get(index).setIsClicked(1);
                commodityIds.put(index,list.get(index).getMarkedGoods().getCommodityId());
            }else{
                list.get(index).setIsClicked(0);
                commodityIds.remove(index);
            }
            notifyDataSetChanged();
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layItem;
        SimpleDraweeView imgProduct;
        TextView txtProductName;
        ImageView imgShop;
        TextView txtShopName;
        TextView txtSales;
        TextView txtPresentPrice;
        TextView txtOriginPrice;
        TextView txtPrize;
        TextView txtCoupons;
        CheckBox checkBox;
        RelativeLayout layXj;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            layItem = itemView.findViewById(R.id.lay_item);
            imgProduct = itemView.findViewById(R.id.img_product);
            txtProductName = itemView.findViewById(R.id.txt_product_name);
            imgShop = itemView.findViewById(R.id.img_shop);
            txtShopName = itemView.findViewById(R.id.txt_shop_name);
            txtSales = itemView.findViewById(R.id.txt_sales);
            txtPresentPrice = itemView.findViewById(R.id.txt_present_price);
            txtOriginPrice = itemView.findViewById(R.id.txt_origin_price);
            txtCoupons = itemView.findViewById(R.id.txt_coupons);
            layXj = itemView.findViewById(R.id.layXj);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            onItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public void setDelete(Boolean isDelete){
        // Redrawing makes every row show or hide its checkbox right away. Leaving delete mode does
        // not clear the checked flags or commodityIds.
        isShow = isDelete;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<MarkedGoodsPo> data){
        // Checked ids are position-keyed, so they are dropped whenever the list is replaced.
        commodityIds.clear();
        if (list == null){
            list = new ArrayList<>();
            list = data;
        }else{
            // The incoming data is copied before list.clear(). If the caller passes the same list
            // object the adapter holds, clearing would otherwise empty data too and addData would
            // add nothing.
            List<MarkedGoodsPo> items = data == null ? null : new ArrayList<>(data);
            list.clear();
            // The empty list is announced once before addData refills it, and addData notifies
            // again afterwards.
            notifyDataSetChanged();
            addData(items);
        }
        notifyDataSetChanged();
    }
    /**
     * Appends in order to the existing list, creating it if null. A null argument only triggers a
     * redraw.
     */
    public void addData(List<MarkedGoodsPo> data){
        if (list == null){
            list = new ArrayList<>();
        }
        if(data!=null){
            for(MarkedGoodsPo cityTag:data){
                list.add(cityTag);
            }
        }
        notifyDataSetChanged();
    }
    public void reset(int type){
        // Applies type to every row: 1 records each row's commodity id under its position, 0
        // drops it, so the map keeps holding exactly the checked rows.
        for (int i = 0; i < list.size(); i++) {
            // Type 1 checks every row and type 0 unchecks every row.
            list.get(i).setIsClicked(type);
            if (type == 0) {
                commodityIds.remove(i);
            } else {
                commodityIds.put(i,list.get(i).getMarkedGoods().getCommodityId());
            }
        }
        notifyDataSetChanged();
    }
    public void toDetail(int position){
        Intent intent = new Intent();
        // The mall platform code picks the detail screen: "pinduoduo" opens the Pdd screen,
        // "jingdong" the Jd screen, and any other code the TaoBao screen.
        if (list.get(position).getMarkedGoods().getMallPlatCode().equals("pinduoduo")){
            intent.setClass(context, PddGoodDetailActivity.class);
        }else if (list.get(position).getMarkedGoods().getMallPlatCode().equals("jingdong")){
            intent.setClass(context, JdGoodDetailActivity.class);
        }else {
            intent.setClass(context, TaoBaoGoodDetailActivity.class);
        }
        // The whole goods object is sent under the key "good" for the detail screen to read.
        intent.putExtra("good",list.get(position).getMarkedGoods());
        context.startActivity(intent);
    }
}
