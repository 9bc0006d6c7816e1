package com.midato.flipclock.ui.activity;

import com.midato.flipclock.R;

/**
 * 插旗星球: the square's home screen, opened from the home screen, the settings and after a
 * one-click login (extra "isFromLogin"). Its feeds (RecommendFragment, NearFragment,
 * FollowSquareFragment) go into fl_square.
 */
public class SquareActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_square;
    }

    @Override
    protected void initView() {
        title.setText(R.string.square_title);
    }
}
