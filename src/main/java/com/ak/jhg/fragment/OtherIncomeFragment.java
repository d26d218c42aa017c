/*
 * Provides an income screen that only supplies its layout, fragment_other_income: init sets
 * nothing up, createModel and createPresenter return null, the view callbacks do nothing, and
 * createView returns the fragment itself.
 */
package com.ak.jhg.fragment;

import android.view.View;

import com.ak.jhg.R;
import com.ak.jhg.base.BaseMvpFragment;
import com.ak.jhg.model.OtherIncomeModel;
import com.ak.jhg.presenter.OtherIncomePresenter;
import com.ak.jhg.view.OtherIncomeView;

public class OtherIncomeFragment extends BaseMvpFragment<OtherIncomeModel, OtherIncomeView, OtherIncomePresenter> implements OtherIncomeView {

    @Override
    protected void init(View view) {

    }

    @Override
    protected int setView() {
        return R.layout.fragment_other_income;
    }

    @Override
    public OtherIncomeModel createModel() {
        return null;
    }

    @Override
    public OtherIncomePresenter createPresenter() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dissMissProgress() {

    }

    @Override
    public void needLogin() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public OtherIncomeView createView() {
        return this;
    }
}
