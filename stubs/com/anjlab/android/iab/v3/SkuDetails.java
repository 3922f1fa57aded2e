// Stand-in for com.anjlab.android.iab.v3.SkuDetails (com.anjlab.android.iab.v3:library), which the
// package registry does not serve. A store listing: product id and its formatted price.
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String productId;

    public final String priceText;

    public SkuDetails(String productId, String priceText) {
        this.productId = productId;
        this.priceText = priceText;
    }

    @Override
    public String toString() {
        return productId + ": " + priceText;
    }
}
