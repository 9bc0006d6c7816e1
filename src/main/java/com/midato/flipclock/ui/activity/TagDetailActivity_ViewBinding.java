/*
 * Connects TagDetailActivity's annotated fields and its onViewClicked method to views from a
 * layout. The constructor looks up each required view by id, stores it in the target's field, and
 * puts debounced click listeners on the two title icons and the new-post button, all forwarding to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and it can run only
 * once because it also clears target.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TagDetailActivity_ViewBinding implements Unbinder {
  private TagDetailActivity target;

  /**
   * References kept only so unbind can remove the click listeners it set.
   */
  private View imgBackView;

  private View imgScanView;

  private View btnNewCircleView;

  @UiThread
  public TagDetailActivity_ViewBinding(TagDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagDetailActivity_ViewBinding(final TagDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", SwipeRecyclerView.class);
    target.tvBlackTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_text, "field 'tvBlackTitle'", TextView.class);
    target.rlMerger = Utils.findRequiredViewAsType(source, R.id.rl_merger, "field 'rlMerger'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.iv_title_left, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap can't fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_left_first, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.iv_title_left_first, "field 'imgScan'", ImageView.class);
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_circle_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_new_first_circle, "field 'btnNewCircle' and method 'onViewClicked'");
    target.btnNewCircle = Utils.castView(view, R.id.btn_new_first_circle, "field 'btnNewCircle'", Button.class);
    btnNewCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TagDetailActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvBlackTitle = null;
    target.rlMerger = null;
    target.rlTitle = null;
    target.imgBack = null;
    target.imgScan = null;
    target.llEmpty = null;
    target.btnNewCircle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
    btnNewCircleView.setOnClickListener(null);
    btnNewCircleView = null;
  }
}
