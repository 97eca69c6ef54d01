/*
 * Robolectric tests of the Order screen's purchase flow. Each test reaches Order the way a user
 * does: it taps textView12 on MainActivity and builds Order from the intent that tap started. The
 * tests then drive Order's buttons and check the robin preferences, the views and the intents
 * Order starts. Billing answers synchronously, so every click's results can be read right after
 * performClick.
 */
package app.com.mobilephonesdcarddatarecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    Order order;
    SharedPreferences sp;

    @Before
    public void open() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.textView12).performClick();
        order = Robolectric.buildActivity(Order.class, shadowOf(main).getNextStartedActivity()).setup().get();
        sp = order.getSharedPreferences("robin", Context.MODE_PRIVATE);
    }

    /**
     * Marks the next billing flow as paid, taps contact to launch it, and returns the order id
     * Order saved, or null if it saved none.
     */
    private String buyPaid() {
        BillingClient.payNextFlow();
        order.findViewById(R.id.contact).performClick();
        return sp.getString("order", null);
    }

    @Test
    public void buyUnpaidSavesNothing() {
        // Without payNextFlow the flow reports USER_CANCELED, so nothing may be written.
        order.findViewById(R.id.contact).performClick();
        assertFalse(sp.contains("order"));
        assertFalse(sp.getBoolean("isorder", false));
    }

    @Test
    public void buyPaidSavesAndShowsTheOrderAndConsumesIt() {
        String orderId = buyPaid();
        assertTrue(orderId.startsWith("GPA."));
        assertTrue(sp.getBoolean("isorder", false));
        assertEquals("Your Order id is : " + orderId + "\n", ((TextView) order.findViewById(R.id.orderid)).getText().toString());
        assertEquals(sp.getString("info", null), ((TextView) order.findViewById(R.id.info)).getText().toString());
        // Starts at -1 so a callback that never ran cannot pass as an empty list; 0 means the
        // purchase was consumed after it was saved.
        int[] owned = {-1};
        Order.mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().build(), (result, list) -> owned[0] = list.size());
        assertEquals(0, owned[0]);
    }

    @Test
    public void sendingTheOrderNumberClearsTheSavedOrderOnReturn() {
        String orderId = buyPaid();
        order.findViewById(R.id.contact2).performClick();
        // The email is started for a result, so it is read from the started-for-result queue
        // rather than with getNextStartedActivity.
        Intent email = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Order number:\n" + orderId));
        // Delivers RESULT_OK for the email request; afterwards both saved strings must be empty,
        // not removed.
        shadowOf(order).receiveResult(email, Activity.RESULT_OK, null);
        assertEquals("", sp.getString("order", null));
        assertEquals("", sp.getString("info", null));

        order.findViewById(R.id.linearpro).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(order).getNextStartedActivity().getAction());
        order.findViewById(R.id.back).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void withoutAnEmailAppTheUserIsTold() {
        // Makes Robolectric throw ActivityNotFoundException for intents that no installed activity
        // resolves, so the email launch fails and the toast path runs.
        shadowOf(order.getApplication()).checkActivities(true);
        order.findViewById(R.id.contact2).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
