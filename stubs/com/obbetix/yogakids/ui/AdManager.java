// Stand-in for the ad service (see README): no ad is shown.
package com.obbetix.yogakids.ui;

import android.content.Context;

/**
 * Stand-in for the app's ad service: it keeps the calls that the screens make and shows no ad.
 */
public class AdManager {

    private static AdManager instance;

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    public void showBannerAd(Context context) {
    }

    public void pauseBannerAd() {
    }

    public void resumeBannerAd() {
    }

    public void destroyBannerAd() {
    }

    public void showInterstitialAd() {
    }
}
