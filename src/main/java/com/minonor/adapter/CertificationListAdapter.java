/*
 * ListView adapter for form records. Each row shows the date split over two lines, the customer
 * name, the system type and a pass state on the status image. Colouring depends on the project id
 * given at construction: when it is non-null and not "0", every row is blue with white text.
 * Otherwise rows alternate grey and white. getView inflates a row only when no recycled view is
 * given and caches its views in a ViewHolder stored in the row's tag.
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
import com.minonor.models.FormModel;

import java.util.ArrayList;

public class CertificationListAdapter  extends BaseAdapter {

    /**
     * Reassigned on every getView call, so it is only meaningful during that call.
     */
    private ViewHolder holder;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<FormModel> formModelArrayList;
    private String planGridProID;

    public CertificationListAdapter(Context context, ArrayList<FormModel> formModelArrayList, String planGridProID) {
        this.context = context;
        this.formModelArrayList = formModelArrayList;
        this.planGridProID=planGridProID;

    }

    public int getCount() {
        return formModelArrayList.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the model, so callers look up formModelArrayList themselves.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_certification, null);
            holder = new ViewHolder();
            holder.txt_input = convertView.findViewById(R.id.txt_project_name);
            holder.txt_customer = convertView.findViewById(R.id.txt_customer);
            holder.txt_system = convertView.findViewById(R.id.txt_system);
            holder.img_status = convertView.findViewById(R.id.img_status);
            holder.rl_main = convertView.findViewById(R.id.rl_main);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if(planGridProID!=null && !planGridProID.equals("0")){
            holder.rl_main.setBackgroundColor(context.getResources().getColor(R.color.blue_project));
            holder.txt_input.setTextColor(context.getResources().getColor(R.color.white));
            holder.txt_customer.setTextColor(context.getResources().getColor(R.color.white));
            holder.txt_system.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Even positions (0, 2, ...) are grey and odd ones white; the background is set on
            // every bind, so recycled rows never keep an old colour.
            if(position % 2 == 0) {
                holder.rl_main.setBackgroundColor(context.getResources().getColor(R.color.list_grey));
            } else {
                holder.rl_main.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }

        String date = formModelArrayList.get(position).getDate();
        // The date must split into at least four space-separated parts, or the indexing throws;
        // parts beyond the fourth are dropped. Example: "a b c d e" shows "a b " on one line and
        // "c d" on the next.
        String [] datStr = date.split(" ");
        holder.txt_input.setText(datStr[0]+" "+datStr[1]+" \n"+datStr[2]+" "+datStr[3]);

        if(formModelArrayList.get(position).getC_name()!=null) {
            holder.txt_customer.setText(formModelArrayList.get(position).getC_name());
        } else {
            holder.txt_customer.setText("");
        }
        if(formModelArrayList.get(position).getSystem_type()!=null) {
        holder.txt_system.setText(formModelArrayList.get(position).getSystem_type());
    } else {
        holder.txt_system.setText("");
    }
        // Only "1" (case ignored) counts as passed and marks the image selected. Both branches set
        // the state, so a recycled row never shows the previous item's status.
        if(formModelArrayList.get(position).getPassed_status().equalsIgnoreCase("1")){
            holder.img_status.setSelected(true);
        } else {
            holder.img_status.setSelected(false);
        }
        return convertView;
    }


    private class ViewHolder {
        TextView txt_input,txt_customer,txt_system;
        carbon.widget.ImageView img_status;
        carbon.widget.RelativeLayout rl_main;
    }
}
