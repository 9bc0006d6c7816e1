/*
 * Supplies no content view, returning null, and does nothing when lazily loaded.
 */
package com.midato.flipclock.ui.fragment;

import android.view.View;

public class AcrossFragment extends BaseFragment {

    @Override
    protected View setContentView() {
        return null;
    }

    @Override
    protected void lazyLoad() {

    }
}
