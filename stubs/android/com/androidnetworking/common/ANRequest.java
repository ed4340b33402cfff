// Stand-in for Fast Android Networking (com.androidnetworking), written for this project.
package com.androidnetworking.common;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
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
        final Request.Priority volleyPriority = toVolley(priority);
        queue().add(new JsonArrayRequest(Request.Method.GET, url, null,
                response -> listener.onResponse(response),
                error -> listener.onError(new ANError("GET " + url + " failed", error))) {
            @Override
            public Request.Priority getPriority() {
                return volleyPriority;
            }
        });
    }

    /** One queue for all requests, made on first use (the app never calls AndroidNetworking.initialize). */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            // Sent through Volley without a cache, unlike the library, which sends through OkHttp.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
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
