/*
 * Adds to View a callback that takes the default UserAddress and one that takes a BuildOrder when
 * order confirmation succeeds.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.BuildOrder;
import com.ak.jhg.entity.UserAddress;

public interface MakeSureOrderView extends View {
    /**
     * 设置默认地址
     * @param userAddress
     */
    void setDefaultAddress(UserAddress userAddress);
    /**
     * 确认成功
     * @param buildOrder
     */
    void buildOrderSuccess(BuildOrder buildOrder);
}
