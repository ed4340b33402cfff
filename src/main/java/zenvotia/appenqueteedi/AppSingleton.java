/*
 * Keeps one Volley RequestQueue for the whole process. The first getInstance call builds it from
 * the application context, and later calls return the same holder whatever context they pass.
 * Every request added through addToRequestQueue therefore shares that one queue and carries a tag.
 */
package zenvotia.appenqueteedi;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app, built on the application context.
 */
public class AppSingleton {
    /**
     * Set on the first getInstance call and never replaced, so the context passed by later callers
     * is ignored.
     */
    private static AppSingleton mAppSingletonInstance;
    private final RequestQueue mRequestQueue;

    private AppSingleton(Context context) {
        // The application context is used so the queue does not keep alive the activity that first
        // asked for it.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads cannot both see null and each build a queue.
     */
    public static synchronized AppSingleton getInstance(Context context) {
        if (mAppSingletonInstance == null) {
            mAppSingletonInstance = new AppSingleton(context);
        }
        return mAppSingletonInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag is set before add so that it is already on the request when Volley's tag-based
        // cancelAll could look for it.
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
