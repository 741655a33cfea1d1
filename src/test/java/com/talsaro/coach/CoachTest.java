/*
 * Robolectric tests of the start screen and the web activity. The launcher resolves to Coach_,
 * both screens load Configs.WEB_ORIGINAL_URL and register a connectivity receiver, and the web
 * activity drops that receiver when destroyed. The back and menu keys drive in-site history and an
 * exit dialog, and the last test covers the user settings kept in Configs. webViewOf is shared
 * with the other test classes and expects the screen's llt_container to hold the BaseWebView as
 * its first child.
 */
package com.talsaro.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.talsaro.common.Configs;
import com.talsaro.web.BaseWebView;
import com.talsaro.web.YDWebActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CoachTest {
    private static final Intent CONNECTIVITY_CHANGE = new Intent("android.net.conn.CONNECTIVITY_CHANGE");

    /**
     * If llt_container lacks a BaseWebView at index 0, this fails with a ClassCastException or a
     * NullPointerException rather than an assertion message.
     */
    static WebView webViewOf(Activity activity) {
        LinearLayout container = activity.findViewById(R.id.llt_container);
        return ((BaseWebView) container.getChildAt(0)).getWebView();
    }

    @Test
    public void launcherStartsCoachAndLoadsTheSite() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the class that the manifest names for launching, so the test breaks if the
        // launcher activity changes.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so BaseWebView.init has already loaded the URL.
        Activity coach = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(Coach_.class, launcher);
        assertEquals(Configs.WEB_ORIGINAL_URL, shadowOf(webViewOf(coach)).getLastLoadedUrl());
        assertTrue(shadowOf(coach.getApplication()).hasReceiverForIntent(CONNECTIVITY_CHANGE));
    }

    @Test
    public void webActivityLoadsTheSiteAndUnregistersTheReceiverWhenDestroyed() {
        ActivityController<YDWebActivity_> controller = Robolectric.buildActivity(YDWebActivity_.class).setup();

        assertEquals(Configs.WEB_ORIGINAL_URL, shadowOf(webViewOf(controller.get())).getLastLoadedUrl());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(CONNECTIVITY_CHANGE));
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(CONNECTIVITY_CHANGE));
    }

    /**
     * Sends only the key-down event straight to onKeyDown and returns whether the activity
     * consumed it.
     */
    private static boolean press(Activity activity, int keyCode) {
        return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void backGoesBackInTheSiteThenAsksBeforeExiting() {
        Activity coach = Robolectric.buildActivity(Coach_.class).setup().get();
        // Two history entries allow exactly one goBack before the history runs out.
        shadowOf(webViewOf(coach)).pushEntryToHistory(Configs.WEB_ORIGINAL_URL);
        shadowOf(webViewOf(coach)).pushEntryToHistory(Configs.WEB_ORIGINAL_URL + "/plan");

        assertTrue(press(coach, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webViewOf(coach)).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Now the site has no history left to go back to, so this back asks before exiting.
        press(coach, KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click posts the dismissal to the main looper, and idle runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(coach.isFinishing());

        // a second back within 2 s exits without asking again
        press(coach, KeyEvent.KEYCODE_BACK);
        assertTrue(coach.isFinishing());
    }

    @Test
    public void menuOpensTheExitDialogWhoseConfirmFinishes() {
        Activity coach = Robolectric.buildActivity(Coach_.class).setup().get();

        assertTrue(press(coach, KeyEvent.KEYCODE_MENU));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(coach.isFinishing());
    }

    @Test
    public void configsKeepTheUsersSettings() {
        // Configs is a singleton that needs a Context before any read or write.
        Configs configs = Configs.getInstance();
        configs.setContext(RuntimeEnvironment.getApplication());

        // 170 is what getHeight gives before any height is saved.
        assertEquals(170, configs.getHeight());
        configs.saveHeight(182);
        assertEquals(182, configs.getHeight());
        assertEquals("1.0", configs.getVersion());

        configs.saveUserId(7);
        configs.saveUserPassword("secret");
        // The flag reads true once after a user is saved and false on the next read; loginOut sets
        // it again.
        assertTrue(configs.isClearRunData());
        assertFalse(configs.isClearRunData());
        configs.loginOut();
        assertEquals(-1, configs.getUserId());
        assertEquals("", configs.getUserPassword());
        assertTrue(configs.isClearRunData());
    }
}
