// Stand-in for com.anjlab.android.iab.v3.PurchaseInfo (com.anjlab.android.iab.v3:library), which
// the package registry does not serve. The raw purchase data a store would return.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    public final String responseData;

    public PurchaseInfo(String responseData) {
        this.responseData = responseData;
    }
}
