/*
 * Shows a prompt with purchase, restore and not-now buttons. Every button dismisses it, and
 * purchase also opens a SubcriptionDialog through the same fragment manager.
 */
package com.minonor.customDialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.Button;

import com.minonor.R;

public class UpgradeDialogBox extends DialogFragment implements View.OnClickListener {
    Button notnowBtn;
    Button purchasebtn;
    Button restoreBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the root's layout attributes have no container to be
        // applied against.
        View view =    inflater.inflate(R.layout.dialog_premium_locked, null ,false );

        initView(view);
        return view;
    }

    private void initView(View v) {
        purchasebtn = (Button)v.findViewById(R.id.purchasebtn);
        purchasebtn.setOnClickListener(this);
        restoreBtn = (Button)v.findViewById(R.id.restoreBtn);
        restoreBtn.setOnClickListener(this);
        notnowBtn = (Button)v.findViewById(R.id.notnowBtn);
        notnowBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.purchasebtn:
                // Dismissing first and then showing a new SubcriptionDialog hands the user over to
                // the plan list.
                dismiss();
                SubcriptionDialog cdd = new SubcriptionDialog();
                cdd.show(getFragmentManager(), SubcriptionDialog.class.getSimpleName());
                break;
            // Restore only dismisses the dialog, the same as not now.
            case R.id.restoreBtn:

                dismiss();
                break;
            case R.id.notnowBtn:
                dismiss();
                break;
        }

    }

}
