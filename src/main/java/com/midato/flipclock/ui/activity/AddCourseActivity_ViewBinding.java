/*
 * Wires AddCourseActivity's views by id into its fields and hooks seven of them to the activity's
 * onViewClicked through debouncing click listeners. The constructor has to run after the
 * activity's layout is in place, because every lookup is a required one and ButterKnife throws
 * when an id is missing or the view has the wrong type. Each clickable view is also kept in a
 * field of this binding, so that unbind can detach its listener after it has cleared the
 * activity's fields. unbind works once; a second call throws.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

/**
 * Binds AddCourseActivity's form fields and routes its eight click targets to onViewClicked.
 */
public class AddCourseActivity_ViewBinding implements Unbinder {
  private AddCourseActivity target;

  /**
   * view7f08058f and the six fields below each hold one clickable view, kept only so unbind can
   * remove its listener.
   */
  private View view7f08058f;

  private View view7f0807fa;

  private View view7f0807fb;

  private View view7f0807fc;

  private View view7f0807c2;

  private View view7f080587;

  private View view7f0807f8;

  /**
   * Uses the window's decor view as the root to search, so the content view must already be set.
   */
  @UiThread
  public AddCourseActivity_ViewBinding(AddCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCourseActivity_ViewBinding(final AddCourseActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception thrown when the view is absent or of
    // another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_course_title, "field 'tvTitle'", TextView.class);
    target.etCourseName = Utils.findRequiredViewAsType(source, R.id.et_course_name, "field 'etCourseName'", EditText.class);
    target.rvCourseColor = Utils.findRequiredViewAsType(source, R.id.rv_course_color, "field 'rvCourseColor'", RecyclerView.class);
    target.tvNameHint = Utils.findRequiredViewAsType(source, R.id.tv_course_name_hint, "field 'tvNameHint'", TextView.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
    target.etClassRoomName = Utils.findRequiredViewAsType(source, R.id.et_classroom_name, "field 'etClassRoomName'", EditText.class);
    target.etTeacherName = Utils.findRequiredViewAsType(source, R.id.et_teacher_name, "field 'etTeacherName'", EditText.class);
    // The view is looked up once and then cast, because it serves both as the rlConfirm field and
    // as the listener target.
    view = Utils.findRequiredView(source, R.id.rl_confirm, "field 'rlConfirm' and method 'onViewClicked'");
    target.rlConfirm = Utils.castView(view, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
    view7f08058f = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs the re-enable posted by the first click, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The week list is bound as a field only and gets no listener here.
    target.rvWeekTerm = Utils.findRequiredViewAsType(source, R.id.rv_week_of_term, "field 'rvWeekTerm'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cb_all_week, "field 'cbAllWeek' and method 'onViewClicked'");
    target.cbAllWeek = Utils.castView(view, R.id.cb_all_week, "field 'cbAllWeek'", CheckBox.class);
    view7f0807fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_dan_week, "field 'cbDanWeek' and method 'onViewClicked'");
    target.cbDanWeek = Utils.castView(view, R.id.cb_dan_week, "field 'cbDanWeek'", CheckBox.class);
    view7f0807fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_shuang_week, "field 'cbShuangWeek' and method 'onViewClicked'");
    target.cbShuangWeek = Utils.castView(view, R.id.cb_shuang_week, "field 'cbShuangWeek'", CheckBox.class);
    view7f0807fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_x_top lands in the activity's field named view and also forwards clicks.
    view = Utils.findRequiredView(source, R.id.view_x_top, "field 'view' and method 'onViewClicked'");
    target.view = view;
    view7f0807c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_back and ll_class_time have no activity field; the binding's own fields are the only
    // references kept to them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view7f080587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_class_time, "method 'onViewClicked'");
    view7f0807f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls this.target before clearing anything, so a repeated call fails at the check instead of
   * touching fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etCourseName = null;
    target.rvCourseColor = null;
    target.tvNameHint = null;
    target.tvClassTime = null;
    target.etClassRoomName = null;
    target.etTeacherName = null;
    target.rlConfirm = null;
    target.rvWeekTerm = null;
    target.cbAllWeek = null;
    target.cbDanWeek = null;
    target.cbShuangWeek = null;
    target.view = null;

    // Clearing each listener drops the anonymous listeners, which capture the activity, from views
    // that may outlive it.
    view7f08058f.setOnClickListener(null);
    view7f08058f = null;
    view7f0807fa.setOnClickListener(null);
    view7f0807fa = null;
    view7f0807fb.setOnClickListener(null);
    view7f0807fb = null;
    view7f0807fc.setOnClickListener(null);
    view7f0807fc = null;
    view7f0807c2.setOnClickListener(null);
    view7f0807c2 = null;
    view7f080587.setOnClickListener(null);
    view7f080587 = null;
    view7f0807f8.setOnClickListener(null);
    view7f0807f8 = null;
  }
}
