/*
 * Binds AcademmicModel to AcademicView through BasePresenter and adds no requests; onViewDestroy
 * does nothing.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.AcademmicModel;
import com.ak.jhg.view.AcademicView;

public class AcademicPresenter extends BasePresenter<AcademmicModel, AcademicView> {

    @Override
    protected void onViewDestroy() {

    }
}
