// Stand-in: Volley's newRequestQueue and RequestQueue.add under the names the app calls; the real Volley does the work.
package com.a.a.a;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class o {
    private final RequestQueue queue;

    private o(RequestQueue queue) {
        this.queue = queue;
    }

    public static o a(Context context) {
        return new o(Volley.newRequestQueue(context));
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
