/*
 * Binds TbAuthModel to TbHomeView, with no requests of its own and an empty destroy hook.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.TbAuthModel;
import com.ak.jhg.view.TbHomeView;

public class TbHomePresenter extends BasePresenter<TbAuthModel, TbHomeView> {


    @Override
    protected void onViewDestroy() {

    }
}
