package com.meltatra.gamespeedbooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

/**
 * Default handler for uncaught exceptions: logs the error, starts MainActivity again and ends the
 * crashed process.
 */
public class ForceErrorCaughter implements Thread.UncaughtExceptionHandler {
    private final Activity activity;

    public ForceErrorCaughter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("ForceErrorCaughter", "Uncaught exception on thread " + thread.getName(), error);
        activity.startActivity(new Intent(activity, MainActivity.class));
        Process.killProcess(Process.myPid());
    }
}
