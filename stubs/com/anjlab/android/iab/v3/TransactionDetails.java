// Stand-in for com.anjlab.android.iab.v3.TransactionDetails (com.anjlab.android.iab.v3:library),
// which the package registry does not serve. The stand-in BillingProcessor never completes a
// purchase, so it never builds one of these.
package com.anjlab.android.iab.v3;

import java.util.Date;

public class TransactionDetails {

    public final PurchaseInfo purchaseInfo;

    public final Date purchaseTime;

    public TransactionDetails(PurchaseInfo purchaseInfo, Date purchaseTime) {
        this.purchaseInfo = purchaseInfo;
        this.purchaseTime = purchaseTime;
    }
}
