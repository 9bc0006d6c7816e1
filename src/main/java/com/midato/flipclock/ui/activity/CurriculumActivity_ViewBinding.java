/*
 * Binds CurriculumActivity's timetable views: a frame for the table, seven day columns each with a
 * name label and a date label, background and add views, and three click targets. Clicks on the
 * week-of-term button, the replace button and the top back image all go to onViewClicked, which
 * must tell them apart by id. The three clickable views are held here so unbind can detach their
 * listeners. The back image has no field on the activity.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class CurriculumActivity_ViewBinding implements Unbinder {
    private CurriculumActivity target;

    /**
     * Kept only so unbind can clear the listener set on each clickable view.
     */
    private View view7f08078c;
    private View view7f0800b1;
    private View view7f08018a;

    /**
     * Resolves views under the window's decor view, so the content view must be set before this
     * runs.
     */
    public CurriculumActivity_ViewBinding(CurriculumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is absent, so the layout must contain every id used below.
     */
    public CurriculumActivity_ViewBinding(final CurriculumActivity target, View source) {
        this.target = target;

        View view;
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_timetable, "field 'mFrameLayout'", FrameLayout.class);
        // castView requires this view to be a Button, whatever the field name suggests, and throws
        // otherwise.
        view = Utils.findRequiredView(source, R.id.tv_week_of_term, "field 'mWeekOfTermTextView' and method 'onViewClicked'");
        target.mWeekOfTermTextView = Utils.castView(view, R.id.tv_week_of_term, "field 'mWeekOfTermTextView'", Button.class);
        view7f08078c = view;
        // Passes the clicked view through so onViewClicked can switch on its id. Rapid repeat
        // clicks are suppressed by the debouncing base class.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_main, "field 'mBgImageView'", ImageView.class);
        target.mAddImgBtn = Utils.findRequiredViewAsType(source, R.id.img_btn_add, "field 'mAddImgBtn'", ImageButton.class);
        target.headerClassNumLl = Utils.findRequiredViewAsType(source, R.id.ll_header_class_num, "field 'headerClassNumLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_replace, "field 'btnReplace' and method 'onViewClicked'");
        target.btnReplace = Utils.castView(view, R.id.btn_replace, "field 'btnReplace'", Button.class);
        view7f0800b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Seven day containers from Monday to Sunday, then the seven day-name labels and the seven
        // date labels in the same order, so each day has one container, one name label and one
        // date label.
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
        // Only a listener is bound here; the back image is not assigned to any activity field.
        view = Utils.findRequiredView(source, R.id.img_top_back, "method 'onViewClicked'");
        view7f08018a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Allowed once: the target reference is cleared first, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        CurriculumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null so the activity holds no views after unbinding.
        target.mFrameLayout = null;
        target.mWeekOfTermTextView = null;
        target.mBgImageView = null;
        target.mAddImgBtn = null;
        target.headerClassNumLl = null;
        target.btnReplace = null;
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

        // Listeners come off last. Without this, the views would keep the activity reachable
        // through listeners that capture target.
        view7f08078c.setOnClickListener(null);
        view7f08078c = null;
        view7f0800b1.setOnClickListener(null);
        view7f0800b1 = null;
        view7f08018a.setOnClickListener(null);
        view7f08018a = null;
    }
}
