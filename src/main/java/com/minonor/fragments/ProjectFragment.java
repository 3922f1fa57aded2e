/*
 * Shows the stored projects in a list and keeps that list in step with the database. Each add,
 * rename or delete writes through IU_DataBase, calls MainActivity.ExportSDCard, then reloads the
 * list. The new-project dialog can fetch PlanGrid projects with a stored token, or first sign in
 * through WebviewActivity when none is stored. The uid chosen in ProjectSelectDialoge waits in
 * planGridProID until Create saves it with the new project. onResume sets MainActivity's header
 * bar each time this screen comes back to the front.
 */
package com.minonor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import carbon.widget.Button;
import carbon.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.activities.WebviewActivity;
import com.minonor.adapter.ProjectAdapter;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Config;
import com.minonor.constants.MyVolleyHelper;
import com.minonor.database.IU_DataBase;
import com.minonor.interfaces.AlertInterface;
import com.minonor.interfaces.ProjectInterface;
import com.minonor.models.ProjectListModel;
import com.minonor.models.ProjectModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the projects and handles adding, renaming, deleting and opening them. Row events come from
 * ProjectAdapter through ProjectInterface as "edit", "click" or "delete". A new project can be
 * linked to a PlanGrid project (ProjectSelectDialoge answers through AlertInterface).
 */
public class ProjectFragment extends Fragment implements View.OnClickListener, ProjectInterface, AlertInterface {
    /**
     * MainActivity starts the sign-in, so it must forward results with this code to this
     * fragment's onActivityResult.
     */
    private static final int REQUEST_PLANGRID_SIGN_IN = 7001;
    private TextView txt_no_project;
    private ListView list_projects;
    private Dialog projectDialog;
    private EditText edt_project_name;
    /**
     * The list the adapter shows. Row positions coming through ProjectInterface index into it, so
     * it is replaced together with the adapter in loadProjects.
     */
    private ArrayList<ProjectModel> projectArrayList = new ArrayList<>();
    private IU_DataBase iu_dataBase;
    /**
     * PlanGrid uid for a project being created, where "0" means not linked. It is reset each time
     * the new-project dialog opens.
     */
    private String planGridProID = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_page, container, false);
        iu_dataBase = new IU_DataBase(getActivity());
        txt_no_project = view.findViewById(R.id.txt_no_project);
        list_projects = view.findViewById(R.id.list_projects);
        view.findViewById(R.id.txt_project).setVisibility(View.GONE);
        loadProjects();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity's header views are set on every resume, so this screen's title and buttons
        // return after another fragment changed them.
        MainActivity activity = (MainActivity) getActivity();
        activity.img_left.setVisibility(View.VISIBLE);
        activity.img_left.setClickable(true);
        activity.img_left.setOnClickListener(this);
        activity.txt_header.setGravity(Gravity.CENTER);
        activity.txt_header.setText("Projects");
        activity.txt_save.setVisibility(View.GONE);
        activity.txt_cancel.setVisibility(View.GONE);
        activity.img_add.setVisibility(View.VISIBLE);
        activity.img_add.setText("New Project");
        activity.img_add.setOnClickListener(this);
    }

    private void loadProjects() {
        projectArrayList = iu_dataBase.FetchAllProjectList();
        // The empty-state text shows only when the database returns no projects.
        txt_no_project.setVisibility(projectArrayList.size() > 0 ? View.GONE : View.VISIBLE);
        // A new adapter is made on each load and bound to the freshly fetched list, with this
        // fragment receiving its row events.
        list_projects.setAdapter(new ProjectAdapter(getActivity(), projectArrayList, this, null));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                openProjectDialog(null);
                break;
            case R.id.img_left:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * The add-location dialog serves both adding (model null) and renaming a project.
     */
    private void openProjectDialog(final ProjectModel model) {
        // A new Dialog is made on every call; projectDialog and edt_project_name always point at
        // the latest one, which the Create handler reads.
        projectDialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        projectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        projectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        projectDialog.setContentView(R.layout.dialog_add_location);
        projectDialog.setCancelable(true);
        projectDialog.show();
        edt_project_name = projectDialog.findViewById(R.id.edt_project_name);
        edt_project_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        edt_project_name.setHint("Project name");
        Button btn_create = projectDialog.findViewById(R.id.btn_create);
        if (model != null) {
            edt_project_name.setText(model.getPro_name());
            edt_project_name.setSelection(edt_project_name.getText().length());
            btn_create.setText("Update");
        }
        // Only a new project can be linked to PlanGrid; a rename never calls setPlanGridProID, so
        // the project's existing link stays.
        if (model == null) {
            showPlanGridLink();
        }
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edt_project_name.getText().toString().trim();
                if (!AppDelegate.isValidString(name)) {
                    AppDelegate.showToast(getActivity(), "Please enter a project name.");
                    return;
                }
                AppDelegate.hideKeyBoard(getActivity());
                projectDialog.dismiss();
                // Renaming to the same name changes nothing, so there is no database write, export
                // or reload.
                if (model != null && name.equals(model.getPro_name())) {
                    return;
                }
                // A rename edits the row's own model in place. A new model also gets the
                // insertRowDate sort key and the PlanGrid uid picked so far.
                ProjectModel project = model != null ? model : new ProjectModel();
                project.setPro_name(name);
                if (model == null) {
                    project.setProject_date(AppDelegate.insertRowDate());
                    project.setPlanGridProID(planGridProID);
                }
                iu_dataBase.UserProjectOperation(project);
                ((MainActivity) getActivity()).ExportSDCard();
                // The list is reloaded after the write, so rows and positions match the database
                // again.
                loadProjects();
            }
        });
    }

    private void showDeleteAlert(final int pro_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to remove this project? This operation cannot be undone.");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The row is deleted by project id, not by its list position.
                iu_dataBase.deleteRow(pro_id);
                ((MainActivity) getActivity()).ExportSDCard();
                loadProjects();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // No also reloads, which refreshes the list even though nothing changed.
                loadProjects();
            }
        });
        builder.show();
    }

    @Override
    public void projectInterface(String what, int pro_id, int position) {
        // position is valid for projectArrayList because the adapter was built from this same list
        // in loadProjects.
        ProjectModel model = projectArrayList.get(position);
        if (what.equals("click")) {
            Bundle extra = new Bundle();
            extra.putParcelable("PROJECT_NAME", model);
            // Opens LocationFragment with the project as the PROJECT_NAME argument, on a
            // back-stack entry named after that class.
            AppDelegate.showFragment(getActivity(), new LocationFragment(), R.id.container, extra, LocationFragment.class.getSimpleName());
        } else if (what.equals("edit")) {
            openProjectDialog(model);
        } else if (what.equals("delete")) {
            showDeleteAlert(pro_id);
        }
    }

    /**
     * The new-project dialog's PlanGrid button: signs in when no token is stored, else lists the
     * PlanGrid projects; the chosen project's uid is saved with the new project on Create.
     */
    private void showPlanGridLink() {
        planGridProID = "0";
        Button btn_plangrid_link = projectDialog.findViewById(R.id.btn_plangrid_link);
        btn_plangrid_link.setVisibility(View.VISIBLE);
        btn_plangrid_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = new CECA_SharedPreferences(getActivity()).getTokenStringValue();
                // An empty stored token means the user must sign in first; otherwise the fetch
                // goes ahead directly.
                if (token.length() == 0) {
                    // MainActivity forwards the result to this fragment with this request code.
                    getActivity().startActivityForResult(new Intent(getActivity(), WebviewActivity.class), REQUEST_PLANGRID_SIGN_IN);
                } else {
                    fetchPlanGridProjects(token);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-in is handled. The token is stored before the fetch, so the next
        // press of the button skips sign-in.
        if (requestCode == REQUEST_PLANGRID_SIGN_IN && resultCode == Activity.RESULT_OK) {
            // The result carries either a "token" or an "error" extra; the error is shown as a
            // toast.
            String token = data.getStringExtra("token");
            if (token != null) {
                new CECA_SharedPreferences(getActivity()).putTokenStringValue(token);
                fetchPlanGridProjects(token);
            } else {
                AppDelegate.showToast(getActivity(), data.getStringExtra("error"));
            }
        }
    }

    private void fetchPlanGridProjects(final String token) {
        AppDelegate.showProgressDialog(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Config.planGridUrl() + "/projects", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The progress dialog is dismissed on both success and error.
                        AppDelegate.hideProgressDialog(getActivity());
                        // Gson parses the response into ProjectListModel, then its data is turned
                        // back into JSON to pass to the dialog as text.
                        ProjectListModel list = new Gson().fromJson(response.toString(), ProjectListModel.class);
                        ProjectSelectDialoge dialoge = ProjectSelectDialoge.newInstance(new Gson().toJson(list.getData()));
                        // This fragment is set as the target so the dialog can reach it;
                        // alertInterface then stores the chosen uid.
                        dialoge.setTargetFragment(ProjectFragment.this, 0);
                        dialoge.show(getFragmentManager(), ProjectSelectDialoge.TAG);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppDelegate.hideProgressDialog(getActivity());
                AppDelegate.showToast(getActivity(), "PlanGrid projects could not be loaded.");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/vnd.plangrid+json; version=1");
                // The token is sent as HTTP Basic credentials. NO_WRAP keeps the Base64 text free
                // of line breaks, which would break the header.
                headers.put("Authorization", "Basic " + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };
        // Goes through the app-wide queue, which is built on the application context.
        MyVolleyHelper.getIntance(getActivity()).addRequestToQueue(request);
    }

    @Override
    public void alertInterface(String uid) {
        // This only stores the uid. It is saved with the project on Create, and reopening the
        // dialog starts from "0" again.
        planGridProID = uid;
    }
}
