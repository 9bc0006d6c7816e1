/*
 * Starts one high-accuracy AMap fix with address lookup when the view is built, keeps the first
 * good result in place and shows its title over its address. A failed fix, or an exception while
 * the client is set up, shows a permission hint instead. The confirm handler returns nothing and
 * only toasts until a fix has arrived, and onDestroy releases the client.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.midato.flipclock.R;

/**
 * Picks the place of a new post: one AMap location fix, shown as its place name and address; the
 * top bar's confirm returns latitude, longitude, city, location_title and address.
 */
public class CircleLocationActivity extends BaseActivity {

    private AMapLocationClient locationClient;
    /**
     * Null until a fix arrives with error code 0; the confirm handler checks it.
     */
    private AMapLocation place;
    private TextView tvAddress;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_location;
    }

    @Override
    protected void initView() {
        title.setText("所在位置");
        ok.setVisibility(View.VISIBLE);
        ok.setText("确定");
        tvAddress = findViewById(R.id.tv_location_address);
        // Any exception during setup ends in the same hint as a failed fix and can leave
        // locationClient null.
        try {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix only, so place is set at most once per screen.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this::onLocation);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            tvAddress.setText("定位失败，请打开位置权限");
        }
    }

    private void onLocation(AMapLocation location) {
        // A non-zero error code counts as failure, just like a null location.
        if (location == null || location.getErrorCode() != 0) {
            tvAddress.setText("定位失败，请打开位置权限");
            return;
        }
        place = location;
        tvAddress.setText(String.format("%s\n%s", placeTitle(location), location.getAddress()));
    }

    /**
     * POI name first, then AOI name, then city: an empty POI with an AOI "Park" gives "Park".
     */
    private static String placeTitle(AMapLocation location) {
        if (!TextUtils.isEmpty(location.getPoiName())) return location.getPoiName();
        if (!TextUtils.isEmpty(location.getAoiName())) return location.getAoiName();
        return location.getCity();
    }

    /**
     * Returns the same place title that is shown on screen, so the post's location_title matches
     * what the user saw.
     */
    public void onViewClicked(View view) {
        if (place == null) {
            toast("正在定位，请稍候");
            return;
        }
        Intent data = new Intent();
        data.putExtra("latitude", place.getLatitude());
        data.putExtra("longitude", place.getLongitude());
        data.putExtra("city", place.getCity());
        data.putExtra("location_title", placeTitle(place));
        data.putExtra("address", place.getAddress());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when setup threw before the client was created.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
