/*
 * Base activity that builds a presenter when the activity is created, gives it a model and a view
 * from the subclass factories, and destroys it when the activity is destroyed. It also owns one
 * progress dialog fragment and an ACache for this activity.
 */
package com.ak.jhg.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ak.jhg.fragment.ProgressDialogFragment;
import com.ak.jhg.utils.ACache;

public abstract class BaseMvpActivity<M extends Model, V extends View, P extends BasePresenter> extends AppCompatActivity implements BaseMvp<M, V, P> {
    protected P presenter;
    protected Context mContext;
    /**
     * One dialog instance is created with the activity and reused; the helpers below only show or
     * dismiss it.
     */
    protected ProgressDialogFragment progress = new ProgressDialogFragment();
    protected ACache mAcache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so subclasses call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        mAcache = ACache.get(mContext);
        // A subclass may return null to skip the presenter; then neither createModel nor
        // createView is called.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.registerModel(createModel());
            presenter.registerView(createView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's weak view reference and runs its onViewDestroy hook.
        if (presenter != null)
            presenter.destroy();
    }

    protected void showProgressDialog(){
        // Calling show() on a fragment that is already added throws, so a visible or already added
        // dialog is left as is. Pending transactions run first so an earlier show counts as added.
        getSupportFragmentManager().executePendingTransactions();
        if(progress!=null && (progress.isAdded() || progress.getDialog()!=null && progress.getDialog().isShowing())){
            return;
        }
        progress.show(getSupportFragmentManager(),"progress");
    }

    protected void dismissProgressDialog() {
        if(progress!=null && progress.getDialog()!=null && progress.getDialog().isShowing()){
            progress.dismiss();
        }
    }

}
