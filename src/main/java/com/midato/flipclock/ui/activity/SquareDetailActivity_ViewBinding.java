/*
 * Binds SquareDetailActivity's layout views to its fields and sends clicks on eight of them to its
 * onViewClicked method, using Butter Knife's Unbinder contract. The constructor finds each view by
 * id under the given root, casts it to the field's type and stores it on the activity. Clickable
 * views are also kept in this object's own fields. unbind reverses this: it clears the activity's
 * fields, detaches each stored listener and drops the references, and it may run only once per
 * instance.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.ui.view.CustomGridview;
import com.midato.flipclock.ui.view.WarpLinearLayout;

public class SquareDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which also marks this binding as cleared.
   */
  private SquareDetailActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can remove their
   * listeners. viewPraiseReplyIcon has no matching activity field at all.
   */
  private View viewSquareHead;

  private View viewSquareFocus;

  private View viewLike;

  private View viewReply;

  private View viewPraiseReply;

  private View viewEmoji;

  private View viewPraiseReplyIcon;

  private View viewSend;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  public SquareDetailActivity_ViewBinding(SquareDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SquareDetailActivity_ViewBinding(final SquareDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cv_square_head, "field 'rvHeader' and method 'onViewClicked'");
    target.rvHeader = Utils.castView(view, R.id.cv_square_head, "field 'rvHeader'", CircularView.class);
    viewSquareHead = view;
    // Every listener here calls the same onViewClicked and passes the clicked view. That view is
    // the only thing that tells the handler which of the eight views fired. Rapid repeated taps
    // are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. The clickable views
    // above use findRequiredView and castView separately because the raw view is also needed to
    // attach the listener.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_square_name, "field 'tvUsername'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_square_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.square_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.square_focus, "field 'tvFocus'", TextView.class);
    viewSquareFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_square_content, "field 'tvContent'", TextView.class);
    target.imgRv = Utils.findRequiredViewAsType(source, R.id.square_img_rv, "field 'imgRv'", RecyclerView.class);
    target.llLable = Utils.findRequiredViewAsType(source, R.id.wll_square_label, "field 'llLable'", WarpLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reply, "field 'llReply' and method 'onViewClicked'");
    target.llReply = Utils.castView(view, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    viewReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tvLikeCount'", TextView.class);
    target.tvReplyCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_number, "field 'tvReplyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_praise_reply, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_praise_reply, "field 'llMore'", LinearLayout.class);
    viewPraiseReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lvComments = Utils.findRequiredViewAsType(source, R.id.rv_square_reply, "field 'lvComments'", RecyclerView.class);
    target.edSendMessage = Utils.findRequiredViewAsType(source, R.id.ed_send_message, "field 'edSendMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onViewClicked'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    viewEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlEmoji = Utils.findRequiredViewAsType(source, R.id.rl_emoji, "field 'rlEmoji'", RelativeLayout.class);
    target.s_ll = Utils.findRequiredViewAsType(source, R.id.s_ll, "field 's_ll'", NestedScrollView.class);
    // viewSoft is bound as a plain View, so no cast is made and any view type at this id is
    // accepted.
    target.viewSoft = Utils.findRequiredView(source, R.id.view_soft, "field 'viewSoft'");
    target.ll_like_grid_view = Utils.findRequiredViewAsType(source, R.id.ll_like_grid_view, "field 'll_like_grid_view'", LinearLayout.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", CustomGridview.class);
    // This icon gets only a click listener and no activity field, so the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_praise_reply, "method 'onViewClicked'");
    viewPraiseReplyIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field. The remaining lines can still reach the
    // activity, while a second unbind sees null and throws.
    SquareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be released even if the activity outlives
    // its layout. Code that reads these fields after unbind gets null.
    target.rvHeader = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.tvFocus = null;
    target.tvContent = null;
    target.imgRv = null;
    target.llLable = null;
    target.llLike = null;
    target.llReply = null;
    target.imgLike = null;
    target.tvLikeCount = null;
    target.tvReplyCount = null;
    target.llMore = null;
    target.lvComments = null;
    target.edSendMessage = null;
    target.tvSend = null;
    target.ivEmoji = null;
    target.rlEmoji = null;
    target.s_ll = null;
    target.viewSoft = null;
    target.ll_like_grid_view = null;
    target.grid_view = null;

    // Each listener captures the activity through the final target parameter. Each one is
    // therefore removed before the view reference is dropped, so no view keeps the activity
    // reachable.
    viewSquareHead.setOnClickListener(null);
    viewSquareHead = null;
    viewSquareFocus.setOnClickListener(null);
    viewSquareFocus = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewReply.setOnClickListener(null);
    viewReply = null;
    viewPraiseReply.setOnClickListener(null);
    viewPraiseReply = null;
    viewEmoji.setOnClickListener(null);
    viewEmoji = null;
    viewPraiseReplyIcon.setOnClickListener(null);
    viewPraiseReplyIcon = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
