/*
 * Hosts the app's single fragment container and ties together the shared toolbar, runtime
 * permissions, in-app subscription billing and a one-time local data migration. onCreate builds
 * the static handler, the billing processor and the database and preference helpers. Below Android
 * M it then runs performTask directly; otherwise it goes through requestAllPermissions and
 * onRequestPermissionsResult, which call performTask once every requested permission is granted.
 * It finishes by binding the toolbar views and showing the welcome fragment. Fragments reach back
 * into the activity through the public toolbar views, the static mHandler for progress dialogs,
 * subscriptionCheck for gating, and onActivityResult, which forwards results to whichever fragment
 * currently fills R.id.container.
 */
package com.minonor.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbon.widget.ImageView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.minonor.R;
import com.minonor.application_class.AppDelegate;
import com.minonor.customDialog.SubcriptionDialog;
import com.minonor.database.IU_DataBase;
import com.minonor.database.RetriveData;
import com.minonor.fragments.AdditionalPhotoFragment;
import com.minonor.fragments.AdditionalPhotoPickerFragment;
import com.minonor.fragments.CertificationListFragment;
import com.minonor.fragments.DuplicateFormPressureFragment;
import com.minonor.fragments.NewFormPressureFragment;
import com.minonor.fragments.PhotoPickerFragment;
import com.minonor.fragments.ProjectFragment;
import com.minonor.fragments.Sign_Email_Fragment;
import com.minonor.fragments.WelcomePagePressureFragment;
import com.minonor.interfaces.SetToolbarTitleInterface;
import com.minonor.models.FormModel;
import com.minonor.models.LocationModel;
import com.minonor.models.ProjectModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SetToolbarTitleInterface so hosted fragments can set the header text through
 * onSetTitle.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        SetToolbarTitleInterface {
    /**
     * Toolbar views are public so hosted fragments can show, hide or retitle them directly; they
     * stay null until initview runs at the end of onCreate.
     */
    public RelativeLayout rl_save;
    public TextView img_add;
    public ImageView img_left, img_at_sign;
    public carbon.widget.TextView txt_header, txt_save, txt_cancel;
    /**
     * Static so any class can post message 10 to show the shared progress dialog or 11 to hide it;
     * it is recreated with each onCreate and bound to the latest activity instance.
     */
    public static Handler mHandler;
    /**
     * Shared billing processor, created in initializeSubscription, replaced each time
     * subscriptionCheck runs with its flag set, and released in onDestroy.
     */
    public static BillingProcessor bp; //In App Purchase Initialization

    private RetriveData retriveData;
    private int checkFrag = -1;

    private CECA_SharedPreferences prefs;
    private IU_DataBase iu_dataBase;
    private ArrayList<FormModel> formModelArrayList;
    private ArrayList<ProjectModel> projectModelArrayList;
    private ArrayList<LocationModel> alLocation;
    public int REQUEST_CODE_FOR_KEYBORAD_HIDE = 5001;

    /**
     * Every runtime permission asked for at startup; requestAllPermissions filters this down to
     * the ones not yet granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    String[] mandatoryPer = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code that ties the requestPermissions call to its callback; results carrying any
     * other code are ignored in onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before anything else, so failures later in onCreate are captured.
        Fabric.with(this, new Crashlytics());


        setContentView(R.layout.activity_main);
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The handler must exist before initview, which posts the welcome fragment through it.
        setHandler();
        initializeSubscription();
        // The database, preference and retrieval helpers are created before the permission step
        // because performTask may run synchronously from there and needs all three.
        iu_dataBase = new IU_DataBase(this);
        prefs = new CECA_SharedPreferences(this);
        retriveData = new RetriveData(this);
        formModelArrayList = new ArrayList();
        projectModelArrayList = new ArrayList();
        alLocation = new ArrayList();


        // Installs a VM policy with no detections enabled, so any VM-level StrictMode checks set
        // earlier stop applying for the rest of the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        // Below Android M permissions are granted at install time, so the setup work runs at once;
        // otherwise it waits for the permission flow.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            performTask();
        }
        else{
            requestAllPermissions();
        }

        // Views are bound after the permission step; performTask touches no views, and the
        // permission callbacks only arrive after onCreate has returned.
        initview();
    }

    private void initview() {


        //Toolbar
        rl_save = findViewById(R.id.rl_save);
        txt_header = findViewById(R.id.txt_header);
        txt_save = findViewById(R.id.txt_save);
        txt_cancel = findViewById(R.id.txt_cancel);


        img_left = findViewById(R.id.img_left);
        img_add = findViewById(R.id.img_add);
        img_at_sign = findViewById(R.id.img_at_sign);


        // Cancel and save labels start gone, and the add, back and at-sign icons start invisible;
        // setToolbarIconVisibility later shows only what a given screen needs.
        txt_cancel.setVisibility(View.GONE);
        txt_save.setVisibility(View.GONE);

        img_add.setOnClickListener(this);
        img_add.setVisibility(View.INVISIBLE);
        img_left.setOnClickListener(this);
        img_left.setVisibility(View.INVISIBLE);
        img_at_sign.setOnClickListener(this);
        img_at_sign.setVisibility(View.INVISIBLE);

        // Resets the welcome fragment's static counter so each new activity starts it from zero.
        WelcomePagePressureFragment.count = 0;
        // The 100 ms delayed post shows the first fragment after onCreate has returned rather than
        // during it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppDelegate.showFragment(MainActivity.this, new WelcomePagePressureFragment(), WelcomePagePressureFragment.class.getSimpleName());
            }
        }, 100);
    }

    private void setHandler() {

        // dispatchMessage is overridden rather than handleMessage, so the what codes are checked
        // after any callback attached to the message has already run.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // Code 10 opens the progress dialog and 11 closes it; other codes have no effect
                // here.
                if (msg.what == 10) {
                    AppDelegate.showProgressDialog(MainActivity.this);
                } else if (msg.what == 11) {
                    AppDelegate.hideProgressDialog(MainActivity.this);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only rl_save, txt_cancel and img_left have cases; a click from any other view falls
        // through untouched.
        switch (v.getId()) {
            case R.id.rl_save:
                AppDelegate.hideKeyBoard(this);
                // The save area is disabled for 200 ms after a tap, which absorbs double taps;
                // this branch performs no save itself.
                AppDelegate.disableButton(rl_save, 200);
                break;
            case R.id.txt_cancel:
                // Cancel behaves like the back key, including the fragment-specific rules in
                // onBackPressed.
                onBackPressed();
                AppDelegate.hideKeyBoard(this);
                AppDelegate.disableButton(txt_cancel, 200);
                break;
            case R.id.img_left:
                AppDelegate.LogT("on img_left_click");
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment in R.id.container is looked up again for each test; the chain below picks
        // its behaviour by that fragment's class.
        AppDelegate.LogT("onbackpress " + getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName());
        AppDelegate.hideKeyBoard(this);
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof WelcomePagePressureFragment) {
            // Back on the welcome screen closes the activity instead of popping to an empty
            // container.
            finish();
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof Sign_Email_Fragment) {
            AppDelegate.LogT("frag val in main activity " + prefs.getIntValue("checkFrag", 0) + " , " + prefs.getIntValue("checkFormVal", 0));
            // Pops every back-stack entry down to and including the one named after
            // NewFormPressureFragment, so back from Sign_Email_Fragment leaves the whole form flow
            // in one step.
            getSupportFragmentManager().popBackStack(NewFormPressureFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof DuplicateFormPressureFragment) {
            // Temporary duplicate-form data in preferences is cleared before leaving, so reopening
            // the duplicate screen starts fresh.
            prefs.clearDuplicateTempCodeData();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Copies the app's private SQLite file byte for byte to a hidden file under Pictures on
     * external storage; performTask calls it at the end of first-launch work. Nothing is thrown to
     * callers: any exception is caught and logged, and the copy is simply skipped.
     */
    public void ExportSDCard() {

        AppDelegate.LogT("ExportToSdCard abv  ");
        try {
            AppDelegate.LogT("ExportToSdCard ");
            File sd = Environment.getExternalStorageDirectory();
            AppDelegate.LogT("ExportToSdCard ");

            AppDelegate.LogT(" check file " + new File(sd + "/Pictures/.minonorDemo.sqlite"));

            // When external storage is not writable no copy is attempted, and only a log line
            // records it.
            if (sd.canWrite()) {
                File currentDB = getDatabasePath("minonor.sqlite");
                AppDelegate.LogT("Current Db "+currentDB);
                // An existing backup file is overwritten, since FileOutputStream truncates it on
                // open.
                File backupDB = new File(sd, "Pictures/.minonorDemo.sqlite");



                if (currentDB.exists()) {
                    // try-with-resources closes both channels even if transferFrom throws; the
                    // copy starts at offset 0 and requests the whole source size in one call.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                } else {
                    AppDelegate.LogT("Current Db not exist  ");
                }
            }
            else{
                AppDelegate.LogT("Sd Cannot write ");
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppDelegate.LogE("exception is fetching data " + e);
        }
    }


    //Subscribtion initialization
    private void initializeSubscription() {

        // Creates the shared billing processor for this activity; its callbacks run on billing
        // events and mostly hide the progress dialog and log owned items.
        bp = new BillingProcessor(this, getString(R.string.LICENSE_KEY), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                AppDelegate.hideProgressDialog(MainActivity.this);
                // After a purchase the owned-purchase list is reloaded, so later isSubscribed
                // checks can see the new item.
                bp.loadOwnedPurchasesFromGoogle();

                AppDelegate.Log("subcriptionWork", "onProductPurchased: " + productId);
                AppDelegate.Log("subcriptionWork", "TransactionDetails response : " + details.purchaseInfo.responseData);
                AppDelegate.Log("subcriptionWork", "TransactionDetails purchase data : " + details.purchaseTime);
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                AppDelegate.hideProgressDialog(MainActivity.this);
                AppDelegate.Log("subcriptionWork", "onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                AppDelegate.Log("subcriptionWork", "onBillingInitialized");
                // On initialization the processor marks history as restored and refreshes owned
                // purchases; the load inside the log line repeats the same request to print its
                // result.
                bp.setPurchaseHistoryRestored();
                bp.loadOwnedPurchasesFromGoogle();
                AppDelegate.Log("subcriptionWork", "loadOwnedPurchasesFromGoogle " + bp.loadOwnedPurchasesFromGoogle());
            }

            @Override
            public void onPurchaseHistoryRestored() {
                AppDelegate.hideProgressDialog(MainActivity.this);
                AppDelegate.Log("subcriptionWork", "onPurchaseHistoryRestored");
                for (String sku : bp.listOwnedProducts())
                    AppDelegate.Log("subcriptionWork", "Owned Managed Product: " + sku);
                for (String sku : bp.listOwnedSubscriptions())
                    AppDelegate.Log("subcriptionWork", "Owned Subscription: " + sku);
            }
        });

        // Both calls use a hard-coded product id, and only their results are logged.
        AppDelegate.LogT("consume purchase " + bp.consumePurchase("com.anjlab.test.iab.s2.p5"));
        AppDelegate.LogT("purchase details " + bp.getPurchaseListingDetails("com.anjlab.test.iab.s2.p5"));


    }

    /**
     * Gate for subscriber-only actions: true lets the caller proceed, false means it must stop.
     * With isfromDialog false it returns true at once; with true it checks connectivity, a free
     * allowance and three subscription ids, and on failure shows a toast or the subscription
     * dialog.
     */
    public boolean subscriptionCheck(boolean isfromDialog) {
        if (isfromDialog) {
            if (AppDelegate.haveNetworkConnection(this)) {
                // When the device is online but the billing service is unavailable, an alert is
                // shown but the method does not return; it still goes on to the subscription
                // checks below.
                if (!BillingProcessor.isIabServiceAvailable(this)) {
                    try {
                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(MainActivity.this);
                        alertDialog1.setCancelable(false);
                        alertDialog1.setTitle(getString(R.string.app_name));
                        alertDialog1.setMessage(getString(R.string.checkInternet));
                        alertDialog1.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                        alertDialog1.show();
                    } catch (Exception e) {
                        AppDelegate.LogE(e);
                    }
                    AppDelegate.Log("subcriptionWork", "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
                }
            } else {

                // Offline: allow while the free edit/delete allowance lasts
                if (prefs.getStringValue("CURRENT_FRAGMENT", "0").equalsIgnoreCase("1") && prefs.getEditDeleteValue("EDIT_DELETE", 0) < 50) {
                    AppDelegate.LogT("current fragment " + prefs.getEditDeleteValue("EDIT_DELETE", 0));
                    return true;
                } else {
                    // Example: with CURRENT_FRAGMENT "1" and EDIT_DELETE 49 the offline call
                    // passes; at 50, or with CURRENT_FRAGMENT still "0", this toast is shown and
                    // false is returned.
                    AppDelegate.showToast(MainActivity.this, "Please make sure that your device is connected to active internet connection.");
                    return false;
                }
            }

            // Replaces the shared processor with one whose purchase callback also resets the
            // EDIT_DELETE counter to 0, so a new purchase restores the full free allowance.
            bp = new BillingProcessor(this, getString(R.string.LICENSE_KEY), new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {
                    AppDelegate.hideProgressDialog(MainActivity.this);
                    bp.loadOwnedPurchasesFromGoogle();
                    AppDelegate.Log("subcriptionWork", "onProductPurchased: " + productId);
                    AppDelegate.Log("subcriptionWork", "TransactionDetails response : " + details.purchaseInfo.responseData);
                    AppDelegate.Log("subcriptionWork", "TransactionDetails purchase data : " + details.purchaseTime);

                    prefs.putEditDeleteValue("EDIT_DELETE", 0);

                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                    AppDelegate.hideProgressDialog(MainActivity.this);
                    AppDelegate.Log("subcriptionWork", "onBillingError: " + Integer.toString(errorCode));
                }

                @Override
                public void onBillingInitialized() {
                    AppDelegate.Log("subcriptionWork", "onBillingInitialized");
                }

                @Override
                public void onPurchaseHistoryRestored() {
                    AppDelegate.hideProgressDialog(MainActivity.this);
                    AppDelegate.Log("subcriptionWork", "onPurchaseHistoryRestored");
                    for (String sku : bp.listOwnedProducts())
                        AppDelegate.Log("subcriptionWork", "Owned Managed Product: " + sku);
                    for (String sku : bp.listOwnedSubscriptions())
                        AppDelegate.Log("subcriptionWork", "Owned Subscription: " + sku);
                }
            });


            bp.loadOwnedPurchasesFromGoogle();

            // Checks run in order one-month, six-month, one-year; the first match stores
            // CURRENT_FRAGMENT "1" and CHECK_SUBSCRIPTION true, and that stored "1" is what lets
            // the offline and allowance tests pass later.
            if (bp.isSubscribed(getString(R.string.OneMonthSubscription))) {

                AppDelegate.LogT("OneMonthSubscription ");
                prefs.putStringValue("CURRENT_FRAGMENT", "1");
                prefs.putBooleanValue("CHECK_SUBSCRIPTION", true);
                return true;
            } else if (bp.isSubscribed(getString(R.string.SixMonthsSubscription))) {
                AppDelegate.LogT("SixMonthsSubscription ");
                prefs.putStringValue("CURRENT_FRAGMENT", "1");
                prefs.putBooleanValue("CHECK_SUBSCRIPTION", true);
                return true;
            } else if (bp.isSubscribed(getString(R.string.oneYearSubscription))) {
                AppDelegate.LogT("oneYearSubscription ");
                prefs.putStringValue("CURRENT_FRAGMENT", "1");
                prefs.putBooleanValue("CHECK_SUBSCRIPTION", true);
                return true;
            } else {
                // Without a subscription the flag is cleared, but a user stored as "1" earlier
                // still passes while EDIT_DELETE is below 50; for example 10 passes, and 50 falls
                // through to the dialog.
                prefs.putBooleanValue("CHECK_SUBSCRIPTION", false);
                //If no subscription
                if (prefs.getStringValue("CURRENT_FRAGMENT", "0").equalsIgnoreCase("1") && prefs.getEditDeleteValue("EDIT_DELETE", 0) < 50) {
                    return true;
                }

                // Shows the subscription dialog and refuses; callers must not continue when false
                // comes back.
                FragmentManager fm = getSupportFragmentManager();
                SubcriptionDialog subcriptionDialog = new SubcriptionDialog();
                subcriptionDialog.show(fm, SubcriptionDialog.class.getSimpleName());

                AppDelegate.LogT("No any subsscription. ");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppDelegate.Log("onActivityResult", "onActivityResult calling in activity");
        if (bp != null) {
            // Pass on the activity result to the helper for handling
            if (bp.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
                AppDelegate.Log("onActivityResult : ", "request Code : " + requestCode + " result Code : " + resultCode + " data : " + data.getAction());
                if (resultCode == RESULT_OK) {
                    if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof CertificationListFragment) {
                        CertificationListFragment certificationListFragment = (CertificationListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                        certificationListFragment.paymentDone();
                    }

                    if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof WelcomePagePressureFragment) {
                        AppDelegate.Log("onActivityResult","WelcomePagePressureFragment from activity " + requestCode + " , " + resultCode);
                        WelcomePagePressureFragment welcomePagePressureFragment = (WelcomePagePressureFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                        welcomePagePressureFragment.paymentDone();
                    }
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);


        AppDelegate.LogT("curr frag is " + getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName());
        // The photo picker receives the result under request code 1008, whatever code arrived; the
        // additional picker below receives it under 1006 the same way.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof PhotoPickerFragment) {
            AppDelegate.LogT("calling photo picker from activity " + requestCode + " , " + resultCode);
            PhotoPickerFragment photoPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            photoPickerFragment.onActivityResult(1008, resultCode, data);
        }

        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof AdditionalPhotoPickerFragment) {
            AppDelegate.LogT("calling photo picker from activity " + requestCode + " , " + resultCode);
            AdditionalPhotoPickerFragment photoPickerFragment = (AdditionalPhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            photoPickerFragment.onActivityResult(1006, resultCode, data);
        }

        AppDelegate.LogT("curr frag is " + getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName());
        // Sign_Email_Fragment and ProjectFragment receive the original request code unchanged.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof Sign_Email_Fragment) {
            AppDelegate.LogT("calling photo picker from activity " + requestCode + " , " + resultCode);
            Sign_Email_Fragment sign_email_fragment = (Sign_Email_Fragment) getSupportFragmentManager().findFragmentById(R.id.container);
            sign_email_fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProjectFragment) {
            AppDelegate.LogT("calling project fragment from activity " + requestCode + " , " + resultCode);
            ProjectFragment projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            projectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the billing processor when the activity is destroyed, so it does not outlive
        // this instance.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    @Override
    public void onSetTitle(String title) {
        // Fragments call this through SetToolbarTitleInterface; the header text is always
        // replaced, and only the two additional-photo fragments also reset the toolbar icons.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        AppDelegate.LogT("os set title " + title + " , " + currentFragment.getClass().getSimpleName());
        txt_header.setText(title);
        if (currentFragment instanceof AdditionalPhotoFragment || currentFragment instanceof AdditionalPhotoPickerFragment) {
            setToolbarIconVisibility(5);
        }
    }

    /**
     * Every call first resets the toolbar to a neutral state, with all icons and labels gone and
     * the title centred, then the mode turns its pieces back on; mode 5 shows only the back arrow,
     * and any other mode leaves everything hidden.
     */
    private void setToolbarIconVisibility(int mode) {
        // No mode here turns rl_save clickable again.
        rl_save.setClickable(false);
        img_left.setClickable(true);
        img_left.setVisibility(View.GONE);
        txt_save.setVisibility(View.GONE);
        txt_cancel.setVisibility(View.GONE);
        txt_header.setGravity(Gravity.CENTER);
        img_add.setVisibility(View.GONE);
        img_at_sign.setVisibility(View.GONE);
        switch (mode) {


            case 5:
                img_left.setOnClickListener(this);
                img_left.setClickable(true);
                img_left.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Requests only the permissions still missing; if none are missing it runs performTask
     * directly, otherwise performTask waits for onRequestPermissionsResult. Example: with camera
     * and both storage permissions granted, only the two location permissions are requested.
     */
    void requestAllPermissions() {


        List<String> permissionsAllNeeded = new ArrayList<String>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                permissionsAllNeeded.add(permission);
        }

        if (!permissionsAllNeeded.isEmpty()) {
            // Returning here keeps performTask from running before the user answers; the answer
            // arrives in onRequestPermissionsResult under MULTIPLE_PERMISSIONS.
            ActivityCompat.requestPermissions(MainActivity.this, permissionsAllNeeded.toArray(new String[permissionsAllNeeded.size()]), MULTIPLE_PERMISSIONS);
            return;
        }
        performTask();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // The permissions parameter shadows the field of the same name and holds only what was
        // requested in this round.
        if (requestCode == MULTIPLE_PERMISSIONS) {
            HashMap<String, Integer> permissionResults = new HashMap<>();
            // Only denials are recorded, and a single denial is enough to hold back performTask.
            int deniedCount = 0;

            //gather the results
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionResults.put(permissions[i], grantResults[i]);
                    deniedCount++;
                }
            }

            if (deniedCount == 0) {
                //Permission are granted.
                performTask();
            } else {
                //Permission are not granted. Decide which ones need to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // Rationale checks go in a fixed order, camera, then location, then storage;
                    // the first that applies shows an explanation whose Okay button asks again
                    // through requestAllPermissions, so the user loops until all are granted or no
                    // rationale applies.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage("Camera permission is mandatory for functioning of app.");
                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestAllPermissions();
                        }
                    });
                    builder.show();
                } else {
                    // Location is explained only when both coarse and fine would show a rationale,
                    // while storage below needs just one of its two.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setMessage("Location permission is mandatory for functioning of app.");
                        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestAllPermissions();
                            }
                        });
                        builder.show();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setMessage("Storage permission is mandatory for functioning of app.");
                        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestAllPermissions();
                            }
                        });
                        builder.show();
                    } else {

                        // Reached when none of the rationale tests pass, which includes
                        // permissions refused with "don't ask again"; both buttons finish the
                        // activity, and Okay first opens the app's settings page.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setMessage("You have denied some permissions. Allow them from Settings.");
                        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // The settings page for this package opens in a new task, and the
                                // activity finishes so setup reruns from onCreate on the next
                                // launch.
                                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                        builder.show();
                    }

                }
            }
        }
    }


    /**
     * Startup data work that runs once permissions allow, branching on the isFirstTime flag. Later
     * launches only wipe data when both column checks fail. The first launch either wipes, or
     * copies retrieved forms, locations and projects into the database, then exports a database
     * copy and clears the flag.
     */
    void performTask(){

        // isFirstTime defaults to true, so a fresh install takes the else branch.
        if (!prefs.getBooleanValue("isFirstTime", true)) {
            // When neither column check passes, the database, the temporary and general
            // preferences, the allowance counter, the exported database copy, the screenshot
            // folder and the certificates zip are all removed.
            if(!iu_dataBase.existsColumnInTable("","") && !iu_dataBase.existsColumnAdditionalPhotoInTable("","")){
                AppDelegate.LogT(" column exist false ");
                iu_dataBase.Delete_Database();
                prefs.clearTempCodeData();
                prefs.clearSharedPreference();
                prefs.clearTempReviewDeta();
                prefs.clearTempFrag();
                prefs.putEditDeleteValue("EDIT_DELETE", 0);
                String outPath = Environment.getExternalStorageDirectory().toString();
                File file = new File(outPath+"/Pictures/.minonorDemo.sqlite");
                AppDelegate.deleteScreenshots(file);
                File directory = new File(outPath+"/.ceca_screenshots");
                AppDelegate.deleteScreenshots(directory);
                File pdfDirectory = new File(outPath+"/PressureCertificates.zip");
                AppDelegate.deleteScreenshots(pdfDirectory);
            }
            AppDelegate.LogT("in not first time");
        } else {
            // On the first launch the wipe needs both checks to fail; when only the first fails,
            // nothing is wiped or migrated.
            if(!iu_dataBase.existsColumnInTable("","")){
                if (!iu_dataBase.existsColumnAdditionalPhotoInTable("","")) {
                    AppDelegate.LogT(" column exist false ");
                    iu_dataBase.Delete_Database();
                    prefs.clearTempCodeData();
                    prefs.clearSharedPreference();
                    prefs.clearTempReviewDeta();
                    prefs.clearTempFrag();
                    prefs.putEditDeleteValue("EDIT_DELETE", 0);
                    String outPath = Environment.getExternalStorageDirectory().toString();
                    File file = new File(outPath+"/Pictures/.minonorDemo.sqlite");
                    AppDelegate.deleteScreenshots(file);
                    File directory = new File(outPath+"/.ceca_screenshots");
                    AppDelegate.deleteScreenshots(directory);
                    File pdfDirectory = new File(outPath+"/PressureCertificates.zip");
                    AppDelegate.deleteScreenshots(pdfDirectory);
                }
            }else {
                AppDelegate.LogT(" column exist true ");
                // Each retrieved form is written through User_Operation; the certification list
                // fetched for each form is only used for its size in the log.
                formModelArrayList = retriveData.mretrivetPressuredata();
                if (formModelArrayList != null && formModelArrayList.size() > 0) {

                    for (int i = 0; i < formModelArrayList.size(); i++) {

                        iu_dataBase.User_Operation(formModelArrayList.get(i));
                        iu_dataBase.FetchAllCertificationList(formModelArrayList.get(i).getP_id(),formModelArrayList.get(i).getLocId());
                        AppDelegate.LogT("fetch size is " + iu_dataBase.FetchAllCertificationList(formModelArrayList.get(i).getP_id(),formModelArrayList.get(i).getLocId()).size());

                    }
                }

                // Locations and then projects from the retrieval helper are saved one at a time; a
                // null or empty list skips its loop.
                alLocation = retriveData.RetriveLocationList();
                if(alLocation!=null && alLocation.size()>0){
                    for (int i = 0; i < alLocation.size(); i++) {
                        iu_dataBase.UserLocationOperation(alLocation.get(i));
                    }
                }

                projectModelArrayList = retriveData.mretrivetProjectdata();

                if(projectModelArrayList!=null && projectModelArrayList.size()>0){
                    for (int i = 0; i < projectModelArrayList.size(); i++) {
                        iu_dataBase.UserProjectOperation(projectModelArrayList.get(i));
                    }}

                }
            AppDelegate.LogT(" projectmodel array size in mainActivity " + projectModelArrayList.size());

            // The export runs on every first launch whichever branch was taken above, and the flag
            // is cleared afterwards so later launches skip the migration.
            ExportSDCard();
            prefs.putBooleanValue("isFirstTime", false);

            AppDelegate.LogT("in if first time");
        }
    }

    // Instance state is deliberately neither restored nor saved.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Not calling super means no view or fragment state goes into the bundle, so a recreated
     * activity starts over from the welcome screen that initview shows.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
