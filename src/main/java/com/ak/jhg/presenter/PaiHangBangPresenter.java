/*
 * Binds PaiHangBangModel to PaiHangBangView with no requests of its own, and view destruction
 * needs no cleanup.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.PaiHangBangModel;
import com.ak.jhg.view.PaiHangBangView;

public class PaiHangBangPresenter extends BasePresenter<PaiHangBangModel, PaiHangBangView> {
    @Override
    protected void onViewDestroy() {

    }
}
