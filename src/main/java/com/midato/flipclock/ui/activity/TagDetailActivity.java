/*
 * Shows one tag's page: a cover header with the tag's counts, then a paged list of posts that
 * carry the tag. Online, requests go out through SquareManager, and the SquareTagEvent and
 * SquareEvent handlers then re-read the local database through loadLocalTagInfo and
 * loadLocalSquare. Offline, those two loaders run directly. squareSeq ties list responses to the
 * latest request, cursor holds the paging position, and isRefresh decides whether the next local
 * load replaces the list or appends to it. Scrolling drives the status-bar text color, the header
 * fade and the title slide.
 */
package com.midato.flipclock.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.ui.PhoneUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareTagBean;
import com.midato.flipclock.bean.Square.SquareTagBeanDao;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.event.FollowUserEvent;
import com.midato.flipclock.event.SquareEvent;
import com.midato.flipclock.event.SquareTagEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.ui.adapter.SquareAdapter;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.ui.dialog.SquareMoreDialog;
import com.midato.flipclock.ui.view.BlurTransformation;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.PermissionUtil;
import com.midato.flipclock.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens both to the adapter's row actions and to the more-options dialog's choices, so both land
 * in the on...Click methods at the bottom of the class.
 */
public class TagDetailActivity extends BaseActivity implements SquareAdapter.OnItemSquareClick, SquareMoreDialog.OnItemClickListener {

    @BindView(R.id.recyclerview)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_user_text)
    TextView tvBlackTitle;
    @BindView(R.id.rl_merger)
    RelativeLayout rlMerger;

    private SquareTagBeanDao squareTagBeanDao;
    private SquareInfoBeanDao squareInfoBeanDao;

    private String tagName;
    private SquareTagBean squareTagBean;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.iv_title_left)
    ImageView imgBack;
    @BindView(R.id.iv_title_left_first)
    ImageView imgScan;
    private TextView tvName, tvSquareCount, tvLookCount;
    private CircularView cvHead;
    private ImageView imgTopBg;

    @BindView(R.id.ll_circle_empty)
    LinearLayout llEmpty;
    @BindView(R.id.btn_new_first_circle)
    Button btnNewCircle;

    /**
     * Request code for the release screen; onActivityResult only acts on 1011, so this code gets
     * no branch there.
     */
    public static final int RELEASE_START_RESULT = 111;
    private List<SquareInfoBean> squareList = new ArrayList<>();
    private SquareAdapter squareAdapter;
    /**
     * True means the next loadLocalSquare clears squareList and redraws everything; false means it
     * appends the next page after the rows already shown.
     */
    private boolean isRefresh = false;
    /**
     * Copy of the list's accumulated scroll in pixels, kept so onResume can restore the status-bar
     * mode; it is copied before clamping, so it can be negative.
     */
    private int rvScroll = 0;
    /**
     * Whether the title bar is currently shown; startTranslateAnim compares against it so repeated
     * scroll events don't restart the animation.
     */
    private boolean showTitle = true;
    /**
     * Paging token from the last matching SquareEvent; the empty string asks for the first page.
     */
    private String cursor = "";
    /**
     * Sequence of the latest list request, -1 before any is sent; SquareEvent handling ignores
     * list responses whose sequence differs.
     */
    private int squareSeq = -1;

    @Override
    public void onResume() {
        super.onResume();
        //根据滚动距离切换状态栏字体颜色
        if (rvScroll > 500) {
            NXStatusBar.setStatusBarLightMode(this);//黑色字体
        } else {
            NXStatusBar.setStatusBarDarkMode(this);//白色字体
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_tag_detail;
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The root stops fitting system windows so the cover image can draw under the status bar;
        // the base top bar is hidden because rlTitle serves as the title here.
        rootLayout.setFitsSystemWindows(false);
        topBar.setFitsSystemWindows(true);
        topBar.setVisibility(View.GONE);
        NXStatusBar.setStatusBarDarkMode(this);

        tagName = getIntent().getStringExtra("tagName");

        squareTagBeanDao = BaseApplication.getInstance().getDaoSession().getSquareTagBeanDao();
        squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
        tvBlackTitle.setText(tagName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflating with the list as parent but not attaching gives the header
        // RecyclerView.LayoutParams, which the cast below depends on.
        View mHeadView = LayoutInflater.from(this).inflate(R.layout.tag_detail_head_view, recyclerView, false);
        imgTopBg = mHeadView.findViewById(R.id.cover_img);
        cvHead = mHeadView.findViewById(R.id.cv_head_head);
        tvName = mHeadView.findViewById(R.id.tv_head_tag_name);
        tvSquareCount = mHeadView.findViewById(R.id.tv_head_square_count);
        tvLookCount = mHeadView.findViewById(R.id.tv_head_look_count);
        RecyclerView.LayoutParams headParams = (RecyclerView.LayoutParams) mHeadView.getLayoutParams();
        headParams.width = PhoneUtil.getPhoneWid(this);
        // Header height is screen width / 1.4; for a 1080 px wide screen that is (int) 771.43 =
        // 771 px.
        headParams.height = (int) (getScreenWidth(this) / 1.4);
        mHeadView.setLayoutParams(headParams);
        // This cast requires cover_img's parent in the header layout to be a RelativeLayout.
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imgTopBg.getLayoutParams();
        imgParams.width = PhoneUtil.getPhoneWid(this);
        imgParams.height = (int) (getScreenWidth(this) / 1.4);
        imgTopBg.setLayoutParams(imgParams);
        recyclerView.addHeaderView(mHeadView);
        squareAdapter = new SquareAdapter(this, squareList);
        squareAdapter.setOnItemSquareClick(this);
        recyclerView.setAdapter(squareAdapter);
        /**
         * 下拉刷新，上拉加载更多
         */
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Marks this as a refresh, so the local reload that follows the response clears the
            // list and starts at offset 0.
            isRefresh = true;
            //判断网络
            if (BaseApplication.getInstance().isNetworkConnected()) {
                // Needs squareTagBean, which is set only by loadLocalTagInfo, so a refresh before
                // the tag info has loaded just ends.
                if (squareTagBean == null) {
                    smartRefreshLayout.finishRefresh();
                    return;
                }
                // The empty cursor requests the first page; the matching SquareEvent finishes the
                // refresh spinner.
                squareSeq = SquareManager.getInstance().requestSquareByTag("", squareTagBean.getTag_id());
            } else {
                loadLocalSquare();
                smartRefreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            //判断网络
            if (BaseApplication.getInstance().isNetworkConnected()) {
                if (squareTagBean == null) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                // Continues from the stored cursor; offline, loadLocalSquare instead uses the
                // current list size as the offset.
                squareSeq = SquareManager.getInstance().requestSquareByTag(cursor, squareTagBean.getTag_id());
            } else {
                loadLocalSquare();
                smartRefreshLayout.finishLoadMore();
            }

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of dy since the listener was added, floored at 0 after each step.
            int totalScroll;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalScroll += dy;
                rvScroll = totalScroll;
                if (totalScroll < 0) {
                    totalScroll = 0;
                }

                if (totalScroll > 500) {
                    NXStatusBar.setStatusBarLightMode(TagDetailActivity.this);//黑色字体
                } else {
                    NXStatusBar.setStatusBarDarkMode(TagDetailActivity.this);//白色字体
                }
                //动态设置头部透明度
                rlMerger.setAlpha(totalScroll > 300 ? 0f : 1f - ((float) totalScroll / 300));
                rlTitle.setAlpha(totalScroll > 300 ? 1f : (float) totalScroll / 300);
                // The gap between -4 and 2 px means small movements neither hide nor show the
                // title.
                if (dy > 2) {
                    //隐藏标题
                    startTranslateAnim(false);
                }
                if (dy < -4) {
                    //显示标题
                    if (mHeadView.getTop() == 0) {
                        startTranslateAnim(true);
                    }
                }
            }
        });


    }

    @Override
    protected void initData() {
        //判断网络
        if (BaseApplication.getInstance().isNetworkConnected()) {
            // The first list load must replace the list; requesting tag info leads to the
            // SquareTagEvent handler, which loads the header and then asks for posts.
            isRefresh = true;
            SquareManager.getInstance().requestTagInfoByName(tagName);
        } else {
            // Offline, both header and list come straight from the database.
            loadLocalTagInfo();
            loadLocalSquare();
        }

    }

    /**
     * Reads the default display's full pixel width from the WindowManager metrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private void loadLocalTagInfo() {
        // greenDAO's unique() yields null when no row has this name, in which case the header
        // keeps its default views.
        squareTagBean = squareTagBeanDao.queryBuilder()
                .where(SquareTagBeanDao.Properties.Tag_name.eq(tagName))
                .unique();
        if (squareTagBean == null) {
            return;
        }
        // Loads with the application context, using tag_default as both placeholder and error
        // image, and applies BlurTransformation to the cover.
        Glide.with(BaseApplication.getInstance()).load(squareTagBean.getBackground())
                .error(R.mipmap.tag_default)
                .placeholder(R.mipmap.tag_default)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 10, 25))).into(imgTopBg);
        Glide.with(BaseApplication.getInstance())
                .load(squareTagBean.getAvatar())
                .error(R.mipmap.empty_head)
                .placeholder(R.mipmap.empty_head)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(cvHead);
        tvName.setText(tagName);
        tvSquareCount.setText(String.format("%s条瞬间", squareTagBean.getSquare_count()));
        tvLookCount.setText(String.format("%s次浏览", squareTagBean.getPv()));
    }

    private void loadLocalSquare() {
        if (isRefresh) {
            // Clearing first makes the offset below 0, so a refresh always reads the newest page.
            squareList.clear();
        }
        // Substring match on tag_name (a tag "a" also matches a post tagged "ab"), newest first,
        // 20 rows per page, skipping rows already shown: with 20 shown it reads rows 21 to 40.
        List<SquareInfoBean> squareInfoBeans = squareInfoBeanDao.queryBuilder()
                .where(SquareInfoBeanDao.Properties.Tag_name.like("%" + tagName + "%"))
                .orderDesc(SquareInfoBeanDao.Properties.Publish_time)
                .offset(squareList.size())
                .limit(20)
                .list();
        if (squareInfoBeans.size() > 0) {
            // A short page ends paging; an empty result leaves the load-more state unchanged.
            if (squareInfoBeans.size() < 20) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            squareList.addAll(squareInfoBeans);
        }
        if (isRefresh) {
            squareAdapter.notifyDataSetChanged();
        } else {
            // New rows start at the old size: 20 shown plus 7 loaded gives
            // notifyItemRangeInserted(20, 7), and an empty page inserts nothing.
            squareAdapter.notifyItemRangeInserted(squareList.size() - squareInfoBeans.size(), squareInfoBeans.size());
        }

        // The empty-state panel shows only when no post is held at all.
        if (squareList != null && squareList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.iv_title_left, R.id.iv_title_left_first, R.id.btn_new_first_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
            // Both title icons close the screen.
            case R.id.iv_title_left_first:
                finish();
                break;
            case R.id.btn_new_first_circle:
                // Posting first goes through the storage permission request.
                mPermission();
                break;

        }
    }

    /**
     * 出现和消失动画
     */
    private void startTranslateAnim(boolean isAppear) {
        // Skips the animation if the title is already in the requested state.
        if (showTitle == isAppear) {
            return;
        }
        showTitle = isAppear;
        float y2;
        float y1;
        if (!isAppear) {
            y1 = 0;
            // Moves rlTitle 300 px up or back; setFillAfter keeps it at the end position once the
            // 500 ms animation ends.
            y2 = -300;
        } else {
            y1 = -300;
            y2 = 0;

        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, y1, y2);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        rlTitle.startAnimation(translateAnimation);
    }


    /**
     * 标签广场获取标签信息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareTagEvent event) {
        // Fills the header from the database, then requests posts with the current cursor, which
        // is empty on first load; squareTagBean must have been found by then, since its id is
        // read.
        loadLocalTagInfo();
        squareSeq = SquareManager.getInstance().requestSquareByTag(cursor, squareTagBean.getTag_id());

    }

    /**
     * 标签下的瞬间列表回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareEvent event) {
        // Only the response to the latest list request stops the spinners, stores the new cursor
        // and reloads; whether that reload replaces or appends depends on isRefresh set by the
        // caller.
        if (event.getSequece() == squareSeq) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            cursor = event.getStringCursor();
            if (event.isEnd()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            loadLocalSquare();
        }

        //点赞瞬间
        if (event.getType() == SquareEvent.QuerFriendType.LIKEMOMENT && event.getCode() == 200) {
            squareAdapter.notifyDataSetChanged();
        } else if (event.getType() == SquareEvent.QuerFriendType.CANCELMOMENT && event.getCode() == 200) {
            squareAdapter.notifyDataSetChanged();
        } else if (event.getType() == SquareEvent.QuerFriendType.DELETESQUARE && event.getCode() == 200) {
            //删除圈子
            isRefresh = true;
            loadLocalSquare();
        }

    }

    private void mPermission() {
        // On grant the release screen opens; a plain denial does nothing; a denial with "never ask
        // again" shows a dialog that can open the system settings.
        mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                startActivityForResult(new Intent(TagDetailActivity.this, ReleaseSquareActivity.class), RELEASE_START_RESULT);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                new AlertDialog(TagDetailActivity.this).builder()
                        .setGone()
                        .setTitle("权限申请")
                        .setMsg("翻页时钟需要开启存储权限、以正常使用在聊天、设置头像、设置聊天背景等功能中的图片查看和选择能力。请在设置-应用-翻页时钟-权限中开启存储权限 ")
                        .setPositiveButton("去设置", v -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package:" URI with this app's package name points the settings
                            // screen at this app's details page.
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        })
                        .setNegativeButton("取消", v -> {
                        })
                        .show();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从详情页返回
        if (requestCode == 1011) {
            isRefresh = true;
            if (BaseApplication.getInstance().isNetworkConnected()) {
                SquareManager.getInstance().requestTagInfoByName(tagName);
            }
        }
    }

    /**
     * 关注用户回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowUserEvent event) {
        // Code 200 counts as success and just redraws rows; any other code shows a failure toast.
        if (event.getCode() == 200) {
            squareAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToastLong("操作失败");
        }
    }

    @Override
    public void onMoreClick(boolean showDelete, long userId, String square_id) {
        //更多
        SquareMoreDialog moreDialog = new SquareMoreDialog(this, showDelete, userId, square_id);
        moreDialog.setOnItemClickListener(this);
        moreDialog.show();
    }


    @Override
    public void onDetailClick(UserInfoBean userInfoBean, String square_id) {
        //跳转详情
        Intent intent = new Intent(this, SquareDetailActivity.class);
        intent.putExtra("square_id", square_id);
        intent.putExtra("userInfo", userInfoBean);
        // Started with 1011 so onActivityResult can refresh the page when the user comes back.
        startActivityForResult(intent, 1011);
    }

    @Override
    public void onCancelLikeClick(long userId) {
        //取消关注
        SquareManager.getInstance().requestUnFollowUser(userId);
    }

    @Override
    public void onReportClick(String square_id) {
        //举报
        Intent intent = new Intent(this, ReportCircleActivity.class);
        intent.putExtra("report_type", "square");
        intent.putExtra("moment_id", square_id);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(String square_id) {
        //删除圈子
        SquareManager.getInstance().requestDeleteSquare(square_id);
    }

}
