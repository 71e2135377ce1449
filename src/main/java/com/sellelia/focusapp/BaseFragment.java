package com.sellelia.focusapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base of the data-binding fragments. The layout is inflated and bound in onCreateView, where
 * initView runs; initData runs in onViewCreated. onVisible/onInvisible follow what the user sees
 * (resume/pause while not hidden, and show/hide through onHiddenChanged); the first onVisible
 * after the view exists calls lazyLoad once.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    public T dataBindingUtil;
    /**
     * isPrepared means the view exists. isLoaded means lazyLoad already ran for this view. isShown
     * is the last state changeVisible applied.
     */
    private boolean isPrepared;
    private boolean isLoaded;
    private boolean isShown;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        dataBindingUtil = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View view = dataBindingUtil.getRoot();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is set before any onResume, so the first onVisible always finds the view ready and
        // can lazy-load.
        isPrepared = true;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is resumed too, so it only becomes visible later through
        // onHiddenChanged.
        if (!isHidden()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A show or hide while paused is caught up by onResume, which checks isHidden itself.
        if (isResumed()) {
            changeVisible(!hidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These are reset so that a new view, for example one back from the back stack, lazy-loads
        // again.
        isPrepared = false;
        isLoaded = false;
        isShown = false;
    }

    private void changeVisible(boolean visible) {
        // This drops repeats such as a pause after a hide, so onVisible and onInvisible strictly
        // alternate.
        if (visible == isShown) {
            return;
        }
        isShown = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** Called each time the fragment becomes visible; loads lazily on the first time. */
    protected void onVisible() {
        if (isPrepared && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    /** Called each time the fragment stops being visible. */
    protected void onInvisible() {
    }

    /** Loading that waits until the fragment is first shown. */
    protected void lazyLoad() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
