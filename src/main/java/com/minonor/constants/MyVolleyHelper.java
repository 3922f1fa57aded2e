package com.minonor.constants;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. It is built on the application context, so it outlives
 * the screen that first asks for it, and may be fetched from any thread.
 */
public class MyVolleyHelper {

    private static MyVolleyHelper instance;

    private final RequestQueue requestQueue;

    private MyVolleyHelper(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized MyVolleyHelper getIntance(Context context) {
        if (instance == null) {
            instance = new MyVolleyHelper(context);
        }
        return instance;
    }

    public void addRequestToQueue(Request<?> request) {
        requestQueue.add(request);
    }
}
