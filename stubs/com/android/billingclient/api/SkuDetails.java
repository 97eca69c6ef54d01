// Stand-in for Play Billing (served by no registry here): only what the app calls.
package com.android.billingclient.api;

public class SkuDetails {
}
