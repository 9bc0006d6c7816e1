/*
 * Shows squares whose Follow_status is true, read from the local DAO table newest-first, 20 rows
 * per page. A pull-to-refresh, a load-more or a follow change calls
 * SquareManager.requestFollowUserSquare with a paging cursor, and the sequence number it returns
 * goes into squareSeq. The SquareEvent carrying that number finishes the refresh footer, stores
 * the next cursor and rereads the table through loadLocal. The isReflesh flag set before each
 * request decides whether that reread rebuilds the list or appends to it. When there is no
 * network, the handlers call loadLocal directly.
 */
package com.midato.flipclock.ui.fragment.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.event.DynamicEvent;
import com.midato.flipclock.event.FollowUserEvent;
import com.midato.flipclock.event.SquareEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.ui.activity.ReportCircleActivity;
import com.midato.flipclock.ui.activity.SquareDetailActivity;
import com.midato.flipclock.ui.adapter.SquareAdapter;
import com.midato.flipclock.ui.dialog.SquareMoreDialog;
import com.midato.flipclock.ui.fragment.BaseFragment;
import com.midato.flipclock.util.SharedPreferenceUtil;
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
public class FollowSquareFragment extends BaseFragment implements OnRefreshLoadMoreListener, SquareAdapter.OnItemSquareClick, SquareMoreDialog.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_near_empty)
    LinearLayout llEmpty;

    private SquareInfoBeanDao squareInfoBeanDao;

    /**
     * True makes the next loadLocal clear the list and query again from offset 0. False appends
     * the next page after the rows already shown. It starts true, so the first loadLocal from
     * initView builds the list from scratch.
     */
    private boolean isReflesh = true;
    private SquareAdapter squareAdapter;
    private List<SquareInfoBean> squareInfoBeanList = new ArrayList<>();
    /**
     * Holds -1 until the first request. Only a SquareEvent whose sequence equals this value counts
     * as the reply to this fragment's page request.
     */
    private int squareSeq = -1;
    /**
     * An empty string requests the first page. Every matching SquareEvent overwrites it, and
     * refresh and follow changes reset it.
     */
    private String cursor = "";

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

    public static FollowSquareFragment newInstance() {
        FollowSquareFragment fragment = new FollowSquareFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Must be assigned before loadLocal below, which queries through it.
        squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        squareAdapter = new SquareAdapter(getActivity(), squareInfoBeanList);
        squareAdapter.setOnItemSquareClick(this);
        recyclerView.setAdapter(squareAdapter);
        // Shows cached followed squares before any network reply arrives.
        loadLocal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isReflesh is not reset here, so the reply is handled in whatever mode the last refresh
        // or load-more left.
        if (SharedPreferenceUtil.isLogin()) {
            squareSeq = SquareManager.getInstance().requestFollowUserSquare(cursor);
        }
    }

    private void loadLocal() {
        if (isReflesh) {
            squareInfoBeanList.clear();
        }
        // The offset is the list's current size. After a refresh clears the list it reads rows
        // 0–19; with 20 rows shown, a load-more reads rows 20–39.
        List<SquareInfoBean> listSquare = squareInfoBeanDao.queryBuilder().where(SquareInfoBeanDao.Properties.Follow_status.eq(true)).orderDesc(SquareInfoBeanDao.Properties.Publish_time).offset(squareInfoBeanList.size()).limit(20).list();
        if (listSquare != null && listSquare.size() > 0) {
            // A short page means the table is exhausted. For example, 13 rows switches the footer
            // to no-more-data.
            if (listSquare.size() < 20) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            squareInfoBeanList.addAll(listSquare);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (isReflesh) {
            squareAdapter.notifyDataSetChanged();
        } else {
            // The new range starts at the old size. For example, 20 rows plus 7 new gives size 27,
            // so 7 items are inserted at position 20.
            squareAdapter.notifyItemRangeInserted(squareInfoBeanList.size() - listSquare.size(), listSquare.size());
        }
        // Judged on the whole list, not just this page, so an empty load-more page keeps the
        // earlier rows visible.
        if (squareInfoBeanList != null && squareInfoBeanList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareEvent event) {
        // Only the reply to the latest request stops the spinners and pages. Every event still
        // falls through to the type checks below.
        if (squareSeq == event.getSequece()) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            cursor = event.getStringCursor();
            if (event.isEnd()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            loadLocal();
        }
        // A successful like or cancel sends a fresh request in rebuild mode. The cursor is kept
        // rather than reset.
        if (event.getType() == SquareEvent.QuerFriendType.LIKEMOMENT && event.getCode() == 200) {
            isReflesh = true;
            squareSeq = SquareManager.getInstance().requestFollowUserSquare(cursor);
        } else if (event.getType() == SquareEvent.QuerFriendType.CANCELMOMENT && event.getCode() == 200) {
            isReflesh = true;
            squareSeq = SquareManager.getInstance().requestFollowUserSquare(cursor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowUserEvent event) {
        // A successful follow change restarts paging from the first page and rebuilds the list.
        if (event.getCode() == 200) {
            isReflesh = true;
            cursor = "";
            if (BaseApplication.getInstance().isNetworkConnected()) {
                squareSeq = SquareManager.getInstance().requestFollowUserSquare(cursor);
            } else {
                loadLocal();
            }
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
            squareSeq = SquareManager.getInstance().requestFollowUserSquare(cursor);
        } else {
            loadLocal();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline, the list is rebuilt from the local table and the spinner is stopped directly.
        isReflesh = true;
        cursor = "";
        if (BaseApplication.getInstance().isNetworkConnected()) {
            squareSeq = SquareManager.getInstance().requestFollowUserSquare(cursor);
        } else {
            loadLocal();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDetailClick(UserInfoBean userInfoBean, String square_id) {
        // SquareDetailActivity receives the square id under "square_id" and the user bean under
        // "userInfo".
        Intent intent = new Intent(getContext(), SquareDetailActivity.class);
        intent.putExtra("square_id", square_id);
        intent.putExtra("userInfo", userInfoBean);
        startActivity(intent);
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
    public void onDeleteClick(String squareId) {

    }

    @Override
    public void onCancelLikeClick(long userId) {
        // Only sends the unfollow request; the list is not touched here.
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
