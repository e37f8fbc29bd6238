/*
 * Checks that the detector reports whether a network is up and which kind, using Robolectric's
 * ConnectivityManager shadow to decide which networks exist. Both tests share one detector built
 * on the application context. Each call to connect replaces the Wi-Fi and mobile entries together,
 * so a later step never sees a network left over from an earlier one.
 */
package com.meltatra.gamespeedbooster;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InternetConnectionDetectorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final InternetConnectionDetector detector = new InternetConnectionDetector(context);

    private void connect(boolean wifi, boolean mobile) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Passing null removes that network type from the shadow, so false here means absent, not
        // present-but-disconnected.
        shadowOf(connectivity).setNetworkInfo(TYPE_WIFI, wifi ? network(TYPE_WIFI) : null);
        shadowOf(connectivity).setNetworkInfo(TYPE_MOBILE, mobile ? network(TYPE_MOBILE) : null);
    }

    private static NetworkInfo network(int type) {
        // Every network built here is CONNECTED, with subtype 0 and available set to true.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void reportsConnectionAndItsType() {
        connect(true, false);
        assertTrue(detector.checkConnect());
        assertEquals("2131099683(WIFI)", detector.checkConnectType());
        connect(false, true);
        assertTrue(detector.checkConnect());
        assertEquals("2131099683(Mobile)", detector.checkConnectType());
        connect(true, true);
        // With both networks present the expected type is WIFI, so Wi-Fi wins over mobile.
        assertEquals("2131099683(WIFI)", detector.checkConnectType());
        connect(false, false);
        assertFalse(detector.checkConnect());
        // With no network the expected string is a different value with no type suffix.
        assertEquals("2131099685", detector.checkConnectType());
    }

    @Test
    public void noConnectivityServiceMeansNotConnected() {
        // The wrapper returns null for every service name, so the detector gets no
        // ConnectivityManager and must report false without throwing.
        assertFalse(new InternetConnectionDetector(new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        }).checkConnect());
    }
}
