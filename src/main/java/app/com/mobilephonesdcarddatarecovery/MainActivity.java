/*
 * Shows the main menu screen and gathers ad consent through GoogleMobileAdsConsentManager. Once
 * ads are allowed, it starts the Mobile Ads SDK a single time and loads a banner and an
 * interstitial. Nine text items open ConnectionProcessActivity or ErrorActivity, passing the
 * tapped item's text as the "text" extra. Each of those taps also advances a counter stored under
 * "key" in "MyPref", from 0 to 1 and then to 2, where it stays. Other views open Order, Contact
 * and Aboutus, and back shows the interstitial or opens PrivacyPolicy.
 */
package app.com.mobilephonesdcarddatarecovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {
    TextView tv1;
    ImageView img1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;
    TextView tv11;
    TextView tv12;
    /**
     * Pixel width of the default display, set in onCreate; being public and static it can be read
     * from anywhere, and it holds 0 until onCreate has run.
     */
    public static int width;
    /**
     * 0 when the last check in onCreate or onStart found an active network, 2 when it found none.
     */
    int exitno = 0;
    public static String deviceId;
    /**
     * Lowercase 32-digit hex MD5 of deviceId as built by md5, or null when the platform has no MD5
     * digest.
     */
    public static String testDeviceHashedId;
    SharedPreferences sharedPreferences;
    AdView mAdView;
    /**
     * Set only by loadAd's success callback and cleared when the ad is dismissed or fails to show,
     * so non-null means an ad is ready to show.
     */
    InterstitialAd mInterstitialAd;
    private static final String TAG = "Tag";
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    SharedPreferences pref;
    /**
     * In-memory copy of "key" in "MyPref": 0 before any menu tap, 1 after the first, and 2 from
     * the second tap on.
     */
    int rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAdView = findViewById(R.id.adView);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        testDeviceHashedId = md5(deviceId);
        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // Consent is gathered asynchronously; the callback logs any error but still asks
        // canRequestAds, so ads start whenever the manager allows them, even after an error.
        googleMobileAdsConsentManager.gatherConsent(
                MainActivity.this,
                consentError -> {
                    if (consentError != null) {
                        Log.w(TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                    }
                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }

                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        // Regenerate the options menu to include a privacy setting.
                        invalidateOptionsMenu();
                    }
                });
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics from the default display so that widthPixels can be copied into the static
        // width.
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Restores the counter saved by earlier taps, which is 0 on a first launch.
        rate = pref.getInt("key", 0);
        // Opens the same "MyPref" file as pref, held under a second field.
        sharedPreferences=getSharedPreferences("MyPref", MODE_PRIVATE);


        tv1 = findViewById(R.id.textView2);
        tv2 = findViewById(R.id.textView3);
        tv3 = findViewById(R.id.textView4);
        tv4 = findViewById(R.id.textView5);
        tv5 = findViewById(R.id.textView6);
        tv6 = findViewById(R.id.textView7);
        tv7 = findViewById(R.id.textView8);
        tv8 = findViewById(R.id.textView9);
        tv9 = findViewById(R.id.textView10);
        tv11=findViewById(R.id.textView12);
        tv12=findViewById(R.id.textView13);
        img1=findViewById(R.id.image_about);


        // Every menu handler advances the counter only from 0 to 1 or from 1 to 2, saving it with
        // apply, which writes asynchronously. For example, the first tap ever stores 1, the second
        // stores 2, and a third writes nothing. The item's visible text always travels as the
        // "text" extra.
        tv1.setOnClickListener(v -> {
            if (rate == 0) {
                // Fetches the same "MyPref" file again before editing it.
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 1;
                e.putInt("key", rate);
                e.apply();
            } else if (rate == 1) {
                pref = MainActivity.this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 2;
                e.putInt("key", rate);
                e.apply();
            }
            Intent i = new Intent(MainActivity.this, ConnectionProcessActivity.class);
            i.putExtra("text", tv1.getText().toString());
            startActivity(i);
        });
        tv2.setOnClickListener(v -> {
            if (rate == 0) {
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 1;
                e.putInt("key", rate);
                e.apply();
            } else if (rate == 1) {
                pref = MainActivity.this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 2;

                e.putInt("key", rate);
                e.apply();
            }
            Intent i = new Intent(MainActivity.this, ConnectionProcessActivity.class);
            i.putExtra("text", tv2.getText().toString());
            startActivity(i);
        });

        tv3.setOnClickListener(v -> {
            if (rate == 0) {
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 1;
                e.putInt("key", rate);
                e.apply();
            } else if (rate == 1) {
                pref = MainActivity.this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 2;

                e.putInt("key", rate);
                e.apply();
            }
            Intent i = new Intent(MainActivity.this, ConnectionProcessActivity.class);
            i.putExtra("text", tv3.getText().toString());
            startActivity(i);

        });
        tv4.setOnClickListener(v -> {
            if (rate == 0) {
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 1;

                e.putInt("key", rate);
                e.apply();
            } else if (rate == 1) {
                pref = MainActivity.this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 2;
                e.putInt("key", rate);
                e.apply();
            }
            Intent i = new Intent(MainActivity.this, ConnectionProcessActivity.class);
            i.putExtra("text", tv4.getText().toString());
            startActivity(i);

        });
        tv5.setOnClickListener(v -> {
            if (rate == 0) {
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 1;
                e.putInt("key", rate);
                e.apply();
            } else if (rate == 1) {
                pref = MainActivity.this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 2;

                e.putInt("key", rate);
                e.apply();
            }
            Intent i = new Intent(MainActivity.this, ConnectionProcessActivity.class);
            i.putExtra("text", tv5.getText().toString());
            startActivity(i);


        });
        tv6.setOnClickListener(v -> {
            if (rate == 0) {
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 1;
                e.putInt("key", rate);
                e.apply();
            } else if (rate == 1) {
                pref = MainActivity.this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 2;
                e.putInt("key", rate);
                e.apply();
            }
            Intent i = new Intent(MainActivity.this, ConnectionProcessActivity.class);
            i.putExtra("text", tv6.getText().toString());
            startActivity(i);

        });
        tv7.setOnClickListener(v -> {
            if (rate == 0) {
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 1;
                e.putInt("key", rate);
                e.apply();
            } else if (rate == 1) {
                pref = MainActivity.this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 2;
                e.putInt("key", rate);
                e.apply();
            }
            Intent i = new Intent(MainActivity.this, ConnectionProcessActivity.class);
            i.putExtra("text", tv7.getText().toString());
            startActivity(i);

        });
        tv8.setOnClickListener(v -> {
            if (rate == 0) {
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 1;

                e.putInt("key", rate);
                e.apply();
            } else if (rate == 1) {
                pref = MainActivity.this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 2;
                e.putInt("key", rate);
                e.apply();
            }
            Intent i = new Intent(MainActivity.this, ConnectionProcessActivity.class);
            i.putExtra("text", tv8.getText().toString());
            startActivity(i);


        });
        tv9.setOnClickListener(v -> {
            if (rate == 0) {
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 1;
                e.putInt("key", rate);
                e.apply();
            } else if (rate == 1) {
                pref = MainActivity.this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor e = pref.edit();
                rate = 2;
                e.putInt("key", rate);
                e.apply();
            }
            // Unlike the eight items above, this one opens ErrorActivity, though it still passes
            // its text and advances the counter in the same way.
            Intent i = new Intent(MainActivity.this, ErrorActivity.class);
            i.putExtra("text", tv9.getText().toString());
            startActivity(i);

        });

        // The Order, Contact and About views open their screens with no extras and leave the
        // counter untouched.
        tv11.setOnClickListener(view -> {
            Intent i=new Intent(MainActivity.this,Order.class);
            startActivity(i);
        });
        tv12.setOnClickListener(view -> {
            Intent i=new Intent(MainActivity.this,Contact.class);
            startActivity(i);
        });
        img1.setOnClickListener(view -> {
            Intent i=new Intent(MainActivity.this,Aboutus.class);
            startActivity(i);

        });

        // This sets exitno before the first onStart, which repeats the same check.
        if (isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;

        }

    }

    @Override
    public void onStart() {
        super.onStart();


        // This runs on every return to the foreground, so exitno follows any network change made
        // while the screen was away.
        if (!isNetworkConnected()) {
            exitno = 2;

        } else {
            exitno = 0;
        }
    }

    /**
     * Any active network counts here, whether or not it reaches the internet; getActiveNetworkInfo
     * returns null when no network is active.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the counter from "MyPref" each time the activity returns from being stopped, so
        // the field matches what is stored.
        rate = pref.getInt("key", 0);

    }

    @Override
    public void onBackPressed() {
        // With an interstitial loaded, back shows it and PrivacyPolicy opens from the dismiss
        // callback; without one, PrivacyPolicy opens at once. super.onBackPressed is not called,
        // so back does not finish this activity.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        } else {
            Intent i = new Intent(MainActivity.this, PrivacyPolicy.class);
            startActivity(i);
        }
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads one interstitial with the ad unit ID from string resources; if loading fails, the
        // field stays null and back goes straight to PrivacyPolicy.
        InterstitialAd.load(MainActivity.this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The callback is attached when the ad loads, before it can be shown, so
                        // that dismissing the ad leads to PrivacyPolicy.
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Intent i = new Intent(MainActivity.this, PrivacyPolicy.class);
                                        startActivity(i);
                                        // No new ad is requested afterwards, so after this every
                                        // back press opens PrivacyPolicy directly.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // On a failed show the field is cleared but nothing opens,
                                        // so that back press shows nothing; the next one opens
                                        // PrivacyPolicy.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }
                });
    }

    /**
     * Makes the SDK setup and ad loads happen once per activity instance, even if the consent
     * callback runs more than once.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value atomically, so only the first caller sees false and
        // goes on.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK and load the banner and interstitial ads.

        MobileAds.initialize(MainActivity.this);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is made visible only after it has loaded an ad.
                mAdView.setVisibility(View.VISIBLE);
            }


        });
        // The interstitial is requested only here, after consent has allowed ads.
        loadAd();

    }

    private String md5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // Hashes the bytes of s in the platform's default charset.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create MD5 Hash
            BigInteger digestInt = new BigInteger(1, messageDigest);
            // A signum of 1 keeps the digest positive even when its first bit is set, and %032x
            // pads with leading zeros, so a digest starting with byte 0x0f prints as "0f..."
            // rather than losing its zero.
            return String.format("%032x", digestInt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            // This is the null that testDeviceHashedId holds when MD5 is unavailable.
            return null;
        }
    }
}
