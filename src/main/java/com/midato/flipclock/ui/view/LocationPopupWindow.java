package com.midato.flipclock.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.midato.flipclock.R;

/**
 * Chooser of the installed map apps for navigating to a place. Only the apps passed as installed
 * are listed; tapping one hands the click to the caller (its id tells which: tv_gaode_map,
 * tv_baidu_map, tv_tbmap), who dismisses the popup. "取消" or a tap outside closes it.
 */
public class LocationPopupWindow extends PopupWindow {

    public LocationPopupWindow(Activity activity, boolean gdInstalled, boolean baiduInstalled,
                               boolean tencentInstalled, View.OnClickListener listener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.location_popup_window, null);
        View gaode = view.findViewById(R.id.tv_gaode_map);
        View baidu = view.findViewById(R.id.tv_baidu_map);
        View tencent = view.findViewById(R.id.tv_tbmap);
        gaode.setVisibility(gdInstalled ? View.VISIBLE : View.GONE);
        baidu.setVisibility(baiduInstalled ? View.VISIBLE : View.GONE);
        tencent.setVisibility(tencentInstalled ? View.VISIBLE : View.GONE);
        gaode.setOnClickListener(listener);
        baidu.setOnClickListener(listener);
        tencent.setOnClickListener(listener);
        view.findViewById(R.id.tv_location_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside taps and Back to dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
