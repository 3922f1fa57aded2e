/*
 * ListView adapter that shows each code requirement's system text in a single TextView, inflating
 * a row only when no recycled view is supplied and keeping that TextView in a ViewHolder stored in
 * the row's tag.
 */
package com.minonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.models.CodeRequirementModel;

import java.util.ArrayList;

public class CodeRequirementAdapter extends BaseAdapter {

    private ViewHolder holder;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<CodeRequirementModel> codeRequirementArrayList;

    public CodeRequirementAdapter(Context context, ArrayList<CodeRequirementModel> codeRequirementArrayList) {
        this.context = context;
        this.codeRequirementArrayList = codeRequirementArrayList;
    }

    public int getCount() {
        return codeRequirementArrayList.size();
    }

    /**
     * Returns the position rather than the model, so callers index codeRequirementArrayList
     * directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // findViewById runs only when a row is first inflated; reused rows get their holder back
        // from the tag.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_code_requirements, null);
            holder = new ViewHolder();
            holder.txt_code_name = convertView.findViewById(R.id.txt_code_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_code_name.setText(codeRequirementArrayList.get(position).getSystem());

        return convertView;
    }


    private class ViewHolder {
        TextView txt_code_name;
    }
}
