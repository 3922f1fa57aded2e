/*
 * Shows a centered, title-less dialog that lists projects from a JSON string handed to
 * newInstance, and reports the picked project's uid back to the fragment that opened it.
 * onCreateDialog builds the window, then initClasses and initViews parse the "list" argument with
 * Gson into ProjectItem objects and bind them to a RecyclerView through ProjectSelectAdapter,
 * which gets this fragment as its click listener. A click on a row whose id is listProject reads
 * the row position from the view tag, passes that item's uid to the target fragment cast to
 * AlertInterface, and dismisses the dialog. The caller needs to set a target fragment that
 * implements AlertInterface, or the click fails.
 */
package com.minonor.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.minonor.R;
import com.minonor.adapter.ProjectSelectAdapter;
import com.minonor.interfaces.AlertInterface;
import com.minonor.models.ProjectItem;
import com.minonor.models.ProjectListModel;
import com.minonor.widgets.SimpleDividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProjectSelectDialoge extends DialogFragment implements View.OnClickListener {

    private LinearLayoutManager layoutManager;
    public static String TAG = ProjectSelectDialoge.class.getName();
    /**
     * Kept as a field so initViews can find views in it and onClick can dismiss it.
     */
    Dialog dialog;
    private RecyclerView mRecyclerView;
    /**
     * Starts as an empty list in initClasses and is replaced by the parsed list when arguments
     * exist; onClick indexes it with adapter positions.
     */
    private List<ProjectItem> mProjectListArray;
    private ProjectListModel mProjectListModel;
    private ProjectSelectAdapter mProjectSelectAdapter;

    private View mView;
    private String strlist;
    private Bundle mbundle;

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity());
        // Window features have to be requested before setContentView adds content, so this call
        // comes first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.project_select);

        // initClasses runs before initViews so the list is non-null even when no arguments were
        // set.
        initClasses();
        initViews();
        dialog.show();

        return dialog;
    }

    /**
     * Stores the JSON under the key "list", the same key initViews reads back.
     */
    public static ProjectSelectDialoge newInstance(String list) {
        ProjectSelectDialoge fragment = new ProjectSelectDialoge();
        Bundle args = new Bundle();
        args.putString("list", list);
        fragment.setArguments(args);

        return fragment;
    }


    private void initClasses() {
        mProjectListArray = new ArrayList<ProjectItem>();
        mProjectListModel = new ProjectListModel();
    }

    private void initViews() {

        mbundle = getArguments();
        if (mbundle != null) {
            Gson gson = new Gson();
            strlist = mbundle.getString("list");
            // The anonymous TypeToken subclass keeps the generic type List<ProjectItem>, which
            // erasure would otherwise lose, so Gson builds ProjectItem objects rather than maps.
            Type listType = new TypeToken<List<ProjectItem>>() {
            }.getType();
            mProjectListArray = gson.fromJson(strlist, listType);
        }

        // Looking up views on the dialog works only because setContentView already ran in
        // onCreateDialog.
        mRecyclerView = dialog.findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        initAdapter();
    }

    private void initAdapter() {
        // Passing this as the listener routes row clicks to onClick below.
        mProjectSelectAdapter = new ProjectSelectAdapter(getActivity(), mProjectListArray,this);
        mRecyclerView.setAdapter(mProjectSelectAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Window attributes are WindowManager.LayoutParams, so the cast back on setAttributes
        // holds; full width and wrapped height are applied again once the dialog is shown.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);


    }

    @Override
    public void onClick(View v) {
        // -1 marks a view with no tag, and then the click does nothing; a tag has to be an Integer
        // for the unboxing cast.
        int pos = -1;
        if (v.getTag() != null) {
            pos = (int) v.getTag();
        }
        switch (v.getId()) {
            case R.id.listProject:
                if (pos != -1) {
                    AlertInterface alertInterface = (AlertInterface) getTargetFragment();
                    alertInterface.alertInterface(mProjectListArray.get(pos).getUid());
                    dialog.dismiss();
                }
                break;
        }


    }

}
