/*
 * Shows the app's version name and code and offers two buttons that open PDF documents bundled as
 * assets. On creation it hides the host MainActivity's save, cancel and add controls, shows its
 * back arrow and sets the header. The back arrow's click listener is attached in onResume and pops
 * the back stack. Pressing a button records the choice in the static i_count, highlights that
 * button, copies the asset into internal storage and hands it to a viewer through a FileProvider
 * URI. Because i_count is static, the last highlighted button is restored whenever the view is
 * rebuilt.
 */
package com.minonor.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.Button;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AboutFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared by every instance and kept for the life of the process. 0 selects no button, 1 the
     * user manual and 2 the EULA.
     */
    public static int i_count = 0;
    private Button btn_user_manual, btn_view_eula;
    private TextView txt_version_name, txt_version_number;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about, container, false);
        initView(view);
        return view;
    }

    /**
     * Requires the fragment to be attached to MainActivity, since each cast below fails for any
     * other host.
     */
    @SuppressLint("SetTextI18n")
    private void initView(View v) {
        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_add.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).txt_header.setGravity(Gravity.CENTER);
        ((MainActivity) getActivity()).txt_header.setText("About");

        btn_user_manual = v.findViewById(R.id.btn_user_manual);
        btn_user_manual.setOnClickListener(this);
        btn_view_eula = v.findViewById(R.id.btn_view_eula);
        btn_view_eula.setOnClickListener(this);
        txt_version_number = v.findViewById(R.id.txt_version_number);
        txt_version_name = v.findViewById(R.id.txt_version_name);
        String currentVersion = "";
        int currentVersionCode = 0;
        // If the package lookup fails, the labels show an empty name and code 0.
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            currentVersion = packageInfo.versionName;
            currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        txt_version_name.setText("Application Version name: " + currentVersion);
        txt_version_number.setText("Application Version code: " + currentVersionCode);
        // Restores the highlight from the previous visit before any click happens.
        checkCount(i_count);
        AppDelegate.LogT("check count called "+ i_count);

    }

    /**
     * img_left belongs to the activity, so this fragment claims its clicks each time it returns to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).img_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_user_manual:
                i_count = 1;
                checkCount(i_count);
                // The name must match a file in the app's assets exactly, or open throws and the
                // viewer is never launched.
                CopyReadAssets("PressureTestUserManual.pdf");
                break;

            case R.id.btn_view_eula:
                i_count = 2;
                checkCount(i_count);
                CopyReadAssets("EULA.pdf");
                break;
        }

    }

    // Copies the bundled asset into internal storage and opens it through the FileProvider
    private void CopyReadAssets(String pdf_name) {
        AssetManager assetManager = getActivity().getAssets();
        // The copy goes into getFilesDir() under the asset's own name and overwrites any earlier
        // copy. openFileOutput writes to that same directory, which is why only the name is passed
        // to it.
        File fileToshare = new File(getActivity().getFilesDir(), pdf_name);
        try (InputStream in = assetManager.open(pdf_name);
             OutputStream out = getActivity().openFileOutput(fileToshare.getName(), Context.MODE_PRIVATE)) {
            copyFile(in, out);
            out.flush();
        } catch (Exception e) {
            AppDelegate.LogE(e);
            // A failed copy stops here, so no viewer is opened for a missing or partial file.
            return;
        }


        try {
            // The authority must equal the FileProvider authority declared for the app, otherwise
            // getUriForFile throws and the error is only logged.
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.minonor", fileToshare);
            Intent iv = new Intent(Intent.ACTION_VIEW, uri);
            // The read grant lets the viewing app open this private file through the URI.
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
            iv.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            iv.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(iv);
        } catch (Exception e) {
            AppDelegate.LogE(e);
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte asset takes
        // writes of 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private void checkCount(int i_count) {
        // Both are cleared first so at most one button stays selected. Any value other than 1 or 2
        // leaves both cleared.
        btn_user_manual.setSelected(false);
        btn_view_eula.setSelected(false);
        switch (i_count) {
            case 1:
                btn_user_manual.setSelected(true);
                break;
            case 2:
                btn_view_eula.setSelected(true);
                break;
        }
    }
}
