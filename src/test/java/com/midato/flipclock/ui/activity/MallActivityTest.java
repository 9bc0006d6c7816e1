/*
 * Exercises MallActivity against the MallCommands of the StandInServer. Before each test it
 * connects, logs in and records the user id. It then opens SettingActivity and follows the intent
 * that its mall row starts into MallActivity. firstRow and secondRow measure and lay out the
 * RecyclerView at a fixed size on every poll, so rows exist to read, and wait until a row's button
 * shows the expected text. Tests compare those buttons with the server's points, ownership, worn
 * decorations and orders, and with the local UserInfoBean row and unpacked files.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.await;
import static com.midato.flipclock.StandInSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.io.File;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevik.server.MallCommands;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The energy mall against the stand-in server, opened from the settings' mall row. */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    private MallCommands mall;
    private long me;
    private MallActivity activity;

    @Before
    public void logIn() throws Exception {
        mall = StandInSupport.connect().mall;
        StandInSupport.logIn();
        me = SharedPreferenceUtil.getUserId();
        SettingActivity settings = StandInSupport.open(SettingActivity.class);
        click(settings.findViewById(R.id.rl_energy_mall));
        // The settings row only records an intent under Robolectric. It is checked here and then
        // opened explicitly as the activity under test.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), intent.getComponent().getClassName());
        activity = StandInSupport.open(MallActivity.class, intent);
    }

    @After
    public void close() {
        StandInSupport.closeAll();
    }

    /** The first goods row, laid out, once the list shows the given button text. */
    private View firstRow(String button) {
        RecyclerView list = activity.findViewById(R.id.rv_mall_goods);
        // Measure and layout are repeated inside each poll because the adapter changes as server
        // replies arrive. 1080 by 4000 exactly is the fixed size used, and the count must be
        // exactly 2 goods rows.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() == 2
                    && button.contentEquals(list.getChildAt(0).<TextView>findViewById(R.id.tv_goods_button).getText());
        }, 20);
        return list.getChildAt(0);
    }

    /** The second goods row (极光背景: 300 points or ￥6), once laid out with the given button text. */
    private View secondRow(String button) {
        RecyclerView list = activity.findViewById(R.id.rv_mall_goods);
        // firstRow has already waited for both rows to exist, so this poll only has to watch the
        // second row's button text.
        firstRow("装扮");
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return button.contentEquals(list.getChildAt(1).<TextView>findViewById(R.id.tv_goods_button).getText());
        }, 20);
        return list.getChildAt(1);
    }

    /** Whether the home clock's background is a decoded picture of the packages' 1x1 size. */
    private static boolean homeClockShowsThePackagePicture() {
        // A fresh NewMainActivity is opened each time, so its clock fragment reads the current
        // decoration. A bitmap width of exactly 1 tells the package picture apart from other
        // backgrounds.
        NewMainActivity home = StandInSupport.open(NewMainActivity.class);
        Drawable background = home.getSupportFragmentManager().findFragmentById(R.id.fl_show).getView().getBackground();
        return background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap().getWidth() == 1;
    }

    private Long worn() {
        // Looks up the user's decorations on the server and reads key 7. The result is null when
        // the user has no map or nothing under that key.
        return mall.decorations.getOrDefault(me, java.util.Map.of()).get(7);
    }

    @Test
    public void theGoodsComeFromTheServerAndDressingUpStoresAndUnpacksTheDecoration() {
        View row = firstRow("装扮");
        assertEquals("星空背景", row.<TextView>findViewById(R.id.tv_goods_name).getText().toString());
        click(row.findViewById(R.id.tv_goods_button));
        // Long.valueOf(1).equals tolerates the null that worn returns before the server records
        // the decoration.
        await(() -> Long.valueOf(1).equals(worn()), 20);
        firstRow("使用中");
        UserInfoBean user = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(me);
        assertEquals(1, user.getDecoration().get(0).getGoods_id());
        // The picture is expected under the save path in a folder named after goods id 1, written
        // once the package has been unpacked.
        File unpacked = new File(BaseApplication.getInstance().getFileSavePath(), "1/background@3x.png");
        await(unpacked::exists, 20);
    }

    @Test
    public void restoringTheDefaultTakesTheDecorationOff() {
        click(firstRow("装扮").findViewById(R.id.tv_goods_button));
        // On the worn row, tv_point_pay restores the default. The button is expected to return to
        // the first row's initial text, and the key-7 decoration to be gone.
        click(firstRow("使用中").findViewById(R.id.tv_point_pay));
        firstRow("装扮");
        assertEquals(null, worn());
    }

    @Test
    public void restoringTheDefaultWorksForAUserRowWithoutStoredDecorations() {
        click(firstRow("装扮").findViewById(R.id.tv_goods_button));
        View worn = firstRow("使用中");
        UserInfoBean user = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(me);
        // The local user row loses its decoration list before the restore tap, which must still
        // bring the button back to its initial text.
        user.setDecoration(null);
        BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().update(user);
        click(worn.findViewById(R.id.tv_point_pay));
        firstRow("装扮");
    }

    @Test
    public void aRedeemCodeBoughtIsPushedShownAndCopiedWithTheGoodsPage() {
        firstRow("装扮");
        // Granting goods 4 is expected to push a redeem-code dialog with an 8-character code. Its
        // positive button copies the code and starts a page for the goods' outbound link, recorded
        // on the application's shadow.
        mall.grant(me, 4);
        await(() -> ShadowDialog.getLatestDialog() != null, 20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = dialog.<TextView>findViewById(R.id.txt_msg).getText().toString();
        assertEquals(8, code.length());
        click(dialog.findViewById(R.id.btn_pos));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(mall.goods.get(4L).getOutboundLink(), page.getDataString());
    }

    @Test
    public void exchangingWithEnoughPointsMakesTheGoodsOwnedAndShowsTheEnergyLeft() {
        // 400 points against the 300-point price leave 400 - 300 = 100, which the energy label
        // must show.
        mall.points.put(me, 400L);
        click(secondRow("￥6.0 购买").findViewById(R.id.tv_point_pay));
        secondRow("装扮");
        TextView point = activity.findViewById(R.id.tv_mall_point);
        await(() -> "我的能量 100".contentEquals(point.getText()), 20);
        assertTrue(mall.owns(me, 2));
    }

    @Test
    public void exchangingWithTooFewPointsIsRefused() {
        // 299 is one point below the price, so the exchange is refused and the balance stays at
        // 299.
        mall.points.put(me, 299L);
        click(secondRow("￥6.0 购买").findViewById(R.id.tv_point_pay));
        await(() -> "能量不足".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertFalse(mall.owns(me, 2));
        assertEquals(299L, (long) mall.points.get(me));
    }

    @Test
    public void aBuyMakesAWeChatOrderThatStaysUnpaid() {
        click(secondRow("￥6.0 购买").findViewById(R.id.tv_goods_button));
        await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()), 20);
        // Each order value holds the user id at index 0 and the goods id at index 1. An order for
        // this user and goods 2 must exist, while the goods stay unowned because payment never
        // completes.
        assertTrue(mall.wxOrders.values().stream().anyMatch(order -> order[0] == me && order[1] == 2));
        assertFalse(mall.owns(me, 2));
    }

    @Test
    public void aWornBackgroundShowsOnTheHomeClockUntilTheDefaultIsRestored() {
        click(firstRow("装扮").findViewById(R.id.tv_goods_button));
        File unpacked = new File(BaseApplication.getInstance().getFileSavePath(), "1/background@3x.png");
        // The home clock is only checked after the package file exists, so the picture is
        // available when the clock reads it.
        await(unpacked::exists, 20);
        assertTrue(homeClockShowsThePackagePicture());
        click(firstRow("使用中").findViewById(R.id.tv_point_pay));
        firstRow("装扮");
        assertFalse(homeClockShowsThePackagePicture());
    }
}
