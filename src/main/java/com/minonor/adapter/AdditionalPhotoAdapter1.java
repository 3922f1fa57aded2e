/*
 * RecyclerView adapter for photo cards. Each card shows a date and, when the item has a photo, its
 * temperature and notes, a GPS label coloured green or red, and the image. The label is then
 * placed at the top-right corner of the picture as it is actually drawn inside its container.
 * Binding sets the date at once but defers the rest by 10 ms on a Handler, so the container has a
 * measured size by then. After each alignment the adapter may send "Notify" through
 * AlertInterface: on the first alignment, and whenever the last row that has a photo is aligned.
 * Taps on the image container reach the caller's listener, with the row position in the view's
 * tag.
 */
package com.minonor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbon.widget.ImageView;

import com.minonor.R;
import com.minonor.application_class.AppDelegate;
import com.minonor.interfaces.AlertInterface;
import com.minonor.models.AdditionalPhotoModel;

import java.util.ArrayList;

public class AdditionalPhotoAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<AdditionalPhotoModel> imageArrayList;
    private View.OnClickListener clickListener;
    /**
     * Index of the last item with a non-empty photo path, or -1 if there is none. It is computed
     * once in the constructor, so later changes to the list do not update it.
     */
    int totalImages = -1;
    /**
     * Stays false until the first alignment has sent "Notify"; it limits later notifications to
     * the last photo row.
     */
    private boolean isToNotify = false;
    private AlertInterface alertInterface;

    public AdditionalPhotoAdapter1(Context context, ArrayList<AdditionalPhotoModel> imageArrayList, View.OnClickListener clickListener, AlertInterface alertInterface) {
        this.context = context;
        this.imageArrayList = imageArrayList;
        this.clickListener=clickListener;
        totalImages=checkLastImageAvailable();
        this.alertInterface=alertInterface;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here you apply the layout to the item
        View row =LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_additional_images
                , parent, false);
        return new MemberHolder(row);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MemberHolder mHolder = (MemberHolder) holder;
        mHolder.bind(context, position, imageArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return imageArrayList.size();
    }

    private class MemberHolder extends RecyclerView.ViewHolder {

        carbon.widget.TextView txt_gps, txt_date, txt_temp;
        ImageView image;
        RelativeLayout rlImage;

        public MemberHolder(View itemView) {
            super(itemView);
            // Holders are never reused, so a delayed runnable always writes into the row it was
            // posted for and never into a row rebound to another item.
            setIsRecyclable(false);
            txt_gps = itemView.findViewById(R.id.txt_gps);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_temp = itemView.findViewById(R.id.txt_temp);
            image = itemView.findViewById(R.id.image);
            rlImage = itemView.findViewById(R.id.rlImage);
        }


        private void bind(final Context context, final int position, final AdditionalPhotoModel additionalPhotoModel) {
            // The shared click listener reads this tag to know which row was tapped.
            rlImage.setTag(position);
            rlImage.setOnClickListener(clickListener);
            txt_temp.setVisibility(View.VISIBLE);
            txt_gps.setVisibility(View.VISIBLE);
            txt_date.setText(additionalPhotoModel.getDate());
                // Only items with a non-empty photo path and a non-blank date get the image, texts
                // and GPS alignment; other rows show just the date.
                if (additionalPhotoModel.getPhotoPath() != null && !additionalPhotoModel.getPhotoPath().equalsIgnoreCase("") &&
                        additionalPhotoModel.getDate() != null && txt_date.getText().toString().trim().length()>0) {
                    final Handler handler = new Handler();
                    // The 10 ms delay lets layout run first, because getActualSize reads rlImage's
                    // width and height, which are zero before measurement.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txt_temp.setText(additionalPhotoModel.getTemp() + "\n" + additionalPhotoModel.getNotes());
                            txt_gps.setText(additionalPhotoModel.getGpsText());
                            // Any value other than "G" (case ignored) gives red.
                            if (additionalPhotoModel.getGpsGreenOrRed().equalsIgnoreCase("G")) {
                                txt_gps.setTextColor(context.getResources().getColor(R.color.color_green));
                            } else {
                                txt_gps.setTextColor(context.getResources().getColor(R.color.color_red));
                            }
                            AppDelegate.setImageFromGlide(context, additionalPhotoModel.getPhotoPath(), image);

                            Point actualSize = getActualSize(rlImage, additionalPhotoModel.getPhotoPath());
                            allignGPSTextToRight(actualSize, rlImage, txt_gps,position);
                        }
                    },10);
                }
        }
    }

    /**
     * Scans the whole list and keeps overwriting, so the last match wins. Example: paths "a", "",
     * "b", null give 2; an empty list or no paths give -1.
     */
    private int checkLastImageAvailable(){
        int lastImagePosition = -1;
        for (int i=0;i<imageArrayList.size();i++){
            if(imageArrayList.get(i).getPhotoPath()!=null && !imageArrayList.get(i).getPhotoPath().equalsIgnoreCase("")){
                lastImagePosition=i;
            }
        }
        Log.d("AdditionalPhotoAdapter ","checkLastImageAvailable "+lastImagePosition);
        return lastImagePosition;
    }

    /**
     * Fields overwritten by each getActualSize call; only the returned Point carries the result.
     */
    int actualHeight = 0, actualWidth = 0;
    /**
     * Fits the file's bitmap inside the container while keeping its aspect ratio. Example:
     * container 400x300 and bitmap 800x400 give 300*800=240000 against 400*400=160000, so the else
     * branch returns width 400 and height 160000/800=200. The whole file is decoded just to read
     * its size; if it cannot be decoded, decodeFile returns null and the next line throws.
     */
    private Point getActualSize(RelativeLayout rlImage, String path) {
        int desiredHeight = rlImage.getHeight();
        int desiredWidth = rlImage.getWidth();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bm = BitmapFactory.decodeFile(path, options);

        int bitmapHeight = bm.getHeight();
        int bitmapWidth = bm.getWidth();

        // Compare aspect ratios by cross-multiplying to fit the bitmap inside the layout
        int heightTimesBitmapWidth = desiredHeight * bitmapWidth;
        int widthTimesBitmapHeight = desiredWidth * bitmapHeight;
        if (heightTimesBitmapWidth <= widthTimesBitmapHeight) {
            actualWidth = (heightTimesBitmapWidth / bitmapHeight);
            actualHeight = desiredHeight;
        } else {
            actualHeight = (widthTimesBitmapHeight / bitmapWidth);
            actualWidth = desiredWidth;
        }

        Point point = new Point(actualWidth, actualHeight);
        return point;
    }

    /**
     * For wide images the label sits at the right edge of the drawn image, its "GPS" text width
     * plus 6 px in from that edge, and just below the image's top. Example: container 400x300,
     * image 400x200, text width 30 give left 200+200-30-6=364 and top 150-100 plus 6 px converted.
     * Other images use the same left edge without the 6 px and a top of 1.
     */
    private void allignGPSTextToRight(Point actualSize, RelativeLayout rlImage, TextView txt_gps,final int position) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Paint paint = txt_gps.getPaint();

        if (actualSize.x > actualSize.y) {
            layoutParams.setMargins((rlImage.getWidth() / 2) + (actualSize.x / 2) - (int) paint.measureText("GPS") - 6, (rlImage.getHeight() / 2) - (actualSize.y / 2) + convertPixelsToDp(6, context), 0, 0);
        } else {
            layoutParams.setMargins((rlImage.getWidth() / 2) + (actualSize.x / 2) - (int) paint.measureText("GPS"), 1, 0, 0);
        }

        txt_gps.setLayoutParams(layoutParams);
        // True on the first alignment of the adapter's life and on each alignment of the last
        // photo row, so the caller hears at least once and again when the final image is in place.
        if(position==totalImages || !isToNotify) {
            Log.d("AdditionalPhotoAdapter ","justOnce in align "+position+" , "+totalImages);
            if(alertInterface != null){
                alertInterface.alertInterface("Notify");
            }
            isToNotify=true;
        }
    }

    /**
     * Divides by the density ratio densityDpi/160 and cuts off the fraction. Example: at 480 dpi
     * the ratio is 3, so 6 px gives 2.
     */
    public static int convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return (int) dp;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
