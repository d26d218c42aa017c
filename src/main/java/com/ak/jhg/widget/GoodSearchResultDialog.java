/*
 * Shows one goods record in a dialog: its image, title, prices, coupon label and rebate label.
 * Taps on the detail button and on the close area are passed to listeners the caller supplies.
 * onCreate sets the layout, then finds the views, fills them from the stored entity and wires the
 * clicks, in that order, because filling and wiring both need the views found first. The entity is
 * read only during that fill, so setGoodData must be called before the dialog is first created.
 * The listeners are read at tap time and can be set at any point.
 */
package com.ak.jhg.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ak.jhg.R;
import com.ak.jhg.entity.GoodsEntity;
import com.facebook.drawee.view.SimpleDraweeView;

public class GoodSearchResultDialog extends Dialog {
    private SimpleDraweeView impProduct;
    private TextView txtTitle, txtCoupons, txtPrize,
            txtPresentPrice, txtOriginPrice;
    private Button btnToDetail;
    private RelativeLayout layClose;

    /**
     * Both listeners may stay null, and the matching tap then does nothing. Neither click handler
     * dismisses the dialog.
     */
    private toDetailClickListener toDetailClickListener;
    private onCloseClickListener onCloseClickListener;
    private GoodsEntity entity;

    public GoodSearchResultDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_product_dialog);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        btnToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(toDetailClickListener != null){
                    toDetailClickListener.onToDatailClick();
                }
            }
        });
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCloseClickListener != null){
                    onCloseClickListener.onCloseCLick();
                }
            }
        });
    }

    private void initData() {
        // With no entity set, the views keep whatever the layout defines.
        if (entity != null){
            Uri uri = Uri.parse(entity.getImgUrl());
            impProduct.setImageURI(uri);
            txtTitle.setText(entity.getTitle());

            // A null price shows as empty text; any other value gets the yuan sign in front, e.g.
            // 19.9 becomes ￥19.9.
            txtPresentPrice.setText(entity.getAfterCouponPrice() == null?
                    "":"￥" + entity.getAfterCouponPrice());
            txtOriginPrice.setText(entity.getOriginalPrice() == null?
                    "":"￥" + entity.getOriginalPrice());
            // The original price is struck through only when it differs from the after-coupon
            // price, e.g. 29.9 against 19.9. Only the strike-through flag is added or removed;
            // the other paint flags are kept.
            if(entity.getOriginalPrice() != null && !entity.getOriginalPrice().equals(entity.getAfterCouponPrice())){
                txtOriginPrice.getPaint().setStrikeThruText(true);
            }else {
                txtOriginPrice.getPaint().setStrikeThruText(false);
            }
            // The label is filled here and hidden below when the amount is null or exactly the
            // string "0". A value such as "0.0" does not match, so the label stays visible.
            txtCoupons.setText(entity.getCouponMoney() + "元优惠券");
            txtPrize.setText(entity.getUserRebate() == null?
                    "" : "赠￥" + entity.getUserRebate());
            if("0".equals(entity.getCouponMoney()) || entity.getCouponMoney() == null){
                txtCoupons.setVisibility(View.GONE);
            }else {
                txtCoupons.setVisibility(View.VISIBLE);
            }
            // The rebate label follows the same rule: only null or the exact string "0" hides it.
            if("0".equals(entity.getUserRebate()) || entity.getUserRebate() == null){
                txtPrize.setVisibility(View.GONE);
            }else {
                txtPrize.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * interface
     */
    public interface toDetailClickListener{
        void onToDatailClick();
    }

    public interface onCloseClickListener{
        void onCloseCLick();
    }

    /**
     * init view
     */
    private void initView() {
        // Each lookup depends on the layout set in onCreate having this id.
        impProduct = (SimpleDraweeView) findViewById(R.id.img_product);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtCoupons = (TextView) findViewById(R.id.txt_coupons);
        txtPrize = (TextView) findViewById(R.id.txt_prize);
        txtPresentPrice = (TextView) findViewById(R.id.txt_present_price);
        txtOriginPrice = (TextView) findViewById(R.id.txt_origin_price);
        btnToDetail = (Button) findViewById(R.id.btn_to_detail);
        layClose = (RelativeLayout)findViewById(R.id.lay_close);
    }

    /**
     * set data
     * @param entity
     */
    public void setGoodData(GoodsEntity entity){
        // The entity is only stored here; the views are filled from it in onCreate, so a call
        // after the dialog was first shown does not refresh them.
        this.entity =entity;
    }

    /**
     * set listener
     * @param toDetailClickListener
     */
    public void setToDetailClickListener(toDetailClickListener toDetailClickListener){
        this.toDetailClickListener = toDetailClickListener;
    }

    /**
     * set onclose listener
     * @param onCloseClickListener
     */
    public void setOnCloseClickListener(onCloseClickListener onCloseClickListener){
        this.onCloseClickListener = onCloseClickListener;
    }


}
