/*
 * Android fragment screen for creating, editing or duplicating a pressure test form, whose data
 * lives in the shared static Tags.formModel. initView reads the fragment arguments and fills the
 * fields through setValues. onResume posts getTempImageData, which redraws the photo slots,
 * category, passed state and code requirement text from Tags.formModel and the preferences after
 * the photo picker or code requirement screens return. Category taps go through selectCategory,
 * which keeps catCount and the single selected label in step. Saving runs getCategoryValue and
 * then saveData, which writes the model through IU_DataBase and after a delay either closes the
 * screen or opens the sign and email screen.
 */
package com.minonor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Tags;
import com.minonor.database.IU_DataBase;
import com.minonor.models.AdditionalPhotoModel;
import com.minonor.models.FormModel;
import com.minonor.models.LocationModel;
import com.minonor.models.ProjectModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Implements View.OnClickListener so that one onClick switch, keyed on view id, handles this
 * form's own buttons and also the activity's rl_save and txt_cancel once onResume registers them.
 */
public class NewFormPressureFragment extends Fragment implements View.OnClickListener {

    /**
     * These are static, so their values outlive any single fragment instance. initView and
     * setValues set edt_val1 to edt_val3 to 1 or 0 for each photo slot, and this class only logs
     * them. frstImg, scdImg and trdImg are set to 1 when a loaded form has no photo in that slot;
     * once 1, they force the matching edt_val to 1 on later loads.
     */
    public static int frstImg, scdImg, trdImg, edt_val1, edt_val2, edt_val3;
    private MaterialEditText edt_customer, edt_location, edt_system_type, edt_loc_address,
            edt_installer, edt_plan, edt_comments, edt_spec, edt_plumbing;
    private carbon.widget.Button btn_save, btn_cancel, btn_code_req, btn_additional_photos;
    private RelativeLayout rlImage1, rlImage2, rlImage3;
    private carbon.widget.RelativeLayout rl_main;
    private TextView txt_upc, txt_umc, txt_plumbing, txt_mechanical, txt_process, txt_imc, txt_ipc,
            txt_current_date, txt_date1, txt_date2, txt_date3, txt_temp1, txt_project, txt_code_comments,
            txt_temp2, txt_temp3, txtGps1, txtGps2, txtGps3;
    /**
     * Category code of the selected label: 1 txt_plumbing, 2 txt_mechanical, 3 txt_process, 4
     * txt_upc, 5 txt_umc, 6 txt_imc, 7 txt_ipc. It starts at 2 to match the mechanical label
     * preselected in initView, and it is sent as CAT_POS to the code requirement screen.
     */
    private int catCount = 2;
    private ImageView img_passed, image1, image2, image3;
    /**
     * Stays -1 until a loaded form or a tap sets it to 0 or 1. saveData stores it as a string, so
     * a new form saved without touching the icon stores "-1".
     */
    private int img_passed_status = -1;
    private CodeRequirementFragment codeRequirementFragment;
    private ScrollView scroll_main;
    private Button btnMoreOption, btnDelete, btnDuplicate, btnCancel;
    private LinearLayout ll_temp;
    private IU_DataBase iu_dataBase;
    private Bundle bundle;
    private FormModel duplicateFormModel;
    /**
     * id comes from the ID argument and is the database key that saveDuplicateData reloads.
     * select_image is the photo slot, 1 to 3, that was tapped last.
     */
    private int id, select_image = 0;
    /**
     * Computed once when the view is built and written as the sort date on every save, so several
     * saves from one screen instance share it.
     */
    private String sort_date;
    private Handler handler;
    /**
     * Replaced by the PROJECT_NAME and LOCATION_MODEL arguments when they are given. On insert,
     * saveData takes the project id and date and the location id and date from these models.
     */
    private ProjectModel projectModel = new ProjectModel();
    private LocationModel locationModel = new LocationModel();
    private String TAG = NewFormPressureFragment.class.getSimpleName();
    /**
     * Set by saveData: 0 when Tags.formModel had id -1 (the insert path), 1 otherwise. The delayed
     * save callback uses it to choose how to reload the saved row.
     */
    int checkID = -1;
    private CECA_SharedPreferences prefs;
    /**
     * True when the save was started from btn_cancel. It makes the post-save callback open
     * Sign_Email_Fragment instead of closing the screen.
     */
    boolean signemail = false;
    /**
     * categoryValue receives the selected label's text in getCategoryValue. str_media holds the
     * MEDIA preference, which is shown as the medium heading in the code requirement text.
     */
    String categoryValue = "", str_media;
    /**
     * Additional photos decoded from the loaded form's JSON. The list is built only when the
     * preferences hold no list; it is passed to AdditionalPhotoFragment and used by saveData as
     * the fallback source.
     */
    private ArrayList<AdditionalPhotoModel> imageList;
    /**
     * Written by getActualSize as a side effect, in addition to the Point it returns.
     */
    int actualHeight = 0;
    int actualWidth = 0;
    /**
     * HTML code requirement text. It is built in getTempImageData or taken from the model's color
     * code, emptied by selectCategory when the stored category differs, and stored as the color
     * code by getCategoryValue.
     */
    String txt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // STATE_HIDDEN keeps the keyboard closed when the screen opens. ADJUST_RESIZE makes the
        // window shrink rather than pan when the keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.new_form_pressure, container, false);
        // prefs must exist before initView runs, because initView clears temporary review data
        // through it.
        prefs = new CECA_SharedPreferences(getActivity());
        initView(view);
        return view;
    }

    /**
     * Binds the views, wires the clicks and sets mechanical as the default category, then applies
     * the fragment arguments. Order matters here: FORM_MODEL is loaded first and DUPLICATE_MODEL
     * after it.
     */
    private void initView(View view) {
        AppDelegate.hideProgressDialog(getActivity());
        iu_dataBase = new IU_DataBase(getActivity());
        // Created once per view creation and reused by every saveDuplicateData call from this
        // screen.
        duplicateFormModel = new FormModel();
        codeRequirementFragment = new CodeRequirementFragment();
        // Runs before any argument is read or any model is applied to the fields.
        prefs.clearTempReviewDeta();
        // Created on the thread that builds the view. Its looper runs the delayed steps after
        // save, delete and duplicate.
        handler = new Handler();
        ((MainActivity) getActivity()).txt_header.setText("New Form");
        ((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).img_add.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).img_at_sign.setVisibility(View.INVISIBLE);

        rl_main = view.findViewById(R.id.rl_main);
        scroll_main = view.findViewById(R.id.scroll_main);
        txt_current_date = view.findViewById(R.id.txt_current_date);
        txt_plumbing = view.findViewById(R.id.txt_plumbing);
        txt_mechanical = view.findViewById(R.id.txt_mechanical);
        txt_process = view.findViewById(R.id.txt_process);
        txt_upc = view.findViewById(R.id.txt_upc);
        txt_umc = view.findViewById(R.id.txt_umc);
        txt_imc = view.findViewById(R.id.txt_imc);
        txt_ipc = view.findViewById(R.id.txt_ipc);
        txt_date1 = view.findViewById(R.id.txt_date1);
        txt_date2 = view.findViewById(R.id.txt_date2);
        txt_date3 = view.findViewById(R.id.txt_date3);
        txt_temp1 = view.findViewById(R.id.txt_temp1);
        txt_temp2 = view.findViewById(R.id.txt_temp2);
        txt_temp3 = view.findViewById(R.id.txt_temp3);
        txt_code_comments = view.findViewById(R.id.txt_code_comments);
        // Hidden until a code requirement or a stored color code gives it text.
        txt_code_comments.setVisibility(View.GONE);
        ll_temp = view.findViewById(R.id.ll_temp);
        edt_customer = view.findViewById(R.id.edt_customer);
        edt_location = view.findViewById(R.id.edt_location);
        // The location name cannot be edited here. It comes from LOCATION_MODEL or from the loaded
        // form.
        edt_location.setEnabled(false);
        edt_loc_address = view.findViewById(R.id.edt_loc_address);
        txt_project = view.findViewById(R.id.txt_project);
        edt_installer = view.findViewById(R.id.edt_installer);
        edt_plan = view.findViewById(R.id.edt_plan);
        edt_comments = view.findViewById(R.id.edt_comments);
        edt_system_type = view.findViewById(R.id.edt_system_type);
        edt_spec = view.findViewById(R.id.edt_spec);
        edt_plumbing = view.findViewById(R.id.edt_plumbing);
        img_passed = view.findViewById(R.id.img_passed);
        image1 = view.findViewById(R.id.image1);
        image2 = view.findViewById(R.id.image2);
        image3 = view.findViewById(R.id.image3);
        rlImage1 = view.findViewById(R.id.rlImage1);
        rlImage2 = view.findViewById(R.id.rlImage2);
        rlImage3 = view.findViewById(R.id.rlImage3);
        txtGps3 = view.findViewById(R.id.txt_gps3);
        txtGps2 = view.findViewById(R.id.txt_gps2);
        txtGps1 = view.findViewById(R.id.txt_gps1);
        btn_save = view.findViewById(R.id.btn_save);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_code_req = view.findViewById(R.id.btn_code_req);

        txt_plumbing.setOnClickListener(this);
        txt_mechanical.setOnClickListener(this);
        txt_process.setOnClickListener(this);
        txt_upc.setOnClickListener(this);
        txt_umc.setOnClickListener(this);
        txt_imc.setOnClickListener(this);
        txt_ipc.setOnClickListener(this);
        img_passed.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_code_req.setOnClickListener(this);

        btn_additional_photos = view.findViewById(R.id.btn_additional_photos);
        btn_additional_photos.setOnClickListener(this);

        // Mechanical is the default selection, matching catCount = 2. setValues clears it before
        // applying a loaded form's category.
        txt_mechanical.setSelected(true);
        btn_code_req.setVisibility(View.VISIBLE);
        txt_current_date.setText("" + AppDelegate.getCurrentDateTime());

        sort_date = AppDelegate.insertRowDate();
        btnMoreOption = view.findViewById(R.id.btn_more_option);
        btnMoreOption.setOnClickListener(this);
        // edt_plumbing is disabled for typing. Each category tap writes its label text here, and
        // getCategoryValue reads it back for the first three categories.
        edt_plumbing.setEnabled(false);
        edt_plumbing.setText(getString(R.string.mechanical));
        edt_plumbing.setFloatingLabelText("");

        bundle = getArguments();
        if (bundle != null) {
            // ID is the database id that saveDuplicateData uses. AddEditMenu shows the
            // more-options button, which leads to delete and duplicate.
            id = bundle.getInt("ID");
            if (bundle.getBoolean("AddEditMenu")) {
                btnMoreOption.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "Id of cert:" + id);
        }
        if (bundle != null) {
            // An edit: the passed model becomes the shared Tags.formModel, which the other methods
            // read and saveData writes.
            if (bundle.getParcelable("FORM_MODEL") != null) {
                Tags.formModel = bundle.getParcelable("FORM_MODEL");
                setValues(Tags.formModel);
                ((MainActivity) getActivity()).txt_header.setText("Edit Form");
                btn_save.setText("Save");
            } else {
                // Without FORM_MODEL the three photo flags are set to 1, and Tags.formModel keeps
                // whatever it already held.
                edt_val1 = 1;
                edt_val2 = 1;
                edt_val3 = 1;
                AppDelegate.LogT("bundle in new form is null");
            }
            // Checked after FORM_MODEL, so a duplicate model wins the shared model and the header
            // when both arguments are present. Its photo flags are then forced to 1.
            if (bundle.getParcelable("DUPLICATE_MODEL") != null) {
                Tags.formModel = bundle.getParcelable("DUPLICATE_MODEL");
                setValues(Tags.formModel);
                AppDelegate.LogT("duplicate model id is " + Tags.formModel.getId());
                ((MainActivity) getActivity()).txt_header.setText("Add Duplicate Form");
                btn_save.setText("Save");
                edt_val1 = 1;
                edt_val2 = 1;
                edt_val3 = 1;
            } else {
                AppDelegate.LogT("duplicate model is null");
            }
            // PROJECT_NAME carries a ProjectModel, not a string. When it is present, saveData
            // later takes the project and location ids from these models on insert.
            if (bundle.getParcelable("PROJECT_NAME") != null && projectModel != null) {
                projectModel = bundle.getParcelable("PROJECT_NAME");
                locationModel = bundle.getParcelable("LOCATION_MODEL");

                txt_project.setText(projectModel.getPro_name());
                edt_location.setText(locationModel.getLoc_name());

                AppDelegate.LogT("bundle of project in new form is " + projectModel.getPro_id() + " , " + projectModel.getPro_name());
            } else {
                AppDelegate.LogT("project model bundle is null");
            }
        } else {
            AppDelegate.LogT("bundle in new form is null => " + edt_val1 + " , " + edt_val2 + " , " + edt_val3);
        }
        // Applies the font named by the font_regular string resource, loaded from the app assets,
        // to each of the nine text fields.
        edt_customer.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_location.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_loc_address.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_installer.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_plan.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_comments.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_system_type.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_spec.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_plumbing.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
    }

    /**
     * Points the activity's rl_save and txt_cancel at this fragment on every resume, so their
     * clicks reach the rl_save and txt_cancel cases in onClick. img_left is made unclickable while
     * this form is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).rl_save.setClickable(true);
        ((MainActivity) getActivity()).rl_save.setOnClickListener(this);
        ((MainActivity) getActivity()).txt_cancel.setOnClickListener(this);
        ((MainActivity) getActivity()).img_left.setClickable(false);

        try {
            // The 50 ms post runs after resume has finished. The getActivity() check skips the
            // work if the fragment has been detached in the meantime. getTempImageData then picks
            // up photos or code requirements set by screens shown in between.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
                        AppDelegate.LogT("after hide keyboard");
                        getTempImageData();

                    }
                }
            }, 50);
        } catch (Exception e) {
            AppDelegate.LogE(e);
        }

    }

    /**
     * Refreshes the photo slots, category, passed icon and code requirement text from the shared
     * Tags.formModel and the preferences; nothing happens when Tags.formModel is null. Unlike
     * setValues, it colours each GPS label green when the photo's EXIF holds a location and red
     * when it does not.
     */
    private void getTempImageData() {
        AppDelegate.LogT("edt val in frag " + edt_val1 + " , " + edt_val2 + " , " + edt_val3);
        if (Tags.formModel != null) {
            // The temperature row is shown if any of the three temperature strings is valid, and
            // hidden otherwise.
            if (AppDelegate.isValidString(Tags.formModel.getI_temp1()) || AppDelegate.isValidString(Tags.formModel.getI_temp2())
                    || AppDelegate.isValidString(Tags.formModel.getI_temp3())) {
                ll_temp.setVisibility(View.VISIBLE);
            } else {
                ll_temp.setVisibility(View.GONE);
            }
            if (Tags.formModel.getImage1() != null) {
                AppDelegate.setImageFromGlide(getActivity(), Tags.formModel.getImage1(), image1);
                AppDelegate.LogT(" uri of img 1 " + Uri.parse(Tags.formModel.getImage1()));
                txt_date1.setText(Tags.formModel.getI_date1());
                txt_temp1.setText(Tags.formModel.getI_temp1());
                txtGps1.setVisibility(View.VISIBLE);
                // Places the GPS label at the right edge of the drawn image. The displayed size is
                // computed from rlImage1's current size, so a layout not yet measured gives a zero
                // size.
                allignGPSTextToRight(getActualSize(rlImage1, Tags.formModel.getImage1()), rlImage1, txtGps1);
                // exif2Loc reads the stored image path. A null result, from an unreadable file or
                // from coordinates that are missing or fail to parse, selects the red colour.
                if (exif2Loc(Tags.formModel.getImage1()) != null) {
                    txtGps1.setTextColor(getActivity().getResources().getColor(R.color.color_green));

                } else {
                    txtGps1.setTextColor(getActivity().getResources().getColor(R.color.color_red));
                }
            }
            if (Tags.formModel.getImage2() != null) {
                AppDelegate.setImageFromGlide(getActivity(), Tags.formModel.getImage2(), image2);
                txt_date2.setText(Tags.formModel.getI_date2());
                txt_temp2.setText(Tags.formModel.getI_temp2());
                txtGps2.setVisibility(View.VISIBLE);
                allignGPSTextToRight(getActualSize(rlImage2, Tags.formModel.getImage2()), rlImage2, txtGps2);
                if (exif2Loc(Tags.formModel.getImage2()) != null) {
                    txtGps2.setTextColor(getActivity().getResources().getColor(R.color.color_green));

                } else {
                    txtGps2.setTextColor(getActivity().getResources().getColor(R.color.color_red));
                }
            }
            if (Tags.formModel.getImage3() != null) {
                AppDelegate.setImageFromGlide(getActivity(), Tags.formModel.getImage3(), image3);
                txt_date3.setText(Tags.formModel.getI_date3());
                txt_temp3.setText(Tags.formModel.getI_temp3());
                txtGps3.setVisibility(View.VISIBLE);
                allignGPSTextToRight(getActualSize(rlImage3, Tags.formModel.getImage3()), rlImage3, txtGps3);
                if (exif2Loc(Tags.formModel.getImage3()) != null) {
                    txtGps3.setTextColor(getActivity().getResources().getColor(R.color.color_green));

                } else {
                    txtGps3.setTextColor(getActivity().getResources().getColor(R.color.color_red));
                }
            }
            // cat_count is set by the category cases in onClick. A positive value reselects that
            // category, which hides the code text if the model's stored category differs.
            if (Tags.formModel.cat_count > 0) {
                selectCategory(Tags.formModel.cat_count);
            }
            // Only "1", in any case, selects the passed icon. Other non-null values deselect it,
            // and null leaves it unchanged. img_passed_status is not updated here.
            if (Tags.formModel.getPassed_status() != null) {
                if (Tags.formModel.getPassed_status().equalsIgnoreCase("1")) {
                    img_passed.setSelected(true);
                } else {
                    img_passed.setSelected(false);
                }
            }

            // A code requirement chosen on the code requirement screen is read from the
            // preferences and rendered as HTML with coloured headings. The raw HTML stays in txt,
            // so getCategoryValue saves it as the color code.
            if (prefs.getCodeRequirementModel() != null) {
                str_media = prefs.getTempStringValue("MEDIA", "");
                txt = "<b><font color='#FF3334'>SYSTEM </font></b>-<font color='#000000'> " + prefs.getCodeRequirementModel().getSystem()
                        + "</font><br/><b><font color='#FF3334'>CODE(SECTION)  </font></b>-<font color='#000000'> " + prefs.getCodeRequirementModel().getCode() + "</font><br/>"
                        + "<b><font color='#FF3334'>" + str_media + "</font></b><b><font color='#FF3334' > (AIR,WATER,INERT GAS) "
                        + "</font></b>-<font color='#000000'> " + prefs.getCodeRequirementModel().getMedium()
                        + "</font><br/><b><font color='#FF3334'>PRESSURE </font></b>-<font color='#000000'> " + prefs.getCodeRequirementModel().getPressure()
                        + "</font><br/><b><font color='#FF3334'>DURATION(TIME) </font></b>-<font color='#000000'> "
                        + prefs.getCodeRequirementModel().getDuration();
                txt_code_comments.setText(Html.fromHtml(txt));
                // The view is shown only if the rendered text is non-blank after trimming.
                if (AppDelegate.isValidString(txt_code_comments.getText().toString().trim())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                } else {
                    txt_code_comments.setVisibility(View.GONE);
                }

                AppDelegate.LogT("txt code comments " + prefs.getCodeRequirementModel().getSystem());
            } else {
                AppDelegate.LogT("code requirement model is null");
            }
        } else {
            AppDelegate.LogT("static model null");
        }
    }

    /**
     * Copies a stored form into the fields and selects its category by comparing the plumbing
     * string, ignoring case, with the seven category string resources. An unmatched value leaves
     * no label selected, because mechanical is cleared first. Text fields use the parameter, but
     * the photo slots read Tags.formModel; both calls in initView pass Tags.formModel.
     */
    private void setValues(FormModel formModel) {
        AppDelegate.LogT("set values called edt val is " + edt_val1 + " , " + edt_val2 + " , " + edt_val3 + " , proj " + formModel.getProject());
        txt_mechanical.setSelected(false);
        edt_customer.setText(formModel.getC_name());
        edt_location.setText(formModel.getLocation());
        edt_loc_address.setText(formModel.getFormLocAddr());
        edt_installer.setText(formModel.getInstaller());
        edt_plan.setText(formModel.getPlan());
        edt_comments.setText(formModel.getComment());
        edt_system_type.setText(formModel.getSystem_type());
        edt_spec.setText(formModel.getSpec());

        edt_plumbing.setText(formModel.getPlumbing());
        txt_project.setText(formModel.getProject());
        // The date field shows the current time rather than the stored date, and saveData writes
        // this text back, so saving an edit replaces the form's date.
        txt_current_date.setText("" + AppDelegate.getCurrentDateTime());
        // The stored color code becomes the code requirement HTML. Without one, the plain code
        // comments are shown as unformatted text.
        txt=formModel.getColor_code();
        if (formModel.getColor_code() != null && formModel.getColor_code().length() > 0) {
            txt_code_comments.setText(Html.fromHtml(formModel.getColor_code()));
            AppDelegate.LogT("get color code " + formModel.getColor_code());
        } else {
            txt_code_comments.setText(formModel.getCode_comments());
            AppDelegate.LogT("get not color code " + formModel.getCode_comments());
        }
        AppDelegate.LogT("code comments " + formModel.getCode_comments());
        // Each branch sets the matching catCount and selects one label. It shows the code comments
        // view only when that view now holds valid text.
        if (formModel.getPlumbing() != null) {
            if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.plumbing))) {
                catCount = 1;
                edt_plumbing.setEnabled(false);
                txt_plumbing.setSelected(true);
                edt_plumbing.setFloatingLabelText("");
                if (AppDelegate.isValidString(txt_code_comments.getText().toString())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                } else {
                    txt_code_comments.setVisibility(View.GONE);
                }
                btn_code_req.setVisibility(View.VISIBLE);
            } else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.mechanical))) {
                catCount = 2;
                edt_plumbing.setEnabled(false);
                txt_mechanical.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                } else {
                    txt_code_comments.setVisibility(View.GONE);
                }
                edt_plumbing.setFloatingLabelText("");
                btn_code_req.setVisibility(View.VISIBLE);
            } else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.process))) {
                catCount = 3;
                edt_plumbing.setEnabled(false);
                txt_process.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                } else {
                    txt_code_comments.setVisibility(View.GONE);
                }
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");
            } else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.upc_2015))) {
                catCount = 4;
                edt_plumbing.setEnabled(false);
                txt_upc.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                } else {
                    txt_code_comments.setVisibility(View.GONE);
                }
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");

            } else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.umc_2015))) {
                catCount = 5;
                edt_plumbing.setEnabled(false);
                txt_umc.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                } else {
                    txt_code_comments.setVisibility(View.GONE);
                }
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");
            } else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.imc_2018))) {
                catCount = 6;
                edt_plumbing.setEnabled(false);
                txt_imc.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                } else {
                    txt_code_comments.setVisibility(View.GONE);
                }
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");
            } else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.ipc_2018))) {
                catCount = 7;
                edt_plumbing.setEnabled(false);
                txt_ipc.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                } else {
                    txt_code_comments.setVisibility(View.GONE);
                }
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");
            }
        }
        // Unlike getTempImageData, this also sets img_passed_status, so a later save keeps the
        // loaded state.
        if (formModel.getPassed_status() != null) {
            if (formModel.getPassed_status().equalsIgnoreCase("1")) {
                img_passed.setSelected(true);
                img_passed_status = 1;
            } else {
                img_passed.setSelected(false);
                img_passed_status = 0;
            }
        }

        // The form's additional photos are a JSON array of AdditionalPhotoModel. They are decoded
        // into imageList only when the preferences hold no list, so a list already in the
        // preferences takes precedence.
        if (formModel.getAdditionalPhotoArray() != null && formModel.getAdditionalPhotoArray().length() > 0) {
            if (prefs.getAdditionalImageList(getActivity()) != null) {
                AppDelegate.LogT("prefs torq array is greater than 0");
            } else {
                imageList = new ArrayList<>();

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<AdditionalPhotoModel>>() {
                }.getType();
                ArrayList<AdditionalPhotoModel> arrFromString = gson.fromJson(formModel.getAdditionalPhotoArray(), type);

                AppDelegate.LogT(" torqArrayList arr size" + arrFromString.size());

                for (int i = 0; i < arrFromString.size(); i++) {
                    imageList.add(arrFromString.get(i));
                }
            }

        }
        // For a slot with an image, the flag becomes 1 if the save button text contains lowercase
        // "save" (a case-sensitive check) or if the static slot flag is 1; otherwise it becomes 0.
        // A slot without an image sets both its flag and the static slot flag to 1, and the static
        // flag persists into later loads.
        if (Tags.formModel.getImage1() != null) {
            if (btn_save.getText().toString().contains("save")) {
                edt_val1 = 1;

            } else {
                edt_val1 = 0;
            }
            if (frstImg == 1) {
                edt_val1 = 1;
            }
            AppDelegate.LogT("img 1 uri is " + Tags.formModel.getImage1() + " , " + Tags.formModel.getI_temp1() + " , " + Tags.formModel.getI_date1());
            AppDelegate.setImageFromGlide(getActivity(), Tags.formModel.getImage1(), image1);
            txt_date1.setText(Tags.formModel.getI_date1());
            txt_temp1.setText(Tags.formModel.getI_temp1());
            txtGps1.setVisibility(View.VISIBLE);
            // Here the GPS label gets the accent colour on both branches; getTempImageData
            // recolours it on resume.
            allignGPSTextToRight(getActualSize(rlImage1, Tags.formModel.getImage1()), rlImage1, txtGps1);
            if (exif2Loc(Tags.formModel.getImage1()) != null) {
                txtGps1.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

            } else {
                txtGps1.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            }

        } else {
            edt_val1 = 1;
            frstImg = 1;
        }
        if (Tags.formModel.getImage2() != null) {
            if (btn_save.getText().toString().contains("save")) {
                edt_val2 = 1;
            } else {
                edt_val2 = 0;
            }
            if (scdImg == 1) {
                edt_val2 = 1;
            }
            AppDelegate.LogT("img 2 uri is " + Tags.formModel.getImage2() + " , " + Tags.formModel.getI_temp2() + " , " + Tags.formModel.getI_date2());
            AppDelegate.setImageFromGlide(getActivity(), Tags.formModel.getImage2(), image2);

            txt_date2.setText(Tags.formModel.getI_date2());
            txt_temp2.setText(Tags.formModel.getI_temp2());
            txtGps2.setVisibility(View.VISIBLE);
            allignGPSTextToRight(getActualSize(rlImage2, Tags.formModel.getImage2()), rlImage2, txtGps2);
            if (exif2Loc(Tags.formModel.getImage2()) != null) {
                txtGps2.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

            } else {
                txtGps2.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            }
        } else {
            edt_val2 = 1;
            scdImg = 1;
        }
        if (Tags.formModel.getImage3() != null) {
            if (btn_save.getText().toString().contains("save")) {
                edt_val3 = 1;
            } else {
                edt_val3 = 0;
            }
            if (trdImg == 1) {
                edt_val3 = 1;
            }

            AppDelegate.setImageFromGlide(getActivity(), Tags.formModel.getImage3(), image3);
            txt_date3.setText(Tags.formModel.getI_date3());
            txt_temp3.setText(Tags.formModel.getI_temp3());
            txtGps3.setVisibility(View.VISIBLE);
            allignGPSTextToRight(getActualSize(rlImage3, Tags.formModel.getImage3()), rlImage3, txtGps3);
            if (exif2Loc(Tags.formModel.getImage3()) != null) {
                txtGps3.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

            } else {
                txtGps3.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            }
        } else {
            edt_val3 = 1;
            trdImg = 1;
        }
        AppDelegate.LogT("set values at end " + edt_val1 + " , " + edt_val2 + " , " + edt_val3);
    }

    /**
     * Returns false for every key code; the back key only adds a log line. The calls in onClick
     * discard the result.
     */
    public static boolean onKeyDown(int keyCode) {
        AppDelegate.LogT("in key code");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppDelegate.LogT("in key back");
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Passes imageList, which is null unless setValues decoded additional photos while the
            // preferences held no list.
            case R.id.btn_additional_photos:
                AppDelegate.hideKeyBoard(getActivity());
                Bundle bundleAdditionalPhoto = new Bundle();
                bundleAdditionalPhoto.putInt("IS_FROM_FRAGMENT", 1);
                bundleAdditionalPhoto.putParcelableArrayList("ADDITIONAL_PHOTO_ARRAY", imageList);
                AppDelegate.showFragment(getActivity(), new AdditionalPhotoFragment(), R.id.container, bundleAdditionalPhoto, AdditionalPhotoFragment.class.getSimpleName());
                break;

            // This button saves the form with signemail set, so the post-save callback opens the
            // sign and email screen. When Tags.IS_IN_APP is 1 the threshold is 2. Once
            // PDF_CREATION_COUNT reaches the threshold, subscriptionCheck(true) must pass before
            // saving; below it, the save goes ahead directly. Example: IS_IN_APP 1 and a count of
            // 3 give 3 >= 2, so the subscription check decides.
            case R.id.btn_cancel:
                int cancelCount = 2;
                if (Tags.IS_IN_APP == 1) {
                    cancelCount = 2;
                } else {
                    cancelCount = 2000000000;
                }
                onKeyDown(KeyEvent.KEYCODE_BACK);
                AppDelegate.LogT("in PDF_CREATION_COUNT " + prefs.getIntValue("PDF_CREATION_COUNT", 0));
                if (prefs.getIntValue("PDF_CREATION_COUNT", 0) >= cancelCount) {
                    if (((MainActivity) getActivity()).subscriptionCheck(true)) {
                        AppDelegate.disableButton(btn_cancel);
                        signemail = true;
                        saveData();
                    }
                } else {
                    AppDelegate.disableButton(btn_cancel);
                    signemail = true;
                    saveData();
                }
                break;

            // Opens the code requirement screen for the current catCount. Its choice comes back
            // through the preferences and is shown by getTempImageData on resume.
            case R.id.btn_code_req:
                AppDelegate.hideKeyBoard(getActivity());
                onKeyDown(KeyEvent.KEYCODE_BACK);
                Bundle bundle = new Bundle();
                bundle.putInt("CAT_POS", catCount);
                bundle.putInt("IS_DUPLICATE", 0);
                AppDelegate.showFragment(getActivity(), new CodeRequirementFragment(), R.id.container, bundle, CodeRequirementFragment.class.getSimpleName());
                break;

            case R.id.btn_more_option:
                bottomSheetDialog();
                break;

            // A plain save: signemail false makes the delayed callback show a toast and pop the
            // back stack.
            case R.id.btn_save:
                signemail = false;
                onKeyDown(KeyEvent.KEYCODE_BACK);
                AppDelegate.disableButton(btn_save);
                saveData();
                break;


            // getCategoryValue first copies the current category into Tags.formModel. The tapped
            // slot is recorded in Tags.formModel.select_img_val before the photo picker opens.
            case R.id.image1:
                if (!getCategoryValue()) {
                    select_image = 1;
                    Tags.formModel.select_img_val = select_image;
                    AppDelegate.LogT("in select img 1 " + select_image + " , " + Tags.formModel.select_img_val);
                    AppDelegate.showFragment(getActivity(), new PhotoPickerFragment(), PhotoPickerFragment.class.getSimpleName());
                } else {
                    AppDelegate.showToast(getActivity(), "Please enter a custom process name");
                }
                break;

            case R.id.image2:
                if (!getCategoryValue()) {
                    select_image = 2;
                    Tags.formModel.select_img_val = select_image;
                    AppDelegate.LogT("in select img 2 " + select_image + " , " + Tags.formModel.select_img_val);
                    AppDelegate.showFragment(getActivity(), new PhotoPickerFragment(), PhotoPickerFragment.class.getSimpleName());
                } else {
                    AppDelegate.showToast(getActivity(), "Please enter a custom process name");
                }
                break;

            case R.id.image3:
                if (!getCategoryValue()) {
                    select_image = 3;
                    Tags.formModel.select_img_val = select_image;
                    AppDelegate.LogT("in select img 3 " + select_image + " , " + Tags.formModel.select_img_val);
                    AppDelegate.showFragment(getActivity(), new PhotoPickerFragment(), PhotoPickerFragment.class.getSimpleName());
                } else {
                    AppDelegate.showToast(getActivity(), "Please enter a custom process name");
                }
                break;

            case R.id.img_passed:
                checkPassedStatus();
                break;

            // The activity's save control is disabled here and re-enabled at the end of saveData,
            // so repeated taps are blocked until that method returns.
            case R.id.rl_save:
                signemail = false;
                onKeyDown(KeyEvent.KEYCODE_BACK);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).rl_save.setEnabled(false);
                    AppDelegate.disableButton(((MainActivity) getActivity()).rl_save);
                    AppDelegate.LogT("disable button");
                    saveData();
                }
                break;

            // Leaves without saving. Changes that taps made directly on Tags.formModel, such as
            // passed status or cat_count, remain in that shared object.
            case R.id.txt_cancel:
                AppDelegate.hideKeyBoard(getActivity());
                try {
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    AppDelegate.LogE(e);
                }
                break;


            // Each category case sets catCount and calls selectCategory only when the label was
            // not already selected, so a repeated tap keeps the code text. It also records
            // cat_count in Tags.formModel, which getTempImageData restores on resume, and writes
            // the category name into edt_plumbing.
            case R.id.txt_imc:
                catCount = 6;
                if (txt_imc.isSelected()) {
                    AppDelegate.LogT("mech is selected");
                } else {
                    selectCategory(6);
                }
                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.imc_2018));
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_ipc:
                catCount = 7;
                if (txt_ipc.isSelected()) {
                    AppDelegate.LogT("mech is selected");
                } else {
                    selectCategory(7);
                }
                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.ipc_2018));
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_mechanical:
                catCount = 2;
                if (txt_mechanical.isSelected()) {
                    AppDelegate.LogT("mech is selected");
                } else {
                    selectCategory(2);
                }
                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.mechanical));
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_plumbing:
                catCount = 1;
                if (txt_plumbing.isSelected()) {
                    AppDelegate.LogT("plumbing is selected");
                } else {
                    selectCategory(1);
                }
                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.plumbing));
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_process:
                catCount = 3;
                if (txt_process.isSelected()) {
                    AppDelegate.LogT("mech is selected");
                } else {
                    selectCategory(3);
                }
                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.process));
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_umc:
                catCount = 5;
                if (txt_umc.isSelected()) {
                    AppDelegate.LogT("mech is selected");
                } else {
                    selectCategory(5);
                }
                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.umc_2015));
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_upc:
                catCount = 4;
                if (txt_upc.isSelected()) {
                    AppDelegate.LogT("mech is selected");
                } else {
                    selectCategory(4);
                }
                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.upc_2015));
                edt_plumbing.setFloatingLabelText("");
                break;
        }
    }

    /**
     * Delete and duplicate each increment the EDIT_DELETE counter only when
     * subscriptionCheck(false) passes. The sheet is dismissed whichever button is tapped.
     */
    private void bottomSheetDialog() {
        // The sheet's buttons are looked up in the freshly inflated layout each time it opens and
        // are stored in fields.
        final Dialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet, null));
        btnDelete = mBottomSheetDialog.findViewById(R.id.btn_delete);
        btnDuplicate = mBottomSheetDialog.findViewById(R.id.btn_duplicate);
        btnCancel = mBottomSheetDialog.findViewById(R.id.btn_cancel);
        mBottomSheetDialog.show();
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MainActivity) getActivity()).subscriptionCheck(false)) {
                    prefs.putEditDeleteValue("EDIT_DELETE", prefs.getEditDeleteValue("EDIT_DELETE", 0) + 1);
                    showDeleteAlert();
                }
                mBottomSheetDialog.dismiss();
            }
        });
        btnDuplicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MainActivity) getActivity()).subscriptionCheck(false)) {
                    prefs.putEditDeleteValue("EDIT_DELETE", prefs.getEditDeleteValue("EDIT_DELETE", 0) + 1);
                    saveDuplicateData();
                }
                mBottomSheetDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Builds the duplicate from the database row for id, not from the edited fields, so unsaved
     * changes are not carried over. Dates are renewed and additional photos emptied. Each photo
     * slot the original had is cleared to a null image and empty date, temperature and notes;
     * slots the original lacked keep whatever the reused duplicateFormModel held.
     */
    private void saveDuplicateData() {
        // checkFormVal is set to 1 in the preferences before the duplicate screen opens.
        prefs.putIntValue("checkFormVal", 1);
        FormModel formModel = iu_dataBase.selectCertificateData(id);
        duplicateFormModel.setPlumbing(formModel.getPlumbing());
        duplicateFormModel.setP_id(formModel.getP_id());
        duplicateFormModel.setPro_table_date(formModel.getPro_table_date());
        duplicateFormModel.setC_name(formModel.getC_name());
        duplicateFormModel.setLocation(formModel.getLocation());
        duplicateFormModel.setFormLocAddr(formModel.getFormLocAddr());
        duplicateFormModel.setComment(formModel.getComment());
        duplicateFormModel.setDate(AppDelegate.getCurrentDateTime());
        duplicateFormModel.setCertficateSortDate(AppDelegate.insertRowDate());
        duplicateFormModel.setInstaller(formModel.getInstaller());
        duplicateFormModel.setPlan(formModel.getPlan());
        duplicateFormModel.setColor_code(formModel.getColor_code());
        duplicateFormModel.setProject(formModel.getProject());
        duplicateFormModel.setSpec(formModel.getSpec());
        duplicateFormModel.setSystem_type(formModel.getSystem_type());
        duplicateFormModel.setPassed_status(formModel.getPassed_status());
        duplicateFormModel.setCode_comments(formModel.getCode_comments());
        Log.d("Color_code","formModel.getColor_code() : "+formModel.getColor_code());
        duplicateFormModel.setAdditionalPhotoArray("");
        if (formModel.getImage1() != null) {
            duplicateFormModel.setImage1(null);
            duplicateFormModel.setI_date1("");
            duplicateFormModel.setI_temp1("");
            duplicateFormModel.setNotes("");

        }
        if (formModel.getImage2() != null) {
            duplicateFormModel.setImage2(null);
            duplicateFormModel.setI_date2("");
            duplicateFormModel.setI_temp2("");
            duplicateFormModel.setNotes2("");

        }
        if (formModel.getImage3() != null) {
            duplicateFormModel.setImage3(null);
            duplicateFormModel.setI_date3("");
            duplicateFormModel.setI_temp3("");
            duplicateFormModel.setNotes3("");
        }
        duplicateFormModel.setLocId(formModel.getLocId());
        duplicateFormModel.setLocDate(formModel.getLocDate());

        AppDelegate.showProgressDialog(getActivity());
        // After 50 ms the duplicate's temporary code data is cleared.
        // DuplicateFormPressureFragment then receives the new model and the project under the same
        // keys this screen's initView reads.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prefs.clearDuplicateTempCodeData();
                Bundle bundle = new Bundle();
                bundle.putParcelable("DUPLICATE_MODEL", duplicateFormModel);
                bundle.putParcelable("PROJECT_NAME", projectModel);
                AppDelegate.showFragment(getActivity(), new DuplicateFormPressureFragment(), R.id.container, bundle, DuplicateFormPressureFragment.class.getSimpleName());
            }
        }, 50);
    }

    /**
     * Non-cancelable confirmation, so only Yes or No closes it. Yes removes the form's screenshot
     * file, deletes the database row and re-exports through the activity. After 10 ms it shows a
     * toast and pops the back stack if the fragment is still attached.
     */
    private void showDeleteAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.delete_certification));
        builder.setMessage("Are you sure you want to delete the Form");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {

                String directory_path = Environment.getExternalStorageDirectory().toString();
                File directory;
                String filepath;
                directory = new File(directory_path + "/.ceca_screenshots");
                // The screenshot name is built from the form id; id 42 gives
                // ".ceca_screenshots/MinoNor_Screenshot42.jpg" under external storage. If
                // the file is absent, delete() returns false and the database row is still
                // removed.
                filepath = directory + "/MinoNor_Screenshot" + Tags.formModel.getId() + ".jpg";
                AppDelegate.LogT("on click yes " + filepath + " , " + directory + " id " + Tags.formModel.getId());

                if (directory.exists()) {
                    if (directory.isDirectory()) {
                        File deleteFile = new File(filepath);
                        Boolean deletedFile = deleteFile.delete();
                        AppDelegate.LogT(" image is deleted " + deletedFile);
                    } else {
                        AppDelegate.LogT("not a directory ");
                    }
                } else {
                    AppDelegate.LogT("does not exists");
                }


                // Deletion is keyed on Tags.formModel's id converted to a string, not on the id
                // argument.
                iu_dataBase.deleteForm(String.valueOf(Tags.formModel.getId()));
                ((MainActivity) getActivity()).ExportSDCard();
                AppDelegate.showProgressDialog(getActivity());
                dialog.dismiss();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AppDelegate.showToast(getActivity(), "Form deleted successfully !");
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }, 10);


            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Toggles the passed state, keeping the icon selection, img_passed_status and Tags.formModel's
     * passed status string in step. A first tap from -1 with the icon unselected gives 1.
     */
    private void checkPassedStatus() {
        if (img_passed.isSelected()) {
            img_passed_status = 0;
            Tags.formModel.setPassed_status(img_passed_status + "");
            img_passed.setSelected(false);
        } else {
            img_passed_status = 1;
            Tags.formModel.setPassed_status(img_passed_status + "");
            img_passed.setSelected(true);
        }
        AppDelegate.LogT("in check passed status " + img_passed_status);
    }

    /**
     * Expects getCategoryValue to have copied the category and code text into Tags.formModel,
     * which the guard does. An id of -1 means insert: the PDF status and name are reset, and
     * project and location come from the argument models when PROJECT_NAME was passed, else from
     * the model itself. Then the fields are copied, photos resolved, the model written by
     * User_Operation and exported.
     */
    private void saveData() {
        AppDelegate.LogT("id in save data is " + Tags.formModel.getId() + " , " + Tags.formModel.getP_id() + " , " + projectModel.getPro_id());

        if (!getCategoryValue()) {
            AppDelegate.LogT("code comments in save data " + Tags.formModel.getCode_comments());
            // Cursors are hidden on all nine text fields before the values are read.
            edt_customer.setCursorVisible(false);
            edt_location.setCursorVisible(false);
            edt_installer.setCursorVisible(false);
            edt_system_type.setCursorVisible(false);
            edt_plan.setCursorVisible(false);
            edt_loc_address.setCursorVisible(false);
            edt_spec.setCursorVisible(false);
            edt_plumbing.setCursorVisible(false);
            edt_comments.setCursorVisible(false);
            AppDelegate.LogT("get id " + Tags.formModel.getId());
            if (Tags.formModel.getId() == -1) {
                Tags.formModel.setId(-1);
                // bundle is the argument bundle read in initView. With PROJECT_NAME present, the
                // ids and dates come from projectModel and locationModel.
                if (bundle.getParcelable("PROJECT_NAME") != null && projectModel != null) {
                    Tags.formModel.setP_id(projectModel.getPro_id());
                    Tags.formModel.setPro_table_date(projectModel.getProject_date());
                    AppDelegate.LogT(" in insert form pid " + projectModel.getPro_id());

                    Tags.formModel.setLocDate(locationModel.getLoc_date());
                    Tags.formModel.setLocId(locationModel.getLocTableID());

                } else {
                    Tags.formModel.setP_id(Tags.formModel.getP_id());
                    Tags.formModel.setPro_table_date(Tags.formModel.getPro_table_date());
                    AppDelegate.LogT(" in duplicate form pid " + Tags.formModel.getP_id());

                    Tags.formModel.setLocDate(Tags.formModel.getLocDate());
                    Tags.formModel.setLocId(Tags.formModel.getLocId());
                }
                // The form date is whatever txt_current_date shows, which initView and setValues
                // set to the current time.
                Tags.formModel.setDate(txt_current_date.getText().toString().trim());

                checkID = 0;
                Tags.formModel.pdf_status = 0;
                Tags.formModel.setPdfname("");
                AppDelegate.LogT(" get id is 0 check id is " + checkID + " , " + Tags.formModel.getId() + " , " + projectModel.getPro_id());
            } else {
                Tags.formModel.setDate(txt_current_date.getText().toString().trim());

                checkID = 1;
                AppDelegate.LogT(" get id is not 0 check id is " + checkID + " , " + Tags.formModel.getId());
            }
            Tags.formModel.setCertficateSortDate(sort_date);
            AppDelegate.LogT(" sort date " + sort_date + " , " + Tags.formModel.getCertficateSortDate());
            Tags.formModel.setC_name(edt_customer.getText().toString().trim());
            Tags.formModel.setLocation(edt_location.getText().toString().trim());
            Tags.formModel.setFormLocAddr(edt_loc_address.getText().toString().trim());
            Tags.formModel.setComment(edt_comments.getText().toString().trim());
            Tags.formModel.setInstaller(edt_installer.getText().toString().trim());
            Tags.formModel.setPlan(edt_plan.getText().toString().trim());
            Tags.formModel.setProject(txt_project.getText().toString().trim());
            Tags.formModel.setSpec(edt_spec.getText().toString().trim());
            Tags.formModel.setSystem_type(edt_system_type.getText().toString().trim());
            Tags.formModel.setPassed_status(img_passed_status + "");
            AppDelegate.LogT("img passed status is " + img_passed_status);

            // Additional photos come from the preferences list when it has entries, otherwise from
            // imageList. Entries without a valid photo path are dropped; for example, three
            // entries with one empty path save two.
            ArrayList<AdditionalPhotoModel> saveImageArray = new ArrayList<>();
            if (prefs.getAdditionalImageList(getActivity()) != null && prefs.getAdditionalImageList(getActivity()).size() > 0) {
                for (int i = 0; i < prefs.getAdditionalImageList(getActivity()).size(); i++) {
                    if (AppDelegate.isValidString(prefs.getAdditionalImageList(getActivity()).get(i).getPhotoPath())) {
                        saveImageArray.add(prefs.getAdditionalImageList(getActivity()).get(i));
                    }
                }
            }
            else if(imageList!=null && imageList.size()>0)
            {
                for (int i = 0; i < imageList.size(); i++) {
                    if (AppDelegate.isValidString(imageList.get(i).getPhotoPath())) {
                        saveImageArray.add(imageList.get(i));
                    }
                }
            }

            // The list is serialised with Gson and passed through JsonParser. The resulting array
            // string is what setValues decodes later, and an empty list gives "[]".
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<AdditionalPhotoModel>>() {
            }.getType();
            String json = gson.toJson(saveImageArray, type);

            JsonParser parser = new JsonParser();
            JsonArray jArray = parser.parse(json).getAsJsonArray();

            Tags.formModel.setAdditionalPhotoArray(jArray.toString());

            // A slot is processed only if it already has an image. When the picker left a URI in
            // PhotoPickerFragment.finalImgUri1, AppDelegate.getFile is called with the resolved
            // file and a name made of "Image1" plus the current time. The returned path replaces
            // the stored one, and a null result keeps the old path.
            if (Tags.formModel.getImage1() != null) {
                File file1 = null;
                if (PhotoPickerFragment.finalImgUri1 != null) {
                    AppDelegate.LogT(" final uri in new frag is " + PhotoPickerFragment.finalImgUri1);
                    AppDelegate.LogT(" get real path " + PhotoPickerFragment.finalImgUri1.getPath());
                    file1 = AppDelegate.getFile(new File(AppDelegate.getRealPathFromURI1(PhotoPickerFragment.finalImgUri1, getActivity())), "Image1" + AppDelegate.getCurrentTime());
                    if (file1 != null)
                        Tags.formModel.setImage1(file1.getAbsolutePath());

                } else {
                    AppDelegate.LogT("final uri is null");
                    Tags.formModel.setImage1(Tags.formModel.getImage1());
                }

                Tags.formModel.setI_date1(Tags.formModel.getI_date1());
                Tags.formModel.setI_temp1(Tags.formModel.getI_temp1());
                Tags.formModel.setNotes(Tags.formModel.getNotes());

                AppDelegate.LogT("save form img " + Tags.formModel.getI_date1() + " , " + Tags.formModel.getI_temp1());
            } else {
                AppDelegate.LogT(" save img 1 is null ");
            }
            if (Tags.formModel.getImage2() != null) {
                File file2 = null;
                if (PhotoPickerFragment.finalImgUri2 != null) {
                    file2 = AppDelegate.getFile(new File(AppDelegate.getRealPathFromURI1(PhotoPickerFragment.finalImgUri2, getActivity())), "Image2" + AppDelegate.getCurrentTime());

                    if (file2 != null)
                        Tags.formModel.setImage2(file2.getAbsolutePath());
                } else {
                    AppDelegate.LogT("final uri in 2 is null");
                    Tags.formModel.setImage2(Tags.formModel.getImage2());
                }

                Tags.formModel.setI_date2(Tags.formModel.getI_date2());
                Tags.formModel.setI_temp2(Tags.formModel.getI_temp2());
                Tags.formModel.setNotes2(Tags.formModel.getNotes2());

            } else {
                AppDelegate.LogT(" save img 2 is null ");
            }
            if (Tags.formModel.getImage3() != null) {
                File file3 = null;
                if (PhotoPickerFragment.finalImgUri3 != null) {
                    file3 = AppDelegate.getFile(new File(AppDelegate.getRealPathFromURI1(PhotoPickerFragment.finalImgUri3, getActivity())), "Image3" + AppDelegate.getCurrentTime());

                    if (file3 != null) {
                        Tags.formModel.setImage3(file3.getAbsolutePath());
                    }
                } else {
                    AppDelegate.LogT("final uri in 3 is null");
                    Tags.formModel.setImage3(Tags.formModel.getImage3());
                }

                Tags.formModel.setI_date3(Tags.formModel.getI_date3());
                Tags.formModel.setI_temp3(Tags.formModel.getI_temp3());
                Tags.formModel.setNotes3(Tags.formModel.getNotes3());
            }


            AppDelegate.LogT(" save data project id is => " + Tags.formModel.getProject() + " , " + Tags.formModel.getPassed_status() + " , " + Tags.formModel.getColor_code());
            // User_Operation receives the whole model. checkID records whether the model entered
            // with id -1 or an existing id.
            iu_dataBase.User_Operation(Tags.formModel);
            if (getActivity() != null) {
                ((MainActivity) getActivity()).ExportSDCard();
            }
            AppDelegate.showProgressDialog(getActivity());
            AppDelegate.LogT("new form data is " + Tags.formModel.getId() + " , " + Tags.formModel.getP_id() + " , pro id " + projectModel.getPro_id());
            AppDelegate.LogT("check id val is " + checkID);

            // This 500 ms callback runs after the write and the export. With signemail, a new form
            // is reloaded through selectMaxIdData and an existing one by its id, then
            // Sign_Email_Fragment opens. Otherwise a toast is shown and the back stack popped.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (signemail) {
                        Bundle bundle = new Bundle();
                        if (checkID == 0) {
                            bundle.putParcelable("FORM_MODEL", iu_dataBase.selectMaxIdData());
                            bundle.putParcelable("PROJECT_NAME", projectModel);

                        } else {
                            bundle.putParcelable("FORM_MODEL", iu_dataBase.selectCertificateData(Tags.formModel.getId()));
                            bundle.putParcelable("PROJECT_NAME", projectModel);
                        }
                        if (getActivity() != null) {
                            AppDelegate.showFragment(getActivity(), new Sign_Email_Fragment(), R.id.container, bundle, Sign_Email_Fragment.class.getSimpleName());
                        }
                    } else {
                        try {
                            AppDelegate.showToast(getActivity(), "Form saved successfully !");
                            getActivity().getSupportFragmentManager().popBackStack();
                        } catch (Exception e) {
                            AppDelegate.LogE(e);
                        }
                    }
                }
            }, 500);

            // Logging only; selectMaxIdData is queried again just for this line.
            if (checkID == 0) {
                AppDelegate.LogT("in insert id is " + iu_dataBase.selectMaxIdData().getId());
            } else if (checkID == 1) {
                AppDelegate.LogT("in update " + Tags.formModel.getId());
            }
        } else {
            AppDelegate.showToast(getActivity(), "Please enter a custom process name");
        }
        ((MainActivity) getActivity()).rl_save.setEnabled(true);
    }

    /**
     * Copies the selected category and the code requirement text into Tags.formModel. For the
     * first three labels the category string is edt_plumbing's text; for the other four it is a
     * fixed string resource. Code comments take the displayed text and the color code takes txt,
     * and with no label selected nothing is copied. It returns false on every path, and each
     * caller proceeds on false.
     */
    private boolean getCategoryValue() {
        if (txt_plumbing.isSelected()) {
            categoryValue = txt_plumbing.getText().toString();
            Tags.formModel.setPlumbing(edt_plumbing.getText().toString().trim());
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        } else if (txt_mechanical.isSelected()) {
            categoryValue = txt_mechanical.getText().toString();
            Tags.formModel.setPlumbing(edt_plumbing.getText().toString().trim());
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        } else if (txt_process.isSelected()) {
            categoryValue = txt_process.getText().toString();
            Tags.formModel.setPlumbing(edt_plumbing.getText().toString().trim());
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        } else if (txt_upc.isSelected()) {
            categoryValue = txt_upc.getText().toString();
            Tags.formModel.setPlumbing(getString(R.string.upc_2015));
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        } else if (txt_umc.isSelected()) {
            categoryValue = txt_umc.getText().toString();
            Tags.formModel.setPlumbing(getString(R.string.umc_2015));
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        } else if (txt_imc.isSelected()) {
            categoryValue = txt_imc.getText().toString();
            Tags.formModel.setPlumbing(getString(R.string.imc_2018));
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        } else if (txt_ipc.isSelected()) {
            categoryValue = txt_ipc.getText().toString();
            Tags.formModel.setPlumbing(getString(R.string.ipc_2018));
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        }
        return false;
    }

    /**
     * Clears all seven labels and selects the one for pos, using the same 1 to 7 codes as
     * catCount; any other pos leaves none selected and catCount unchanged. The stored color code
     * is shown only when Tags.formModel's plumbing matches the new category, otherwise the view
     * and txt are emptied. Example: a model holding mechanical with a color code, then a tap on
     * process, hides the code text.
     */
    private void selectCategory(int pos) {
        txt_plumbing.setSelected(false);
        txt_mechanical.setSelected(false);
        txt_process.setSelected(false);
        txt_upc.setSelected(false);
        txt_umc.setSelected(false);
        txt_imc.setSelected(false);
        txt_ipc.setSelected(false);
        switch (pos) {
            case 1:
                catCount = 1;
                txt_plumbing.setSelected(true);

                btn_code_req.setVisibility(View.VISIBLE);
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_plumbing.getText().toString())
                        && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();
                } else {
                    AppDelegate.LogT("in select plum " + Tags.formModel.getPlumbing() + " , " + Tags.formModel.getColor_code());
                    txt_code_comments.setVisibility(View.GONE);
                    txt_code_comments.setText("");
                     txt="";
                }
                edt_plumbing.setFloatingLabelText("");
                edt_plumbing.setEnabled(false);
                break;

            case 2:
                catCount = 2;
                txt_mechanical.setSelected(true);

                btn_code_req.setVisibility(View.VISIBLE);
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_mechanical.getText().toString())
                        && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();
                } else {
                    AppDelegate.LogT("in select mech " + Tags.formModel.getPlumbing() + " , " + Tags.formModel.getColor_code());
                    txt_code_comments.setVisibility(View.GONE);
                    txt_code_comments.setText("");
                     txt="";
                }
                edt_plumbing.setFloatingLabelText("");
                edt_plumbing.setEnabled(false);
                break;

            case 3:
                catCount = 3;
                txt_process.setSelected(true);

                btn_code_req.setVisibility(View.VISIBLE);
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_process.getText().toString())
                        && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();
                } else {
                    AppDelegate.LogT("in select process " + Tags.formModel.getPlumbing() + " , " + Tags.formModel.getColor_code());
                    txt_code_comments.setVisibility(View.GONE);
                    txt_code_comments.setText("");
                     txt="";
                }
                edt_plumbing.setFloatingLabelText("");
                edt_plumbing.setEnabled(false);
                break;

            case 4:
                catCount = 4;
                txt_upc.setSelected(true);
                btn_code_req.setVisibility(View.VISIBLE);
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_upc.getText().toString())
                        && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                     txt=Tags.formModel.getColor_code();
                } else {
                    AppDelegate.LogT("in select process " + Tags.formModel.getPlumbing() + " , " + Tags.formModel.getColor_code());
                    txt_code_comments.setVisibility(View.GONE);
                    txt_code_comments.setText("");
                     txt="";
                }
                edt_plumbing.setFloatingLabelText("");
                edt_plumbing.setEnabled(false);
                break;

            case 5:
                catCount = 5;
                txt_umc.setSelected(true);

                btn_code_req.setVisibility(View.VISIBLE);
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_umc.getText().toString())
                        && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                     txt=Tags.formModel.getColor_code();
                } else {
                    AppDelegate.LogT("in select process " + Tags.formModel.getPlumbing() + " , " + Tags.formModel.getColor_code());
                    txt_code_comments.setVisibility(View.GONE);
                    txt_code_comments.setText("");
                     txt="";
                }
                edt_plumbing.setFloatingLabelText("");
                edt_plumbing.setEnabled(false);
                break;

            case 6:
                catCount = 6;
                txt_imc.setSelected(true);
                btn_code_req.setVisibility(View.VISIBLE);
                // Cases 6 and 7 compare against the string resource, where cases 1 to 5 compare
                // against the label's text.
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(getString(R.string.imc_2018))
                        && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();
                } else {
                    AppDelegate.LogT("in select process " + Tags.formModel.getPlumbing() + " , " + Tags.formModel.getColor_code());
                    txt_code_comments.setVisibility(View.GONE);
                    txt_code_comments.setText("");
                     txt="";
                }
                edt_plumbing.setFloatingLabelText("");
                edt_plumbing.setEnabled(false);
                break;

            case 7:
                catCount = 7;
                txt_ipc.setSelected(true);

                btn_code_req.setVisibility(View.VISIBLE);
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(getString(R.string.ipc_2018))
                        && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code())) {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();
                } else {
                    AppDelegate.LogT("in select process " + Tags.formModel.getPlumbing() + " , " + Tags.formModel.getColor_code());
                    txt_code_comments.setVisibility(View.GONE);
                    txt_code_comments.setText("");
                     txt="";
                }
                edt_plumbing.setFloatingLabelText("");
                edt_plumbing.setEnabled(false);
                break;
        }
    }

    /**
     * Builds a Location from the image file's EXIF GPS tags, negating latitude for an S reference
     * and longitude for a W reference. Returns null when the file cannot be opened or when either
     * coordinate parses to more than 180, which includes dms2Dbl's 999 value. Example: latitude
     * "40/1,30/1,0/1" with reference "S" gives -40.5.
     */
    public Location exif2Loc(String fname) {
        Location loc = null;
        ExifInterface exif;
        String LatStr, LatRefStr, LonStr, LonRefStr;
        double lat = 0, lon = 0;

        try {
            exif = new ExifInterface(fname);
        } catch (IOException exc) {
            return null;
        }

        LatStr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        LonStr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        LatRefStr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        LonRefStr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

        lat = dms2Dbl(LatStr);
        if (lat > 180)
            return null;
        lon = dms2Dbl(LonStr);
        if (lon > 180)
            return null;
        if (LatRefStr.contains("S")) lat = -lat;
        if (LonRefStr.contains("W")) lon = -lon;

        loc = new Location("exif");
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        return loc;
    }

    // Converts an EXIF "deg/den,min/den,sec/den" value to decimal degrees; 999 on failure
    double dms2Dbl(String dms) {
        // 999 is returned when the input is null or the degrees part fails. A failure in a later
        // part returns the sum so far, so "12/1" alone gives 12. Example of a full value:
        // "12/1,30/1,36/1" gives 12 + 30/60 + 36/3600 = 12.51.
        double degs = 999;
        try {
            String[] dmss = dms.split(",", 3);
            String[] s;

            s = dmss[0].split("/", 2);
            degs = (new Double(s[0]) / (new Double(s[1])));

            s = dmss[1].split("/", 2);
            degs += (new Double(s[0]) / (new Double(s[1]))) / 60;

            s = dmss[2].split("/", 2);
            degs += (new Double(s[0]) / (new Double(s[1]))) / 3600;
        } catch (Exception e) {
        }
        return degs;
    }

    // Size of the image as displayed inside the layout, keeping its aspect ratio
    private Point getActualSize(RelativeLayout rl, String image) {
        // Fits the bitmap inside the layout by comparing cross products instead of ratios.
        // Example: a layout 300 wide by 200 high and a bitmap 400 by 300 give 200*400 = 80000 <=
        // 300*300 = 90000, so height is 200 and width is 80000/300 = 266 after integer division.
        int parentImgHeight = rl.getHeight();
        int parentImgWidth = rl.getWidth();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The whole bitmap is decoded only to read its width and height. A null result returns (0,
        // 0) before any division.
        Bitmap bitmap = BitmapFactory.decodeFile(image, options);
        if (bitmap == null) return new Point(0, 0);
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();

        int parentHeightByBitmapWidth = parentImgHeight * bitmapWidth;
        int parentWidthByBitmapHeight = parentImgWidth * bitmapHeight;

        // Equal products take the height branch, so a bitmap with exactly the layout's aspect
        // ratio fills the layout height.
        if (parentHeightByBitmapWidth <= parentWidthByBitmapHeight) {
            actualHeight = parentImgHeight;
            actualWidth = (parentHeightByBitmapWidth) / (bitmapHeight);
        } else {
            actualWidth = parentImgWidth;
            actualHeight = (parentWidthByBitmapHeight) / (bitmapWidth);
        }

        return new Point(actualWidth, actualHeight);
    }

    /**
     * Sets a left margin so the label ends at the right edge of the centred image, using the
     * measured width of "GPS". Landscape images (width > height) also get a top margin at the
     * image's top edge plus p, and 6 px more inset; others get a 1 px top margin. Example: layout
     * 300x200, image (266, 200), text 30 px wide: left = 150 + 133 - 30 - 6 = 247, top = 100 - 100
     * + p.
     */
    private void allignGPSTextToRight(Point point, RelativeLayout rl, android.widget.TextView txt_gps) {
        int actualHeight = point.y;
        int actualWidth = point.x;

        // MATCH_PARENT width means the margins alone set where the label starts.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        Paint paint = txt_gps.getPaint();
        int textWidth = (int) paint.measureText("GPS");

        if (actualWidth > actualHeight) {

            // p is 6 passed through convertPixelsToDp, e.g. 2 at 480 dpi.
            int p = convertPixelsToDp(6, getActivity());
            int top = ((rl.getHeight() / 2) - (actualHeight / 2) + p);
            lp.setMargins(((rl.getWidth() / 2) + (actualWidth / 2) - textWidth) - 6, top, 0, 0);

        } else {

            lp.setMargins(((rl.getWidth() / 2) + (actualWidth / 2) - textWidth), 1, 0, 0);

        }

        txt_gps.setLayoutParams(lp);
    }

    /**
     * Divides a pixel value by the density scale densityDpi / 160 and truncates to int. Example: 6
     * at 320 dpi gives 6 / 2 = 3, and at 240 dpi gives 6 / 1.5 = 4.
     */
    public static int convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = (int) (px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

}
