/*
 * Opens the GeneralWinningDialog activity with a JSON config in its intent and checks what it
 * renders and does. This covers reward text, close and countdown buttons, privacy and tip views,
 * the delayed more button, the double-reward flows, the flow ad container, the close ad and
 * sign-in events. Each open destroys the previous activity, builds a new one and drains the
 * looper, so one test can try several configs in turn. Most checks end on isFinishing, which shows
 * that the dialog closed itself.
 */
package com.xm.ark.support.functions.WinningDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.utils.common.CommonUtils;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GeneralWinningDialogTest {
    /**
     * Kept so the next open can destroy the previous activity before building another.
     */
    private ActivityController<GeneralWinningDialog> controller;
    private GeneralWinningDialog dialog;

    /**
     * Configs are written with single quotes and without braces: open swaps in double quotes and
     * wraps them, so 'reward':100 becomes {"reward":100}. A null json leaves the extra out
     * altogether.
     */
    private GeneralWinningDialog open(String json) {
        Intent intent = new Intent();
        if (json != null) {
            intent.putExtra(GeneralWinningDialog.CONFIG_STRING, "{" + json.replace('\'', '"') + "}");
        }
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup();
        dialog = controller.get();
        // Runs what creation posted, so the views are settled before the caller inspects them.
        idle(0);
        return dialog;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View v(int id) {
        return dialog.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void click(int id) {
        v(id).performClick();
        // Runs only the work due now; delayed steps still need a longer idle.
        idle(0);
    }

    @Test
    public void rendersTheConfig() throws Exception {
        CommonUtils.setShowPrivacy(true);
        // closeType 1 starts with the countdown in place of the close button, and
        // delayDisplayMoreBtnTime 2000 keeps the more button hidden until the clock moves 2 s.
        open("'reward':100,'closeType':1,'newUser':1,'showTip':'tip','rewardTip':'rt','tips':'<b>t</b>',"
                + "'hasHideHeadImage':1,'isShowMoreBtn':1,'moreBtnText':'Go','delayDisplayMoreBtnTime':2000");
        assertEquals("100", text(R.id.sceneAdSdk_ticker_view));
        assertEquals(View.VISIBLE, v(R.id.sceneAdSdk_count_down_close).getVisibility());
        assertEquals(View.GONE, v(R.id.sceneAdSdk_close).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.sceneAdSdk_newUser).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.user_private).getVisibility());
        assertEquals("tip", text(R.id.sceneadsdk_show_tip));
        assertEquals("rt", text(R.id.tv_reward_tip));
        assertEquals(View.GONE, v(R.id.general_winning_unit1).getVisibility());
        // The config names no unit, so the first unit view is hidden and the second shows the
        // default unit string.
        assertEquals(dialog.getString(R.string.sceneadsdk_default_reward_unit), text(R.id.general_winning_unit2));
        // tips is HTML, so <b>t</b> renders as the plain text t.
        assertEquals("t", text(R.id.tv_tips));
        // hasHideHeadImage 1 hides the head image and brings the space above it to a zero top
        // margin.
        assertEquals(View.GONE, v(R.id.sceneadsdk_headImage).getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) v(R.id.sceneadsdk_top_space).getLayoutParams()).topMargin);
        assertEquals(View.GONE, v(R.id.sceneadsdk_title_image).getVisibility());
        assertEquals(View.GONE, v(R.id.sceneAdSdk_ad_linner_layout).getVisibility());
        assertEquals(View.GONE, v(R.id.sceneAdSd_more_btn).getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, v(R.id.sceneAdSd_more_btn).getVisibility());
        assertEquals("Go", text(R.id.sceneAdSd_more_btn));
        // the countdown runs on a timer thread and ends in the close button
        for (int i = 0; i < 100 && v(R.id.sceneAdSdk_close).getVisibility() != View.VISIBLE; i++) {
            // A real sleep gives the timer thread time, then idle(0) runs what it posted to the
            // main thread; at most 100 rounds, about 10 s.
            Thread.sleep(100);
            idle(0);
        }
        assertEquals(View.GONE, v(R.id.sceneAdSdk_count_down_close).getVisibility());
        // Back is consumed while the dialog stays open.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
        // The privacy setting is static, so it is turned off again before the next configs.
        CommonUtils.setShowPrivacy(false);

        // closeType -1 keeps the close button hidden, and an empty hasShowTitleImage still shows
        // the title image with a drawable.
        open("'closeType':-1,'hasShowTitleImage':'','isShowAd':1");
        assertEquals(View.GONE, v(R.id.sceneAdSdk_close).getVisibility());
        assertEquals(View.GONE, v(R.id.user_private).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.sceneadsdk_title_image).getVisibility());
        assertNotNull(((ImageView) v(R.id.sceneadsdk_title_image)).getDrawable());

        // With no config extra, the dialog shows a toast and finishes.
        open(null);
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void doubleAdDoublesTheReward() {
        // reward 100 with multiple "3" must read 300 after the double flow; the same record is
        // opened again below.
        String coinRecord = "'reward':100,'multiple':'3','isShowDoubleBtn':1,'position':'p-double','coinDetailId':1";
        open(coinRecord);
        assertEquals(View.VISIBLE, v(R.id.sceneAdSd_double_btn).getVisibility());
        click(R.id.sceneAdSd_double_btn);
        assertEquals("300", text(R.id.sceneAdSdk_ticker_view));
        assertEquals(View.GONE, v(R.id.sceneAdSd_double_btn).getVisibility());
        // The last Dialog shown during the double flow must no longer be showing afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        open(coinRecord); // the record was doubled before: the server fails it
        click(R.id.sceneAdSd_double_btn);
        // The failed double request leaves the reward at 100.
        assertEquals("100", text(R.id.sceneAdSdk_ticker_view));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String thirdParty = "'reward':1,'thirdPartyDoubleBefore':'0.5','thirdParthDoubleAfter':'1.0','isShowDoubleBtn':1,"
                + "'position':'p-double','requestDoubleJsonString':";
        // The third-party config shows the before value 0.5 as the reward and the after value 1.0
        // once doubled; requestDoubleJsonString is appended for each case.
        open(thirdParty + "'{}'");
        assertEquals("0.5", text(R.id.sceneAdSdk_ticker_view));
        click(R.id.sceneAdSd_double_btn);
        assertEquals("1.0", text(R.id.sceneAdSdk_ticker_view));
        // Text that is not JSON in requestDoubleJsonString makes the double click finish the
        // dialog.
        open(thirdParty + "'not json'");
        click(R.id.sceneAdSd_double_btn);
        assertTrue(dialog.isFinishing());

        // The saver is cleared right after open and before the click, yet the click still yields
        // 500, so the dialog takes the saved request when it opens.
        DoubleRequestSaver.save(listener -> listener.onSuccess(500));
        open("'reward':100,'isShowDoubleBtn':1,'position':'p-double'");
        DoubleRequestSaver.save(null);
        click(R.id.sceneAdSd_double_btn);
        assertEquals("500", text(R.id.sceneAdSdk_ticker_view));

        // An empty position has no ad, so the click only toasts the no-ad tip.
        open("'reward':100,'isShowDoubleBtn':1,'position':''");
        click(R.id.sceneAdSd_double_btn);
        assertEquals(dialog.getString(R.string.sceneadsdk_winning_dialog_no_ad_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterDoubleAdShowsWhenTheDoubleVideoCloses() {
        // adPositionAfterDouble names a second ad that is loaded once the double video shows and
        // is gone from the cache once it closes.
        open("'reward':100,'isShowDoubleBtn':1,'position':'p-double','adPositionAfterDouble':'p-after','coinDetailId':2");
        v(R.id.sceneAdSd_double_btn).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the video shows: the after-double ad loads
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Each runOneTask runs a single main-looper message, which stops between the show and the
        // close, so the after ad is still cached here.
        assertTrue(AdCacheManager.getDefaultCache().hasCache("p-after"));
        idle(0); // the video closes
        assertFalse(AdCacheManager.getDefaultCache().hasCache("p-after"));
    }

    @Test
    public void flowAdShowsInItsContainerOrHides() {
        open("'isShowAd':1,'flowPosition':'p-flow'");
        // A flow position puts exactly one child into the ad container and shows its background.
        assertEquals(1, ((ViewGroup) v(R.id.xmSceneAdContainer)).getChildCount());
        assertEquals(View.VISIBLE, v(R.id.sceneAdSd_ad_bg).getVisibility());
        open("'isShowAd':1,'flowPosition':''");
        // An empty flowPosition hides the whole ad layout.
        assertEquals(View.GONE, v(R.id.sceneAdSdk_ad_linner_layout).getVisibility());
    }

    @Test
    public void closeAndMoreButtonsAndSignInEvents() {
        // The trailing comma lets more keys be appended to this config before open wraps it in
        // braces.
        String closeAd = "'closeDialogPosition':'p-close','closeAdTip':'ad',";
        open(closeAd);
        click(R.id.sceneAdSdk_close);
        assertTrue(dialog.isFinishing());
        open("");
        click(R.id.sceneAdSdk_close);
        assertTrue(dialog.isFinishing());

        // Every jump type from -1 through 4 ends with the dialog finishing after the more button's
        // click.
        for (int type = -1; type <= 4; type++) {
            open("'moreBtnJumpType':" + type);
            click(R.id.sceneAdSd_more_btn);
            assertTrue("jump type " + type, dialog.isFinishing());
        }
        open(closeAd + "'moreBtnJumpType':1");
        // With a close ad set, the more click first toasts closeAdTip and finishes only after the
        // looper runs.
        v(R.id.sceneAdSd_more_btn).performClick();
        assertEquals("ad", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        idle(0);
        assertTrue(dialog.isFinishing());

        // simulateClick is left open so each case appends everyNumTimes and the closing braces.
        // With currentCount 5 and afterHowMannyTimes 2, an everyNumTimes of 2 finishes at once,
        // while 3 hides the content and finishes after 1 s.
        String simulate = closeAd + "'moreBtnJumpType':3,'simulateClick':{'currentCount':5,'afterHowMannyTimes':2,'everyNumTimes':";
        open(simulate + "2}");
        click(R.id.sceneAdSd_more_btn);
        assertTrue(dialog.isFinishing());
        open(simulate + "3}");
        v(R.id.sceneAdSd_more_btn).performClick();
        assertEquals(View.INVISIBLE, v(R.id.sceneadsdk_generalWinningDialogContent).getVisibility());
        assertFalse(dialog.isFinishing());
        idle(1000);
        assertTrue(dialog.isFinishing());

        open(closeAd);
        // Type 1 with ShowAdData(1) and a close ad set hides the content, and the dialog finishes
        // once the looper runs.
        EventBus.getDefault().post(new SignInShowAdEvent(1, new SignInShowAdEvent.ShowAdData(1)));
        assertEquals(View.INVISIBLE, v(R.id.sceneadsdk_generalWinningDialogContent).getVisibility());
        idle(0);
        assertTrue(dialog.isFinishing());
        open("");
        // ShowAdData(0), a missing close ad, and type 2 with null data each finish the dialog at
        // once, with no looper step.
        EventBus.getDefault().post(new SignInShowAdEvent(1, new SignInShowAdEvent.ShowAdData(0)));
        assertTrue(dialog.isFinishing());
        open(""); // no close ad to show
        EventBus.getDefault().post(new SignInShowAdEvent(1, new SignInShowAdEvent.ShowAdData(1)));
        assertTrue(dialog.isFinishing());
        open("");
        EventBus.getDefault().post(new SignInShowAdEvent(2, null));
        assertTrue(dialog.isFinishing());
    }
}
