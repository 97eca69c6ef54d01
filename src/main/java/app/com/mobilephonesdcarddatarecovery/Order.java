/*
 * Sells one in-app product through Google Play Billing and lets the buyer email the order ID to
 * support. Each onStart builds a new BillingClient and connects it; once connected it queries
 * details for ITEM_SKU, and only after that query succeeds does the contact button launch the
 * purchase flow. onPurchasesUpdated saves the order ID and an info text in the "robin"
 * preferences, shows them, and consumes purchased items. Two other views send emails carrying the
 * stored order ID, and returning from the second one clears the stored values.
 */
package app.com.mobilephonesdcarddatarecovery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class Order extends Activity implements PurchasesUpdatedListener {

    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    static Activity activity;
    Button button;
    Button button2;
    /**
     * Product ID sent in the SKU details query; the purchase flow uses the first detail that comes
     * back.
     */
    static final String ITEM_SKU = "memory.card";
    /**
     * Static, so it outlives the activity; onStart replaces it with a new client each time.
     */
    public static BillingClient mBillingClient;
    TextView orderid, info;
    String orderId;
    String Info;
    LinearLayout linearpro;
    AlertDialog dialog;
    SharedPreferences sp;
    ImageView back;
    ImageView imgabout;


    String TAG = "robinmarsh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        activity = this;
        sp = getSharedPreferences("robin", Context.MODE_PRIVATE);
        // Both fields fall back to a single space when nothing has been stored yet.
        orderId = sp.getString("order", " ");
        Info = sp.getString("info", " ");
        orderid = findViewById(R.id.orderid);
        info = findViewById(R.id.info);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        orderid.setText(orderId);
        info.setText(Info);
        linearpro = findViewById(R.id.linearpro);
        linearpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String to = "support@recoverydesk.example";
                String subject = "SD Card Data Recovery Help, Customer paid but unable to access purchased items ";
                String message = "Dear RecoveryDesk.example Technical Support Team\n" +
                        "I paid for SD Card Data Recovery Help Software but I am unable to access the Software.Please Help!\n\n " +
                        "\n My Order Id is:\n" + orderId
                        + "\nDate of Purchase:";
                // ACTION_SENDTO with a bare mailto: URI restricts the choice to email apps, and
                // the address, subject and body travel as extras.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);
                try {
                    // The chooser lists the email apps; if none can handle the intent, the catch
                    // shows a toast instead.
                    startActivity(Intent.createChooser(email, "Send mail..."));

                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(Order.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        button = findViewById(R.id.contact);
        button2 = findViewById(R.id.contact2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String to = "support@recoverydesk.example";
                String subject = "Purchase Token Details from App SD Card Data Recovery Help";
                // The body embeds orderId as it stands now and ends with an empty date label.
                String message = "Customer Paid for SD Card Data Recovery Help Software with following order Details:\n" + "\n \n" +
                        "Order number:\n" + orderId
                        + "\nDate of Purchase:";
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);
                try {
                    // Started for a result with request code 1 so that onActivityResult can clear
                    // the stored order afterwards; this email is sent without a chooser.
                    startActivityForResult(email, 1);

                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(Order.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        button = findViewById(R.id.contact);
        button2 = findViewById(R.id.contact2);
        // Until SKU details arrive, the button has an empty listener, so taps do nothing. This
        // also drops the purchase listener set on an earlier start until the new query succeeds.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Because this runs on every start, each return to the screen reconnects and queries the
        // product again.
        setupBillingClient();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result for request 1 clears the stored order and info whatever resultCode is. The
        // text views keep their old text until onCreate runs again.
        if (requestCode == 1) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("order", "");
            editor.putString("info", "");
            editor.commit();
            orderId = sp.getString("order", " ");
            Info = sp.getString("info", " ");
        }
    }

    private void setupBillingClient() {
        // The Billing library requires enablePendingPurchases before build; setListener(this)
        // sends purchase results to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // Only a successful connection leads to the SKU query; other codes and later
                // disconnects are ignored and nothing is retried.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();//Load all inApp SKUs
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }

            public void loadAllSKUs() {
                List<String> skuList = new ArrayList<>();
                skuList.add(ITEM_SKU);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // INAPP marks the product as a one-time item rather than a subscription.
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // The button is wired only when the result is OK and the list is non-null.
                        boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null;

                        if (success) {
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BillingResult responseCode;
                                    try {
                                        // The flow uses the first returned detail, since only one
                                        // SKU was asked for.
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        // launchBillingFlow opens the Play purchase screen; the
                                        // outcome of the purchase arrives later in
                                        // onPurchasesUpdated.
                                        responseCode = mBillingClient.launchBillingFlow(Order.this, billingFlowParams);
                                        responseCode.getResponseCode();


                                    } catch (IllegalStateException e) {
                                    }

                                }

                            });

                        }
                    }
                });
            }
        });

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        // Only OK goes further; cancelled, already-owned and all other codes leave the state
        // unchanged.
        if (responseCode == BillingClient.BillingResponseCode.OK) {

            // The query runs asynchronously; when it finishes, it consumes each purchased item and
            // leaves orderId at the ID of the last purchase in the list.
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (Purchase purchase : list) {
                            handlePurchase(purchase);
                            orderId = purchase.getOrderId();
                        }
                    }
                }
            });
            // Stores orderId as it stands when this line runs, sets the isorder flag and saves the
            // instruction text.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("order", orderId);
            editor.putBoolean("isorder", true);
            editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
            // commit writes synchronously, so the reads just below see the values just stored.
            editor.commit();
            orderId = sp.getString("order", " ");
            Info = sp.getString("info", " ");
            Toast.makeText(getApplicationContext(), "result success", Toast.LENGTH_SHORT).show();
            orderid.setText("Your Order id is : " + orderId + "\n");
            info.setText("" + Info);
            // Purchases from this update are consumed as well, so a purchase that also appears in
            // the query above gets a consume request from each place.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }

        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {

        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

        } else {
        }

    }


    void handlePurchase(Purchase purchases) {
        // Only items in the PURCHASED state are consumed; pending ones are skipped here.
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchases.getPurchaseToken()).build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    Log.i(TAG, billingResult.getDebugMessage());
                    billingResult.getResponseCode();
                }
            };
            // Consuming the item lets the same product be bought again; the callback only logs the
            // debug message.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }


}
