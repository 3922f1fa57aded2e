/*
 * Binds a list of project models to swipeable list rows, reusing each row's child views through a
 * holder stored in the row's tag. Each row shows the project name and is coloured by its grid
 * project ID. Taps on the edit icon, the row body and the swipe-revealed delete icon go to the
 * supplied ProjectInterface as "edit", "click" and "delete", each with the project's ID and row
 * position. The list given to the constructor is read on every call, so changes to it appear once
 * the list view redraws.
 */
package com.minonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.interfaces.ProjectInterface;
import com.minonor.models.ProjectModel;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

public class ProjectAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Backs getCount and every bind; rows index into it directly by their position.
     */
    private ArrayList<ProjectModel> projectArrayList;

    private ViewHolder holder;
    private ProjectInterface projectInterface;
    private View.OnClickListener deleteClick;

    public ProjectAdapter(Context context, ArrayList<ProjectModel> projectArrayList, ProjectInterface projectInterface, View.OnClickListener deleteClick) {
        this.context = context;
        this.projectArrayList = projectArrayList;
        this.projectInterface = projectInterface;
        this.deleteClick = deleteClick;
    }

    @Override
    public int getCount() {
        return projectArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the model, so callers look the model up in their
        // own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A fresh row is inflated and its child views are looked up once; a recycled row takes its
        // holder back from the tag set here.
        if (view == null) {
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_projects, null);
            holder = new ViewHolder();

            holder.swipeLayout = view.findViewById(R.id.swipe );
            holder.txt_input = view.findViewById(R.id.txt_project_name);
            holder.edit_img = view.findViewById(R.id.edit_img);
            holder.ll_main = view.findViewById(R.id.ll_main);
            holder.ll_project = view.findViewById(R.id.ll_project);
            holder.img_c_delete = view.findViewById(R.id.img_c_delete);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txt_input.setText(projectArrayList.get(position).getPro_name());
        // Listeners are set again on every bind because a recycled row would otherwise keep a
        // closure over the position it was first bound to.
        holder.edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectInterface != null) {
                    projectInterface.projectInterface("edit", projectArrayList.get(position).getPro_id(), position);
                }
            }

        });
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectInterface != null) {
                    projectInterface.projectInterface("click", projectArrayList.get(position).getPro_id(), position);
                }
            }
        });


        // The white background with black text is used only when the trimmed ID is non-empty and
        // equals "0"; any other value, for example "" or "42", gives the blue style. Both branches
        // set all three colours, so a recycled row never keeps its previous style.
        if (projectArrayList.get(position).getPlanGridProID().trim().length()>0 && projectArrayList.get(position).getPlanGridProID().equalsIgnoreCase("0")) {

            holder.txt_input.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.txt_input.setTextColor(context.getResources().getColor(R.color.background_black));
            holder.ll_project.setBackgroundColor(context.getResources().getColor(R.color.white));

        } else {
            holder.txt_input.setBackgroundColor(context.getResources().getColor(R.color.blue_project));
            holder.txt_input.setTextColor(context.getResources().getColor(R.color.white));
            holder.ll_project.setBackgroundColor(context.getResources().getColor(R.color.blue_project));

        }

        // Closing the swipe layout on each bind stops a recycled row from appearing already pulled
        // open.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.close();

        // Drag from right
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper_2));

        // The project ID is read from the list when the click happens, so it belongs to whatever
        // model sits at this position at that moment.
        holder.swipeLayout.findViewById(R.id.img_c_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (projectInterface != null) {
                    int pro_id = projectArrayList.get(position).getPro_id();
                    projectInterface.projectInterface("delete", pro_id, position);
                }

            }
        });

        return view;
    }

    private class ViewHolder {
        TextView txt_input;
        ImageView edit_img, img_c_delete;
        LinearLayout ll_main, ll_project;
        public SwipeLayout swipeLayout;
    }
}
