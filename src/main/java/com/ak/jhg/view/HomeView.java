package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.BannerEntity;
import com.ak.jhg.entity.Entry;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.NewUserAct;
import com.ak.jhg.entity.ZeroAct;

import java.util.List;

/**
 * setData delivers banners, entries and both activity objects in one call; goods come separately
 * through setList.
 */
public interface HomeView extends View {
    /**
     * 显示轮播图,tag,新手购及限时购
     * @param banners
     * @param entries
     * @param newUserAct
     * @param zeroAct
     */
    void setData(List<BannerEntity> banners,List<Entry> entries,NewUserAct newUserAct,ZeroAct zeroAct);
    /**
     * 显示商品列表
     * @param goods
     */
    void setList(List<GoodsEntity> goods);
}
