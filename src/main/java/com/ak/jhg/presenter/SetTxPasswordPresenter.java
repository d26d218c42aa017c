/*
 * Links SetTxPasswordModel to SetTxPasswordView through BasePresenter, with no requests and an
 * empty destroy hook.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.SetTxPasswordModel;
import com.ak.jhg.view.SetTxPasswordView;

/**
 * 设置提现密码
 */
public class SetTxPasswordPresenter extends BasePresenter<SetTxPasswordModel, SetTxPasswordView> {
    @Override
    protected void onViewDestroy() {

    }
}
