/*
 * Shows recommended square posts in a refreshable, paged list whose header is a horizontal tag
 * strip. Online, refresh and load-more only send SquareManager requests and keep their sequence
 * numbers. The matching SquareEvent or SquareTagEvent then arrives on the main thread, and rows
 * are read from the local DAOs rather than from the event. Offline, those same local reads run at
 * once. isReflesh chooses between restart and append, and cursor carries the server paging
 * position.
 */
package com.midato.flipclock.ui.fragment.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareTagBean;
import com.midato.flipclock.bean.Square.SquareTagBeanDao;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.event.DynamicEvent;
import com.midato.flipclock.event.FollowUserEvent;
import com.midato.flipclock.event.SquareEvent;
import com.midato.flipclock.event.SquareTagEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.ui.activity.ReportCircleActivity;
import com.midato.flipclock.ui.activity.SquareDetailActivity;
import com.midato.flipclock.ui.activity.TagDetailActivity;
import com.midato.flipclock.ui.adapter.SquareAdapter;
import com.midato.flipclock.ui.adapter.TagAdapter;
import com.midato.flipclock.ui.dialog.SquareMoreDialog;
import com.midato.flipclock.ui.fragment.BaseFragment;
import com.midato.flipclock.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements OnRefreshLoadMoreListener, SquareAdapter.OnItemSquareClick,
        SquareMoreDialog.OnItemClickListener, TagAdapter.OnTagItemClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.ll_recommend_empty)
    LinearLayout llEmpty;
    private RecyclerView rvTag;
    /**
     * These list objects are handed to the adapters in initView, so they are changed in place and
     * never reassigned.
     */
    private List<SquareInfoBean> squareInfoBeanList = new ArrayList<>();
    private List<SquareTagBean> squareTagBeanList = new ArrayList<>();
    private SquareAdapter squareAdapter;
    private TagAdapter tagAdapter;
    private SquareInfoBeanDao squareInfoBeanDao;
    private SquareTagBeanDao squareTagBeanDao;
    /**
     * When true, the next local read clears its list and starts over. Refresh, a 1011 result and a
     * successful delete set it; load-more clears it.
     */
    private boolean isReflesh = false;
    /**
     * Sequence numbers of the latest post and tag requests. Results carrying any other sequence
     * are ignored. Both start at -1.
     */
    private int squareSeq = -1, tagSeq = -1;
    /**
     * Paging position sent to requestRecommendSquare. 0 asks for the first page, and each matching
     * SquareEvent replaces it.
     */
    private long cursor = 0L;


    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Announces on the default EventBus, with the friend flag false, that this tab's lazy load
        // ran.
        DynamicEvent dynamicEvent = new DynamicEvent();
        dynamicEvent.setFriend(false);
        EventBus.getDefault().post(dynamicEvent);
    }

    @Override
    protected View setContentView() {
        return View.inflate(getActivity(), R.layout.fragment_dynamic_recommend, null);
    }

    public static RecommendFragment newInstance() {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle args = new Bundle();
        recommendFragment.setArguments(args);
        return recommendFragment;
    }

    @Override
    protected void initView() {
        // The DAOs must be set before initData or any event reaches loadLocal or loadLocalTag.
        squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
        squareTagBeanDao = BaseApplication.getInstance().getDaoSession().getSquareTagBeanDao();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // recyclerView is passed only for layout parameters. attachToRoot is false because
        // addHeaderView attaches the header.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_tag_recycler, recyclerView, false);
        rvTag = headView.findViewById(R.id.rv_tag);
        rvTag.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tagAdapter = new TagAdapter(getActivity(), squareTagBeanList);
        tagAdapter.setOnTagItemClickListener(this);
        rvTag.setAdapter(tagAdapter);
        recyclerView.addHeaderView(headView);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        squareAdapter = new SquareAdapter(getActivity(), squareInfoBeanList);
        squareAdapter.setOnItemSquareClick(this);
        recyclerView.setAdapter(squareAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Online, results appear only when their events arrive. Offline, both lists come straight
        // from the database.
        if (BaseApplication.getInstance().isNetworkConnected()) {
            squareSeq = SquareManager.getInstance().requestRecommendSquare(cursor);
            tagSeq = SquareManager.getInstance().requestRecommendTagSquare();
        } else {
            loadLocalTag();
            loadLocal();
        }
    }

    private void loadLocal() {
        // Emptying first makes the offset below 0, and the immediate notify stops the adapter
        // drawing stale rows.
        if (isReflesh) {
            squareInfoBeanList.clear();
            squareAdapter.notifyDataSetChanged();
        }
        // Skips as many stored recommended posts as are already shown and takes at most 20. For
        // example, with 20 shown it skips 20, and if 7 come back the list grows to 27.
        List<SquareInfoBean> localList = squareInfoBeanDao.queryBuilder().where(SquareInfoBeanDao.
                Properties.IsRecommend.eq(true)).offset(squareInfoBeanList.size()).limit(20).list();
        if (localList != null && localList.size() > 0) {
            // A short page means the database has no more rows, so load-more is disabled.
            if (localList.size() < 20) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            squareInfoBeanList.addAll(localList);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            if (isReflesh) {
                squareAdapter.notifyDataSetChanged();
            } else {
                // The range starts where the old list ended. With 27 rows after adding 7, that is
                // start 20, count 7.
                squareAdapter.notifyItemRangeInserted(squareInfoBeanList.size() - localList.size(), localList.size());
            }
        }
        // The empty view depends on the whole list, so it stays hidden when a load-more adds
        // nothing.
        if (squareInfoBeanList != null && squareInfoBeanList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void loadLocalTag() {
        // Unlike loadLocal there is no paging: the whole tag table is read each time.
        if (isReflesh) {
            squareTagBeanList.clear();
        }
        List<SquareTagBean> localList = squareTagBeanDao.queryBuilder().list();
        if (localList != null && localList.size() > 0) {
            squareTagBeanList.addAll(localList);
            tagAdapter.notifyDataSetChanged();
        }
        if (squareTagBeanList != null && squareTagBeanList.size() > 0) {
            rvTag.setVisibility(View.VISIBLE);
        } else {
            rvTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1011 is the request code for the detail and tag screens. Any result code reloads both
        // lists from cursor 0 when online; offline nothing happens.
        if (requestCode == 1011) {
            isReflesh = true;
            cursor = 0;
            if (BaseApplication.getInstance().isNetworkConnected()) {
                squareSeq = SquareManager.getInstance().requestRecommendSquare(cursor);
                tagSeq = SquareManager.getInstance().requestRecommendTagSquare();
            }
        }
    }

    /**
     * 加载更多
     *
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isReflesh = false;
        if (BaseApplication.getInstance().isNetworkConnected()) {
            squareSeq = SquareManager.getInstance().requestRecommendSquare(cursor);
        } else {
            // Offline no event will end the spinner, so the next 20 local rows are added and
            // load-more is finished here.
            loadLocal();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 刷新
     *
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarting at cursor 0 with isReflesh set makes the response handlers replace the list
        // rather than append to it.
        isReflesh = true;
        cursor = 0;
        if (BaseApplication.getInstance().isNetworkConnected()) {
            squareSeq = SquareManager.getInstance().requestRecommendSquare(cursor);
            tagSeq = SquareManager.getInstance().requestRecommendTagSquare();
        } else {
            loadLocalTag();
            loadLocal();
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 查询推荐圈子请求数据返回
     *
     * @param event SquareEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareEvent event) {
        // Only the reply to the latest post request stops both spinners, stores the next cursor
        // and, at the server's end, disables load-more. Rows are then read locally using the mode
        // set by whichever request was sent.
        if (squareSeq == event.getSequece()) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            cursor = event.getCursor();
            if (event.isEnd()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            loadLocal();
        }
        // These type checks run for every SquareEvent, whatever its sequence. A successful like or
        // cancel only redraws. A successful delete reloads from offset 0 and leaves isReflesh set
        // until the next load-more.
        if (event.getType() == SquareEvent.QuerFriendType.LIKEMOMENT) {
            if (event.getCode() == 200L) {
                squareAdapter.notifyDataSetChanged();
            }
        } else if (event.getType() == SquareEvent.QuerFriendType.CANCELMOMENT) {
            if (event.getCode() == 200L) {
                squareAdapter.notifyDataSetChanged();
            }
        } else if (event.getType() == SquareEvent.QuerFriendType.DELETESQUARE) {
            if (event.getCode() == 200L) {
                isReflesh = true;
                loadLocal();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareTagEvent event) {
        // Tags are reread only for the reply to the latest tag request.
        if (tagSeq == event.getSequece()) {
            loadLocalTag();
        }
    }

    /**
     * 更多点击事件
     *
     * @param isSelf   isSelf
     * @param userId   userId
     * @param squareId squareId
     */
    @Override
    public void onMoreClick(boolean isSelf, long userId, String squareId) {
        // requireNonNull throws when the fragment has no context. The dialog reports choices back
        // to this fragment as its listener.
        SquareMoreDialog squareMoreDialog = new SquareMoreDialog(Objects.requireNonNull(getContext()), isSelf, userId, squareId);
        squareMoreDialog.setOnItemClickListener(this);
        squareMoreDialog.show();
    }

    /**
     * 详情点击事件
     *
     * @param userInfoBean userInfoBean
     * @param squareId     squareId
     */
    @Override
    public void onDetailClick(UserInfoBean userInfoBean, String squareId) {
        Intent intent = new Intent(getContext(), SquareDetailActivity.class);
        intent.putExtra("square_id", squareId);
        intent.putExtra("userInfo", userInfoBean);
        // Request code 1011 makes returning from the detail screen reload both lists.
        startActivityForResult(intent, 1011);
    }

    /**
     * 取消关注接口返回
     *
     * @param followUserEvent 关注返回实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FollowUserEvent followUserEvent) {
        // No sequence check is made here: code 200 redraws the rows, and any other code shows a
        // long failure toast.
        if (followUserEvent.getCode() == 200L) {
            squareAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToastLong("操作失败");
        }
    }

    /**
     * 取消关注
     *
     * @param userId userId
     */
    @Override
    public void onCancelLikeClick(long userId) {
        // Only sends the request. The FollowUserEvent handler redraws the rows on code 200.
        SquareManager.getInstance().requestUnFollowUser(userId);
    }

    /**
     * 举报
     *
     * @param momentId momentId
     */
    @Override
    public void onReportClick(String momentId) {
        Intent intent = new Intent(getContext(), ReportCircleActivity.class);
        // The fixed type "square" marks the report as being about a square post.
        intent.putExtra("report_type", "square");
        intent.putExtra("moment_id", momentId);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(String squareId) {
        // The row stays until a DELETESQUARE SquareEvent with code 200 triggers a full local
        // reload.
        SquareManager.getInstance().requestDeleteSquare(squareId);
    }

    @Override
    public void onTagItemClick(String tagName) {
        Intent intent = new Intent(getContext(), TagDetailActivity.class);
        intent.putExtra("tagName", tagName);
        // Shares request code 1011, so returning from a tag page also refreshes both lists.
        startActivityForResult(intent, 1011);
    }
}
