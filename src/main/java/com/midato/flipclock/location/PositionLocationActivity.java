/*
 * Shows a target point, passed in the launching intent, on an AMap map as an animated marker, and
 * can locate the device once to add a second marker for the user's own position. onCreate reads
 * the intent extras, fills the header texts and the icon frames, then setUpMap places the target
 * marker and centres the camera on it. The first tap on the locate button calls initLocation,
 * whose listener stores the fix, draws the own-position marker through initMap and stops the
 * client; later taps only move the camera back to the stored fix. The guide button opens a popup
 * of the installed map apps and hands the start and target coordinates to MapUtil for navigation.
 */
package com.midato.flipclock.location;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.ServiceSettings;
import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.LocationPopupWindow;

import java.util.ArrayList;

public class PositionLocationActivity extends AppCompatActivity implements View.OnClickListener  {
    private MapView mapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * latitude/longitude are the target read from the intent; my_* and myself_* are always written
     * together from the same device fix, with my_* used as the navigation start and myself_* for
     * re-centring, and all stay 0 until a fix arrives.
     */
    private double latitude,longitude,my_latitude,my_longitude;
    private ImageView tv_title_back,iv_guide,iv_locatin;
    private TextView tv_address_title,tv_content;
    private String title,title_content;
    private Marker makerA;
    private double myself_latitude,myself_longitude;
    private Marker makerB;
    private LatLng latlngB;
    private boolean isMessage;
    private LocationPopupWindow bootmPopupWindowWhile;
    private ImageView imgMore;
    /**
     * Stays null until the locate button is first tapped; whether it is null is what switches that
     * button between starting a location request and re-centring the camera.
     */
    private AMapLocationClient locationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postion_location);
        // The AMap SDK requires privacy display and consent to be declared before its map and
        // location objects are created, so these calls must stay ahead of MapView.onCreate and
        // initLocation.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);//隐私合规弹窗
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
        mapView = (MapView)findViewById(R.id.map);
        // The MapView needs every activity lifecycle callback forwarded to it, starting here;
        // onResume, onPause, onSaveInstanceState and onDestroy forward the rest.
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        tv_title_back=(ImageView)findViewById(R.id.tv_title_back);
        iv_guide=(ImageView)findViewById(R.id.iv_guide);
        tv_address_title=(TextView)findViewById(R.id.tv_address_title);
        tv_content=(TextView)findViewById(R.id.tv_content);
        // Missing extras default to 0, so the target marker would then sit at latitude 0,
        // longitude 0.
        latitude=getIntent().getDoubleExtra("latitude",0);
        longitude=getIntent().getDoubleExtra("longitude",0);
        title=getIntent().getStringExtra("location_title");
        title_content=getIntent().getStringExtra("address");
        isMessage=getIntent().getBooleanExtra("isMessage",false);
        iv_locatin=(ImageView)findViewById(R.id.iv_locatin);
        // iconList is a field initialiser, so it already exists here; all nine frames must be
        // added before setUpMap hands the list to the marker.
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_1));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_2));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_3));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_4));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_5));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_6));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_7));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_8));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_9));
        imgMore=(ImageView)findViewById(R.id.tv_title_more);
        imgMore.setVisibility(View.GONE);
        latlngB= new LatLng(latitude, longitude);
        iv_guide.setOnClickListener(this);
        tv_title_back.setOnClickListener(this);
        iv_locatin.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        tv_address_title.setText(title);
        tv_content.setText(title_content);

        // setUpMap uses aMap, so the map must be fetched from the MapView first.
        if(aMap==null){
            aMap = mapView.getMap();
        }
        setUpMap();

    }
    //调用定位SDK，配置定位参数
    private void initLocation() {
        try {
            if (null == locationClient) {
                locationClient = new AMapLocationClient(getApplicationContext());
            }
            locationClient.setLocationOption(getDefaultOption());
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //  高德定位sdk 回调
    AMapLocationListener  locationListener=new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location && location.getErrorCode() == 0) {
                if (locationClient != null) {
                    // 经纬度
                    myself_latitude = my_latitude = location.getLatitude();
                    myself_longitude = my_longitude = location.getLongitude();
                    Log.e("myself","當前经度"+location.getLongitude()+"当前维度："+ location.getLatitude());

                    initMap(location);
                  // The options already ask for a single fix; stopping here also ends the request
                  // explicitly once the marker is drawn.
                  locationClient.stopLocation();
                }
            } else {
                Toast.makeText(PositionLocationActivity.this, "定位失败，请打开位置权限", Toast.LENGTH_SHORT).show();
            }
            
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void  onPause(){
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * The built-in location layer is switched on but made invisible (transparent stroke and fill,
     * showMyLocation false, a 2,000,000 ms interval), so the own position is only shown by the
     * marker from initMap. The target marker cycles through the nine iconList frames with period
     * 5, and the camera opens at zoom 18 on the target.
     */
    private void setUpMap() {
        myLocationStyle=new MyLocationStyle();
        myLocationStyle.interval(2000000);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(false); // 是否显示默认的定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏放大缩小按钮
        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        makerB =aMap.addMarker(new MarkerOptions()
                .draggable(true)
                .icons(iconList)
                .period(5)
                .position(latlngB));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngB, 18f));//缩放大小
    }

    /**
     * One-shot, high-accuracy fix with GPS not preferred, a 30,000 ms network timeout, a
     * reverse-geocoded address and no cached result. setLocationProtocol is static, so it applies
     * to every client, not only this option object.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //设置是否使用缓存定位
        return mOption;
    }
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_title_more:
                showPopup();
                break;
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.iv_locatin:
                // A non-null client means location was already started, so the camera goes to the
                // stored fix; if that fix has not arrived yet, the stored values are still 0.
                if(locationClient!=null){
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myself_latitude, myself_longitude), 18f));//缩放大小
                }else {
                   initLocation();
                }
                break;
            case R.id.iv_guide:
                // With none of the three supported map apps installed the popup would be empty, so
                // the user gets a toast and the method returns.
                if (!MapUtil.isGdMapInstalled()&& !MapUtil.isBaiduMapInstalled()&& !MapUtil.isTencentMapInstalled()){
                    Toast.makeText(this,"您的手机未安装任何地图软件，请安装后重试",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The three installed flags let the popup offer only the available apps; each
                // choice dismisses it and passes the device fix as start and the intent target
                // plus title as destination.
                bootmPopupWindowWhile=new LocationPopupWindow(PositionLocationActivity.this, MapUtil.isGdMapInstalled(), MapUtil.isBaiduMapInstalled(), MapUtil.isTencentMapInstalled(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_gaode_map:
                                bootmPopupWindowWhile.dismiss();
                                MapUtil.openGaoDeNavi(PositionLocationActivity.this,my_latitude,my_longitude,"起点",latitude,longitude,title);
                                break;
                            case R.id.tv_baidu_map:
                                bootmPopupWindowWhile.dismiss();
                                MapUtil.openBaiDuNavi(PositionLocationActivity.this,my_latitude,my_longitude,"起点",latitude,longitude,title);
                                break;
                            case R.id.tv_tbmap:
                                bootmPopupWindowWhile.dismiss();
                                MapUtil.openTencentMap(PositionLocationActivity.this,my_latitude,my_longitude,"起点",latitude,longitude,title);
                                break;
                        }
                    }
                });
                // The popup is anchored below the header layout ll_title.
                bootmPopupWindowWhile.showAsDropDown(findViewById(R.id.ll_title), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }
    private void showPopup() {
    }

    // 目标点的动画图标
    ArrayList<BitmapDescriptor> iconList = new ArrayList<>();
    // 在当前位置绘制标记并移动镜头
    private void initMap(final AMapLocation localBean) {
        makerA = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.location_marker)))//点样式
                .draggable(true)
                .position(new LatLng(localBean.getLatitude(), localBean.getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(localBean.getLatitude(), localBean.getLongitude()), 18f));//缩放大小
    }
}
