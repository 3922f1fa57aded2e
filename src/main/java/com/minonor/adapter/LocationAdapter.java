/*
 * ListView adapter listing location names. Each row has a swipe-out delete button, an edit icon
 * and a row tap, and each sends an action string ("delete", "edit" or "click") with the location's
 * table id and model to LocationInterface. Every bind stores the current position in the tags of
 * the tappable views, and the listeners read that tag when tapped, so a recycled row still acts on
 * the item it shows now. The edit icon is hidden for table id -1. A project id that is non-null
 * and not "0" paints rows blue with white text.
 */
package com.minonor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.application_class.AppDelegate;
import com.minonor.interfaces.LocationInterface;
import com.minonor.models.LocationModel;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {

    private ViewHolder holder;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<LocationModel> locationArrayList;
    private LocationInterface locationInterface;
    private View.OnClickListener deleteClick;
    private String planGridProID;

    public LocationAdapter(Context context, ArrayList<LocationModel> locationArrayList,
                           LocationInterface locationInterface, View.OnClickListener deleteClick, String planGridProID) {
        this.context = context;
        this.locationArrayList = locationArrayList;
        this.locationInterface=locationInterface;
        this.deleteClick=deleteClick;
        this.planGridProID=planGridProID;
    }

    @Override
    public int getCount() {
        return locationArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_projects, null);
            holder = new ViewHolder();
            holder.swipeLayout = convertView.findViewById(R.id.swipe);
            holder.txt_input = convertView.findViewById(R.id.txt_project_name);
            holder.edit_img = convertView.findViewById(R.id.edit_img);
            holder.ll_main = convertView.findViewById(R.id.ll_main);
            holder.img_c_delete = convertView.findViewById(R.id.img_c_delete);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tags are refreshed on every bind because rows are recycled; the listeners below read
        // these tags instead of the captured position argument.
        holder.img_c_delete.setTag(position);
        holder.ll_main.setTag(position);
        holder.edit_img.setTag(position);
        holder.swipeLayout.setTag(position);

        holder.txt_input.setText(locationArrayList.get(position).getLoc_name());
        // A fresh listener replaces the old one on each bind; it does nothing when no
        // LocationInterface was given.
        holder.edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                LocationModel locationModel = locationArrayList.get(position);
                if (locationInterface != null) {
                    locationInterface.locationInterface("edit", locationModel.getLocTableID(), locationModel);
                }
            }
        });
        // Id -1 hides the edit icon and any other id shows it; setting both states resets recycled
        // rows.
        if(locationArrayList.get(position).getLocTableID()==-1){
            holder.edit_img.setVisibility(View.GONE);
        } else {
            holder.edit_img.setVisibility(View.VISIBLE);
        }

        // There is no else branch, so without a project id the rows keep the colours set in the
        // layout.
        if(planGridProID!=null && !planGridProID.equals("0")){
            holder.ll_main.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_project));
            holder.txt_input.setTextColor(ContextCompat.getColor(context,R.color.white));

        }

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationInterface != null) {
                    int position = (int) v.getTag();
                    LocationModel locationModel = locationArrayList.get(position);
                    locationInterface.locationInterface("click", locationModel.getLocTableID(),locationModel);
                }
            }
        });

        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // A recycled row may have been left swiped open, so it is closed before it shows a new
        // position; the right-edge drag then reveals bottom_wrapper_2 when pulled out.
        holder.swipeLayout.close();
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper_2));

        // This is the same view as holder.img_c_delete, so its tag holds the current position. The
        // adapter only forwards the "delete" action and does not change the list itself.
        holder.swipeLayout.findViewById(R.id.img_c_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationInterface != null) {
                    int position = (int) v.getTag();
                    LocationModel locationModel = locationArrayList.get(position);
                    AppDelegate.LogT("delete id in adapter is " + locationModel.getLocTableID() + " date " + locationModel.getLoc_name());
                    locationInterface.locationInterface("delete",locationModel.getLocTableID(),locationModel);
                }
            }
        });
        return convertView;
    }


    //ViewHolder class
    private class ViewHolder {
        TextView txt_input;
        ImageView edit_img,img_c_delete;
        LinearLayout ll_main;
        public SwipeLayout swipeLayout;
    }
}
