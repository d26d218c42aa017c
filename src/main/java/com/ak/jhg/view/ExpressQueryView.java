package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.ExpressData;
import com.ak.jhg.entity.ExpressEntity;

import java.util.List;

/**
 * setData pairs the trace list with a code string; the courier list arrives separately.
 */
public interface ExpressQueryView extends View {
    /**
     * 设置物流信息
     * @param traces
     * @param code
     */
    void setData(List<ExpressData.Detail> traces,String code);
    /**
     * 显示快递列表
     * @param data
     */
    void setExpressList(List<ExpressEntity> data);
}
