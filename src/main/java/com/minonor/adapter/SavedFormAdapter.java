/*
 * Lists saved forms grouped by project, feeding a sticky-header list and a fast-scroll section
 * index. The constructor scans the form list once to record where each run of equal project names
 * starts, then names each section after the project at that start. getSections,
 * getPositionForSection and getSectionForPosition answer only from those two arrays, so they
 * reflect the list as it was when the adapter was made. Headers show the row's project name and
 * group by the form's P_id. Rows show the form's date on a grey-and-white striped background, with
 * a status icon selected for passed forms.
 */
package com.minonor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import carbon.widget.ImageView;
import carbon.widget.RelativeLayout;

import com.minonor.R;
import com.minonor.application_class.AppDelegate;
import com.minonor.models.FormModel;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SavedFormAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private ArrayList<FormModel> formModelArrayList = new ArrayList<FormModel>();
    private Context mContext;
    private LayoutInflater mInflater;
    private String[] mSectionLetters;
    private int[] mSectionIndices;

    public SavedFormAdapter(Context context, ArrayList<FormModel> formModelArrayList1) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        formModelArrayList = formModelArrayList1;
        // Indices must be built first because the section titles are read at those indices; the
        // scan reads element 0, so the list must hold at least one form.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    // A new section starts wherever the project name changes
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        AppDelegate.LogT("project name in adapter " + formModelArrayList.get(0).getProject());
        String lastPro = formModelArrayList.get(0).getProject();
        sectionIndices.add(0);
        for (int i = 1; i < formModelArrayList.size(); i++) {
            AppDelegate.LogT("last char in for " + lastPro + " , " + formModelArrayList.get(i).getProject());
            // Names are compared ignoring case, so "Site" followed by "site" stays in one section.
            // For projects A, A, B, B, A the starts are 0, 2 and 4. When the first name is blank,
            // lastPro never changes and only index 0 is recorded.
            if (lastPro.toString().trim().length() > 0 && !formModelArrayList.get(i).getProject().equalsIgnoreCase(lastPro)) {
                lastPro = formModelArrayList.get(i).getProject();
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private String[] getSectionLetters() {
        String[] letters = new String[mSectionIndices.length];

        for (int i = 0; i < mSectionIndices.length; i++) {
            // Each section is titled by the project of the first form in its run, so starts 0, 2
            // and 4 above give the titles A, B and A.
            letters[i] = formModelArrayList.get(mSectionIndices[i]).getProject();
        }
        Log.d("tag", "character " + letters);
        return letters;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderViewHolder holder;
        if (view == null) {
            holder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.list_saved_form_header, parent, false);
            holder.txt_project_name = view.findViewById(R.id.txt_project_name);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }

        holder.txt_project_name.setText(formModelArrayList.get(position).getProject());
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Sticky headers group by P_id, not by the project name used for the section index, so the
        // two groupings agree only when each project name has one P_id.
        return formModelArrayList.get(position).getP_id();
    }

    @Override
    public int getCount() {
        return formModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return formModelArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.list_saved_form, parent, false);
            holder.rl_main = view.findViewById(R.id.rl_main);
            holder.txt_created_date = view.findViewById(R.id.txt_created_date);
            holder.img_status = view.findViewById(R.id.img_status);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.rl_main.setTag(i);
        holder.txt_created_date.setTag(i);


        // Even rows are grey and odd rows white; both branches set a colour so a recycled row
        // never keeps its old stripe.
        if (i % 2 == 0) {
            holder.rl_main.setBackgroundColor(mContext.getResources().getColor(R.color.list_grey));
        } else {
            holder.rl_main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        holder.txt_created_date.setText(formModelArrayList.get(i).getDate());

        // Only a status of "1" selects the icon; any other value clears it, which also resets
        // recycled rows.
        if (formModelArrayList.get(i).getPassed_status().equalsIgnoreCase("1")) {
            holder.img_status.setSelected(true);
        } else {
            holder.img_status.setSelected(false);
        }

        return view;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section numbers out of range are clamped to the first or last section instead of
        // failing.
        if (mSectionIndices.length == 0) {
            return 0;
        }
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        Log.d("tag", "pos for sections  " + mSectionIndices[section]);
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start that lies past the position. With starts
        // 0, 2 and 4, position 3 stops at index 2 and gives section 1; position 5 passes every
        // start and gives the last section, 2.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        Log.d("tag", "sections for pos " + (mSectionIndices.length - 1));
        return mSectionIndices.length - 1;
    }

    class HeaderViewHolder {
        TextView txt_project_name;
    }

    class ViewHolder {
        RelativeLayout rl_main;
        TextView txt_created_date;
        ImageView img_status;

    }


}
