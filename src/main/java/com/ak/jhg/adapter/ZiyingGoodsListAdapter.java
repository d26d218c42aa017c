/*
 * Lists goods in a RecyclerView in one of two layouts chosen by the isTable flag: false inflates
 * item_product_grid and true inflates item_product_simple. Each bind fills a row from a
 * GoodsEntity (cover, title, shop logo, prices, coupon and rebate) and wires a tap to
 * ZiyingGoodDetailActivity. It also reads the cached user info to decide whether an
 * operator-upgrade reward link appears. setData replaces the contents and addData appends, and
 * both trigger a full refresh. switchStyle only changes the flag.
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
import com.ak.jhg.activity.web.ZiyingGoodDetailActivity;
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

public class ZiyingGoodsListAdapter extends RecyclerView.Adapter<ZiyingGoodsListAdapter.ViewHolder> {

    private Context context;
    private List<GoodsEntity> list;
    private int TYPE_1 = 1;
    private int TYPE_2 = 2;
    private boolean isTable = false;

    public ZiyingGoodsListAdapter(Context context, List<GoodsEntity> list) {
        this.context = context;
        this.list = list;
    }

    //切换布局
    public void switchStyle(boolean isTable) {
        // Does not notify the adapter, so rows take the new layout only when they are created
        // again after a refresh.
        this.isTable = isTable;
    }

    //获取样式类型
    public boolean getStyle() {
        return isTable;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // getItemViewType ignores its argument and reads only isTable, so passing viewType here
        // still yields TYPE_1 for false and TYPE_2 for true.
        if (getItemViewType(viewType) == TYPE_1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_product_simple, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GoodsEntity entity = list.get(position);

        // 商品封面
        Uri uri = Uri.parse(entity.getImgUrl());
        holder.imgProduct.setImageURI(uri);

        // 设置商品相关数据
        holder.txtProductName.setText(entity.getTitle() == null ? "" : entity.getTitle());
        holder.txtShopName.setText(entity.getShopName() == null ? "" : entity.getShopName());
        holder.txtSales.setText(entity.getSaleCountDisplay() == null ? "" : entity.getSaleCountDisplay());
        holder.txtPresentPrice.setText(entity.getAfterCouponPrice() == null ? "" : "￥" + entity.getAfterCouponPrice());
        holder.txtOriginPrice.setText(entity.getOriginalPrice() == null ? "" : "￥" + entity.getOriginalPrice());

        // 设置商品店标
        String mallPlatLogoUrl = entity.getMallPlatLogoUrl();
        // A null or empty logo URL skips Picasso and shows the launcher icon directly. A failed
        // load falls back to the same icon.
        if (!TextUtils.isEmpty(mallPlatLogoUrl)) {
            Picasso.with(context)
                    .load(mallPlatLogoUrl == null ? "" : mallPlatLogoUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imgShop);
        } else {
            holder.imgShop.setImageResource(R.mipmap.ic_launcher);
        }

        // 判断原价与现价是否一致，一致时原价不加删除线
        if (entity.getOriginalPrice() == null || entity.getOriginalPrice().equals(entity.getAfterCouponPrice())) {
            holder.txtOriginPrice.getPaint().setStrikeThruText(false);
        } else {
            holder.txtOriginPrice.getPaint().setStrikeThruText(true);
        }

        // 商品优惠券
        holder.txtCoupons.setText(entity.getCouponMoney() + "元优惠券");
        // 设置推荐奖励
        holder.txtPrize.setText(entity.getUserRebate() == null ? "" : "赠￥" + entity.getUserRebate());

        // 优惠卷为0时不显示
        if (entity.getCouponMoney() == null || "0".equals(entity.getCouponMoney())) {
            holder.txtCoupons.setVisibility(View.GONE);
        } else {
            holder.txtCoupons.setVisibility(View.VISIBLE);
        }

        // 奖励推荐为0时不显示
        if (entity.getUserRebate() == null || "0".equals(entity.getUserRebate())) {
            holder.txtPrize.setVisibility(View.GONE);
        } else {
            holder.txtPrize.setVisibility(View.VISIBLE);
        }

        // 点击商超跳转详情页
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when ClickUtils.isFastClick() returns true. The
                // tapped GoodsEntity is passed as the Serializable extra "good", looked up by the
                // position captured at bind time.
                if (ClickUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(context, ZiyingGoodDetailActivity.class);
                    intent.putExtra("good", (Serializable) list.get(position));
                    context.startActivity(intent);
                }
            }
        });

        // 土嘛嘛运营商显示/升级运营商
        // 从缓存里取出userInfo对象
        String userInfo = (String) SharedPreferencesUtil.getData("userInfo", "");
        UserInfo user = GsonUtils.fromJson(userInfo, UserInfo.class);

        if (user != null) {
            // 获取当前用户的机构号
            String btOrgCode = user.getUser().getBtOrgCode();
            // 土嘛嘛的机构号为tumama
            if ("tumama".equals(btOrgCode)) {
                // 极享购运营商时不显示升级运营商，不是运营商时显示升级运营商
                if (user.getEsYunyingshang() != 2) {
                    // 土嘛嘛运营商奖励
                    holder.txtTumama.setText("升级赠￥" + list.get(position).getTumamaYysUserRebate());
                    holder.txtTumama.setVisibility(View.VISIBLE);
                } else {
                    holder.txtTumama.setVisibility(View.GONE);
                }
            } else {
                holder.txtTumama.setVisibility(View.GONE);
            }
        } else {
            holder.txtTumama.setVisibility(View.GONE);
        }

        // 点击了升级运营商
        holder.txtTumama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ApplyYysActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * 根据当前样式返回不同的viewType
     *
     * @param position 索引
     * @return 不同的type标记
     */
    @Override
    public int getItemViewType(int position) {
        if (!isTable) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    //设置数据
    public void setData(List<GoodsEntity> list) {
        // With no current list, the caller's list is adopted as is. Otherwise the existing list is
        // cleared and the new items are copied into it through addData, so the adapter keeps its
        // own list object, and a null argument leaves it empty.
        if (this.list == null) {
            this.list = new ArrayList<>();
            this.list = list;
        } else {
            this.list.clear();
            notifyDataSetChanged();
            addData(list);
        }
        notifyDataSetChanged();
    }

    //添加数据
    public void addData(List<GoodsEntity> list) {
        // Appends in order without removing duplicates. A null argument only refreshes.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list != null) {
            for (GoodsEntity entity : list) {
                this.list.add(entity);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Both row layouts are read with the same ids, so a lookup gives null for any id a layout
     * lacks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgProduct;
        TextView txtProductName, txtShopName, txtSales, txtPresentPrice, txtOriginPrice, txtCoupons, txtPrize,
                txtTumama;
        ImageView imgShop;
        LinearLayout layItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgProduct = itemView.findViewById(R.id.img_product);
            txtProductName = itemView.findViewById(R.id.txt_product_name);
            imgShop = itemView.findViewById(R.id.img_shop);
            txtShopName = itemView.findViewById(R.id.txt_shop_name);
            txtSales = itemView.findViewById(R.id.txt_sales);
            txtPresentPrice = itemView.findViewById(R.id.txt_present_price);
            txtOriginPrice = itemView.findViewById(R.id.txt_origin_price);
            txtCoupons = itemView.findViewById(R.id.txt_coupons);
            txtPrize = itemView.findViewById(R.id.txt_prize);
            layItem = itemView.findViewById(R.id.lay_item);
            txtTumama = itemView.findViewById(R.id.txtTumama);
        }
    }
}
