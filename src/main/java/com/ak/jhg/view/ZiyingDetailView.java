package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.BannerImg;
import com.ak.jhg.entity.DetailImg;
import com.ak.jhg.entity.Sku;

import java.util.List;

/**
 * setData passes banner images, detail images and skus together; marking state comes separately
 * through setGoodExist.
 */
public interface ZiyingDetailView extends View {
    /**
     * 是否存在
     * @param isMarked
     */
    void setGoodExist(boolean isMarked);
    /**
     * 显示轮播图、详情图及规格
     * @param bannerImgs
     * @param detailImgs
     * @param skus
     */
    void setData(List<BannerImg> bannerImgs, List<DetailImg> detailImgs, List<Sku> skus);
    /**
     * 收藏
     */
    void sc();
}
