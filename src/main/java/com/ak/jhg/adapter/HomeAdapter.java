/*
 * Fills the home screen list with four fixed header rows followed by a grid of product cards,
 * using banner, entry, welfare and product data handed in by the caller. getItemViewType maps
 * positions 0 to 3 to the search bar, banner carousel, entry grid and activity images, and every
 * later position to a product. onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Product rows read productList at position minus 4, which is why
 * getItemCount adds 4. setBannerData, addData and setmData change the shared fields and then
 * redraw the whole list, while clearData only empties the product list.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.ApplyYysActivity;
import com.ak.jhg.activity.BannerRecommendActivity;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.MessageActivity;
import com.ak.jhg.activity.MyQrCodeActivity;
import com.ak.jhg.activity.SearchGoodsActivity;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.activity.web.PddGoodDetailActivity;
import com.ak.jhg.activity.web.TaoBaoGoodDetailActivity;
import com.ak.jhg.entity.BannerEntity;
import com.ak.jhg.entity.Entry;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.NewUserAct;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.entity.ZeroAct;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts five view types in one RecyclerView. For the header rows the type constants equal their
 * fixed positions: position 0 returns TYPE_ITEM_SEARCH (0) and position 3 returns
 * TYPE_ITEM_ACTIVITY (3).
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM_SEARCH = 0;
    public static final int TYPE_ITEM_BANNER = 1;
    public static final int TYPE_ITEM_MARKET = 2;
    public static final int TYPE_ITEM_ACTIVITY = 3;
    public static final int TYPE_ITEM_PRODUCT_LIST = 4;

    /**
     * Used to start activities from click listeners and to build the banner image views and the
     * entry adapter.
     */
    private Context context;
    /**
     * Banner items whose image URLs feed the carousel in list order, so carousel page n is element
     * n here.
     */
    private List<BannerEntity> mData;
    /**
     * Entry list handed to the nested HomeMarketAdapter each time the entry row is bound.
     */
    private List<Entry> entryList;
    private List<GoodsEntity> productList;
    /**
     * If this object is null or its image URL is empty, the new-user image is hidden.
     */
    private NewUserAct newUserWelfare;
    /**
     * If this object is null or its image URL is empty, the zero-buy image is hidden.
     */
    private ZeroAct zeroWelfare;
    /**
     * Replaced by a new instance on every bind of the entry row.
     */
    private HomeMarketAdapter homeMarketAdapter;
    /**
     * Keeps the given references as they are, so addData later appends into the same list object
     * the caller passed as productList.
     */
    public HomeAdapter(Context context, List<BannerEntity> mData, List<Entry> entryList, NewUserAct newUserWelfare, ZeroAct zeroWelfare, List<GoodsEntity> productList) {
        this.context = context;
        this.mData = mData;
        this.productList = productList;
        this.entryList = entryList;
        this.newUserWelfare = newUserWelfare;
        this.zeroWelfare = zeroWelfare;
    }

    /**
     * Takes effect only when the attached layout manager is a GridLayoutManager. Products then
     * take 2 spans and every header row takes 4, so in a 4-span grid each header fills a row and
     * products sit two per row. For example, positions 4 and 5 share a row and position 6 starts
     * the next one.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager())
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (TYPE_ITEM_PRODUCT_LIST == getItemViewType(position)) {
                                return 2;//商品每项占2格 最大4
                            } else {
                                return 4;
                            }
                        }
                    });
        }
    }

    /**
     * Chooses the layout by view type. Any type other than the four header types, which in
     * practice is TYPE_ITEM_PRODUCT_LIST, falls through to the product card layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_SEARCH) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_search, parent, false));
        } else if (viewType == TYPE_ITEM_BANNER) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner, parent, false));
        } else if (viewType == TYPE_ITEM_MARKET) {
            return new MarketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_market, parent, false));
        } else if (viewType == TYPE_ITEM_ACTIVITY) {
            return new ActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_activity, parent, false));
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_grid, parent, false);
            return new ProductViewHolder(v);
        }
    }

    /**
     * Dispatches on the holder class, which onCreateViewHolder picked from the view type, so each
     * branch below handles exactly one kind of row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);

        if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            viewHolder.layRw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MessageActivity.class));
                }
            });
            // Opens the login screen when the stored "token" preference reads back as an empty
            // string, which is also the default used when none is saved. Otherwise it opens the QR
            // code screen.
            viewHolder.layQr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if("".equals((String) SharedPreferencesUtil.getData("token", ""))){
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        context.startActivity(new Intent(context, MyQrCodeActivity.class));
                    }
                }
            });
            viewHolder.laySearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SearchGoodsActivity.class));
                }
            });

        } else if (holder instanceof BannerViewHolder) {
            List<String> images = new ArrayList<>();
            // With a null or empty banner list the carousel is hidden, and no images, loader or
            // click listener are set.
            if (mData != null && mData.size() > 0) {
                // images keeps mData's order, so the page index the banner reports on a click
                // indexes mData directly.
                for (BannerEntity data : mData) {
                    images.add(data.getImgUrl());
                }
                ((BannerViewHolder) holder).mXBanner.setVisibility(View.VISIBLE);
                ((BannerViewHolder) holder).mXBanner.setBannerStyle(1);
                ((BannerViewHolder) holder).mXBanner.setImages(images);
                ((BannerViewHolder) holder).mXBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // path is one of the URL strings collected in images. setImageURI on the
                        // Fresco view built in createImageView loads it.
                        imageView.setImageURI(Uri.parse((String) path));
                    }

                    @Override
                    public ImageView createImageView(Context context) {
                        // Each carousel page is a Fresco SimpleDraweeView whose hierarchy has a
                        // corner radius of 10, so every page image is drawn with rounded corners.
                        SimpleDraweeView draweeView = new SimpleDraweeView(context);
                        //设置圆角显示
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setCornersRadius(10);
                        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
                        GenericDraweeHierarchy hierarchy = builder.build();
                        hierarchy.setRoundingParams(roundingParams);
                        draweeView.setHierarchy(hierarchy);
                        return draweeView;
                    }
                });
                ((BannerViewHolder) holder).mXBanner.setBannerAnimation(Transformer.DepthPage);
                ((BannerViewHolder) holder).mXBanner.isAutoPlay(true);
                ((BannerViewHolder) holder).mXBanner.setDelayTime(3000);
                ((BannerViewHolder) holder).mXBanner.setIndicatorGravity(6);
                //banner设置方法全部调用完毕时最后调用
                ((BannerViewHolder) holder).mXBanner.start();

                ((BannerViewHolder) holder).mXBanner.setOnBannerListener(new OnBannerListener() {
                    // position is the carousel page index. Only banners whose link type is 1
                    // respond: they open BannerRecommendActivity with the banner's link under the
                    // "type" extra. Taps on any other link type do nothing.
                    @Override
                    public void OnBannerClick(int position) {
                        Intent intent = new Intent();
                        if (mData.get(position).getImgLinkType() != 0 && mData.get(position).getImgLinkType() == 1) {
                            intent.putExtra("type", mData.get(position).getImgLink());
                            intent.setClass(context, BannerRecommendActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                ((BannerViewHolder) holder).mXBanner.setVisibility(View.GONE);
            }
        } else if (holder instanceof MarketViewHolder) {
            // A new 4-column grid manager and a new HomeMarketAdapter are created on every bind,
            // so after setBannerData redraws the list the entry grid shows the current entryList.
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            manager.setOrientation(RecyclerView.VERTICAL);
            ((MarketViewHolder) holder).rvMarket.setLayoutManager(manager);
            homeMarketAdapter = new HomeMarketAdapter(entryList, context);
            ((MarketViewHolder) holder).rvMarket.setAdapter(homeMarketAdapter);
        } else if (holder instanceof ActivityViewHolder) {
            // Each activity image is shown only when its object exists and its URL is non-empty.
            // Both other cases set GONE, so a rebind after the data is gone hides an image that
            // was shown before.
            if (newUserWelfare == null) {
                ((ActivityViewHolder) holder).newPersonImg.setVisibility(View.GONE);
            } else if (newUserWelfare.getImgUrl() != null&&!TextUtils.isEmpty(newUserWelfare.getImgUrl())) {
                ((ActivityViewHolder) holder).newPersonImg.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(newUserWelfare.getImgUrl());
                ((ActivityViewHolder) holder).newPersonImg.setImageURI(uri);
            }else {
                ((ActivityViewHolder) holder).newPersonImg.setVisibility(View.GONE);
            }
            if (zeroWelfare == null) {
                ((ActivityViewHolder) holder).zeroBuy.setVisibility(View.GONE);
            } else if (zeroWelfare.getImgUrl() != null&&!TextUtils.isEmpty(zeroWelfare.getImgUrl())) {
                ((ActivityViewHolder) holder).zeroBuy.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(zeroWelfare.getImgUrl());
                ((ActivityViewHolder) holder).zeroBuy.setImageURI(uri);
            }else {
                ((ActivityViewHolder) holder).zeroBuy.setVisibility(View.GONE);
            }

        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).txtShopName.setText(productList.get(position - 4).getShopName());
            ((ProductViewHolder) holder).txtProductName.setText(productList.get(position - 4).getTitle());
            ((ProductViewHolder) holder).txtSales.setText("销量" + productList.get(position - 4).getSaleCountText());
            ((ProductViewHolder) holder).txtPresentPrice.setText("￥" + productList.get(position - 4).getAfterCouponPrice());

            ((ProductViewHolder) holder).txtOriginPrice.setText("原价" + productList.get(position - 4).getOriginalPrice() + "元");

            // Every product read in this branch uses index position minus 4 because positions 0 to
            // 3 are headers. For example, position 4 shows productList element 0 and position 9
            // shows element 5.
            Uri uri = Uri.parse(productList.get(position - 4).getImgUrl());
            ((ProductViewHolder) holder).imgProduct.setImageURI(uri);
            // The mall logo is loaded through GlideImageLoader rather than Fresco, and only when
            // its URL is not the empty string.
            if (!"".equals(productList.get(position - 4).getMallPlatLogoUrl())) {
                new GlideImageLoader().displayImage(context, productList.get(position - 4).getMallPlatLogoUrl(), ((ProductViewHolder) holder).imgShop);
            }
            // Only the strike-through flag is toggled, so the other paint flags stay. The else branch
            // clears it because a recycled view would otherwise keep the strike-through from an
            // earlier product.
            if (!productList.get(position - 4).getOriginalPrice().equals(productList.get(position - 4).getAfterCouponPrice())) {
                ((ProductViewHolder) holder).txtOriginPrice.getPaint().setStrikeThruText(true);
            } else {
                ((ProductViewHolder) holder).txtOriginPrice.getPaint().setStrikeThruText(false);
            }
            ((ProductViewHolder) holder).txtCoupons.setText(productList.get(position - 4).getCouponMoney() + "元优惠券");
            ((ProductViewHolder) holder).txtPrize.setText(productList.get(position - 4).getUserRebate() == null ? "" : "赠￥" + productList.get(position - 4).getUserRebate());
            // The coupon label is hidden when the coupon amount is null or the string "0", and
            // shown for any other value.
            if (productList.get(position - 4).getCouponMoney() == null || "0".equals(productList.get(position - 4).getCouponMoney())) {
                ((ProductViewHolder) holder).txtCoupons.setVisibility(View.GONE);
            } else {
                ((ProductViewHolder) holder).txtCoupons.setVisibility(View.VISIBLE);
            }
            // Visibility of the original-price label follows the user rebate value: it is hidden
            // when the rebate is null or the string "0" and shown otherwise.
            if (productList.get(position - 4).getUserRebate() == null || "0".equals(productList.get(position - 4).getUserRebate())) {
                ((ProductViewHolder) holder).txtOriginPrice.setVisibility(View.GONE);
            } else {
                ((ProductViewHolder) holder).txtOriginPrice.setVisibility(View.VISIBLE);
            }
            // The stored "userInfo" JSON is parsed again on every product bind. txtTumama is shown
            // only when parsing yields a user whose org code is "tumama" and whose
            // getEsYunyingshang() is not 2. In every other case it is hidden.
            UserInfo userInfo = GsonUtils.fromJson((String)SharedPreferencesUtil.getData("userInfo", ""), UserInfo.class);
            if(userInfo!=null){
                if("tumama".equals(userInfo.getUser().getBtOrgCode())){
                    if (userInfo.getEsYunyingshang() != 2) {
                        ((ProductViewHolder) holder).txtTumama.setVisibility(View.VISIBLE);
                    } else {
                        ((ProductViewHolder) holder).txtTumama.setVisibility(View.GONE);
                    }
                }else {
                    ((ProductViewHolder) holder).txtTumama.setVisibility(View.GONE);
                }
            }else {
                ((ProductViewHolder) holder).txtTumama.setVisibility(View.GONE);
            }

            ((ProductViewHolder) holder).txtTumama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ApplyYysActivity.class));
                }
            });

            ((ProductViewHolder) holder).layItem.setOnClickListener(new View.OnClickListener() {
                // The listener reads productList only when tapped, using the position captured at
                // bind time. It does nothing unless ClickUtils.isFastClick() returns true.
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick()) {
                        Intent intent = new Intent();
                        GoodsEntity entity = productList.get(position - 4);
                        // Routes by mall code. "pinduoduo" opens the PDD detail screen and
                        // "jingdong" opens the JD screen. Any other code, including an unknown
                        // one, opens the Taobao screen.
                        if (entity.getMallPlatCode().equals("pinduoduo")) {
                            intent.setClass(context, PddGoodDetailActivity.class);
                        } else if (entity.getMallPlatCode().equals("jingdong")) {
                            intent.setClass(context, JdGoodDetailActivity.class);
                        } else {
                            intent.setClass(context, TaoBaoGoodDetailActivity.class);
                        }
                        // The whole entity is passed as the "good" extra, so GoodsEntity has to be
                        // Serializable or Parcelable for this putExtra call.
                        intent.putExtra("good", entity);
                        context.startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * The four header rows are always counted, so a null or empty product list still shows all
     * headers.
     */
    @Override
    public int getItemCount() {
        return (productList != null) ? productList.size() + 4 : 4;
    }

    /**
     * Replaces all header data at once and redraws every row, product rows included.
     */
    public void setBannerData(List<BannerEntity> mData, List<Entry> entryList, NewUserAct newUserWelfare, ZeroAct zeroWelfare) {
        this.mData = mData;
        this.entryList = entryList;
        this.newUserWelfare = newUserWelfare;
        this.zeroWelfare = zeroWelfare;
        notifyDataSetChanged();
    }

    /**
     * Creates the product list on first use and appends the new items in order. A null argument
     * adds nothing but still triggers a full redraw.
     */
    public void addData(List<GoodsEntity> goodsEntityList) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        if (goodsEntityList != null) {
            for (GoodsEntity goodsEntity : goodsEntityList) {
                productList.add(goodsEntity);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Swaps in the new product list only when a list already exists. If productList is null the
     * argument is ignored and only the redraw happens.
     */
    public void setmData(List<GoodsEntity> mData) {
        if (productList != null) {
            productList = mData;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the product list in place without notifying the RecyclerView, so a later notify, for
     * example through addData, is needed before the screen matches the data.
     */
    public void clearData() {
        productList.clear();
    }


    /**
     * Positions 0 to 3 map to the header types in order, and every higher position maps to a
     * product.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_SEARCH;
        } else if (position == 1) {
            return TYPE_ITEM_BANNER;
        } else if (position == 2) {
            return TYPE_ITEM_MARKET;
        } else if (position == 3) {
            return TYPE_ITEM_ACTIVITY;
        } else {
            return TYPE_ITEM_PRODUCT_LIST;
        }
    }

    /**
     * Holder for the search row. onBindViewHolder attaches click listeners to layRw, layQr and
     * laySearch.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout laySearch;
        public ImageView imgRw;
        public ImageView imgMyQr;
        public RelativeLayout layRw;
        public RelativeLayout layQr;

        public ImageViewHolder(View view) {
            super(view);
            laySearch = view.findViewById(R.id.lay_search);
            imgRw = view.findViewById(R.id.img_rw);
            imgMyQr = view.findViewById(R.id.img_my_qr);
            layRw = view.findViewById(R.id.lay_rw);
            layQr = view.findViewById(R.id.lay_qr_info);
        }
    }

    /**
     * Holder for the carousel row. All banner setup happens in onBindViewHolder.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public Banner mXBanner;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            mXBanner = view.findViewById(R.id.xbanner);
        }
    }

    /**
     * Holder for the two activity images. Both are Fresco views, so they take the URI passed to
     * setImageURI.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView newPersonImg;
        public SimpleDraweeView zeroBuy;


        public ActivityViewHolder(@NonNull View view) {
            super(view);
            newPersonImg = view.findViewById(R.id.img_new_person_prize);
            zeroBuy = view.findViewById(R.id.img_zero_buy);
        }
    }

    /**
     * Holder for the entry grid row. The nested RecyclerView gets its layout manager and adapter
     * at bind time.
     */
    public class MarketViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvMarket;

        public MarketViewHolder(@NonNull View view) {
            super(view);
            rvMarket = view.findViewById(R.id.rv_market);

        }
    }

    /**
     * Holder for one product card. imgProduct is a Fresco view loaded by URI, while imgShop is
     * filled through GlideImageLoader.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProductName;
        public TextView txtShopName;
        public TextView txtSales;
        public TextView txtPresentPrice;
        public TextView txtOriginPrice;
        public ImageView imgShop;

        public TextView txtCoupons;
        public TextView txtPrize;
        public LinearLayout layItem;
        public TextView txtTumama;
        SimpleDraweeView imgProduct;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.lay_item);
            imgProduct = itemView.findViewById(R.id.img_product);
            imgShop = itemView.findViewById(R.id.img_shop);
            txtProductName = itemView.findViewById(R.id.txt_product_name);
            txtShopName = itemView.findViewById(R.id.txt_shop_name);
            txtPresentPrice = itemView.findViewById(R.id.txt_present_price);
            txtSales = itemView.findViewById(R.id.txt_sales);
            txtCoupons = itemView.findViewById(R.id.txt_coupons);
            txtPrize = itemView.findViewById(R.id.txt_prize);
            txtOriginPrice = itemView.findViewById(R.id.txt_origin_price);
            txtTumama = itemView.findViewById(R.id.txtTumama);
        }
    }
}
