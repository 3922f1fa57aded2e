/*
 * Lists grid entries in a RecyclerView, each row showing an image decoded from the entry's file
 * path together with its comment text. Binding reads the file on the calling thread and logs
 * whether the path exists.
 */
package com.minonor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.application_class.AppDelegate;
import com.minonor.models.Gridmodel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class RecyclerViewImagesAdapter extends RecyclerView.Adapter<RecyclerViewImagesAdapter.ImagesAdapterViewHolder> {

    Context mContext;
    /**
     * Replaced by the constructor's list, which must be non-null because its size is logged right
     * away.
     */
    List<Gridmodel> imagesPath = new ArrayList<>();

    public RecyclerViewImagesAdapter(Context mContext, List<Gridmodel> imagesPath) {
        this.mContext = mContext;
        this.imagesPath = imagesPath;
        AppDelegate.Log("onCreateViewHolder", "imagesPath con" + this.imagesPath.size());
    }

    @Override
    public ImagesAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_one_item, parent, false);


        AppDelegate.Log("onCreateViewHolder", "onCreateViewHolder path  found ");
        ImagesAdapterViewHolder viewHolder = new ImagesAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImagesAdapterViewHolder holder, final int position) {
        AppDelegate.Log("onCreateViewHolder", "onCreateViewHolder holder  " + imagesPath.get(position).getComment());
        // The bitmap is decoded from the file at full size each time a row is bound.
        File imgFile = new File(imagesPath.get(position).getImagepath());
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            holder.image.setImageBitmap(myBitmap);
            AppDelegate.Log("imgFile", "imgFile path  found " + imgFile.getAbsolutePath());
        } else {
            // Clearing the bitmap when the file is missing stops a recycled row from still showing
            // the previous entry's image.
            holder.image.setImageBitmap(null);
            AppDelegate.Log("imgFile", "imgFile path not found " + imgFile.getAbsolutePath());
        }

        holder.commentTxt.setText(imagesPath.get(position).getComment());


    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, so later changes to that list
        // appear once a data change is signalled.
        return imagesPath.size();
    }

    public class ImagesAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView commentTxt;
        ImageView image;

        public ImagesAdapterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            commentTxt = itemView.findViewById(R.id.commentTxt);

        }

    }
}
