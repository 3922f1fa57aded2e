/*
 * Shows the certifications stored for one location of a project, lets the user sort them by
 * column, and opens one for editing or starts a new one. onCreateView creates the handler, then
 * calls initView. initView resets static state held by the form and photo fragments, reads the
 * location and project from the arguments, loads and sorts the list, and wires the clicks. Tapping
 * a column header only records and highlights that column in the static c_count; the sort icon
 * then reloads the shared list in place and messages the handler to refresh the adapter. Editing
 * and adding both open NewFormPressureFragment after MainActivity.subscriptionCheck passes, and
 * paymentDone opens the add path without that check.
 */
package com.minonor.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.adapter.CertificationListAdapter;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Tags;
import com.minonor.database.IU_DataBase;
import com.minonor.interfaces.CertificationPaymentDoneInterface;
import com.minonor.models.FormModel;
import com.minonor.models.LocationModel;
import com.minonor.models.ProjectModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CertificationListFragment extends Fragment implements View.OnClickListener, CertificationPaymentDoneInterface {

	private TextView txt_project, txt_no_project, txt_date, txt_customer, txt_system, txt_status;

	private ImageView img_sort;

	private LinearLayout ll_sort;

	private ListView list_projects_form;

	/**
	 * Starts as an empty model and is replaced by the "PROJECT_NAME" argument when arguments
	 * exist; its getPro_id feeds every database query here.
	 */
	private ProjectModel projectModel;

	private FormModel sendFormModel;

	private File file;

	/**
	 * The same list object is handed to the adapter, so sorting must refill it in place with
	 * clear/addAll; assigning a new list would leave the adapter showing the old one.
	 */
	private ArrayList<FormModel> projectFormArrayList;

	private Handler mHandler;

	private CECA_SharedPreferences prefs;

	/**
	 * The fragment's own arguments, kept so the add button and paymentDone can pass the same
	 * location and project on to the new form.
	 */
	private Bundle bundle;

	private LocationModel locationModel;

	private IU_DataBase iu_dataBase;

	private CertificationListAdapter certificationAdapter;

	public CertificationPaymentDoneInterface certificationPaymentDoneInterface;

	/**
	 * c_count is the selected column (1 date, 2 customer, 3 system, 4 status, 0 none) and
	 * img_count the last direction chosen by sortList (1 descending, 2 ascending). Being static,
	 * both survive when this fragment is recreated, so initView restores the last column
	 * highlight.
	 */
	public static int c_count = 0, img_count = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.certification_list_page, container, false);
		prefs = new CECA_SharedPreferences(getActivity());

		// Clears temporary code data saved by a previous form before the list is shown again.
		prefs.clearTempCodeData();

		AppDelegate.LogT("on create view called");
		// The handler is created before initView so it exists before any click can reach sortList,
		// which posts refresh messages to it.
		setHandler();
		initView(view);
		// Publishes this fragment through the public field so code holding the fragment can call
		// paymentDone on it.
		certificationPaymentDoneInterface = this;

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).img_add.setOnClickListener(this);
		((MainActivity) getActivity()).img_left.setOnClickListener(this);

		// The 50 ms delay lets the window settle before the keyboard is hidden; if the fragment
		// has detached by then, getActivity() returns null and the exception is caught and logged.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// This method will be executed once the timer is over
				try {
					InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

					inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);

					AppDelegate.LogT("hide keyboard certificate");

				} catch (Exception e) {
					AppDelegate.LogE(e);
				}
			}
		}, 50);

	}

	private void initView(View view) {
		// Resets static fields of the form flow so a form opened from here starts without values
		// or images left from a previous one.
		OptionFromCertificateFragment.status = 0;
		PhotoPickerFragment.finalImgUri1 = null;
		PhotoPickerFragment.finalImgUri2 = null;
		PhotoPickerFragment.finalImgUri3 = null;
		locationModel = new LocationModel();

		NewFormPressureFragment.edt_val1 = -1;
		NewFormPressureFragment.edt_val2 = -1;
		NewFormPressureFragment.edt_val3 = -1;
		NewFormPressureFragment.frstImg = 0;
		NewFormPressureFragment.scdImg = 0;
		NewFormPressureFragment.trdImg = 0;

		((MainActivity) getActivity()).img_add.setVisibility(View.VISIBLE);
		((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
		((MainActivity) getActivity()).txt_header.setGravity(Gravity.CENTER);
		((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
		((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
		((MainActivity) getActivity()).img_left.setClickable(true);
		((MainActivity) getActivity()).txt_header.setText("Certifications");
		((MainActivity) getActivity()).img_add.setText(getResources().getString(R.string.new_cert));
		((MainActivity) getActivity()).img_at_sign.setVisibility(View.INVISIBLE);

		AppDelegate.LogT("on initview called");

		AppDelegate.hideProgressDialog(getActivity());

		prefs.clearTempReviewDeta();
		prefs.clearTempFrag();
		bundle = getArguments();
		projectModel = new ProjectModel();
		iu_dataBase = new IU_DataBase(getActivity());
		projectFormArrayList = new ArrayList<FormModel>();

		txt_project = view.findViewById(R.id.txt_project);
		txt_no_project = view.findViewById(R.id.txt_no_project);

		list_projects_form = view.findViewById(R.id.list_projects_form);

		txt_date = view.findViewById(R.id.txt_date);
		txt_customer = view.findViewById(R.id.txt_customer);
		txt_system = view.findViewById(R.id.txt_system);
		txt_status = view.findViewById(R.id.txt_status);
		img_sort = view.findViewById(R.id.img_sort);
		ll_sort = view.findViewById(R.id.ll_sort);

		if (bundle != null) {
			locationModel = bundle.getParcelable("LOCATION_MODEL");
			projectModel = bundle.getParcelable("PROJECT_NAME");

			if (locationModel != null) {
				txt_project.setText(locationModel.getLoc_name());
				AppDelegate.LogT(" project id in certificate list is " + projectModel.getPro_id() + projectModel.getPro_name());
				// A location table id of -1 hides the add button, so no new certificate can be
				// started for that location.
				if (Integer.valueOf(locationModel.getLocTableID()) == -1) {
					((MainActivity) getActivity()).img_add.setVisibility(View.GONE);
				} else {
					((MainActivity) getActivity()).img_add.setVisibility(View.VISIBLE);
				}

			}

			AppDelegate.LogT("certification frag project id is " + projectModel.getPro_id());
			// The list is filled only when the query returns at least one row; otherwise it stays
			// empty and the "no project" text replaces the title and sort bar.
			if (projectModel != null && iu_dataBase.FetchAllCertificationList(projectModel.getPro_id(), locationModel.getLocTableID()) != null&&iu_dataBase.FetchAllCertificationList(projectModel.getPro_id(), locationModel.getLocTableID()).size()>0) {
				txt_no_project.setVisibility(View.GONE);
				txt_project.setVisibility(View.VISIBLE);
				ll_sort.setVisibility(View.VISIBLE);
				projectFormArrayList = iu_dataBase.FetchAllCertificationList(projectModel.getPro_id(), locationModel.getLocTableID());
				// Reading element 0 is possible here because the size was checked above to be
				// greater than zero.
				AppDelegate.LogT("certification array size is " + projectFormArrayList.size() + " , " + projectFormArrayList.get(0).getSystem_type() + " , "
						+ projectFormArrayList.get(0).system_type);
			} else {
				txt_no_project.setVisibility(View.VISIBLE);
				txt_project.setVisibility(View.GONE);
				ll_sort.setVisibility(View.GONE);
				AppDelegate.LogT("certification array size in else is => " + projectFormArrayList.size());
			}

		} else {
			AppDelegate.LogT("bundle in project form list is null ");
		}

		// Marking the icon selected matches the descending date order applied next, so the first
		// tap in sortList switches to ascending.
		img_sort.setSelected(true);
		// Comparing p2 to p1 reverses natural order, so larger sort dates come first.
		Collections.sort(projectFormArrayList, new Comparator<FormModel>() {

			public int compare(FormModel p1, FormModel p2) {
				return p2.getCertficateSortDate().compareTo(p1.getCertficateSortDate());
			}
		});

		certificationAdapter = new CertificationListAdapter(getActivity(), projectFormArrayList, projectModel.planGridProID);
		list_projects_form.setAdapter(certificationAdapter);

		list_projects_form.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// position indexes the same list the adapter displays, so it matches the row
				// tapped even after in-place sorting.
				FormModel model = projectFormArrayList.get(position);
				AppDelegate.LogT("edit btn in else if " + prefs.getEditDeleteValue("EDIT_DELETE", 0));
				// edit form
				if (((MainActivity) getActivity()).subscriptionCheck(false)) {
					// Each opening of a form increments the stored EDIT_DELETE counter, both here
					// and in the add path.
					prefs.putEditDeleteValue("EDIT_DELETE", prefs.getEditDeleteValue("EDIT_DELETE", 0) + 1);
					prefs.putIntValue("checkFormVal", 1);

					// The full record is read again from the database by id rather than passing
					// the list row; "FORM_MODEL" is what tells the next fragment it is editing.
					sendFormModel = iu_dataBase.selectCertificateData(model.getId());
					Bundle bundle = new Bundle();
					bundle.putInt("ID", model.getId());
					bundle.putBoolean("AddEditMenu", true);
					bundle.putParcelable("FORM_MODEL", sendFormModel);
					bundle.putParcelable("LOCATION_MODEL", locationModel);
					bundle.putParcelable("PROJECT_NAME", projectModel);

					AppDelegate.showFragment(getActivity(), new NewFormPressureFragment(), R.id.container, bundle, NewFormPressureFragment.class.getSimpleName());
				}

			}
		});

		txt_date.setOnClickListener(CertificationListFragment.this);
		txt_customer.setOnClickListener(CertificationListFragment.this);
		txt_system.setOnClickListener(CertificationListFragment.this);
		txt_status.setOnClickListener(CertificationListFragment.this);
		img_sort.setOnClickListener(CertificationListFragment.this);

		// With c_count still 0 no column is highlighted, and sortList then does nothing until a
		// column header is tapped.
		selectCategory(c_count);
	}

	private void setHandler() {

		// 10: show loader, 11: hide loader, 1: refresh the list
		mHandler = new Handler() {

			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);

				if (msg.what == 10) {
					AppDelegate.showProgressDialog(getActivity());
				} else if (msg.what == 11) {
					AppDelegate.hideProgressDialog(getActivity());
				} else if (msg.what == 1) {
					// Required after sortList replaces the list contents; without it the ListView
					// keeps drawing the old rows.
					certificationAdapter.notifyDataSetChanged();
					list_projects_form.invalidate();

				}
			}
		};
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_left:
			getActivity().onBackPressed();

			break;

		case R.id.img_add:
			// Read again from the arguments, which may be absent, so this local can be null and
			// shadows the field.
			LocationModel locationModel = bundle == null ? null : (LocationModel) bundle.getParcelable("LOCATION_MODEL");
			AppDelegate.LogT("on create certificate " + prefs.getEditDeleteValue("EDIT_DELETE", 0) + "bundle value: " + (locationModel == null ? null : locationModel.getLocTableID()));

			if (((MainActivity) getActivity()).subscriptionCheck(false)) {
				prefs.putEditDeleteValue("EDIT_DELETE", prefs.getEditDeleteValue("EDIT_DELETE", 0) + 1);
				prefs.putIntValue("checkFrag", 1);
				prefs.putIntValue("checkFormVal", 1);
				// A fresh blank model in Tags, together with "checkFrag" set to 1, marks this as a
				// new certificate; the fragment's own arguments supply location and project.
				Tags.formModel = new FormModel();

				AppDelegate.showFragment(getActivity(), new NewFormPressureFragment(), R.id.container, bundle, NewFormPressureFragment.class.getSimpleName());
			}
			break;

		case R.id.img_sort:
			sortList();
			break;

		case R.id.txt_date:
			// Column taps only change the highlight and the stored column; the order changes only
			// when the sort icon is tapped.
			c_count = 1;
			selectCategory(c_count);
			break;

		case R.id.txt_customer:
			c_count = 2;

			selectCategory(c_count);
			break;

		case R.id.txt_system:
			c_count = 3;

			selectCategory(c_count);
			break;

		case R.id.txt_status:
			c_count = 4;
			selectCategory(c_count);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a view intent typing the file in the field as a PDF; FLAG_ACTIVITY_NO_HISTORY keeps
	 * the viewer out of the back stack, and the chooser lets the user pick an app. With no PDF app
	 * installed the ActivityNotFoundException is only logged.
	 */
	private void openPdf(String lastChnk) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		Intent chooser = Intent.createChooser(intent, "Open File");
		try {
			startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			AppDelegate.LogE(e);
		}
	}

	/**
	 * Sorts the list in memory from the static pair: img_count 1 gives descending and 2 ascending,
	 * on the column in c_count. For example c_count 2 with img_count 2 orders customer names by
	 * ascending compareTo. Any c_count other than 1 to 3, including 0, falls to the status branch,
	 * and an img_count of 0 leaves the order unchanged.
	 */
	private void checkSortData() {

		AppDelegate.LogT("c count => " + c_count + " , i count " + img_count);

		if (c_count == 1) {
			if (img_count == 1) {
				Collections.sort(projectFormArrayList, new Comparator<FormModel>() {

					public int compare(FormModel p1, FormModel p2) {
						return p2.getCertficateSortDate().compareTo(p1.getCertficateSortDate());
					}
				});

			} else if (img_count == 2) {
				Collections.sort(projectFormArrayList, new Comparator<FormModel>() {

					public int compare(FormModel p1, FormModel p2) {
						return p1.getCertficateSortDate().compareTo(p2.getCertficateSortDate());
					}
				});
			}
		} else if (c_count == 2) {
			if (img_count == 1) {
				Collections.sort(projectFormArrayList, new Comparator<FormModel>() {

					public int compare(FormModel p1, FormModel p2) {
						return p2.getC_name().compareTo(p1.getC_name());
					}
				});

			} else if (img_count == 2) {
				Collections.sort(projectFormArrayList, new Comparator<FormModel>() {

					public int compare(FormModel p1, FormModel p2) {
						return p1.getC_name().compareTo(p2.getC_name());
					}
				});
			}
		} else if (c_count == 3) {
			if (img_count == 1) {
				Collections.sort(projectFormArrayList, new Comparator<FormModel>() {

					public int compare(FormModel p1, FormModel p2) {
						return p2.getSystem_type().compareTo(p1.getSystem_type());
					}
				});

			} else if (img_count == 2) {
				Collections.sort(projectFormArrayList, new Comparator<FormModel>() {

					public int compare(FormModel p1, FormModel p2) {
						return p1.getSystem_type().compareTo(p2.getSystem_type());
					}
				});
			}
		} else {
			if (img_count == 1) {
				Collections.sort(projectFormArrayList, new Comparator<FormModel>() {

					public int compare(FormModel p1, FormModel p2) {
						return p2.getPassed_status().compareTo(p1.getPassed_status());
					}
				});

			} else if (img_count == 2) {
				Collections.sort(projectFormArrayList, new Comparator<FormModel>() {

					public int compare(FormModel p1, FormModel p2) {
						return p1.getPassed_status().compareTo(p2.getPassed_status());
					}
				});
			}
		}

	}

	/**
	 * Each tap flips img_sort and reloads from the database for the selected column (code 1 to 4,
	 * same as c_count). For every column, selected gives ASC and unselected DESC, so the first tap
	 * on the date column flips the initial newest-first order. When no column is selected, nothing
	 * happens.
	 */
	private void sortList() {

		// Each branch sets img_count to the direction just applied (2 for ASC, 1 for DESC), so
		// img_count and the icon state stay in step.
		if (projectFormArrayList != null) {
			if (txt_date.isSelected()) {
				if (img_sort.isSelected()) {
					img_count = 2;
					img_sort.setSelected(false);
					projectFormArrayList.clear();

					// Numeric codes 1 to 4 tell sortDataCertification which column to order by,
					// and the rows are limited to this location and project.
					projectFormArrayList.addAll(iu_dataBase.sortDataCertification(" ASC", 1, locationModel.getLocTableID(), projectModel.getPro_id()));

					mHandler.sendEmptyMessage(1);

				} else {
					img_count = 1;
					img_sort.setSelected(true);

					projectFormArrayList.clear();
					projectFormArrayList.addAll(iu_dataBase.sortDataCertification(" DESC", 1, locationModel.getLocTableID(), projectModel.getPro_id()));

					mHandler.sendEmptyMessage(1);
				}
			} else if (txt_customer.isSelected()) {
				if (img_sort.isSelected()) {
					img_count = 2;
					img_sort.setSelected(false);

					projectFormArrayList.clear();
					projectFormArrayList.addAll(iu_dataBase.sortDataCertification(" ASC", 2, locationModel.getLocTableID(), projectModel.getPro_id()));

					mHandler.sendEmptyMessage(1);

				} else {
					img_count = 1;
					img_sort.setSelected(true);

					projectFormArrayList.clear();
					projectFormArrayList.addAll(iu_dataBase.sortDataCertification(" DESC", 2, locationModel.getLocTableID(), projectModel.getPro_id()));

					mHandler.sendEmptyMessage(1);
				}
			} else if (txt_system.isSelected()) {
				if (img_sort.isSelected()) {
					img_count = 2;
					img_sort.setSelected(false);

					projectFormArrayList.clear();
					projectFormArrayList.addAll(iu_dataBase.sortDataCertification(" ASC", 3, locationModel.getLocTableID(), projectModel.getPro_id()));

					mHandler.sendEmptyMessage(1);
				} else {
					img_count = 1;
					img_sort.setSelected(true);

					projectFormArrayList.clear();
					projectFormArrayList.addAll(iu_dataBase.sortDataCertification(" DESC", 3, locationModel.getLocTableID(), projectModel.getPro_id()));

					mHandler.sendEmptyMessage(1);
				}
			} else if (txt_status.isSelected()) {
				if (img_sort.isSelected()) {
					img_count = 2;
					img_sort.setSelected(false);

					projectFormArrayList.clear();
					projectFormArrayList.addAll(iu_dataBase.sortDataCertification(" ASC", 4, locationModel.getLocTableID(), projectModel.getPro_id()));

					mHandler.sendEmptyMessage(1);
				} else {
					img_count = 1;
					img_sort.setSelected(true);

					projectFormArrayList.clear();
					projectFormArrayList.addAll(iu_dataBase.sortDataCertification(" DESC", 4, locationModel.getLocTableID(), projectModel.getPro_id()));

					mHandler.sendEmptyMessage(1);
				}

			}

		} else {
			AppDelegate.LogT("sort array is null");
		}
	}

	/**
	 * All four headers are cleared first so at most one is selected; any value outside 1 to 4
	 * leaves none selected. The parameter shadows the static field of the same name.
	 */
	private void selectCategory(int c_count) {

		txt_date.setSelected(false);
		txt_customer.setSelected(false);
		txt_system.setSelected(false);
		txt_status.setSelected(false);

		switch (c_count) {
		case 1:
			txt_date.setSelected(true);
			break;

		case 2:
			txt_customer.setSelected(true);
			break;

		case 3:
			txt_system.setSelected(true);
			break;

		case 4:
			txt_status.setSelected(true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No request codes are handled; the result is only logged.
		AppDelegate.Log("onActivityResult", "CERTification onActivityResult request Code : " + requestCode);
	}

	@Override
	public void paymentDone() {
		// Repeats the add-button path with the same preferences and blank Tags.formModel, but
		// skips the subscription check and the EDIT_DELETE increment.
		prefs.putIntValue("checkFrag", 1);
		prefs.putIntValue("checkFormVal", 1);
		Tags.formModel = new FormModel();

		AppDelegate.showFragment(getActivity(), new NewFormPressureFragment(), R.id.container, bundle, NewFormPressureFragment.class.getSimpleName());

	}
}
