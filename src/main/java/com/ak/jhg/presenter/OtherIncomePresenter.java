/*
 * Binds OtherIncomeModel to OtherIncomeView with no requests of its own, and view destruction
 * needs no cleanup.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.OtherIncomeModel;
import com.ak.jhg.view.OtherIncomeView;

public class OtherIncomePresenter extends BasePresenter<OtherIncomeModel, OtherIncomeView> {
    @Override
    protected void onViewDestroy() {

    }
}
