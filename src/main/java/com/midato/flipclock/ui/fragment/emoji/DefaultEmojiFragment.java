/*
 * onCreateView builds the emoji list and hands it to an EmojiconAdapter on the grid. It then wires
 * grid taps and the delete key to the listener from BaseEmojiFragment, checking for that listener
 * at each tap.
 */
package com.midato.flipclock.ui.fragment.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.adapter.EmojiconAdapter;
import com.midato.flipclock.util.emoji.Emojicon;
import com.midato.flipclock.util.emoji.Nature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The built-in emoji page: the Nature and Objects tables in one grid; a tap hands the emoji's
 * text to the listener, the delete key asks it to delete one character.
 */
public class DefaultEmojiFragment extends BaseEmojiFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_emoji, container, false);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and addAll
        // on it would throw.
        List<Emojicon> emojicons = new ArrayList<>(Arrays.asList(Nature.DATA));
        // Objects follow Nature, so grid positions past the end of the Nature table index into
        // Objects.
        emojicons.addAll(Arrays.asList(com.midato.flipclock.util.emoji.Objects.DATA));
        EmojiconAdapter adapter = new EmojiconAdapter(getContext(), emojicons);
        GridView gridView = view.findViewById(R.id.gv_emoji);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            if (onEmojiClickListener != null) {
                // Looks the tapped cell up through the adapter, so the position maps into the
                // combined list.
                onEmojiClickListener.onEmojiClick(adapter.getItem(position).getEmoji());
            }
        });
        view.findViewById(R.id.iv_emoji_delete).setOnClickListener(v -> {
            if (onEmojiClickListener != null) {
                onEmojiClickListener.onDeleteEmojiClick();
            }
        });
        return view;
    }
}
