/*
 * Links BusinessCardActivity's @BindView fields to views in its layout and sends taps on
 * square_focus to onViewClicked. The one-argument constructor looks the views up under the
 * window's decor view, and each required lookup fails if its id is absent. unbind clears every
 * field and the listener, and works only once: a second call finds target null and throws.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BusinessCardActivity_ViewBinding implements Unbinder {
  private BusinessCardActivity target;

  /**
   * The square_focus view is kept so unbind can remove its click listener.
   */
  private View view2131232258;

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCardActivity_ViewBinding(final BusinessCardActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUsernamePp = Utils.findRequiredViewAsType(source, R.id.tv_username_pp, "field 'tvUsernamePp'", TextView.class);
    target.tvMeetContent = Utils.findRequiredViewAsType(source, R.id.tv_meet_content, "field 'tvMeetContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", SwipeRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.square_focus, "field 'square_focus' and method 'onViewClicked'");
    target.square_focus = Utils.castView(view, R.id.square_focus, "field 'square_focus'", TextView.class);
    view2131232258 = view;
    // The debouncing listener filters out rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvUsernamePp = null;
    target.tvMeetContent = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.square_focus = null;

    view2131232258.setOnClickListener(null);
    view2131232258 = null;
  }
}
