/*
 * Keeps one process-wide Volley RequestQueue behind a lazily created singleton. The first
 * getInstance call stores its context, builds the queue with a disk cache and an HTTP network
 * stack, and starts it. Later calls return the same instance and ignore their context.
 */
package com.zalderix.bestphotoframe.adapter;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class RequestQueueManager {
    private static RequestQueueManager instance;
    private static Context appContext;
    private RequestQueue requestQueue;

    private RequestQueueManager(Context context) {
        // The context must be stored before getRequestQueue runs, because the cache directory is
        // read from it.
        appContext = context;
        this.requestQueue = getRequestQueue();
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        RequestQueueManager requestQueueManager;
        synchronized (RequestQueueManager.class) {
            if (instance == null) {
                instance = new RequestQueueManager(context);
            }
            requestQueueManager = instance;
        }
        return requestQueueManager;
    }

    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            // 10 MB disk cache in the app's cache directory
            DiskBasedCache cache = new DiskBasedCache(appContext.getCacheDir(), 10485760);
            BasicNetwork network = new BasicNetwork(new HurlStack());
            this.requestQueue = new RequestQueue(cache, network);
            this.requestQueue.start();
        }
        return this.requestQueue;
    }

    public void addToRequestQueue(Request request) {
        getRequestQueue().add(request);
    }
}
