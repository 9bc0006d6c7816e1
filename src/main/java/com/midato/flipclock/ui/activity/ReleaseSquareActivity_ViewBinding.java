/*
 * Connects a ReleaseSquareActivity to its layout. The constructor looks up each required view by
 * id and assigns it to the activity's fields. It also routes clicks on the address row, the tag
 * row and the ok view to the activity's single onViewClicked method. Those three clicked views are
 * kept in their own fields so unbind can detach their listeners later. Build it once the content
 * view is set, and call unbind once when the views are torn down; a second call throws.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class ReleaseSquareActivity_ViewBinding implements Unbinder {
    private ReleaseSquareActivity target;

    private View view7f0804a3;
    private View view7f0804a4;
    private View view7f080506;

    @UiThread
    public ReleaseSquareActivity_ViewBinding(ReleaseSquareActivity target) {
        // With no source given, views are searched from the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseSquareActivity_ViewBinding(final ReleaseSquareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type. A layout change therefore surfaces here rather than as a
        // later null.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_release_circle, "field 'etContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.release_recycler, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_release_address, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = Utils.castView(view, R.id.ll_release_address, "field 'llAddress'", LinearLayout.class);
        view7f0804a3 = view;
        // Each click goes through DebouncingOnClickListener, which drops rapid repeat clicks, and
        // then to onViewClicked. onViewClicked must tell the three sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgAddress = Utils.findRequiredViewAsType(source, R.id.img_address_icon, "field 'imgAddress'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_release_address, "field 'tvAddress'", TextView.class);
        target.imgDeleteAddress = Utils.findRequiredViewAsType(source, R.id.img_delete_address, "field 'imgDeleteAddress'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_release_tag, "field 'llTag' and method 'onViewClicked'");
        target.llTag = Utils.castView(view, R.id.ll_release_tag, "field 'llTag'", LinearLayout.class);
        view7f0804a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_release_tag_name, "field 'tvTagName'", TextView.class);
        target.imgTagDelete = Utils.findRequiredViewAsType(source, R.id.img_tag_delete, "field 'imgTagDelete'", ImageView.class);
        // The ok view gets only a click handler; no field on the activity holds it.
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
        ReleaseSquareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any second unbind fail at the check above.
        this.target = null;

        target.etContent = null;
        target.recyclerView = null;
        target.llAddress = null;
        target.imgAddress = null;
        target.tvAddress = null;
        target.imgDeleteAddress = null;
        target.llTag = null;
        target.tvTagName = null;
        target.imgTagDelete = null;

        // Removing the listeners drops each view's reference to its anonymous listener, which
        // captures the activity.
        view7f0804a3.setOnClickListener(null);
        view7f0804a3 = null;
        view7f0804a4.setOnClickListener(null);
        view7f0804a4 = null;
        view7f080506.setOnClickListener(null);
        view7f080506 = null;
    }
}
