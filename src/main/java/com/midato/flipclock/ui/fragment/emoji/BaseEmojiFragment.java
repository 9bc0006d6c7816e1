package com.midato.flipclock.ui.fragment.emoji;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.midato.flipclock.bean.emoji.CustomEmojiInfoBean;
import com.midato.flipclock.bean.emoji.EmojiInfoBean;

/**
 * A page of the emoji panel. The host sets one listener that hears every kind of emoji tap:
 * built-in emojis (their text), server emojis, custom emojis and the delete key.
 */
public abstract class BaseEmojiFragment extends Fragment {

    protected OnEmojiClickListener onEmojiClickListener;

    /**
     * May be set before the page's view exists; taps are dropped while no listener is set.
     */
    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    public interface OnEmojiClickListener {
        void onServerEmojiClick(EmojiInfoBean emojiInfoBean);

        void onEmojiClick(String key);

        void onCustomEmojiClick(CustomEmojiInfoBean customEmojiInfoBean);

        void onDeleteEmojiClick();

        void onCustomEmojiLongClick(View view, CustomEmojiInfoBean customEmojiInfoBean);
    }
}
