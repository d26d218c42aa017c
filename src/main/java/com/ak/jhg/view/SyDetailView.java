/*
 * Adds to View one callback that takes a UserPeriodStatePo, the same type passed to the user-data
 * callback in LoginView.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.UserPeriodStatePo;

public interface SyDetailView extends View {
    /**
     * 设置用户数据
     * @param userStatableIncomeData
     */
    void setUserDataState(UserPeriodStatePo userStatableIncomeData);
}
