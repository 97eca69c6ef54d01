// Stand-in for Play Billing (served by no registry here): only what the app calls.
package com.android.billingclient.api;

public class Purchase {
    private final String orderId;
    private final String purchaseToken;

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    Purchase(String orderId, String purchaseToken) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always PURCHASED; pending is never reported.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
