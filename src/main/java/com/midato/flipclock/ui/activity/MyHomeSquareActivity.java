/*
 * Shows a user's moments page: a cover header with avatar, name and bio above a list of posts
 * grouped by year, plus controls for changing the cover background. The list is filled only by
 * loadLocal, which reads the local database. Network requests go through SquareManager; its
 * SquareEvent replies are matched by a stored sequence number, move the paging cursor forward and
 * then trigger another local read. The cover is changed through ChangeBgDialog callbacks: types 0
 * and 1 are sent directly, while type 2 picks or shoots a photo, compresses it, uploads it and
 * sends back the returned location. SetBackgroundEvent replies redraw the cover, and scrolling
 * fades and slides the title bars and switches the status bar style.
 */
package com.midato.flipclock.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.ui.PhoneUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.UpLoadResponseBean;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.SetBackgroundEvent;
import com.midato.flipclock.event.SquareEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.photopicker.PhotoPickerIntent;
import com.midato.flipclock.photopicker.SelectModel;
import com.midato.flipclock.ui.activity.image.IMGEditActivity;
import com.midato.flipclock.ui.adapter.UserCircleDayAdapter;
import com.midato.flipclock.ui.adapter.UserCircleYearAdapter;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.ui.dialog.ChangeBgDialog;
import com.midato.flipclock.ui.view.BlurTransformation;
import com.midato.flipclock.ui.view.RoundImageView;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.HeaderUtil;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.PermissionUtil;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.galmevik.http.OkHttpService;
import com.galmevik.proto.MomentBackgroundType;
import com.galmevik.utils.SHA1Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the background dialog's listener and as the year adapter's release-click listener, so
 * both route their clicks back into this activity's permission and upload flows.
 */
public class MyHomeSquareActivity extends BaseActivity implements ChangeBgDialog.OnItemClickListener, UserCircleDayAdapter.OnReleaseItemClick {

    private UserInfoBean userInfoBean;
    @BindView(R.id.iv_title_left)
    ImageView imgBack;
    private ImageView imgTopBg;
    @BindView(R.id.recyclerview)
    SwipeRecyclerView recyclerView;
    /**
     * Every post loaded so far, newest first, in the order loadLocal received them. Its size is
     * the paging offset, and emptiness decides both the empty view and whether load-more asks the
     * server.
     */
    private List<SquareInfoBean> momentList = new ArrayList<>();
    /**
     * Posts bucketed by the year DateUtils gives for their publish time. The LinkedHashMap keeps
     * years in first-seen order, which follows the descending query, so newer years come first.
     */
    private Map<Integer, List<SquareInfoBean>> yearMoment = new LinkedHashMap<>();
    /**
     * Years in the same order as the keys of yearMoment; a year is appended only when it is first
     * seen. The adapter gets both collections by reference, so they must be mutated in place,
     * never replaced.
     */
    private List<Integer> yearList = new ArrayList<>();
    /**
     * Sequence number returned by the latest requestUserSquare call; a SquareEvent is treated as
     * the answer to this page's request only when its sequence equals this value.
     */
    private int squareSeq = 0;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * True when the next loadLocal should start over, clearing all three collections; false when
     * it should append the next page.
     */
    private boolean isRefresh = true;
    private int isTop;  // 前两次加载后滚动到顶部
    private long userId;
    private UserCircleYearAdapter circleYearAdapter;
    @BindView(R.id.iv_title_left_first)
    ImageView imgScan;

    private boolean showTitle = true;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_merger)
    RelativeLayout rlMerger;
    @BindView(R.id.tv_user_text)
    TextView tvBlackTitle;
    @BindView(R.id.tv_msg_list_black)
    TextView tvMsgList;
    @BindView(R.id.tv_msg_list_white)
    TextView tvMsgList1;
    /**
     * Path of the photo just taken, kept across the edit round trip so the edit result can fall
     * back to it when no save path comes back.
     */
    private String ed_image_path;
    @BindView(R.id.ll_circle_empty)
    LinearLayout llEmpty;
    @BindView(R.id.btn_new_first_circle)
    Button btnNewCircle;
    /**
     * Working list for album and uploadImage; uploadImage always sends this list's first entry.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Current cover type as last confirmed by the server (0 default, 1 blurred avatar), handed to
     * ChangeBgDialog so it can show the active choice.
     */
    private int backgroundType = 0;
    private SquareInfoBeanDao squareInfoBeanDao;
    /**
     * Paging cursor from the last non-final SquareEvent; the empty string asks for the first page
     * and is restored on pull-to-refresh.
     */
    private String cursor = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_my_home_square;
    }

    @Override
    protected void initView() {
        // Lets the keyboard pan the window instead of resizing it, so the header sizing below is
        // not recomputed when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Content draws under the status bar so the cover image reaches the top edge; the hidden
        // base top bar keeps its own insets.
        rootLayout.setFitsSystemWindows(false);
        topBar.setFitsSystemWindows(true);
        topBar.setVisibility(View.GONE);
        NXStatusBar.setStatusBarDarkMode(MyHomeSquareActivity.this);
        userId = SharedPreferenceUtil.getUserId();
        // Asks the server for the current cover type; the reply arrives later as a
        // SetBackgroundEvent, which sets backgroundType and draws the cover.
        SquareManager.getInstance().get_moment_background(userId);
        squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
        recyclerView.setLayoutManager(new LinearLayoutManager(MyHomeSquareActivity.this));
        View mHeadView = LayoutInflater.from(this).inflate(R.layout.circle_head_view, recyclerView, false);
        userInfoBean = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(userId);
        // The page title, and whether the unread-message buttons show, depend on whether the shown
        // user is the logged-in one; other users are titled by remark name, falling back to
        // username.
        if (userId == SharedPreferenceUtil.getUserId()) {
            tvBlackTitle.setText("我的主页");
            tvMsgList.setVisibility(View.VISIBLE);
            tvMsgList1.setVisibility(View.VISIBLE);
        } else {
            tvBlackTitle.setText(String.format("%s", TextUtils.isEmpty(userInfoBean.getRemark_name()) ? userInfoBean.getUsername() : userInfoBean.getRemark_name()));
            tvMsgList.setVisibility(View.GONE);
            tvMsgList1.setVisibility(View.GONE);
        }
        RelativeLayout rl_circle_radio = (RelativeLayout) mHeadView.findViewById(R.id.rl_circle_radio);
        TextView friend_circle_tv_name = (TextView) mHeadView.findViewById(R.id.friend_circle_tv_name);
        RoundImageView friend_circle_img_head = (RoundImageView) mHeadView.findViewById(R.id.friend_circle_img_head);
        TextView friend_circle_tv_signature = (TextView) mHeadView.findViewById(R.id.friend_circle_tv_signature);
        imgTopBg = (ImageView) mHeadView.findViewById(R.id.cover_img);
        rl_circle_radio.setBackgroundResource(R.drawable.text_detail_desc_white_bg);
        // Header and cover both get the screen width and width / 1.8 as height; a 1080 px wide
        // screen gives 1080 x 600, truncated to int.
        RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) mHeadView.getLayoutParams();
        layoutParams2.width = PhoneUtil.getPhoneWid(MyHomeSquareActivity.this);
        layoutParams2.height = (int) (PhoneUtil.getPhoneWid(MyHomeSquareActivity.this) / 1.8);
        mHeadView.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgTopBg.getLayoutParams();
        layoutParams.width = PhoneUtil.getPhoneWid(MyHomeSquareActivity.this);
        layoutParams.height = (int) (PhoneUtil.getPhoneWid(MyHomeSquareActivity.this) / 1.8);
        imgTopBg.setLayoutParams(layoutParams);
        // Only the page owner can tap the cover to open the background dialog.
        imgTopBg.setOnClickListener(view -> {
            if (userId == SharedPreferenceUtil.getUserId()) {
                showDialog();
            }
        });
        String avatar = userInfoBean.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            friend_circle_img_head.setImageResource(R.mipmap.empty_head);
        } else {
            String url;
            // Stored avatars may be relative; when the value does not already contain the resource
            // address from CipDBHelper, that address is prefixed to form the full URL. The same
            // rule is used again in initGaussian.
            if (!avatar.contains(CipDBHelper.getCipBean().getRaddr())) {
                url = CipDBHelper.getCipBean().getRaddr() + avatar;
            } else {
                url = avatar;
            }
            Glide.with(BaseApplication.getInstance()).load(url).error(R.mipmap.empty_head).placeholder(R.mipmap.empty_head).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(friend_circle_img_head);
        }
        friend_circle_img_head.setOnClickListener(view -> {
        });
        // getBio is called without a null check, so the bean must hold a non-null bio. An empty
        // bio hides the signature with INVISIBLE, which keeps its layout space.
        if (userInfoBean.getBio().isEmpty()) {
            friend_circle_tv_signature.setVisibility(View.INVISIBLE);
        } else {
            friend_circle_tv_signature.setVisibility(View.VISIBLE);
            friend_circle_tv_signature.setText(userInfoBean.getBio());
        }
        friend_circle_tv_name.setText(TextUtils.isEmpty(userInfoBean.getRemark_name()) ? userInfoBean.getUsername() : userInfoBean.getRemark_name());
        // The header is added before the adapter is set, so it sits above the year rows as
        // position 0.
        recyclerView.addHeaderView(mHeadView);
        circleYearAdapter = new UserCircleYearAdapter(this, yearMoment, yearList, this);
        recyclerView.setAdapter(circleYearAdapter);
        // Pull-to-refresh restarts paging: it resets the cursor, requests the first page and
        // re-arms scroll-to-top for the next two loads. Offline, it reloads from the database and
        // ends the spinner at once; online, the spinner ends when the matching SquareEvent
        // arrives.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            isTop = 0;
            cursor = "";
            if (BaseApplication.getInstance().isNetworkConnected()) {
                squareSeq = SquareManager.getInstance().requestUserSquare(cursor, SharedPreferenceUtil.getUserId());
            } else {
                loadLocal();
                smartRefreshLayout.finishRefresh();
            }
        });
        // Load-more asks the server for the page after the stored cursor only when something is
        // already listed; with an empty list it just stops the spinner. Offline, it appends the
        // next database page instead.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            if (BaseApplication.getInstance().isNetworkConnected()) {
                if (momentList != null && momentList.size() > 0) {
                    squareSeq = SquareManager.getInstance().requestUserSquare(cursor, SharedPreferenceUtil.getUserId());
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            } else {
                loadLocal();
                smartRefreshLayout.finishLoadMore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running vertical offset built from the dy deltas, since RecyclerView gives no
            // absolute scroll position here; it is clamped at 0 so overscroll cannot drive it
            // negative.
            int mScrollTotal;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollTotal += dy;
                if (mScrollTotal < 0) {
                    mScrollTotal = 0;
                }
                // Past 500 px the cover is mostly gone, so the status bar switches to light mode
                // to suit the bar shown over the list.
                if (mScrollTotal > 500) {
                    NXStatusBar.setStatusBarLightMode(MyHomeSquareActivity.this);
                } else {
                    NXStatusBar.setStatusBarDarkMode(MyHomeSquareActivity.this);
                }
                // The two title bars cross-fade over the first 300 px. At 150 px each is at 0.5
                // alpha, and beyond 300 the merged bar is hidden and the plain title fully opaque.
                rlMerger.setAlpha(mScrollTotal > 300 ? 0 : 1 - mScrollTotal / 300f);
                rlTitle.setAlpha(mScrollTotal <= 300 ? mScrollTotal / 300f : 1);
                // The thresholds are asymmetric: scrolling down more than 2 px per event hides the
                // title. Scrolling up more than 4 px shows it again, but only once the header's
                // top is back at 0, that is, fully scrolled back.
                if (dy > 2) {
                    startTranslateAnim(false);
                }
                if (dy < -4) {
                    if (mHeadView.getTop() == 0) {
                        startTranslateAnim(true);
                    }
                }
            }
        });
        // Shows cached posts right away; initData then asks the server for fresh ones.
        loadLocal();
    }

    private void showDialog() {
        ChangeBgDialog changeBgDialog = new ChangeBgDialog(MyHomeSquareActivity.this, backgroundType);
        changeBgDialog.setOnItemClickListener(this);
        changeBgDialog.show();
    }

    private void startTranslateAnim(boolean show) {
        // The guard stops a new animation from restarting on every scroll event in the same
        // direction, which would make the bar jump.
        if (this.showTitle == show) {
            return;
        }
        this.showTitle = show;
        TranslateAnimation translate;
        if (!show) {
            // The title bar slides 300 px up out of view or back down from there over 500 ms.
            // setFillAfter keeps it at the end position, because a view animation does not move
            // the view itself.
            translate = new TranslateAnimation(0, 0, 0, -300);
        } else {
            translate = new TranslateAnimation(0, 0, -300, 0);
        }
        translate.setDuration(500);
        translate.setFillAfter(true);
        rlTitle.startAnimation(translate);
    }


    @Override
    protected void initData() {
        // Offline, nothing is requested here and the list stays as loadLocal showed it in
        // initView.
        if (BaseApplication.getInstance().isNetworkConnected()) {
            isRefresh = true;
            squareSeq = SquareManager.getInstance().requestUserSquare(cursor, SharedPreferenceUtil.getUserId());
        }
    }


    private void loadLocal() {
        int offst = 0;
        // Appending skips size - 1 rows of the user's posts; a list of 21 gives offset 20.
        // Refreshing clears everything and starts from row 0.
        if (isRefresh) {
            momentList.clear();
            yearMoment.clear();
            yearList.clear();
        } else {
            if (momentList.size() > 0) {
                offst = momentList.size() - 1;
            }
        }
        // Reads at most 20 of this user's posts, newest publish time first, so each page lands in
        // the order the year grouping expects.
        List<SquareInfoBean> squareList = squareInfoBeanDao.queryBuilder().where(SquareInfoBeanDao.Properties.User_id.eq(userId)).orderDesc(SquareInfoBeanDao.Properties.Publish_time).offset(offst).limit(20).list();
        // On a fresh load of one's own page, a bean with id "aaa" and a publish time of the
        // current milliseconds times one million plus nanoTime modulo one million is put at the
        // head of the list. Its time is later than any stored post, so it stays first and falls in
        // the current year's group.
        if (isRefresh && userId == SharedPreferenceUtil.getUserId()) {
            SquareInfoBean squareInfoBean = new SquareInfoBean();
            squareInfoBean.setPublish_time(System.currentTimeMillis() * 1000 * 1000 + System.nanoTime() % (1000 * 1000));
            squareInfoBean.setId("aaa");
            squareList.add(0, squareInfoBean);
        }
        momentList.addAll(squareList);
        if (squareList.size() > 0) {
            // Each post is added to its year's bucket, creating the bucket and appending the year
            // to yearList the first time that year appears; posts keep their descending order
            // within a bucket.
            for (int i = 0; i < squareList.size(); i++) {
                if (yearMoment.containsKey(DateUtils.getYear(squareList.get(i).getPublish_time()))) {
                    List<SquareInfoBean> otherList = yearMoment.get(DateUtils.getYear(squareList.get(i).getPublish_time()));
                    otherList.add(squareList.get(i));
                    yearMoment.put(DateUtils.getYear(squareList.get(i).getPublish_time()), otherList);
                } else {
                    List<SquareInfoBean> otherList = new ArrayList<>();
                    otherList.add(squareList.get(i));
                    yearMoment.put(DateUtils.getYear(squareList.get(i).getPublish_time()), otherList);
                    yearList.add(DateUtils.getYear(squareList.get(i).getPublish_time()));
                }
            }
        }
        // The list is shown and redrawn only after all three collections are consistent, because
        // the adapter reads them directly.
        smartRefreshLayout.setVisibility(View.VISIBLE);
        circleYearAdapter.notifyDataSetChanged();
        // isTop counts loads since the last refresh, so only the first two results (the cached
        // read and the first server page) scroll back to the top; later pages keep the user's
        // position.
        if (isTop < 2) {
            recyclerView.smoothScrollToPosition(0);
        }
        isTop++;
        // The empty view with the first-post button shows only on the owner's page and only when
        // nothing is listed; other users see a blank list.
        if (momentList != null && momentList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            if (userId == SharedPreferenceUtil.getUserId()) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_left_first, R.id.btn_new_first_circle, R.id.tv_msg_list_black, R.id.tv_msg_list_white})
    public void onViewClicked(View view) {
        // Both left title icons close the page; the two message labels open the same unread list;
        // the empty-view button starts a new post.
        switch (view.getId()) {
            case R.id.iv_title_left_first:
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_msg_list_black:
            case R.id.tv_msg_list_white:
                startActivity(new Intent(MyHomeSquareActivity.this, UnLookSquareActivity.class));
                break;
            case R.id.btn_new_first_circle:
                mPermission();
                break;
            default:
                break;
        }
    }

    /**
     * Reading external storage is required before composing a post. Request code 111 lets
     * onActivityResult reload when the composer reports mode 2.
     */
    private void mPermission() {
        mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // 权限申请成功回调。
                Intent intent = new Intent(MyHomeSquareActivity.this, ReleaseSquareActivity.class);
                // The "from" extra is read by ReleaseSquareActivity to know it was opened from
                // this user page.
                intent.putExtra("from", "user");
                startActivityForResult(intent, 111);
            }

            // A plain denial does nothing, so the user can tap again and be asked again.
            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
            }

            // After a permanent denial, the system prompt will not show again, so the dialog sends
            // the user to this app's settings page, built from a package URI.
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                new AlertDialog(MyHomeSquareActivity.this).builder().setGone().setTitle("权限申请").setMsg("翻页时钟需要开启存储权限、以正常使用在聊天、设置头像、设置聊天背景等功能中的图片查看和选择能力。请在设置-应用-翻页时钟-权限中开启存储权限 ").setPositiveButton("去设置", v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }).setNegativeButton("取消", v -> {
                }).show();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareEvent event) {
        // Replies to this page's own request end both spinners. A final page disables further
        // loading; otherwise its cursor is kept for the next load-more. The database is then
        // re-read, using the isRefresh flag set when the request was made.
        if (squareSeq == event.getSequece()) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (event.isEnd()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                cursor = event.getStringCursor();
            }
            loadLocal();
        } else if (event.getType() == SquareEvent.QuerFriendType.DELETESQUARE && event.getCode() == 200) {
            isRefresh = true;
            loadLocal();
        }
    }

    @Override
    public void onDefaultClick() {
        // The cover is redrawn at once and type 0 is sent with an empty address; backgroundType
        // itself changes only when SetBackgroundEvent confirms.
        Glide.with(this).load(R.mipmap.friend_circle_top_bg).error(R.mipmap.fail_img).placeholder(R.mipmap.empty_img).into(imgTopBg);
        SquareManager.getInstance().set_moment_background("", 0);
    }

    @Override
    public void onGaussianBlurClick() {
        // Type 1 is the avatar blurred; it is drawn locally and sent with an empty address,
        // because the server needs no image for it.
        initGaussian();
        SquareManager.getInstance().set_moment_background("", 1);
    }

    private void initGaussian() {
        String avatar = userInfoBean.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            // The blur is applied as a bitmap transform with arguments 10 and 25 to either the
            // default head image or the user's avatar URL, resolved with the same address-prefix
            // rule as in initView.
            Glide.with(this).load(R.mipmap.empty_head)
                    .error(R.mipmap.fail_img)
                    .placeholder(R.mipmap.empty_img)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 10, 25)))
                    .into(imgTopBg);
        } else {
            String url;
            if (!avatar.contains(CipDBHelper.getCipBean().getRaddr())) {
                url = CipDBHelper.getCipBean().getRaddr() + avatar;
            } else {
                url = avatar;
            }
            Glide.with(this).load(url)
                    .error(R.mipmap.fail_img)
                    .placeholder(R.mipmap.empty_img)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 10, 25)))
                    .into(imgTopBg);
        }
    }

    @Override
    public void onTakePicCLick() {
        // Camera-only capture; the result returns under request code 1989 and then goes through
        // the image editor before upload.
        com.donkingliang.imageselector.utils.ImageSelector.builder()
                .onlyTakePhoto(true)
                .start(this, 1989);
    }

    @Override
    public void onPhotoAlbumClick() {
        // The album needs the same storage permission as posting; a single image is picked and
        // returned under request code 1990.
        mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // 权限申请成功回调。
                PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(MyHomeSquareActivity.this);
                photoPickerIntent.setSelectModel(SelectModel.SINGLE);
                startActivityForResult(photoPickerIntent, 1990);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                new AlertDialog(MyHomeSquareActivity.this).builder().setGone().setTitle("权限申请").setMsg("翻页时钟需要开启存储权限、以正常使用在聊天、设置头像、设置聊天背景等功能中的图片查看和选择能力。请在设置-应用-翻页时钟-权限中开启存储权限 ").setPositiveButton("去设置", v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }).setNegativeButton("取消", v -> {
                }).show();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetBackgroundEvent event) {
        // Only replies with code 200 change the cover. Types 0 and 1 also update backgroundType so
        // the next dialog shows them selected; a custom cover loads the server-given address
        // directly.
        if (event.getCode() == 200) {
            if (event.getType() == MomentBackgroundType.default_bg) {
                backgroundType = 0;
                Glide.with(this).load(R.mipmap.friend_circle_top_bg)
                        .error(R.mipmap.fail_img)
                        .placeholder(R.mipmap.empty_img)
                        .into(imgTopBg);
            } else if (event.getType() == MomentBackgroundType.avatar_bg) {
                backgroundType = 1;
                initGaussian();
            } else if (event.getType() == MomentBackgroundType.custom_bg) {
                Glide.with(this).load(event.getBackground())
                        .error(R.mipmap.fail_img)
                        .placeholder(R.mipmap.empty_img)
                        .into(imgTopBg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: the first selected path is shown at once as a preview, then the whole list
        // is compressed and uploaded.
        if (requestCode == 1990) {  // 相册
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                if (photos != null && photos.size() > 0) {
                    Glide.with(this).load(photos.get(0)).error(R.mipmap.fail_img).placeholder(R.mipmap.empty_img).into(imgTopBg);
                    album(photos);
                }
            }
        } else if (requestCode == 1989) {    // 拍照
            // A camera result is not uploaded directly. The photo is sent to IMGEditActivity with
            // a timestamped save path, and the edited result comes back under 20221. The extra
            // list is indexed without a null or size check.
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                ed_image_path = images.get(0);
                Uri uri = Uri.fromFile(new File(ed_image_path));
                Intent intentEdit = new Intent(MyHomeSquareActivity.this, IMGEditActivity.class);
                intentEdit.putExtra("EXTRA_EDIT_MODE", 0);
                intentEdit.putExtra("IMAGE_URI", uri);
                intentEdit.putExtra("EXTRA_IMAGE_SAVE_PATH",
                        BaseApplication.getInstance().getImageSavePath() + System.currentTimeMillis() + ".jpg");
                startActivityForResult(intentEdit, 20221);
            }
        } else if (requestCode == 20221) {
            if (data != null) {
                // Uses the edited file when the editor returns a save path, and otherwise the
                // untouched photo remembered in ed_image_path, so one path is always uploaded.
                String Edit_Save_Path = data.getStringExtra("EXTRA_IMAGE_SAVE_PATH");
                ArrayList<String> photos = new ArrayList<>();
                if (!TextUtils.isEmpty(Edit_Save_Path)) {
                    photos.add(Edit_Save_Path);
                } else {
                    photos.add(ed_image_path);
                }
                if (photos.size() > 0) {
                    Glide.with(this).load(photos.get(0)).error(R.mipmap.fail_img).placeholder(R.mipmap.empty_img).into(imgTopBg);
                }
                album(photos);
            }
        } else if (requestCode == 111) {
            if (data != null) {
                // Only mode 2 from the composer triggers a full reload from the first page; other
                // results leave the list as is.
                int mode = data.getIntExtra("mode", 0);
                if (mode == 2) {
                    isRefresh = true;
                    loadLocal();
                }
            }

        } else if (requestCode == 121) {
            // Request code 121 reloads with the current isRefresh value, so it redoes whichever
            // page type was loaded last.
            loadLocal();
        }
    }

    private void album(ArrayList<String> photoPathList) {
        mPhotoList.clear();
        List<String> gifPhotoList = new ArrayList<>();
        // Paths not ending in jpg, jpeg, png or webp are collected for upload without compression.
        // The suffix test is case-sensitive, so "a.JPG" also skips compression.
        for (int i = 0; i < photoPathList.size(); i++) {
            boolean result = false;
            List<String> postfixList = Arrays.asList("jpg", "jpeg", "png", "webp");
            for (int j = 0; j < postfixList.size(); j++) {
                if (photoPathList.get(i).endsWith(postfixList.get(j))) {
                    result = true;
                }
            }
            if (!result) {
                gifPhotoList.add(photoPathList.get(i));
            }
        }
        if (gifPhotoList.size() > 0) {
            for (String path : gifPhotoList) {
                mPhotoList.add(path);
                // uploadImage runs once per collected path, but it always sends mPhotoList's first
                // entry.
                uploadImage(mPhotoList);
            }
        }

        // Removing the uncompressed paths leaves only the images for Luban. With a single GIF, for
        // example, Luban gets an empty list and only the direct upload happens.
        photoPathList.removeAll(mPhotoList);
        // Luban compresses each remaining image; ignoreBy(100) is the size threshold below which a
        // file is passed through as is. Each finished file is appended to mPhotoList and triggers
        // another upload of the list's first entry.
        Luban.with(MyHomeSquareActivity.this)
                .load(photoPathList)                                   //传人要压缩的图片列表
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        mPhotoList.add(file.getPath());
                        uploadImage(mPhotoList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (!photoPathList.isEmpty()) {
                            mPhotoList.add(photoPathList.get(0));
                            uploadImage(mPhotoList);
                        }
                    }
                }).launch();    //启动压缩
    }

    private void uploadImage(List<String> photoPathList) {
        // Glide decodes the file only to read its pixel size; the upload itself sends the file
        // bytes from disk, not the bitmap.
        String path = photoPathList.get(0);
        Glide.with(this)
                .asBitmap()
                .load(path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // The upload name is the file's SHA-1 followed by its dimensions, for
                        // example "<sha1>-1080x1920", and it is appended to the upload server
                        // address from CipDBHelper under /upload/image/.
                        String fileSha1Name = SHA1Util.sha1ForFile(new File(path)) + "-" + width + "x" + height;
                        String url = CipDBHelper.getCipBean().getSaddr() + "/upload/image/" + fileSha1Name;
                        Map<String, String> header = HeaderUtil.getHeaderMap();
                        OkHttpService.getInstance().uploadFile(url, header, new File(path), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // OkHttp calls back on a worker thread, so the toast is posted to
                                // the UI thread.
                                runOnUiThread(() -> toast("图片上传失败"));
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Runs on OkHttp's callback thread. Only a successful response
                                // sets the uploaded location as background type 2; a failure is
                                // shown as a toast.
                                if (response.isSuccessful()) {
                                    // The body is read once and parsed as JSON into
                                    // UpLoadResponseBean. Its location becomes the type 2
                                    // background, and the server's SetBackgroundEvent reply then
                                    // redraws the cover.
                                    UpLoadResponseBean upLoadResponseBean = JSON.parseObject(Objects.requireNonNull(response.body()).string(), UpLoadResponseBean.class);
                                    SquareManager.getInstance().set_moment_background(upLoadResponseBean.getLocation(), 2);
                                } else {
                                    response.close();
                                    runOnUiThread(() -> toast("图片上传失败"));
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public void onReleaseClick() {
        mPermission();
    }
}
