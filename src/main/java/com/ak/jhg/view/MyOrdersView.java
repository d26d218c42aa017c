package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.CommissionOrder;

import java.util.List;

/**
 * page, size and status come back with each order list, next to three separate success callbacks.
 */
public interface MyOrdersView extends View {
    /**
     * 设置页面参数
     * @param page
     * @param size
     * @param status
     * @param orderPos
     */
    void setUserOrderInfoList(int page, int size, int status, List<CommissionOrder> orderPos);
    /**
     * 申请退款成功
     */
    void applyRefundSuccess();
    /**
     * 确认收货,刷新资源
     */
    void confirmZyOrder();
    /**
     * 取消订单成功
     */
    void cancelSuccess();
}
