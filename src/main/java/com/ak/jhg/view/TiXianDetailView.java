/*
 * Adds to View one callback that gets a list of UserWalletRecord entries to display.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.UserWalletRecord;

import java.util.List;

public interface TiXianDetailView extends View {
    /**
     * 显示提现记录
     * @param data
     */
    void setData(List<UserWalletRecord> data);
}
