package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midato.flipclock.R;
import com.midato.flipclock.event.DynamicEvent;
import com.midato.flipclock.event.UnLookEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.ui.fragment.dynamic.FollowSquareFragment;
import com.midato.flipclock.ui.fragment.dynamic.NearFragment;
import com.midato.flipclock.ui.fragment.dynamic.RecommendFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The square (插旗星球): three feeds in a pager (recommended, nearby, followed) under a row of tabs,
 * and the count of unread replies and likes. The pager tells each page when it comes into view,
 * the page then posts a DynamicEvent and the count is asked for again.
 */
public class SquareActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tvUnread;
    private TextView[] tabs;
    /** Sequence of the latest unread-count request; other answers are ignored. */
    private int unreadSeq = -1;

    @Override
    protected int initLayout() {
        return R.layout.activity_square;
    }

    @Override
    protected void initView() {
        title.setText(R.string.square_title);
        viewPager = findViewById(R.id.vp_square);
        tvUnread = findViewById(R.id.tv_unread);
        tabs = new TextView[]{findViewById(R.id.tv_tab_recommend), findViewById(R.id.tv_tab_near), findViewById(R.id.tv_tab_follow)};
        Fragment[] pages = {RecommendFragment.newInstance(), NearFragment.newInstance(), FollowSquareFragment.newInstance()};
        // The feeds load lazily on setUserVisibleHint, so the pager must keep calling it.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        selectTab(0);
    }

    @Override
    protected void initData() {
        unreadSeq = SquareManager.getInstance().requestUnreadCount();
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.tv_color : R.color.color_888));
        }
    }

    /**
     * A page came into view: the unread count is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicEvent event) {
        unreadSeq = SquareManager.getInstance().requestUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnLookEvent event) {
        if (event.getSequece() != unreadSeq) {
            return;
        }
        tvUnread.setText(String.valueOf(event.getCount()));
        tvUnread.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
