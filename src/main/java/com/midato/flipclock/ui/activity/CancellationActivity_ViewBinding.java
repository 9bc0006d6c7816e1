/*
 * Binds CancellationActivity's annotated view fields by looking up each id under a root view.
 * Clicks on the login button, the revoke button and the code text all go to the activity's single
 * onViewClicked method. The three clickable views are kept in fields so that unbind can detach
 * their listeners after nulling the activity's references.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.opensource.svgaplayer.SVGAImageView;

public class CancellationActivity_ViewBinding implements Unbinder {
    private CancellationActivity target;

    private View view7f080096;
    private View view7f080097;
    private View view7f0806cd;

    /**
     * Uses the window's decor view as the root, so the layout must already be set before binding.
     */
    public CancellationActivity_ViewBinding(CancellationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is missing from the layout, and
     * castView throws if the view has another type. A layout change that drops or retypes one of
     * these views therefore fails at bind time, not at first use.
     */
    public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onViewClicked'");
        target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
        view7f080096 = view;
        // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession.
        // onViewClicked tells the three click sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_revoke = Utils.findRequiredViewAsType(source, R.id.ll_revoke, "field 'll_revoke'", LinearLayout.class);
        target.ll_cancelltion = Utils.findRequiredViewAsType(source, R.id.ll_cancelltion, "field 'll_cancelltion'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_revoke, "field 'bt_revoke' and method 'onViewClicked'");
        target.bt_revoke = Utils.castView(view, R.id.bt_revoke, "field 'bt_revoke'", Button.class);
        view7f080097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv__mob_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
        target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
        view7f0806cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
        target.svgaImage = Utils.findRequiredViewAsType(source, R.id.svgaImage, "field 'svgaImage'", SVGAImageView.class);
    }

    /**
     * May run only once: the target is cleared first, so a second call throws. Removing the
     * listeners stops the views from holding the activity through the anonymous listeners.
     */
    @Override
    public void unbind() {
        CancellationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_login = null;
        target.ll_revoke = null;
        target.ll_cancelltion = null;
        target.bt_revoke = null;
        target.tv_phone = null;
        target.tv_code = null;
        target.ed_code = null;
        target.svgaImage = null;

        view7f080096.setOnClickListener(null);
        view7f080096 = null;
        view7f080097.setOnClickListener(null);
        view7f080097 = null;
        view7f0806cd.setOnClickListener(null);
        view7f0806cd = null;
    }
}
