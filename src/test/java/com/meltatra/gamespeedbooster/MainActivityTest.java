package com.meltatra.gamespeedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsBoosterAndInstallsCrashHandler() {
        assertEquals(activity.btn_Booster, activity.findViewById(R.id.imgStart));
        assertEquals(activity.lbl_Status, activity.findViewById(R.id.lblStatus));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ForceErrorCaughter);
    }

    @Test
    public void backFinishesActivity() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uncaughtExceptionRestartsAppAndEndsProcess() throws InterruptedException {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
