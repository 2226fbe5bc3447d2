package com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brabeno.app.fragment.BaseFragment;

import java.util.Observer;

import butterknife.ButterKnife;

/**
 * A page of the door flow screen that loads its data only when it is first shown. The subclass
 * gives its layout (setContentView), sets up its views once they are bound (initViews) and loads
 * (lazyLoad); it also observes the screen's search and tab notices (update).
 */
public abstract class LazyLoadFragment extends BaseFragment implements Observer {

    /** True once the view exists and initViews has run. */
    private boolean isPrepared;
    /** True once lazyLoad has run for the current view. */
    private boolean isLoaded;

    protected abstract int setContentView();

    protected abstract void initViews();

    protected abstract void lazyLoad();

    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, mView);
        initViews();
        isPrepared = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLoad();
        }
    }

    private void tryLoad() {
        if (isPrepared && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets loaded again when it is shown.
        isPrepared = false;
        isLoaded = false;
        ButterKnife.unbind(this);
    }
}
