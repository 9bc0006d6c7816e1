/*
 * Shows one square post in detail and lets the user like it, comment on it, reply to other
 * comments and manage the post. The post is read from the local database by the "square_id" extra,
 * and its author comes from the "userInfo" extra. Comments, likers and user profiles are requested
 * through SquareManager and UserManager, and the answers come back as EventBus events on the main
 * thread. Each handler matches an event to its own request by a saved sequence number and then
 * reloads the views from the local database. Comments are fetched page by page. Only after the
 * last page does the code request the liker list and any missing comment authors.
 */
package com.midato.flipclock.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.bean.ImageInfo;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareReplyInfoBean;
import com.midato.flipclock.bean.Square.SquareReplyInfoBeanDao;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.bean.emoji.CustomEmojiInfoBean;
import com.midato.flipclock.bean.emoji.EmojiInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.FollowUserEvent;
import com.midato.flipclock.event.SquareEvent;
import com.midato.flipclock.event.SquareReplyEvent;
import com.midato.flipclock.event.UserEvent;
import com.midato.flipclock.location.PositionLocationActivity;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.manager.UserManager;
import com.midato.flipclock.ui.adapter.CircleDetailImgAdapter;
import com.midato.flipclock.ui.adapter.SquareDetailReplayAdapter;
import com.midato.flipclock.ui.adapter.WishHeardImageAdapter;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.ui.dialog.SquareMoreDialog;
import com.midato.flipclock.ui.fragment.emoji.BaseEmojiFragment;
import com.midato.flipclock.ui.fragment.emoji.DefaultEmojiFragment;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.ui.view.CustomGridview;
import com.midato.flipclock.ui.view.WarpLinearLayout;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the comment adapter's long-click and reply-click callback and as the "more" dialog's
 * listener, so the comment list and the dialog send all their actions back here.
 */
public class SquareDetailActivity extends BaseActivity implements SquareDetailReplayAdapter.OnItemLongClick, SquareMoreDialog.OnItemClickListener {
    @BindView(R.id.cv_square_head)
    CircularView rvHeader;
    @BindView(R.id.tv_square_name)
    TextView tvUsername;
    @BindView(R.id.tv_square_content)
    TextView tvContent;
    @BindView(R.id.tv_like_number)
    TextView tvLikeCount;
    @BindView(R.id.tv_reply_number)
    TextView tvReplyCount;
    @BindView(R.id.tv_square_time)
    TextView tvTime;
    @BindView(R.id.square_img_rv)
    RecyclerView imgRv;
    @BindView(R.id.square_focus)
    TextView tvFocus;
    @BindView(R.id.ed_send_message)
    EditText edSendMessage;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.rv_square_reply)
    RecyclerView lvComments;
    @BindView(R.id.rl_emoji)
    RelativeLayout rlEmoji;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.s_ll)
    NestedScrollView s_ll;
    @BindView(R.id.view_soft)
    View viewSoft;
    @BindView(R.id.grid_view)
    CustomGridview grid_view;
    @BindView(R.id.wll_square_label)
    WarpLinearLayout llLable;
    @BindView(R.id.ll_praise_reply)
    LinearLayout llMore;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_like_grid_view)
    LinearLayout ll_like_grid_view;

    @BindView(R.id.ll_reply)
    LinearLayout llReply;


    /**
     * Key of the post being shown. It is used for database loads and for every server request
     * about the post.
     */
    private String squareId;
    /**
     * Paging cursor for the comment list, replaced from each page event before the next page is
     * requested.
     */
    private String cursor = "";
    private UserInfoBeanDao userInfoBeanDao;
    private SquareReplyInfoBeanDao replyInfoBeanDao;
    private UserInfoBean userInfoBean;
    private List<SquareReplyInfoBean> replayList = new ArrayList<>();
    private SquareDetailReplayAdapter replayAdapter;
    private List<ImageInfo> imageInfos = new ArrayList<>();
    /**
     * Sequence of the latest comment-page request. It starts at -1 so no event matches before a
     * request is sent.
     */
    private int replySeq = -1;
    /**
     * Id of the user the next comment answers. 0 means a plain comment; it is set by onItemClick
     * and reset after each send.
     */
    private long replyUserId;
    /**
     * Original hint of the input field, saved so it can be restored after a reply hint such as "回复
     * name" has been shown.
     */
    private CharSequence defaultHint;
    private SquareInfoBeanDao squareInfoBeanDao;
    private SquareInfoBean squareInfoBean;
    private WishHeardImageAdapter wish_adapter;
    /**
     * Ids of the users who liked the post. This list is changed in place and then the avatar grid
     * adapter is told to refresh.
     */
    private List<Long> user_heard_ids = new ArrayList<>();
    /**
     * Sequence numbers that tie incoming events to requests made here: missing comment authors,
     * liker profiles, and the liker id list.
     */
    private int getUserInfosSeq;
    private int getuser_heardSeq;
    private int getuser_idsSeq;
    /**
     * Becomes true once the last comment page has arrived. Until then initReply skips looking up
     * comment authors.
     */
    private boolean isEnd;
    /**
     * Kept so a new long press can dismiss the menu that is still open.
     */
    private PopupMenu popupMenu;

    @Override
    protected void initView() {
        super.initView();
        NXStatusBar.setStatusBarDarkMode(this);

        rootLayout.setBackgroundResource(R.color.app_top_color);
        title.setText("详情");
        title.setTextColor(getResources().getColor(R.color.white));

        // The extras must hold the post key and a serialized author. initDetailInfo reads the
        // author with no null check.
        squareId = getIntent().getStringExtra("square_id");
        defaultHint = edSendMessage.getHint();

        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
        replyInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareReplyInfoBeanDao();

        // Scrolls to the top first, so the post header shows before the comments.
        s_ll.fullScroll(View.FOCUS_UP);

        addEmoji();

        // May finish the activity when the post is not in the local database. In that case the
        // reply adapter stays null and initReply does nothing.
        initDetailInfo();

        // A touch on this area while the keyboard is open only closes the keyboard and consumes
        // the touch. Otherwise the touch passes on.
        viewSoft.setOnTouchListener((view, motionEvent) -> {
            if (isSHowKeyboard(this, view)) {
                hideInput();
                return true;
            }
            return false;
        });

        edSendMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Changes only the send button's background: grey when the field is empty, blue
                // when it has text. Sending is not blocked here.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    tvSend.setBackgroundResource(R.drawable.shape_8_hui);
                } else {
                    tvSend.setBackgroundResource(R.drawable.shape_8_blue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        wish_adapter = new WishHeardImageAdapter(this, user_heard_ids);

        grid_view.setAdapter(wish_adapter);

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping your own avatar in the liker grid does nothing. Any other avatar opens
                // that user's card, along with the post's follow status.
                if (user_heard_ids.get(position) != SharedPreferenceUtil.getUserId()) {
                    startActivity(new Intent(SquareDetailActivity.this, BusinessCardActivity.class)
                            .putExtra("user_id", user_heard_ids.get(position))
                            .putExtra("follow_status", squareInfoBean.getFollow_status()));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Online, this starts the paged fetch handled in the SquareReplyEvent handler. Offline, it
        // shows whatever comments are already stored locally.
        if (BaseApplication.getInstance().isNetworkConnected()) {
            replySeq = SquareManager.getInstance().requestSquareReplyList(cursor, squareId);
        } else {
            initReply();
        }
    }

    /**
     * Rebuilds the comment list from the local database, newest first, replacing the list contents
     * in place. After all pages are loaded, it also requests profiles for comment authors and
     * reply targets that have no local row. The UserEvent handler calls this again once those
     * profiles arrive; then every id is found and no new request goes out.
     */
    private void initReply() {
        if (replayAdapter == null) {
            return;
        }
        replayList.clear();
        List<SquareReplyInfoBean> replyInfoBeans = replyInfoBeanDao.queryBuilder().where(SquareReplyInfoBeanDao.Properties.Square_id.eq(squareId)).orderDesc(SquareReplyInfoBeanDao.Properties.Create_time).list();
        replayList.addAll(replyInfoBeans);
        replayAdapter.notifyDataSetChanged();

        // Offline, isEnd stays false, so authors are not looked up and the list shows only what is
        // already stored.
        if (isEnd && replayList.size() > 0) {
            // 收集评论涉及的用户，本地没有资料的再去请求
            List<Long> ids = new ArrayList<>();
            List<Long> lost_id = new ArrayList<>();
            // Each id is added only once. For example, comments by 5, 7 and 5, where one answers
            // 9, give ids [5, 7, 9].
            ids.add(replayList.get(0).getUser_id());
            for (int i = 0; i < replayList.size(); i++) {
                if (!ids.contains(replayList.get(i).getUser_id())) {
                    ids.add(replayList.get(i).getUser_id());
                }
                // A reply_user_id of 0 marks a plain comment with no target, so it is not looked
                // up.
                if (replayList.get(i).getReply_user_id() != 0 && !ids.contains(replayList.get(i).getReply_user_id())) {
                    ids.add(replayList.get(i).getReply_user_id());
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                UserInfoBean userInfoBean = userInfoBeanDao.load(ids.get(i));
                if (userInfoBean == null) {
                    lost_id.add(ids.get(i));
                }
            }
            // A request goes out only when some profile is missing. This stops initReply and the
            // UserEvent handler from calling each other forever.
            if (lost_id.size() > 0) {
                getUserInfosSeq = UserManager.getInstance().getUserInfos(lost_id);
            }

        }
    }

    /**
     * Finds out whether the keyboard is open by trying to hide it. hideSoftInputFromWindow returns
     * true only if that changed something. In that case the keyboard is shown again and true is
     * returned, so the caller then closes it on purpose through hideInput.
     */
    public static boolean isSHowKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
            imm.showSoftInput(view, 0);
            return true;
        }
        return false;
    }

    @Override
    protected void onKeyboardShow() {
        super.onKeyboardShow();
        // Waits 100 ms on a worker thread and then runs the scroll and focus on the UI thread, so
        // they happen after the current keyboard-shown callback has returned.
        new Thread(() -> {
            try {
                Thread.sleep(100);
                runOnUiThread(() -> {
                    //保持评论区域可见
                    s_ll.fullScroll(NestedScrollView.FOCUS_DOWN);
                    edSendMessage.requestFocus();
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserEvent event) {
        // Missing comment authors have arrived, so reload the list to show their names. A liker
        // profile result is matched only against its own sequence: success refreshes the avatar
        // grid, and failure shows the error code.
        if (event.getSequece() == getUserInfosSeq && event.getCode() == 200) {
            initReply();
        } else if (event.getType() == UserEvent.TYPE.GET_USER_INFO_SUCCESS) {
            if (getuser_heardSeq == event.getSequece()) {
                if (event.getCode() == 200) {
                    wish_adapter.notifyDataSetChanged();
                } else {
                    toast("头像加载失败" + event.getCode());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareReplyEvent event) {
        // While pages remain, each answer saves the new cursor and requests the next page. For
        // example, three pages give two more requests and then the end branch. At the end, the
        // liker list is requested and the stored comments are shown.
        if (event.getSequece() == replySeq && event.getCode() == 200) {
            if (!event.isEnd()) {
                cursor = event.getStringCursor();
                replySeq = SquareManager.getInstance().requestSquareReplyList(cursor, squareId);
            } else {
                isEnd = true;
                getuser_idsSeq = SquareManager.getInstance().set_QuerySquareLikeList(squareId);
                initReply();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareEvent event) {
        // The like count and icon are read from the squareInfoBean this activity holds; it is not
        // reloaded here.
        if (event.getType() == SquareEvent.QuerFriendType.LIKEMOMENT && event.getCode() == 200) {
            tvLikeCount.setText(String.valueOf(squareInfoBean.getLike_count()));
            imgLike.setBackgroundResource(R.mipmap.square_like_icon);
            // With likers already shown, the adapter adds the current user. When the grid was
            // empty, the list is seeded with the current user, the grid is shown and that profile
            // is requested.
            if (user_heard_ids.size() > 0) {
                wish_adapter.shuaxin(SharedPreferenceUtil.getUserId());
            } else {
                List<Long> ids = new ArrayList<>();
                ids.add(SharedPreferenceUtil.getUserId());
                user_heard_ids.clear();
                ll_like_grid_view.setVisibility(View.VISIBLE);
                user_heard_ids.addAll(ids);
                getuser_heardSeq = UserManager.getInstance().getUserInfos(user_heard_ids);
            }
        } else if (event.getType() == SquareEvent.QuerFriendType.CANCELMOMENT && event.getCode() == 200) {
            tvLikeCount.setText(String.valueOf(squareInfoBean.getLike_count()));
            imgLike.setBackgroundResource(R.mipmap.square_un_like_icon);
            // With more than one liker, only the current user is removed. With one or none, the
            // grid is emptied and hidden.
            if (user_heard_ids.size() > 1) {
                wish_adapter.delete(SharedPreferenceUtil.getUserId());
            } else {
                user_heard_ids.clear();
                ll_like_grid_view.setVisibility(View.GONE);
            }
        } else if (event.getType() == SquareEvent.QuerFriendType.SENDMESSAGE && event.getCode() == 200) {
            // Any successful reply or delete reloads the stored comments. Deleting the post closes
            // this screen.
            tvReplyCount.setText(String.valueOf(squareInfoBean.getReply_count()));
            initReply();
        } else if (event.getType() == SquareEvent.QuerFriendType.DELETEMESSAGE && event.getCode() == 200) {
            initReply();
        } else if (event.getType() == SquareEvent.QuerFriendType.DELETESQUARE && event.getCode() == 200) {
            finish();
        } else {
            // Any other event counts only if it answers the liker id request. A non-empty answer
            // replaces the grid contents and requests those profiles; an empty answer or a failure
            // hides the grid.
            if (event.getSequece() == getuser_idsSeq) {
                if (event.getCode() == 200 && event.getUsre_ids().size() > 0) {
                    user_heard_ids.clear();
                    ll_like_grid_view.setVisibility(View.VISIBLE);
                    user_heard_ids.addAll(event.getUsre_ids());
                    getuser_heardSeq = UserManager.getInstance().getUserInfos(user_heard_ids);
                } else {
                    ll_like_grid_view.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.tv_send, R.id.iv_emoji, R.id.cv_square_head, R.id.iv_praise_reply, R.id.ll_reply, R.id.ll_like, R.id.ll_praise_reply, R.id.square_focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_emoji:
                // The emoji panel toggles. Opening it closes the keyboard first, so the two never
                // show together.
                if (rlEmoji.isShown()) {
                    rlEmoji.setVisibility(View.GONE);
                } else {
                    hideInput();
                    showEmotionLayout();
                }
                break;
            case R.id.ll_like:
                MobclickAgent.onEvent(this, "clock.post.like");
                // The request depends on the stored like status: liked posts get an unlike, others
                // get a like. The view changes only when the SquareEvent arrives.
                if (squareInfoBean.getLike_status()) {
                    SquareManager.getInstance().requestUnLikeSquare(squareId);
                } else {
                    SquareManager.getInstance().requestLikeSquare(squareId);
                }
                break;
            case R.id.tv_send:
                MobclickAgent.onEvent(this, "clock.post.comment");
                // Whitespace-only input is cleared and not sent. Other text stays in the field
                // until it can be sent.
                String text = edSendMessage.getText().toString().trim();
                if (text.isEmpty()) {
                    edSendMessage.setText("");
                    return;
                }
                // Offline, the text stays in the field so it can be sent again later.
                if (BaseApplication.getInstance().isNetworkConnected()) {
                    edSendMessage.setText("");
                    hideInput();
                    rlEmoji.setVisibility(View.GONE);
                    // The field is cleared before the request. If squareInfoBean is null, the text
                    // is dropped without being sent.
                    if (squareInfoBean != null) {
                        SquareManager.getInstance().requestReplySquare(squareInfoBean.getId(), replyUserId, text);
                    }
                    // Resets to a plain comment, so a reply target applies to one send only.
                    replyUserId = 0;
                    edSendMessage.setHint(defaultHint);
                } else {
                    toast("暂无网络，评论失败");
                }
                break;
            case R.id.ll_reply:
                KeyboardUtils.showSoftInput(edSendMessage);
                break;
            case R.id.square_focus:
                SquareManager.getInstance().requestFollowUser(squareInfoBean.getUser_id());
                break;
            case R.id.ll_praise_reply:
                showPopup();
                break;
            default:
                break;
        }
    }

    private void showPopup() {
        SquareMoreDialog dialog = new SquareMoreDialog(this, squareInfoBean.getFollow_status(), squareInfoBean.getUser_id(), squareInfoBean.getId());
        dialog.setOnItemClickListener(this);
        dialog.show();
    }

    private void initDetailInfo() {
        s_ll.setOnTouchListener((v, event) -> {
            hideInput();
            return false;
        });

        // The post must already be stored locally. The detail screen is built from this row, not
        // from the network.
        squareInfoBean = squareInfoBeanDao.load(squareId);

        if (squareInfoBean == null) {
            toast("帖子已删除");
            finish();
            return;
        }

        lvComments.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same replayList that initReply fills in place.
        replayAdapter = new SquareDetailReplayAdapter(this, squareInfoBean.getId(), squareInfoBean.getUser_id(), replayList);
        replayAdapter.setOnItemLongClick(this);
        lvComments.setAdapter(replayAdapter);

        llLable.removeAllViews();

        // A relative avatar path gets the server address from CipDBHelper in front. A path that
        // already holds that address is used as it is.
        String avatar = userInfoBean.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            rvHeader.setImageResource(R.mipmap.empty_head);
        } else {
            if (!avatar.contains(CipDBHelper.getCipBean()
                    .getRaddr())) {
                avatar = CipDBHelper.getCipBean()
                        .getRaddr() + avatar;
            }
            Glide.with(this)
                    .load(avatar)
                    .error(R.mipmap.empty_head)
                    .placeholder(R.mipmap.empty_head)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(rvHeader);
        }
        if (TextUtils.isEmpty(userInfoBean.getRemark_name())) {
            tvUsername.setText(userInfoBean.getUsername());
        } else {
            tvUsername.setText(userInfoBean.getRemark_name());
        }
        imageInfos.clear();
        if (squareInfoBean.getMedium() != null && squareInfoBean.getMedium()
                .size() > 0) {
            imgRv.setVisibility(View.VISIBLE);
            for (int i = 0; i < squareInfoBean.getMedium()
                    .size(); i++) {
                ImageInfo info = new ImageInfo();
                // A local file path is preferred for the thumbnail, and the remote URL is used
                // only when there is no path.
                if (TextUtils.isEmpty(squareInfoBean.getMedium().get(i)
                        .getFilePath())) {
                    info.setThumbnailUrl(squareInfoBean.getMedium().get(i)
                            .getUrl());
                } else {
                    info.setThumbnailUrl(squareInfoBean.getMedium().get(i)
                            .getFilePath());
                }
                imageInfos.add(info);
            }
            CircleDetailImgAdapter adapter = new CircleDetailImgAdapter(this, squareInfoBean.getMedium(), imageInfos, true);
            GridLayoutManager manager;
            // Columns follow the image count: 1 gives one column, 2 or 4 give a 2-wide grid (4
            // becomes 2x2), and any other count gives three columns.
            if (squareInfoBean.getMedium()
                    .size() == 1) {
                manager = new GridLayoutManager(this, 1);
            } else if (squareInfoBean.getMedium()
                    .size() == 2 || squareInfoBean.getMedium()
                    .size() == 4) {
                manager = new GridLayoutManager(this, 2);
            } else {
                manager = new GridLayoutManager(this, 3);
            }
            imgRv.setLayoutManager(manager);
            imgRv.setAdapter(adapter);
            imgRv.setFocusable(false);
        } else {
            imgRv.setVisibility(View.GONE);
        }

        String time = DateUtils.getFriendlyTimeDesc(squareInfoBean.getPublish_time(), 1000000, 1000L);
        tvTime.setText(time);

        // The follow button shows only when the post is not yet followed and is not your own.
        tvFocus.setVisibility(squareInfoBean.getFollow_status() || squareInfoBean.getUser_id() == SharedPreferenceUtil.getUserId() ? View.GONE : View.VISIBLE);
        tvLikeCount.setText(String.valueOf(squareInfoBean.getLike_count()));
        tvReplyCount.setText(String.valueOf(squareInfoBean.getReply_count()));

        if (squareInfoBean.getLike_status()) {
            imgLike.setBackgroundResource(R.mipmap.square_like_icon);
        } else {
            imgLike.setBackgroundResource(R.mipmap.square_un_like_icon);
        }

        if (TextUtils.isEmpty(squareInfoBean.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(squareInfoBean.getContent());
        }

        // The location label shows only when there is an address, but its text is the location
        // title. Tapping it opens the map screen with the coordinates.
        if (squareInfoBean.getLocation() != null && !TextUtils.isEmpty(squareInfoBean.getLocation()
                .getAddress())) {
            TextView textView = new TextView(this);
            textView.setText(squareInfoBean.getLocation()
                    .getTitle());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding(16, 10, 16, 10);
            textView.setOnClickListener(v -> {
                Intent intent = new Intent(this, PositionLocationActivity.class);
                intent.putExtra("latitude", Double.valueOf(squareInfoBean.getLocation()
                        .getLatitude()));
                intent.putExtra("longitude", Double.valueOf(squareInfoBean.getLocation()
                        .getLongitude()));
                intent.putExtra("location_title", squareInfoBean.getLocation()
                        .getTitle());
                intent.putExtra("address", squareInfoBean.getLocation()
                        .getAddress());
                startActivity(intent);
            });
            textView.setTextColor(getResources().getColor(R.color.tv_color));
            textView.setBackgroundResource(R.drawable.square_label_bg);
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.square_location_icon), null, null, null);

            llLable.addView(textView);
        }

        if (squareInfoBean.getTag_name() != null && squareInfoBean.getTag_name()
                .size() > 0) {
            for (int i = 0; i < squareInfoBean.getTag_name()
                    .size(); i++) {
                String s = squareInfoBean.getTag_name()
                        .get(i);

                TextView textView = new TextView(this);
                // The label shows "#tag", but the tag screen gets the tag name without the "#".
                // Each lambda captures its own s.
                textView.setText(String.format("#%s", s));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setPadding(16, 10, 16, 10);
                textView.setOnClickListener(v -> {
                    Intent intent = new Intent(this, TagDetailActivity.class);
                    intent.putExtra("tagName", s);
                    startActivity(intent);
                });
                textView.setTextColor(getResources().getColor(R.color.tv_color));
                textView.setBackgroundResource(R.drawable.square_label_bg);
                llLable.addView(textView);
            }
        }
    }

    private void addEmoji() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DefaultEmojiFragment fragment = new DefaultEmojiFragment();
        // Puts the default emoji fragment into the fl_emoji container. Only plain-key clicks and
        // delete clicks are handled.
        transaction.replace(R.id.fl_emoji, fragment)
                .commit();
        fragment.setOnEmojiClickListener(new BaseEmojiFragment.OnEmojiClickListener() {
            @Override
            public void onServerEmojiClick(EmojiInfoBean emojiInfoBean) {

            }

            @Override
            public void onEmojiClick(String key) {
                // Inserts the emoji key at the cursor, not at the end of the text.
                int index = edSendMessage.getSelectionStart();
                Editable editAble = edSendMessage.getText();
                editAble.insert(index, key);
            }

            @Override
            public void onCustomEmojiClick(CustomEmojiInfoBean customEmojiInfoBean) {

            }

            @Override
            public void onDeleteEmojiClick() {
                // Sends a full DEL press and release to the field, so deletion matches the
                // keyboard backspace at the cursor.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                edSendMessage.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                edSendMessage.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            }

            @Override
            public void onCustomEmojiLongClick(View view, CustomEmojiInfoBean customEmojiInfoBean) {

            }
        });
    }

    private void showEmotionLayout() {
        int softInputHeight = getSupportSoftInputHeight();
        // A height under 200 px is taken to mean the keyboard is not measured, for example 0 while
        // it is hidden. In that case the saved keyboard height is used, so the panel still covers
        // the same area.
        if (softInputHeight < 200) {
            softInputHeight = SharedPreferenceUtil.getKeyboardHeight();
        }
        rlEmoji.getLayoutParams().height = softInputHeight;

        rlEmoji.setVisibility(View.VISIBLE);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_square_detail;
    }

    @Override
    public void onItemClick(View view, String squareId, long replyUserId, String username) {
        // Sets the next comment as a reply to this user and shows whom it is for in the hint.
        // tv_send resets both after sending.
        this.replyUserId = replyUserId;
        edSendMessage.setHint("回复 " + username);
        KeyboardUtils.showSoftInput(edSendMessage);
    }

    @Override
    public void onLongClick(View view, long user_id, SquareReplyInfoBean bean) {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        // Everyone gets the copy item with id 0. The delete item with id 1 appears only when the
        // comment author or the passed user_id is the current user.
        popupMenu = new PopupMenu(this, view);

        popupMenu.getMenu().add(1, 0, 1, "复制");
        if (bean.getUser_id() == SharedPreferenceUtil.getUserId() || user_id == SharedPreferenceUtil.getUserId()) {
            popupMenu.getMenu().add(1, 1, 1, "删除");
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                String copyText = bean.getText();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The comment text is used as both the clip label and the clip content.
                ClipData clipData = ClipData.newPlainText(copyText, copyText);
                clipboard.setPrimaryClip(clipData);
                toast("复制成功");
            } else if (item.getItemId() == 1) {
                // Deletion asks for confirmation first. The list refreshes when the DELETEMESSAGE
                // event arrives.
                new AlertDialog(this).setGone().builder()
                        .setTitle("提示")
                        .setMsg("删除该评论？")
                        .setNegativeButton("取消", v1 -> {
                        })
                        .setPositiveButton("删除", v1 -> SquareManager.getInstance().requestDeleteReply(bean.getSquare_id(), bean.getReply_id()))
                        .show();
            }
            return true;
        });

        popupMenu.setOnDismissListener(menu -> {

        });
        popupMenu.setGravity(Gravity.END);
        popupMenu.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowUserEvent event) {
        if (event.getCode() == 200) {
            // Every successful follow event reloads the post row and recomputes the follow button,
            // since the stored follow status may have changed.
            squareInfoBean = squareInfoBeanDao.load(squareId);
            tvFocus.setVisibility(squareInfoBean.getFollow_status() || squareInfoBean.getUser_id() == SharedPreferenceUtil.getUserId() ? View.GONE : View.VISIBLE);
        } else {
            ToastUtils.showToastLong("操作失败");
        }
    }

    @Override
    public void onCancelLikeClick(long uuid) {
        // The dialog's callback sends an unfollow request for the given user id.
        SquareManager.getInstance().requestUnFollowUser(uuid);
    }

    @Override
    public void onReportClick(String uuid) {
        Intent intent = new Intent(this, ReportCircleActivity.class);
        intent.putExtra("report_type", "square");
        intent.putExtra("moment_id", uuid);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(String squareId) {
        // When the id matches the shown post's uuid, only the local row is deleted and the screen
        // closes, with no server request. Any other id is sent to the server for deletion.
        if (squareId.equals(squareInfoBean.getUuid())) {
            squareInfoBeanDao.delete(squareInfoBean);
            finish();
        } else {
            SquareManager.getInstance().requestDeleteSquare(squareId);
        }
    }
}
