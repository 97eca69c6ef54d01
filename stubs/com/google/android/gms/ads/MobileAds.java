// Stand-in for Google Mobile Ads (served by no registry here): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
        // Nothing to start: the stand-in's ads need no service.
    }
}
