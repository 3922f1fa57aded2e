/*
 * Lists emailed certificates from the local database, lets the user re-sort them by one of four
 * column headers, and opens a tapped row's PDF in an outside viewer. initView sets up the host
 * MainActivity's toolbar and loads the rows. It drops those with pdf_status 0 and orders them by
 * form id, largest first, with each form's locations by location id, largest first. The result,
 * alForm, goes to the adapter. Header taps store the chosen column in the static c_count. The sort
 * icon re-queries the database into formModelArrayList and posts message 1 to mHandler, which
 * refills alForm with rows whose pdf_status is 1 and refreshes the list.
 */
package com.minonor.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.ListView;

import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.adapter.emailedCertificateAdapter;
import com.minonor.application_class.AppDelegate;
import com.minonor.database.IU_DataBase;
import com.minonor.models.FormModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Acting as the click listener for the headers, the sort icon and the toolbar's back button, and
 * as the list's item listener, lets one onClick switch and one onItemClick serve the whole screen.
 */
public class SavedFormsFragment1 extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static, so every instance shares it. It is passed to the adapter constructor and set to
     * false before each re-sort.
     */
    public static boolean isHeader = false;
    /**
     * Chosen column: 1 date, 2 customer, 3 system, 4 status. It is static, so a new instance
     * restores the same highlight through selectCategory at the end of initView.
     */
    public static int c_count = 1;
    /**
     * Set on each sort-icon tap to 2 when the icon was selected before the tap (the list is about
     * to turn ascending) and to 1 otherwise. It starts at 0.
     */
    public static int sort_arrow = 0;
    private ListView list_saved_form;
    private SwipeRefreshLayout refresh_layout;
    private ImageView img_sort;
    private TextView txt_date, txt_customer, txt_system, txt_status;
    private IU_DataBase iu_dataBase;
    /**
     * Working list filled from the database. sortList refills it, and the handler copies its
     * emailed rows into alForm.
     */
    private ArrayList<FormModel> formModelArrayList;
    private emailedCertificateAdapter emailedCertificateAdapter;
    private android.widget.TextView txt_no_data;
    private Bundle bundle;
    private Handler mHandler;
    /**
     * The list the adapter displays and onItemClick indexes into, so its order must match what is
     * on screen.
     */
    private ArrayList<FormModel> alForm = new ArrayList<FormModel>();
    private CECA_SharedPreferences prefs;
    /**
     * Path of the PDF for the last tapped row, read by openPdf.
     */
    private File file;
    public SavedFormsFragment1() {
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.saved_form_pressure1, container, false);

        prefs = new CECA_SharedPreferences(getActivity());
        initView(v);
        return v;
    }
    private void initView(View v) {
        // Resets a static on OptionFormFragment before this screen takes over the shared toolbar.
        // The casts below require the host activity to be a MainActivity.
        OptionFormFragment.status = 0;
        ((MainActivity) getActivity()).txt_header.setText("Emailed Certificates");
        ((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).txt_header.setGravity(Gravity.CENTER);
        ((MainActivity) getActivity()).img_add.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_left.setClickable(true);
        AppDelegate.hideProgressDialog(getActivity());

        iu_dataBase = new IU_DataBase(getActivity());
        formModelArrayList = new ArrayList<>();
        txt_date = v.findViewById(R.id.txt_date);
        txt_customer = v.findViewById(R.id.txt_customer);
        txt_system = v.findViewById(R.id.txt_system);
        txt_status = v.findViewById(R.id.txt_status);
        list_saved_form = v.findViewById(R.id.list_saved_form);
        img_sort = v.findViewById(R.id.img_sort);
        txt_date.setOnClickListener(this);
        txt_customer.setOnClickListener(this);
        txt_system.setOnClickListener(this);
        txt_status.setOnClickListener(this);
        img_sort.setOnClickListener(this);
        txt_no_data= v.findViewById(R.id.txt_no_data);
        refresh_layout= v.findViewById(R.id.refresh_layout);
        // Pull-to-refresh only hides the spinner after one second. It does not reload any rows.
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
        // The handler must exist before any sort tap, since sortList posts message 1 to it.
        setHandler();
        // selectCategory(c_count) at the end of initView clears all four headers and reselects the
        // stored column, so this only lasts when c_count is 1.
        txt_date.setSelected(true);
        // If the database returns no rows, the empty-state text is shown instead of the list, and
        // no adapter is created.
        if (iu_dataBase.FetchData() != null && iu_dataBase.FetchData().size() > 0) {
            refresh_layout.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);
            // The fetched list serves only as a container: it is emptied and refilled with the
            // sortData query result, then ordered by form id, largest first.
            formModelArrayList = iu_dataBase.FetchData();
            formModelArrayList.clear();
            formModelArrayList.addAll(iu_dataBase.sortData(" DESC"," DESC",1));
            // Example: form ids 3, 9, 5 come out as 9, 5, 3.
            Collections.sort(formModelArrayList, new Comparator<FormModel>() {
                public int compare(FormModel o1, FormModel o2) {
                    return o2.getP_id()-o1.getP_id();
                }
            });

            AppDelegate.Log("formModelArrayList","formModelArrayList size :  " +  formModelArrayList.size());
            for (int i = 0; i < formModelArrayList.size(); i++) {
                AppDelegate.Log("formModelArrayList","formModelArrayList pdf status :  " +  formModelArrayList.get(i).pdf_status);
                // Decrementing i after a removal re-reads the index the next row has shifted into,
                // so consecutive rows with pdf_status 0 are all removed.
                if(formModelArrayList.get(i).pdf_status==0)
                {
                    formModelArrayList.remove(i);
                    i--;
                }
            }
            for (int j = 0; j < formModelArrayList.size(); j++) {
                if(formModelArrayList.get(j).pdf_status==0)
                {
                    formModelArrayList.remove(j);
                }
            }

            // group entries by form id, each group's locations in descending order
            ArrayList< Integer> array = new ArrayList<>();
            // LinkedHashSet drops repeated form ids but keeps first-seen order, so groups appear
            // in the descending form-id order set above.
            Set< Integer> unique = new LinkedHashSet <>();
            for(int i=0;i<formModelArrayList.size();i++)
            {
                array.add(formModelArrayList.get(i).getP_id());
            }
            // Example: ids 9, 9, 5, 5, 5 reduce to 9, 5.
            unique.addAll(array);
            array.clear();
            array.addAll(unique);

            AppDelegate.LogT("array  unique form id size is "+array.size());
            alForm = new ArrayList<FormModel>();
            for(int i=0;i<array.size();i++)
            {
                AppDelegate.LogT(" unique form id array item is "+array.get(i));
                ArrayList<FormModel> locationArray= new ArrayList();
                // Each group rescans the whole list, so the work grows as groups times rows.
                for(int j=0;j<formModelArrayList.size();j++)
                {
                    if(array.get(i)==formModelArrayList.get(j).getP_id())
                    {
                        locationArray.add(formModelArrayList.get(j));
                    }
                }
                AppDelegate.LogT(" size of location array: "+locationArray.size());
                for(int k=0;k<locationArray.size();k++)
                {
                    AppDelegate.LogT(" items before sort: "+locationArray.get(k).getLocation());
                }
                // Within one form, locations are ordered by location id, largest first. Example:
                // ids 2, 7, 4 become 7, 4, 2.
                Collections.sort(locationArray, new Comparator<FormModel>() {
                    @Override
                    public int compare(FormModel lhs, FormModel rhs) {
                        return rhs.getLocId()-lhs.getLocId();
                    }
                });

                for(int k=0;k<locationArray.size();k++)
                {
                    AppDelegate.LogT(" items after sort: "+locationArray.get(k).getLocation());
                }
                // alForm ends up holding form 9's sorted locations, then form 5's, and so on.
                alForm.addAll(locationArray);
            }

            // The adapter is created only in this branch. When no rows exist it stays null, and
            // the sort icon is disabled below, so sortList cannot reach it.
            emailedCertificateAdapter = new emailedCertificateAdapter(getActivity(), alForm,isHeader);
            list_saved_form.setOnItemClickListener(this);
            list_saved_form.setAdapter(emailedCertificateAdapter);
        } else {
            refresh_layout.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.VISIBLE);
        }

        // In the empty branch this is still the new empty list from initView, so the icon is
        // disabled.
        if (formModelArrayList.size() > 0) {
            img_sort.setEnabled(true);
            img_sort.setClickable(true);
        } else {
            img_sort.setEnabled(false);
            img_sort.setClickable(false);
        }
        selectCategory(c_count);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Hides any progress dialog still showing. The next statement re-points the toolbar's
        // shared back button at this fragment on each resume, so its taps reach the img_left case
        // in onClick.
        AppDelegate.hideProgressDialog(getActivity());

        ((MainActivity) getActivity()).img_left.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Each header tap records its column number in c_count and highlights it. The icon tap and
        // the back button are handled in the cases below.
        switch (v.getId()) {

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
                AppDelegate.LogT("on img sort click");
                // The icon's state is read before sortList flips it, so sort_arrow reflects the
                // direction about to be applied.
                if(img_sort.isSelected())
                {
                    sort_arrow=2;
                }
                else
                {
                    sort_arrow=1;
                }
                sortList();
                break;
            case R.id.img_left:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
    private void sortListOnResume(){
        if (formModelArrayList != null) {
            if (c_count == 1) {


                if (sort_arrow==1)
                {
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" DESC ",1));
                }
                else
                {
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" ASC",1));
                }

            } else if (c_count == 2) {


                if(sort_arrow==1)
                {

                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" DESC ",2));
                }
                else
                {
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" ASC",2));
                }

            } else if (c_count == 3) {

                if(sort_arrow==1)
                {
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" DESC ",3));
                }
                else
                {
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" ASC",3));
                }
            } else if (c_count == 4) {

                if(sort_arrow==1)
                {
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" DESC ",4));
                }
                else
                {
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" ASC",4));
                }
            }
        }
    }

    /**
     * Picks the column index from the selected header (date 1, customer 2, system 3, status 4) and
     * the direction from the icon. A selected icon gives ascending and is deselected; an
     * unselected one gives descending and is selected, so taps alternate. The rows are replaced,
     * the adapter's header flag is cleared, and message 1 asks the handler to rebuild the
     * displayed list. If no header is selected, nothing changes.
     */
    private void sortList() {
        if (formModelArrayList != null) {

            if (txt_date.isSelected()) {
                if (img_sort.isSelected()) {
                    img_sort.setSelected(false);

                    formModelArrayList.clear();
                    isHeader=false;
                    emailedCertificateAdapter.setHeader(isHeader);
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" ASC ",1));

                    // The message is handled on the handler's looper after this method returns, so
                    // alForm is rebuilt only once formModelArrayList is fully refilled.
                    mHandler.sendEmptyMessage(1);
                } else {
                    img_sort.setSelected(true);
                    isHeader=false;
                    emailedCertificateAdapter.setHeader(isHeader);

                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" DESC",1));

                    mHandler.sendEmptyMessage(1);
                }
            } else if (txt_customer.isSelected()) {
                if (img_sort.isSelected()) {
                    img_sort.setSelected(false);

                    isHeader=false;
                    emailedCertificateAdapter.setHeader(isHeader);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" ASC",2));

                    mHandler.sendEmptyMessage(1);
                } else {
                    img_sort.setSelected(true);
                    isHeader=false;
                    emailedCertificateAdapter.setHeader(isHeader);

                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" DESC",2));

                    mHandler.sendEmptyMessage(1);
                }
            } else if (txt_system.isSelected()) {
                if (img_sort.isSelected()) {
                    img_sort.setSelected(false);
                    isHeader=false;
                    emailedCertificateAdapter.setHeader(isHeader);

                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" ASC",3));

                    mHandler.sendEmptyMessage(1);
                } else {
                    img_sort.setSelected(true);
                    isHeader=false;
                    emailedCertificateAdapter.setHeader(isHeader);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" DESC",3));
                    mHandler.sendEmptyMessage(1);
                }
            } else if (txt_status.isSelected()) {

                if (img_sort.isSelected()) {
                    img_sort.setSelected(false);
                    isHeader=false;
                    emailedCertificateAdapter.setHeader(isHeader);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" ASC",4));

                    mHandler.sendEmptyMessage(1);
                } else {
                    img_sort.setSelected(true);
                    isHeader=false;
                    emailedCertificateAdapter.setHeader(isHeader);
                    formModelArrayList.clear();
                    formModelArrayList.addAll(iu_dataBase.sortDataWithoutHeader(" DESC",4));

                    mHandler.sendEmptyMessage(1);
                }
            }
        } else {
            AppDelegate.LogT("sort array is null" );
        }

    }
    private void setHandler() {
        // The no-argument Handler binds to the looper of the thread running initView, so messages
        // are handled on that thread.
        mHandler = new Handler() {
            // Calling super first keeps normal message handling and adds three what codes: 10
            // shows the progress dialog, 11 hides it, and 1 refreshes the list.
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == 10) {
                    AppDelegate.showProgressDialog(getActivity());
                } else if (msg.what == 11) {
                    AppDelegate.hideProgressDialog(getActivity());
                } else if (msg.what == 1) {
                    AppDelegate.LogT("mhandler 1 called " );
                    // The adapter shows alForm, so it takes the re-sorted emailed rows.
                    alForm.clear();
                    for (FormModel form : formModelArrayList) {
                        // Only rows with pdf_status 1 are copied. They are not regrouped by form
                        // here, so alForm follows the database order chosen in sortList.
                        if (form.pdf_status == 1) alForm.add(form);
                    }

                    emailedCertificateAdapter.notifyDataSetChanged();
                    list_saved_form.invalidate();
                }
            }
        };
    }

    /**
     * Clears all four headers, then selects one. A count outside 1 to 4 leaves none selected, and
     * sortList then does nothing.
     */
    private void selectCategory(int count) {
        txt_date.setSelected(false);
        txt_customer.setSelected(false);
        txt_system.setSelected(false);
        txt_status.setSelected(false);
        switch (count) {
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Bundle bundle=new Bundle();
        // position indexes alForm, the same list the adapter was given.
        FormModel formModel =alForm.get(position);
        bundle.putParcelable("FORM_MODEL",formModel);
        bundle.putInt("ID", formModel.getId());

        // The field is set before openPdf because that method reads this field, not its
        // name argument.
        file = new File(Environment.getExternalStorageDirectory() + "/Dir" + "/" + formModel.getPdfname());
        AppDelegate.LogT("pdf status "+formModel.pdf_status+" , "+formModel.getPdfname()+" , file "+file.getAbsolutePath()+" id "+formModel.getId());
        openPdf(formModel.getPdfname());
    }


    private void openPdf(String name) {

        // ACTION_VIEW with the PDF MIME type lets any installed viewer handle the file. NO_HISTORY
        // keeps that viewer out of the back stack once the user leaves it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // The chooser asks the user to pick a viewer each time. If no activity can take the
        // intent, the exception is logged and nothing opens.
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException t) {
            AppDelegate.LogE(t);
        }
    }
}
