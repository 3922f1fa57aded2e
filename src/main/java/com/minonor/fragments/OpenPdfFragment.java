/*
 * Shows a PDF named by a FormModel taken from the fragment arguments under "FORM_MODEL". The file
 * is looked up under a "Dir" folder on external storage and loaded as a file Uri into a WebView
 * with JavaScript enabled, after the MainActivity header is set up.
 */
package com.minonor.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.models.FormModel;

import java.io.File;

public class OpenPdfFragment extends Fragment {
    private FormModel formModel;
    private Bundle bundle;
    private File file;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_pdf, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ((MainActivity) getActivity()).txt_header.setText(getString(R.string.sign_and_email_txt));
        ((MainActivity) getActivity()).img_add.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).img_add.setText("@");

        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_left.setClickable(true);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);

        // Replaced by the argument value whenever the arguments bundle is present.
        formModel = new FormModel();

        bundle = getArguments();
        // With no arguments, file stays null and Uri.fromFile below throws a NullPointerException.
        if (bundle != null) {
            formModel = bundle.getParcelable("FORM_MODEL");

            // For example, a pdf name of "report.pdf" gives the external storage root followed by
            // "/Dir/report.pdf".
            file = new File(Environment.getExternalStorageDirectory() + "/Dir/" + formModel.getPdfname());

        }

        WebView webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        Uri path = Uri.fromFile(file);
        AppDelegate.LogT("open pdf file name is " + file.getAbsolutePath() + " , " + path.getPath());
        webView.loadUrl(path.toString());
    }

}
