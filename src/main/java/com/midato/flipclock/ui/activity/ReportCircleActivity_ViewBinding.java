/*
 * Connects a ReportCircleActivity to its layout by finding the commit button, the counter, the
 * reason grid and the text box by id. Commit clicks go through a debouncing listener to
 * onViewClicked. unbind clears those fields and the button's listener, and may run only once.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.CustomGridview;

public class ReportCircleActivity_ViewBinding implements Unbinder {
    private ReportCircleActivity target;

    private View view7f080095;

    @UiThread
    public ReportCircleActivity_ViewBinding(ReportCircleActivity target) {
        // Uses the decor view as the search root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportCircleActivity_ViewBinding(final ReportCircleActivity target, View source) {
        this.target = target;

        View view;
        // The commit button is both a field and a click source; unbind releases both.
        view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
        target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
        view7f080095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_word_number = Utils.findRequiredViewAsType(source, R.id.tv_word_number, "field 'tv_word_number'", TextView.class);
        target.text_gv = Utils.findRequiredViewAsType(source, R.id.text_gv, "field 'text_gv'", CustomGridview.class);
        target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    }

    @Override
    public void unbind() {
        ReportCircleActivity target = this.target;
        // A repeat unbind fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btCommit = null;
        target.tv_word_number = null;
        target.text_gv = null;
        target.ed_content = null;

        view7f080095.setOnClickListener(null);
        view7f080095 = null;
    }
}
