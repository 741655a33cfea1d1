/*
 * Drives the BaseWebView's network callbacks through Robolectric. connectivity sets the shadow
 * ConnectivityManager's wifi and mobile entries and broadcasts CONNECTIVITY_ACTION, and notice
 * reads whether the failure text shows. The tests check that losing both networks shows the notice
 * and hides the page, and that regaining one reloads the page exactly once. They also check that
 * either network alone counts as up and that a destroyed screen stops listening.
 */
package com.talsaro.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusTest {

    /**
     * The detailed and coarse states both follow connected; 0 is the subtype and true marks the
     * network available.
     */
    private static NetworkInfo info(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Sets the networks, a null mobile standing for no mobile network at all, and broadcasts the change. */
    private static void connectivity(boolean wifi, NetworkInfo mobile) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Receivers run on the main looper, so idle delivers the broadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final NetworkInfo MOBILE_ON = info(ConnectivityManager.TYPE_MOBILE, true);
    private static final NetworkInfo MOBILE_OFF = info(ConnectivityManager.TYPE_MOBILE, false);

    private static int notice(Activity activity) {
        return activity.findViewById(R.id.loading_failed_text).getVisibility();
    }

    @Test
    public void aLostNetworkShowsTheNoticeAndItsReturnReloadsThePage() {
        Activity coach = Robolectric.buildActivity(Coach_.class).setup().get();
        // A freshly started screen shows the page, not the notice.
        assertEquals(View.GONE, notice(coach));

        connectivity(false, MOBILE_OFF);
        assertEquals(View.VISIBLE, notice(coach));
        assertEquals(View.GONE, CoachTest.webViewOf(coach).getVisibility());

        connectivity(true, MOBILE_OFF);
        assertEquals(View.GONE, notice(coach));
        assertEquals(View.VISIBLE, CoachTest.webViewOf(coach).getVisibility());
        // One reload only, because onNetStatusAvailable reloads just when the notice was showing.
        assertEquals(1, shadowOf(CoachTest.webViewOf(coach)).getReloadInvocations());

        // while the page shows, a network that stays up changes nothing
        connectivity(true, MOBILE_ON);
        assertEquals(1, shadowOf(CoachTest.webViewOf(coach)).getReloadInvocations());
    }

    @Test
    public void wifiOrMobileCountAsAvailableAndNeitherDoesNot() {
        Activity coach = Robolectric.buildActivity(Coach_.class).setup().get();

        connectivity(false, MOBILE_OFF);
        assertEquals(View.VISIBLE, notice(coach));
        connectivity(false, MOBILE_ON);
        assertEquals(View.GONE, notice(coach));
        // With wifi off and no mobile entry at all, the screen must still count as offline.
        connectivity(false, null);
        assertEquals(View.VISIBLE, notice(coach));
        connectivity(true, null);
        assertEquals(View.GONE, notice(coach));
    }

    @Test
    public void aDestroyedScreenHearsNoMoreBroadcasts() {
        ActivityController<Coach_> controller = Robolectric.buildActivity(Coach_.class).setup();
        controller.destroy();

        // A loss would show the notice if a receiver were still registered, so the notice staying
        // GONE proves it was dropped.
        connectivity(false, MOBILE_OFF);
        assertEquals(View.GONE, notice(controller.get()));
    }
}
