// Stand-in for com.anjlab.android.iab.v3.BillingProcessor (com.anjlab.android.iab.v3:library), which
// the package registry does not serve. There is no store here: the billing service is never
// available, nothing is owned, listings are empty and every purchase attempt fails through
// IBillingHandler.onBillingError. It always answers unpaid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    /**
     * The store's "billing unavailable" response code, reported when a purchase is attempted.
     */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private IBillingHandler eventHandler;

    private boolean purchaseHistoryRestored;

    /**
     * The library binds to the store service here and calls onBillingInitialized once bound. No
     * store service exists, so no binding happens and the handler is never told it is ready.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this(context, licenseKey, null, handler);
    }

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.eventHandler = handler;
    }

    public static boolean isIabServiceAvailable(Context context) {
        return false;
    }

    /**
     * Nothing can be loaded without the store service.
     */
    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public void setPurchaseHistoryRestored() {
        purchaseHistoryRestored = true;
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>();
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>();
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean isSubscribed(String productId) {
        return false;
    }

    /**
     * Nothing is owned, so there is nothing to consume.
     */
    public boolean consumePurchase(String productId) {
        return false;
    }

    /**
     * Null, as the library gives for a product the store does not list.
     */
    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    public List<SkuDetails> getSubscriptionListingDetails(ArrayList<String> productIdList) {
        return new ArrayList<>();
    }

    /**
     * Fails at once: the handler (if not released) gets onBillingError, and false is returned.
     */
    public boolean subscribe(Activity activity, String productId) {
        if (eventHandler != null) {
            eventHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        }
        return false;
    }

    /**
     * No purchase flow was ever started, so no result belongs to this processor.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * After release the handler gets no more callbacks.
     */
    public void release() {
        eventHandler = null;
    }
}
