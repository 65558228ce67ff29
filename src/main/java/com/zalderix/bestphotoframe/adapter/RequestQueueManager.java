package com.zalderix.bestphotoframe.adapter;

import android.content.Context;
import android.util.LruCache;

/**
 * Process-wide holder of one request queue, created on first use.
 */
public class RequestQueueManager {
    private static RequestQueueManager instance;
    /**
     * The context from the first getInstance call is kept in a static field; later calls are not
     * given a chance to replace it.
     */
    private static Context appContext;
    private g.a.b.o requestQueue;

    private RequestQueueManager(Context context) {
        appContext = context;
        this.requestQueue = getRequestQueue();
        // This object is built but never stored, and its inner LruCache of 20 is discarded too, so
        // it has no effect later.
        new g.a.b.x.k_2(this.requestQueue, new g.a.b.x.k_2.a() {
            {
                new LruCache<>(20);
            }
        });
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        RequestQueueManager requestQueueManager;
        // The method is already synchronized on the class, so this block locks the same monitor a
        // second time.
        synchronized (RequestQueueManager.class) {
            if (instance == null) {
                instance = new RequestQueueManager(context);
            }
            requestQueueManager = instance;
        }
        return requestQueueManager;
    }

    public g.a.b.o getRequestQueue() {
        if (this.requestQueue == null) {
            // 10 MB disk cache in the app's cache directory
            g.a.b.x.e_2 cache = new g.a.b.x.e_2(appContext.getCacheDir(), 10485760);
            g.a.b.x.c network = new g.a.b.x.c(new g.a.b.x.j_2());
            this.requestQueue = new g.a.b.o(cache, network);
            // The queue is started right after it is built, so requests added later begin
            // processing at once.
            this.requestQueue.g();
        }
        return this.requestQueue;
    }

    public void addToRequestQueue(g.a.b.n request) {
        getRequestQueue().a(request);
    }
}
