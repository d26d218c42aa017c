/*
 * Ties ProfitModel to ProfitView through BasePresenter, adding no requests and no cleanup of its
 * own.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.ProfitModel;
import com.ak.jhg.view.ProfitView;

/**
 * 收益
 */
public class ProfitPresenter extends BasePresenter<ProfitModel, ProfitView> {
    @Override
    protected void onViewDestroy() {

    }
}
