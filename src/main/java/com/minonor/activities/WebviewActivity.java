/*
 * Hosts a WebView that opens an OAuth authorize page at the configured base URL, then returns
 * either the access token or the error description to the calling screen. onCreate configures the
 * view and starts the single load. The inner client takes over every navigation, shows a progress
 * dialog while each page loads, and reads each finished URL. When that URL holds "access_token" or
 * "error", it puts the value under the "token" or "error" extra, sets RESULT_OK and finishes.
 * Callers should start this activity for a result and tell the two outcomes apart by which extra
 * is present.
 */
package com.minonor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minonor.R;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Config;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class WebviewActivity  extends FragmentActivity {

    private WebView webView;
    private Bundle mBundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.fragment_webview);

        webView = findViewById(R.id.webview);
        // JavaScript must be on for the authorize and login pages to work inside the view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The client has to be installed before loadUrl so that the first page and every redirect
        // pass through the callbacks below, which is where the token is read.
        webView.setWebViewClient(new MyWebViewClient());
        try {
            // With response_type=token the token comes back inside the redirect URL itself, which
            // is why onPageFinished parses URLs rather than page content.
            webView.loadUrl(Config.planGridUrl() + "/oauth/authorize?response_type=token&client_id=YOUR_CLIENT_ID&state=85d69d78-8f29-4d55-9a06-a3bf6494121c&scope=write:projects%20read:profile&redirect_uri=http://redirect.example");
        } catch (Exception e){
            Log.e("Exception : ",e.getMessage()+"");
        }
    }

    private void initClasses() {
        mBundle = getIntent().getExtras();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            view.addJavascriptInterface(new Object(){
                @JavascriptInterface
                public void performClick() throws Exception {
                    Log.d("LOGIN::", "Clicked");
                }
            }, "next");
            Log.d("MyBrowser::", url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on every page start and hidden in onPageFinished, so each redirect step shows
            // and hides it once.
            AppDelegate.showProgressDialog(WebviewActivity.this);
            Log.d("MyBrowser::", "onPageStarted "+url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            Log.d("MyBrowser::", "Page Finished "+url);
            AppDelegate.hideProgressDialog(WebviewActivity.this);
            if(url.contains("access_token")){
                // Takes the text between the first '=' and "&token_type". Example:
                // "...#access_token=abc123&token_type=bearer" gives "abc123". The URL must contain
                // "&token_type" after the first '=', or substring throws.
                String requiredString = url.substring(url.indexOf("=") + 1, url.indexOf("&token_type"));
                Bundle bundle = new Bundle();
                bundle.putString("token",requiredString);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();

                Log.d("MyBrowser::", "Page Finished requiredString "+requiredString);
            } else if(url.contains("error")){
                // Starts after the second '=' and ends at "&state", or at the end when there is
                // none, then turns '+' into spaces. Example:
                // "...?error=access_denied&error_description=User+denied&state=x" gives "User
                // denied".
                String requiredString = url.substring(url.indexOf("=", url.indexOf("=") + 1) + 1, url.indexOf("&state") < 0 ? url.length() : url.indexOf("&state")).replace("+"," ");
                Bundle bundle = new Bundle();
                bundle.putString("error",requiredString);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Errors are also reported as RESULT_OK, so the caller must check which key the
                // extras hold.
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
