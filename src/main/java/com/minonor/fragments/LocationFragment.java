/*
 * Shows the locations stored for one project, which arrives in the fragment arguments under
 * "PROJECT_NAME", and lets the user add, rename and delete them or open one in
 * CertificationListFragment. Rows come from IU_DataBase through FetchAllLocationList and are kept
 * in locationArrayList, which backs a LocationAdapter. The adapter reports row actions back
 * through locationInterface as "click", "edit" or "delete" strings. Each create, rename or delete
 * writes to the database and then calls MainActivity.ExportSDCard. Header controls on MainActivity
 * are set up in initView and onResume, and mHandler must exist before either dialog is used.
 */
package com.minonor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import carbon.widget.Button;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.adapter.LocationAdapter;
import com.minonor.application_class.AppDelegate;
import com.minonor.database.IU_DataBase;
import com.minonor.interfaces.LocationInterface;
import com.minonor.models.LocationModel;
import com.minonor.models.ProjectModel;

import java.util.ArrayList;

/**
 * Serves as the click listener for the header add and back buttons and for the create button, and
 * as the LocationInterface that each LocationAdapter built here calls back into.
 */
public class LocationFragment extends Fragment implements View.OnClickListener, LocationInterface {
    private TextView txt_no_project;
    private ListView list_projects;
    /**
     * Each field holds the last dialog opened of its kind, so that createLocation and
     * updateLocation can dismiss it after saving.
     */
    private Dialog createLocationDialog, locationDialog;
    /**
     * Belongs to whichever dialog was opened last, because both dialogs assign it. Both
     * createLocation and updateLocation read the name from it.
     */
    private EditText edt_project_name;
    private Button btn_create;
    private LocationAdapter locationAdapter;
    /**
     * Backs the adapter. It is refilled in place in createLocation, but it is given a new list
     * object in updateLocation, in the item click and in locationInterface. The adapter keeps
     * whatever list it was constructed with.
     */
    private ArrayList<LocationModel> locationArrayList;
    /**
     * Shared between the delayed keyboard-hiding runnables and the message codes handled in
     * setHandler.
     */
    private Handler mHandler;
    private ProjectModel projectModel;
    private Bundle bundle;
    private IU_DataBase iu_dataBase;
    private TextView txt_project;
    /**
     * The same listener instance is passed to every LocationAdapter created in this class.
     */
    private View.OnClickListener deleteClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // setHandler runs before any dialog can be opened, because createLocation and updateLocation
        // post to mHandler.
        View view = inflater.inflate(R.layout.location_page, container, false);
        setHandler();
        initView(view);
        return view;
    }

    private void initView(View view) {

        ((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).txt_header.setGravity(Gravity.CENTER);
        ((MainActivity) getActivity()).txt_header.setText(R.string.Location);
        ((MainActivity) getActivity()).img_add.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).img_add.setOnClickListener(this);

        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_left.setClickable(true);

        ( (MainActivity) getActivity()).img_add.setText(getResources().getString(R.string.New_Loc));

        bundle = getArguments();
        // The arguments must hold a ProjectModel under "PROJECT_NAME". If the bundle or the value
        // is null, the next line throws a NullPointerException.
        projectModel = bundle.getParcelable("PROJECT_NAME");
        AppDelegate.LogT("project id " + projectModel.getPro_id());

        // Sets the static CertificationListFragment.c_count to 1 each time this view is built.
        CertificationListFragment.c_count = 1;

        iu_dataBase = new IU_DataBase(getActivity());
        locationArrayList = new ArrayList<>();
        txt_no_project = view.findViewById(R.id.txt_no_project);
        list_projects = view.findViewById(R.id.list_projects);
        txt_project = view.findViewById(R.id.txt_project);
        txt_project.setText(projectModel.getPro_name());
        deleteClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the clicked view's tag to be an Integer index into locationArrayList.
                // This listener only logs that index.
                int pos = (Integer) v.getTag();
                AppDelegate.LogT("pos in click delete " + locationArrayList.get(pos).getLocTableID());
            }
        };
        // The result of each FetchAllLocationList call in this class is used only at its own call
        // site. Nothing is cached, so every check and copy below fetches again with the same
        // project id and name.
        AppDelegate.LogT("total location of proj : " + iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name()).size());

        // Rows are copied only when the fetch returns a non-empty list. Otherwise locationArrayList
        // stays empty and the empty-state text is shown below.
        if ((iu_dataBase.FetchAllLocationList(projectModel.getPro_id(),projectModel.getPro_name()) != null) && (iu_dataBase.FetchAllLocationList(projectModel.getPro_id(),projectModel.getPro_name()).size() > 0)) {
            locationArrayList.addAll(iu_dataBase.FetchAllLocationList(projectModel.getPro_id(),projectModel.getPro_name()));
            AppDelegate.LogT("project fragment array size is " + locationArrayList.size());
        }

        if (locationArrayList.size() > 0) {
            txt_no_project.setVisibility(View.GONE);
            txt_project.setVisibility(View.VISIBLE);
        } else {
            txt_no_project.setVisibility(View.VISIBLE);
            txt_project.setVisibility(View.GONE);
            AppDelegate.LogT(" project fragment size is null ");
        }
        // The adapter gets this fragment as its LocationInterface, together with deleteClick and
        // the project's planGridProID.
        locationAdapter = new LocationAdapter(getActivity(), locationArrayList, this, deleteClick,projectModel.planGridProID);
        list_projects.setAdapter(locationAdapter);
        // Reloads the locations, then opens CertificationListFragment in R.id.container. The
        // tapped location and the project are passed under "LOCATION_MODEL" and "PROJECT_NAME".
        list_projects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name()) != null && iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name()).size() > 0) {
                    // If the fetch is null or empty, locationArrayList keeps its previous contents
                    // and the get below uses those.
                    locationArrayList = iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name());
                    AppDelegate.LogT("project fragment array size is " + locationArrayList.size());
                } else {
                    AppDelegate.LogT(" project fragment size is null ");
                }

                Bundle extra = new Bundle();
                // position must be a valid index in locationArrayList as it stands after the reload
                // above.
                LocationModel model = locationArrayList.get(position);
                extra.putParcelable("PROJECT_NAME", projectModel);
                extra.putParcelable("LOCATION_MODEL", model);
                // The returned list is discarded; the next line fetches it again only to log its
                // size.
                iu_dataBase.FetchAllCertificationList(projectModel.getPro_id(), model.getLocTableID());
                AppDelegate.LogT("fetch size in project frag is " + iu_dataBase.FetchAllCertificationList(projectModel.getPro_id(), model.getLocTableID()).size());

                AppDelegate.LogT(" project model id " + model.getLocTableID() + " , " + model.getLoc_name());
                // The class's simple name is the tag the fragment is shown under.
                AppDelegate.showFragment(getActivity(), new CertificationListFragment(), R.id.container, extra, CertificationListFragment.class.getSimpleName());
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).img_left.setOnClickListener(this);
        // This local Handler shadows the mHandler field. It only delays the keyboard hide by 30 ms
        // after resume.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                View view = getActivity().getWindow().getDecorView().getRootView();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, 30);
    }
    /**
     * Message codes: 10 shows the progress dialog, 11 hides it, and 1 refreshes the list from
     * locationAdapter.
     */
    private void setHandler() {
        // dispatchMessage also receives the runnables posted with postDelayed. Those messages have
        // what 0, so they match none of the codes below and only run through
        // super.dispatchMessage.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == 10) {
                    AppDelegate.showProgressDialog(getActivity());
                } else if (msg.what == 11) {
                    AppDelegate.hideProgressDialog(getActivity());
                } else if (msg.what == 1) {
                    // This notifies locationAdapter as it stands when the message is handled, not
                    // when it was sent.
                    locationAdapter.notifyDataSetChanged();
                    list_projects.invalidate();
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        // The switch routes three views by id: the create button of the add dialog, the header add
        // button and the header back button.
        switch (view.getId()) {
            case R.id.btn_create:
                // The create path only runs if the add dialog has been opened and the trimmed name
                // passes AppDelegate.isValidString. Otherwise the toast is shown and nothing is
                // stored.
                if (edt_project_name != null && AppDelegate.isValidString(edt_project_name.getText().toString().trim())) {

                    createLocation();

                    AppDelegate.hideKeyBoard(getActivity());
                    // A second 50 ms keyboard hide, on top of the one createLocation has already
                    // scheduled.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            View view = getActivity().getWindow().getDecorView().getRootView();
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }, 50);


                } else {
                    AppDelegate.showToast(getActivity(), "Please enter a Gauge/ Equip location name.");
                }
                break;

            case R.id.img_add:
                openCreateLocationDialog();
                break;

            case R.id.img_left:
                getActivity().onBackPressed();
                break;


        }
    }

    /**
     * Builds a LocationModel from the typed name and the current project, and shows it at once. It
     * then writes the model through UserLocationOperation, refills locationArrayList from the
     * database and installs a new adapter over it.
     */
    private void createLocation() {
        AppDelegate.hideKeyBoard(getActivity());
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                View view = getActivity().getWindow().getDecorView().getRootView();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


            }
        }, 50);

        LocationModel locationmodel = new LocationModel();
        locationmodel.setLoc_date(AppDelegate.insertRowDate());
        // The two substrings rebuild the same trimmed text; for example, "bay 3" becomes "b" + "ay
        // 3" = "bay 3". The text must have at least one character, or substring(0, 1) throws
        // StringIndexOutOfBoundsException.
        locationmodel.setLoc_name(edt_project_name.getText().toString().trim().substring(0, 1) + edt_project_name.getText().toString().trim().substring(1));
        locationmodel.setLoc_project_id(projectModel.getPro_id());
        locationmodel.setLoc_project_name(projectModel.getPro_name());

        // This in-memory row is only shown until the clear below replaces the list contents with
        // the rows read back from the database.
        locationArrayList.add(locationmodel);
        txt_no_project.setVisibility(View.GONE);
        txt_project.setVisibility(View.VISIBLE);
        // The handler processes this after the method returns. It therefore notifies whichever
        // adapter locationAdapter holds by then.
        mHandler.sendEmptyMessage(1);
        if (createLocationDialog != null)
            createLocationDialog.dismiss();

        // The same call stores renamed models in updateLocation.
        iu_dataBase.UserLocationOperation(locationmodel);

        // clear and addAll keep the same list object, so the previous adapter's list is refilled
        // too before the new adapter replaces it.
        locationArrayList.clear();
        locationArrayList.addAll(iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name()));
        ((MainActivity) getActivity()).ExportSDCard();

        locationAdapter = new LocationAdapter(getActivity(), locationArrayList, this, deleteClick,projectModel.planGridProID);

        for (int i = 0; i < locationArrayList.size(); i++) {
            AppDelegate.LogT("al_ProjectList project id is: 1  "
                    + locationArrayList.get(i).getLocTableID());

        }
        list_projects.setAdapter(locationAdapter);
        // This fetch is used only for the log lines below.
        ArrayList<LocationModel> al_LocationList = iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name());
        if (al_LocationList.size() > 0) {
            for (int i = 0; i < al_LocationList.size(); i++) {
                AppDelegate.LogT("al_ProjectList project id is: "
                        + al_LocationList.get(i).getLocTableID());

            }
        }

    }

    /**
     * Opens a full-screen light-themed dialog with a transparent window background. With
     * SOFT_INPUT_ADJUST_PAN, the window pans rather than resizes when the keyboard opens. The
     * create button is routed to this fragment's onClick under R.id.btn_create.
     */
    private void openCreateLocationDialog() {
        createLocationDialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        createLocationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createLocationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        createLocationDialog.setContentView(R.layout.dialog_add_location);
        createLocationDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        createLocationDialog.setCancelable(true);
        createLocationDialog.show();
        edt_project_name = createLocationDialog.findViewById(R.id.edt_project_name);
        // The font asset path comes from the string resource font_regular and is loaded again on
        // every open.
        edt_project_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        btn_create = createLocationDialog.findViewById(R.id.btn_create);
        btn_create.setOnClickListener(this);
    }

    /**
     * Reuses the add-location layout with the current name filled in and the button relabelled
     * "Update". The button gets its own listener, so it calls updateLocation instead of
     * createLocation.
     */
    private void openLocationDialog(final LocationModel model) {
        locationDialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        locationDialog.setContentView(R.layout.dialog_add_location);
        locationDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        locationDialog.setCancelable(true);
        locationDialog.show();
        edt_project_name = locationDialog.findViewById(R.id.edt_project_name);
        edt_project_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_project_name.setText(model.getLoc_name());
        // Puts the cursor after the prefilled name.
        edt_project_name.setSelection(edt_project_name.getText().toString().length());
        // Uses the same view id as the create button, but its own listener means onClick's
        // R.id.btn_create case never sees it.
        Button btn_update = locationDialog.findViewById(R.id.btn_create);
        btn_update.setText("Update");
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_project_name != null && AppDelegate.isValidString(edt_project_name.getText().toString().trim())) {

                    updateLocation(model);

                    AppDelegate.hideKeyBoard(getActivity());
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            View view = getActivity().getWindow().getDecorView().getRootView();
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }, 50);

                } else {
                    AppDelegate.showToast(getActivity(), "Please enter a Gauge/ Equip. location name.");
                }
            }
        });

    }

    /**
     * Compares the trimmed text with the model's stored name. A different name is written into the
     * model and stored through UserLocationOperation. The list is then reloaded from the database
     * and shown through a new adapter.
     */
    private void updateLocation(LocationModel model) {
        AppDelegate.hideKeyBoard(getActivity());
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                View view = getActivity().getWindow().getDecorView().getRootView();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, 50);
        // An unchanged name only closes the dialog; a change of letter case alone is saved.
        if (edt_project_name.getText().toString().trim().equals(model.getLoc_name())) {
            if (locationDialog != null) {
                locationDialog.dismiss();
            }
        } else {
            ArrayList<LocationModel> arrayList = iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name());

            // Only chooses which log line to write. A model whose LocTableID is 0 logs "in
            // insert", and every other model logs "in update".
            if (locationArrayList != null && model.getLocTableID() == 0) {
                AppDelegate.LogT("in insert");
            } else {
                AppDelegate.LogT("in update");
            }

            // Rebuilds the same trimmed text, as in createLocation, and needs at least one
            // character.
            model.setLoc_name(edt_project_name.getText().toString().trim().substring(0, 1) + edt_project_name.getText().toString().trim().substring(1));
            // The project id and name are set again from projectModel before saving.
            model.setLoc_project_id(projectModel.getPro_id());
            model.setLoc_project_name(projectModel.getPro_name());
            txt_no_project.setVisibility(View.GONE);
            txt_project.setVisibility(View.VISIBLE);

            if (locationDialog != null) {
                locationDialog.dismiss();
            }

            iu_dataBase.UserLocationOperation(model);

            ArrayList<LocationModel> arrayList1 = iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name());
            // Empties the old list object, which the adapter still shown at this point references,
            // before the field is given a new list.
            locationArrayList.clear();

            // locationArrayList now points at a new list object, so the old adapter no longer
            // shares it. That is why a fresh adapter is built and set below.
            locationArrayList = iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name());
            ((MainActivity) getActivity()).ExportSDCard();
            locationAdapter = new LocationAdapter(getActivity(), locationArrayList, this, deleteClick,projectModel.planGridProID);
            for (int i = 0; i < locationArrayList.size(); i++) {
                AppDelegate.LogT("al_ProjectList project id is: " + locationArrayList.get(i).getLocTableID());
            }

            list_projects.setAdapter(locationAdapter);
            AppDelegate.LogT("notify after export");

        }

    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside it or by
     * pressing back. The id argument only appears in a log line.
     */
    private void showDeleteAlert(final LocationModel model, final int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to remove this location? This operation cannot be undone.");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ArrayList.remove(Object) drops the first element that equals the model. If no
                // element matches, the list is unchanged, but the database row below is still
                // deleted by its LocTableID.
                locationArrayList.remove(model);
                locationAdapter.notifyDataSetChanged();
                list_projects.invalidate();
                AppDelegate.LogT("delete pos => " + model.getLocTableID() + " , " + id);

                iu_dataBase.deleteLocation(model.getLocTableID());
                ((MainActivity) getActivity()).ExportSDCard();


                // Shows the empty-state text when the last location has been removed, and the
                // project title otherwise.
                if (locationArrayList.size() > 0) {
                    txt_no_project.setVisibility(View.GONE);
                    txt_project.setVisibility(View.VISIBLE);
                } else {
                    txt_no_project.setVisibility(View.VISIBLE);
                    txt_project.setVisibility(View.GONE);
                }

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining changes no data; the adapter is only refreshed.
                locationAdapter.notifyDataSetChanged();
                list_projects.invalidate();
            }
        });
        builder.show();
    }

    @Override
    public void locationInterface(String what, int pos, LocationModel model) {
        AppDelegate.LogT("id in interface " + pos + " , " + model.getLocTableID());
        // The matching is by substring and in this order, so an action string containing both
        // "click" and "edit" is treated as a click. Strings matching none of the three are
        // ignored.
        if (what.contains("click")) {
            // Reloads locationArrayList from the database as the item click does. The model passed
            // in is still the one forwarded.
            if (iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name()) != null && iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name()).size() > 0) {
                locationArrayList = iu_dataBase.FetchAllLocationList(projectModel.getPro_id(), projectModel.getPro_name());
                AppDelegate.LogT("project fragment array size is " + locationArrayList.size());
            } else {
                AppDelegate.LogT(" project fragment size is null ");
            }

            Bundle extra = new Bundle();
            extra.putParcelable("PROJECT_NAME", projectModel);
            extra.putParcelable("LOCATION_MODEL", model);
            iu_dataBase.FetchAllCertificationList(projectModel.getPro_id(), model.getLocTableID());
            AppDelegate.LogT("project id is: "+projectModel.getPro_id() +"fetch size in project frag is " + iu_dataBase.FetchAllCertificationList(projectModel.getPro_id(), model.getLocTableID()).size());

            AppDelegate.LogT(" project model id " + model.getLocTableID() + " , " + model.getLoc_name());
            // Opens the certification list in the same way the list item click does.
            AppDelegate.showFragment(getActivity(), new CertificationListFragment(), R.id.container, extra, CertificationListFragment.class.getSimpleName());
        } else if (what.contains("edit")) {
            openLocationDialog(model);
        } else if (what.contains("delete")) {
            showDeleteAlert(model, pos);
        }
    }
}
