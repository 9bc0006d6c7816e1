/*
 * Binds only a click on the view with id ok, routing it to CircleLocationActivity.onViewClicked;
 * no activity fields are set. The view is kept so unbind can remove its listener, and a second
 * unbind throws.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class CircleLocationActivity_ViewBinding implements Unbinder {
    private CircleLocationActivity target;

    private View view7f080506;

    public CircleLocationActivity_ViewBinding(CircleLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CircleLocationActivity_ViewBinding(final CircleLocationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
        view7f080506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CircleLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        view7f080506.setOnClickListener(null);
        view7f080506 = null;
    }
}
