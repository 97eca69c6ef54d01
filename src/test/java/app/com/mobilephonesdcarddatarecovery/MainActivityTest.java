/*
 * Robolectric tests of MainActivity's topic screen. Each test starts from an activity already
 * driven through its start-up lifecycle, taps views by id, lets queued main-looper work run, and
 * then checks the intent the tap started, the heading of the screen it opens, or the values kept
 * in the MyPref preferences. The ad fields mAdView and mInterstitialAd are read directly because
 * the test shares the activity's package.
 */
package app.com.mobilephonesdcarddatarecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // Gives the secure ANDROID_ID setting a fixed value before the activity is built, so every
        // run sees the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // setup() drives create, start, postCreate, resume and visible; the controller is kept so
        // a test can replay later lifecycle steps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Clicks the view, runs every task posted to the main looper, such as ad-load callbacks, then
     * removes and returns the next intent the activity started, or null if it started none.
     */
    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTopicsAndTheBannerOnceItsAdLoads() {
        assertEquals("Connect the phone to a computer by USB", text(main, R.id.textView2));
        assertEquals("Order", text(main, R.id.textView12));
        assertEquals("Contact", text(main, R.id.textView13));
        assertEquals("About us", main.findViewById(R.id.image_about).getContentDescription());
        // Visible here means the banner's load callback, posted to the main looper, already ran
        // during setup, as the test name expects.
        assertEquals(View.VISIBLE, main.mAdView.getVisibility());
        assertNotNull(main.mInterstitialAd);
    }

    /** Taps the topic, checks that it starts the given screen, opens it and returns its heading. */
    private String headingOpenedBy(int id, Class<? extends Activity> screen) {
        Intent intent = tap(main, id);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the tap started, so its heading shows that
        // intent's text extra.
        return text(Robolectric.buildActivity(screen, intent).setup().get(), R.id.heading);
    }

    @Test
    public void connectionTopicOpensItsScreen() {
        assertEquals("Recover deleted photos", headingOpenedBy(R.id.textView4, ConnectionProcessActivity.class));
    }

    @Test
    public void ratingCounterMovesZeroOneTwoThenStaysAndIsReadOnRestart() {
        SharedPreferences pref = main.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The stored count after each of three taps on textView2: 0 becomes 1, 1 becomes 2, and
        // then it stays at 2.
        int[] expected = {1, 2, 2};
        for (int rate : expected) {
            tap(main, R.id.textView2);
            assertEquals(rate, pref.getInt("key", 0));
        }
        // commit() writes synchronously, so the reset to 0 is stored before the lifecycle replay
        // below.
        pref.edit().putInt("key", 0).commit();
        // Replays a restart so the activity reloads the count; the tap on textView9 then moves the
        // reset 0 to 1, which shows the stored value was read rather than a cached 2.
        controller.pause().stop().restart().start().resume();
        tap(main, R.id.textView9);
        assertEquals(1, pref.getInt("key", 0));
    }

    @Test
    public void errorTopicOpensErrorScreen() {
        assertEquals("SD card errors", headingOpenedBy(R.id.textView10, ErrorActivity.class));
    }

    @Test
    public void contactButtonOpensEmailToSupport() {
        Intent intent = tap(main, R.id.textView13);
        Activity contact = Robolectric.buildActivity(Contact.class, intent).setup().get();
        Intent chooser = tap(contact, R.id.send);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Contact wraps its email intent in a chooser, so the mailto intent is read back from the
        // chooser's EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        // The first recipient must equal the support_email string resource that Contact puts in
        // EXTRA_EMAIL.
        assertEquals("support@recoverydesk.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void aboutImageOpensAboutUs() {
        Intent intent = tap(main, R.id.image_about);
        assertEquals(Aboutus.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void backShowsTheInterstitialThenPrivacyPolicyAndWithoutAdGoesStraightThere() {
        assertNotNull(main.mInterstitialAd);
        // With an ad loaded, back shows it; the ad reports shown and dismissed at once, after
        // which the activity must start PrivacyPolicy and drop the ad.
        main.onBackPressed();
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.mInterstitialAd);
        // The second back finds mInterstitialAd null and must still open PrivacyPolicy directly.
        main.onBackPressed();
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
