/*
 * Connects MyHomeSquareActivity's view fields to views found in a source view. It sends clicks
 * from five of them (the back and scan icons, the two message-list labels and the new-circle
 * button) to the target's onViewClicked. The one-argument constructor uses the activity window's
 * decor view as the source. The clickable views are kept in fields so that unbind can detach their
 * listeners. unbind clears every field it set and may run only once.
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

/**
 * Binds MyHomeSquareActivity's fields and click handlers by view id. Every view is required.
 */
public class MyHomeSquareActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
   */
  private MyHomeSquareActivity target;

  /**
   * Click-target views are kept here only so that unbind can remove their listeners; the typed
   * fields on the activity are nulled separately.
   */
  private View imgBackView;

  private View imgScanView;

  private View btnNewCircleView;

  private View tvMsgListView;

  private View tvMsgList1View;

  @UiThread
  public MyHomeSquareActivity_ViewBinding(MyHomeSquareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHomeSquareActivity_ViewBinding(final MyHomeSquareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class; the quoted text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", SwipeRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlMerger = Utils.findRequiredViewAsType(source, R.id.rl_merger, "field 'rlMerger'", RelativeLayout.class);
    target.tvBlackTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_text, "field 'tvBlackTitle'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_circle_empty, "field 'llEmpty'", LinearLayout.class);
    // Each click target is found once, cast into the activity's field, remembered here and given a
    // listener. All five listeners call the same onViewClicked, which has to tell the views apart
    // by id.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.iv_title_left, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // processing the previous one, so a fast double tap runs the handler once.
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
    view = Utils.findRequiredView(source, R.id.tv_msg_list_black, "field 'tvMsgList' and method 'onViewClicked'");
    target.tvMsgList = Utils.castView(view, R.id.tv_msg_list_black, "field 'tvMsgList'", TextView.class);
    tvMsgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_list_white, "field 'tvMsgList1' and method 'onViewClicked'");
    target.tvMsgList1 = Utils.castView(view, R.id.tv_msg_list_white, "field 'tvMsgList1'", TextView.class);
    tvMsgList1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    MyHomeSquareActivity target = this.target;
    // A second call to unbind throws here instead of working on an activity that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.rlTitle = null;
    target.rlMerger = null;
    target.tvBlackTitle = null;
    target.llEmpty = null;
    target.imgBack = null;
    target.imgScan = null;
    target.tvMsgList = null;
    target.tvMsgList1 = null;
    target.btnNewCircle = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
    tvMsgListView.setOnClickListener(null);
    tvMsgListView = null;
    tvMsgList1View.setOnClickListener(null);
    tvMsgList1View = null;
    btnNewCircleView.setOnClickListener(null);
    btnNewCircleView = null;
  }
}
