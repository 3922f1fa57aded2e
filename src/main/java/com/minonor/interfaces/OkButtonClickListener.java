package com.minonor.interfaces;

import android.graphics.Bitmap;

public interface OkButtonClickListener {
    /**
     * Spinner text, date text and a Bitmap all arrive in one call.
     */
    public void OkBtnClick(String SpinnerText, String DateText, Bitmap bitmap);
}
