/*
 * Lets the user take or view the photo for one of three slots of the shared Tags.formModel, chosen
 * by select_img_val, along with a temperature and a comment. Once the view is built,
 * checkIfImageExist either shows the slot's stored photo, temperature, notes and date, or starts
 * the camera at once. The camera result is decoded, turned upright from its EXIF orientation,
 * saved as a new file and geotagged when a location is known. Temperatures are held as both
 * Fahrenheit and Celsius integers, and the unit toggle decides which one is stepped and saved.
 * Location updates run between onResume and onPause and fill latitude and longitude, which the
 * camera result reads.
 */
package com.minonor.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import carbon.widget.Button;
import carbon.widget.ImageView;
import carbon.widget.RelativeLayout;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.TouchImageView;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Tags;
import com.minonor.shared_preferences.CECA_SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Serves as the click listener for every control bound in initView and as a location listener, so
 * positions from any registered provider land in latitude and longitude.
 */
public class PhotoPickerFragment extends Fragment implements View.OnClickListener, LocationListener {

    /**
     * Shows the slot's photo: the stored path when a filled slot is reopened, the newly saved copy
     * after a capture, or the deff_img placeholder.
     */
    protected TouchImageView img_defect;

    /**
     * Its selected state is the unit toggle: selected means Celsius is the working unit,
     * unselected means Fahrenheit. showTemp, convertFtoC and the plus and minus handlers all read
     * or set it.
     */
    protected ImageView img_f_c;
    private ImageView img_plus;
    private ImageView img_minus;

    /**
     * txt_temp holds Fahrenheit and txt_temp_c holds Celsius. Both must hold integer text, because
     * showTemp and the plus and minus handlers parse them with Integer.parseInt.
     */
    private TextView txt_temp;
    private TextView txt_temp_c;
    protected TextView txt_date;

    private TextView txt_c;
    private TextView txt_f;

    /**
     * Its text is saved twice per slot: trimmed as the notes, and untrimmed after the temperature
     * in the I_temp value.
     */
    protected MaterialEditText edt_comment;

    private Button btn_ok;

    private RelativeLayout rl_camera;
    private RelativeLayout rl_remove;

    /**
     * File written by the last successful capture in this instance. It stays null until then, and
     * saveSlot stores its absolute path as the slot's image.
     */
    protected File image_file;

    private static final int CAMERA_REQUEST = 1008;

    /**
     * The request code the camera is started with and answered to; MainActivity hands camera
     * results to this screen as 1008.
     */
    protected int cameraRequest() {
        return CAMERA_REQUEST;
    }

    public static final int MULTIPLE_PERMISSIONS = 10;
    private ArrayAdapter<String> adapterDegree;

    private Handler mHandler;
    private Bitmap OriginalPhoto;
    private Bitmap bitmap_photo;
    /**
     * Set from img_uri's path when a camera result arrives. An empty value tells saveSlot that
     * there is no new photo to store.
     */
    protected String fileName;

    private boolean isCameraClickable = true;
    protected Uri img_uri;

    /**
     * Static, so the chosen URI outlives this fragment. saveSlot assigns only the one that matches
     * select_img_val.
     */
    public static Uri finalImgUri1;
    public static Uri finalImgUri2;
    public static Uri finalImgUri3;

    /**
     * Fahrenheit and Celsius counters that mirror txt_temp and txt_temp_c. The plus and minus
     * handlers reload both from the text before stepping.
     */
    private int temp;
    private int temp_c;
    /**
     * str_temp is the number picked at save time, and str_temp_val is the unit suffix. The suffix
     * has a leading space when set by initView or showTemp (" °F") and none after convertFtoC
     * ("°F"). checkDataOnSave only tests whether it contains "°C".
     */
    protected String str_temp, str_temp_val;
    private CECA_SharedPreferences prefs;

    /**
     * Requested together at startup; checkPermissions asks only for the ones not yet granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Order matters: the handler and preferences must exist before initView, because initView ends
     * in checkIfImageExist, which may start the camera while the view is still being created.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.photo_picker, container, false);
        checkPermissions();
        prefs = new CECA_SharedPreferences(getActivity());
        setHandler();
        initView(view);
        return view;
    }

    /**
     * Collects each permission in the array that is not granted and requests them all in one
     * prompt with code MULTIPLE_PERMISSIONS. Below API 23 nothing is requested. The request goes
     * through the host activity, and no callback for the answer is defined in this class.
     */
    void checkPermissions() {
        List<String> permissionsList = new ArrayList<>();

        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), s) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(s);
        }
        if (!permissionsList.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]), MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Casts the host to MainActivity to set the shared header, so this fragment must run inside
     * that activity. Views are bound and listeners set before checkIfImageExist runs, since that
     * method writes to them.
     */
    private void initView(View view) {

        ((MainActivity) getActivity()).txt_header.setText("Photo Picker");
        ((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).txt_header.setGravity(Gravity.CENTER);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_left.setClickable(true);

        txt_temp = view.findViewById(R.id.txt_temp);
        txt_date = view.findViewById(R.id.txt_date);
        txt_temp_c = view.findViewById(R.id.txt_temp_c);
        txt_c = view.findViewById(R.id.txt_c);
        txt_f = view.findViewById(R.id.txt_f);
        edt_comment = view.findViewById(R.id.edt_comment);

        img_plus = view.findViewById(R.id.img_plus);
        img_minus = view.findViewById(R.id.img_minus);
        rl_camera = view.findViewById(R.id.rl_camera);
        rl_remove = view.findViewById(R.id.rl_remove);
        img_defect = view.findViewById(R.id.img_defect);
        img_f_c = view.findViewById(R.id.img_f_c);
        btn_ok = view.findViewById(R.id.btn_ok);

        img_f_c.setOnClickListener(this);
        img_plus.setOnClickListener(this);
        img_minus.setOnClickListener(this);
        rl_camera.setOnClickListener(this);
        rl_remove.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        img_defect.setOnClickListener(this);

        adapterDegree = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.spin_F_C));
        // Default unit before any stored value is read. The leading space matches the form
        // showTemp uses, and showTemp replaces it when a filled slot is shown.
        str_temp_val = " \u00B0F";
        checkIfImageExist();
    }

    /**
     * The Handler is built with the no-argument constructor, so it runs on the looper of the
     * thread that calls onCreateView. Message what values: 10 shows the progress dialog, 11 hides
     * it, and 1 only logs. The default handling runs first, through super.
     */
    private void setHandler() {
        mHandler = new Handler() {
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == 10) {
                    AppDelegate.showProgressDialog(getActivity());
                } else if (msg.what == 11) {

                    AppDelegate.hideProgressDialog(getActivity());
                } else if (msg.what == 1) {
                    AppDelegate.LogT("mhandler 1 called ");
                }
            }
        };
    }

    /**
     * Works on the slot numbered by select_img_val and does nothing for any other value than 1, 2
     * or 3. A slot counts as filled when its image path is non-null and passes isValidString. For
     * a filled slot, the comment stays editable when the matching NewFormPressureFragment flag
     * (edt_valN, or frstImg, scdImg or trdImg) equals 1; otherwise the comment, unit toggle and
     * plus and minus are locked. An empty slot opens the camera immediately.
     */
    protected void checkIfImageExist() {

        AppDelegate.LogT(" edt val " + NewFormPressureFragment.edt_val1 + " , " + NewFormPressureFragment.edt_val1 + " , " + NewFormPressureFragment.edt_val1);
        if (Tags.formModel.select_img_val == 1) {
            AppDelegate.LogT("in select img 1  , " + Tags.formModel.select_img_val);
            if (Tags.formModel.getImage1() != null && AppDelegate.isValidString(Tags.formModel.getImage1())) {

                if (NewFormPressureFragment.edt_val1 == 1)
                    edt_comment.setEnabled(true);
                else if (NewFormPressureFragment.frstImg == 1) {
                    edt_comment.setEnabled(true);
                } else {
                    isCameraClickable = false;
                    setTextEnabledDisabled(false);
                    edt_comment.setEnabled(false);
                    img_f_c.setClickable(false);
                    img_minus.setClickable(false);
                    img_plus.setClickable(false);
                }
                // The stored value is the absolute path saveSlot wrote, parsed into a URI with no
                // scheme.
                img_defect.setImageURI(Uri.parse(Tags.formModel.getImage1()));

                AppDelegate.LogT(" in check " + Tags.formModel.getI_temp1() + " , " + Tags.formModel.getI_temp1().contains(" °F") + " ,  °F° , " + Tags.formModel.getI_temp1().contains("°F") + " , " + Tags.formModel.getI_temp1().contains("°C"));
                // The stored temperature must begin with an integer; otherwise showTemp throws
                // NumberFormatException.
                showTemp(Tags.formModel.getI_temp1());
                edt_comment.setText(Tags.formModel.getNotes());
                txt_date.setVisibility(View.VISIBLE);
                txt_date.setText(Tags.formModel.getI_date1());
                AppDelegate.LogT("date 1 " + Tags.formModel.getI_date1() + " , " + txt_temp.getText().toString() + ",");
            } else {
                // Empty slot: the fields stay editable and the camera opens straight away. The
                // photo arrives later in onActivityResult.
                isCameraClickable = true;
                setTextEnabledDisabled(true);
                selectImage();
                edt_comment.setEnabled(true);
            }
        } else if (Tags.formModel.select_img_val == 2) {
            AppDelegate.LogT("in select img 2  , " + Tags.formModel.select_img_val);
            if (Tags.formModel.getImage2() != null && AppDelegate.isValidString(Tags.formModel.getImage2())) {

                if (NewFormPressureFragment.edt_val2 == 1)
                    edt_comment.setEnabled(true);
                else if (NewFormPressureFragment.scdImg == 1)
                    edt_comment.setEnabled(true);
                else {
                    edt_comment.setEnabled(false);
                    img_f_c.setClickable(false);
                    img_minus.setClickable(false);
                    img_plus.setClickable(false);
                    isCameraClickable = false;
                }
                img_defect.setImageURI(Uri.parse(Tags.formModel.getImage2()));

                showTemp(Tags.formModel.getI_temp2());
                edt_comment.setText(Tags.formModel.getNotes2());
                txt_date.setVisibility(View.VISIBLE);
                txt_date.setText(Tags.formModel.getI_date2());
            } else {
                isCameraClickable = true;
                // Unlike slot 1, slots 2 and 3 also reset the preview to the placeholder before
                // the camera opens.
                img_defect.setImageResource(R.drawable.deff_img);
                selectImage();
                edt_comment.setEnabled(true);
            }
        } else if (Tags.formModel.select_img_val == 3) {
            AppDelegate.LogT("in select img 3  , " + Tags.formModel.select_img_val);
            if (Tags.formModel.getImage3() != null && AppDelegate.isValidString(Tags.formModel.getImage3())) {

                if (NewFormPressureFragment.edt_val3 == 1)
                    edt_comment.setEnabled(true);
                else if (NewFormPressureFragment.trdImg == 1)
                    edt_comment.setEnabled(true);
                else {
                    setTextEnabledDisabled(false);
                    isCameraClickable = false;
                    edt_comment.setEnabled(false);
                    img_f_c.setClickable(false);
                    img_minus.setClickable(false);
                    img_plus.setClickable(false);
                }
                img_defect.setImageURI(Uri.parse(Tags.formModel.getImage3()));

                showTemp(Tags.formModel.getI_temp3());
                edt_comment.setText(Tags.formModel.getNotes3());
                txt_date.setVisibility(View.VISIBLE);
                txt_date.setText(Tags.formModel.getI_date3());
            } else {
                isCameraClickable = true;
                setTextEnabledDisabled(true);
                img_defect.setImageResource(R.drawable.deff_img);
                selectImage();
                edt_comment.setEnabled(true);
            }
        }
    }

    /**
     * Shows a stored temperature ("<n> <unit>...") in both units and selects its unit.
     */
    protected void showTemp(String i_temp) {
        // Any text without " °F" is read as Celsius. For example, "72  °F" followed by a newline
        // and a comment splits on " °F" into "72 ", which trims to 72.
        if (i_temp.contains(" °F")) {
            str_temp_val = " °F";
            String[] str_temp = i_temp.split(str_temp_val);
            img_f_c.setSelected(false);
            txt_temp.setText(str_temp[0]);
            // (72 - 32) * 5 = 200 is exact integer math before the division by 9.0 turns it into a
            // double: round(22.2) = 22. Math.round returns a long, hence the cast.
            temp_c = (int) Math.round(((Integer.parseInt(txt_temp.getText().toString().trim()) - 32) * 5) / 9.0);
            txt_temp_c.setText("" + temp_c);
        } else {
            str_temp_val = " °C";
            String[] str_temp = i_temp.split(str_temp_val);
            txt_temp_c.setText(str_temp[0]);
            // For example, "22 °C" gives round(22 * 9.0 / 5 + 32) = round(71.6) = 72 °F. The
            // toggle is then selected to mark Celsius.
            temp = (int) Math.round((Integer.parseInt(txt_temp_c.getText().toString().trim()) * 9.0) / 5 + 32);
            txt_temp.setText("" + temp);
            img_f_c.setSelected(true);
        }
    }

    private void setTextEnabledDisabled(boolean val) {
    }

    /**
     * Protected so a subclass can change how a photo is obtained; here it always goes straight to
     * the camera.
     */
    protected void selectImage() {
        getImageFromCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this screen's request code is handled. A cancelled capture
        // leaves every field as it was.
        if (requestCode == cameraRequest() && resultCode == Activity.RESULT_OK) {
            try {
                if (img_uri != null) {
                    fileName = img_uri.getPath();
                    if (fileName != null && !fileName.equalsIgnoreCase("")) {
                        ExifInterface exif = null;
                        int orientation = 0;
                        try {
                            exif = new ExifInterface(fileName);
                            // If the EXIF cannot be read, orientation stays 0. That matches none
                            // of the rotate cases, so the photo is used as decoded.
                            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        } catch (IOException e) {
                            AppDelegate.LogE(e);
                        }
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decoding takes two passes. The first reads only the size into
                            // options, which scalingBitmap then turns into decode options. The
                            // stream is opened again because the first decode has consumed it.
                            options.inJustDecodeBounds = true;
                            InputStream stream = getActivity().getContentResolver().openInputStream(img_uri);
                            BitmapFactory.decodeStream(stream, null, options);
                            stream.close();
                            stream = getActivity().getContentResolver().openInputStream(img_uri);
                            OriginalPhoto = BitmapFactory.decodeStream(stream, null, AppDelegate.scalingBitmap(options));
                            stream.close();
                            if (OriginalPhoto != null) {

                                AppDelegate.LogT(" orientation in photo picker camera is " + orientation);
                                // Rotates by the EXIF tag so the saved copy is upright. A normal,
                                // mirrored or unknown tag falls through unchanged.
                                switch (orientation) {

                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        rotateImage(90);
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        rotateImage(180);
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        rotateImage(270);
                                        break;
                                }
                                // Saves the processed bitmap as a new file named with the current
                                // time, leaving the camera's own file in place. The preview, date
                                // and img_uri then all point at the new copy.
                                image_file = AppDelegate.savebitmaptosdcard(OriginalPhoto, "TestImage" + AppDelegate.getCurrentTime());
                                img_defect.setImageURI(Uri.parse(image_file.getAbsolutePath()));
                                txt_date.setText(AppDelegate.getCurrentDateTime());
                                txt_date.setVisibility(View.VISIBLE);
                                // From here img_uri is a path URI with no scheme. fileName still
                                // holds the camera file's path, which lets saveSlot take its first
                                // branch.
                                img_uri = Uri.parse(image_file.getAbsolutePath());

                                // A coordinate of exactly 0.0 on either axis counts as no
                                // location. In that case no GPS tags are written and isLoc becomes
                                // false.
                                if (latitude != 0.0 && longitude != 0.0 && image_file.getAbsolutePath() != null) {
                                    AppDelegate.LogT("in if latitude " + image_file.getAbsolutePath());

                                    Location loc = new Location("gps");
                                    loc.setLatitude(latitude);
                                    loc.setLongitude(longitude);
                                    isLoc = true;
                                    AppDelegate.LogT("loc lat " + latitude + " , " + longitude);
                                    loc2Exif(image_file.getAbsolutePath(), loc);
                                } else {
                                    isLoc = false;
                                    AppDelegate.LogT("in else latitude " + latitude + " , " + longitude);
                                }
                            } else {
                                AppDelegate.showToast(getActivity(), "Something went wrong! Please try again later.");
                            }

                        } catch (Exception e) {
                            AppDelegate.LogE(e);
                            AppDelegate.showToast(getActivity(), "Something went wrong! Please try again later.");
                        } catch (OutOfMemoryError e) {
                            AppDelegate.LogE(e);
                            AppDelegate.showToast(getActivity(), "Something went wrong! Please try again later.");
                        }
                        // No photo processed in this session: OK must not save one.
                        if (image_file == null) fileName = "";
                    }
                } else {
                    AppDelegate.LogT("img uri null");
                    AppDelegate.showToast(getActivity(), "Something went wrong! Please try again later.");
                }
                // Runs for every OK result, including the paths that showed an error toast, so the
                // date shown is the time the camera returned.
                txt_date.setText(AppDelegate.getCurrentDateTime());
                txt_date.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                AppDelegate.showToast(getActivity(), "Something went wrong! Please try again later.");
                AppDelegate.LogE(e);
            }
        }
    }

    /**
     * Last known position, filled in by onLocationChanged. Both stay 0.0 until a location arrives.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    @Override
    public void onClick(View v) {

        // All controls share this listener; the switch picks the action by view id.
        switch (v.getId()) {

            case R.id.img_f_c:
                // Toggling the unit changes no number, since both units are always shown. It only
                // decides which unit plus, minus and save work with.
                AppDelegate.hideKeyBoard(getActivity());
                convertFtoC();
                break;

            case R.id.img_plus:
                AppDelegate.hideKeyBoard(getActivity());
                // Reloads both counters from the text, so a step starts from what is shown,
                // including values set by showTemp. Text that is not an integer makes parseInt
                // throw.
                temp = Integer.parseInt(txt_temp.getText().toString().trim());
                temp_c = Integer.parseInt(txt_temp_c.getText().toString().trim());
                convertFtoCPlus();
                break;

            case R.id.img_minus:
                AppDelegate.hideKeyBoard(getActivity());
                temp = Integer.parseInt(txt_temp.getText().toString().trim());
                temp_c = Integer.parseInt(txt_temp_c.getText().toString().trim());
                convertFtoCMinus();
                break;

            case R.id.rl_camera:
                // Opens a new capture whatever lock checkIfImageExist applied. A successful result
                // replaces the shown photo.
                selectImage();
                break;

            case R.id.rl_remove:
                // The confirm dialog appears if this session captured a file or if the slot
                // already has an image (see hasSlotImage).
                if ((image_file != null && image_file.getAbsolutePath() != null && AppDelegate.isValidString(image_file.getAbsolutePath())) || hasSlotImage())
                    showDeleteAlert();
                else
                    AppDelegate.LogT("drawable is null");
                break;

            case R.id.btn_ok:
                AppDelegate.hideKeyBoard(getActivity());
                // Picks the number for the working unit; saveSlot then writes the slot and leaves
                // the screen.
                checkDataOnSave();
                break;

            case R.id.img_defect:
                // Tapping the photo only dismisses the keyboard.
                AppDelegate.hideKeyBoard(getActivity());
                break;
        }
    }

    /**
     * True if any of the three slots, not only the current one, has an image path.
     */
    protected boolean hasSlotImage() {
        // For example, with select_img_val 2 and only image 1 stored, this returns true. Only null
        // counts as missing, so an empty path still counts as an image.
        return Tags.formModel.getImage1()!=null || Tags.formModel.getImage2()!=null || Tags.formModel.getImage3()!=null;
    }

    /**
     * Only the flag and the suffix change. The suffix is set without a leading space, so a later
     * save writes "72 °F" with one space instead of two.
     */
    private void convertFtoC() {
        if (img_f_c.isSelected()) {
            img_f_c.setSelected(false);
            str_temp_val = "°F";
        } else {
            img_f_c.setSelected(true);
            str_temp_val = "°C";
        }
    }

    /**
     * Steps the working unit by one and recomputes the other unit from its text, with rounding.
     * Fahrenheit 72 to 73 gives Celsius round(205 / 9.0) = round(22.8) = 23, and Celsius 22 to 23
     * gives round(73.4) = 73 °F. One Celsius degree spans 1.8 Fahrenheit, so a Fahrenheit step can
     * leave Celsius unchanged: 71 and 72 both give 22.
     */
    private void convertFtoCPlus() {

        if (img_f_c.isSelected()) {
            temp_c = temp_c + 1;
            txt_temp_c.setText("" + temp_c);
            temp = (int) Math.round((Integer.parseInt(txt_temp_c.getText().toString().trim()) * 9.0) / 5 + 32);
            txt_temp.setText("" + temp);
        } else {
            temp = temp + 1;
            txt_temp.setText("" + temp);
            temp_c = (int) Math.round(((Integer.parseInt(txt_temp.getText().toString().trim()) - 32) * 5) / 9.0);
            txt_temp_c.setText("" + temp_c);
        }
    }

    private void convertFtoCMinus() {

        if (img_f_c.isSelected()) {
            // Each branch decrements only while its counter is above absolute zero (-273 °C,
            // -459 °F); at the floor a click changes nothing.
            if (temp_c > -273) {
                temp_c = temp_c - 1;
                txt_temp_c.setText("" + temp_c);
                // At the -273 °C floor this yields round(-459.4) = -459, the same floor the
                // Fahrenheit branch uses.
                temp = (int) Math.round((Integer.parseInt(txt_temp_c.getText().toString().trim()) * 9.0) / 5 + 32);
                txt_temp.setText("" + temp);
            }
        } else {
            if (temp > -459) {
                temp = temp - 1;
                txt_temp.setText("" + temp);
                temp_c = (int) Math.round(((Integer.parseInt(txt_temp.getText().toString().trim()) - 32) * 5) / 9.0);
                txt_temp_c.setText("" + temp_c);
            }
        }
    }

    /**
     * Clears what this session holds about the photo, then the model slot. A save that follows
     * finds neither a new nor a stored image and so also clears the slot's notes. No photo file on
     * disk is deleted here.
     */
    private void removeData() {
        img_defect.setImageDrawable(getResources().getDrawable(R.drawable.deff_img));
        txt_date.setVisibility(View.GONE);
        bitmap_photo = null;
        fileName = "";
        img_uri = null;
        clearSlot();
    }

    /**
     * Clears the slot given by select_img_val, except its notes.
     */
    protected void clearSlot() {
        // A null image makes checkIfImageExist treat the slot as empty, so reopening the slot
        // starts the camera.
        if (Tags.formModel.select_img_val == 1) {
            AppDelegate.LogT("remove img 1 null");
            Tags.formModel.setI_temp1("");
            Tags.formModel.setI_date1("");
            Tags.formModel.setImage1(null);
        } else if (Tags.formModel.select_img_val == 2) {
            AppDelegate.LogT("remove img 2 null");
            Tags.formModel.setI_temp2("");
            Tags.formModel.setI_date2("");
            Tags.formModel.setImage2(null);
        } else if (Tags.formModel.select_img_val == 3) {
            AppDelegate.LogT("remove img 3 null");
            Tags.formModel.setI_temp3("");
            Tags.formModel.setI_date3("");
            Tags.formModel.setImage3(null);

        }
    }

    private void checkDataOnSave() {

        AppDelegate.LogT(" in save data uri is " + img_uri + " name " + fileName + " , " + str_temp_val);
        // The contains test matches both suffix forms, " °C" and "°C"; any other suffix saves the
        // Fahrenheit number.
        if (str_temp_val.contains("°C")) {
            str_temp = txt_temp_c.getText().toString().trim();
            AppDelegate.LogT("img defect c " + str_temp);
        } else {
            str_temp = txt_temp.getText().toString().trim();
            AppDelegate.LogT("img defect f " + str_temp);
        }
        saveSlot();
    }

    /**
     * Writes the shown photo, date, temperature and notes into the slot, then goes back.
     */
    protected void saveSlot() {

        // There are three outcomes. A photo captured in this session replaces the slot. Otherwise,
        // a slot that already has a stored image keeps its path and gets the current date,
        // temperature and notes. Otherwise, the slot is cleared, notes included. Every outcome
        // pops the back stack.
        if (img_uri != null && AppDelegate.isValidString(fileName)) {

            if (Tags.formModel.select_img_val == 1) {

                // Relies on image_file from the capture that set fileName.
                finalImgUri1 = img_uri;
                if (image_file.getAbsolutePath() != null) Tags.formModel.setImage1(image_file.getAbsolutePath());
                AppDelegate.LogT("img 1 path in method  " + Tags.formModel.getImage1() + " , " + finalImgUri1);
                Tags.formModel.setI_date1(txt_date.getText().toString());
                // This is the format showTemp reads back: number, space, suffix, newline, comment.
                // For example, "72" with " °F" and the comment "Leak" gives "72  °F", a newline,
                // then "Leak".
                Tags.formModel.setI_temp1(str_temp + " " + str_temp_val + "\n" + edt_comment.getText().toString());
                Tags.formModel.setNotes(edt_comment.getText().toString().trim());

            } else if (Tags.formModel.select_img_val == 2) {
                finalImgUri2 = img_uri;
                if (image_file.getAbsolutePath() != null) Tags.formModel.setImage2(image_file.getAbsolutePath());
                Tags.formModel.setI_date2(txt_date.getText().toString());
                Tags.formModel.setI_temp2(str_temp + " " + str_temp_val + "\n" + edt_comment.getText().toString());
                Tags.formModel.setNotes2(edt_comment.getText().toString().trim());

            } else if (Tags.formModel.select_img_val == 3) {

                finalImgUri3 = img_uri;
                if (image_file.getAbsolutePath() != null) Tags.formModel.setImage3(image_file.getAbsolutePath());
                Tags.formModel.setI_date3(txt_date.getText().toString());
                Tags.formModel.setI_temp3(str_temp + " " + str_temp_val + "\n" + edt_comment.getText().toString());
                Tags.formModel.setNotes3(edt_comment.getText().toString().trim());
            }
            AppDelegate.LogT("img 1 path " + Tags.formModel.getImage1() + " , " + image_file.getAbsolutePath());
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (Tags.formModel.select_img_val == 1 && Tags.formModel.getImage1() != null) {

            Tags.formModel.setImage1(Tags.formModel.getImage1());
            Tags.formModel.setI_date1(txt_date.getText().toString());
            Tags.formModel.setI_temp1(str_temp + " " + str_temp_val + "\n" + edt_comment.getText().toString());
            Tags.formModel.setNotes(edt_comment.getText().toString().trim());
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (Tags.formModel.select_img_val == 2 && Tags.formModel.getImage2() != null) {
            Tags.formModel.setImage2(Tags.formModel.getImage2());
            Tags.formModel.setI_date2(txt_date.getText().toString());
            Tags.formModel.setI_temp2(str_temp + " " + str_temp_val + "\n" + edt_comment.getText().toString());
            Tags.formModel.setNotes2(edt_comment.getText().toString().trim());
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (Tags.formModel.select_img_val == 3 && Tags.formModel.getImage3() != null) {
            Tags.formModel.setImage3(Tags.formModel.getImage3());
            Tags.formModel.setI_date3(txt_date.getText().toString());
            Tags.formModel.setI_temp3(str_temp + " " + str_temp_val + "\n" + edt_comment.getText().toString());
            Tags.formModel.setNotes3(edt_comment.getText().toString().trim());
            getActivity().getSupportFragmentManager().popBackStack();
        } else {

            // Neither a new nor a stored photo exists, so the slot is emptied. Unlike clearSlot,
            // this also clears its notes.
            if (Tags.formModel.select_img_val == 1) {
                AppDelegate.LogT("sel img 1 null");
                Tags.formModel.setI_temp1("");
                Tags.formModel.setNotes( "");
                Tags.formModel.setI_date1("");
                Tags.formModel.setImage1(null);
            } else if (Tags.formModel.select_img_val == 2) {
                AppDelegate.LogT("sel img 2 null");
                Tags.formModel.setI_temp2("");
                Tags.formModel.setNotes2("");
                Tags.formModel.setI_date2("");
                Tags.formModel.setImage2(null);

            } else if (Tags.formModel.select_img_val == 3) {
                AppDelegate.LogT("sel img 3 null");
                Tags.formModel.setI_temp3("");
                Tags.formModel.setNotes3("");
                Tags.formModel.setI_date3("");
                Tags.formModel.setImage3(null);
            }
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void getImageFromCamera() {

        String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getActivity().getResources().getString(R.string.app_name) + "/";
        File dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Calendar c = Calendar.getInstance();
        // The timestamp is formatted, parsed back and rendered again as dd_MM_yyyy_hh_mm_ss_a,
        // which gives a file name without colons: app name, a space, the stamp, then .jpg. The
        // stamp has one-second resolution and uses a 12-hour clock with an AM/PM marker.
        SimpleDateFormat df = new SimpleDateFormat("dd:MMMM:yyyy_hh:mm:ss a");
        String formattedDate = df.format(c.getTime());

        SimpleDateFormat curFormater = new SimpleDateFormat("dd:MMMM:yyyy_hh:mm:ss a");
        Date dateObj;
        try {
            dateObj = curFormater.parse(formattedDate);
            SimpleDateFormat postFormater = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss_a");
            formattedDate = postFormater.format(dateObj);

            String fileNamenew = getActivity().getResources().getString(R.string.app_name) + " " + formattedDate + ".jpg";

            final File file = new File(dir, fileNamenew);

            // Stored before the launch so the result handler knows which file to read.
            img_uri = Uri.fromFile(file);
            AppDelegate.LogT("img uri is " + img_uri.toString());

            Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, img_uri);
            // Started through the activity, so the result is delivered to the activity with
            // the request code unchanged.
            getActivity().startActivityForResult(camera_intent, cameraRequest());

        } catch (Exception e) {
            // Any failure, including the parse, is only logged, and no camera result follows.
            AppDelegate.LogE(e);
        }
    }

    /**
     * Replaces OriginalPhoto with a rotated copy; width and height swap for 90 and 270 degrees.
     * Filtering is on for smoother resampling.
     */
    private Bitmap rotateImage(int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        OriginalPhoto = Bitmap.createBitmap(OriginalPhoto, 0, 0, OriginalPhoto.getWidth(), OriginalPhoto.getHeight(), matrix, true);
        return OriginalPhoto;
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap. The user must pick Yes, which
     * runs removeData, or No, which changes nothing.
     */
    private void showDeleteAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to remove this image? This operation cannot be undone.");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeData();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts location listening each time the screen comes back to the front, pairing with
        // onPause.
        getCurrLatLng();
    }

    /**
     * Location updates stop while the screen is paused; onResume requests them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    private static final int PERMISSION_REQUEST_CODE_LOCATION = 986;
    /**
     * Records whether GPS tags were written for the last processed capture.
     */
    protected boolean isLoc = false;

    /**
     * Without either location permission, it prompts for both. With permission, it reads locations
     * only when GPS or network is enabled, and shows the add_loc toast otherwise.
     */
    private void getCurrLatLng() {

        LocationManager mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The prompt appears when no rationale is due or GPS is off. Only the case of a due
            // rationale with GPS on falls through to the toast.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) || !mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE_LOCATION);
            else
                AppDelegate.showToast(getActivity(), getString(R.string.location_is_required));
        } else {
            if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                AppDelegate.showToast(getActivity(), getString(R.string.add_loc));
            } else {
                getCurrentLocation();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Also called directly by getCurrentLocation with cached positions, so these values may
        // come from a last known location rather than a fresh one.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Writes the location into the image's EXIF GPS tags as degree, minute and whole-second
     * rationals, then saves the file in place. For example, latitude -12.3456 becomes
     * "12:20:44.16" from Location.convert, then "12/1,20/1,44/1" with ref S; the fraction of a
     * second is dropped. Errors are printed and swallowed, which leaves the image untagged.
     */
    public void loc2Exif(String fileName1, Location loc) {
        try {
            ExifInterface exif = new ExifInterface(fileName1);

            double latDouble = loc.getLatitude();
            double longDouble = loc.getLongitude();
            String latD = "";
            String longD = "";
            String seconds = null;

            // EXIF stores degrees, minutes and whole seconds as rationals; the sign goes into the ref tag
            latD = Location.convert(Math.abs(latDouble), Location.FORMAT_SECONDS);

            String[] splits = latD.split(":");
            latD = splits[0] + "/1," + splits[1] + "/1,";

            // Keeps the digits before the decimal point as the whole seconds. With no point,
            // secs[0] is the whole text.
            String[] secs = splits[2].split("\\.");

            if (secs.length == 0) {
                seconds = splits[2];

            } else {
                seconds = secs[0];

            }
            latD = latD + seconds + "/1";

            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latD);
            // The sign goes only into the ref: a positive value gives N, anything else S. The
            // caller never passes 0.0, so that case does not arise here.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latDouble > 0 ? "N" : "S");

            longD = Location.convert(Math.abs(longDouble), Location.FORMAT_SECONDS);
            splits = longD.split(":");

            longD = splits[0] + "/1," + splits[1] + "/1,";
            secs = splits[2].split("\\.");

            if (secs.length == 0) {
                seconds = splits[2];

            } else {
                seconds = secs[0];

            }
            longD = longD + seconds + "/1";

            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longD);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longDouble > 0 ? "E" : "W");


            // Rewrites the file with the new tags; nothing reaches the disk before this call.
            exif.saveAttributes();

            AppDelegate.LogT("exit lat " + exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            AppDelegate.LogT("exit long " + exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));

            AppDelegate.LogT("exit filename " + fileName1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the enabled providers for the most accurate cached location, where a lower getAccuracy
     * is better. Each time a better one is found, it is applied at once and updates are requested
     * from that provider every 2000 ms with no minimum distance. Several providers may therefore
     * end up registered; onPause removes them all.
     */
    private void getCurrentLocation() {
        try {
            Location location = null;
            LocationManager mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = mlocManager.getProviders(true);
            for (String provider : providers) {
                try {
                    Location l = mlocManager.getLastKnownLocation(provider);
                    if (l == null) {
                        continue;
                    }
                    if (location == null || l.getAccuracy() < location.getAccuracy()) {
                        Log.e("found ", "best last known location " + l);
                        location = l;

                        if (location != null) {
                            onLocationChanged(location);
                        }
                        mlocManager.requestLocationUpdates(provider, 2000, 0, this);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            // No cached location anywhere, so it listens on network and GPS directly, each one
            // only if enabled and both location permissions are granted.
            if (location == null) {

                boolean isGPSEnabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetworkEnabled = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (isNetworkEnabled && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mlocManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            2000,
                            0, this);
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mlocManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            2000,
                            0, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
