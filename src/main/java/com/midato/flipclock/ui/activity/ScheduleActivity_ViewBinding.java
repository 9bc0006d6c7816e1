/*
 * Connects a ScheduleActivity to its layout. The constructor finds the timetable frame, the
 * background image, the add buttons, the header row and the avatar view. It also finds a
 * container, a label and a date label for each weekday, and assigns all of them to the activity's
 * fields. Five views forward clicks through debouncing listeners to the one onViewClicked method:
 * the week-of-term button, the top add icon, the avatar, and the top back and setting icons. The
 * last two have no field of their own. Their views are kept here so unbind can remove the
 * listeners after clearing the fields; unbind may run only once.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.CircularView;

public class ScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private ScheduleActivity target;

  /**
   * There is one field per click source, each kept only so unbind can detach its listener.
   */
  private View view7f08078c;

  private View view7f080189;

  private View view7f0800ff;

  private View view7f08018a;

  private View view7f08018b;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of another class, throws at bind time with
    // the field named in the message.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_timetable, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_week_of_term, "field 'mWeekOfTermTextView' and method 'onViewClicked'");
    // The tv_week_of_term view is cast to Button, so the layout must declare a Button or a
    // subclass of it at that id.
    target.mWeekOfTermTextView = Utils.castView(view, R.id.tv_week_of_term, "field 'mWeekOfTermTextView'", Button.class);
    view7f08078c = view;
    // Clicks are debounced and then passed on with the clicked view. onViewClicked must therefore
    // branch on the view id to tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_main, "field 'mBgImageView'", ImageView.class);
    target.mAddImgBtn = Utils.findRequiredViewAsType(source, R.id.img_btn_add, "field 'mAddImgBtn'", ImageButton.class);
    target.headerClassNumLl = Utils.findRequiredViewAsType(source, R.id.ll_header_class_num, "field 'headerClassNumLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_top_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_top_add, "field 'imgAdd'", ImageView.class);
    view7f080189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_head, "field 'cvHead' and method 'onViewClicked'");
    target.cvHead = Utils.castView(view, R.id.cv_head, "field 'cvHead'", CircularView.class);
    view7f0800ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Seven containers, seven weekday labels and seven date labels, Monday to Sunday, are bound in
    // matching groups.
    target.llMon = Utils.findRequiredViewAsType(source, R.id.ll_mon, "field 'llMon'", LinearLayout.class);
    target.llTues = Utils.findRequiredViewAsType(source, R.id.ll_tues, "field 'llTues'", LinearLayout.class);
    target.llWed = Utils.findRequiredViewAsType(source, R.id.ll_wed, "field 'llWed'", LinearLayout.class);
    target.llThur = Utils.findRequiredViewAsType(source, R.id.ll_thur, "field 'llThur'", LinearLayout.class);
    target.llFri = Utils.findRequiredViewAsType(source, R.id.ll_fri, "field 'llFri'", LinearLayout.class);
    target.llSat = Utils.findRequiredViewAsType(source, R.id.ll_sat, "field 'llSat'", LinearLayout.class);
    target.llSun = Utils.findRequiredViewAsType(source, R.id.ll_sun, "field 'llSun'", LinearLayout.class);
    target.tvMon = Utils.findRequiredViewAsType(source, R.id.tv_mon, "field 'tvMon'", TextView.class);
    target.tvTues = Utils.findRequiredViewAsType(source, R.id.tv_tues, "field 'tvTues'", TextView.class);
    target.tvWed = Utils.findRequiredViewAsType(source, R.id.tv_wed, "field 'tvWed'", TextView.class);
    target.tvThur = Utils.findRequiredViewAsType(source, R.id.tv_thur, "field 'tvThur'", TextView.class);
    target.tvFri = Utils.findRequiredViewAsType(source, R.id.tv_fri, "field 'tvFri'", TextView.class);
    target.tvSat = Utils.findRequiredViewAsType(source, R.id.tv_sat, "field 'tvSat'", TextView.class);
    target.tvSun = Utils.findRequiredViewAsType(source, R.id.tv_sun, "field 'tvSun'", TextView.class);
    target.tvMonDate = Utils.findRequiredViewAsType(source, R.id.tv_mon_date, "field 'tvMonDate'", TextView.class);
    target.tvTuesDate = Utils.findRequiredViewAsType(source, R.id.tv_tues_date, "field 'tvTuesDate'", TextView.class);
    target.tvWedDate = Utils.findRequiredViewAsType(source, R.id.tv_wed_date, "field 'tvWedDate'", TextView.class);
    target.tvThurDate = Utils.findRequiredViewAsType(source, R.id.tv_thur_date, "field 'tvThurDate'", TextView.class);
    target.tvFriDate = Utils.findRequiredViewAsType(source, R.id.tv_fri_date, "field 'tvFriDate'", TextView.class);
    target.tvSatDate = Utils.findRequiredViewAsType(source, R.id.tv_sat_date, "field 'tvSatDate'", TextView.class);
    target.tvSunDate = Utils.findRequiredViewAsType(source, R.id.tv_sun_date, "field 'tvSunDate'", TextView.class);
    // The back and setting icons get click handlers only; no field on the activity holds them.
    view = Utils.findRequiredView(source, R.id.img_top_back, "method 'onViewClicked'");
    view7f08018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_top_setting, "method 'onViewClicked'");
    view7f08018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields makes a second unbind throw at the check above.
    this.target = null;

    // Setting the fields to null stops the activity from holding these views once it is unbound.
    target.mFrameLayout = null;
    target.mWeekOfTermTextView = null;
    target.mBgImageView = null;
    target.mAddImgBtn = null;
    target.headerClassNumLl = null;
    target.imgAdd = null;
    target.cvHead = null;
    target.llMon = null;
    target.llTues = null;
    target.llWed = null;
    target.llThur = null;
    target.llFri = null;
    target.llSat = null;
    target.llSun = null;
    target.tvMon = null;
    target.tvTues = null;
    target.tvWed = null;
    target.tvThur = null;
    target.tvFri = null;
    target.tvSat = null;
    target.tvSun = null;
    target.tvMonDate = null;
    target.tvTuesDate = null;
    target.tvWedDate = null;
    target.tvThurDate = null;
    target.tvFriDate = null;
    target.tvSatDate = null;
    target.tvSunDate = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which
    // captures the activity.
    view7f08078c.setOnClickListener(null);
    view7f08078c = null;
    view7f080189.setOnClickListener(null);
    view7f080189 = null;
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
    view7f08018a.setOnClickListener(null);
    view7f08018a = null;
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
  }
}
