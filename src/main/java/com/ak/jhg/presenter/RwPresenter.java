/*
 * Pairs RwModel with RwView via BasePresenter and defines no behaviour beyond an empty destroy
 * hook.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.RwModel;
import com.ak.jhg.view.RwView;

public class RwPresenter extends BasePresenter<RwModel, RwView> {
    @Override
    protected void onViewDestroy() {

    }
}
