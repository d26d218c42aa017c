/*
 * Binds PersonalInfoModel to YysWxView, with no requests of its own and an empty destroy hook.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.PersonalInfoModel;
import com.ak.jhg.view.YysWxView;

public class YysWxPresenter extends BasePresenter<PersonalInfoModel, YysWxView> {

    @Override
    protected void onViewDestroy() {

    }
}
