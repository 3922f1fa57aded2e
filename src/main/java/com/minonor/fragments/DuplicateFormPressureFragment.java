/*
 * Edits a pressure-test form that is either loaded for editing or copied from an existing form,
 * and writes it to the local database. initView reads the FORM_MODEL, DUPLICATE_MODEL and
 * PROJECT_NAME arguments into the static Tags.formModel and the fields. onResume then waits 50 ms
 * and repaints the three photo slots, the category, the passed toggle and the code-requirement
 * text from that shared model. Clicks on the seven category labels, the passed toggle and the
 * photo slots write back into Tags.formModel. saveData copies the text fields into the model,
 * persists it, and 500 ms later either opens the signing screen or pops back. The EXIF and sizing
 * helpers at the end color the small GPS label over each photo and place it there.
 */
package com.minonor.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import carbon.widget.Button;
import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Tags;
import com.minonor.database.IU_DataBase;
import com.minonor.models.AdditionalPhotoModel;
import com.minonor.models.FormModel;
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

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * One onClick switch handles every click for this screen: the form's buttons, category labels and
 * photo slots, plus the host activity's toolbar save and cancel views that onResume points at this
 * fragment.
 */
public class DuplicateFormPressureFragment extends Fragment implements View.OnClickListener
{
    /**
     * Created in onCreateView before initView, because initView clears temporary review data
     * through it on its first lines; getTempImageData later reads the duplicate code-requirement
     * model and the MEDIA string from it.
     */
    private CECA_SharedPreferences prefs;
    private MaterialEditText edt_customer, edt_loc_address, edt_location, edt_installer, edt_plan, edt_comments, edt_system_type, edt_spec, edt_plumbing;
    private TextView txt_plumbing, txt_mechanical, txt_process, txt_upc, txt_umc, txt_current_date, txt_project, txt_date1, txt_date2, txt_date3,
            txt_temp1, txt_temp2, txt_temp3, txt_code_comments, txt_imc, txt_ipc;
    private ImageView img_passed, image1, image2, image3;
    private Button btn_save, btn_cancel, btn_code_req, btn_additional_photos;
    /**
     * Additional photos held by this instance. The list starts empty in initView and is handed to
     * AdditionalPhotoFragment. saveData falls back to it only when the duplicate additional-photo
     * list stored in prefs is null or empty.
     */
    private ArrayList<AdditionalPhotoModel> imageList;
    private carbon.widget.RelativeLayout rl_main;
    private ScrollView scroll_main;
    private Handler handler;
    /**
     * Arguments kept for saveData, which checks PROJECT_NAME again to decide where a new form's
     * project id and project date come from.
     */
    private Bundle bundle;
    private LinearLayout ll_temp;
    private CodeRequirementFragment codeRequirementFragment;
    /**
     * Category number from 1 to 7, in the order plumbing, mechanical, process, UPC, UMC, IMC, IPC,
     * as assigned in setValues and selectCategory; it is sent to CodeRequirementFragment as
     * CAT_POS.
     */
    private int catCount = 1;
    /**
     * Stays -1 until setValues or checkPassedStatus sets it to 0 or 1; saveData writes it as text,
     * so a form whose status was never set is saved with "-1".
     */
    private int img_passed_status = -1;
    /**
     * Captured once in initView and stored by saveData as the certificate sort date, so it
     * reflects when the screen was built, not when Save was pressed.
     */
    private String sort_date;
    /**
     * Photo slot (1 to 3) tapped last; it is mirrored into Tags.formModel.select_img_val before
     * the photo picker opens.
     */
    private int select_image = 0;
    /**
     * Starts as an empty model and is replaced only when the arguments carry PROJECT_NAME; after a
     * save it is passed on to the signing screen together with the saved form.
     */
    private ProjectModel projectModel = new ProjectModel();
    private IU_DataBase iu_dataBase;
    /**
     * Set by saveData: 0 when the model id was -1 (no row yet), 1 otherwise. The delayed runnable
     * uses it to decide how the saved form is read back.
     */
    int checkID = -1;
    /**
     * True only on the btn_cancel path. It decides whether the post-save runnable opens the
     * signing screen or shows a toast and pops back.
     */
    boolean signemail = false;
    /**
     * Static per-slot flags that outlive this fragment instance. setValues sets each one to 1 when
     * its image is absent; otherwise the value comes from the save button text and the matching
     * frstImg, scdImg or trdImg flag.
     */
    public static int edt_val1, edt_val2, edt_val3;
    String categoryValue = "";
    /**
     * Static markers that setValues sets to 1 when the matching image is absent; while a marker is
     * 1 it forces the matching edt_val flag to 1 on later setValues calls, even when that slot
     * then has an image.
     */
    public static int frstImg, scdImg, trdImg;
    private TextView txtGps1,txtGps2,txtGps3;
    private RelativeLayout rlImage1,rlImage2,rlImage3;
    /**
     * Last fitted size computed by getActualSize; both values are overwritten on every successful
     * decode.
     */
    int actualHeight=0,actualWidth=0;
    /**
     * txt holds the HTML code-requirement text that getCategoryValue stores as the color code;
     * str_media is the MEDIA label read from prefs for the medium line of that HTML.
     */
    String txt,str_media;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // ADJUST_RESIZE lets the window shrink around the keyboard instead of covering the form,
        // and STATE_HIDDEN keeps the keyboard closed when the screen first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = inflater.inflate(R.layout.new_form_pressure, container, false);
        // prefs must exist before initView runs, since initView uses it right away.
        prefs = new CECA_SharedPreferences(getActivity());
        initView(view);
        return view;
    }

    private void initView(View view)
    {
        // Closes any progress dialog still showing when this view is built.
        AppDelegate.hideProgressDialog(getActivity());
        iu_dataBase = new IU_DataBase(getActivity());
        codeRequirementFragment = new CodeRequirementFragment();
        // Drops the temporary review data stored in prefs each time the view is built.
        prefs.clearTempReviewDeta();
        imageList = new ArrayList<>();
        // Main-thread handler that saveData uses to delay navigation by 500 ms.
        handler = new Handler();
        ((MainActivity) getActivity()).txt_header.setText("New Form");
        ((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).img_add.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).img_left.setClickable(false);
        ((MainActivity) getActivity()).img_at_sign.setVisibility(View.INVISIBLE);

        rl_main = view.findViewById(R.id.rl_main);
        scroll_main = view.findViewById(R.id.scroll_main);
        txt_current_date = view.findViewById(R.id.txt_current_date);
        txt_plumbing = view.findViewById(R.id.txt_plumbing);
        txt_mechanical = view.findViewById(R.id.txt_mechanical);
        txt_process = view.findViewById(R.id.txt_process);
        txt_upc = view.findViewById(R.id.txt_upc);
        txt_umc = view.findViewById(R.id.txt_umc);
        txt_date1 = view.findViewById(R.id.txt_date1);
        txt_date2 = view.findViewById(R.id.txt_date2);
        txt_date3 = view.findViewById(R.id.txt_date3);
        txt_temp1 = view.findViewById(R.id.txt_temp1);
        txt_temp2 = view.findViewById(R.id.txt_temp2);
        txt_temp3 = view.findViewById(R.id.txt_temp3);
        txt_code_comments = view.findViewById(R.id.txt_code_comments);
        // The code-requirement text stays hidden until setValues, selectCategory or
        // getTempImageData finds non-empty text for it.
        txt_code_comments.setVisibility(View.GONE);
        txt_imc = view.findViewById(R.id.txt_imc);
        txt_ipc = view.findViewById(R.id.txt_ipc);
        ll_temp = view.findViewById(R.id.ll_temp);
        edt_customer = view.findViewById(R.id.edt_customer);
        edt_loc_address = view.findViewById(R.id.edt_loc_address);
        edt_location = view.findViewById(R.id.edt_location);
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
        btn_save = view.findViewById(R.id.btn_save);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_code_req = view.findViewById(R.id.btn_code_req);
        txtGps3 = view.findViewById(R.id.txt_gps3);
        txtGps2 = view.findViewById(R.id.txt_gps2);
        txtGps1 = view.findViewById(R.id.txt_gps1);
        btn_additional_photos = view.findViewById(R.id.btn_additional_photos);
        btn_additional_photos.setOnClickListener(this);
        rlImage1=view.findViewById(R.id.rlImage1);
        rlImage2=view.findViewById(R.id.rlImage2);
        rlImage3=view.findViewById(R.id.rlImage3);
        ((MainActivity) getActivity()).img_left.setClickable(false);
        txt_plumbing.setOnClickListener(this);
        txt_mechanical.setOnClickListener(this);
        txt_process.setOnClickListener(this);
        txt_upc.setOnClickListener(this);
        txt_umc.setOnClickListener(this);
        img_passed.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_code_req.setOnClickListener(this);
        txt_imc.setOnClickListener(this);
        txt_ipc.setOnClickListener(this);

        // Mechanical is the default category. setValues clears it when it loads a model and then
        // selects the model's own category.
        txt_mechanical.setSelected(true);
        btn_code_req.setVisibility(View.VISIBLE);
        // Date shown here is later saved as the form date. setValues resets it to the current time
        // as well, so an edited or duplicated form also gets the current date.
        txt_current_date.setText("" + AppDelegate.getCurrentDateTime());
        sort_date = AppDelegate.insertRowDate();
        // The category field is display-only: each category click writes the chosen text into it,
        // and getCategoryValue reads it back as the model's plumbing value for the first five
        // categories.
        edt_plumbing.setEnabled(false);
        edt_plumbing.setText("");
        edt_plumbing.setFloatingLabelText("");

        bundle = getArguments();
        if (bundle != null)
        {

            // FORM_MODEL opens an existing form for editing: it becomes the shared Tags.formModel
            // and fills the views.
            if (bundle.getParcelable("FORM_MODEL") != null)
            {
                Tags.formModel = bundle.getParcelable("FORM_MODEL");
                setValues(Tags.formModel);
                ((MainActivity) getActivity()).txt_header.setText("Edit Form");
                btn_save.setText("Save");
            }
            else
            {
                // No form to edit, so all three slot flags start at 1.
                edt_val1 = 1;
                edt_val2 = 1;
                edt_val3 = 1;
                AppDelegate.LogT("bundle in new form is null");
            }

            // DUPLICATE_MODEL is checked after FORM_MODEL, so when both are present the duplicate
            // replaces the model, the header text and the flags set above.
            if (bundle.getParcelable("DUPLICATE_MODEL") != null)
            {
                Tags.formModel = bundle.getParcelable("DUPLICATE_MODEL");
                setValues(Tags.formModel);
                AppDelegate.LogT("duplicate model id is " + Tags.formModel.getId());
                ((MainActivity) getActivity()).txt_header.setText("Add Duplicate Form");
                btn_save.setText("Save");
                edt_val1 = 1;
                edt_val2 = 1;
                edt_val3 = 1;
            }
            else
            {
                AppDelegate.LogT("duplicate model is null");
            }

            // PROJECT_NAME supplies the project this form belongs to. Its name fills the project
            // label, and saveData uses its id and date when it creates a new row.
            if (bundle.getParcelable("PROJECT_NAME") != null && projectModel != null)
            {
                projectModel = bundle.getParcelable("PROJECT_NAME");
                txt_project.setText(projectModel.getPro_name());
                AppDelegate.LogT("bundle of project in new form ibundle of project in new form is " + projectModel.getPro_id() + " , " + projectModel.getPro_name());
            }
            else
            {
                AppDelegate.LogT("project model bundle is null");
            }
        }
        else
        {
            AppDelegate.LogT("bundle in new form is null => " + edt_val1 + " , " + edt_val2 + " , " + edt_val3);
        }

        // Loads the regular font from assets once and applies it to all nine edit fields.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular));
        edt_customer.setTypeface(typeface);
        edt_loc_address.setTypeface(typeface);
        edt_location.setTypeface(typeface);
        edt_installer.setTypeface(typeface);
        edt_plan.setTypeface(typeface);
        edt_comments.setTypeface(typeface);
        edt_system_type.setTypeface(typeface);
        edt_spec.setTypeface(typeface);
        edt_plumbing.setTypeface(typeface);

    }

    @Override
    public void onResume()
    {
        // After the base call, the activity's toolbar save and cancel views are pointed at this
        // fragment on every resume; onClick handles them in its rl_save and txt_cancel cases.
        super.onResume();

        ((MainActivity) getActivity()).rl_save.setOnClickListener(this);
        ((MainActivity) getActivity()).txt_cancel.setOnClickListener(this);

        try
        {
            /*Hide Keyboard*/
            Handler handler = new Handler();
            // The 50 ms delay lets the view finish attaching before the keyboard is hidden and the
            // photos are repainted. The activity check covers the fragment being detached during
            // that gap.
            handler.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {

                    if (getActivity() != null)
                    {
                        //hide keyboard
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
                        AppDelegate.LogT("after hide keyboard");
                        // Running after the delay gives the photo containers a chance to be
                        // measured; with a zero-sized container, getActualSize returns (0,0).
                        getTempImageData();
                    }
                }

            }, 50);
        }
        catch (Exception e)
        {
            AppDelegate.LogE(e);
        }
    }

    /**
     * Reapplies the shared Tags.formModel to the photo slots, temperatures, category, passed
     * toggle and code-requirement text. Unlike setValues, it colors each GPS label green or red
     * depending on whether the photo's EXIF holds a readable location.
     */
    private void getTempImageData()
    {
        AppDelegate.LogT("edt val in frag " + edt_val1 + " , " + edt_val2 + " , " + edt_val3);
        if (Tags.formModel != null)
        {
            // The temperature row shows when any one of the three temperature strings is valid;
            // for example, only i_temp2 being set still shows the whole row.
            if (AppDelegate.isValidString(Tags.formModel.getI_temp1()) || AppDelegate.isValidString(Tags.formModel.getI_temp2()) || AppDelegate.isValidString(Tags.formModel.getI_temp3()))
                ll_temp.setVisibility(View.VISIBLE);
            else
                ll_temp.setVisibility(View.GONE);

            // A non-null image path fills slot 1 with its picture, date and temperature, and the
            // GPS label is placed over the image's right edge using the image's fitted size.
            if (Tags.formModel.getImage1() != null)
            {
                AppDelegate.setImageFromGlide(getActivity(), Tags.formModel.getImage1(), image1);
                Uri imgUri =Uri.parse(Tags.formModel.getImage1());
                AppDelegate.LogT(" uri of img 1 "+imgUri);
                txt_date1.setText(Tags.formModel.getI_date1());
                txt_temp1.setText(Tags.formModel.getI_temp1());
                txtGps1.setVisibility(View.VISIBLE);

                allignGPSTextToRight(getActualSize(rlImage1, Tags.formModel.getImage1()), rlImage1, txtGps1);
                // exif2Loc returns null when the file has no readable GPS latitude or longitude,
                // so green means a location was parsed and red means it was not.
                if (exif2Loc(Tags.formModel.getImage1()) != null) {
                    txtGps1.setTextColor(getActivity().getResources().getColor(R.color.color_green));
                } else {
                    txtGps1.setTextColor(getActivity().getResources().getColor(R.color.color_red));
                }
            }

            // Slot 2 follows the same steps as slot 1.
            if (Tags.formModel.getImage2() != null)
            {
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

            // Slot 3 follows the same steps as slot 1.
            if (Tags.formModel.getImage3() != null)
            {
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
            // A cat_count of 0 or below leaves the current selection alone. A value from 1 to 7
            // reselects that category and resets the code-requirement text from the model.
            if (Tags.formModel.cat_count > 0)
                selectCategory(Tags.formModel.cat_count);


            // A null passed status leaves the toggle as it is; "1", in any case, selects it and
            // any other value clears it. Only the view changes here: img_passed_status keeps its
            // last value.
            if (Tags.formModel.getPassed_status() != null)
            {
                if (Tags.formModel.getPassed_status().equalsIgnoreCase("1"))
                    img_passed.setSelected(true);
                else
                    img_passed.setSelected(false);
            }

            // When prefs hold a duplicate code-requirement model, its system, code, medium,
            // pressure and duration are built into an HTML block and shown, replacing the text
            // chosen by selectCategory above. txt keeps this HTML so that getCategoryValue saves
            // it as the color code.
            if (prefs.getDuplicateCodeRequirementModel() != null)
            {
                str_media = prefs.getTempStringValue("MEDIA", "");
                txt = "<b><font color='#FF3334'>SYSTEM </font></b>-<font color='#000000'> " + prefs.getDuplicateCodeRequirementModel().getSystem() + "</font><br/>" +
                        "<b><font color='#FF3334'>CODE(SECTION)  </font></b>-<font color='#000000'> " + prefs.getDuplicateCodeRequirementModel().getCode() + "</font><br/>" +
                        "<b><font color='#FF3334'>" + str_media + "</font></b><b><font color='#FF3334' > (AIR,WATER,INERT GAS) </font></b>-<font color='#000000'> " + prefs.getDuplicateCodeRequirementModel().getMedium() + "</font><br/>" +
                        "<b><font color='#FF3334'>PRESSURE </font></b>-<font color='#000000'> " + prefs.getDuplicateCodeRequirementModel().getPressure() + "</font><br/>" +
                        "<b><font color='#FF3334'>DURATION(TIME) </font></b>-<font color='#000000'> " + prefs.getDuplicateCodeRequirementModel().getDuration();


                // Html.fromHtml turns the markup into styled text, and the label is shown only if
                // the rendered text is non-empty after trimming.
                txt_code_comments.setText(Html.fromHtml(txt));
                if (AppDelegate.isValidString(txt_code_comments.getText().toString().trim()))
                    txt_code_comments.setVisibility(View.VISIBLE);
                else
                    txt_code_comments.setVisibility(View.GONE);

                AppDelegate.LogT("txt code comments " + prefs.getDuplicateCodeRequirementModel().getSystem());
            }
            else
                AppDelegate.LogT("code requirement model is null");
        }
        else
        {
            AppDelegate.LogT("static model null");
        }

    }

    /**
     * Copies a loaded or duplicated model into the views and marks its category, passed state and
     * images. The image part reads Tags.formModel, which initView sets to this same model just
     * before the call.
     */
    private void setValues(FormModel formModel)
    {
        AppDelegate.LogT("set values called edt val is " + edt_val1 + " , " + edt_val2 + " , " + edt_val3);
        // Project and location are locked whenever a model is loaded.
        txt_project.setEnabled(false);
        edt_location.setEnabled(false);
        txt_mechanical.setSelected(false);
        edt_customer.setText(formModel.getC_name());
        edt_loc_address.setText(formModel.getFormLocAddr());
        edt_location.setText(formModel.getLocation());
        edt_installer.setText(formModel.getInstaller());
        edt_plan.setText(formModel.getPlan());
        edt_comments.setText(formModel.getComment());
        edt_system_type.setText(formModel.getSystem_type());
        edt_spec.setText(formModel.getSpec());
        edt_plumbing.setText(formModel.getPlumbing());
        txt_project.setText(formModel.getProject());
        txt_current_date.setText("" + AppDelegate.getCurrentDateTime());
        // txt is seeded with the saved color code, whether or not it is null, so saving without
        // choosing a new code requirement writes the same value back.
        txt = formModel.getColor_code();
        // A non-empty color code is HTML and is rendered as such; otherwise the plain code
        // comments are shown.
        if (formModel.getColor_code() != null && formModel.getColor_code().length() > 0)
        {
            txt_code_comments.setText(Html.fromHtml(formModel.getColor_code()));
            AppDelegate.LogT("get color code " + formModel.getColor_code());
        }

        else
        {
            txt_code_comments.setText(formModel.getCode_comments());
            AppDelegate.LogT("get not color code " + formModel.getCode_comments());
        }

        AppDelegate.LogT("code comments " + formModel.getCode_comments() + " color code " + formModel.getColor_code());
        /*catergory values*/
        if (formModel.getPlumbing() != null)
        {
            // The saved plumbing text is matched, ignoring case, against each category's string
            // resource to pick catCount 1 to 7 and select that label. Text that matches none
            // leaves catCount at its previous value and selects no label here.
            if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.plumbing)))
            {
                catCount = 1;
                edt_plumbing.setEnabled(false);
                txt_plumbing.setSelected(true);
                edt_plumbing.setFloatingLabelText("");
                // The code text label shows only when the text set above is non-empty.
                if (AppDelegate.isValidString(txt_code_comments.getText().toString()))
                    txt_code_comments.setVisibility(View.VISIBLE);
                else
                    txt_code_comments.setVisibility(View.GONE);

                btn_code_req.setVisibility(View.VISIBLE);
            }
            else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.mechanical)))
            {
                catCount = 2;
                edt_plumbing.setEnabled(false);
                txt_mechanical.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString()))
                    txt_code_comments.setVisibility(View.VISIBLE);
                else
                    txt_code_comments.setVisibility(View.GONE);
                edt_plumbing.setFloatingLabelText("");
                btn_code_req.setVisibility(View.VISIBLE);

            }
            else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.process)))
            {
                catCount = 3;
                edt_plumbing.setEnabled(false);
                txt_process.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString()))
                    txt_code_comments.setVisibility(View.VISIBLE);
                else
                    txt_code_comments.setVisibility(View.GONE);
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");
            }
            else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.upc_2015)))
            {
                catCount = 4;
                edt_plumbing.setEnabled(false);
                txt_upc.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString()))
                    txt_code_comments.setVisibility(View.VISIBLE);
                else
                    txt_code_comments.setVisibility(View.GONE);
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");
            }
            else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.umc_2015)))
            {
                catCount = 5;
                edt_plumbing.setEnabled(false);
                txt_umc.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString()))
                    txt_code_comments.setVisibility(View.VISIBLE);
                else
                    txt_code_comments.setVisibility(View.GONE);
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");
            }
            else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.imc_2018)))
            {
                catCount = 6;
                edt_plumbing.setEnabled(false);
                txt_imc.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString()))
                    txt_code_comments.setVisibility(View.VISIBLE);
                else
                    txt_code_comments.setVisibility(View.GONE);
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");
            }
            else if (formModel.getPlumbing().equalsIgnoreCase(getString(R.string.ipc_2018)))
            {
                catCount = 7;
                edt_plumbing.setEnabled(false);
                txt_ipc.setSelected(true);
                if (AppDelegate.isValidString(txt_code_comments.getText().toString()))
                    txt_code_comments.setVisibility(View.VISIBLE);
                else
                    txt_code_comments.setVisibility(View.GONE);
                btn_code_req.setVisibility(View.VISIBLE);
                edt_plumbing.setFloatingLabelText("");
            }
        }
        // Mirrors the saved passed status into both the toggle and img_passed_status, which
        // saveData later writes back.
        if (formModel.getPassed_status().equalsIgnoreCase("1"))
        {
            img_passed.setSelected(true);
            img_passed_status = 1;
        }
        else
        {
            img_passed.setSelected(false);
            img_passed_status = 0;
        }

        // With an image in slot 1, edt_val1 becomes 1 only if the save button text contains
        // lowercase "save", since contains is case-sensitive; it is also forced to 1 when frstImg
        // is already 1. Without an image, both become 1.
        if (Tags.formModel.getImage1() != null)
        {
            // This reads the button text before initView sets it to "Save", so it sees the text
            // the button had when the layout was inflated.
            if (btn_save.getText().toString().contains("save"))
                edt_val1 = 1;
            else
                edt_val1 = 0;

            if (frstImg == 1)
                edt_val1 = 1;

            AppDelegate.LogT("img 1 uri is " + Tags.formModel.getImage1() + " , " + Tags.formModel.getI_temp1() + " , " + Tags.formModel.getI_date1());
            AppDelegate.setImageFromGlide(getActivity(), Tags.formModel.getImage1(), image1);
            txt_date1.setText(Tags.formModel.getI_date1());
            txt_temp1.setText(Tags.formModel.getI_temp1());
            txtGps1.setVisibility(View.VISIBLE);

            // The GPS label is positioned in this pass too; the delayed repaint from onResume
            // later recolors it green or red.
            allignGPSTextToRight(getActualSize(rlImage1, Tags.formModel.getImage1()), rlImage1, txtGps1);
            if (exif2Loc(Tags.formModel.getImage1()) != null) {
                txtGps1.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            } else {
                txtGps1.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            }
        }
        else
        {
            // No image, so the slot is marked and later setValues calls keep edt_val1 at 1.
            edt_val1 = 1;
            frstImg = 1;
        }

        // Slot 2 uses the same rules, with edt_val2 and scdImg.
        if (Tags.formModel.getImage2() != null)
        {
            if (btn_save.getText().toString().contains("save"))
                edt_val2 = 1;
            else
                edt_val2 = 0;

            if (scdImg == 1)
                edt_val2 = 1;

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
        }
        else
        {
            edt_val2 = 1;
            scdImg = 1;
        }

        // Slot 3 uses the same rules, with edt_val3 and trdImg.
        if (Tags.formModel.getImage3() != null)
        {
            if (btn_save.getText().toString().contains("save"))
                edt_val3 = 1;
            else
                edt_val3 = 0;

            if (trdImg == 1)
                edt_val3 = 1;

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
        }
        else
        {
            edt_val3 = 1;
            trdImg = 1;
        }
        AppDelegate.LogT("set values at end " + edt_val1 + " , " + edt_val2 + " , " + edt_val3);
    }

    /**
     * Static helper that only logs and returns false for every key code, back included. The click
     * handlers call it before acting but ignore its result.
     */
    public static boolean onKeyDown(int keyCode)
    {
        AppDelegate.LogT("in key code");
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            AppDelegate.LogT("in key back");
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Opens the additional-photos screen with this fragment's list, passing
            // IS_FROM_FRAGMENT as 2.
            case R.id.btn_additional_photos:
                AppDelegate.hideKeyBoard(getActivity());
                Bundle bundleAddtional = new Bundle();
                bundleAddtional.putInt("IS_FROM_FRAGMENT", 2);
                bundleAddtional.putParcelableArrayList("ADDITIONAL_PHOTO_ARRAY", imageList);
                AppDelegate.showFragment(getActivity(), new AdditionalPhotoFragment(), R.id.container, bundleAddtional, AdditionalPhotoFragment.class.getSimpleName());
                break;
            case R.id.btn_cancel:

                // This button saves and then opens the signing screen. pdfLimit is 2000000000
                // unless Tags.IS_IN_APP is 1, in which case it drops to 2. For example, with
                // IS_IN_APP at 1 and a stored PDF_CREATION_COUNT of 2, 2 >= 2 holds, so the save
                // runs only if the activity's subscriptionCheck(true) returns true.
                int pdfLimit = 2000000000;
                if (Tags.IS_IN_APP == 1)
                    pdfLimit = 2;
                onKeyDown(KeyEvent.KEYCODE_BACK);

                if (prefs.getIntValue("PDF_CREATION_COUNT", 0) >= pdfLimit)
                {
                    if (((MainActivity) getActivity()).subscriptionCheck(true))
                    {
                        AppDelegate.disableButton(btn_cancel);
                        signemail = true;
                        saveData();
                    }
                }
                else
                {
                    AppDelegate.disableButton(btn_cancel);
                    signemail = true;
                    saveData();
                }

                break;

            // Plain save: with signemail false, a toast shows after the delay and two back-stack
            // entries are popped.
            case R.id.btn_save:
                signemail = false;
                onKeyDown(KeyEvent.KEYCODE_BACK);
                AppDelegate.disableButton(btn_save);
                saveData();
                break;

            // Opens the code-requirement screen for the current category, with CAT_POS and
            // IS_DUPLICATE 1 in its arguments. getTempImageData later shows the chosen values from
            // the duplicate code-requirement model in prefs.
            case R.id.btn_code_req:
                onKeyDown(KeyEvent.KEYCODE_BACK);
                Bundle bundle = new Bundle();
                bundle.putInt("CAT_POS", catCount);
                bundle.putInt("IS_DUPLICATE", 1);
                AppDelegate.showFragment(getActivity(), new CodeRequirementFragment(), R.id.container, bundle, CodeRequirementFragment.class.getSimpleName());
                break;

            // Toolbar save registered in onResume. It saves like btn_save, but only while an
            // activity is attached.
            case R.id.rl_save:
                signemail = false;
                onKeyDown(KeyEvent.KEYCODE_BACK);
                if (getActivity() != null)
                {
                    AppDelegate.disableButton(((MainActivity) getActivity()).rl_save);
                    saveData();
                }
                else
                {
                    AppDelegate.LogT("rl save get activity null");
                }

                break;

            // Toolbar cancel leaves without saving by popping one back-stack entry; an exception
            // there is only logged.
            case R.id.txt_cancel:
                AppDelegate.hideKeyBoard(getActivity());
                try
                {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                catch (Exception e)
                {
                    AppDelegate.LogE(e);
                }
                break;

            case R.id.img_passed:
                checkPassedStatus();
                break;

            // getCategoryValue also writes the selected category's fields into Tags.formModel. It
            // returns false, so the slot number is recorded in the shared model and the photo
            // picker opens.
            case R.id.image1:
                if (!getCategoryValue())
                {
                    select_image = 1;
                    Tags.formModel.select_img_val = select_image;
                    AppDelegate.LogT("in select img 1 " + select_image + " , " + Tags.formModel.select_img_val);
                    AppDelegate.showFragment(getActivity(), new PhotoPickerFragment(), PhotoPickerFragment.class.getSimpleName());
                }
                else
                    AppDelegate.showToast(getActivity(), "Please enter a custom process name");
                break;

            // Same as slot 1, for slot 2.
            case R.id.image2:
                if (!getCategoryValue())
                {
                    select_image = 2;
                    Tags.formModel.select_img_val = select_image;
                    AppDelegate.LogT("in select img 2 " + select_image + " , " + Tags.formModel.select_img_val);
                    AppDelegate.showFragment(getActivity(), new PhotoPickerFragment(), PhotoPickerFragment.class.getSimpleName());
                }
                else
                    AppDelegate.showToast(getActivity(), "Please enter a custom process name");
                break;

            // Same as slot 1, for slot 3.
            case R.id.image3:
                if (!getCategoryValue())
                {
                    select_image = 3;
                    Tags.formModel.select_img_val = select_image;
                    AppDelegate.LogT("in select img 3 " + select_image + " , " + Tags.formModel.select_img_val);
                    AppDelegate.showFragment(getActivity(), new PhotoPickerFragment(), PhotoPickerFragment.class.getSimpleName());
                }
                else
                    AppDelegate.showToast(getActivity(), "Please enter a custom process name");
                break;

            // Tapping a category label that is already selected only logs; otherwise
            // selectCategory switches the selection and reloads the code text. In both cases the
            // number goes into the model's cat_count and the label text into the display-only
            // category field.
            case R.id.txt_plumbing:
                catCount = 1;
                if (txt_plumbing.isSelected())
                    AppDelegate.LogT("plumbing is selected");
                else
                    selectCategory(1);

                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(txt_plumbing.getText().toString());
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_mechanical:
                catCount = 2;
                if (txt_mechanical.isSelected())
                    AppDelegate.LogT("mech is selected");
                else
                    selectCategory(2);

                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(txt_mechanical.getText().toString());
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_process:
                catCount = 3;
                if (txt_process.isSelected())
                    AppDelegate.LogT("mech is selected");
                else
                    selectCategory(3);

                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(txt_process.getText().toString());
                edt_plumbing.setFloatingLabelText("");
                break;

            // From UPC on, the field takes the string resource instead of the label's text;
            // setValues compares the saved value with those same resources.
            case R.id.txt_upc:
                catCount = 4;
                if (txt_upc.isSelected())
                    AppDelegate.LogT("mech is selected");
                else
                    selectCategory(4);

                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.upc_2015));
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_umc:
                catCount = 5;
                if (txt_umc.isSelected())
                    AppDelegate.LogT("mech is selected");
                else
                    selectCategory(5);

                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.umc_2015));
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_imc:
                catCount = 6;
                if (txt_imc.isSelected())
                    AppDelegate.LogT("mech is selected");
                else
                    selectCategory(6);

                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.imc_2018));
                edt_plumbing.setFloatingLabelText("");
                break;

            case R.id.txt_ipc:
                catCount = 7;
                if (txt_ipc.isSelected())
                    AppDelegate.LogT("mech is selected");
                else
                    selectCategory(7);

                Tags.formModel.cat_count = catCount;
                edt_plumbing.setEnabled(false);
                edt_plumbing.setText(getString(R.string.ipc_2018));
                edt_plumbing.setFloatingLabelText("");
                break;

        }

    }

    /**
     * Flips the passed toggle and keeps the view, img_passed_status and the model's passed status
     * in step: a selected toggle becomes 0 and cleared, otherwise it becomes 1 and selected.
     */
    private void checkPassedStatus()
    {
        if (img_passed.isSelected())
        {
            img_passed_status = 0;
            Tags.formModel.setPassed_status("" + img_passed_status);
            img_passed.setSelected(false);
        }
        else
        {
            img_passed_status = 1;
            Tags.formModel.setPassed_status("" + img_passed_status);
            img_passed.setSelected(true);
        }

        AppDelegate.LogT("in check passed status " + img_passed_status);
    }

    /**
     * Writes the screen into Tags.formModel, stores it through the database helper, exports, and
     * schedules navigation. getCategoryValue runs first and fills in plumbing, code comments and
     * color code from the selected category.
     */
    private void saveData()
    {
        AppDelegate.LogT("id in save data is " + Tags.formModel.getId() + " , " + Tags.formModel.getP_id() + " , " + projectModel.getPro_id());

        if (!getCategoryValue())
        {
            AppDelegate.LogT("code comments in save data " + Tags.formModel.getCode_comments());
            edt_customer.setCursorVisible(false);
            edt_location.setCursorVisible(false);
            edt_installer.setCursorVisible(false);
            edt_system_type.setCursorVisible(false);
            edt_plan.setCursorVisible(false);
            edt_spec.setCursorVisible(false);
            edt_plumbing.setCursorVisible(false);
            edt_comments.setCursorVisible(false);

            AppDelegate.LogT("get id " + Tags.formModel.getId());
            // An id of -1 marks a model with no database row yet; checkID 0 records this for the
            // read-back after saving.
            if (Tags.formModel.getId() == -1)
            {
                Tags.formModel.setId(-1);
                // A new form takes its project id and date from the PROJECT_NAME argument when
                // present; otherwise, as for a duplicate, it keeps the ones already in the model.
                if (bundle.getParcelable("PROJECT_NAME") != null && projectModel != null)
                {
                    Tags.formModel.setP_id(projectModel.getPro_id());
                    Tags.formModel.setPro_table_date(projectModel.getProject_date());
                    AppDelegate.LogT(" in insert form pid " + projectModel.getPro_id());
                }
                else
                {
                    Tags.formModel.setP_id(Tags.formModel.getP_id());
                    Tags.formModel.setPro_table_date(Tags.formModel.getPro_table_date());
                    AppDelegate.LogT(" in duplicate form pid " + Tags.formModel.getP_id());
                }

                // The form date is the text in the date label, which initView and setValues filled
                // with the current time.
                Tags.formModel.setDate(txt_current_date.getText().toString());
                checkID = 0;
                AppDelegate.LogT(" get id is 0 check id is " + checkID + " , " + Tags.formModel.getId() + " , " + projectModel.getPro_id());
            }
            else
            {
                Tags.formModel.setDate(txt_current_date.getText().toString().trim());
                checkID = 1;
                AppDelegate.LogT(" get id is not 0 check id is " + checkID + " , " + Tags.formModel.getId());
            }

            // The fields below are copied from the views, and each text is trimmed.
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
            Tags.formModel.setPassed_status("" + img_passed_status);
            // Every save resets the PDF status to 0 and clears the PDF name.
            Tags.formModel.pdf_status = 0;
            Tags.formModel.setPdfname("");
            ArrayList<AdditionalPhotoModel> array = new ArrayList<>();

            // Additional photos come from the prefs duplicate list when it is non-null and
            // non-empty, else from imageList. Entries without a valid photo path are dropped, so a
            // list of three with one empty path saves two.
            if (prefs.getDuplicateAdditionalImageList(getActivity()) != null && prefs.getDuplicateAdditionalImageList(getActivity()).size() > 0)
            {

                for (int i = 0; i < prefs.getDuplicateAdditionalImageList(getActivity()).size(); i++)
                {
                    if (AppDelegate.isValidString(prefs.getDuplicateAdditionalImageList(getActivity()).get(i).getPhotoPath()))
                        array.add(prefs.getDuplicateAdditionalImageList(getActivity()).get(i));
                }
            }
            else if (imageList != null && imageList.size() > 0)
            {
                for (int i = 0; i < imageList.size(); i++)
                {
                    if (AppDelegate.isValidString(imageList.get(i).getPhotoPath()))
                        array.add(imageList.get(i));
                }
            }

            // The list is serialized with Gson using the generic type token, parsed back as a
            // JsonArray, and stored in the model as that array's string form.
            Gson gson = new Gson();
            Type imageListType = new TypeToken<ArrayList<AdditionalPhotoModel>>()
            {
            }.getType();
            String json = gson.toJson(array, imageListType);
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            Tags.formModel.setAdditionalPhotoArray(jsonArray.toString());
            AppDelegate.LogT("img passed status is " + img_passed_status);

            /*Image 1 get*/
            if (Tags.formModel.getImage1() != null)
            {

                // A non-null finalImgUri1 from the photo picker means a new picture: its real path
                // is resolved and copied to a file named Image1 plus the current time, and the
                // copy's absolute path replaces the model's. If the copy comes back null, the old
                // path stays.
                if (PhotoPickerFragment.finalImgUri1 != null)
                {
                    AppDelegate.LogT(" final uri in new frag is " + PhotoPickerFragment.finalImgUri1);
                    AppDelegate.LogT(" get real path " + PhotoPickerFragment.finalImgUri1.getPath());
                    File file1 = new File(AppDelegate.getRealPathFromURI1(PhotoPickerFragment.finalImgUri1, getActivity()));
                    File copyFile = AppDelegate.getFile(file1, "Image1" + AppDelegate.getCurrentTime());
                    if (copyFile != null)
                        Tags.formModel.setImage1(copyFile.getAbsolutePath());
                }
                else
                {
                    AppDelegate.LogT("final uri is null");
                    Tags.formModel.setImage1(Tags.formModel.getImage1());
                }

                Tags.formModel.setI_date1(Tags.formModel.getI_date1());
                Tags.formModel.setI_temp1(Tags.formModel.getI_temp1());
                Tags.formModel.setNotes(Tags.formModel.getNotes());
                AppDelegate.LogT("save form img " + Tags.formModel.getI_date1() + " , " + Tags.formModel.getI_temp1());
            }
            else
            {
                AppDelegate.LogT(" save img 1 is null ");
            }

            /*Image 2 get*/
            if (Tags.formModel.getImage2() != null)
            {

                // Slot 2 copies a new picture the same way, into a file named Image2 plus the
                // current time.
                if (PhotoPickerFragment.finalImgUri2 != null)
                {
                    File file2 = new File(AppDelegate.getRealPathFromURI1(PhotoPickerFragment.finalImgUri2, getActivity()));
                    File copyFile2 = AppDelegate.getFile(file2, "Image2" + AppDelegate.getCurrentTime());
                    if (copyFile2 != null)
                        Tags.formModel.setImage2(copyFile2.getAbsolutePath());
                }
                else
                {
                    AppDelegate.LogT("final uri in 2 is null");
                    Tags.formModel.setImage2(Tags.formModel.getImage2());
                }

                Tags.formModel.setI_date2(Tags.formModel.getI_date2());
                Tags.formModel.setI_temp2(Tags.formModel.getI_temp2());
                Tags.formModel.setNotes2(Tags.formModel.getNotes2());
            }
            else
            {
                AppDelegate.LogT(" save img 2 is null ");
            }

            /*Image 3 get*/
            if (Tags.formModel.getImage3() != null)
            {
                // Slot 3 copies a new picture the same way, into a file named Image3 plus the
                // current time.
                if (PhotoPickerFragment.finalImgUri3 != null)
                {
                    File file3 = new File(AppDelegate.getRealPathFromURI1(PhotoPickerFragment.finalImgUri3, getActivity()));
                    File copyFile3 = AppDelegate.getFile(file3, "Image3" + AppDelegate.getCurrentTime());
                    if (copyFile3 != null)
                        Tags.formModel.setImage3(copyFile3.getAbsolutePath());
                }
                else
                {
                    AppDelegate.LogT("final uri in 3 is null");
                    Tags.formModel.setImage3(Tags.formModel.getImage3());
                }

                Tags.formModel.setI_date3(Tags.formModel.getI_date3());
                Tags.formModel.setI_temp3(Tags.formModel.getI_temp3());
                Tags.formModel.setNotes3(Tags.formModel.getNotes3());

            }

            AppDelegate.LogT(" save data project id is => " + Tags.formModel.getProject() + " , " + Tags.formModel.getPassed_status());
            // Hands the completed model to the database helper; a model with id -1 here is the
            // new-row case tracked by checkID 0.
            iu_dataBase.User_Operation(Tags.formModel);

            if (getActivity() != null)
                ((MainActivity) getActivity()).ExportSDCard();

            // A progress dialog stays up during the 500 ms wait before navigation; initView closes
            // any that is still showing when a view is built.
            AppDelegate.showProgressDialog(getActivity());
            AppDelegate.LogT("new form data is " + Tags.formModel.getId() + " , " + Tags.formModel.getP_id() + " , pro id " + projectModel.getPro_id());

            // The runnable reads signemail and checkID when it runs, not when it is posted.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (signemail)
                    {
                        Bundle bundle = new Bundle();
                        // A new row is read back as the row with the highest id and an edited one
                        // by its id; either is passed to Sign_Email_Fragment together with the
                        // project.
                        if (checkID == 0)
                        {
                            FormModel formModel = iu_dataBase.selectMaxIdData();
                            bundle.putParcelable("FORM_MODEL", formModel);
                            bundle.putParcelable("PROJECT_NAME", projectModel);

                        }
                        else
                        {
                            FormModel formModel = iu_dataBase.selectCertificateData(Tags.formModel.getId());
                            bundle.putParcelable("FORM_MODEL", formModel);
                            bundle.putParcelable("PROJECT_NAME", projectModel);
                        }

                        if (getActivity() != null)
                        {
                            AppDelegate.showFragment(getActivity(), new Sign_Email_Fragment(), R.id.container, bundle, Sign_Email_Fragment.class.getSimpleName());
                        }
                    }
                    else
                    {

                        try
                        {
                            AppDelegate.showToast(getActivity(), "Form saved successfully !");
                            // Two pops leave this screen and the entry beneath it. Any exception,
                            // for example from getActivity returning null after detaching, is
                            // logged.
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                        catch (Exception e)
                        {
                            AppDelegate.LogE(e);
                        }

                    }
                }

            }, 500);

            // Reads the newest row again only to log its id.
            if (checkID == 0)
            {
                FormModel formModel = iu_dataBase.selectMaxIdData();
                AppDelegate.LogT("in insert id is " + formModel.getId());
            }
            else if (checkID == 1)
            {
                AppDelegate.LogT("in update " + Tags.formModel.getId());
            }
        }
        else
            AppDelegate.showToast(getActivity(), "Please enter a custom process name");
    }

    /**
     * Finds the selected category label, records its text in categoryValue, and writes plumbing,
     * code comments and color code into Tags.formModel; with no label selected, it writes nothing.
     * It returns false in every case.
     */
    private boolean getCategoryValue()
    {
        if (txt_plumbing.isSelected())
        {
            categoryValue = txt_plumbing.getText().toString();
            Tags.formModel.setPlumbing(edt_plumbing.getText().toString().trim());
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        }
        else if (txt_mechanical.isSelected())
        {
            categoryValue = txt_mechanical.getText().toString();
            Tags.formModel.setPlumbing(edt_plumbing.getText().toString().trim());
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        }
        else if (txt_process.isSelected())
        {
            // Process stores empty code comments and an empty color code, so a process form keeps
            // no code requirement even when one is shown on screen.
            categoryValue = txt_process.getText().toString();
            Tags.formModel.setPlumbing(edt_plumbing.getText().toString().trim());
            Tags.formModel.setCode_comments("");
            Tags.formModel.setColor_code("");
        }
        else if (txt_upc.isSelected())
        {
            categoryValue = txt_upc.getText().toString();
            Tags.formModel.setPlumbing(edt_plumbing.getText().toString().trim());
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        }
        else if (txt_umc.isSelected())
        {
            categoryValue = txt_umc.getText().toString();
            Tags.formModel.setPlumbing(edt_plumbing.getText().toString().trim());
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        }
        else if (txt_imc.isSelected())
        {
            categoryValue = txt_imc.getText().toString();
            // IMC and IPC store the string resource directly rather than the category field's
            // text.
            Tags.formModel.setPlumbing(getString(R.string.imc_2018));
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        }
        else if (txt_ipc.isSelected())
        {
            categoryValue = txt_ipc.getText().toString();
            Tags.formModel.setPlumbing(getString(R.string.ipc_2018));
            Tags.formModel.setCode_comments(txt_code_comments.getText().toString());
            Tags.formModel.setColor_code(txt);
        }

        return false;
    }

    /**
     * Clears all seven labels, then for a count from 1 to 7 selects that label, sets catCount and
     * shows the model's saved color code only if the model's plumbing matches that category. Any
     * other count leaves every label cleared and catCount unchanged.
     */
    private void selectCategory(int count)
    {
        txt_plumbing.setSelected(false);
        txt_mechanical.setSelected(false);
        txt_process.setSelected(false);
        txt_upc.setSelected(false);
        txt_umc.setSelected(false);
        txt_imc.setSelected(false);
        txt_ipc.setSelected(false);
        switch (count)
        {
            case 1:
                catCount = 1;
                txt_plumbing.setSelected(true);
                btn_code_req.setVisibility(View.VISIBLE);

                // A match needs the model's plumbing to equal this label's text, ignoring case,
                // and a valid color code. For example, a mechanical form switched to plumbing
                // hides the code text and empties txt, so a save then stores an empty color code.
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_plumbing.getText().toString()) && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code()))
                {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();

                }
                else
                {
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

                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_mechanical.getText().toString()) && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code()))
                {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();
                }
                else
                {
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

                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_process.getText().toString()) && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code()))
                {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();

                }
                else
                {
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

                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_upc.getText().toString()) && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code()))
                {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();

                }
                else
                {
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

                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(txt_umc.getText().toString()) && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code()))
                {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();

                }
                else
                {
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

                // IMC compares with the string resource, which is the value that onClick and
                // getCategoryValue write for this category.
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(getString(R.string.imc_2018)) && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code()))
                {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();
                }
                else
                {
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

                // IPC also compares with its string resource rather than the label's text.
                if (Tags.formModel.getPlumbing() != null && Tags.formModel.getPlumbing().equalsIgnoreCase(getString(R.string.ipc_2018)) && Tags.formModel.getColor_code() != null && AppDelegate.isValidString(Tags.formModel.getColor_code()))
                {
                    txt_code_comments.setVisibility(View.VISIBLE);
                    txt_code_comments.setText(Html.fromHtml(Tags.formModel.getColor_code()));
                    txt=Tags.formModel.getColor_code();

                }
                else
                {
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
     * Reads the GPS latitude, the longitude and their N/S and E/W refs from the file's EXIF and
     * returns them as a Location. It returns null when the file cannot be read or when either
     * coordinate fails to parse.
     */
    public Location exif2Loc(String f) {
        String lat_s, lon_s;
        String lat_r, lon_r;
        // dms2Dbl returns 999 on failure, and the checks against 180 below turn that into a null
        // result.
        double lat = 999, lon = 999;

        final ExifInterface exif;
        try {
            exif = new ExifInterface(f);
            lat_s = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            lon_s = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            lat_r = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            lon_r = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
        } catch (IOException e) {
            return null;
        }

        if ((lat = dms2Dbl(lat_s)) > 180) {
            return null;
        }

        if ((lon = dms2Dbl(lon_s)) > 180) {
            return null;
        }

        // South and west refs make the value negative; for example, 33.5 with ref S becomes -33.5.
        if (lat_r.contains("S")) {
            lat = -lat;
        }

        if (lon_r.contains("W")) {
            lon = -lon;
        }

        // The provider name "exif" only labels the source of this Location.
        Location loc = new Location("exif");
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        return loc;
    }


    /**
     * Parses an EXIF rational triple of the form degrees,minutes,seconds, each written as
     * numerator/denominator, into decimal degrees as degrees + minutes/60 + seconds/3600. For
     * example, "37/1,46/1,3000/100" gives 37 + 46/60 + 30/3600 = 37.775.
     */
    double dms2Dbl(String str) {
        // Stays 999 when str is null or the degrees part fails. If a later part fails, the sum
        // reached so far is returned, for example the degrees alone.
        double ret = 999;
        try {
            /*split into degrees, minutes and seconds*/
            String[] m = str.split(",", 3);
            String[] div;

            /*get degrees*/
            div = m[0].split("/", 2);
            ret = new Double(div[0]) / new Double(div[1]);

            /*get minutes*/
            div = m[1].split("/", 2);
            ret += new Double(div[0]) / new Double(div[1]) / 60;

            /*get seconds*/
            div = m[2].split("/", 2);
            ret += new Double(div[0]) / new Double(div[1]) / 3600;

        } catch (Exception ignored) {
        }

        return ret;
    }

    /**
     * Returns the size the bitmap takes when scaled to fit inside the container with its aspect
     * ratio kept. The result is also left in actualWidth and actualHeight. Before the container is
     * laid out, its width and height are 0 and the result is (0,0); a file that does not decode
     * also gives (0,0), leaving the fields as they were.
     */
    private Point getActualSize(RelativeLayout img, String path) {

        // Container size before scaling; both values are 0 before layout, which makes the result
        // (0,0).
        int ivHeight = img.getHeight();
        int ivWidth = img.getWidth();

        BitmapFactory.Options o = new BitmapFactory.Options();
        // The whole file is decoded at full size only to read its width and height.
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap myBitmap = BitmapFactory.decodeFile(path, o);
        if (myBitmap == null) return new Point(0, 0);

        int bitmapHeight = myBitmap.getHeight();
        int bitmapWidth = myBitmap.getWidth();

        // Comparing the cross products ivHeight*bitmapWidth and ivWidth*bitmapHeight picks the
        // limiting side without dividing. For example, a 300x200 container and a 4000x3000 photo
        // give 800000 <= 900000, so height limits and the fit is 266x200 (200*4000/3000,
        // truncated).
        int ivHeightByBitmapWidth = ivHeight * bitmapWidth;
        int ivWidthByBitmapHeight = ivWidth * bitmapHeight;

        if (ivHeightByBitmapWidth <= ivWidthByBitmapHeight) {
            actualWidth = (ivHeight * bitmapWidth) / bitmapHeight;
            actualHeight = ivHeight;
        } else {
            // Width limits here; for example, a 200x300 container and a 4000x3000 photo fit as
            // 200x150.
            actualHeight = (ivWidth * bitmapHeight) / bitmapWidth;
            actualWidth = ivWidth;
        }

        return new Point(actualWidth, actualHeight);
    }

    /**
     * Places the GPS label at the top right of the fitted image inside its container, using the
     * fitted size p from getActualSize and the measured width of the text "GPS".
     */
    private void allignGPSTextToRight(Point p, RelativeLayout img, android.widget.TextView txtGPS) {
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        Paint paint = txtGPS.getPaint();

        int diff = 1;
        // When the fit is wider than tall, the top margin is half the container height minus half
        // the image height, plus convertPixelsToDp(6). The left margin is the container centre
        // plus half the image width, minus the text width, minus 6 more. For example, width 300, p
        // of 266x200 and a text width of 30 give 150 + 133 - 30 - 6 = 247.
        if (p.x > p.y) {
            diff = ((img.getHeight() / 2 - p.y / 2) + convertPixelsToDp(6, getActivity()));
            lparams.setMargins((img.getWidth() / 2
                    + (p.x / 2 - (int) paint.measureText("GPS")) - 6), diff, 0, 0);
        } else {
            // Otherwise the top margin is 1 px, and the left margin uses the same offset without
            // the extra 6.
            lparams.setMargins((img.getWidth() / 2
                    + (p.x / 2 - (int) paint.measureText("GPS"))), 1, 0, 0);
        }

        txtGPS.setLayoutParams(lparams);
    }

    /**
     * Divides px by the density scale densityDpi/160 and truncates; for example, 6 px at 480 dpi
     * gives 6 / 3 = 2, and at 160 dpi the value is unchanged.
     */
    public static int convertPixelsToDp(float px, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float dp = px / (density / DisplayMetrics.DENSITY_DEFAULT);
        return (int) dp;
    }

}
