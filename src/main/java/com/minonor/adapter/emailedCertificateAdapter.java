/*
 * Binds a list of FormModel records to rows of an AdapterView, reusing row views through a
 * ViewHolder kept in each row's tag. In header mode each row is compared with the one above it.
 * The project label shows only where the table date changes, and the location label only where the
 * location id or that date changes, so runs of matching records share one heading. Every row also
 * gets a striped background, a two-line date, a pass state on the status image, and customer and
 * panel text.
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

public class emailedCertificateAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<FormModel> formModelArrayList;
    /**
     * Rewritten by every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;
    private boolean isHeader;

    /**
     * Keeps the caller's list, not a copy, so the caller's additions and removals change getCount
     * and getView directly.
     */
    public emailedCertificateAdapter(Context mContext, ArrayList<FormModel> formModelArrayList, boolean isHeader) {
        this.mContext = mContext;
        this.formModelArrayList = formModelArrayList;
        this.isHeader = isHeader;
    }

    @Override
    public int getCount() {
        return formModelArrayList.size();
    }

    /**
     * Only rows bound after the change follow the new mode; visible rows keep theirs until they
     * are redrawn.
     */
    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the FormModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            this.mInflater = LayoutInflater.from(this.mContext);
            view = this.mInflater.inflate(R.layout.email_certificate_with_header, parent, false);
            this.holder = new ViewHolder();
            holder.rl_main = view.findViewById(R.id.rl_main);
            holder.txt_created_date = view.findViewById(R.id.txt_created_date);
            holder.img_status = view.findViewById(R.id.img_status);
            holder.txt_project_name = view.findViewById(R.id.txt_project_name);
            holder.txt_customer = view.findViewById(R.id.txt_customer);
            holder.txt_panelType = view.findViewById(R.id.txt_panel_type);
            holder.txt_location_name = view.findViewById(R.id.txt_location_name);
            // Storing the holder lets a recycled row skip the findViewById lookups.
            view.setTag(this.holder);
        } else {
            this.holder = (emailedCertificateAdapter.ViewHolder) view.getTag();
        }

        // Rewritten on each bind so that a recycled row carries its new position.
        holder.rl_main.setTag(position);
        holder.txt_created_date.setTag(position);

        // In header mode row 0 always shows the heading. Later rows show it only when
        // pro_table_date differs, ignoring case, from the row above. Dates A, A, B give headings
        // on rows 0 and 2.
        if (position == 0 && isHeader) {
            holder.txt_project_name.setVisibility(View.VISIBLE);
        } else if (isHeader) {
            // Reached only for position 1 or more, so prevPosition is at least 0.
            int prevPosition = position - 1;

            AppDelegate.LogT("pos in view task => " + position + " , " + prevPosition + " , " + formModelArrayList.get(position).getPro_table_date());
            if (formModelArrayList != null && formModelArrayList.size() > 0) {
                if (formModelArrayList.get(position).getPro_table_date().equalsIgnoreCase(formModelArrayList.get(prevPosition).getPro_table_date())) {
                    holder.txt_project_name.setVisibility(View.GONE);
                    AppDelegate.LogT("in if ");
                } else {
                    holder.txt_project_name.setVisibility(View.VISIBLE);
                    AppDelegate.LogT("in else ");
                }
            }
        } else {
            holder.txt_project_name.setVisibility(View.GONE);
        }

        // Row 0 names its location, or shows the no-location string when locId is -1.
        if (position == 0 && isHeader) {
            if (formModelArrayList.get(position).getLocId() == -1) {
                holder.txt_location_name.setText(mContext.getResources().getString(R.string.no_location));
            } else {
                holder.txt_location_name.setText(formModelArrayList.get(position).getLocation());
            }
            holder.txt_location_name.setVisibility(View.VISIBLE);
        } else if (isHeader) {
            int prevPosition = position - 1;

            AppDelegate.LogT("pos in view task => " + position + " , " + prevPosition + " , " + formModelArrayList.get(position).getLocDate());
            if (formModelArrayList != null && formModelArrayList.size() > 0) {
                // When both locId and table date match the row above, the label is hidden. A
                // different locId shows it with this row's location, or with the no-location text
                // for -1.
                if (formModelArrayList.get(position).getLocId() == formModelArrayList.get(prevPosition).getLocId()) {
                    if (formModelArrayList.get(position).getPro_table_date().equalsIgnoreCase(formModelArrayList.get(prevPosition).getPro_table_date())) {
                        holder.txt_location_name.setVisibility(View.GONE);
                    } else {
                        holder.txt_location_name.setVisibility(View.VISIBLE);
                        holder.txt_location_name.setText(mContext.getResources().getString(R.string.no_location));
                    }
                    AppDelegate.LogT("in if ");
                } else {
                    holder.txt_location_name.setVisibility(View.VISIBLE);
                    if (formModelArrayList.get(position).getLocId() == -1) {
                        holder.txt_location_name.setText(mContext.getResources().getString(R.string.no_location));
                    } else {
                        holder.txt_location_name.setText(formModelArrayList.get(position).getLocation());
                    }

                    AppDelegate.LogT("in else ");
                }
            }
        } else {
            holder.txt_location_name.setVisibility(View.GONE);
        }

        // Even positions are grey and odd ones white. Both are set so that a recycled row never
        // keeps the other colour.
        if (position % 2 == 0) {
            this.holder.rl_main.setBackgroundColor(mContext.getResources().getColor(R.color.list_grey));
        } else {
            this.holder.rl_main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        holder.txt_project_name.setText(formModelArrayList.get(position).getProject());
        // Date source order: the PDF date, else the record's date, else AppDelegate's current date
        // and time.
        String[] formatedDate = null;
        if (AppDelegate.isValidString(formModelArrayList.get(position).getPdfDate())) {
            formatedDate = formModelArrayList.get(position).getPdfDate().split(" ");
        } else if (AppDelegate.isValidString(formModelArrayList.get(position).getDate())) {
            formatedDate = formModelArrayList.get(position).getDate().split(" ");
        } else {
            String currentDate = AppDelegate.getCurrentDateTime();
            formatedDate = currentDate.split(" ");
        }
        // The chosen string must split on single spaces into at least four parts; "a b c d" shows
        // as "a b" above "c d".
        holder.txt_created_date.setText(formatedDate[0] + " " + formatedDate[1] + " \n" + formatedDate[2] + " " + formatedDate[3]);

        AppDelegate.LogD("my getPdfDate : " + formModelArrayList.get(position).getPdfDate());
        AppDelegate.LogD("my getDate : " + formModelArrayList.get(position).getDate());
        // Only the exact string "1" selects the image. Anything else deselects it, which also
        // resets a recycled row.
        if (formModelArrayList.get(position).getPassed_status().equals("1")) {
            holder.img_status.setSelected(true);

        } else {
            holder.img_status.setSelected(false);
        }
        // A null customer name or system type becomes empty text, so the previous record's value
        // doesn't remain.
        if (formModelArrayList.get(position).getPdfCustName() != null) {
            holder.txt_customer.setText(formModelArrayList.get(position).getPdfCustName());
        } else {
            holder.txt_customer.setText("");
        }

        if (formModelArrayList.get(position).getSystem_type() != null) {
            holder.txt_panelType.setText(formModelArrayList.get(position).getSystem_type());
        } else {
            holder.txt_panelType.setText("");
        }

        return view;
    }

    private class ViewHolder {
        TextView txt_project_name, txt_location_name;
        carbon.widget.TextView txt_customer, txt_panelType, txt_created_date;
        ImageView img_status;
        RelativeLayout rl_main;
    }


}
