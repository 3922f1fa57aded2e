/*
 * Shows three subscription plans and buys one through the anjlab BillingProcessor. Creating the
 * view binds the plan rows and their labels, then creates the processor. Once billing reports that
 * it is initialized, the listing for three subscription ids is fetched and each plan label gets
 * its price. Tapping a plan dismisses the dialog and, if the device is online, starts the
 * subscribe flow with that plan's id from string resources. The processor is released when the
 * fragment is destroyed.
 */
package com.minonor.customDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import carbon.widget.RelativeLayout;
import carbon.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.minonor.R;
import com.minonor.application_class.AppDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubcriptionDialog extends DialogFragment implements View.OnClickListener {
    RelativeLayout one_month, six_month;
    TextView oneMonthTxt, sixMonthTxt, oneYearTxt;
    RelativeLayout one_year;
    // PRODUCT & SUBSCRIPTION IDS
    public static final String PRODUCT_ID = "com.anjlab.test.iab.s2.p5";
    private static final String SUBSCRIPTION_ID = "com.anjlab.test.iab.subs1";
    private static final String MERCHANT_ID = null;
    private BillingProcessor bp;

    private boolean readyToPurchase = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Removes the dialog's title bar. Window features must be requested before content is
        // added, so this step comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.subscition_dialog, container, false);
        initView(view);
        // Runs after initView because the billing callbacks write prices into the label views
        // bound there.
        subcriptionWorkBill();
        // Only the key's presence counts: any value stored under "cancelable" makes the dialog
        // non-cancelable.
        if (getArguments() != null && getArguments().containsKey("cancelable")) {
            setCancelable(false);
            AppDelegate.Log("cancelable", "cancelable false set");
        }
        return view;
    }


    private void subcriptionWorkBill() {

        // A missing billing service is only logged; the processor is still created below.
        if (!BillingProcessor.isIabServiceAvailable(getActivity())) {
            AppDelegate.Log("subcriptionWork", "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // The purchase, error and restore callbacks hide the progress dialog; the initialization
        // callback does not.
        bp = new BillingProcessor(getActivity(), getString(R.string.LICENSE_KEY), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                AppDelegate.hideProgressDialog(getActivity());

                AppDelegate.Log("subcriptionWork", "onProductPurchased: " + productId);
                AppDelegate.Log("subcriptionWork", "TransactionDetails response : " + details.purchaseInfo.responseData);
                AppDelegate.Log("subcriptionWork", "TransactionDetails purchase data : " + details.purchaseTime);

                updateTextViews();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                AppDelegate.hideProgressDialog(getActivity());
                AppDelegate.Log("subcriptionWork", "onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                AppDelegate.Log("subcriptionWork", "onBillingInitialized");
                // The listing is fetched only here, after initialization, because the processor
                // must be ready to answer it.
                readyToPurchase = true;
                updateTextViews();
                getSubscriptionList();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                AppDelegate.hideProgressDialog(getActivity());
                AppDelegate.Log("subcriptionWork", "onPurchaseHistoryRestored");
                // Owned managed products and subscriptions are only logged; they don't change the
                // dialog.
                Iterator<String> products = bp.listOwnedProducts().iterator();
                while (products.hasNext())
                    AppDelegate.Log("subcriptionWork", "Owned Managed Product: " + products.next());
                Iterator<String> subscriptions = bp.listOwnedSubscriptions().iterator();
                while (subscriptions.hasNext())
                    AppDelegate.Log("subcriptionWork", "Owned Subscription: " + subscriptions.next());

                updateTextViews();
            }
        });
    }

    /**
     * Holds the listing from the last getSubscriptionList call and is replaced each time that
     * method runs.
     */
    private List<SkuDetails> skuDetails;

    /**
     * Prices are matched by productId, so the order of the returned details doesn't matter, and an
     * id missing from the result leaves its label unchanged. For "one_month_subcription" with
     * priceText P, the one-month label becomes the one_month string, then " - ", then P.
     */
    private void getSubscriptionList() {
        ArrayList<String> subscriptionSkuList = new ArrayList<>();
        subscriptionSkuList.add("one_year_subscription");
        subscriptionSkuList.add("one_month_subcription");
        subscriptionSkuList.add("six_months_subscription");

        // Show each subscription's price next to its label
        skuDetails = bp.getSubscriptionListingDetails(subscriptionSkuList);
        for (SkuDetails details : skuDetails) {
            if (details.productId.equals("one_month_subcription"))
                oneMonthTxt.setText(getResources().getString(R.string.one_month)+" - "+details.priceText);
            else if (details.productId.equals("six_months_subscription"))
                sixMonthTxt.setText(getResources().getString(R.string.six_month)+" - "+details.priceText);
            else if (details.productId.equals("one_year_subscription"))
                oneYearTxt.setText(getResources().getString(R.string.one_year)+" - "+details.priceText);
        }
    }


    private void initView(View view) {
        one_month = (RelativeLayout) view.findViewById(R.id.one_month);
        one_month.setOnClickListener(this);
        six_month = (RelativeLayout) view.findViewById(R.id.six_month);
        six_month.setOnClickListener(this);
        one_year = (RelativeLayout) view.findViewById(R.id.one_year);
        one_year.setOnClickListener(this);

        oneMonthTxt = (TextView) view.findViewById(R.id.monthSubscriptionTxt);
        sixMonthTxt = (TextView) view.findViewById(R.id.sixMonthSubscriptionTxt);
        oneYearTxt = (TextView) view.findViewById(R.id.oneYearSubscriptionTxt);
    }

    @Override
    public void onClick(View v) {
        // Every plan first dismisses the dialog, whether or not the device is online. Then either
        // subscribe starts the store flow on the host activity with the plan's id from string
        // resources, or a toast reports that there is no connection.
        switch (v.getId()) {
            case R.id.one_month:
                dismiss();
                if (AppDelegate.haveNetworkConnection(getActivity())) {
                    bp.subscribe(getActivity(), getString(R.string.OneMonthSubscription));
                } else {
                    AppDelegate.showToast(getActivity(), "Please make sure that your device is connected to active internet connection.");
                }
                break;
            case R.id.six_month:
                dismiss();
                if (AppDelegate.haveNetworkConnection(getActivity())) {
                    bp.subscribe(getActivity(), getString(R.string.SixMonthsSubscription));
                } else {
                    AppDelegate.showToast(getActivity(), "Please make sure that your device is connected to active internet connection.");
                }
                break;
            case R.id.one_year:
                dismiss();
                if (AppDelegate.haveNetworkConnection(getActivity())) {
                    bp.subscribe(getActivity(), getString(R.string.oneYearSubscription));
                } else {
                    AppDelegate.showToast(getActivity(), "Please make sure that your device is connected to active internet connection.");
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable alert whose OK button finishes the host activity; any exception while
     * building or showing it is only logged.
     */
    public void goBackListener() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(getString(R.string.checkInternet));
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
            builder.show();
        } catch (Exception e) {
            AppDelegate.LogE(e);
        }

    }

    /**
     * Only writes log lines about the two ids above; no text view is changed.
     */
    private void updateTextViews() {
        // The format inserts an empty string or " not", which gives "ID is purchased" or "ID is
        // not purchased".
        AppDelegate.Log("subcriptionWork", String.format("%s is%s purchased", PRODUCT_ID, bp.isPurchased(PRODUCT_ID) ? "" : " not"));
        AppDelegate.Log("subcriptionWork", String.format("%s is%s subscribed", SUBSCRIPTION_ID, bp.isSubscribed(SUBSCRIPTION_ID) ? "" : " not"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before the processor was created; release frees its
        // connection to the billing service.
        if (bp != null) bp.release();
    }
}
