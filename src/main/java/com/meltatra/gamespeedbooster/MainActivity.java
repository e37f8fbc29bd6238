/*
 * Runs a one-button boost screen. On create it starts the ad SDK, installs a crash handler and
 * shows a splash and an ad. A tap passes to killProcess every running process whose name differs
 * from this app's package name. It then shows a horizontal progress dialog that a background
 * thread fills to 100 and dismisses. The dismiss listener updates the label and button and shows
 * another ad; onDestroy clears that listener before its own dismiss. The dialog, step counter and
 * handler are shared between the UI thread and the worker.
 */
package com.meltatra.gamespeedbooster;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    ProgressDialog progressBar;
    TextView lbl_Status;
    ImageView btn_Booster;
    /**
     * Written by the worker thread, and reset to 0 at the start of each displayProgressBar call.
     */
    private int progressBarState = 0;
    int progressValue;
    /**
     * Built while the activity is constructed on the main thread, so posted runnables run on the
     * main looper, where the dialog may be updated.
     */
    private Handler progressBarHandler = new Handler();
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, AdvertiseID.startAppId, true);
        setContentView(R.layout.activity_main);
        // From here on, uncaught exceptions in any thread without its own handler go to a handler
        // built with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ForceErrorCaughter(this));
        StartAppAd.showSplash(this, savedInstanceState);
        StartAppAd.showAd(this);

        btn_Booster = findViewById(R.id.imgStart);
        lbl_Status = findViewById(R.id.lblStatus);

        btn_Booster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Processes are killed before the dialog appears; the dialog only runs on a timer
                // and does not track the killing. Passing true makes the dismiss update the status
                // and show an ad.
                ClearRunningApps();
                displayProgressBar("Starting...","Cleaning...",true);
            }
        });
    }

    /**
     * Collects the display labels of installed non-system packages that hold a granted INTERNET
     * permission. Returns an empty list when no package matches.
     */
    private ArrayList<String> getAppsUsingInternet()
    {
        ArrayList<String> results = new ArrayList<String>();

        PackageManager packageManager = getPackageManager();
        List<PackageInfo> applist = packageManager.getInstalledPackages(0);

        for( PackageInfo pk : applist )
        {
            // Predicate: Is not a system package AND
            // Package holds INTERNET Permission Requirement
            if (((pk.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) ==0) &&
                    (packageManager.checkPermission(Manifest.permission.INTERNET, pk.packageName) == PackageManager.PERMISSION_GRANTED))
            {
                results.add(pk.applicationInfo.loadLabel(packageManager) + "");
            }
        }

        return results;
    }

    private void ClearRunningApps(){
        ActivityManager am = (ActivityManager)this
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am
                .getRunningAppProcesses();
        // The comparison is exact, so a process named with a suffix after the package name is not
        // spared.
        for (int i = 0; i < processes.size(); i++) {
            if (!processes.get(i).processName.equals(this.getApplicationInfo().packageName)){
                Process.killProcess(processes.get(i).pid);
            }
        }
    }

    /**
     * Steps 20 every 2 seconds, so reaching 100 takes five steps, about 10 seconds, then dismisses
     * 2 seconds later. An empty msg2 skips both message changes; showDone gates the status update
     * and ad.
     */
    private void displayProgressBar(String msg1,final String msg2, final boolean showDone ) {
        // Each call replaces the field with a new dialog, so onDestroy reaches only the latest
        // one.
        progressBar = new ProgressDialog(context);
        progressBar.setCancelable(true);
        progressBar.setMessage(msg1);
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
        // Resetting lets a second boost run the loop again instead of finding the counter already
        // at 100.
        progressBarState = 0;

        new Thread(new Runnable() {
            public void run() {
                // The counter is raised before the sleep, so each value reaches the screen about
                // two seconds after it is set. For example, 20 is set at once and shown after two
                // seconds.
                while (progressBarState < 100) {
                    // The posted runnable shows this step's value, whenever it runs.
                    final int stepState = progressBarState += 20;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(stepState);
                            // The message changes on the third and fifth steps. Both comparisons
                            // need msg2 to be non-null.
                            if(stepState == 60 && !msg2.equals(""))
                                progressBar.setMessage(msg2);
                            if(stepState == 100 && !msg2.equals(""))
                                progressBar.setMessage("Done!");
                        }
                    });
                }
                if (progressBarState >= 100) {

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressBar.dismiss();
                }
            }
        }).start();
        // The listener is attached after the thread starts, and the timed dismiss comes at least
        // ten seconds later. A user cancel also dismisses the dialog and fires this listener
        // early.
        progressBar.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (showDone){
                    lbl_Status.setText("Done! You can play game now!");
                    btn_Booster.setImageResource(R.drawable.img_done);
                    StartAppAd.showAd(getApplicationContext());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The ad SDK sees the back press before the activity handles it.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closes a running boost's dialog while its window is still there; the worker's own
        // dismiss then does nothing.
        if (progressBar != null) {
            progressBar.setOnDismissListener(null);
            progressBar.dismiss();
        }
        super.onDestroy();
    }
}
