package com.minonor.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minonor.application_class.AppDelegate;
import com.minonor.models.AdditionalPhotoModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;

import java.util.ArrayList;

/**
 * The photo picker for one slot of AdditionalPhotoFragment's grid. It works like
 * PhotoPickerFragment (camera, temperature, notes, date, GPS in EXIF) but reads and writes the slot
 * POSITION of the stored list: the additional list when IS_DUPLICATE is "0", the duplicate list
 * when it is "1". MainActivity hands it the camera result as request 1006.
 */
public class AdditionalPhotoPickerFragment extends PhotoPickerFragment {

    private static final int CAMERA_REQUEST = 1006;

    private int position;
    private boolean isDuplicate;
    private CECA_SharedPreferences prefs;
    /**
     * The grid's slots as AdditionalPhotoFragment stored them before opening this screen.
     */
    private ArrayList<AdditionalPhotoModel> imageList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the base builds the screen, which looks at the slot at once.
        position = getArguments().getInt("POSITION");
        isDuplicate = "1".equals(getArguments().getString("IS_DUPLICATE"));
        prefs = new CECA_SharedPreferences(getActivity());
        if (isDuplicate)
            imageList = prefs.getDuplicateAdditionalImageList(getActivity());
        else
            imageList = prefs.getAdditionalImageList(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int cameraRequest() {
        return CAMERA_REQUEST;
    }

    @Override
    protected void checkIfImageExist() {
        AdditionalPhotoModel photo = imageList.get(position);
        if (AppDelegate.isValidString(photo.getPhotoPath())) {
            img_defect.setImageURI(Uri.parse(photo.getPhotoPath()));
            showTemp(photo.getTemp());
            edt_comment.setText(photo.getNotes());
            txt_date.setVisibility(View.VISIBLE);
            txt_date.setText(photo.getDate());
        } else {
            // An empty slot opens the camera as soon as the screen is built.
            selectImage();
        }
    }

    @Override
    protected boolean hasSlotImage() {
        return AppDelegate.isValidString(imageList.get(position).getPhotoPath());
    }

    /**
     * Blanks the slot in the stored list; its notes stay, as in the base.
     */
    @Override
    protected void clearSlot() {
        AdditionalPhotoModel photo = imageList.get(position);
        photo.setPhotoPath("");
        photo.setDate("");
        photo.setTemp("");
        photo.setGps("");
        photo.setGpsText("");
        photo.setGpsGreenOrRed("");
        storeList();
    }

    /**
     * A new capture replaces the slot's photo and GPS; a slot with a photo gets the shown date,
     * temperature ("<n> <unit>") and notes. The list is stored and the grid shown again.
     */
    @Override
    protected void saveSlot() {
        AdditionalPhotoModel photo = imageList.get(position);
        if (img_uri != null && AppDelegate.isValidString(fileName)) {
            photo.setPhotoPath(image_file.getAbsolutePath());
            photo.setGps(isLoc ? latitude + "," + longitude : "");
            photo.setGpsText("GPS");
            photo.setGpsGreenOrRed(isLoc ? "G" : "R");
        }
        if (AppDelegate.isValidString(photo.getPhotoPath())) {
            photo.setDate(txt_date.getText().toString());
            photo.setTemp(str_temp + " " + str_temp_val.trim());
            photo.setNotes(edt_comment.getText().toString().trim());
            photo.setSelectedPos(position);
        }
        storeList();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void storeList() {
        if (isDuplicate)
            prefs.setDuplicateAdditionalImageList(getActivity(), imageList);
        else
            prefs.setAdditionalImageList(getActivity(), imageList);
    }
}
