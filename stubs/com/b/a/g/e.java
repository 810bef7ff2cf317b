// Stand-in: Glide's request options (placeholder only) under the name the app calls; com.b.a.c_2 hands it to Glide 3.7.0.
package com.b.a.g;

public class e {
    public final int placeholderId;

    private e(int placeholderId) {
        this.placeholderId = placeholderId;
    }

    public static e a(int placeholderId) {
        return new e(placeholderId);
    }
}
