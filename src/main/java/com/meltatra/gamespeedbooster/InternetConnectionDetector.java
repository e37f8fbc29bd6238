/*
 * Reports whether the device has a connected mobile or Wi-Fi network. Each per-type check fetches
 * the system connectivity service and returns false if the service or that network's info is
 * missing. checkConnect and checkConnectType combine the two checks, testing them in opposite
 * orders. The only state kept is the context given to the constructor.
 */
package com.meltatra.gamespeedbooster;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionDetector {

    /**
     * Used for every getSystemService lookup, so it must be non-null before any check runs.
     */
    private Context _context;

    public InternetConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * Checking for all possible internet providers
     * **/
    public boolean checkConnect() {
        // Mobile is tested first and short-circuits, so Wi-Fi is queried only when mobile is not
        // connected.
        if (checkMobileInternetConnect() || checkWIFIInternetConnect()) {
            return true;
        } else {
            return false;
        }
    }

    public String checkConnectType(){
        // Wi-Fi is tested first, so it wins when both networks are connected. When neither is
        // connected, the third string is returned.
        if (checkWIFIInternetConnect()){
            return "2131099683(WIFI)";
        }else if (checkMobileInternetConnect()){
            return "2131099683(Mobile)";
        }else{
            return "2131099685";
        }
    }

    /**
     * Checking for mobile internet connection
     * **/
    public boolean checkMobileInternetConnect() {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checking for wifi internet connection
     * **/
    public boolean checkWIFIInternetConnect() {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

}
