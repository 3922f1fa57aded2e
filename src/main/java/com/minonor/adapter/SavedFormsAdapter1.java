/*
 * Lists saved forms in a plain ListView with a date, a striped background and a passed-status
 * icon, and can show a project label above rows. In header mode the label is shown on the first
 * row and wherever a row's pro_table_date differs from the row before. The list must therefore be
 * ordered by that date for each group to get a single label. The header flag is read on every
 * bind, so setHeader affects only rows bound after it is called.
 */
package com.minonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import carbon.widget.ImageView;
import carbon.widget.RelativeLayout;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.application_class.AppDelegate;
import com.minonor.models.FormModel;

import java.util.ArrayList;

public class SavedFormsAdapter1 extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;


    private boolean isHeader = false;
    private ViewHolder holder;
    private ArrayList<FormModel> formModelArrayList;

    public SavedFormsAdapter1(Context context, ArrayList<FormModel> mformModelArrayList, boolean isHeader) {
        mContext = context;
        formModelArrayList = mformModelArrayList;
        this.isHeader = isHeader;
    }

    @Override
    public int getCount() {
        return formModelArrayList.size();
    }

    /**
     * Rows already drawn keep their label visibility until they are bound again.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }


    @Override
    public Object getItem(int position) {
        // Returns the position, not the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {
            mInflater = LayoutInflater.from(mContext);
            view = mInflater.inflate(R.layout.list_saved_form_with_header, parent, false);
            holder = new ViewHolder();

            holder.rl_main = view.findViewById(R.id.rl_main);
            holder.txt_created_date = view.findViewById(R.id.txt_created_date);
            holder.img_status = view.findViewById(R.id.img_status);
            holder.txt_project_name = view.findViewById(R.id.txt_project_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.rl_main.setTag(position);
        holder.txt_created_date.setTag(position);

        // Show the project header only where the date group changes
        if (position == 0 && isHeader) {
            holder.txt_project_name.setVisibility(View.VISIBLE);
        } else if (isHeader) {

            // Only reached for positions above zero, so prevPos is never negative. For dates D1,
            // D1 and D2 the label shows on rows 0 and 2 and is gone on row 1; the date comparison
            // ignores case.
            int prevPos = position - 1;

            AppDelegate.LogT("pos in view task => " + position + " , " + prevPos + " , " + formModelArrayList.get(position).getPro_table_date());

            if (formModelArrayList != null && formModelArrayList.size() > 0) {
                if (formModelArrayList.get(position).getPro_table_date().equalsIgnoreCase(formModelArrayList.get(prevPos).getPro_table_date())) {
                    holder.txt_project_name.setVisibility(View.GONE);
                    AppDelegate.LogT("in if ");
                } else {
                    holder.txt_project_name.setVisibility(View.VISIBLE);
                    AppDelegate.LogT("in else ");
                }
            }

        } else {
            // With header mode off, no row shows the label.
            holder.txt_project_name.setVisibility(View.GONE);

        }

        if (position % 2 == 0) {
            holder.rl_main.setBackgroundColor(mContext.getResources().getColor(R.color.list_grey));
        } else {
            holder.rl_main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // The project text is filled on every row, whether or not the label is visible.
        holder.txt_project_name.setText(formModelArrayList.get(position).getProject());
        holder.txt_created_date.setText(formModelArrayList.get(position).getDate());

        // Only a status of "1" selects the icon; the else branch clears it for recycled rows.
        if (formModelArrayList.get(position).getPassed_status().equalsIgnoreCase("1")) {
            holder.img_status.setSelected(true);
        } else {
            holder.img_status.setSelected(false);
        }

        return view;
    }

    private class ViewHolder {
        RelativeLayout rl_main;
        TextView txt_created_date, txt_project_name;
        ImageView img_status;
    }
}
