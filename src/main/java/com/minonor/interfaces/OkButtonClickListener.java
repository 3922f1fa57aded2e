package com.minonor.interfaces;

import android.graphics.Bitmap;

public interface OkButtonClickListener {
    /**
     * The signer's title and name, the date text and the signature Bitmap all arrive in one call.
     */
    public void OkBtnClick(String signatureName, String signatureDate, Bitmap bitmap);
}
