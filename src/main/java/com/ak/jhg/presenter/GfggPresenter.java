/*
 * Ties GfggModel to GfggView; it makes no requests and its destroy hook is empty.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.GfggModel;
import com.ak.jhg.view.GfggView;

public class GfggPresenter extends BasePresenter<GfggModel,GfggView> {
    @Override
    protected void onViewDestroy() {

    }
}
