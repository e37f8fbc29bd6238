/*
 * Tests MainActivity under Robolectric, building a fresh activity before each test. The tests
 * cover view wiring, the back button, the crash handler, the boost sequence, cancelling and
 * recreation. Boost tests drive time by sleeping and then idling the main looper, so background
 * progress and its posted UI updates both advance.
 */
package com.meltatra.gamespeedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Looper;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so views and the crash handler are in place
        // before any test body.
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
        // The exception escapes the thread and reaches the default handler on that thread. join()
        // returns only after the handler has run, so the assertions below see its effects.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Robolectric records killProcess instead of ending the JVM, so the test can check its own
        // pid and still finish.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void boostEndsOtherAppsAndStepsToDone() throws InterruptedException {
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                new RunningAppProcessInfo(activity.getPackageName(), 100, null),
                new RunningAppProcessInfo("com.example.game", 201, null)));
        activity.btn_Booster.performClick();
        // The ending happens during the click itself, before any looper idle. The own package (pid
        // 100) is kept and the other app (201) is ended.
        assertFalse(ShadowProcess.wasKilled(100));
        assertTrue(ShadowProcess.wasKilled(201));

        // Each step is progress and message together, recorded in order of first appearance.
        // Duplicates from repeated polls are dropped, and states at progress 0 before the first
        // update are skipped.
        List<String> steps = new ArrayList<String>();
        while (activity.progressBar.isShowing()) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            String step = activity.progressBar.getProgress() + " "
                    + shadowOf(activity.progressBar).getMessage();
            if (!steps.contains(step) && activity.progressBar.getProgress() > 0) {
                steps.add(step);
            }
        }
        // Five distinct steps of 20 each, going from 20 to 100, with the message changing at 60
        // and at 100.
        assertEquals(Arrays.asList("20 Starting...", "40 Starting...", "60 Cleaning...",
                "80 Cleaning...", "100 Done!"), steps);
        assertDone();
    }

    @Test
    public void cancellingDialogEarlyGivesDoneState() {
        activity.btn_Booster.performClick();
        // Cancelling before any progress step still has to end in the done state. The idle runs
        // whatever the cancel posted to the main thread.
        activity.progressBar.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertDone();
    }

    @Test
    public void rotatingDuringBoostClosesDialogWithActivity() {
        activity.btn_Booster.performClick();
        // recreate() replaces the activity, but the field still points at the old instance, whose
        // dialog must be closed along with it.
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressBar.isShowing());
    }

    /**
     * The done state means both the final label text and the booster image switched to img_done.
     */
    private void assertDone() {
        assertEquals("Done! You can play game now!", activity.lbl_Status.getText().toString());
        assertEquals(R.drawable.img_done,
                shadowOf(activity.btn_Booster.getDrawable()).getCreatedFromResId());
    }
}
