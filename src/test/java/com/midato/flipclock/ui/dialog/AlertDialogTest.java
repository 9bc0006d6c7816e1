/*
 * Checks AlertDialog and AlertSingleDialog as built by their fluent builders. Each setter makes
 * its own part visible, a button runs its listener and then dismisses the dialog, and parts left
 * unset are hidden or take default text. ShadowDialog.getLatestDialog() returns the dialog just
 * shown, so its views can be looked up by id.
 */
package com.midato.flipclock.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.midato.flipclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    @Test
    public void buttonRunsItsListenerAndCloses() {
        // A plain Activity hosts the dialogs, so no app screen is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // setGone before builder, as BaseActivity and LoginActivity call it.
        new AlertDialog(activity).setGone().builder().setTitle("退出登录").setMsg("确定退出？")
                .setNegativeButton("取消", v -> clicks.add("neg"))
                .setPositiveButton("确定", v -> clicks.add("pos"))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With both buttons set, the negative button and img_line are visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_neg).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_line).getVisibility());

        dialog.findViewById(R.id.btn_pos).performClick();
        // Only the positive listener ran, and the dialog was dismissed after it.
        assertEquals(List.of("pos"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyThePartsSetAreShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null listener only closes the dialog.
        new AlertDialog(activity).builder().setMsg("是否确定删除！").setNegativeButton("取消", null).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Neither a title nor a positive button was set on this AlertDialog, so both views are
        // GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_pos).getVisibility());
        dialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(dialog.isShowing());

        // Nothing set: the title reads 提示 and the single button 确定.
        new AlertSingleDialog(activity).builder().setCancelable(false).show();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // Unlike AlertDialog, where an unset title is GONE, the single dialog keeps its title view
        // visible with the default text.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_title).getVisibility());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.btn_pos)).getText().toString());
    }
}
