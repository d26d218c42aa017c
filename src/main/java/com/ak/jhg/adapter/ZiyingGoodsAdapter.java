/*
 * Renders a goods detail page as one RecyclerView. Row 0 is an image banner built from the
 * BannerImg URLs, and every later row shows one DetailImg in a SimpleDraweeView. getItemViewType
 * fixes position 0 as the banner, so row n maps to detailImgList index n-1, and getItemCount adds
 * one row for the banner. The two lists come from the constructor or are replaced together by
 * setBannerData, which redraws everything. Banner pages are Fresco views with rounded corners,
 * supplied through a custom ImageLoader.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.entity.BannerImg;
import com.ak.jhg.entity.DetailImg;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZiyingGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0为Banner，1为图片
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_IMG = 1;
    private Context context;
    private List<BannerImg> bannerImgsList;
    private List<DetailImg> detailImgList;

    /**
     * @param context        上下文
     * @param detailImgList 图片数据
     */
    public ZiyingGoodsAdapter(Context context, List<BannerImg> bannerImgsList, List<DetailImg> detailImgList) {
        this.context = context;
        this.bannerImgsList = bannerImgsList;
        this.detailImgList = detailImgList;
    }

    //网格布局时每个item占1列
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is adjusted, and then every position takes a single span, the
        // banner included. Other layout managers are left untouched.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1; //占1列
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The type comes from getItemViewType, so only position 0 inflates home_banner and every
        // other position inflates img_layout.
        if (viewType == TYPE_BANNER) {
            return new BannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_banner, viewGroup, false));
        } else {
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.img_layout, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);

        // 改变高度
        viewHolder.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

        if (viewHolder instanceof BannerViewHolder) {
            List<String> imgUrlList = new ArrayList<>();
            // The banner is configured only when at least one image exists. A null or empty banner
            // list hides the banner view with GONE, while its row still occupies position 0.
            if (bannerImgsList != null && bannerImgsList.size() > 0) {
                for (BannerImg bannerImg : bannerImgsList) {
                    imgUrlList.add(bannerImg.getImgUrl());
                }
                ((BannerViewHolder) viewHolder).mXBanner.setVisibility(View.VISIBLE);
                //设置banner样式
                ((BannerViewHolder) viewHolder).mXBanner.setBannerStyle(1);
                //设置图片集合
                ((BannerViewHolder) viewHolder).mXBanner.setImages(imgUrlList);
                ((BannerViewHolder) viewHolder).mXBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The path is one of the URL strings collected above, parsed into a Uri
                        // for the Fresco view to load.
                        imageView.setImageURI(Uri.parse((String) path));
                    }

                    @Override
                    public ImageView createImageView(Context context) {
                        // Each banner page is a new SimpleDraweeView whose hierarchy rounds its
                        // corners by a radius of 10.
                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setCornersRadius(10);
                        GenericDraweeHierarchy genericDraweeHierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                                .build();
                        genericDraweeHierarchy.setRoundingParams(roundingParams);
                        simpleDraweeView.setHierarchy(genericDraweeHierarchy);
                        return simpleDraweeView;
                    }
                });
                //设置banner动画效果
                ((BannerViewHolder) viewHolder).mXBanner.setBannerAnimation(Transformer.DepthPage);
                //设置自动轮播
                ((BannerViewHolder) viewHolder).mXBanner.isAutoPlay(true);
                //设置轮播时间
                ((BannerViewHolder) viewHolder).mXBanner.setDelayTime(3000);
                //设置指示器位置（当banner模式中有指示器时）
                ((BannerViewHolder) viewHolder).mXBanner.setIndicatorGravity(6);
                //banner设置方法全部调用完毕时最后调用
                ((BannerViewHolder) viewHolder).mXBanner.start();
            } else {
                ((BannerViewHolder) viewHolder).mXBanner.setVisibility(View.GONE);
            }
        } else {

            // Position 0 is the banner, so position 3 reads detailImgList index 2. Rows past 0
            // exist only when detailImgList is non-null, because getItemCount returns 1 when only
            // banner data is present.
            Uri uri = Uri.parse(detailImgList.get(position - 1).getImgUrl());
            ((ImageViewHolder) viewHolder).rvImg.setImageURI(uri);
        }
    }

    @Override
    public int getItemCount() {
        // With both lists the count is details plus one banner, so 4 details give 5 rows. With
        // details only it is also details plus the hidden banner row. With banner only it is 1,
        // and with neither it is 0.
        if (bannerImgsList != null && detailImgList != null) {
            return detailImgList.size() + 1;
        } else if (bannerImgsList == null && detailImgList == null) {
            return 0;
        } else if (bannerImgsList == null) {
            if (detailImgList != null) {
                return detailImgList.size() + 1;
            }
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 根据position改变获取不同的item类型
     *
     * @param position 索引
     * @return 返回item元素类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only the first row is the banner, whether or not banner data exists.
        return position == 0 ? TYPE_BANNER : TYPE_IMG;
    }

    /**
     * banner对应的viewHolder
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public Banner mXBanner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            mXBanner = itemView.findViewById(R.id.xbanner);
        }
    }

    /**
     * item对应的viewHolder
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * The field can read itemView because Java runs field initialisers after super(itemView)
         * has returned.
         */
        private SimpleDraweeView rvImg = itemView.findViewById(R.id.img);

        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 设置banner图片与详情图片数据并刷新
     */
    public void setBannerData(List<BannerImg> bannerImgsList, List<DetailImg> imgList) {
        // Both lists are replaced as given, and either may be null. The whole list is then
        // redrawn, which also rebuilds the banner.
        this.detailImgList = imgList;
        this.bannerImgsList = bannerImgsList;
        notifyDataSetChanged();
    }
}
