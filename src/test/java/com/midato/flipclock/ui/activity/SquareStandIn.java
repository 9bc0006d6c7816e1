package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevik.server.SquareCommands;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.util.SharedPreferenceUtil;

/** What the square's screen tests share on top of StandInSupport. */
final class SquareStandIn {

    private SquareStandIn() {
    }

    /** Connects, logs a new user in and returns the server's square state. */
    static SquareCommands.State logIn() throws Exception {
        SquareCommands.State square = StandInSupport.connect().state.square;
        StandInSupport.logIn();
        return square;
    }

    static long me() {
        return SharedPreferenceUtil.getUserId();
    }

    static void await(java.util.function.BooleanSupplier condition) {
        StandInSupport.await(condition, 20);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The feed row showing this text (the list is laid out tall enough for every row), or null. */
    static View row(RecyclerView list, String content) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_square_item_content);
            if (text != null && content.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Posts shown in the year groups (the owner's "new post" entry included). */
    static int shownPosts(android.app.Activity page) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        int posts = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView days = list.getChildAt(i).findViewById(R.id.user_year_item_rv);
            if (days != null && days.getAdapter() != null) posts += days.getAdapter().getItemCount();
        }
        return posts;
    }
}
