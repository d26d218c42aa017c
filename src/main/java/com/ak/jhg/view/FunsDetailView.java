/*
 * Adds to View three callbacks: one for a UserSimpleInfo profile, one for the Province list used
 * by an area picker, and one with no arguments for when setting the area succeeds. The picker
 * callback matches the one in the address views.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.Province;
import com.ak.jhg.entity.UserSimpleInfo;

import java.util.List;

public interface FunsDetailView extends View {
    /**
     * 显示基本资料
     * @param userSimpleInfo
     */
    void setUserSimpleInfo(UserSimpleInfo userSimpleInfo);
    /**
     * 显示地址选择器
     * @param provinces
     */
    void showView(List<Province> provinces);
    /**
     * 设置地区成功
     */
    void setAreaSuccess();
}
