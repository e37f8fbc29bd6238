/*
 * Runs the main flow as a script that only prints and asserts nothing. The fake process list
 * includes the app's own package next to two others, so the output shows which processes the
 * booster ends and which it keeps. The polling loop alternates a real sleep with idling the main
 * looper. That lets background work advance while posted UI updates run.
 */
package com.meltatra.gamespeedbooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start, with Robolectric as the phone: `mvn -q test -Dtest=Launch`. It starts
 * MainActivity, taps the booster with other apps running, waits for the dialog to close, presses
 * back and prints what the screen and the log show.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        // Sends Log output to stdout, so the app's log lines and the stub ad SDK's lines appear
        // between the printed steps.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        printScreen(activity);
        System.out.println("Uncaught-exception handler: "
                + Thread.getDefaultUncaughtExceptionHandler().getClass().getSimpleName());
        // The arguments are process name, pid and package list. Pid 100 carries the app's own
        // package name, while 201 and 202 stand for other apps.
        List<RunningAppProcessInfo> processes = Arrays.asList(
                new RunningAppProcessInfo(activity.getPackageName(), 100, null),
                new RunningAppProcessInfo("com.example.game", 201, null),
                new RunningAppProcessInfo("com.example.music", 202, null));
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(processes);

        System.out.println("Tap on the booster");
        activity.btn_Booster.performClick();
        String shown = "";
        // The loop runs until the dialog closes. It prints only when the message or progress
        // changes, so each step appears once even though it polls every 100 ms.
        while (activity.progressBar.isShowing()) {
            String now = "Dialog: '" + shadowOf(activity.progressBar).getMessage() + "' "
                    + activity.progressBar.getProgress();
            if (!now.equals(shown)) {
                System.out.println(shown = now);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (RunningAppProcessInfo process : processes) {
            // wasKilled reports whether killProcess was called with that pid, so nothing is really
            // ended.
            System.out.println("Process " + process.processName + ": "
                    + (ShadowProcess.wasKilled(process.pid) ? "ended" : "kept"));
        }
        printScreen(activity);

        System.out.println("Back");
        activity.onBackPressed();
        System.out.println("Activity finishing: " + activity.isFinishing());
    }

    private static void printScreen(MainActivity activity) {
        // getCreatedFromResId gives the drawable's resource id, and getResourceEntryName turns it
        // into the readable name printed on the screen line.
        int booster = shadowOf(activity.btn_Booster.getDrawable()).getCreatedFromResId();
        System.out.println("Screen: booster " + activity.getResources().getResourceEntryName(booster)
                + ", status '" + activity.lbl_Status.getText() + "'");
    }
}
