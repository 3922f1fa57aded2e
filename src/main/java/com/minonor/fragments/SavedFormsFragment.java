/*
 * Lists saved forms read from IU_DataBase in a sticky-header list, lets the user pick a sort
 * category with four header labels and flip the order with the sort image, and opens a tapped form
 * in OptionFormFragment. initView sets up the MainActivity toolbar, loads the rows, binds the
 * adapter and highlights the category stored in the static c_count. sortList clears and refills
 * the same list object that was passed to the adapter from sortData, then sends message 1 to
 * mHandler, which notifies the adapter. The selected state of the labels and of the sort image
 * serves as the current sort state.
 */
package com.minonor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.adapter.SavedFormAdapter;
import com.minonor.application_class.AppDelegate;
import com.minonor.database.IU_DataBase;
import com.minonor.models.FormModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SavedFormsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Being static, the last chosen category carries over to new instances; a value outside 1 to 4
     * leaves no label selected.
     */
    public static int c_count = 1; // selected sort category: date, customer, system, status
    private SavedFormAdapter savedFormAdapter;
    private TextView txt_date, txt_customer, txt_system, txt_status;
    private carbon.widget.ImageView img_sort;
    private IU_DataBase iu_dataBase;
    /**
     * The same object is passed to the adapter, refilled by sortList and indexed by onItemClick,
     * so its order has to match what is on screen.
     */
    private ArrayList<FormModel> formModelArrayList;
    private SwipeRefreshLayout refresh_layout;
    private Handler mHandler;
    private CECA_SharedPreferences prefs;
    private Bundle bundle;
    private StickyListHeadersListView list_saved_form;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saved_form_pressure, container, false);
        prefs = new CECA_SharedPreferences(getActivity());
        // The handler is created before initView, so it exists before any click can reach
        // sortList.
        setHandler();
        initView(view);
        return view;
    }

    private void initView(View view) {
        OptionFormFragment.status = 0;
        ((MainActivity) getActivity()).txt_header.setText("Saved Forms");
        ((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).txt_header.setGravity(Gravity.CENTER);
        ((MainActivity) getActivity()).img_add.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_left.setClickable(true);

        AppDelegate.hideProgressDialog(getActivity());
        iu_dataBase = new IU_DataBase(getActivity());
        formModelArrayList = new ArrayList<>();
        txt_date = view.findViewById(R.id.txt_date);
        txt_customer = view.findViewById(R.id.txt_customer);
        txt_system = view.findViewById(R.id.txt_system);
        txt_status = view.findViewById(R.id.txt_status);
        list_saved_form = view.findViewById(R.id.list_saved_form);
        img_sort = view.findViewById(R.id.img_sort);

        txt_date.setOnClickListener(this);
        txt_customer.setOnClickListener(this);
        txt_system.setOnClickListener(this);
        txt_status.setOnClickListener(this);
        img_sort.setOnClickListener(this);
        // Date category and a selected sort image are the initial state, matching the
        // date-descending query below.
        txt_date.setSelected(true);
        img_sort.setSelected(true);
        // The adapter is created only when the database returns rows; with no rows the sort image
        // is disabled further down, so sortList cannot run against a missing adapter.
        if (iu_dataBase.FetchData() != null && iu_dataBase.FetchData().size() > 0) {
            formModelArrayList = iu_dataBase.FetchData();
            AppDelegate.LogT("array size is " + formModelArrayList.size());
            if (formModelArrayList.size() > 0) {
                savedFormAdapter = new SavedFormAdapter(getActivity(), formModelArrayList);
                list_saved_form.setOnItemClickListener(this);
                list_saved_form.setAdapter(savedFormAdapter);
            }
            // The bound list is refilled with date-descending rows before it is first drawn, so
            // the first order matches the selected date label and image.
            formModelArrayList.clear();
            formModelArrayList.addAll(iu_dataBase.sortData(" DESC", " DESC", 1));
        }
        refresh_layout = view.findViewById(R.id.refresh_layout);
        // A pull to refresh only hides the spinner after 1000 ms; it does not reload any rows.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_layout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // With no rows the sort image is disabled, since there is nothing to reorder.
        if (formModelArrayList.size() <= 0) {
            img_sort.setEnabled(false);
            img_sort.setClickable(false);
        } else {
            img_sort.setEnabled(true);
            img_sort.setClickable(true);
        }
        // Highlights the label for c_count; the rows still stay in the date-descending order
        // loaded above.
        selectCategory(c_count);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppDelegate.hideProgressDialog(getActivity());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_date:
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
            case R.id.img_sort:
                sortList();
                break;
        }
    }

    /**
     * Picks the query from the highlighted label and the image state, then toggles the image.
     * Example: with date highlighted and the image selected, the rows come from sortData(" ASC", "
     * ASC", 1) and the image is cleared; the next press loads " DESC", " DESC" and selects it
     * again.
     */
    private void sortList() {
        if (formModelArrayList != null) {
            if (txt_date.isSelected()) {
                if (img_sort.isSelected()) {
                    img_sort.setSelected(false);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortData(" ASC", " ASC", 1));
                    // Message 1 makes the handler refresh the adapter from the refilled list.
                    mHandler.sendEmptyMessage(1);
                } else {
                    img_sort.setSelected(true);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortData(" DESC", " DESC", 1));
                    mHandler.sendEmptyMessage(1);
                }
            } else if (txt_customer.isSelected()) {
                if (img_sort.isSelected()) {
                    img_sort.setSelected(false);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortData(" DESC", " ASC", 2));
                    mHandler.sendEmptyMessage(1);
                } else {
                    img_sort.setSelected(true);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortData(" ASC", " ASC", 2));
                    mHandler.sendEmptyMessage(1);
                }
            } else if (txt_system.isSelected()) {
                if (img_sort.isSelected()) {
                    img_sort.setSelected(false);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortData(" DESC", " ASC", 3));
                    mHandler.sendEmptyMessage(1);
                } else {
                    img_sort.setSelected(true);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortData(" ASC", " ASC", 3));
                    mHandler.sendEmptyMessage(1);
                }
            } else if (txt_status.isSelected()) {
                if (img_sort.isSelected()) {
                    img_sort.setSelected(false);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortData(" DESC", " ASC", 4));
                    mHandler.sendEmptyMessage(1);
                } else {
                    img_sort.setSelected(true);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortData(" ASC", " ASC ", 4));
                    mHandler.sendEmptyMessage(1);
                }
            }
        } else {
            AppDelegate.LogT("sort array is null");
        }
    }

    private void setHandler() {
        // Message codes: 10 shows the progress dialog, 11 hides it, and 1 redraws the list;
        // sortList in this class sends only 1.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == 10) {
                    AppDelegate.showProgressDialog(getActivity());
                } else if (msg.what == 11) {
                    AppDelegate.hideProgressDialog(getActivity());
                } else if (msg.what == 1) {
                    AppDelegate.LogT("mhandler 1 called ");
                    // The adapter reads the list that sortList refilled, so notifying it is enough
                    // to show the new order.
                    savedFormAdapter.notifyDataSetChanged();
                    list_saved_form.invalidate();
                }
            }
        };
    }

    /**
     * All four labels are cleared first so at most one stays selected; sortList tests them in the
     * order date, customer, system, status.
     */
    private void selectCategory(int cate) {
        txt_date.setSelected(false);
        txt_customer.setSelected(false);
        txt_system.setSelected(false);
        txt_status.setSelected(false);
        switch (cate) {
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
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // The click position is used directly as an index into formModelArrayList, which holds the
        // current sort order.
        FormModel formModel = formModelArrayList.get(i);
        bundle.putParcelable("FORM_MODEL", formModel);
        bundle.putInt("ID", formModel.getId());
        // Stores 2 under checkFrag in shared preferences before OptionFormFragment is shown in the
        // container.
        prefs.putIntValue("checkFrag", 2);
        AppDelegate.showFragment(getActivity(), new OptionFormFragment(), R.id.container, bundle, OptionFormFragment.class.getSimpleName());
    }

}
