/*
 * Binds GoodsEntity products into rows showing image, title, shop name and platform logo, sales
 * text, coupon price, original price, coupon amount and rebate. Missing text fields become empty
 * strings. The original price is struck through only when it differs from the coupon price, and
 * the coupon and rebate labels are hidden when absent or "0". Tapping a row, when
 * ClickUtils.isFastClick returns true, opens a detail activity chosen by the item's platform code
 * with the whole item as a Serializable extra, or falls back to WebActivity with the item URL.
 * setData replaces the contents and addData appends to them.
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
import com.ak.jhg.activity.WebActivity;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.activity.web.PddGoodDetailActivity;
import com.ak.jhg.activity.web.TaoBaoGoodDetailActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.utils.ClickUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BybAdapter extends RecyclerView.Adapter<BybAdapter.ViewHolder> {

    private Context context;
    private List<GoodsEntity> list;

    public BybAdapter(Context context, List<GoodsEntity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent's own context rather than the stored one.
        BybAdapter.ViewHolder viewHolder = new BybAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_simple, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        GoodsEntity data = list.get(position);
        //商品图片
        Uri uri = Uri.parse(data.getImgUrl());
        // SimpleDraweeView loads and displays the image from the parsed URI by itself.
        viewHolder.imgProduct.setImageURI(uri);
        //商品标题
        viewHolder.txtProductName.setText(data.getTitle() == null ? "" : data.getTitle());
        //店铺名
        viewHolder.txtShopName.setText(data.getShopName() == null ? "" : data.getShopName());
        //已售
        viewHolder.txtSales.setText(data.getSaleCountDisplay() == null ? "" : data.getSaleCountDisplay());
        //商品价格
        viewHolder.txtPresentPrice.setText(data.getAfterCouponPrice() == null ? "" : "￥" + data.getAfterCouponPrice());
        //商品原价
        viewHolder.txtOriginPrice.setText(data.getOriginalPrice() == null ? "" : "￥" + data.getOriginalPrice());

        String plat_logo = data.getMallPlatLogoUrl();
        // A null or empty logo URL shows the launcher icon directly; otherwise Picasso loads the
        // logo with the same icon as placeholder and error image.
        if (!TextUtils.isEmpty(plat_logo)) {

            Picasso.with(context).load(plat_logo == null ? "" : plat_logo).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(viewHolder.imgShop);
        } else {
            viewHolder.imgShop.setImageResource(R.mipmap.ic_launcher);
        }
        // Compares the price strings, e.g. "19.9" against "14.9" strikes the original price, while
        // equal values or a null original clear it; both branches are needed because a recycled
        // view keeps its paint flags.
        if (data.getOriginalPrice() != null && !data.getOriginalPrice().equals(data.getAfterCouponPrice())) {
            viewHolder.txtOriginPrice.getPaint().setStrikeThruText(true);//添加删除线
        } else {
            viewHolder.txtOriginPrice.getPaint().setStrikeThruText(false);//取消删除线
        }
        //优惠卷
        viewHolder.txtCoupons.setText(data.getCouponMoney() + "元优惠券");
        //奖励
        viewHolder.txtPrize.setText(data.getUserRebate() == null ? "" : "赠￥" + data.getUserRebate());
        // The coupon text is set even for a null amount, but this check then hides it, so only an
        // amount other than "0", e.g. "5" shown as "5元优惠券", is ever visible.
        if (data.getCouponMoney() == null || "0".equals(data.getCouponMoney())) {
            viewHolder.txtCoupons.setVisibility(View.GONE);
        } else {
            viewHolder.txtCoupons.setVisibility(View.VISIBLE);
        }
        // Same rule for the rebate: null or "0" hides the "赠￥" label.
        if (data.getUserRebate() == null || "0".equals(data.getUserRebate())) {
            viewHolder.txtPrize.setVisibility(View.GONE);
        } else {
            viewHolder.txtPrize.setVisibility(View.VISIBLE);
        }
        viewHolder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick() == true) {
                    Intent intent = new Intent();
                    // Codes are compared as exact strings; each of the three known codes maps to
                    // its own detail activity, which receives the item under "good", and the cast
                    // requires the item to be Serializable at runtime.
                    if (list.get(position).getMallPlatCode().equals("pinduoduo")) {
                        intent.putExtra("good", (Serializable) list.get(position));
                        intent.setClass(context, PddGoodDetailActivity.class);
                    } else if (list.get(position).getMallPlatCode().equals("jingdong")) {
                        intent.putExtra("good", (Serializable) list.get(position));
                        intent.setClass(context, JdGoodDetailActivity.class);
                    } else if (list.get(position).getMallPlatCode().equals("taobao")) {
                        intent.putExtra("good", (Serializable) list.get(position));
                        intent.setClass(context, TaoBaoGoodDetailActivity.class);
                    } else {
                        // Any other code opens the item's URL in WebActivity under "url".
                        intent.setClass(context, WebActivity.class);
                        intent.putExtra("url", list.get(position).getUrl());
                    }
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //商品图片
        SimpleDraweeView imgProduct;
        //标题
        TextView txtProductName;
        //商家图标
        ImageView imgShop;
        //商家名字
        TextView txtShopName;
        //销量
        TextView txtSales;
        //优惠价位
        TextView txtPresentPrice;
        //原价
        TextView txtOriginPrice;
        //优惠卷
        TextView txtCoupons;
        //奖励
        TextView txtPrize;
        /**
         * Whole-row container that receives the click.
         */
        LinearLayout layItem;

        public ViewHolder(View view) {
            super(view);
            imgProduct = view.findViewById(R.id.img_product);
            txtProductName = view.findViewById(R.id.txt_product_name);
            imgShop = view.findViewById(R.id.img_shop);
            txtShopName = view.findViewById(R.id.txt_shop_name);
            txtSales = view.findViewById(R.id.txt_sales);
            txtPresentPrice = view.findViewById(R.id.txt_present_price);
            txtOriginPrice = view.findViewById(R.id.txt_origin_price);
            txtCoupons = view.findViewById(R.id.txt_coupons);
            txtPrize = view.findViewById(R.id.txt_prize);
            layItem = view.findViewById(R.id.lay_item);
        }
    }

    public void setData(List<GoodsEntity> list) {
        // With no current list, the caller's list is adopted as it is, so later changes made by
        // the caller show through.
        if (this.list == null) {
            this.list = new ArrayList<>();
            this.list = list;
        } else {
            // The incoming items are copied before clearing because the caller may pass this same
            // list instance, and clear() would otherwise empty both before appending; null input
            // leaves the list empty.
            List<GoodsEntity> items = list == null ? null : new ArrayList<>(list);
            this.list.clear();
            notifyDataSetChanged();
            addData(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items one by one to the current list, creating one if there is none; null input only
     * triggers a redraw.
     */
    public void addData(List<GoodsEntity> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list != null) {
            for (GoodsEntity e : list) {
                this.list.add(e);
            }
        }
        notifyDataSetChanged();
    }
}
