/*
 * Shows selectable project items in a RecyclerView, each row with a bold project name and an
 * address line joined from the item's address parts. Every row's container carries its position as
 * a tag and shares one click listener from the caller, which can read that tag to find the chosen
 * item. Holders are marked not recyclable, so each bound row keeps its own views.
 */
package com.minonor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.LinearLayout;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.models.ProjectItem;

import java.util.List;

public class ProjectSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ProjectItem> mProjectItems;

    private View.OnClickListener clickListener;
    private LayoutInflater inflater;

    public ProjectSelectAdapter(Context context, List<ProjectItem> projectItems, View.OnClickListener clickListener) {
        this.context = context;
        this.mProjectItems = projectItems;
        this.clickListener = clickListener;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_project_item, parent, false);
        return new ProjectHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProjectHolder) holder).bind(context, position, mProjectItems.get(position));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so binding never runs against a missing list.
        if (mProjectItems != null && mProjectItems.size() > 0) {
            return mProjectItems.size();
        } else {
            return 0;
        }
    }


    private class ProjectHolder extends RecyclerView.ViewHolder {

        carbon.widget.TextView txt_projectname, txt_projectlocation;

        carbon.widget.LinearLayout listProject;

        public ProjectHolder(View v) {
            super(v);
            // Because this holder is never recycled, text that bind leaves unset (an empty name or
            // address) cannot show a previous item's values.
            setIsRecyclable(false);
            txt_projectname = v.findViewById(R.id.txt_projectname);
            txt_projectname.setTypeface(null, Typeface.BOLD);

            txt_projectlocation = v.findViewById(R.id.txt_projectlocation);

            listProject = v.findViewById(R.id.listProject);

        }

        private void bind(Context context, int position, ProjectItem pItem) {

            // The position tag is the only thing that tells the shared click listener which row
            // was clicked; the listener itself holds no per-row state.
            listProject.setTag(position);
            listProject.setOnClickListener(clickListener);

            // A null or empty name leaves the layout's own text in place.
            if (pItem.getName() != null && pItem.getName().length() > 0) {
                txt_projectname.setText(pItem.getName());
            }

            // Build the address line from the non-empty parts
            String pAdd = "";

            // The literal text "null" is treated as missing, like null or blank. For example,
            // street "1 High St", city "Town", postcode "AB1" and country "UK" give "1 High
            // St,Town,AB1,UK". A street on its own gives "1 High St".
            if (pItem.getStreet1() != null && pItem.getStreet1().trim().length() > 0 && !pItem.getStreet1().equalsIgnoreCase("null"))
                pAdd += pItem.getStreet1();

            if (pItem.getCity() != null && pItem.getCity().trim().length() > 0 && !pItem.getCity().equalsIgnoreCase("null"))
                pAdd += (pAdd.length() > 0 ? "," : "") + pItem.getCity();

            if (pItem.getRegion() != null && pItem.getRegion().trim().length() > 0 && !pItem.getRegion().equalsIgnoreCase("null"))
                pAdd += (pAdd.length() > 0 ? "," : "") + pItem.getRegion();

            if (pItem.getPostalCode() != null && pItem.getPostalCode().trim().length() > 0 && !pItem.getPostalCode().equalsIgnoreCase("null"))
                pAdd += (pAdd.length() > 0 ? "," : "") + pItem.getPostalCode();

            if (pItem.getCountry() != null && pItem.getCountry().trim().length() > 0 && !pItem.getCountry().equalsIgnoreCase("null"))
                pAdd += (pAdd.length() > 0 ? "," : "") + pItem.getCountry();

            // An empty result leaves the location text as the layout set it.
            if (pAdd != null && pAdd.length() > 0) {
                txt_projectlocation.setText(pAdd);
            }

        }

    }


    @Override
    public long getItemId(int position) {
        // Row IDs are the adapter positions, so they change whenever items move.
        return position;
    }

}
