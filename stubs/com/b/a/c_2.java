// Stand-in: Glide's with(context).load(url).apply(options).into(view) under the names the app calls; Glide 3.7.0 does the work.
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.b.a.g.e;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class c_2 {
    private final RequestManager manager;
    private DrawableRequestBuilder<String> request;

    private c_2(RequestManager manager) {
        this.manager = manager;
    }

    public static c_2 b(Context context) {
        return new c_2(Glide.with(context));
    }

    public c_2 a(String url) {
        request = manager.load(url);
        return this;
    }

    public c_2 a(e options) {
        request = request.placeholder(options.placeholderId);
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
