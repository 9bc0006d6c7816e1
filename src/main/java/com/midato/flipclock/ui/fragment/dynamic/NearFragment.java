/*
 * Lists every locally stored square, newest-first, 20 per page. It fetches nearby squares through
 * SquareManager.requestNearBySquare, passing a cursor and the device's latitude and longitude as
 * strings. The coordinates come from a one-shot location fix, started in initView directly or
 * after a permission dialog. Until a fix arrives they stay 0.0. As in the follow list, a request's
 * sequence number is kept in squareSeq, and the matching SquareEvent finishes the spinners and
 * rereads the table via loadLocal. Other events only redraw rows or rebuild the list from the
 * local table.
 */
package com.midato.flipclock.ui.fragment.dynamic;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.event.DynamicEvent;
import com.midato.flipclock.event.EditUserInfoEvent;
import com.midato.flipclock.event.FollowUserEvent;
import com.midato.flipclock.event.PublishSquareEvent;
import com.midato.flipclock.event.SquareEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.ui.activity.ReportCircleActivity;
import com.midato.flipclock.ui.adapter.SquareAdapter;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.ui.dialog.SquareMoreDialog;
import com.midato.flipclock.ui.fragment.BaseFragment;
import com.midato.flipclock.ui.view.TopSmoothScroller;
import com.midato.flipclock.util.PermissionUtil;
import com.midato.flipclock.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh/load-more listener, as the adapter's row-click handler and as the
 * listener for every SquareMoreDialog it opens.
 */
public class NearFragment extends BaseFragment implements OnRefreshLoadMoreListener, SquareAdapter.OnItemSquareClick, SquareMoreDialog.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_near_empty)
    LinearLayout llEmpty;
    //定位
    private AMapLocationClient mLocationClient = null;
    /**
     * Doubles default to 0.0 until onLocationChanged stores a successful fix. Each request sends
     * them through String.valueOf, so before a fix both arrive as "0.0".
     */
    private double mLatitude;
    private double mLongitude;
    private SquareInfoBeanDao squareInfoBeanDao;
    private List<SquareInfoBean> squareInfoBeanList = new ArrayList<>();
    private TopSmoothScroller topSmoothScroller;
    /**
     * Starts false, so the first loadLocal from initView appends to the empty list at offset 0.
     * With 12 cached rows, that notifies an insert of 12 items at position 0.
     */
    private boolean isReflesh = false;
    private SquareAdapter squareAdapter;
    private UserInfoBeanDao userInfoBeanDao;
    /**
     * Holds -1 until the first request. Only a SquareEvent with the same sequence counts as this
     * fragment's page reply.
     */
    private int squareSeq = -1;
    /**
     * An empty string means the first page. It advances only from replies that are not the end.
     */
    private String stringCursor = "";

    @Override
    protected void lazyLoad() {
        DynamicEvent notifyUI = new DynamicEvent();
        notifyUI.setFriend(false);
        EventBus.getDefault().post(notifyUI);
    }

    @Override
    protected View setContentView() {
        return View.inflate(getActivity(), R.layout.fragment_dynamic_near, null);
    }

    public static NearFragment newInstance() {
        NearFragment fragment = new NearFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the client also makes the listener's null check ignore any fix
        // delivered afterwards.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void initView() {
        squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();

        topSmoothScroller = new TopSmoothScroller(getActivity());
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        squareAdapter = new SquareAdapter(getActivity(), squareInfoBeanList);
        squareAdapter.setOnItemSquareClick(this);
        recyclerView.setAdapter(squareAdapter);
        // The cached list is shown first; location starts afterwards and feeds only later
        // requests.
        loadLocal();
        initLocation();
    }

    private void initLocation() {
        // If the check reports missing location or storage permissions, a dialog asks before
        // requesting all three. Otherwise the client starts at once.
        if (PermissionUtil.lacksPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog(getContext()).builder().setGone().setTitle("权限申请").setMsg("翻页时钟需要开启位置和存储权限，以正常使用位置定位和发送").setPositiveButton("开启", view -> {
                mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        try {
                            // Same start sequence as the branch without the dialog. If creation
                            // throws, the trace is printed and the coordinates stay 0.0.
                            mLocationClient = new AMapLocationClient(getContext());
                            mLocationClient.setLocationOption(getDefaultOption());
                            mLocationClient.setLocationListener(locationListener);
                            mLocationClient.startLocation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {

                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                        // For permissions denied with "never ask again", open_pp points the user
                        // to the system settings screen instead.
                        open_pp("翻页时钟需要开启位置和存储权限，以正常使用位置定位和发送。请在设置-应用-翻页时钟-权限中开启位置和存储权限");
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        } else {
            try {
                mLocationClient = new AMapLocationClient(getContext());
                mLocationClient.setLocationOption(getDefaultOption());
                mLocationClient.setLocationListener(locationListener);
                mLocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initData() {
        // Online, a rebuild-mode request goes out with the current cursor and coordinates.
        // Offline, the list comes from the local table.
        if (BaseApplication.getInstance().isNetworkConnected()) {
            isReflesh = true;
            squareSeq = SquareManager.getInstance().requestNearBySquare(stringCursor, String.valueOf(mLatitude), String.valueOf(mLongitude));
        } else {
            loadLocal();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublishSquareEvent event) {
        if (event.getCode() == 200) {
            // A successful publish restarts paging from the first page and rebuilds the list.
            isReflesh = true;
            stringCursor = "";
            squareSeq = SquareManager.getInstance().requestNearBySquare(stringCursor, String.valueOf(mLatitude), String.valueOf(mLongitude));
        }
    }

    private void open_pp(String msg) {
        // The positive button opens this app's details page in system settings using a "package"
        // URI; cancel only closes the dialog.
        new AlertDialog(getContext()).builder().setGone().setTitle("权限申请").setMsg(msg).setPositiveButton("去设置", view -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getContext().getApplicationContext().getPackageName(), null));
            startActivity(intent);
        }).setNegativeButton("取消", view -> {

        }).show();
    }

    //声明定位回调监听器
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 is a successful fix; any other code, or a null location, shows the
            // failure toast. Coordinates are stored only while the client still exists.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                if (mLocationClient != null) {
                    mLatitude = amapLocation.getLatitude();
                    mLongitude = amapLocation.getLongitude();
                    Log.e("myself", "當前经度" + mLongitude + "当前维度：" + mLatitude);
                    // Stops after the first fix. No request is sent here, so the new position is
                    // used only by the next refresh, load-more or publish.
                    mLocationClient.stopLocation();
                }
            } else {
                toast("定位失败，请打开位置权限");
            }
        }
    };

    /**
     * Builds a single-fix request: high-accuracy mode with GPS not forced first, a 30000 ms
     * network timeout, address lookup, Wi-Fi scanning and no cached location.
     * setOnceLocation(true) delivers one result, so the 2000 ms interval does not repeat it.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is a static call on the option class, so it is not tied to the
        // mOption returned below.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(false);
        return mOption;
    }

    /**
     * Pages all local squares, newest publish time first, 20 at a time, offset by the current list
     * size. On a refresh the adapter is notified even when the page is empty.
     */
    private void loadLocal() {
        if (isReflesh) {
            squareInfoBeanList.clear();
        }
        // No filter is applied, so every cached square is paged. For example, with 20 rows shown,
        // a load-more reads rows 20–39.
        List<SquareInfoBean> listSquare = squareInfoBeanDao.queryBuilder().orderDesc(SquareInfoBeanDao.Properties.Publish_time).offset(squareInfoBeanList.size()).limit(20).list();
        if (listSquare != null && listSquare.size() > 0) {
            // A short page means the table is exhausted. For example, 13 rows switches the footer
            // to no-more-data.
            if (listSquare.size() < 20) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            squareInfoBeanList.addAll(listSquare);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            if (isReflesh) {
                squareAdapter.notifyDataSetChanged();
            } else {
                // The new range starts at the old size. For example, 20 rows plus 7 new gives size
                // 27, so 7 items are inserted at position 20.
                squareAdapter.notifyItemRangeInserted(squareInfoBeanList.size() - listSquare.size(), listSquare.size());
            }
        } else if (isReflesh) {
            squareAdapter.notifyDataSetChanged();
        }
        // Judged on the whole list, so an empty append page still leaves the earlier rows and
        // hides the empty view.
        if (squareInfoBeanList != null && squareInfoBeanList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void scrollTop() {
        // Each call builds a new scroller aimed at position 0 and hands it to the layout manager.
        topSmoothScroller = new TopSmoothScroller(getActivity());
        topSmoothScroller.setTargetPosition(0);
        recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditUserInfoEvent event) {
        if (event.getType() == EditUserInfoEvent.TYPE.Avatar) {
            // Rows are rebound so avatars are drawn again from the current data.
            squareAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareEvent event) {
        // The reply to the latest request stops both spinners and reloads the list. Every event,
        // this one included, still goes through the type checks below.
        if (squareSeq == event.getSequece()) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // At the end the cursor is left unchanged, so a later load-more resends the last
            // cursor.
            if (event.isEnd()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                stringCursor = event.getStringCursor();
            }
            loadLocal();
        }
        // Likes, cancels and sent messages only redraw the existing rows; the list contents are
        // not reread.
        if (event.getType() == SquareEvent.QuerFriendType.LIKEMOMENT && event.getCode() == 200) {
            squareAdapter.notifyDataSetChanged();
        } else if (event.getType() == SquareEvent.QuerFriendType.CANCELMOMENT && event.getCode() == 200) {
            squareAdapter.notifyDataSetChanged();
        } else if (event.getType() == SquareEvent.QuerFriendType.SENDMESSAGE && event.getCode() == 200) {
            squareAdapter.notifyDataSetChanged();
        } else if (event.getType() == SquareEvent.QuerFriendType.DELETESQUARE && event.getCode() == 200) {
            // A deletion rereads the first page from the local table.
            isReflesh = true;
            loadLocal();
        } else if (event.getType() == SquareEvent.QuerFriendType.LOCATION) {
            isReflesh = true;
            scrollTop();
            loadLocal();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowUserEvent event) {
        if (event.getCode() == 200) {
            // A successful follow change only redraws rows. A failure shows a long toast.
            squareAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToastLong("操作失败");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Append mode. Offline, the spinner is finished here because no SquareEvent will arrive to
        // finish it.
        isReflesh = false;
        if (BaseApplication.getInstance().isNetworkConnected()) {
            squareSeq = SquareManager.getInstance().requestNearBySquare(stringCursor, String.valueOf(mLatitude), String.valueOf(mLongitude));
        } else {
            loadLocal();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The cursor is reset to the first page. Offline, the list is rebuilt from the local table
        // and the spinner is stopped directly.
        isReflesh = true;
        stringCursor = "";
        if (BaseApplication.getInstance().isNetworkConnected()) {
            squareSeq = SquareManager.getInstance().requestNearBySquare(stringCursor, String.valueOf(mLatitude), String.valueOf(mLongitude));
        } else {
            loadLocal();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onMoreClick(boolean isSelf, long userId, String squareId) {
        // Choices made in the dialog come back through this fragment's OnItemClickListener
        // methods.
        SquareMoreDialog dialog = new SquareMoreDialog(getContext(), isSelf, userId, squareId);
        dialog.setOnItemClickListener(this);
        dialog.show();
    }

    @Override
    public void onDetailClick(UserInfoBean userInfoBean, String square_id) {

    }

    @Override
    public void onDeleteClick(String squareId) {
        // Only sends the delete request. The list is rebuilt by the DELETESQUARE branch of the
        // SquareEvent handler, not here.
        SquareManager.getInstance().requestDeleteSquare(squareId);
    }

    @Override
    public void onCancelLikeClick(long userId) {
        // Only sends the unfollow request for the given user id; the list is not touched here.
        SquareManager.getInstance().requestUnFollowUser(userId);
    }

    @Override
    public void onReportClick(String squareId) {
        // The square id is passed under "moment_id", with "report_type" set to "square".
        Intent intent = new Intent(getContext(), ReportCircleActivity.class);
        intent.putExtra("report_type", "square");
        intent.putExtra("moment_id", squareId);
        startActivity(intent);
    }
}
