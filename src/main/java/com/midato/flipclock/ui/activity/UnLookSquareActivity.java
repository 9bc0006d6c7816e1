/*
 * Shows a paged list of reply and like messages, backed by a local table. A request goes out
 * through SquareManager, and the sequence number it returns is kept. When a SquareMessageEvent
 * with that number arrives on the main thread, the refresh and load-more indicators stop, the
 * paging cursor advances, and the next 20 rows are read from the local table into the adapter's
 * list. Pull-to-refresh resets the cursor and the list, while load-more continues from the cursor.
 * With no network, both read the next local page without making a request.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareMessageBean;
import com.midato.flipclock.bean.Square.SquareMessageBeanDao;
import com.midato.flipclock.event.SquareMessageEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.ui.adapter.UnLookSquareAdapter;
import com.midato.flipclock.util.NXStatusBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnLookSquareActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter is built on this same list object, so loadLocal only has to change the list and
     * call notifyDataSetChanged for the rows to show.
     */
    private List<SquareMessageBean> squareMessageBeans = new ArrayList<>();
    private SquareMessageBeanDao squareMessageBeanDao;
    private UnLookSquareAdapter unLookSquareAdapter;

    /**
     * Tells loadLocal whether to clear the list first (refresh) or append after it (load more).
     */
    private boolean isRefresh = false;
    /**
     * Holds -1 until the first request is sent; after that it holds the sequence of the latest
     * request, so responses to older requests are ignored.
     */
    private int squareMsgSeq = -1;
    /**
     * An empty cursor asks for the first page; each response that is not the last replaces it.
     */
    private String cursor = "";

    private void initActionBar() {
        NXStatusBar.setStatusBarLightMode(this);
        rootLayout.setBackgroundResource(R.color.app_top_color);
        title.setText("消息");
        title.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView() {
        initActionBar();

        // The DAO must be set before any loadLocal call, and every such call comes after initView.
        squareMessageBeanDao=BaseApplication.getInstance().getDaoSession().getSquareMessageBeanDao();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        unLookSquareAdapter = new UnLookSquareAdapter(this, squareMessageBeans);
        recyclerView.setAdapter(unLookSquareAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        // The first request uses the empty cursor; the list is still empty, so the loadLocal that
        // follows its event reads from offset 0.
        squareMsgSeq = SquareManager.getInstance().requestReplyAndLikeMsg(cursor);
    }


    /**
     * The offset is the current list size, so pages follow on without overlap. For example, with
     * 40 rows shown, load-more reads rows 40 to 59 by descending Op_time, while a refresh clears
     * first and reads rows 0 to 19.
     */
    private void loadLocal(){
        if (isRefresh) {
            squareMessageBeans.clear();
        }
        List<SquareMessageBean> squareMessageBeans1= squareMessageBeanDao.queryBuilder().orderDesc(SquareMessageBeanDao.Properties.Op_time)
                .offset(squareMessageBeans.size())
                .limit(20).list();
        if (squareMessageBeans1!=null&&squareMessageBeans1.size()>0){
            squareMessageBeans.addAll(squareMessageBeans1);
            unLookSquareAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareMessageEvent event) {
        // Events tagged with any other sequence belong to other requests and are dropped.
        if (squareMsgSeq == event.getSequece()) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();

            // On the last page the cursor is left as it was, and load-more is switched to its
            // no-more-data state.
            if (!event.isEnd()){
                cursor=event.getStringCursor();
            }else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            loadLocal();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        if (BaseApplication.getInstance().isNetworkConnected()) {
            // With nothing loaded yet there is no cursor to continue from, so only the indicator
            // is stopped.
            if (squareMessageBeans != null && squareMessageBeans.size() > 0) {
                squareMsgSeq = SquareManager.getInstance().requestReplyAndLikeMsg(cursor);
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        } else {
            loadLocal();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        // The cursor is cleared so the server restarts from the first page; isRefresh makes the
        // resulting loadLocal replace the list.
        cursor="";
        if (BaseApplication.getInstance().isNetworkConnected()) {
            squareMsgSeq = SquareManager.getInstance().requestReplyAndLikeMsg(cursor);
        } else {
            // Offline, the cleared list is refilled from the first local page, and the indicator
            // is stopped at once because no event will arrive.
            loadLocal();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_un_look_msg;
    }


}
