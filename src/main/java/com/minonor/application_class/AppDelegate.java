package com.minonor.application_class;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.minonor.R;
import com.minonor.constants.Config;
import com.minonor.models.FormModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Application class of the app (registered in the manifest) and the static helpers the screens
 * share: logging, toast/alert/progress dialog, fragment navigation, keyboard, dates, and the file
 * helpers for photos, PDFs and the export zip.
 */
public class AppDelegate extends Application {

    public static final String TAG = "minonor";

    /**
     * Folder under external storage where the signed PDFs are written (Sign_Email_Fragment) and
     * the folder the export zip is built from (WelcomePagePressureFragment).
     */
    private static final String PDF_DIR = "/Dir/";
    private static final String EXPORT_DIR = "/PressureTest/";

    /**
     * Longest side, in pixels, a decoded camera photo and a thumbnail in a view are scaled to.
     */
    private static final int PHOTO_MAX_SIZE = 1024;
    private static final int THUMB_MAX_SIZE = 512;

    /**
     * How long disableButton(View) keeps a button disabled, in ms.
     */
    private static final int DISABLE_BUTTON_DELAY = 1000;

    /**
     * The one progress dialog of the app. It is only touched on the UI thread.
     */
    private static ProgressDialog mProgressDialog;

    //Logging
    public static void Log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * type 1 logs at info level, anything else at debug level.
     */
    public static void Log(String tag, String message, int type) {
        if (type == 1) {
            Log.i(tag, String.valueOf(message));
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void LogT(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void LogD(String message) {
        Log.d(TAG + " debug", String.valueOf(message));
    }

    public static void LogP(String message) {
        Log.i(TAG + " prefs", String.valueOf(message));
    }

    public static void LogE(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void LogE(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    //Runs on the main thread: at once when already there, otherwise posted to it.
    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    //Toast and alert
    public static void showToast(final Context mContext, final String message) {
        if (mContext == null) {
            LogE("showToast without a context: " + message);
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showAlert(final Context mContext, final String message) {
        if (mContext == null) {
            LogE("showAlert without a context: " + message);
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getString(R.string.app_name));
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    //Progress dialog
    public static void showProgressDialog(final Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    if (mProgressDialog.getOwnerActivity() == mActivity) {
                        return;
                    }
                    dismissProgressDialog();
                }
                mProgressDialog = new ProgressDialog(mActivity);
                mProgressDialog.setOwnerActivity(mActivity);
                mProgressDialog.setMessage("Please wait...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        });
    }

    public static void hideProgressDialog(Activity mActivity) {
        Runnable hide = new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        };
        if (mActivity != null) {
            mActivity.runOnUiThread(hide);
        } else {
            runOnMainThread(hide);
        }
    }

    private static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                //The window of the dialog's activity is already gone.
                LogE(e);
            }
            mProgressDialog = null;
        }
    }

    //Fragments
    public static void showFragment(FragmentActivity mActivity, Fragment fragment, String tag) {
        showFragment(mActivity, fragment, R.id.container, null, tag);
    }

    /**
     * Replaces the fragment in the container and adds the change to the back stack under tag, so
     * callers can pop back to it by name.
     */
    public static void showFragment(FragmentActivity mActivity, Fragment fragment, int containerId, Bundle bundle, String tag) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    //Keyboard and buttons
    public static void hideKeyBoard(Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = mActivity.getCurrentFocus();
        if (view == null) {
            view = mActivity.getWindow().getDecorView().getRootView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void disableButton(View view) {
        disableButton(view, DISABLE_BUTTON_DELAY);
    }

    /**
     * Disables the view against a second tap and enables it again after delay ms.
     */
    public static void disableButton(final View view, int delay) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, delay);
    }

    //Checks
    public static boolean haveNetworkConnection(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isValidString(String value) {
        return value != null && value.trim().length() > 0;
    }

    //Images
    /**
     * Shows the image file at path in the view, decoded at a reduced size.
     */
    public static void setImageFromGlide(Context mContext, String path, carbon.widget.ImageView imageView) {
        if (!isValidString(path) || !new File(path).exists()) {
            LogT("setImageFromGlide no file at " + path);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, THUMB_MAX_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            LogE("setImageFromGlide could not decode " + path);
        }
    }

    /**
     * Takes options filled by a bounds-only decode and returns them set for the real decode, with
     * a power-of-two sample size that brings the longest side to PHOTO_MAX_SIZE or less.
     */
    public static BitmapFactory.Options scalingBitmap(BitmapFactory.Options options) {
        options.inSampleSize = sampleSize(options, PHOTO_MAX_SIZE);
        options.inJustDecodeBounds = false;
        return options;
    }

    private static int sampleSize(BitmapFactory.Options options, int maxSize) {
        int longest = Math.max(options.outWidth, options.outHeight);
        int inSampleSize = 1;
        while (longest / inSampleSize > maxSize) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Saves the bitmap as "<name>.jpg" in the app's image folder on external storage.
     */
    public static File savebitmaptosdcard(Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Config.CECA_IMAGE_DIR + Config.IMAGE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            LogE(e);
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * For a content:// Uri the MediaStore path; otherwise the Uri's own path (a file:// Uri or
     * one parsed from an absolute path).
     */
    public static String getRealPathFromURI1(Uri contentUri, Context mContext) {
        if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        return cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return contentUri.getPath();
    }

    //Dates
    /**
     * Shown date and time, four space-separated parts, e.g. "Tue 03/05/2024 10:30 AM".
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("EEE MM/dd/yyyy hh:mm a", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * Row date used as a sort key and compared as text, e.g. "2024-03-05 10:30:15".
     */
    public static String insertRowDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * Time stamp in the PDF page header, e.g. "03/05/2024 10:30 AM".
     */
    public static String insertRowDateForPdf() {
        return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * Current time for file names, e.g. "20240305_103015_123".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Calendar.getInstance().getTime());
    }

    //Files
    /**
     * Copies the file to newName (keeping its extension) in the same folder. Returns the copy, or
     * null when the source is missing or the copy fails.
     */
    public static File getFile(File source, String newName) {
        if (source == null || !source.exists()) {
            LogT("getFile no source " + source);
            return null;
        }
        String name = source.getName();
        String extension = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
        File copy = new File(source.getParentFile(), newName + extension);
        try {
            copyFile(source, copy);
            return copy;
        } catch (IOException e) {
            LogE(e);
            return null;
        }
    }

    /**
     * Copies the form's signed PDF from <external storage>/Dir/ into <external
     * storage>/PressureTest/. When a file of that name is already there, the form's list index is
     * put before ".pdf" so both copies are kept.
     */
    public static void copyFileAccordingToIndex(String pdfName, int index, FormModel formModel) {
        String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!isValidString(pdfName)) {
            LogT("copyFileAccordingToIndex no pdf name for form " + formModel.getId());
            return;
        }
        File source = new File(extStorage + PDF_DIR + pdfName);
        if (!source.exists()) {
            LogT("copyFileAccordingToIndex no pdf " + source.getAbsolutePath() + " for form " + formModel.getId());
            return;
        }
        File dir = new File(extStorage + EXPORT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, pdfName);
        if (target.exists()) {
            int dot = pdfName.lastIndexOf('.');
            String indexedName = dot > 0 ? pdfName.substring(0, dot) + index + pdfName.substring(dot) : pdfName + index;
            target = new File(dir, indexedName);
        }
        try {
            copyFile(source, target);
            LogT("copyFileAccordingToIndex " + index + " copied " + target.getAbsolutePath());
        } catch (IOException e) {
            LogE(e);
        }
    }

    private static void copyFile(File source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogE(e);
            }
        }
    }

    /**
     * Adds the file, or the folder with everything in it, to the zip. Entry names start with the
     * folder's own name, under parentDirectoryName when that is given.
     */
    public static void addDirToZipArchive(ZipOutputStream zos, File fileToZip, String parentDirectoryName) throws IOException {
        if (fileToZip == null || !fileToZip.exists()) {
            return;
        }
        String zipEntryName = fileToZip.getName();
        if (parentDirectoryName != null && !parentDirectoryName.isEmpty()) {
            zipEntryName = parentDirectoryName + "/" + fileToZip.getName();
        }
        if (fileToZip.isDirectory()) {
            File[] children = fileToZip.listFiles();
            if (children != null) {
                for (File child : children) {
                    addDirToZipArchive(zos, child, zipEntryName);
                }
            }
        } else {
            LogT("zipping " + zipEntryName);
            byte[] buffer = new byte[8192];
            FileInputStream fis = new FileInputStream(fileToZip);
            try {
                zos.putNextEntry(new ZipEntry(zipEntryName));
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
                zos.closeEntry();
            } finally {
                fis.close();
            }
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteScreenshots(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteScreenshots(child);
                }
            }
        }
        boolean deleted = fileOrDirectory.delete();
        LogT("deleteScreenshots " + fileOrDirectory.getAbsolutePath() + " deleted " + deleted);
    }
}
