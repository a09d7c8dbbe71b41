/*
 * Stand-in for the StartApp ads SDK, an ad service that is not rebuilt here: it shows no ads.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
