/*
 * Shows a three-column grid of additional photo slots and keeps the slot list in shared
 * preferences. The host activity supplies the toolbar title callback. The arguments supply a mode
 * number and may also carry photos captured earlier. Each onResume rebuilds the list: modes 1 and
 * 2 reload their own stored list, and when that list is empty, or in any other mode, setTempData
 * builds fifteen blank slots, puts the passed photos at their selected positions, saves the result
 * and installs a fresh adapter. Tapping a slot in mode 1 or 2 opens AdditionalPhotoPickerFragment
 * for that position.
 */
package com.minonor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minonor.R;
import com.minonor.adapter.AdditionalPhotoAdapter1;
import com.minonor.application_class.AppDelegate;
import com.minonor.interfaces.AlertInterface;
import com.minonor.interfaces.SetToolbarTitleInterface;
import com.minonor.models.AdditionalPhotoModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Passes itself to the adapter both as the click listener for the slots and as the alert callback.
 */
public class AdditionalPhotoFragment extends Fragment implements View.OnClickListener, AlertInterface {

    /**
     * Tag used for log
     */
    private static final String TAG = AdditionalPhotoFragment.class.getSimpleName();

    /**
     * RecyclerView declaration
     */

    private RecyclerView rvImages;

    /**
     * ArrayList Declarations
     */
    private ArrayList<AdditionalPhotoModel> imageList;
    private Timer timer;

    /**
     * RecyclerView Adapter Declearation
     */
    private AdditionalPhotoAdapter1 mAdapter;
    /**
     * Mode read from the arguments: 1 reads the main stored list, 2 reads the duplicate stored
     * list, and 3 always rebuilds from the passed photos and saves the result as the main list;
     * any other value rebuilds and saves as the duplicate list.
     */
    private int isFromFragment = -1, isOnChange = -1;
    /**
     * Photos passed in the arguments; setTempData places each one at its selected position.
     */
    private ArrayList<AdditionalPhotoModel> tempArray;
    /**
     * Filled from the same argument key as tempArray and passed on unchanged to the picker when a
     * slot is tapped.
     */
    private ArrayList<AdditionalPhotoModel> alreadyCapturedImageArray;
    private SetToolbarTitleInterface titleInterface;
    /**
     * Source and destination of both stored slot lists, main and duplicate.
     */
    private CECA_SharedPreferences prefs;
    int cCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.additional_photo_fragment, container, false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // SetToolbarTitleInterface; onViewCreated relies on this callback being set here first.
        titleInterface = (SetToolbarTitleInterface) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleInterface.onSetTitle(getString(R.string.additional_locked_photos));
        Log.d(TAG, "onViewCreated ");
        tempArray = new ArrayList<AdditionalPhotoModel>();
        alreadyCapturedImageArray = new ArrayList<AdditionalPhotoModel>();
        Bundle extras = getArguments();
        // Needs an arguments bundle; getInt returns 0 when the key is absent, and onResume treats
        // 0 like any unknown mode.
        isFromFragment = extras.getInt("IS_FROM_FRAGMENT");
        // Without this key both lists stay empty, so setTempData produces only blank slots.
        if (extras.containsKey("ADDITIONAL_PHOTO_ARRAY")) {
            tempArray = extras.getParcelableArrayList("ADDITIONAL_PHOTO_ARRAY");
            alreadyCapturedImageArray = extras.getParcelableArrayList("ADDITIONAL_PHOTO_ARRAY");
        }
        prefs = new CECA_SharedPreferences(getActivity());
        imageList = new ArrayList<AdditionalPhotoModel>();
        rvImages = view.findViewById(R.id.rvImages);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        rvImages.setLayoutManager(layoutManager);
        // This adapter starts on an empty list; onResume and setTempData replace it with an
        // adapter over the real slots.
        mAdapter = new AdditionalPhotoAdapter1(getActivity(), imageList, this, this);
        rvImages.setAdapter(mAdapter);
        rvImages.setNestedScrollingEnabled(false);
    }

    /**
     * set temp data
     */

    private void setTempData() {
        // A new list object is created here, so the adapter built in onViewCreated no longer
        // refers to imageList; that is why a new adapter is installed at the end of this method.
        imageList = new ArrayList<AdditionalPhotoModel>();
        AdditionalPhotoModel photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        // Fifteen slots are added in all, at indexes 0 to 14, each editable and with selectedPos
        // 0.
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);
        photoModel = new AdditionalPhotoModel();
        photoModel.setDate("");
        photoModel.setPhotoPath("");
        photoModel.setTemp("");
        photoModel.setNotes("");
        photoModel.setGps("");
        photoModel.setSelectedPos(0);
        photoModel.setEditable(true);
        photoModel.setGpsText("");
        photoModel.setGpsGreenOrRed("");
        imageList.add(photoModel);

        // Place already captured photos at their selected slots
        if (tempArray != null && tempArray.size() > 0) {
            for (int i = 0; i < tempArray.size(); i++) {
                // Each selectedPos must be 0 to 14 or set throws IndexOutOfBoundsException. If two
                // photos share a position, the later one in tempArray wins. For example, a photo
                // with selectedPos 4 replaces the fifth blank slot.
                imageList.set(tempArray.get(i).getSelectedPos(), tempArray.get(i));
            }
        }

        // Mode 3 writes to the same main list that mode 1 reads, so mode 1 later shows what mode 3
        // stored; mode 2 and unknown modes write to the duplicate list.
        if (isFromFragment == 1 || isFromFragment == 3)
            prefs.setAdditionalImageList(getActivity(), imageList);
        else
            prefs.setDuplicateAdditionalImageList(getActivity(), imageList);
        mAdapter = new AdditionalPhotoAdapter1(getActivity(), imageList, this, this);
        rvImages.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnChange = -1;
        // Because the list is cleared first, every "imageList is non-empty" check below is false
        // at this point, so each fallback branch reaches setTempData.
        imageList.clear();

        // The stored list is fetched up to three times here; when it has items they are copied
        // into imageList and a new adapter is bound so the grid shows them.
        if (isFromFragment == 1) {
            if (prefs.getAdditionalImageList(getActivity()) != null && prefs.getAdditionalImageList(getActivity()).size() > 0) {
                imageList.addAll(prefs.getAdditionalImageList(getActivity()));
                mAdapter = new AdditionalPhotoAdapter1(getActivity(), imageList, this, this);
                rvImages.setAdapter(mAdapter);
            } else {
                if (imageList != null && imageList.size() > 0) {
                } else {
                    imageList = new ArrayList<AdditionalPhotoModel>();
                    setTempData();
                }
            }
        } else if (isFromFragment == 2) {
            if (prefs.getDuplicateAdditionalImageList(getActivity()) != null && prefs.getDuplicateAdditionalImageList(getActivity()).size() > 0) {
                imageList.addAll(prefs.getDuplicateAdditionalImageList(getActivity()));
                mAdapter = new AdditionalPhotoAdapter1(getActivity(), imageList, this, this);
                rvImages.setAdapter(mAdapter);
            } else {
                if (imageList != null && imageList.size() > 0) {
                } else {
                    imageList = new ArrayList<AdditionalPhotoModel>();
                    setTempData();
                }
            }
        } else if (isFromFragment == 3) {
            // imageList is empty after the clear, so the && stops before reading tempArray, and
            // mode 3 always rebuilds from the passed photos, overwriting the main stored list.
            if (imageList != null && imageList.size() > 0 && tempArray.size() <= 0) {
            } else {
                imageList = new ArrayList<AdditionalPhotoModel>();
                setTempData();
            }
        } else {
            // Also covers mode 0, the value when the IS_FROM_FRAGMENT key is missing.
            if (imageList != null && imageList.size() > 0) {
            } else {
                imageList = new ArrayList<AdditionalPhotoModel>();
                setTempData();
            }
        }
    }

    @Override
    public void alertInterface(String result) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlImage:
                // Taps do nothing in mode 3 or any other mode.
                if (isFromFragment == 1 || isFromFragment == 2) {
                    // The tapped view's tag must hold an Integer; any other type makes the cast
                    // throw, and a null tag fails on unboxing.
                    int position = (int) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putInt("POSITION", position);
                    // IS_DUPLICATE is "0" in mode 1 and "1" in mode 2, matching the main and
                    // duplicate stored lists those modes read.
                    if (isFromFragment == 1)
                        bundle.putString("IS_DUPLICATE", "0");
                    else
                        bundle.putString("IS_DUPLICATE", "1");
                    // The original argument photos are passed on, not the current grid contents in
                    // imageList.
                    bundle.putParcelableArrayList("ADDITIONAL_PHOTO_ARRAY", alreadyCapturedImageArray);
                    // Hands the picker and its arguments to AppDelegate.showFragment with the
                    // container id and the picker's simple class name as the tag.
                    AppDelegate.showFragment(getActivity(), new AdditionalPhotoPickerFragment(), R.id.container, bundle, AdditionalPhotoPickerFragment.class.getSimpleName());

                }
                break;
        }
    }
}
