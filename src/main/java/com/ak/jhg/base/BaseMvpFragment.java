/*
 * Base fragment that follows the activity base. onAttach creates the presenter and registers the
 * model and then the view, and onDetach destroys it. setView supplies the layout id, and init
 * receives the view once it has been created. The fragment copies its user-visible hint into
 * isVisible and owns one progress dialog.
 */
package com.ak.jhg.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ak.jhg.fragment.ProgressDialogFragment;
import com.ak.jhg.utils.ACache;

public abstract class BaseMvpFragment<M extends Model, V extends View, P extends BasePresenter> extends Fragment implements BaseMvp<M, V, P> {
    protected Activity mActivity;
    protected P presenter;
    protected boolean isVisible;
    protected android.view.View view;
    protected ProgressDialogFragment progress = new ProgressDialogFragment();
    protected ACache mAcache;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
        mAcache = ACache.get(mActivity);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.registerModel(createModel());
            presenter.registerView(createView());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If a subclass stored a view in the field, that view is returned as is. Otherwise the
        // layout is inflated with attachToRoot false, because the fragment manager adds the
        // returned view to the container itself.
        if (view == null) {
            return inflater.inflate(setView(), container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after each view creation, so init runs again whenever the fragment's view is
        // recreated.
        init(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null)
            presenter.destroy();
    }

    protected void showProgressDialog(){
        // The isAdded check stops a second show of the same dialog fragment, which would throw.
        if(!progress.isAdded()){
            progress.show(getFragmentManager(),"progress");
        }
    }

    protected void dismissProgressDialog() {
        // Does nothing when the dialog was never shown or is already dismissed.
        if(progress!=null && progress.getDialog()!=null && progress.getDialog().isShowing()){
            progress.dismiss();
        }
    }

    protected abstract void init(android.view.View view);

    protected abstract int setView();
}
