package com.ak.jhg.entity;

import java.util.List;

/**
 * Detail of a self-run (ziying) goods item: its banner and detail pictures and its skus.
 */
public class ZiyingGoodsEntity {
    private List<BannerImg> bannerImgs;
    private List<DetailImg> detailImgs;
    private List<Sku> skus;

    public List<BannerImg> getBannerImgs() {
        return bannerImgs;
    }

    public void setBannerImgs(List<BannerImg> bannerImgs) {
        this.bannerImgs = bannerImgs;
    }

    public List<DetailImg> getDetailImgs() {
        return detailImgs;
    }

    public void setDetailImgs(List<DetailImg> detailImgs) {
        this.detailImgs = detailImgs;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }
}
