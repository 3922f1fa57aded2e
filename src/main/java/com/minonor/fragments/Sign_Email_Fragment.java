/*
 * Shows a finished inspection form for review, collects any number of on-screen signatures, and
 * turns the form, its photos and the signatures into a PDF certificate. When the view is created,
 * fiillProjectData fills the view fields, imageList and codeRequirment from the FORM_MODEL and
 * PROJECT_NAME arguments. Signatures arrive later through OkBtnClick and become rows in
 * signatureAddLyout, mirrored in signatureViewList. Tapping the activity's at-sign button runs
 * createPdf on an AsyncTask; it reads the view texts, the signature rows and those fields, writes
 * the PDF under the external storage Dir folder, and lets HeaderAndFooter draw a title, a page
 * counter and a footer on each page. When the project id is set and is not "0" and a network is
 * available, callRequest asks the project service for an upload slot and callRequestUploadDoc
 * posts the file to it. The success path and the handled failures then reach emailPdf, which
 * records the PDF in the local database and opens a share chooser.
 */
package com.minonor.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import carbon.widget.Button;
import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Config;
import com.minonor.constants.MyVolleyHelper;
import com.minonor.constants.VolleyMultipartRequest;
import com.minonor.customDialog.SignatureDialog;
import com.minonor.database.IU_DataBase;
import com.minonor.interfaces.OkButtonClickListener;
import com.minonor.interfaces.disableScrolling;
import com.minonor.interfaces.signatureRemove;
import com.minonor.models.AdditionalPhotoModel;
import com.minonor.models.FormModel;
import com.minonor.models.Gridmodel;
import com.minonor.models.ProjectModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;
import com.minonor.widgets.LockableScrollView;
import com.minonor.widgets.WatermarkedCellBottomImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.simpleparser.HTMLWorker;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides clicks, the fragment takes signatures through OkButtonClickListener, lets other views
 * lock its scroll view through disableScrolling, and confirms row removal through signatureRemove.
 * All of these callbacks use views bound in initview, so they can only work after onCreateView has
 * run.
 */
public class Sign_Email_Fragment extends Fragment implements View.OnClickListener, OkButtonClickListener,
        disableScrolling,signatureRemove {
    /**
     * Static hook set to the newest instance in onCreateView; whoever holds it can hand a finished
     * signature to OkBtnClick. It is never cleared in this class, so it keeps the last instance
     * that was created.
     */
    public static OkButtonClickListener mOkButtonClickListener;
    /**
     * Signature row views, in the order they were added. The list outlives the view hierarchy, so
     * onResume can put the same rows back into a fresh signatureAddLyout. A row's own remove
     * button deletes the list entry at the row's child index, which keeps this list and the
     * layout's children in the same order.
     */
    ArrayList<View> signatureViewList=new ArrayList<>();
    TextView customer_value, location_value, address_value, project_value, installer_value, system_Type_value, plan_value,
            Need_repair_value,spec_value,category_value,category_txt;
    TextView text1,text2,text3,date1,date2,date3,txtGps1,txtGps2,txtGps3;
    LinearLayout layout2;
    private RelativeLayout rlImage1,rlImage2,rlImage3;

    Button signatureBtn;
    private Button btn_additional_photos;
    RelativeLayout root_layout;
    TextView commentTxt;
    LockableScrollView scrollView;
    LinearLayout signatureAddLyout;

    ImageView image1,image2,image3;

    /**
     * Set to the writer's page number at the start of each PDF page; it is only written to the
     * log.
     */
    int totalHeader;

    /**
     * HTML text for the comment block of the PDF. It is built at the end of fiillProjectData from
     * the color code and the comment, and codeRequirment() parses it into PDF elements. It stays
     * null when the form has neither.
     */
    String codeRequirment;

    /**
     * Fallback id counter for generateViewId. It starts at 1, and the roll-over in generateViewId
     * also returns to 1, so 0 is never handed out.
     */
    private final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Scratch buffer for PNG bytes. Each header, footer and signature step replaces it with a new
     * stream before use, so no step reads bytes left by another.
     */
    ByteArrayOutputStream stream;
    private Document document;
    private PdfWriter pdfWriter;
    /**
     * Fixed fonts shared by the PDF builders. Despite its name, GRAY_NORMAL is a 14-point bold
     * black font used for key labels. The white fonts are drawn over photos, and the 6-point one
     * carries the photo dates.
     */
    public final Font BLACK_NORMAL = new Font(Font.FontFamily.HELVETICA, 16, Font.NORMAL, BaseColor.BLACK);
    public final Font BLACK_NORMAL_BOLD = new Font(Font.FontFamily.HELVETICA, 16, Font.BOLD, BaseColor.BLACK);
    public final Font RED_NORMAL = new Font(Font.FontFamily.HELVETICA, 16, Font.NORMAL, BaseColor.RED);
    public final Font GRAY_NORMAL = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD, BaseColor.BLACK);
    public final Font WHITE_NORMAL = new Font(Font.FontFamily.HELVETICA, 14, Font.NORMAL, BaseColor.WHITE);
    public final Font WHITE_NORMAL_SMALL = new Font(Font.FontFamily.HELVETICA, 6, Font.NORMAL, BaseColor.WHITE);
    public final Font BLACK_NORMAL_SMALL = new Font(Font.FontFamily.HELVETICA, 7, Font.NORMAL, BaseColor.BLACK);
    public final Font BLACK_HEADER = new Font(Font.FontFamily.HELVETICA, 23, Font.NORMAL, BaseColor.BLACK);

    /**
     * Two-column key/value table with widths 1:2. CreateTableForText fills it before the document
     * opens, and every createPdf call creates it again.
     */
    private PdfPTable pdfTable;
    /**
     * Set from the FORM_MODEL argument. createPdf, emailPdf and the image builders all read it,
     * and emailPdf also writes the PDF details back into it before saving.
     */
    private FormModel formModel;

    private ProjectModel projectModel;

    private CECA_SharedPreferences prefs;

    private BillingProcessor bp;
    /**
     * Set to true once BillingProcessor reports that it is initialized.
     */
    private boolean readyToPurchase = false;
    private static final String LICENSE_KEY = null;
    private static final String MERCHANT_ID = null;

    /**
     * Product and subscription ids whose status updateTextViews writes to the log.
     */
    private static final String PRODUCT_ID = "com.anjlab.test.iab.s2.p5";
    private static final String SUBSCRIPTION_ID = "com.anjlab.test.iab.subs1";
    /**
     * Set at the end of createPdf. getFileData reads the bytes from generatePDFFile and emailPdf
     * attaches pdfUri, so both the upload and the share intent need createPdf to have finished
     * first.
     */
    private File generatePDFFile;
    private Uri pdfUri;
    /**
     * Remote project id taken from the project model. A null id or "0" makes createPdf skip the
     * upload and go straight to emailPdf. The empty default is not "0", so an empty id still goes
     * the upload route.
     */
    private String projectID = "";
    /**
     * Main-thread handler made by initHandler. createPdf runs on a background thread and sends
     * message 3 through it, so the toast appears on the UI thread.
     */
    private Handler mHandler;
    /**
     * File name of the last PDF built. It is also the name of the multipart file part, and
     * emailPdf saves it on the form model.
     */
    String pdfName = "";
    /**
     * Raw JSON text of the upload-slot reply, kept after callRequest succeeds.
     */
    private String docUpdateResult = "";

    /**
     * Request code sent with the combined permission request in checkPermissions.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Number of main photos, 0 to 3, counted by addImagesAndText2.
     */
    private int totalImages;

    private static final String TAG = "Sign_Email_Fragment";
    private ArrayList<AdditionalPhotoModel> imageList;

    /**
     * Row-layout state for addAdditionalImageComment. Because these are fields, rows and
     * pendingRowGt9 carry over between PDF builds. pendingRowGt9 starts at -1 and is only ever set
     * to 1; once set, it stays 1 for this fragment instance.
     */
    int rowCount = 0;
    int rows = 1;
    int remainder = 0;
    int pendingRowGt9 = -1;

    /**
     * Sets up the screen in a fixed order. prefs must exist before the at-sign listener from
     * initview can run. initview must bind the views before onViewCreated fills them. The static
     * listener is published only after the views exist, so OkBtnClick finds signatureAddLyout
     * bound.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so layout parameters declared on its root are
        // not applied at this point.
        View view = inflater.inflate(R.layout.sign_email_layout, null, false);
        // The permission check runs first, but its result is not used; the screen is built whether
        // or not access has been granted.
        checkPermissions();
        prefs = new CECA_SharedPreferences(getActivity());
        initview(view);
        initHandler();
        subcriptionWork();
        mOkButtonClickListener = this;
        return view;
    }
    String[] permissions= new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Collects the location and storage permissions that are not yet granted and asks for all of
     * them in one system request. It returns true only when all four are already granted. False
     * means a request was started; the user's answer arrives later, outside this method.
     */
    private  boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:permissions) {
            result = ContextCompat.checkSelfPermission(getActivity(),p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
            return false;
        }
        return true;
    }
    /**
     * Message codes: 1 shows the no-internet toast, 2 shows the sorry alert, and 3 shows a toast
     * that the certificate was not uploaded. Any other code is ignored.
     */
    private void initHandler() {

        // Bound to the main looper rather than to the current thread's looper, so messages sent
        // from the PDF background thread can still touch the UI.
        mHandler = new Handler(Looper.getMainLooper())
        {
            public void handleMessage(Message msg)
            {
                if (msg.what == 1)
                {
                    AppDelegate.showToast(getActivity(),getString(R.string.internet_alert));
                }
                else if (msg.what == 2)
                {
                    AppDelegate.showAlert(getActivity(), getString(R.string.sorry_alert));
                }
                else if (msg.what == 3)
                {
                    AppDelegate.showToast(getContext(), "Certificate was not uploaded due to poor internet.");
                }

            }
        };
    }

    /**
     * Creates the billing processor with callbacks that only log and refresh the logged status;
     * none of the methods here starts a purchase. The availability check only logs, so the
     * processor is created even when the billing service is unavailable.
     */
    private void subcriptionWork() {
        if (!BillingProcessor.isIabServiceAvailable(getActivity())) {
            AppDelegate.Log("subcriptionWork","In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        bp = new BillingProcessor(getActivity(), LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler()
        {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                AppDelegate.Log("subcriptionWork","onProductPurchased: " + productId);
                updateTextViews();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                AppDelegate.Log("subcriptionWork","onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                AppDelegate.Log("subcriptionWork","onBillingInitialized");
                readyToPurchase = true;
                updateTextViews();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                AppDelegate.Log("subcriptionWork","onPurchaseHistoryRestored");
                // Once past purchases have been restored, lists the owned products and
                // subscriptions in the log.
                for(String sku : bp.listOwnedProducts())
                    AppDelegate.Log("subcriptionWork","Owned Managed Product: " + sku);
                for(String sku : bp.listOwnedSubscriptions())
                    AppDelegate.Log("subcriptionWork","Owned Subscription: " + sku);
                updateTextViews();
            }
        });
    }

    /**
     * Writes to the log whether PRODUCT_ID is purchased and SUBSCRIPTION_ID is subscribed. For
     * example, a product that was not bought logs its id followed by "is not purchased".
     */
    private void updateTextViews() {
        AppDelegate.Log("subcriptionWork", String.format("%s is%s purchased", PRODUCT_ID, bp.isPurchased(PRODUCT_ID) ? "" : " not"));
        AppDelegate.Log("subcriptionWork",String.format("%s is%s subscribed", SUBSCRIPTION_ID, bp.isSubscribed(SUBSCRIPTION_ID) ? "" : " not"));
    }

    /**
     * Runs on first show and each time the fragment resumes, for example after the signature
     * activity closes. It makes this fragment the handler of the activity's shared back button
     * again, hides any progress dialog left open, and restores the signature rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).img_left.setOnClickListener(this);
        AppDelegate.hideProgressDialog(getActivity());
        Log.d("Sign_email","onresume size "+signatureViewList.size());
        showSignOnBack();
    }

    /**
     * Sets the activity's shared header for this screen: the title, hidden add, cancel and save
     * controls, and a visible at-sign button. It binds all form views and installs the at-sign
     * handler that starts PDF creation.
     */
    private void initview(View view) {

        ((MainActivity) getActivity()).txt_header.setText(getString(R.string.sign_and_email_txt));
        ((MainActivity) getActivity()).img_add.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_left.setClickable(true);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_at_sign.setVisibility(View.VISIBLE);
        scrollView = view.findViewById(R.id.scrollView);

        ((MainActivity) getActivity()).img_at_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The at-sign button only builds a PDF when at least one signature row is present;
                // otherwise it shows an alert asking for a signature.
                if (signatureAddLyout.getChildCount()>0) {

                    // Counts PDF attempts in shared preferences. The count goes up before the
                    // background task starts, so an attempt that later fails is still counted.
                    int pdfCreationCount=prefs.getIntValue("PDF_CREATION_COUNT",0);
                    prefs.putIntValue("PDF_CREATION_COUNT",pdfCreationCount+1);

                    // A new task is made each time, because an AsyncTask instance can be executed
                    // only once.
                    CreatePdfAsync async=new CreatePdfAsync();
                    async.execute();

                } else {
                    AppDelegate.showAlert(getActivity(), getString(R.string.pls_add_signature));
                }
            }
        });
        // Starts empty so the size checks in createPdf work when the form has no additional
        // photos; fiillProjectData replaces it when the form carries a photo array.
        imageList=new ArrayList<>();
        ((MainActivity) getActivity()).txt_header.setGravity(Gravity.CENTER);
        customer_value = view.findViewById(R.id.customer_value);
        location_value = view.findViewById(R.id.location_value);
        address_value = view.findViewById(R.id.address_value);
        project_value = view.findViewById(R.id.project_value);
        installer_value = view.findViewById(R.id.installer_value);
        system_Type_value = view.findViewById(R.id.system_Type_value);
        plan_value = view.findViewById(R.id.plan_value);
        Need_repair_value = view.findViewById(R.id.Need_repair_value);

        signatureBtn = view.findViewById(R.id.signatureBtn);

        signatureBtn.setOnClickListener(this);

        root_layout = view.findViewById(R.id.root_layout);
        root_layout.setOnClickListener(this);
        commentTxt = view.findViewById(R.id.commentTxt);

        signatureAddLyout = view.findViewById(R.id.signatureAddLyout);

        btn_additional_photos = view.findViewById(R.id.btn_additional_photos);
        btn_additional_photos.setOnClickListener(this);
        //image layout
        image1 = view.findViewById(R.id.image1);
        image2 = view.findViewById(R.id.image2);
        image3 = view.findViewById(R.id.image3);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        spec_value = view.findViewById(R.id.spec_value);
        category_value = view.findViewById(R.id.category_value);
        category_txt = view.findViewById(R.id.category_txt);

        rlImage1 = view.findViewById(R.id.rlImage1);
        rlImage2 = view.findViewById(R.id.rlImage2);
        rlImage3 = view.findViewById(R.id.rlImage3);


        layout2 = view.findViewById(R.id.layout2);

        date1 = view.findViewById(R.id.date1);
        date2 = view.findViewById(R.id.date2);
        date3 = view.findViewById(R.id.date3);
        txtGps1 = view.findViewById(R.id.txt_gps1);
        txtGps2 = view.findViewById(R.id.txt_gps2);
        txtGps3 = view.findViewById(R.id.txt_gps3);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Errors while filling are printed and swallowed, so a bad argument leaves the screen
        // partly filled instead of closing it. Fields set before the failure keep their values.
        try {
            fiillProjectData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fiillProjectData() {

        // Empty models are the fallback when there are no arguments. When there are arguments,
        // both models are replaced by the parcelables, which can be null if a key is absent.
        formModel = new FormModel();
        projectModel = new ProjectModel();

        Bundle bundle = getArguments();

        if (bundle != null) {
            formModel = bundle.getParcelable("FORM_MODEL");
            projectModel = bundle.getParcelable("PROJECT_NAME");
            AppDelegate.LogD("Bundle Status : " + (projectModel == null ? null : projectModel.getPro_name()));

        } else {

            AppDelegate.LogD("Bundle Status : null");
        }

        // projectID keeps its empty default when the project model is null.
        if (projectModel != null) {
            projectID = projectModel.getPlanGridProID();
            AppDelegate.LogD("projectID from bundle : " + projectID);
        } else {
            AppDelegate.LogD("Bundle Status : project model is null");
        }

        if (formModel != null) {
            customer_value.setText(formModel.getC_name());
            location_value.setText(formModel.getLocation());
            address_value.setText(formModel.getFormLocAddr());
            project_value.setText(formModel.getProject());
            installer_value.setText(formModel.getInstaller());
            system_Type_value.setText(formModel.getSystem_type());
            plan_value.setText(formModel.getPlan());
            // There are three outcomes. With a color code and a real comment, both are shown. With
            // a color code and an empty comment, the code is shown under an empty Comment heading.
            // With a null comment or the literal text "null", the text view keeps its layout
            // value. The literal "null" counts as no comment throughout this method.
            if (formModel.getColor_code() != null && !formModel.getColor_code().equalsIgnoreCase("")) {
                AppDelegate.Log("comment", "code req not null");
                if (formModel.getComment() != null && !formModel.getComment().equalsIgnoreCase("") && !formModel.getComment().equalsIgnoreCase("null")) {
                    AppDelegate.Log("comment", "code req NOT null .Comment is null ");
                    commentTxt.setText(Html.fromHtml("<b>Code Requirements:</b> <br/> <br/>" + formModel.getColor_code()
                            + "<br/>" + "<b>Comment:</b><br/>" + formModel.getComment()));
                    AppDelegate.Log("Code Requirements",commentTxt.getText().toString());
                } else {
                    if (formModel.getComment() != null && !formModel.getComment().equalsIgnoreCase("null")) {
                        AppDelegate.Log("comment", "code req and commnent both not null");
                        commentTxt.setText(Html.fromHtml("<b>Code Requirements:</b> <br>" + formModel.getColor_code()
                                + "<br/><br/>" + "<b>Comment:</b>" + "<br/>" + formModel.getComment()));
                    }
                }
            } else {

                AppDelegate.Log("comment", "code req is null");
                if (formModel.getComment() != null && !formModel.getComment().equalsIgnoreCase("") && !formModel.getComment().equalsIgnoreCase("null")) {
                    AppDelegate.Log("comment", "comment is not null "+formModel.getComment());
                    commentTxt.setText(Html.fromHtml("Comment:" + "   " + "\n " + formModel.getComment()));
                }
            }

            // Any passed status other than "1" (case ignored) shows NO. A null status throws; the
            // caller catches it, and the later fields stay unfilled.
            if (formModel.getPassed_status().equalsIgnoreCase("1")) {
                Need_repair_value.setText("YES");
            } else {
                Need_repair_value.setText("NO");
            }


            spec_value.setText(formModel.getSpec());

            // The three known categories keep the label from the layout. Any other value relabels
            // the row as "Process" and still shows the raw value, so "Electrical" appears as
            // Process: Electrical.
            String category = formModel.getPlumbing();
            if (category.equalsIgnoreCase("Plumbing") || category.equalsIgnoreCase("Mechanical") || category.equalsIgnoreCase("Process")) {
                category_value.setText(category);
            }else {
                category_txt.setText("Process");
                category_value.setText(category);
            }


            // The additional photos arrive as a JSON array string. Gson turns it into
            // AdditionalPhotoModel objects, which replace imageList. A null or empty string keeps
            // the list as it was.
            if (formModel.getAdditionalPhotoArray()!=null&&formModel.getAdditionalPhotoArray().length()>0) {
                imageList=new ArrayList<>();
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<AdditionalPhotoModel>>(){}.getType();
                ArrayList<AdditionalPhotoModel> arr = gson.fromJson(formModel.getAdditionalPhotoArray(), listType);
                AppDelegate.LogT(" getAdditionalPhotoArray arr size" + arr.size());
                for (int i=0;i<arr.size();i++) {
                    imageList.add(arr.get(i));

                }
            }
        }

        try {
            // The photo strip shows when any of the three paths is non-null, even an empty string.
            // Each slot below is filled only for a non-empty path, so the strip can show with
            // blank slots.
            if (formModel!=null&&(formModel.getImage1()!=null ||formModel.getImage2() !=null ||formModel.getImage3()!=null))
            {
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout2.setVisibility(View.GONE);
            }
            // Each filled slot gets the photo, its I_temp text and date, and a GPS label that
            // setGPSTextWithDelay positions and colors once the slot has been measured.
            if (formModel.getImage1() != null && ! formModel.getImage1().equalsIgnoreCase("")){
                AppDelegate.setImageFromGlide(getActivity(),formModel.getImage1(),image1);
                text1.setText(formModel.getI_temp1());
                date1.setText(formModel.getI_date1());
                txtGps1.setVisibility(View.VISIBLE);
                txtGps1.setText(getString(R.string.gps));
                setGPSTextWithDelay(rlImage1, formModel.getImage1(), txtGps1);

            }
            if (formModel.getImage2() != null && ! formModel.getImage2().equalsIgnoreCase("")){
                AppDelegate.setImageFromGlide(getActivity(),formModel.getImage2(),image2);
                text2.setText(formModel.getI_temp2());
                date2.setText(formModel.getI_date2());
                txtGps2.setVisibility(View.VISIBLE);
                txtGps2.setText(getString(R.string.gps));
                setGPSTextWithDelay(rlImage2, formModel.getImage2(), txtGps2);
            }
            if (formModel.getImage3() != null && ! formModel.getImage3().equalsIgnoreCase("")){
                AppDelegate.setImageFromGlide(getActivity(),formModel.getImage3(),image3);
                text3.setText(formModel.getI_temp3());
                date3.setText(formModel.getI_date3());
                txtGps3.setVisibility(View.VISIBLE);
                txtGps3.setText(getString(R.string.gps));
                setGPSTextWithDelay(rlImage3, formModel.getImage3(), txtGps3);
            }

        } catch (Exception e) {
            AppDelegate.LogE(e);
        }

        // Builds the HTML for the PDF comment block. For color code "A" and comment "B" the result
        // is "A<br/><br/><b>Comment:</b><br/>B". With only "A" it is "A", with only "B" it is
        // "<b>Comment:</b><br/>B", and with neither it stays null. A null formModel reaches this
        // point and throws, and onViewCreated catches it.
        codeRequirment = null;
        if (AppDelegate.isValidString(formModel.getColor_code())){
            codeRequirment = formModel.getColor_code();
        }
        if (formModel.getComment() != null && !formModel.getComment().equalsIgnoreCase("") && !formModel.getComment().equalsIgnoreCase("null")){

            if (AppDelegate.isValidString(codeRequirment)) {
                codeRequirment = codeRequirment + "<br/><br/>" + "<b>Comment:</b>" + "<br/>" + formModel.getComment();
            }else {
                codeRequirment = "<b>Comment:</b>" + "<br/>" + formModel.getComment();
            }
        }
    }

    /**
     * Runs 50 ms later on the calling thread's looper, after the layout pass has had a chance to
     * size rlImage. If rlImage still reports zero size, getActualSize returns (0,0). The label
     * turns green when the photo's EXIF data holds a location and red when it does not.
     */
    private void setGPSTextWithDelay(final RelativeLayout rlImage, final String imagePath, final TextView txtGps) {
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                    Point point=getActualSize(rlImage,imagePath);
                    allignGPSTextToRight(point,rlImage,txtGps);

                    Location location=exif2Loc(imagePath);
                    if (location!=null) {
                        txtGps.setTextColor(getActivity().getResources().getColor(R.color.color_green));
                    } else {
                        txtGps.setTextColor(getActivity().getResources().getColor(R.color.color_red));
                    }
                    }
                }, 50);
    }

    /**
     * Divides by the ratio of the screen density to the 160 dpi baseline and truncates the result.
     * For example, 6 px on a 480 dpi screen is 6 / (480 / 160) = 2, and on a 120 dpi screen it is
     * 6 / 0.75 = 8.
     */
    public static int convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return (int)dp;
    }

    /**
     * Places the GPS label at the top-right corner of the picture as fitted inside the slot,
     * treating the picture as centered. Take a landscape fit of 300x150 in a 300x200 slot. The
     * picture's top is 100 - 75 = 25 px down, so the label's top margin is 25 plus a small offset.
     * The left margin is 150 + 150 minus the text width minus 6, which keeps the text inside the
     * right edge. A portrait or square fit gets a top margin of 1 and no extra 6 px.
     */
    private void allignGPSTextToRight(Point point, RelativeLayout rlImage, android.widget.TextView txtGps) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Paint textPaint = txtGps.getPaint();
                if (point.x > point.y) {
                    int marginTop=(rlImage.getHeight()/2)-(point.y/2)+convertPixelsToDp(6,getActivity());
                    params.setMargins((rlImage.getWidth()/2)+point.x/2-(int)textPaint.measureText("GPS")-6,marginTop,0,0);
                } else {
                    params.setMargins((rlImage.getWidth()/2)+point.x/2-(int)textPaint.measureText("GPS"),1,0,0);
                }

        txtGps.setLayoutParams(params);
    }

    int actualHeight=0,actualWidth=0;
    /**
     * The result is also stored in the actualWidth and actualHeight fields, so they hold the size
     * from the most recent call. A file that does not decode gives (0,0) and leaves them.
     */
    private Point getActualSize(RelativeLayout rlImage, String imagePath) {
        int relativeHeight =  rlImage.getHeight();
        int relativeWidth =  rlImage.getWidth();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) return new Point(0, 0);
        int imageHeight = bitmap.getHeight();
        int imageWidth = bitmap.getWidth();
        // Compares aspect ratios by cross-multiplying, so no fractions are needed. Take a 400x300
        // slot (width x height). A 1000x1000 photo gives 300*1000 <= 400*1000, so it is fitted to
        // the height as 300x300. A 2000x1000 photo gives 600000 > 400000, so it is fitted to the
        // width as 400x200.
        if (relativeHeight*imageWidth<=relativeWidth*imageHeight) {
            actualWidth = relativeHeight * imageWidth / imageHeight;
            actualHeight=relativeHeight;
        } else {
            actualHeight = relativeWidth * imageHeight / imageWidth ;
            actualWidth=relativeWidth;
        }
        Point point=new Point(actualWidth,actualHeight);
        return point;

    }

    /**
     * Handles the header back button, background taps, the signature button and the
     * additional-photos button; any other id is ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // img_left is the activity's header back button, registered in onResume.
            case R.id.img_left:
                getActivity().onBackPressed();
                break;
            // Tapping the background undoes disablescroll.
            case R.id.root_layout:
                AppDelegate.Log("setScrollingEnabled","setScrollingEnabled set true");
                scrollView.setScrollingEnabled(true);
                break;
            // Opens the signature screen with startActivity, which returns no result to this
            // fragment. Signatures are added only through OkBtnClick.
            case R.id.signatureBtn:
                getActivity().startActivity(new Intent(getActivity(), SignatureDialog.class));
                break;
            case R.id.btn_additional_photos:
                // Shows AdditionalPhotoFragment in R.id.container and passes it the current photo
                // list and the origin marker 3.
                Bundle bundle = new Bundle();
                bundle.putInt("IS_FROM_FRAGMENT",3);
                bundle.putParcelableArrayList("ADDITIONAL_PHOTO_ARRAY",imageList);
                AppDelegate.showFragment(getActivity(), new AdditionalPhotoFragment(), R.id.container, bundle,AdditionalPhotoFragment.class.getSimpleName());
                break;
            default:
                break;
        }
    }

    /**
     * Adds every saved row back while the layout is on screen. Each row is first detached from
     * whatever parent holds it, either an old layout from a destroyed view or this same layout. In
     * the second case, removeAllViews clears the layout at the first row, the other rows then have
     * no parent, and the loop rebuilds the children in list order, so rows are never doubled.
     */
    private void showSignOnBack() {
        Log.d("Sign_email","signatureAddLyout.isShown() "+signatureAddLyout.isShown());
        if (signatureAddLyout.isShown() &&signatureViewList.size()>0) {
            for (int i = 0; i < signatureViewList.size(); i++) {

                ViewGroup parent = (ViewGroup) signatureViewList.get(i).getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                signatureAddLyout.addView(signatureViewList.get(i));
                Log.d("Sign_email","showSignOnBack = "+signatureViewList.get(i));
            }
        }
    }
    /**
     * The view stored in signatureViewList is the one shown, so showSignOnBack puts back the
     * same rows instead of adding copies.
     */
    private void addSignatureLayout(String signatureName, String signatureDate, Bitmap singnatureBitmap) {
        signatureViewList.add(signatureView(signatureName, signatureDate, singnatureBitmap));

        signatureAddLyout.addView(signatureViewList.get(signatureViewList.size() - 1));


        // Waits 100 ms so the new row has been laid out, then scrolls to the bottom to show it and
        // hides the keyboard.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                AppDelegate.hideKeyBoard(getActivity());
            }
        }, 100L);
    }


    /**
     * Thread-safe fallback for View.generateViewId. Each pass reads the counter and tries to swap
     * in the next value. If another thread changed it in between, compareAndSet fails and the loop
     * tries again, so two callers never get the same id.
     */
    public int generateViewId() {

        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Builds one signature row: the inflated row goes inside a RelativeLayout with a fresh id and
     * tag 100. The name, date and image views get tags 300, 400 and 500. createPdf finds the image
     * and the name through these tags, so changing them breaks the PDF.
     */
    private View signatureView(String signatureName, String signatureDate, Bitmap singnatureBitmap) {
        final RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        relativeLayout.setId(getViewid());
        relativeLayout.setTag(100);
        AppDelegate.Log("signatureView", "signatureView date : " + signatureDate);
        AppDelegate.hideKeyBoard(getActivity());
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = vi.inflate(R.layout.signature_added_view, null);

        TextView textUserName = v.findViewById(R.id.name_txt);
        textUserName.setTag(300);
        TextView textDate = v.findViewById(R.id.date_txt);
        textDate.setTag(400);

        textUserName.setText(signatureName);
        textDate.setText(signatureDate);

        android.widget.ImageView imageSignature = v.findViewById(R.id.signatureimage);
        imageSignature.setTag(500);
        imageSignature.setImageBitmap(singnatureBitmap);

        Button btn_removeSign = v.findViewById(R.id.removeBtn);

        // Removal asks for confirmation first. The dialog cannot be dismissed by tapping outside
        // it or by pressing back.
        btn_removeSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setCancelable(false);
                alertDialog.setMessage(getString(R.string.sure_to_remove));
                alertDialog.setPositiveButton(getString(R.string.Yes_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list entry is removed before the view. indexOfChild only finds the
                        // row while it is still a child; after removeView it would return -1, and
                        // removing index -1 from the list would throw.
                        signatureViewList.remove(signatureAddLyout.indexOfChild(relativeLayout));
                        signatureAddLyout.removeView(relativeLayout);
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.No_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        relativeLayout.addView(v);
        return relativeLayout;
    }

    /**
     * Scales to exactly newWidth x newHeight, so the aspect ratio changes when the two scales
     * differ. For example, 200x100 to 100x100 uses a scale of 0.5 across and 1.0 down.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }

    /**
     * Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left corners,
     * so only the top two corners are rounded, by 8 px. The border is 3 px wide in lineColor.
     */
    public void customView(View view, int color, int lineColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        gd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
        gd.setColor(color);
        gd.setStroke(3, lineColor);
        view.setBackgroundDrawable(gd);

    }

    /**
     * View.generateViewId exists from API 17 (JELLY_BEAN_MR1); older devices use the local
     * counter, which has the same id range.
     */
    private Integer getViewid() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

            return generateViewId();

        } else {
            return View.generateViewId();
        }


    }

    /**
     * Adds the row at once and hides the keyboard 100 ms later. new Handler() binds to the calling
     * thread's looper, so this method must be called on a thread that has a looper, normally the
     * main thread.
     */
    @Override
    public void OkBtnClick(final String signatureName, final String signatureDate, final Bitmap singnatureBitmap) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
                AppDelegate.LogT("after hide keyboard");
            }
        }, 100L);
        addSignatureLayout(signatureName, signatureDate, singnatureBitmap);
    }

    /**
     * Resets the text of the activity's shared add button when this fragment is destroyed, so the
     * fragment must still be attached to its activity at that point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).img_add.setText(getResources().getString(R.string.newStr));
    }

    /**
     * Locks the scroll view; it stays locked until root_layout is tapped.
     */
    @Override
    public void disablescroll() {
        AppDelegate.Log("disablescroll", "disablescroll scrolling false");
        scrollView.setScrollingEnabled(false);
    }

    /**
     * Cell event that writes a photo's date in 6-point white text, 3 pt from the cell's left edge
     * and 10 pt above its bottom. canvas[3] is the table's text canvas, the topmost of its four
     * layers.
     */
    class WatermarkedCell implements PdfPCellEvent {
        String watermark;

        public WatermarkedCell(String watermark) {
            this.watermark = watermark;
        }

        @Override
        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
            ColumnText.showTextAligned(canvas[3], Element.ALIGN_LEFT, new Phrase(watermark, WHITE_NORMAL_SMALL), rect.getLeft() + 3, rect.getBottom() + 10 , 0);
        }
    }

    /**
     * Works like WatermarkedCell but uses 16-point black text, 5 pt from the left edge.
     */
    class WatermarkedCellBottom implements PdfPCellEvent {
        String watermark;

        public WatermarkedCellBottom(String watermark) {
            this.watermark = watermark;
        }

        @Override
        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
            ColumnText.showTextAligned(canvas[3], Element.ALIGN_LEFT, new Phrase(watermark, BLACK_NORMAL), rect.getLeft() + 5, rect.getBottom() + 10, 0);
        }
    }

    /**
     * Page event that draws, on each page, a header table (a spacer on later pages, the title and
     * a timestamp), a "Page N of" row, and a footer with the logo and text. The total after "of"
     * is a 30x16 template. It is created when the document opens, placed on every page, and filled
     * only when the document closes, so each page shows the final count.
     */
    public class HeaderAndFooter extends PdfPageEventHelper {
        private String name = "";
        private int totalPage = 1;
        private int currentPage = 1;
        protected Phrase header;
        protected Phrase footer;

        PdfTemplate total;

        public HeaderAndFooter(String name, int totalPage) {
            this.name = name;
            this.totalPage = totalPage;
            header = new Phrase("***** Header *****");
            footer = new Phrase("**** Footer ****");
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Margins set while a page ends apply from the next page on. The 30 pt top and 80 pt
            // bottom keep later content clear of the footer, whose logo starts 28 pt above the
            // bottom edge.
            document.setMargins(0,0,30,80);
            String footerOne = name;
            // The footer starts three quarters of the way across. On A4, which is 595 pt wide,
            // that is about 446 pt; the text starts 50 pt further right, past the 40 pt wide logo.
            float xPosition = writer.getPageSize().getWidth() * 3 / 4;
            try {
                // The logo is decoded and re-encoded as PNG on every page. An exception stops the
                // footer for that page and is only printed.
                Bitmap bitmap = ((BitmapDrawable) getActivity().getResources().getDrawable(R.mipmap.new_logo_aa)).getBitmap();
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Image image = Image.getInstance(byteArray);
                image.setScaleToFitHeight(true);
                image.scaleAbsoluteHeight(20);
                image.scaleAbsoluteWidth(40);

                Font ffont = new Font(Font.FontFamily.TIMES_ROMAN);
                ffont.setSize(8);

                AppDelegate.Log("footerOne", "footerOne : " + footerOne);

                Paragraph paragraphFirst=new Paragraph(footerOne , ffont);
                paragraphFirst.setFont(ffont);

                Paragraph paragraphopecent=new Paragraph("certdocs.example", ffont);
                Phrase footer=new Phrase(paragraphFirst);
                footer.add(paragraphopecent);

                new Phrase(paragraphopecent);
                image.setAbsolutePosition(xPosition, 28);
                writer.getDirectContent().addImage(image);
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, footer, xPosition+50f, 40, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            super.onOpenDocument(writer, document);
            // The template must exist before the first onStartPage places it. onOpenDocument runs
            // when the document is opened, before the first page starts.
            total = writer.getDirectContent().createTemplate(30, 16);
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            super.onCloseDocument(writer, document);
            // totalPage adds the writer's page number to the estimate from createPdf and is only
            // logged; the printed total comes from the template below.
            totalPage = totalPage+writer.getPageNumber();
            AppDelegate.LogT("total page number is "+totalPage);
            // The number is written once into the shared template, the writer's current page
            // number minus one, so every page that placed the template shows the same value.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,new Phrase(String.valueOf(writer.getCurrentPageNumber()-1)),2f, 2, 0);

        }

        @Override
        public void onChapter(PdfWriter writer, Document document, float paragraphPosition, Paragraph title) {
            super.onChapter(writer, document, paragraphPosition, title);
        }

        /**
         * Adds the page header through the document, so the header becomes the first content of
         * the page that is starting. An exception anywhere is printed, and the rest of that header
         * is left out.
         */
        @Override
        public void onStartPage(PdfWriter writer, Document document) {
            super.onStartPage(writer, document);
            totalHeader=writer.getPageNumber();
            try {

                PdfPTable table = new PdfPTable(1);
                // currentPage counts the headers this event has drawn, so every header after the
                // first gets the 40 pt blank row that pushes it down.
                if (currentPage>1){
                    PdfPCell cellHeader=new PdfPCell();
                    cellHeader.setBorder(Rectangle.NO_BORDER);
                    cellHeader.setFixedHeight(40);
                    table.addCell(cellHeader);
                }

                table.setWidthPercentage(90);
                table.setSpacingBefore(10);
                Bitmap bitmap = ((BitmapDrawable) getActivity().getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Image image = Image.getInstance(byteArray);

                PdfPCell cell=addImage(image);

                cell.setFixedHeight(100);

                cell.addElement(image);

                // The title and the timestamp are stacked rows of the single-column table.
                PdfPCell cellPressure = addHeaderTxt("Pressure Test Certification", new Font(Font.FontFamily.HELVETICA, 20, Font.BOLD, BaseColor.BLACK));
                cellPressure.setColspan(2);
                table.addCell(cellPressure);

                Font font=new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, BaseColor.BLACK);

                PdfPCell cellTimeStamp=addHeaderTxt(AppDelegate.insertRowDateForPdf(), font);
                cellTimeStamp.setColspan(3);
                table.addCell(cellTimeStamp);


                currentPage++;
                document.add(table);


                // page counter row; the total is filled into the template when the document closes
                PdfPTable newTable = new PdfPTable(3);
                try {
                    // The locked width makes the 546 pt total win over the 90 percent setting. The
                    // widths 4:2:24 split it into 30 parts of 18.2 pt: 72.8 pt for "Page N of",
                    // 36.4 pt for the total template and 436.8 pt left blank.
                    newTable.setWidths(new int[]{4,2,24});
                    newTable.setTotalWidth(546);
                    newTable.setWidthPercentage(90);
                    newTable.setSpacingBefore(10);
                    newTable.setLockedWidth(true);
                    newTable.getDefaultCell().setFixedHeight(20);
                    newTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    newTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                    newTable.addCell(String.format("Page %d of", writer.getPageNumber()));
                    PdfPCell cellTotalPage = new PdfPCell(Image.getInstance(total));
                    cellTotalPage.setBorder(Rectangle.NO_BORDER);
                    cellTotalPage.setHorizontalAlignment(Element.ALIGN_LEFT);

                    newTable.addCell(cellTotalPage);
                    newTable.addCell(new Phrase(""));

                } catch (DocumentException de) {
                    // ExceptionConverter wraps the checked DocumentException as an unchecked one.
                    // The outer catch prints it, so a failure here loses only that page's counter
                    // row.
                    throw new ExceptionConverter(de);
                }
                document.add(newTable);

            } catch (Exception e) {
                e.printStackTrace();
            }

            AppDelegate.LogT("totalHeader page is "+totalHeader);
        }
    }

    /**
     * Builds the whole PDF, then starts the upload or the share step. It runs on the AsyncTask
     * background thread and reads the current texts of the form views and the signature rows. Any
     * exception is printed and stops the rest, so no upload or email is started.
     */
    private void createPdf() {
        AppDelegate.Log("createPdf", "createPdf calling");
        try {
            document = new Document(PageSize.A4, 20, 20, 20, 20);
            new Paragraph(getString(R.string.customer_txt)).setAlignment(Element.ALIGN_LEFT);
            Calendar calendar = Calendar.getInstance();
            // Files go to a Dir folder at the root of external storage, which is created if it
            // does not exist.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dir/";
            String namePrefix = "";

            // The file name is built from the first word of the location, the customer and the
            // system type, each cut to 6 characters; an empty customer or system type is left out.
            // For example, location "Building 4", customer "Riverside Mall" and system type "Wet
            // Pipe" give "Buildi_Rivers_Wet_", followed by the current time in milliseconds and
            // "_.pdf".
            if (!formModel.getC_name().equals("")) {

                String nameCutString = formModel.getC_name();
                if (formModel.getC_name().contains(" ")) {
                    nameCutString = formModel.getC_name().split(" ")[0];
                    if (nameCutString.length() > 6)
                        nameCutString = nameCutString.substring(0, 6);
                } else {
                    if (nameCutString.length() > 6)
                        nameCutString = nameCutString.substring(0, 6);
                }

                namePrefix = nameCutString + "_";
            }

            if (!formModel.getSystem_type().equals("")) {

                String firstStringTwo = formModel.getSystem_type();
                if (formModel.getSystem_type().contains(" ")) {
                    firstStringTwo = formModel.getSystem_type().split(" ")[0];
                    if (firstStringTwo.length() > 6)
                        firstStringTwo = firstStringTwo.substring(0, 6);
                } else {
                    if (firstStringTwo.length() > 6)
                        firstStringTwo = firstStringTwo.substring(0, 6);
                }

                namePrefix = namePrefix + firstStringTwo + "_";
            }

            String firstStringThree = formModel.getLocation();
            if (formModel.getLocation().contains(" ")) {
                firstStringThree = formModel.getLocation().split(" ")[0];
                if (firstStringThree.length() > 6)
                    firstStringThree = firstStringThree.substring(0, 6);
            } else {
                if (firstStringThree.length() > 6)
                    firstStringThree = firstStringThree.substring(0, 6);
            }

            pdfName = firstStringThree + "_" + namePrefix + calendar.getTimeInMillis() + "_.pdf";

            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(path, pdfName);
            FileOutputStream fOut = new FileOutputStream(file);

            // The writer is attached to the open stream here. The document is opened further down,
            // only after the key/value table and the page event are ready.
            pdfWriter = PdfWriter.getInstance(document, fOut);

            if (!file.exists()) {
                file.mkdirs();
            }

            pdfTable = new PdfPTable(new float[]{1, 2});
            pdfTable.setWidthPercentage(90);

            // One-column table that holds the photo row and the caption row; it is added right
            // after the PASSED/FAILED banner.
            PdfPTable everyPage = new PdfPTable(1);
            everyPage.setSpacingBefore(5);
            everyPage.setSpacingAfter(5);
            everyPage.addCell(addImagesAndText());
            everyPage.addCell(addImagesAndText2());

            List<PdfPTable> signaturePdfList = new ArrayList<>();

            AppDelegate.Log("signatureMainLayout", "signatureAddLyout child count  : " + signatureAddLyout.getChildCount());
            //signature pages
            for (int i = 0; i < signatureAddLyout.getChildCount(); i++) {

                // Each signature row, in on-screen order, becomes a two-column table: the name
                // cell first, the date cell second and the image below them. The image comes from
                // the row's tag-500 view and the name from its tag-300 view.
                PdfPTable signatureMainLayout = new PdfPTable(2);
                signatureMainLayout.setWidthPercentage(80);
                signatureMainLayout.setSpacingAfter(10);
                signatureMainLayout.setHorizontalAlignment(Element.ALIGN_RIGHT);

                PdfPCell nameCell = new PdfPCell();
                PdfPCell dateCell = new PdfPCell();

                android.widget.ImageView signatureImage = signatureAddLyout.getChildAt(i).findViewWithTag(500);
                TextView nameTxt = signatureAddLyout.getChildAt(i).findViewWithTag(300);
                if (signatureImage != null) {
                    AppDelegate.Log("signatureMainLayout", "signatureMainLayout is not null");
                } else {
                    AppDelegate.Log("signatureMainLayout", "signatureMainLayout is  null");
                }
                AppDelegate.Log("Current time", "Current time => " + AppDelegate.insertRowDateForPdf());
                // The signature bitmap is taken from the image view's drawable, so the row must
                // still show a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) signatureImage.getDrawable()).getBitmap();
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                Paragraph paragraphName = new Paragraph(nameTxt.getText().toString(), BLACK_NORMAL_BOLD);
                // The printed date is today's date (full weekday, full month name, two-digit day
                // and year), not the date text shown in the row.
                DateFormat sdf = new SimpleDateFormat("EEEE, LLLL dd, yyyy");
                String currentDateAndTime = sdf.format(Calendar.getInstance().getTime());

                Font font1 = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD, BaseColor.BLACK);
                Paragraph paragraphDate = new Paragraph(currentDateAndTime, font1);

                // Each signature image is forced to 140x40 pt, whatever the shape of the drawing.
                Image imageSignature = Image.getInstance(byteArray);
                imageSignature.setScaleToFitHeight(false);

                imageSignature.scaleAbsoluteHeight(40);
                imageSignature.scaleAbsoluteWidth(140);
                imageSignature.setAlignment(Element.ALIGN_CENTER);

                paragraphName.setAlignment(Element.ALIGN_RIGHT);

                nameCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                nameCell.setPaddingLeft(0f);
                nameCell.addElement(paragraphName);
                nameCell.setBorder(Rectangle.NO_BORDER);

                dateCell.addElement(paragraphDate);
                dateCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                dateCell.setPaddingLeft(20f);
                dateCell.setBorder(Rectangle.NO_BORDER);

                PdfPCell signatureCell = new PdfPCell();
                signatureCell.setColspan(4);
                signatureCell.addElement(imageSignature);
                signatureCell.setBorder(Rectangle.NO_BORDER);

                signatureMainLayout.addCell(nameCell);
                signatureMainLayout.addCell(dateCell);
                signatureMainLayout.addCell(signatureCell);

                signaturePdfList.add(signatureMainLayout);
            }

            // estimate the page count passed to the footer
            int h=600;
            int pages=1;// 1 for sign
            // Example with 8 signatures: the loop runs for the third through the eighth. h goes
            // 500, 400, 300, 200, 100, drops below 150, resets to 800 with pages = 2, then goes to
            // 700. Two or fewer signatures leave pages at 1.
            if (signaturePdfList.size()>2){
                for (int j=2;j<signaturePdfList.size();j++){
                    h = h - 100;
                    if (h < 150) {
                        h = 800;
                        pages+=1;
                    }
                }
            }

            // A non-blank comment adds one page to the estimate.
            if (commentTxt.getText().toString().trim().length()>0){
                pages = pages + 1;
            }

            String footerOne = "certdocs.example\n";
            HeaderAndFooter event = new HeaderAndFooter(footerOne, pages);
            // The page event must be set before document.open, so that onOpenDocument creates the
            // total template before the first header uses it.
            pdfWriter.setPageEvent(event);
            // Each call adds one key/value row to pdfTable, in this order. The Date row shows
            // today's date, and the plan, spec and code values get a trailing space.
            CreateTableForText(getString(R.string.Date), new SimpleDateFormat("EEEE, LLLL dd, yyyy").format(Calendar.getInstance().getTime()), BLACK_NORMAL);
            CreateTableForText(getString(R.string.project_txt), project_value.getText().toString(), BLACK_NORMAL);
            CreateTableForText(getString(R.string.location_txt), location_value.getText().toString(), BLACK_NORMAL);
            CreateTableForText(getString(R.string.customer_txt), customer_value.getText().toString(), BLACK_NORMAL);
            CreateTableForText(getString(R.string.address), address_value.getText().toString(), BLACK_NORMAL);
            CreateTableForText(getString(R.string.installer_txt), installer_value.getText().toString(), BLACK_NORMAL);
            CreateTableForText(getString(R.string.system_type_txt), system_Type_value.getText().toString(), BLACK_NORMAL);
            CreateTableForText(getString(R.string.plan_txt), plan_value.getText().toString() + " ", BLACK_NORMAL);
            CreateTableForText(getString(R.string.specification_txt), spec_value.getText().toString() + " ", BLACK_NORMAL);
            CreateTableForText(getString(R.string.code), category_value.getText().toString() + " ", BLACK_NORMAL);
            pdfWriter.setFullCompression();

            // Opening the document starts page one, which runs the header event. The key/value
            // table, the PASSED/FAILED banner and the photo table then follow on that page as
            // space allows.
            document.open();
            document.add(pdfTable);
            document.add(passedOrNot());
            document.add(everyPage);


            int firstPageNumber = document.getPageNumber();
            AppDelegate.Log("IsFirstTimenewPageAdd", "IsFirstTimenewPageAdd " + (firstPageNumber == 0) + "   FirstPageNo " + firstPageNumber);


            // With more than two signatures, the first two stay under the form data, then comes
            // the comment block, then the rest. Each later signature opens a new page when the
            // writing position is below 200 pt from the bottom.
            if (signaturePdfList.size() > 2) {

                // first two signatures on the first page
                for (int i = 0; i < 2; i++) {

                    // Margins set here take effect from the next page: a 20 pt left margin and
                    // none on the other sides.
                    document.setMargins(20, 0, 0, 0);
                    document.add(signaturePdfList.get(i));

                    float currentVerticalPos = pdfWriter.getVerticalPosition(true);
                    AppDelegate.Log("documentHeight", "documentHeight at 2 sig added " + currentVerticalPos);
                }

                if (commentTxt.getText().toString().trim().length() > 0) {
                    AppDelegate.Log("documentHeight", "documentHeight commentTxt addded");

                    // A comment of up to 2600 characters starts on a new page; a longer one flows
                    // on right after the signatures.
                    if (commentTxt.getText().toString().trim().length() <= 2600) {
                        document.newPage();
                    }
                    // The block holds the codeRequirment HTML, not the on-screen text. The
                    // on-screen text only decides whether the block appears and where it starts.
                    document.add(codeRequirment());
                }

                // remaining signatures after the comment block
                for (int i = 2; i < signaturePdfList.size(); i++) {

                    AppDelegate.Log("pdfSignaturesList", " i%3 == 0 " + (i % 3 == 0));
                    AppDelegate.Log("pdfSignaturesList", "i % 5 == 0 " + (i % 5 == 0));
                    float currentVerticalPos = pdfWriter.getVerticalPosition(true);

                    if (currentVerticalPos < 200) {
                        document.newPage();
                    }
                    AppDelegate.Log("documentHeight", "documentHeight at other  sig added " + currentVerticalPos);
                    document.setMargins(20, 0, 0, 0);
                    document.add(signaturePdfList.get(i));


                }

            } else {

                // one or two signatures
                if (signaturePdfList.size() > 0) {
                    for (int i = 0; i < signaturePdfList.size(); i++) {
                        document.setMargins(20, 0, 0, 0);
                        document.add(signaturePdfList.get(i));

                    }
                }

                // code requirements / comment block
                if (commentTxt.getText().toString().trim().length() > 0) {
                    if (commentTxt.getText().toString().trim().length() <= 2600) {
                        document.newPage();
                    }
                    document.add(codeRequirment());
                }

            }

            // Additional photos always start on a new page. newPage acts when it is called, before
            // table1 is added, so in both branches the whole table comes after the break. Up to
            // nine photos fit in the cell from addAdditionalImageComment; with more than nine, a
            // second cell from addAdditionalImageMoreThan9 holds the rest.
            if (imageList.size()>0) {
                // Additional photos
                PdfPTable table1 = new PdfPTable(1);
                table1.setSpacingBefore(5);
                table1.setSpacingAfter(5);

                    if (imageList.size() > 9) {
                        table1.addCell(addAdditionalImageComment());
                        document.newPage();
                        table1.addCell(addAdditionalImageMoreThan9());
                    } else {
                        document.newPage();
                        table1.addCell(addAdditionalImageComment());
                    }

                document.add(table1);
                document.setPageCount(3);
            }else {
                document.setPageCount(2);
            }
            document.close();

            // Points at the file that was just closed; getFileData and emailPdf use it.
            generatePDFFile = new File(path + pdfName);
            pdfUri = Uri.fromFile(generatePDFFile);
            AppDelegate.Log(TAG, " Project id " + projectID);
            // A null or "0" project id means no upload. Without a network, the user is told
            // through message 3 and emailPdf is called directly.
            if (projectID != null && !projectID.equalsIgnoreCase("0")) {
                if (AppDelegate.haveNetworkConnection(getActivity())) {
                    String tokenValue = prefs.getTokenStringValue();
                    AppDelegate.Log(TAG, "callSecretApi");
                    callRequest(tokenValue);
                } else {
                    AppDelegate.hideProgressDialog(getActivity());
                    mHandler.sendEmptyMessage(3);
                    emailPdf();
                }
            } else {
                emailPdf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the finished PDF on the form: status 1, the name, date, customer, panel type, and
     * the repaired value as a number. It saves the form with IU_DataBase.User_Operation, asks the
     * activity to export, and opens a chooser to send the file.
     */
    private void emailPdf() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("application/pdf");
        email.putExtra(Intent.EXTRA_STREAM, pdfUri);
        try {
            IU_DataBase dataBase = new IU_DataBase(getActivity());
            AppDelegate.LogT("pdf name " + formModel.getPdfname());
            formModel.pdf_status = 1;
            formModel.setPdfname(pdfName);
            formModel.setPdfDate(formModel.getDate());
            formModel.setPdfCustName(formModel.getC_name());
            formModel.setPdfTypeName(formModel.getPanel_type());
            // Only ActivityNotFoundException is caught, so a repaired value that is not a whole
            // number throws NumberFormatException out of this method.
            formModel.setPdfStatusName(Integer.parseInt(formModel.getRepaired()));
            Log.d(TAG, "Form Model : setPdfname " + formModel.getPdfname());
            Log.d(TAG, "Form Model : setPdfDate " + formModel.getPdfDate());
            Log.d(TAG, "Form Model : setPdfCustName " + formModel.getPdfCustName());
            Log.d(TAG, "Form Model : setPdfTypeName " + formModel.getPdfTypeName());
            Log.d(TAG, "Form Model : setPdfStatusName " + formModel.getRepaired());
            dataBase.User_Operation(formModel);
            ((MainActivity) getActivity()).ExportSDCard();
            AppDelegate.hideProgressDialog(getActivity());
            // The chooser is started from the activity with REQUEST_CODE_FOR_KEYBORAD_HIDE;
            // onActivityResult below handles that code by leaving the screen.
            getActivity().startActivityForResult(Intent.createChooser(email, "Send email..."), ((MainActivity) getActivity()).REQUEST_CODE_FOR_KEYBORAD_HIDE);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            AppDelegate.hideProgressDialog(getActivity());
        }
    }



    /**
     * First upload step: POSTs {"content_type":"application/pdf","name":pdfName} to the project's
     * attachments/uploads endpoint. The JSON reply gives the target URL and form fields for the
     * file, and it goes to callRequestUploadDoc.
     */
    private void callRequest(final String tokenValue) {
        AppDelegate.showProgressDialog(getActivity());

        Map<String, String> params = new HashMap();
        params.put("content_type", "application/pdf");
        params.put("name", pdfName);

        String url = Config.planGridUrl() + "/projects/" + projectID + "/attachments/uploads";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        AppDelegate.Log(TAG, "Response of UploadDocToProjectAsync on post  " + response);
                        AppDelegate.hideProgressDialog(getActivity());
                        // The network is checked again on success. If it dropped in the meantime,
                        // the user gets two messages and the PDF goes straight to emailPdf without
                        // the file upload.
                        if (AppDelegate.haveNetworkConnection(getActivity())) {
                            if (response != null) {
                                docUpdateResult = response.toString();
                                callRequestUploadDoc(docUpdateResult);
                            }
                        } else {
                            mHandler.sendEmptyMessage(1);
                            AppDelegate.hideProgressDialog(getActivity());
                            AppDelegate.showToast(getContext(), "Certificate was not uploaded due to poor internet.");
                            emailPdf();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.d(TAG, "error of volley " + error.getMessage());
                AppDelegate.Log(TAG, "Response of UploadDocToProjectAsync on post  " + error.getMessage());
                AppDelegate.hideProgressDialog(getActivity());


                // Only an error that has a response body is handled. Its JSON "message" is shown
                // in a dialog, and OK continues to emailPdf. A body that is not JSON, or has no
                // "message", gives a toast and then emailPdf. Without a network response, as on a
                // timeout, only the progress dialog is hidden.
                if (error != null && error.networkResponse != null) {
                    String bodyMessage = "";
                    try {
                        bodyMessage = new String(error.networkResponse.data, "UTF-8");
                        JSONObject object = new JSONObject(bodyMessage);
                        bodyMessage = object.getString("message");

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage(bodyMessage);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                emailPdf();
                            }
                        });
                        alertDialog.show();


                    } catch (UnsupportedEncodingException | JSONException e) {
                        AppDelegate.showToast(getContext(), "Certificate was not uploaded.");
                        emailPdf();
                    }


                }
            }
        }) {
            // Sends the stored token as Basic credentials. Its UTF-8 bytes are Base64-encoded with
            // NO_WRAP so no line break lands inside the header; for example, a token "abc" becomes
            // "Basic YWJj". If encoding fails, the method returns null.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String stringBase64token = "";
                try {
                    stringBase64token = Base64.encodeToString(tokenValue.getBytes("UTF-8"), Base64.NO_WRAP);

                    Map<String, String> params = new HashMap<String, String>();

                    params.put("content-type", "application/json");
                    // Asks for version 1 of the service's vendor JSON media type.
                    params.put("Accept", "application/vnd.plangrid+json; version=1");
                    params.put("Authorization", "Basic " + stringBase64token);

                    return params;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };

        MyVolleyHelper.getIntance(getActivity()).addRequestToQueue(jsonObjReq);

    }

    /**
     * Second upload step. It reads the action URL and the list of name/value form fields from the
     * upload-form object of the first reply. Then it sends a multipart POST to that URL with every
     * field plus a "file" part holding the PDF bytes. The response and error listeners both call
     * emailPdf, while a reply without the expected keys is printed and stops here.
     */
    private void callRequestUploadDoc(final String uploadResponse) {
        try {
            JSONObject jsonObject = new JSONObject(uploadResponse).getJSONObject("aws_post_form_arguments");
            final String actionUrl = jsonObject.getString("action");
            JSONArray jsonArrayFields = jsonObject.getJSONArray("fields");

            final Map<String, String> param = new HashMap<>();
            // An empty field list leaves the map empty; when two fields share a name, the last
            // value wins.
            if (jsonArrayFields != null && jsonArrayFields.length() > 0) {
                for (int i = 0; i < jsonArrayFields.length(); i++) {
                    JSONObject field = jsonArrayFields.getJSONObject(i);
                    String name = field.getString("name");
                    String value = field.getString("value");
                    param.put(name, value);
                }
                AppDelegate.Log(TAG + "Response of UploadCompleteDocToProjectAsync param size ", param.size() + "");
            }

            AppDelegate.showProgressDialog(getActivity());

            VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, actionUrl
                    , new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    try {
                        String resultResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        AppDelegate.Log(TAG + "Response of UploadCompleteDocToProjectAsync ", resultResponse);
                        emailPdf();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {


                    AppDelegate.showToast(getContext(), "Certificate was not uploaded.");
                    emailPdf();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Returns the map built from the reply, so the form fields go out exactly as
                    // given.
                    Map<String, String> params = param;
                    AppDelegate.Log(TAG + "Response params size " ,params.size()+"");

                    return params;
                }

                @Override
                protected Map<String, DataPart> getByteData() {

                    Map<String, DataPart> params = new HashMap<>();
                    // The file bytes are read from generatePDFFile when Volley builds the request
                    // body.
                    params.put("file", new DataPart(pdfName, getFileData()));
                    return params;

                }

            };

            MyVolleyHelper.getIntance(getActivity()).addRequestToQueue(multipartRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the whole PDF into a byte array sized from the file length. If the first read returns
     * fewer bytes, the loop reads the rest into a temporary buffer and copies each piece to its
     * place. For example, with 1000 bytes and 600 read first, remain is 400 and the next piece is
     * copied to offset 600. An IOException is printed, and the array is returned as filled so far.
     */
    private byte[] getFileData() {

        int size = (int) generatePDFFile.length();
        byte[] bytes = new byte[size];
        byte[] tmpBuff = new byte[size];
        try {
            FileInputStream fis = new FileInputStream(generatePDFFile);
            int read = fis.read(bytes, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Single-cell banner, right-aligned: "PASSED" in 42-point bold green when the passed status is
     * "1" (case ignored), otherwise "FAILED" in 40-point bold red.
     */
    private PdfPTable passedOrNot() {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(90);
        table.setPaddingTop(-10);
        table.setSpacingBefore(0);
        PdfPCell nameCell = new PdfPCell();
        nameCell.setBorder(Rectangle.NO_BORDER);
        if (formModel.getPassed_status().equalsIgnoreCase("1")) {
            Font font = new Font(Font.FontFamily.HELVETICA, 42, Font.BOLD, BaseColor.GREEN);

            Paragraph paragraphName = new Paragraph("PASSED", font);
            paragraphName.setAlignment(Element.ALIGN_RIGHT);
            nameCell.setPaddingTop(0);
            nameCell.addElement(paragraphName);
            table.addCell(nameCell);
        } else {
            Font font = new Font(Font.FontFamily.HELVETICA, 40, Font.BOLD, BaseColor.RED);

            Paragraph paragraphName = new Paragraph("FAILED", font);
            paragraphName.setAlignment(Element.ALIGN_RIGHT);
            nameCell.setPaddingTop(0);
            nameCell.addElement(paragraphName);
            table.addCell(nameCell);
        }

        return table;

    }

    /**
     * Builds the comment block. A "Code Requirements:" heading appears only when the form's code
     * comments are non-blank. Then iText's HTMLWorker parses the codeRequirment HTML into
     * elements, which are gathered in one paragraph. An IOException from parsing is printed, and
     * the table is returned without the cell.
     */
    private PdfPTable codeRequirment() {
        PdfPTable pdfTable = new PdfPTable(1);
        try {

            pdfTable.setWidthPercentage(90);
            pdfTable.setSpacingBefore(0);
            pdfTable.setSpacingAfter(0);

            PdfPCell keyCell = new PdfPCell();
            PdfPCell codeCell = new PdfPCell();

            keyCell.setBorder(Rectangle.NO_BORDER);

            codeCell.setPaddingLeft(20f);
            codeCell.setBorder(Rectangle.NO_BORDER);

            if (formModel.getCode_comments() != null && formModel.getCode_comments().trim().length() > 0) {
                Paragraph other = new Paragraph("Code Requirements:", GRAY_NORMAL);
                codeCell.addElement(other);
            }

            AppDelegate.Log("codeRequirment","codeRequirment : "+codeRequirment);
            if (codeRequirment != null && !codeRequirment.equalsIgnoreCase("") && codeRequirment.trim().length() > 0) {

                List<Element> htmlParseList = HTMLWorker.parseToList(new StringReader(codeRequirment), null);
                Paragraph elementCode = new Paragraph();
                for (int i = 0; i < htmlParseList.size(); i++) {
                    elementCode.add(htmlParseList.get(i));
                }
                codeCell.setBorder(Rectangle.NO_BORDER);
                codeCell.addElement(elementCode);
            }

            pdfTable.addCell(codeCell);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return pdfTable;
    }

    /**
     * Puts plan, specification and category into one phrase, in a cell spanning three columns,
     * each label in the key font followed by its value. Any whose text is empty is skipped.
     */
    private void CreateTableForTextHori(String keyString, String textString, Font font) {
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(3);
        Phrase phrase = new Phrase();
        if (plan_value.getText().toString().length() > 0) {
            phrase.add(new Chunk(getString(R.string.plan_txt), GRAY_NORMAL));
            phrase.add(new Chunk(" " + plan_value.getText().toString() + " ", BLACK_NORMAL));
        }

        if (spec_value.getText().toString().length() > 0) {
            phrase.add(new Chunk(getString(R.string.specification_txt), GRAY_NORMAL));
            phrase.add(new Chunk(" " + spec_value.getText().toString() + " ", BLACK_NORMAL));
        }

        if (category_value.getText().length() > 0) {
            phrase.add(new Chunk(getString(R.string.category), GRAY_NORMAL));
            phrase.add(new Chunk(" " + category_value.getText().toString() + " ", BLACK_NORMAL));
        }

        cell.addElement(phrase);

        pdfTable.addCell(cell);
    }

    /**
     * Returns a copy of img with the watermark written across its middle at 30 degrees in white.
     * The image is drawn into a template of its own scaled size, the text is added on top, and the
     * template is wrapped as a new Image. On any failure the original image is returned unchanged.
     */
    public Image getWatermarkedImage(PdfContentByte cb, Image img, String watermark) {
        try {
            float w = img.getScaledWidth();
            float h = img.getScaledHeight();
            AppDelegate.LogT("getWatermarkedImage w " + w + " h " + h + " water mark : " + watermark);
            PdfTemplate template = cb.createTemplate(w, h);
            template.addImage(img, w, 0, 0, h, 0, 0);
            ColumnText.showTextAligned(template, Element.ALIGN_CENTER, new Phrase(watermark, WHITE_NORMAL), w / 2, h / 2, 30);
            return Image.getInstance(template);
        } catch (Exception e) {
            AppDelegate.LogE(e);
            return img;
        }
    }

    /**
     * Adds exactly two cells, key then value, so each call fills one row of the 1:2 table. The key
     * always uses GRAY_NORMAL; only the value takes the given font.
     */
    private void CreateTableForText(String keyString, String textString, Font font) {
        PdfPCell keyCell = new PdfPCell(new Phrase(keyString, GRAY_NORMAL));
        keyCell.setBorder(Rectangle.NO_BORDER);
        pdfTable.addCell(keyCell);

        PdfPCell cell = new PdfPCell(new Phrase(textString, font));
        cell.setBorder(Rectangle.NO_BORDER);
        pdfTable.addCell(cell);
    }

    /**
     * Centered paragraph in a borderless cell with no padding, used for the header title and
     * timestamp.
     */
    private PdfPCell addHeaderTxt(String text, Font font) {
        Paragraph paragraph = new Paragraph(text, font);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        PdfPCell nameCell = new PdfPCell();
        nameCell.setPaddingTop(0);
        nameCell.addElement(paragraph);
        nameCell.setBorder(Rectangle.NO_BORDER);
        nameCell.setPadding(0);
        return nameCell;
    }

    /**
     * Wraps an image in a borderless cell 100 pt high with no padding, set to scale to that
     * height.
     */
    private PdfPCell addImage(Image image) {

        PdfPCell nameCell = new PdfPCell();
        nameCell.setPaddingTop(0);
        nameCell.addElement(image);
        image.setScaleToFitHeight(true);
        nameCell.setFixedHeight(100);
        nameCell.setBorder(Rectangle.NO_BORDER);
        nameCell.setPadding(0);
        return nameCell;
    }

    /**
     * Builds the first photo row from up to three main photos, in order. Each photo gets the GPS
     * label drawn on it (green when EXIF holds a location, red otherwise) and its date written
     * over the bottom by WatermarkedCell. Any exception, such as an unreadable file in
     * Image.getInstance, replaces the whole row with one empty cell.
     */
    private PdfPCell addImagesAndText() {

        List<Gridmodel> imagesPath = new ArrayList<>();
        AppDelegate.Log("formModel.getImage1()", "formModel.getImage1() : " + formModel.getImage1());
        AppDelegate.Log("formModel.getImage2()", "formModel.getImage2() : " + formModel.getImage2());
        if (formModel.getImage1() != null && !formModel.getImage1().equalsIgnoreCase("")) {
            Gridmodel gridmodel = new Gridmodel();
            gridmodel.setComment(formModel.getI_temp1());
            gridmodel.setDate(formModel.getI_date1());
            gridmodel.setImagepath(formModel.getImage1());

            Location location=exif2Loc(formModel.getImage1());
            if (location!=null) {
                gridmodel.setImgDot("G");
            } else {
                gridmodel.setImgDot("R");
            }

            imagesPath.add(gridmodel);
        }
        if (formModel.getImage2() != null && !formModel.getImage2().equalsIgnoreCase("")) {
            Gridmodel gridmodel = new Gridmodel();
            gridmodel.setComment(formModel.getI_temp2());
            gridmodel.setDate(formModel.getI_date2());
            gridmodel.setImagepath(formModel.getImage2());

            Location location=exif2Loc(formModel.getImage2());
            if (location!=null) {
                gridmodel.setImgDot("G");
            } else {
                gridmodel.setImgDot("R");
            }

            imagesPath.add(gridmodel);
        }
        if (formModel.getImage3() != null && !formModel.getImage3().equalsIgnoreCase("")) {
            Gridmodel gridmodel = new Gridmodel();
            gridmodel.setComment(formModel.getI_temp3());
            gridmodel.setDate(formModel.getI_date3());
            gridmodel.setImagepath(formModel.getImage3());

            Location location=exif2Loc(formModel.getImage3());
            if (location!=null) {
                gridmodel.setImgDot("G");
            } else {
                gridmodel.setImgDot("R");
            }

            imagesPath.add(gridmodel);
        }

        try {
            PdfPCell outerCell=new PdfPCell();
            PdfPTable imageTable = new PdfPTable(3);
            imageTable.setWidthPercentage(100);
            imageTable.setSpacingBefore(0);
            imageTable.setSpacingAfter(0);

            for (int i = 0; i < 3; i++) {

                PdfPCell nameCell=new PdfPCell();
                    // The row always has three cells, with empty ones as padding, and all of them
                    // are 120 pt high when there is at least one photo.
                    if (imagesPath.size()>0) {
                        nameCell.setFixedHeight(120);
                    }
                    AppDelegate.Log("imagesPath", "imagesPath size : " + imagesPath.size());
                    if (i < imagesPath.size()) {
                        Image image = Image.getInstance(imagesPath.get(i).getImagepath());

                        // Each photo goes in as a JPEG at quality 30. The labelled bitmap is
                        // compressed, decoded and compressed again at the same quality before
                        // iText reads the bytes.
                        Bitmap bitmap=drawTextToBitmap(getActivity(),imagesPath.get(i).getImagepath(),getString(R.string.gps),imagesPath.get(i).getImgDot());
                        if (bitmap != null) {
                            AppDelegate.Log("bitmap","ResultantBitmap width: "+bitmap.getWidth()+", ResultantBitmap height"+bitmap.getHeight());
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                            ByteArrayInputStream bais = new ByteArrayInputStream(stream.toByteArray());
                            Bitmap bm = BitmapFactory.decodeStream(bais);
                            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 30, stream1);

                            try {
                                Image image1=Image.getInstance(stream1.toByteArray());
                                nameCell.setImage(image1);
                                image1.setAlignment(Image.ALIGN_BOTTOM);
                                nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                                nameCell.setCellEvent(new WatermarkedCell(imagesPath.get(i).getDate()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Paragraph paragraph = new Paragraph(imagesPath.get(i).getComment(), BLACK_NORMAL);

                        new PdfPCell().addElement(paragraph);
                    }
                    nameCell.setPaddingTop(5);
                    nameCell.setBorder(Rectangle.NO_BORDER);
                    imageTable.addCell(nameCell);

            }
            outerCell.setBorder(Rectangle.NO_BORDER);
            outerCell.addElement(imageTable);
            return outerCell;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new PdfPCell();
    }

    /**
     * Decodes the photo, copies it to a mutable bitmap and writes gText near its top-right corner,
     * in green for imgDot "G" and red for anything else. A file that does not decode returns null,
     * which the callers check.
     */
    public Bitmap drawTextToBitmap(Context gContext, String imagePath, String gText, String imgDot) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) return null;

        android.graphics.Bitmap.Config bitmapConfig =
                bitmap.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // decoded bitmaps are immutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                int textSize=0;
        // The text is 65 px whenever the display density is above 1; otherwise it is 35 times the
        // density, so 35 px at density 1.
        if (scale>1){
            textSize=65;
        } else {
            textSize=(int) (35*scale);
        }
        AppDelegate.Log("textSize","textSize : "+textSize+"scale: "+scale, 1);
        paint.setTextSize(textSize);
        if (imgDot.equalsIgnoreCase("G")) {
            paint.setColor(Color.rgb(0, 255, 0));
        } else {
            paint.setColor(Color.rgb(255, 0, 0));
        }
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);


        // The position depends on the text's own size. For a 4000 px wide photo and text bounds of
        // 200x50, the text starts at x = 4000 - 300 = 3700, with its baseline at y = 75.
        canvas.drawText(gText, (float) (bitmap.getWidth()-bounds.width()*1.5),  (float) (bounds.height()*1.5), paint);

        return bitmap;
    }


    /**
     * Builds the caption row under the photos: one cell per main photo with its I_temp text in
     * BLACK_NORMAL, padded to three cells. It also stores the photo count in totalImages.
     */
    private PdfPCell addImagesAndText2() {

        final List<Gridmodel> imagesPath = new ArrayList<>();
        AppDelegate.Log("formModel.getImage2()", "formModel.getImage2() : " + formModel.getImage2());
        if (formModel.getImage1() != null && !formModel.getImage1().equalsIgnoreCase("")) {
            Gridmodel gridmodel1 = new Gridmodel();
            gridmodel1.setComment(formModel.getI_temp1());
            gridmodel1.setDate(formModel.getI_date1());
            gridmodel1.setImagepath(formModel.getImage1());
            imagesPath.add(gridmodel1);
        }
        if (formModel.getImage2() != null && !formModel.getImage2().equalsIgnoreCase("")) {
            Gridmodel gridmodel1 = new Gridmodel();
            gridmodel1.setComment(formModel.getI_temp2());
            gridmodel1.setDate(formModel.getI_date2());
            gridmodel1.setImagepath(formModel.getImage2());
            imagesPath.add(gridmodel1);
        }
        if (formModel.getImage3() != null && !formModel.getImage3().equalsIgnoreCase("")) {
            Gridmodel gridmodel1 = new Gridmodel();
            gridmodel1.setComment(formModel.getI_temp3());
            gridmodel1.setDate(formModel.getI_date3());
            gridmodel1.setImagepath(formModel.getImage3());
            imagesPath.add(gridmodel1);
        }

        totalImages = imagesPath.size();
        try {
            PdfPTable tblImageComment = new PdfPTable(3);
            tblImageComment.setWidthPercentage(100);
            tblImageComment.setSpacingBefore(0);
            tblImageComment.setPaddingTop(-10);
            tblImageComment.setSpacingAfter(0);

        for (int i = 0; i < 3; i++) {

            PdfPCell nameCell=new PdfPCell();
            AppDelegate.Log("imagesPath", "imagesPath size : " + imagesPath.size());
                if (i<imagesPath.size()) {
                    AppDelegate.Log("imagesPath", "imagesPath : "+ imagesPath.get(i).getImagepath()+" "+ imagesPath.get(i).getComment()+" , "+imagesPath.get(i).getDate());
                    Paragraph paragraph = new Paragraph(imagesPath.get(i).getComment(), BLACK_NORMAL);
                    nameCell.addElement(paragraph);
                }
                nameCell.setPaddingTop(0);
                nameCell.setBorder(Rectangle.NO_BORDER);
                tblImageComment.addCell(nameCell);
            }

            PdfPCell cellImageComment=new PdfPCell();
            cellImageComment.setPaddingLeft(5);
                cellImageComment.setPaddingRight(5);
                cellImageComment.setBorder(Rectangle.NO_BORDER);
                cellImageComment.addElement(tblImageComment);
            return cellImageComment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        PdfPCell emptyCell=new PdfPCell();
        return emptyCell;
    }

    /**
     * Asks for confirmation, then removes the given row from signatureAddLyout.
     */
    @Override
    public void removeSignature(final RelativeLayout signatureLayout) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setCancelable(false);
                alertDialog.setMessage(getString(R.string.sure_to_remove));
                alertDialog.setPositiveButton(getString(R.string.Yes_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signatureAddLyout.removeView(signatureLayout);
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.No_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

    }

    /**
     * After the share chooser returns, waits 100 ms, hides the keyboard and pops the back stack
     * down to and including the ProjectFragment entry. Popping after the activity state has been
     * saved throws IllegalStateException, which turns into a toast here. For request code 1001,
     * the name extra is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            AppDelegate.Log("onActivityResult", "onActivityResult result Code : " + resultCode);

            if (requestCode == ((MainActivity) getActivity()).REQUEST_CODE_FOR_KEYBORAD_HIDE) {
                AppDelegate.Log("onActivityResult", "onActivityResult result ok ");
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                AppDelegate.hideKeyBoard(getActivity());
                                try {
                                    getActivity().getSupportFragmentManager().popBackStack(ProjectFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

                                } catch (IllegalStateException e) {
                                    AppDelegate.LogE(e);
                                    AppDelegate.showToast(getActivity(), "Something went wrong! Please try again later.");
                                }
                            }
                        }, 100);
            } else if (requestCode == 1001) {
                if (data.hasExtra("name")) {
                    AppDelegate.Log("dataGet","Name : "+data.getStringExtra("name"));
                }
            }
        } catch (Exception e) {
            AppDelegate.LogE(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog on the main thread, runs createPdf in the background, and hides
     * the dialog when it returns. The upload steps that createPdf starts continue after this and
     * show their own progress dialog.
     */
    private class CreatePdfAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppDelegate.showProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(String... strings) {
            createPdf();
            return "1";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            AppDelegate.hideProgressDialog(getActivity());
        }
    }

    /**
     * Reads the GPS latitude, the longitude and their N/S and E/W references from the photo's EXIF
     * data and returns them as a signed Location. A coordinate that is absent or malformed makes
     * dms2Dbl return 999, which fails the 180 check, so the result is null; an unreadable file
     * also gives null. Coordinates present without a reference tag throw NullPointerException out
     * of the method.
     */
    public Location exif2Loc(String photoFile) {
        try {
            ExifInterface exif = new ExifInterface(photoFile);
            String latstr=exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lngstr=exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latref=exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngref=exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            double lat=dms2Dbl(latstr);
            if (lat>180) {
                return null;
            }
            double lng=dms2Dbl(lngstr);
            if (lng>180) {
                return null;
            }
            // South latitudes and west longitudes are stored as negative values.
            if (latref.contains("S")) {
                lat = -lat;
            }
            if (lngref.contains("W")) {
                lng = -lng;
            }
            Location loc=new Location("exif");
            loc.setLatitude(lat);
            loc.setLongitude(lng);
            return loc;
        }
        catch (IOException e){
        }
        return null;
    }

    /**
     * Turns an EXIF degrees,minutes,seconds string of three rationals into decimal degrees. For
     * example, "40/1,26/1,4614/100" gives 40 + 26/60 + 46.14/3600, about 40.4462. A null or
     * unparsable string returns the 999 sentinel. An error after the degrees are parsed returns
     * the partial sum; "40/1" alone, for instance, returns 40.
     */
    double dms2Dbl(String dms) {
        double deg=999;
        try {
            String[] d = dms.split(",", 3);
            String[] sec;
            sec = (d[0]).split("/", 2);
            deg = (new Double(sec[0])/new Double(sec[1]));
            sec = (d[1]).split("/", 2);
            deg=deg+(new Double(sec[0])/new Double(sec[1]))/60;
            sec = (d[2]).split("/", 2);
            deg=deg+(new Double(sec[0])/new Double(sec[1]))/3600;
            return deg;
        }
        catch (Exception e) {
        }
        return deg;
    }

    /**
     * Pairs each additional photo, labelled from its EXIF data, with a caption cell holding its
     * Temp and Notes values. Image and caption cells go one after another into a three-column
     * table, so the pairs wrap across rows. With three photos, row one holds image 0, caption 0
     * and image 1, and row two holds caption 1, image 2 and caption 2.
     */
    private PdfPCell addAdditionalImagesAndText()
    {

        final List<Gridmodel> imagesPath = new ArrayList<>();
        AppDelegate.Log("formModel.additionalimage()", "formModel.additionalimage() : " + imageList.size());
        for (int i=0;i<imageList.size();i++){
            AdditionalPhotoModel imagesAddlModel = imageList.get(i);
            Gridmodel gridmodel1 = new Gridmodel();
            gridmodel1.setComment(imagesAddlModel.getTemp() + "\n" + imagesAddlModel.getNotes());
            gridmodel1.setDate(imagesAddlModel.getDate());
            gridmodel1.setImagepath(imagesAddlModel.getPhotoPath());
            Location location=exif2Loc(imagesAddlModel.getPhotoPath());
            if (location!=null) {
                gridmodel1.setImgDot("G");
            } else {
                gridmodel1.setImgDot("R");
            }
            imagesPath.add(gridmodel1);
        }
        try {
            PdfPTable imageTable = new PdfPTable(3);
            imageTable.setWidthPercentage(100);
            imageTable.setSpacingBefore(0);
            imageTable.setSpacingAfter(0);

            for (int i = 0; i < imagesPath.size(); i++) {

                PdfPCell nameCelltxt=new PdfPCell();
                nameCelltxt.setBorder(Rectangle.NO_BORDER);

                PdfPCell nameCell=new PdfPCell();
                if (imagesPath.size()>0) {
                    nameCell.setFixedHeight(120);
                }
                AppDelegate.Log("imagesPath", "imagesPath size : " + imagesPath.size());
                if (i < imagesPath.size()) {

                Bitmap bitmap = drawTextToBitmap(getActivity()
                        , imagesPath.get(i).getImagepath()
                        , getString(R.string.gps)
                        , imagesPath.get(i).getImgDot());
                if (bitmap != null) {
                    AppDelegate.Log("bitmap", "ResultantBitmap width: " + bitmap.getWidth() + ", ResultantBitmap height" + bitmap.getHeight());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    ByteArrayInputStream bais = new ByteArrayInputStream(stream.toByteArray());
                    Bitmap bm = BitmapFactory.decodeStream(bais);
                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 30, stream1);

                    try {
                        Image image1 = Image.getInstance(stream1.toByteArray());
                        nameCell.setImage(image1);
                        image1.setAlignment(Image.ALIGN_BOTTOM);
                        nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        nameCell.setCellEvent(new WatermarkedCell(imagesPath.get(i).getDate()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Paragraph paragraph = new Paragraph(imagesPath.get(i).getComment(), BLACK_NORMAL);

                    nameCelltxt = new PdfPCell();
                    nameCelltxt.setBorder(Rectangle.NO_BORDER);
                    nameCelltxt.setHorizontalAlignment(Element.ALIGN_BOTTOM);
                    nameCelltxt.addElement(paragraph);
                }
                }
                nameCell.setPaddingTop(5);
                nameCell.setBorder(Rectangle.NO_BORDER);
                imageTable.addCell(nameCell);
                imageTable.addCell(nameCelltxt);
            }


            PdfPCell outerCell=new PdfPCell();
            outerCell.setBorder(Rectangle.NO_BORDER);
            outerCell.addElement(imageTable);
            return outerCell;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new PdfPCell();
    }

    /**
     * Lays out up to nine additional photos as pairs of rows: three images, then their three
     * captions. Image cells are 120 pt high and carry the photo date through
     * WatermarkedCellBottomImage.
     */
    private PdfPCell addAdditionalImageComment() {

        final List<Gridmodel> imagesPath = new ArrayList<>();
        AppDelegate.Log("formModel.getImage2()", "addAdditionalImageComment : " + imageList.size());
        for (int i=0;i<imageList.size();i++) {
            AdditionalPhotoModel imagesAddlModel = imageList.get(i);
            Gridmodel gridmodel1 = new Gridmodel();
            gridmodel1.setComment(imagesAddlModel.getTemp()+"\n"+imagesAddlModel.getNotes());
            gridmodel1.setDate(imagesAddlModel.getDate());
            gridmodel1.setImagepath(imagesAddlModel.getPhotoPath());
            // Additional photos use the stored G/R flag instead of reading EXIF again. Any value
            // other than "G" (case ignored) counts as red, and a null flag throws.
            if (imagesAddlModel.getGpsGreenOrRed().equalsIgnoreCase("G")) {
                gridmodel1.setImgDot("G");
            } else {
                gridmodel1.setImgDot("R");
            }
            imagesPath.add(gridmodel1);
        }
        try {
            PdfPCell cellImageComment=new PdfPCell();
            cellImageComment.setPadding(5);
            cellImageComment.setBorder(Rectangle.NO_BORDER);

            PdfPTable tblImageComment;
            // Up to three photos fit in one image row and one caption row. An empty list gives a
            // one-column table with no cells.
            if (imagesPath.size()<=3) {
                if (imagesPath.size()>0){
                    tblImageComment = new PdfPTable(3);
                } else {
                    tblImageComment = new PdfPTable(1);
                }

            } else {
                tblImageComment = new PdfPTable(3);
            }
            tblImageComment.setSpacingAfter(0);
            tblImageComment.setSpacingBefore(0);
            tblImageComment.setWidthPercentage(100);

            try {
                if (imagesPath.size() <= 3) {
                    for (int i = 0; i < imagesPath.size(); i++) {
                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            nameCell.setFixedHeight(120);
                            if (i < imagesPath.size()) {
                                Bitmap bitmap = drawTextToBitmap(getActivity()
                                        , imagesPath.get(i).getImagepath()
                                        , getString(R.string.gps)
                                        , imagesPath.get(i).getImgDot());
                                if (bitmap != null) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                                    ByteArrayInputStream bais = new ByteArrayInputStream(stream.toByteArray());
                                    Bitmap bm = BitmapFactory.decodeStream(bais);
                                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                    bm.compress(Bitmap.CompressFormat.JPEG, 30, stream1);
                                    try {
                                        Image image = Image.getInstance(stream1.toByteArray());
                                        nameCell.setImage(image);
                                        image.setAlignment(Image.ALIGN_BOTTOM);
                                        nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                        nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                                        nameCell.setCellEvent(new WatermarkedCellBottomImage(imagesPath.get(i).getDate(), image.getScaledHeight(), image.getScaledWidth()));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            tblImageComment.addCell(nameCell);
                        }
                    // Padding keeps each row at exactly three cells. For example, two photos add
                    // one empty image cell, then two captions and one empty caption cell.
                    if (imagesPath.size()<3){
                        if (imagesPath.size()==1){
                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            tblImageComment.addCell(nameCell);

                            PdfPCell nameCell1 = new PdfPCell();
                            nameCell1.setBorder(Rectangle.NO_BORDER);
                            tblImageComment.addCell(nameCell1);
                        } else {
                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            tblImageComment.addCell(nameCell);
                        }

                    }
                        for (int i = 0; i < imagesPath.size(); i++) {
                            Paragraph paragraph = new Paragraph(imagesPath.get(i).getComment(), BLACK_NORMAL);
                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            nameCell.addElement(paragraph);
                            tblImageComment.addCell(nameCell);

                    }
                    if (imagesPath.size()<3){
                        if (imagesPath.size()==1){
                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            Paragraph paragraph11=new Paragraph();
                            nameCell.addElement(paragraph11);
                            tblImageComment.addCell(nameCell);

                            PdfPCell nameCell1 = new PdfPCell();
                            nameCell1.setBorder(Rectangle.NO_BORDER);
                            Paragraph paragraph1=new Paragraph();
                            nameCell1.addElement(paragraph1);
                            tblImageComment.addCell(nameCell1);

                        } else {
                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            Paragraph paragraph11=new Paragraph();
                            nameCell.addElement(paragraph11);
                            tblImageComment.addCell(nameCell);
                        }

                    }
                    cellImageComment.addElement(tblImageComment);
                } else {

                        int endImageCountInOneRow = 0;
                        int startImageCountinOneRow = 0;
                        // Full rows of three are drawn first, and only the first three rows
                        // (images 0–8) are drawn here. Example: 7 photos give rows = 2 and
                        // remainder = 1, so images 0–5 fill two rows and image 6 goes into a
                        // padded remainder row. rows, remainder and pendingRowGt9 are fields, so
                        // their values carry over between calls; rowCount starts again at 0.
                        rowCount = 0;
                        if (imagesPath.size() / 3 > 0) {
                            rows = imagesPath.size() / 3;
                        }
                        remainder = imagesPath.size() % 3;
                        // pendingRowGt9 turns on for 10 or 11 photos (three full rows plus a
                        // remainder) and for 12 or more. Once it is on, the remainder row below is
                        // not drawn, and those photos are left to addAdditionalImageMoreThan9. For
                        // example, 10 photos draw images 0 to 8 here and image 9 in the second
                        // cell.
                        if (rows == 3&&remainder>0) {
                            pendingRowGt9 = 1;
                        } else if (rows>3){
                            pendingRowGt9 = 1;
                        }

                        for (int r = 0; r < rows; r++) {
                            PdfPTable tblImageComment1 = new PdfPTable(3);
                            tblImageComment1.setWidthPercentage(100);
                            tblImageComment1.setSpacingBefore(0);
                            tblImageComment1.setSpacingAfter(0);
                            if (r==0){
                                startImageCountinOneRow=0;
                                endImageCountInOneRow=3;

                            } else if (r==1){
                                startImageCountinOneRow=3;
                                endImageCountInOneRow=6;

                            } else if (r==2){
                                startImageCountinOneRow=6;
                                endImageCountInOneRow=9;

                            }

                            // Only rows 0 to 2 are drawn. With 12 or more photos rowCount stops at
                            // 3, stays below rows, and the remainder check below fails too.
                            if (r < 3) {
                                for (int i = startImageCountinOneRow; i < endImageCountInOneRow; i++) {

                                    PdfPCell nameCell = new PdfPCell();
                                    nameCell.setBorder(Rectangle.NO_BORDER);
                                    nameCell.setFixedHeight(120);

                                    Bitmap bitmap = drawTextToBitmap(getActivity()
                                            , imagesPath.get(i).getImagepath()
                                            , getString(R.string.gps)
                                            , imagesPath.get(i).getImgDot());
                                    if (bitmap != null) {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                                        ByteArrayInputStream bais = new ByteArrayInputStream(stream.toByteArray());
                                        Bitmap bm = BitmapFactory.decodeStream(bais);
                                        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                        bm.compress(Bitmap.CompressFormat.JPEG, 30, stream1);

                                        try {
                                            Image image = Image.getInstance(stream1.toByteArray());
                                            nameCell.setImage(image);
                                            image.setAlignment(Image.ALIGN_BOTTOM);
                                            nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                            nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                                            nameCell.setCellEvent(new WatermarkedCellBottomImage(imagesPath.get(i).getDate(), image.getScaledHeight(), image.getScaledWidth()));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    tblImageComment1.addCell(nameCell);

                                }

                                for (int i = startImageCountinOneRow; i < endImageCountInOneRow; i++) {
                                    Paragraph paragraph = new Paragraph(imagesPath.get(i).getComment(), BLACK_NORMAL);
                                    PdfPCell nameCell = new PdfPCell();
                                    nameCell.setBorder(Rectangle.NO_BORDER);
                                    nameCell.addElement(paragraph);
                                    tblImageComment1.addCell(nameCell);
                                }
                                cellImageComment.addElement(tblImageComment1);
                                rowCount = rowCount + 1;
                            }
                        }

                    // The remainder row starts where the last full row ended, at image 3 x rows,
                    // and is padded to three cells as in the short case above.
                    if (remainder>0&&rowCount==rows){
                        if (pendingRowGt9==-1) {
                            PdfPTable tblImageComment1 = new PdfPTable(3);
                            tblImageComment1.setWidthPercentage(100);
                            tblImageComment1.setSpacingBefore(0);
                            tblImageComment1.setSpacingAfter(0);

                            Log.d("sign_email ", "endImageCountInOneRow " + endImageCountInOneRow + " , " + remainder + " , " + rowCount);
                            for (int i = endImageCountInOneRow; i < (endImageCountInOneRow + remainder); i++) {

                                PdfPCell nameCell = new PdfPCell();
                                nameCell.setBorder(Rectangle.NO_BORDER);
                                nameCell.setFixedHeight(120);

                                Bitmap bitmap = drawTextToBitmap(getActivity()
                                        , imagesPath.get(i).getImagepath()
                                        , getString(R.string.gps)
                                        , imagesPath.get(i).getImgDot());
                                if (bitmap != null) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                                    ByteArrayInputStream bais = new ByteArrayInputStream(stream.toByteArray());
                                    Bitmap bm = BitmapFactory.decodeStream(bais);
                                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                    bm.compress(Bitmap.CompressFormat.JPEG, 30, stream1);

                                    try {
                                        Image image = Image.getInstance(stream1.toByteArray());
                                        nameCell.setImage(image);
                                        image.setAlignment(Image.ALIGN_BOTTOM);
                                        nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                        nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                                        nameCell.setCellEvent(new WatermarkedCellBottomImage(imagesPath.get(i).getDate(), image.getScaledHeight(), image.getScaledWidth()));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                tblImageComment1.addCell(nameCell);
                            }

                            if (remainder < 3) {
                                if (remainder == 1) {
                                    PdfPCell nameCell = new PdfPCell();
                                    nameCell.setBorder(Rectangle.NO_BORDER);
                                    tblImageComment1.addCell(nameCell);
                                    PdfPCell nameCell1 = new PdfPCell();
                                    nameCell1.setBorder(Rectangle.NO_BORDER);
                                    tblImageComment1.addCell(nameCell1);
                                } else {
                                    PdfPCell nameCell = new PdfPCell();
                                    nameCell.setBorder(Rectangle.NO_BORDER);
                                    tblImageComment1.addCell(nameCell);
                                }
                            }

                            for (int i = endImageCountInOneRow; i < (endImageCountInOneRow + remainder); i++) {
                                Paragraph paragraph = new Paragraph(imagesPath.get(i).getComment(), BLACK_NORMAL);
                                PdfPCell nameCell = new PdfPCell();
                                nameCell.setBorder(Rectangle.NO_BORDER);
                                nameCell.addElement(paragraph);
                                tblImageComment1.addCell(nameCell);
                            }

                            if (remainder < 3) {
                                if (remainder == 1) {
                                    PdfPCell nameCell = new PdfPCell();
                                    nameCell.setBorder(Rectangle.NO_BORDER);
                                    Paragraph paragraph11=new Paragraph();
                                    nameCell.addElement(paragraph11);
                                    tblImageComment1.addCell(nameCell);

                                    PdfPCell nameCell1 = new PdfPCell();
                                    nameCell1.setBorder(Rectangle.NO_BORDER);
                                    Paragraph paragraph1=new Paragraph();
                                    nameCell1.addElement(paragraph1);
                                    tblImageComment1.addCell(nameCell1);

                                } else {
                                    PdfPCell nameCell = new PdfPCell();
                                    nameCell.setBorder(Rectangle.NO_BORDER);
                                    Paragraph paragraph11=new Paragraph();
                                    nameCell.addElement(paragraph11);
                                    tblImageComment1.addCell(nameCell);
                                }

                            }

                            cellImageComment.addElement(tblImageComment1);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cellImageComment;
        } catch (Exception e) {
            e.printStackTrace();

        }
        PdfPCell emptyCell = new PdfPCell();
        emptyCell.setBorder(Rectangle.NO_BORDER);
        return emptyCell;
    }

    /**
     * Draws the additional photos that come after the first nine, in the same pattern of an image
     * row followed by a caption row.
     */
    private PdfPCell addAdditionalImageMoreThan9()
    {

        final List<Gridmodel> imagesPath = new ArrayList<>();
        AppDelegate.Log("sign_email", "addAdditionalImageMoreThan9 else " + imageList.size());
        for (int i=0;i<imageList.size();i++){
            AdditionalPhotoModel imagesAddlModel = imageList.get(i);
            Gridmodel gridmodel1 = new Gridmodel();
            gridmodel1.setComment(imagesAddlModel.getTemp()+"\n"+imagesAddlModel.getNotes());
            gridmodel1.setDate(imagesAddlModel.getDate());
            gridmodel1.setImagepath(imagesAddlModel.getPhotoPath());
            if (imagesAddlModel.getGpsGreenOrRed().equalsIgnoreCase("G")) {
                gridmodel1.setImgDot("G");
            } else {
                gridmodel1.setImgDot("R");
            }
            imagesPath.add(gridmodel1);
        }
        try {
            PdfPCell cellImageComment = new PdfPCell();
            cellImageComment.setPadding(5);
            cellImageComment.setBorder(Rectangle.NO_BORDER);

            try {
                    int totalRows;
                    int addedRows;
                    // totalRows and addedRows decide how many rows the loop draws and whether the
                    // remainder row follows. For 9 to 11 photos both are 0, so only the remainder
                    // row can run. For 13 photos totalRows is 4 and addedRows is 3: the loop draws
                    // images 9 to 11 as row 3, addedRows reaches 4, and image 12 follows as the
                    // remainder. For 16 photos, rows 3 and 4 draw images 9 to 14 and image 15
                    // follows.
                    if (imagesPath.size() / 3 > 0) {
                        totalRows = imagesPath.size() / 3;
                        if (totalRows == 3) {
                            totalRows = totalRows - 3;
                            addedRows = 0;
                        } else {
                            addedRows = 3;
                        }
                    } else {
                        addedRows = 0;
                        totalRows = 1;
                    }
                    int remainderImages = imagesPath.size() % 3;
                    int endImageCountInOneRow = 9;
                    int startImageCountinOneRow = 0;

                    // rows after the first nine images, which are drawn by addAdditionalImageComment
                    for (int r = 3; r < totalRows; r++) {
                        PdfPTable tblImageComment1 = new PdfPTable(3);
                        tblImageComment1.setWidthPercentage(100);
                        tblImageComment1.setSpacingBefore(0);
                        tblImageComment1.setSpacingAfter(0);
                        // Row 3 covers images 9 to 11 and row 4 covers images 12 to 14.
                        if (r == 3) {
                            startImageCountinOneRow = 9;
                            endImageCountInOneRow = 12;

                        } else if (r == 4) {
                            startImageCountinOneRow = 12;
                            endImageCountInOneRow = 15;

                        }

                        Log.d("sign_email", "endImageCountInOneRow for " + endImageCountInOneRow + " , " + startImageCountinOneRow + " , " + addedRows);
                        for (int i = startImageCountinOneRow; i < endImageCountInOneRow; i++) {

                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            nameCell.setFixedHeight(120);

                            Bitmap bitmap = drawTextToBitmap(getActivity()
                                    , imagesPath.get(i).getImagepath()
                                    , getString(R.string.gps)
                                    , imagesPath.get(i).getImgDot());
                            if (bitmap != null) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                                ByteArrayInputStream bais = new ByteArrayInputStream(stream.toByteArray());
                                Bitmap bm = BitmapFactory.decodeStream(bais);
                                ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                bm.compress(Bitmap.CompressFormat.JPEG, 30, stream1);
                                try {
                                    Image image = Image.getInstance(stream1.toByteArray());
                                    nameCell.setImage(image);
                                    image.setAlignment(Image.ALIGN_BOTTOM);
                                    nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                                    nameCell.setCellEvent(new WatermarkedCellBottomImage(imagesPath.get(i).getDate(), image.getScaledHeight(), image.getScaledWidth()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            tblImageComment1.addCell(nameCell);
                        }

                        for (int i = startImageCountinOneRow; i < endImageCountInOneRow; i++) {
                            Paragraph paragraph = new Paragraph(imagesPath.get(i).getComment(), BLACK_NORMAL);
                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            nameCell.addElement(paragraph);
                            tblImageComment1.addCell(nameCell);
                        }
                        cellImageComment.addElement(tblImageComment1);
                        addedRows++;
                    }
                    Log.d("sign_email", "endImageCountInOneRow else " + endImageCountInOneRow + " , " + remainderImages + " , " + addedRows);
                    // The remainder row continues from the end of the last full row drawn in this
                    // method, or from image 9 when none was drawn (10 or 11 photos). It needs
                    // addedRows to have reached totalRows.
                    if (remainderImages > 0 && addedRows == totalRows) {
                        PdfPTable tblImageComment1 = new PdfPTable(3);
                        tblImageComment1.setWidthPercentage(100);
                        tblImageComment1.setSpacingBefore(0);
                        tblImageComment1.setSpacingAfter(0);

                        for (int i = endImageCountInOneRow; i < (endImageCountInOneRow + remainderImages); i++) {

                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            nameCell.setFixedHeight(120);

                            Bitmap bitmap = drawTextToBitmap(getActivity()
                                    , imagesPath.get(i).getImagepath()
                                    , getString(R.string.gps)
                                    , imagesPath.get(i).getImgDot());
                            if (bitmap != null) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                                ByteArrayInputStream bais = new ByteArrayInputStream(stream.toByteArray());
                                Bitmap bm = BitmapFactory.decodeStream(bais);
                                ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                bm.compress(Bitmap.CompressFormat.JPEG, 30, stream1);

                                try {
                                    Image image = Image.getInstance(stream1.toByteArray());
                                    nameCell.setImage(image);
                                    image.setAlignment(Image.ALIGN_BOTTOM);
                                    nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                                    nameCell.setCellEvent(new WatermarkedCellBottomImage(imagesPath.get(i).getDate(), image.getScaledHeight(), image.getScaledWidth()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            tblImageComment1.addCell(nameCell);
                        }

                        // Empty cells pad the remainder image row and its caption row to three
                        // columns, as in addAdditionalImageComment.
                        if (remainderImages < 3) {
                            if (remainderImages == 1) {
                                PdfPCell nameCell = new PdfPCell();
                                nameCell.setBorder(Rectangle.NO_BORDER);
                                tblImageComment1.addCell(nameCell);
                                PdfPCell nameCell1 = new PdfPCell();
                                nameCell1.setBorder(Rectangle.NO_BORDER);
                                tblImageComment1.addCell(nameCell1);
                            } else {
                                PdfPCell nameCell = new PdfPCell();
                                nameCell.setBorder(Rectangle.NO_BORDER);
                                tblImageComment1.addCell(nameCell);
                            }
                        }

                        for (int i = endImageCountInOneRow; i < (endImageCountInOneRow + remainderImages); i++) {
                            Paragraph paragraph = new Paragraph(imagesPath.get(i).getComment(), BLACK_NORMAL);
                            PdfPCell nameCell = new PdfPCell();
                            nameCell.setBorder(Rectangle.NO_BORDER);
                            nameCell.addElement(paragraph);
                            tblImageComment1.addCell(nameCell);
                        }

                        if (remainderImages < 3) {
                            if (remainderImages == 1) {
                                PdfPCell nameCell = new PdfPCell();
                                nameCell.setBorder(Rectangle.NO_BORDER);
                                Paragraph paragraph11 = new Paragraph();
                                nameCell.addElement(paragraph11);
                                tblImageComment1.addCell(nameCell);

                                PdfPCell nameCell1 = new PdfPCell();
                                nameCell1.setBorder(Rectangle.NO_BORDER);
                                Paragraph paragraph1 = new Paragraph();
                                nameCell1.addElement(paragraph1);
                                tblImageComment1.addCell(nameCell1);

                            } else {
                                PdfPCell nameCell = new PdfPCell();
                                nameCell.setBorder(Rectangle.NO_BORDER);
                                Paragraph paragraph11 = new Paragraph();
                                nameCell.addElement(paragraph11);
                                tblImageComment1.addCell(nameCell);
                            }

                        }
                        cellImageComment.addElement(tblImageComment1);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cellImageComment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        PdfPCell emptyCell = new PdfPCell();
        emptyCell.setBorder(Rectangle.NO_BORDER);
        return emptyCell;
    }
}
