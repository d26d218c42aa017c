/*
 * Binds a list of goods to RecyclerView rows, choosing between two row layouts with one isTable
 * flag that applies to every row at once. onBindViewHolder fills prices, names and images, hides
 * coupon and rebate labels whose values are null or "0", and on click opens a detail screen picked
 * by the item's platform code, passing the whole item as a Serializable extra. Each bind also
 * reads the stored user JSON to decide whether an upgrade label appears. setData replaces the
 * contents and addData appends, and both notify the whole list as changed.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.ApplyYysActivity;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.activity.web.PddGoodDetailActivity;
import com.ak.jhg.activity.web.TaoBaoGoodDetailActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType: TYPE_1 inflates the grid row, TYPE_2 the simple
     * row.
     */
    private int TYPE_1 = 1;
    private int TYPE_2 = 2;

    private Context context;
    private List<GoodsEntity> list;
    private boolean isTable=false;//商品列表样式(表格，列表)

    public GoodsListAdapter(Context context, List<GoodsEntity> list) {
        this.context = context;
        this.list = list;
    }

    //改变列表样式
    public void switchStyle(boolean isTable){
        // Does not notify the adapter, so rows already created keep their old layout until the
        // caller triggers a rebind.
        this.isTable=isTable;
    }

    //获取当前表格样式
    public boolean getStyle(){
        return isTable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // getItemViewType ignores its argument and answers from isTable alone, so passing viewType
        // here still yields the current style.
        if (getItemViewType(viewType) == TYPE_1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_product_simple, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;



    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GoodsEntity good = list.get(position);
        // 解析图片
        Uri uri = Uri.parse(good.getImgUrl());
        holder.imgProduct.setImageURI(uri);

        // Null fields become empty text so that a recycled row never keeps the previous item's
        // text.
        holder.txtProductName.setText(good.getTitle() == null ? "" : good.getTitle());
        holder.txtShopName.setText(good.getShopName() == null ? "" : good.getShopName());
        holder.txtSales.setText(good.getSaleCountDisplay() == null ? "" : good.getSaleCountDisplay());
        // The currency sign is prefixed only when a price exists, so a null price shows nothing
        // rather than a bare sign.
        holder.txtPresentPrice.setText(good.getAfterCouponPrice() == null ? "" : "￥" + good.getAfterCouponPrice());
        holder.txtOriginPrice.setText(good.getOriginalPrice() == null ? "" : "￥" + good.getOriginalPrice());

        String mallPlatLogoUrl = good.getMallPlatLogoUrl();
        // A null or empty logo URL falls back to the launcher icon without a Picasso request.
        if (!TextUtils.isEmpty(mallPlatLogoUrl)) {
            Picasso.with(context).load(mallPlatLogoUrl == null ? "" : mallPlatLogoUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imgShop);
        }else {
            holder.imgShop.setImageResource(R.mipmap.ic_launcher);
        }


        // Strikes out the original price only when it differs from the coupon price, e.g. "29.9"
        // against "19.9" is struck while "19.9" against "19.9" is not; the else branch resets the
        // paint flag left on a recycled holder.
        if (good.getOriginalPrice() != null && !good.getOriginalPrice().equals(good.getAfterCouponPrice())) {
            holder.txtOriginPrice.getPaint().setStrikeThruText(true);
        } else {
            holder.txtOriginPrice.getPaint().setStrikeThruText(false);
        }
        // With a null coupon value this text reads "null元优惠券", but the check below then hides the
        // label.
        holder.txtCoupons.setText(good.getCouponMoney()+"元优惠券");
        holder.txtPrize.setText(good.getUserRebate() == null ? "" : "赠￥" + good.getUserRebate());
        // A coupon of null or the string "0" hides the label; any other string, even "0.0", shows
        // it.
        if (good.getCouponMoney() != null && !"0".equals(good.getCouponMoney())){
            holder.txtCoupons.setVisibility(View.VISIBLE);
        }else {
            holder.txtCoupons.setVisibility(View.GONE);
        }
        if (good.getUserRebate() != null && !"0".equals(good.getUserRebate())){
            holder.txtPrize.setVisibility(View.VISIBLE);
        }else {
            holder.txtPrize.setVisibility(View.GONE);
        }

        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen opens only when ClickUtils.isFastClick returns true.
                if (ClickUtils.isFastClick()){
                    Intent intent = new Intent();
                    //等于pinduoduo跳转拼多多商品详情，等于jingdong跳转京东商品详情，否则跳转淘宝商品详情
                    if(list.get(position).getMallPlatCode().equals("pinduoduo")){
                        intent.setClass(context, PddGoodDetailActivity.class);
                    }else if(list.get(position).getMallPlatCode().equals("jingdong")){
                        intent.setClass(context, JdGoodDetailActivity.class);
                    }else {
                        intent.setClass(context, TaoBaoGoodDetailActivity.class);
                    }
                    // The item is passed whole, so GoodsEntity must be Serializable for this cast
                    // to succeed.
                    intent.putExtra("good", (Serializable) list.get(position));
                    context.startActivity(intent);
                }

            }
        });

        // The stored user JSON is read and parsed on every bind; the empty default is handed to
        // GsonUtils.fromJson, and the label is shown only when that yields a non-null user.
        String userInfo = (String) SharedPreferencesUtil.getData("userInfo", "");
        UserInfo userInfo1 = GsonUtils.fromJson(userInfo, UserInfo.class);
        if (userInfo1 != null){
            // The upgrade label appears only for the org code "tumama" and when getEsYunyingshang
            // is not 2; every other case sets it GONE so recycled rows do not keep it.
            if ("tumama".equals(userInfo1.getUser().getBtOrgCode())){
                if (userInfo1.getEsYunyingshang() != 2){
                    holder.txtTumama.setText("升级赠￥"+list.get(position).getTumamaYysUserRebate());
                    holder.txtTumama.setVisibility(View.VISIBLE);
                }else {
                    holder.txtTumama.setVisibility(View.GONE);
                }
            }else {
                holder.txtTumama.setVisibility(View.GONE);
            }
        }else {
            holder.txtTumama.setVisibility(View.GONE);
        }

        holder.txtTumama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,ApplyYysActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        if (list != null){
            return list.size();
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (!isTable) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }

    }

    //刷新数据
    public void setData(List<GoodsEntity> goods){
        // When no list exists yet, the caller's list is adopted as the backing list itself;
        // otherwise the current list is cleared and the new goods are appended one by one.
        if (list == null){
            list = new ArrayList<>();
            list = goods;
        }else {
            list.clear();
            notifyDataSetChanged();
            addData(goods);
        }
        notifyDataSetChanged();
    }

    /**
     * 增加数据
     *
     */
    public void addData(List<GoodsEntity> goods) {
        // Appends each element of goods in order, a null goods list adds nothing, and the whole
        // list is still redrawn.
        if (list == null){
            list = new ArrayList<>();
        }
        if (goods != null){
            for (GoodsEntity good : goods) {
                this.list.add( good);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so each bind reuses them;
     * both row layouts must define every one of these ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imgProduct;
        TextView txtProductName;
        ImageView imgShop;
        TextView txtShopName;
        TextView txtSales;
        TextView txtPresentPrice;
        TextView txtOriginPrice;
        TextView txtCoupons;
        TextView txtPrize;
        LinearLayout layItem;
        TextView txtTumama;

        public ViewHolder(View view) {
            super(view);
            imgProduct = (SimpleDraweeView) view.findViewById(R.id.img_product);
            txtProductName = (TextView) view.findViewById(R.id.txt_product_name);
            imgShop = (ImageView) view.findViewById(R.id.img_shop);
            txtShopName = (TextView) view.findViewById(R.id.txt_shop_name);
            txtSales = (TextView) view.findViewById(R.id.txt_sales);
            txtPresentPrice = (TextView) view.findViewById(R.id.txt_present_price);
            txtOriginPrice = (TextView) view.findViewById(R.id.txt_origin_price);
            txtCoupons = (TextView) view.findViewById(R.id.txt_coupons);
            txtPrize = (TextView) view.findViewById(R.id.txt_prize);
            layItem = (LinearLayout) view.findViewById(R.id.lay_item);
            txtTumama = (TextView) view.findViewById(R.id.txtTumama);
        }
    }
}
