/*
 * Adds to View one callback that takes the AppVersion to show.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.AppVersion;

public interface AboutUsView extends View {
    /**
     * 显示当前版本
     * @param appVersion
     */
    void setVersion(AppVersion appVersion);
}
