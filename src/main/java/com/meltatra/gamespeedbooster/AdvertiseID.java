/*
 * Holds the app ID string that is passed to the ad SDK at startup.
 */
package com.meltatra.gamespeedbooster;

public class AdvertiseID {
    public static String startAppId = "YOUR_STARTAPP_APP_ID";
}
