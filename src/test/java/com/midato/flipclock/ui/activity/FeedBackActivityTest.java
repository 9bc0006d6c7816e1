/*
 * Drives FeedBackActivity under Robolectric against the server that StandInSupport.connect
 * returns. The first test types text and taps commit. It then polls the server's stored feedback
 * until an entry with exactly that text appears, checks the user id and version sent with it, and
 * waits for the activity to finish. The second test needs no server. It checks the 300-character
 * cap, the remaining-count label and its red colour, and that committing empty text only raises a
 * toast and leaves the screen open.
 */
package com.midato.flipclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.galmevik.server.SettingsCommands;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from its screen to the stand-in (788). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackIsSentAndReceivedByTheServer() throws Exception {
        StandInServer server = StandInSupport.connect();
        // The nanoTime suffix makes the text unique, so the filter below matches this run's entry
        // even when the server already holds feedback from earlier tests.
        String text = "翻页声音可以调小一点吗 " + System.nanoTime();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.ed_content)).setText(text);
        activity.findViewById(R.id.bt_commit).performClick();

        // awaitValue keeps polling while the supplier returns null, with a limit of 5.
        // findFirst().orElse(null) gives null until the matching entry has arrived.
        SettingsCommands.Feedback stored = StandInSupport.awaitValue(() -> server.settings.feedback.stream()
                .filter(f -> f.text.equals(text)).findFirst().orElse(null), 5);
        // No login happens in this test, and the stored entry is expected to carry user id 0.
        assertEquals(0, stored.userId);
        assertEquals("3.4.1", stored.version);
        // Mapping false to null makes awaitValue wait until the activity has called finish. The
        // toast check after it therefore sees the message shown on success.
        StandInSupport.awaitValue(() -> activity.isFinishing() ? true : null, 5);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textIsCappedAt300WithTheRemainderCountedDown() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.ed_content);
        TextView count = activity.findViewById(R.id.tv_word_number);

        // 260 characters leave 300 - 260 = 40, so the label reads "40字", and at this count it is
        // expected in red.
        content.setText(new String(new char[260]).replace('\0', '字'));
        assertEquals("40字", count.getText().toString());
        assertEquals(Color.RED, count.getCurrentTextColor());

        // 310 characters are cut to 300 by the field, so nothing remains and the label reads "0字".
        content.setText(new String(new char[310]).replace('\0', 'a'));
        assertEquals(300, content.getText().length());
        assertEquals("0字", count.getText().toString());

        // After the field is emptied, commit must raise the empty-content warning and must not
        // finish the activity.
        content.setText("");
        activity.findViewById(R.id.bt_commit).performClick();
        assertEquals("请填写意见，意见内容不可为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
