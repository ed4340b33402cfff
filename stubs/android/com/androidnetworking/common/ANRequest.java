// Stand-in for Fast Android Networking (com.androidnetworking), written for this project.
package com.androidnetworking.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

/**
 * A GET request handed on to Volley. Volley's default queue delivers responses and errors on the
 * main thread, so the listener's callbacks arrive there.
 */
public class ANRequest {

    private static RequestQueue queue;

    private final String url;
    private final Priority priority;

    ANRequest(String url, Priority priority) {
        this.url = url;
        this.priority = priority;
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        RequestQueue q = queue();
        if (q == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new ANError("No application context for the request queue", null));
                }
            });
            return;
        }
        final Request.Priority volleyPriority = toVolley(priority);
        q.add(new JsonArrayRequest(Request.Method.GET, url, null,
                response -> listener.onResponse(response),
                error -> listener.onError(new ANError("GET " + url + " failed", error))) {
            @Override
            public Request.Priority getPriority() {
                return volleyPriority;
            }
        });
    }

    /**
     * The app never calls AndroidNetworking.initialize(Context), so the queue is created lazily on
     * the application context, obtained by reflection from the hidden platform method
     * android.app.ActivityThread.currentApplication() (available in the app's own process).
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    queue = Volley.newRequestQueue(((Context) app).getApplicationContext());
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return queue;
    }

    private static Request.Priority toVolley(Priority p) {
        if (p == null) {
            return Request.Priority.NORMAL;
        }
        switch (p) {
            case LOW:
                return Request.Priority.LOW;
            case HIGH:
                return Request.Priority.HIGH;
            case IMMEDIATE:
                return Request.Priority.IMMEDIATE;
            default:
                return Request.Priority.NORMAL;
        }
    }

    public static class GetRequestBuilder {

        private final String url;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, priority);
        }
    }
}
