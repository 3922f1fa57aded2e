/*
 * Offers the same four actions on one certificate record, using the same layout and the same setup
 * as OptionFormFragment. Access differs: edit and sign/email run without any subscription check,
 * while duplicate and delete are gated by an "EDIT_DELETE" counter in preferences. While the
 * counter is below 50, it is incremented and the action runs. From 50 on,
 * MainActivity.subscriptionCheck(false) must pass. Edit also increments the counter, and the
 * actions store 1, 2 and 5 under checkFormVal.
 */
package com.minonor.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.Button;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.database.IU_DataBase;
import com.minonor.models.FormModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;

import java.io.File;

public class OptionFromCertificateFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Static, so the last chosen action is highlighted again when the screen is rebuilt. Values 1
     * to 4 mean edit, duplicate, delete and sign/email.
     */
    public static int status;
    private Button btn_edit, btn_duplicate, btn_delete, btn_sign_email;
    private FormModel formModel, sendFormModel, duplicateFormModel;
    /**
     * Database key from the "ID" argument, used for every reload. It stays 0 without arguments.
     */
    private int id;
    private IU_DataBase iu_dataBase;
    private Handler handler;
    private Bundle bundle;
    private CECA_SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.options_pressure, container, false);
        prefs = new CECA_SharedPreferences(getActivity());
        prefs.clearTempCodeData();
        // Temporary preference data is cleared on each view creation, before any action runs.
        prefs.clearTempReviewDeta();
        formModel = new FormModel();
        sendFormModel = new FormModel();
        duplicateFormModel = new FormModel();
        // Without arguments, formModel stays an empty FormModel and id stays 0.
        bundle = getArguments();
        if (bundle != null) {
            formModel = bundle.getParcelable("FORM_MODEL");
            id = bundle.getInt("ID");

            AppDelegate.LogT("id in option is "+id);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Closes a progress dialog left open by a delayed duplicate or delete step.
        AppDelegate.hideProgressDialog(getActivity());
        ((MainActivity) getActivity()).txt_header.setText("Option");
        ((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).txt_header.setGravity(Gravity.CENTER);
        ((MainActivity) getActivity()).img_add.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_left.setClickable(true);
        // reset first, second and third image flags to 0
        NewFormPressureFragment.frstImg = 0;
        NewFormPressureFragment.scdImg = 0;
        NewFormPressureFragment.trdImg = 0;
        // reset values to -1 for the next form
        NewFormPressureFragment.edt_val1 = -1;
        NewFormPressureFragment.edt_val2 = -1;
        NewFormPressureFragment.edt_val3 = -1;
        // A Handler created here binds to the main looper, so its posted runnables can touch
        // views.
        handler = new Handler();
        iu_dataBase = new IU_DataBase(getActivity());
        btn_edit = view.findViewById(R.id.btn_edit);
        btn_duplicate = view.findViewById(R.id.btn_duplicate);
        btn_delete = view.findViewById(R.id.btn_delete);
        btn_sign_email = view.findViewById(R.id.btn_sign_email);
        btn_edit.setOnClickListener(this);
        btn_duplicate.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_sign_email.setOnClickListener(this);
        // Re-applies the static status, so a returning user sees the previously chosen button
        // selected.
        checkStatus(status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                status = 1;
                checkStatus(status);

                // When no value is stored, reads use 51 as the default.
                AppDelegate.LogT("edit btn in if "+prefs.getEditDeleteValue("EDIT_DELETE",51));
                // Edit is never blocked, but it still adds one to the counter that gates duplicate
                // and delete. For example, at 49 an edit makes it 50, and the next duplicate then
                // needs the subscription check.
                prefs.putEditDeleteValue("EDIT_DELETE", prefs.getEditDeleteValue("EDIT_DELETE", 51) + 1);

                // Edit stores 1 under checkFormVal and forwards the record freshly read by id.
                prefs.putIntValue("checkFormVal", 1);
                sendFormModel = iu_dataBase.selectCertificateData(id);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("FORM_MODEL", sendFormModel);
                AppDelegate.showFragment(getActivity(), new NewFormPressureFragment(), R.id.container, bundle2, NewFormPressureFragment.class.getSimpleName());
                break;

            case R.id.btn_duplicate:
                status = 2;
                checkStatus(status);
                // With the default of 51, an unset counter fails this test, so the subscription
                // check applies until a value below 50 is stored. For example, a stored 10 becomes
                // 11 and saveData runs at once.
                if(prefs.getEditDeleteValue("EDIT_DELETE",51)<50){
                    prefs.putEditDeleteValue("EDIT_DELETE", prefs.getEditDeleteValue("EDIT_DELETE", 51) + 1);
                    saveData();
                }
                else if (((MainActivity) getActivity()).subscriptionCheck(false)) {
                    saveData();
                }
                    break;

            case R.id.btn_delete:
                status = 3;
                checkStatus(status);
                // Same gate as duplicate: below 50 the counter is incremented and the confirmation
                // dialog opens.
                if(prefs.getEditDeleteValue("EDIT_DELETE",51)<50){
                    prefs.putEditDeleteValue("EDIT_DELETE", prefs.getEditDeleteValue("EDIT_DELETE", 51) + 1);
                    showDeleteAlert();
                }
               else if(prefs.getEditDeleteValue("EDIT_DELETE",51)>=50){
                    if (((MainActivity) getActivity()).subscriptionCheck(false)) {
                        showDeleteAlert();
                    }
                }
                break;

            case R.id.btn_sign_email:
                status = 4;
                checkStatus(status);
                // Sign/email needs no subscription and does not touch the counter. It stores 5 and
                // reloads the record by id.
                prefs.putIntValue("checkFormVal", 5);
                Bundle bundle = new Bundle();
                bundle.putParcelable("FORM_MODEL", iu_dataBase.selectCertificateData(id));
                AppDelegate.showFragment(getActivity(), new Sign_Email_Fragment(), R.id.container, bundle, Sign_Email_Fragment.class.getSimpleName());
                break;

        }
    }


    private void showDeleteAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to delete the Form");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String TrackingPath = Environment.getExternalStorageDirectory().toString();
                // Screenshots are kept in a hidden folder at the root of external storage.
                File createDirectryForScreenShot = new File(TrackingPath + "/.ceca_screenshots");
                // The screenshot is found by form id alone, e.g. id 12 gives
                // .ceca_screenshots/MinoNor_Screenshot12.jpg under external storage. Delete
                // takes the id from formModel, while the other actions use the separate ID
                // argument.
                String fileName1 = createDirectryForScreenShot + "/MinoNor_Screenshot" + formModel.getId() + ".jpg";
                AppDelegate.LogT("on click yes " + fileName1 + " , " + createDirectryForScreenShot + " id " + formModel.getId());
                if (createDirectryForScreenShot.exists()) {
                    if (createDirectryForScreenShot.isDirectory()) {
                        // A missing screenshot makes delete return false without an exception, and
                        // the database row is removed anyway.
                        boolean isDelete = new File(fileName1).delete();
                        AppDelegate.LogT(" image is deleted " + isDelete);
                    } else {
                        AppDelegate.LogT("not a directory ");
                    }
                } else {
                    AppDelegate.LogT("does not exists");
                }

                // The row is deleted by the id inside the argument model, not by the id field used
                // elsewhere.
                iu_dataBase.deleteForm(String.valueOf(formModel.getId()));
                ((MainActivity) getActivity()).ExportSDCard();
                // Shown for the one-second wait. Whichever screen's initView runs next hides it
                // again.
                AppDelegate.showProgressDialog(getActivity());
                dialog.dismiss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The toast is shown before the pop, and the pop is skipped when the
                        // fragment has already left its activity.
                        AppDelegate.showToast(getActivity(), "Form deleted successfully !");
                        if (getActivity() != null)
                            getActivity().getSupportFragmentManager().popBackStack();
                    }
                }, 1000);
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
     * Unselects all four buttons, then selects the one that matches status. Values outside 1 to 4
     * leave all unselected.
     */
    private void checkStatus(int status) {
        btn_edit.setSelected(false);
        btn_duplicate.setSelected(false);
        btn_delete.setSelected(false);
        btn_sign_email.setSelected(false);

        switch (status) {
            case 1:
                btn_edit.setSelected(true);
                break;
            case 2:
                btn_duplicate.setSelected(true);
                break;
            case 3:
                btn_delete.setSelected(true);
                break;
            case 4:
                btn_sign_email.setSelected(true);
                break;
        }
    }

    /**
     * Builds a duplicate from the record read by id. It copies the descriptive fields, stamps a
     * new date and sort date, and clears only the photo slots the source uses. After 500 ms it
     * opens DuplicateFormPressureFragment with the copy under "DUPLICATE_MODEL". It stores 2 under
     * checkFormVal.
     */
    private void saveData() {
        prefs.putIntValue("checkFormVal", 2);
        // This local variable shadows the field, so the copy comes from the database, not from the
        // arguments.
        FormModel formModel = iu_dataBase.selectCertificateData(id);
        duplicateFormModel.setPlumbing(formModel.getPlumbing());
        duplicateFormModel.setP_id(formModel.getP_id());
        duplicateFormModel.setPro_table_date(formModel.getPro_table_date());
        duplicateFormModel.setC_name(formModel.getC_name());
        duplicateFormModel.setLocation(formModel.getLocation());
        duplicateFormModel.setComment(formModel.getComment());
        // New timestamps keep the duplicate from sharing the source's date and sort position.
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

        // Debug log of the copied colour code.
        Log.d("Color_code","formModel.getColor_code() : "+formModel.getColor_code());
        // A source with only image1 gets image1 set to null and i_date1, i_temp1 and notes set to
        // "". The other two slots keep the values of a newly built FormModel.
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
        AppDelegate.showProgressDialog(getActivity());
        // The short delay lets the progress dialog appear before the fragment switch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putParcelable("DUPLICATE_MODEL", duplicateFormModel);
                AppDelegate.showFragment(getActivity(), new DuplicateFormPressureFragment(), R.id.container, bundle, DuplicateFormPressureFragment.class.getSimpleName());
            }
        }, 500);

    }

}
