/*
 * Shows one user's profile header and their posts grouped by year, with pull-to-refresh, load-more
 * paging and a follow button. initView reads user_id and follow_status from the intent and wires
 * up the list. initData either sends user-info and post requests, keeping each request's sequence
 * number, or shows the cached profile when offline. The EventBus handlers match events to those
 * sequence numbers, then rebuild the list through loadLocal. loadLocal always reads posts from the
 * local database in pages of 20 and regroups them into yearMoment and yearList, the collections
 * given to the year adapter. Follow results update follow_status and the button text.
 */
package com.midato.flipclock.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.FollowUserEvent;
import com.midato.flipclock.event.SquareEvent;
import com.midato.flipclock.event.UserEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.manager.UserManager;
import com.midato.flipclock.ui.adapter.UserCircleDayAdapter;
import com.midato.flipclock.ui.adapter.UserCircleYearAdapter;
import com.midato.flipclock.ui.dialog.ChangeBgDialog;
import com.midato.flipclock.ui.view.RoundImageView;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//-------------------------------------------个人朋友圈---------------------------------------------------------------

public class BusinessCardActivity extends BaseActivity implements ChangeBgDialog.OnItemClickListener, UserCircleDayAdapter.OnReleaseItemClick {
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_username_pp)
    TextView tvUsernamePp;
    @BindView(R.id.tv_meet_content)
    TextView tvMeetContent;
    @BindView(R.id.recyclerview)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.square_focus)
    TextView square_focus;

    private UserInfoBeanDao userInfoBeanDao;
    private SquareInfoBeanDao squareInfoBeanDao;
    private UserInfoBean userInfoBean;
    private UserCircleYearAdapter circleYearAdapter;

    /**
     * True means the next loadLocal rebuilds from scratch; false means it appends the next page.
     */
    private boolean isRefresh = true;
    /**
     * Sequence numbers of the last requests this screen sent; an event with any other number is
     * ignored by the matching handler.
     */
    private int squareSeq;
    private int getuser_heardSeq;
    private long user_id;
    private boolean follow_status;//关注状态
    /**
     * Counts loadLocal calls since the last refresh; only the first two scroll the list to the
     * top.
     */
    private int isTop = 0;
    /**
     * Server paging cursor: emptied on refresh, then taken from each matching SquareEvent that is
     * not the end.
     */
    private String cursor = "";

    /**
     * Posts keyed by year; yearList records each year once, in the order loadLocal first meets it.
     */
    private Map<Integer, List<SquareInfoBean>> yearMoment = new LinkedHashMap<>();
    private List<Integer> yearList = new ArrayList<>();
    /**
     * Every row loaded so far, placeholder included; its size gives the offset for the next page.
     */
    private List<SquareInfoBean> momentList = new ArrayList<>();


    @Override
    protected int initLayout() {
        return R.layout.activty_business_card;
    }

    @Override
    protected void initView() {
        super.initView();
        NXStatusBar.setStatusBarDarkMode(this);
        // rootLayout comes from BaseActivity's shared layout, which exists because this class
        // keeps useSelfLayout false.
        rootLayout.setBackgroundResource(R.color.app_top_color);
        // A missing extra gives user id 0.
        user_id = getIntent().getLongExtra("user_id", 0);
        follow_status = getIntent().getBooleanExtra("follow_status", false);
        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
        squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        circleYearAdapter = new UserCircleYearAdapter(this, yearMoment, yearList, this);
        recyclerView.setAdapter(circleYearAdapter);
        if (follow_status) {
            square_focus.setText("已关注");
        } else {
            square_focus.setText("关注");
        }

        // A refresh resets paging state. Offline, it reloads from the database and ends at once;
        // online, the spinner stops when the matching SquareEvent arrives.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            isTop = 0;
            cursor = "";
            if (BaseApplication.getInstance().isNetworkConnected())
                squareSeq = SquareManager.getInstance().requestUserSquare(cursor, user_id);
            else {
                loadLocal();
                smartRefreshLayout.finishRefresh();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            if (BaseApplication.getInstance().isNetworkConnected()) {
                // Online load-more asks the server only if something is already listed; otherwise
                // it just stops the spinner.
                if (momentList != null && momentList.size() > 0) {
                    squareSeq = SquareManager.getInstance().requestUserSquare(cursor, user_id);
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            } else {
                loadLocal();
                smartRefreshLayout.finishLoadMore();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Vertical scroll is added up and clamped at 0, and past 500 px the status bar turns
            // light. Example: scrolling down 600 then up 200 leaves 400, so dark mode comes back.
            int totalScroll = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalScroll += dy;
                if (totalScroll < 0) {
                    totalScroll = 0;
                }
                if (totalScroll > 500) {
                    NXStatusBar.setStatusBarLightMode(BusinessCardActivity.this);
                } else {
                    NXStatusBar.setStatusBarDarkMode(BusinessCardActivity.this);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Online, both requests go out together and their sequence numbers are kept for matching;
        // offline, only the cached profile is shown here and no posts are loaded.
        if (BaseApplication.getInstance().isNetworkConnected()) {
            getuser_heardSeq = UserManager.getInstance().get_UserInfo(user_id);
            squareSeq = SquareManager.getInstance().requestUserSquare(cursor, user_id);
        } else {
            userInfoBean = userInfoBeanDao.load(user_id);
            if (userInfoBean != null) {
                state_view();
            } else {
                tvMeetContent.setVisibility(View.GONE);
                tvName.setVisibility(View.GONE);
                toast("未检测到网络");
            }
        }
    }

    private void state_view() {
        String avatar = userInfoBean.getAvatar();
        // The avatar URL is getRaddr from CipDBHelper's bean with the stored avatar path appended;
        // the default head image covers loading and failure.
        Glide.with(this).load(CipDBHelper.getCipBean().getRaddr() + avatar).error(R.mipmap.empty_head)
                .placeholder(R.mipmap.empty_head).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivHead);
        // A remark name, when set, is shown instead of the username.
        if (TextUtils.isEmpty(userInfoBean.getRemark_name())) {
            tvName.setText(userInfoBean.getUsername());
        } else {
            tvName.setText(userInfoBean.getRemark_name());
        }
        // The days-known line is shown only when is_friend is 1.
        if (userInfoBean.getIs_friend() == 1) {
            tvMeetContent.setText(String.format("今天是你们相识的第%s天", userInfoBean.getKnowing_day()));
        } else {
            tvMeetContent.setVisibility(View.GONE);
        }
        // A pp value of 0 hides the ID line.
        if (userInfoBean.getPp() == 0l) {
            tvUsernamePp.setVisibility(View.GONE);
        } else {
            tvUsernamePp.setText(String.format("ID号：%s", userInfoBean.getPp()));
        }
    }

    /**
     * 个人数据加载监听
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserEvent event) {
        if (event.getType() == UserEvent.TYPE.GET_USER_INFO_SUCCESS) {
            // Only the reply to this screen's own request counts. On code 200 the user is read
            // back from the database, not from the event, so a missing row shows an error toast.
            if (getuser_heardSeq == event.getSequece()) {
                if (event.getCode() == 200l) {
                    userInfoBean = userInfoBeanDao.load(user_id);
                    if (userInfoBean != null) {
                        state_view();
                    } else {
                        toast("网络异常请重新加载");
                    }
                } else {
                    toast("头像加载失败" + event.getCode());
                }
            }
        }
    }

    /**
     * 朋友圈加载监听
     * 通过请求序号 squareSeq 匹配当前界面发出的请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareEvent event) {
        // A matching event stops both spinners. If the server reports the end, load-more is
        // disabled; otherwise the cursor moves forward. Either way, the list reloads from the
        // database.
        if (squareSeq == event.getSequece()) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (event.isEnd()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                cursor = event.getStringCursor();
            }
            loadLocal();
        } else {    //删除状态后更新列表
            // A successful DELETESQUARE with any sequence number triggers a full rebuild from the
            // database.
            if (event.getType() == SquareEvent.QuerFriendType.DELETESQUARE) {
                if (event.getCode() == 200l) {
                    isRefresh = true;
                    loadLocal();
                }
            }
        }
    }


    private void loadLocal() {
        int offSet = 0;
        // A refresh empties all three collections before reading page one; load-more keeps them
        // and skips the rows already held.
        if (isRefresh) {
            momentList.clear();
            yearMoment.clear();
            yearList.clear();
        } else {
            if (momentList.size() > 0) {
                // Offset is items held, less the placeholder row when present.
                offSet = momentList.size() - ("aaa".equals(momentList.get(0).getId()) ? 1 : 0);
            }
        }
        // Example: with 21 rows held, including the placeholder, the offset is 20, so this query
        // returns this user's posts 21 to 40, newest publish time first.
        List<SquareInfoBean> list = squareInfoBeanDao.queryBuilder().where(SquareInfoBeanDao.Properties.User_id.eq(user_id))
                .orderDesc(SquareInfoBeanDao.Properties.Publish_time)
                .offset(offSet)
                .limit(20)
                .list();
        // On a refresh of the signed-in user's own page, a placeholder row with id aaa goes at
        // index 0 and is grouped by year like any post.
        if (isRefresh && user_id == SharedPreferenceUtil.getUserId()) {
            SquareInfoBean squareInfoBean1 = new SquareInfoBean();
            squareInfoBean1.setPublish_time(System.currentTimeMillis() * 1000000 + System.nanoTime() % 1000000);
            squareInfoBean1.setId("aaa");
            list.add(0, squareInfoBean1);
        }
        momentList.addAll(list);

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each row joins its year's list. A year seen for the first time gets a new list
                // and is appended to yearList, so yearList never repeats a year: rows in years A,
                // A, B give [A, B].
                if (yearMoment.containsKey(DateUtils.getYear(list.get(i).getPublish_time()))) {
                    List<SquareInfoBean> items = yearMoment.get(DateUtils.getYear(list.get(i).getPublish_time()));
                    items.add(list.get(i));
                    yearMoment.put(DateUtils.getYear(list.get(i).getPublish_time()), items);

                } else {
                    List<SquareInfoBean> items = new ArrayList<>();
                    items.add(list.get(i));
                    yearMoment.put(DateUtils.getYear(list.get(i).getPublish_time()), items);
                    yearList.add(DateUtils.getYear(list.get(i).getPublish_time()));
                }
            }
        }
        smartRefreshLayout.setVisibility(View.VISIBLE);

        circleYearAdapter.notifyDataSetChanged();
        // Load 0 and load 1 after a refresh scroll to the top; later load-more pages keep the
        // current position.
        if (isTop < 2) {
            recyclerView.smoothScrollToPosition(0);
        }
        isTop++;
    }

    /**
     * Dialog and release callbacks required by the two listener interfaces; each does nothing
     * here.
     */
    @Override
    public void onTakePicCLick() {

    }

    @Override
    public void onPhotoAlbumClick() {

    }

    @Override
    public void onGaussianBlurClick() {

    }

    @Override
    public void onDefaultClick() {

    }

    @Override
    public void onReleaseClick() {

    }

    @OnClick({R.id.square_focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.square_focus:
                // Tapping while already following does nothing; this screen has no unfollow.
                if (!follow_status) {
                    SquareManager.getInstance().requestFollowUser(user_id);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowUserEvent event) {
        // Handles every FollowUserEvent without a sequence check; code 200 marks the user as
        // followed.
        if (event.getCode() == 200l) {
            follow_status = true;
            square_focus.setText("已关注");
        } else {
            ToastUtils.showToastLong("操作失败");
        }
    }
}
