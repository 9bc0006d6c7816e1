/*
 * Binds the four reply-row views of SquareDetailReplayAdapter.ViewHolder by id and type when
 * constructed, and nulls those fields again on unbind.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.CircularView;

public class SquareDetailReplayAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind is detected.
     */
    private SquareDetailReplayAdapter.ViewHolder target;

    public SquareDetailReplayAdapter$ViewHolder_ViewBinding(SquareDetailReplayAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name
        // appears in the error raised when it does not.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_reply_head, "field 'imgHead'", CircularView.class);
        target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'tvCommentName'", TextView.class);
        target.tv_username_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_username_content'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SquareDetailReplayAdapter.ViewHolder target = this.target;
        // Because target is cleared first, a second unbind fails immediately instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.tvCommentName = null;
        target.tv_username_content = null;
        target.tvTime = null;
    }
}
