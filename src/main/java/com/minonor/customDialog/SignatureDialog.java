/*
 * An Activity where the user enters a title and a name, sees today's date and draws a signature.
 * The add button checks the title, the name and that a stroke was drawn. It then passes the joined
 * name, the date text and the pad's bitmap to Sign_Email_Fragment's static listener and finishes.
 * Touching the pad or starting to sign hides the soft keyboard.
 */
package com.minonor.customDialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import carbon.widget.Button;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.application_class.AppDelegate;
import com.minonor.fragments.Sign_Email_Fragment;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignatureDialog extends AppCompatActivity implements View.OnClickListener {
    EditText title_txt, name_txt;
    TextView date_txt;
    com.github.gcacace.signaturepad.views.SignaturePad sigture_layout;
    Button clearBtn, addBtn, closeBtn;
    RelativeLayout rl_sign;

    /**
     * Set by onSigned and cleared by onClear; sendDataBackToFragment sends nothing while it is
     * false.
     */
    Boolean isSignatureDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_dialog_layout);
        initView();
        fillData();
    }

    private void initView() {
        name_txt = findViewById(R.id.name_txt);
        name_txt.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_regular)));
        date_txt = findViewById(R.id.date_txt);
        rl_sign = findViewById(R.id.rl_sign);
        rl_sign.setOnClickListener(this);
        
        
        sigture_layout = findViewById(R.id.sigture_layout);
        sigture_layout.setOnSignedListener(onSignedListener);
        // Stroke width is kept between 3 and 4, in the pad's own units.
        sigture_layout.setMaxWidth(4f);
        sigture_layout.setMinWidth(3f);


        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);

        clearBtn = findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(this);


        addBtn = findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        sigture_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard hide is posted 50 ms later instead of running now. Returning false
                // leaves the touch to the pad, so drawing still works.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(sigture_layout.getWindowToken(), 0);
                    }
                }, 50);
                return false;
            }
        });

        title_txt = findViewById(R.id.title_txt);
    }

    private void fillData() {
        // Shows today's date as a two-digit month, day and year separated by slashes; the same
        // text is later passed on with the signature.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");
        Date dateobj = Calendar.getInstance().getTime();
        date_txt.setText(df.format(dateobj));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearBtn:
                sigture_layout.clear();
                break;
            case R.id.addBtn:
                sendDataBackToFragment();
                break;
            case R.id.closeBtn:
                finish();
                break;

            case R.id.rl_sign:
                AppDelegate.LogT("in rl sign ");
                AppDelegate.hideKeyBoard(this);
                break;

        }
    }

    /**
     * The checks run in a fixed order: title, then name, then signature. Only the first failing
     * check shows its alert, and nothing is sent until all of them pass.
     */
    private void sendDataBackToFragment() {
        if (AppDelegate.isValidString(title_txt.getText().toString())) {
            if (AppDelegate.isValidString(name_txt.getText().toString())) {
                if (isSignatureDone) {
                    AppDelegate.hideKeyBoard(this);
                    // The title and name are joined with one space, so title T and name N send "T
                    // N".
                    String name = title_txt.getText().toString() + " " + name_txt.getText().toString();
                    // Relies on Sign_Email_Fragment having set its static listener before this
                    // screen opens; the screen finishes only after the call returns.
                    Sign_Email_Fragment.mOkButtonClickListener.OkBtnClick(name, date_txt.getText().toString(), sigture_layout.getSignatureBitmap());
                    finish();
                } else {
                    AppDelegate.showAlert(this, getString(R.string.pls_add_signature));
                }
            } else {
                AppDelegate.showAlert(this, getString(R.string.enterName_txt));
            }
        } else {
            AppDelegate.showAlert(this, getString(R.string.enterTitle_txt));
        }


    }

    /**
     * Created as a field initializer, so it already exists when initView registers it with the
     * pad.
     */
    com.github.gcacace.signaturepad.views.SignaturePad.OnSignedListener onSignedListener = new com.github.gcacace.signaturepad.views.SignaturePad.OnSignedListener() {
        @Override
        public void onStartSigning() {

            // Posting moves the keyboard hide out of the pad's callback to a later pass of the
            // main thread's message queue.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AppDelegate.hideKeyBoard(SignatureDialog.this);
                }
            });

        }

        @Override
        public void onSigned() {
            isSignatureDone =true;

        }

        @Override
        public void onClear() {
            isSignatureDone =false;

        }
    };


}
