// Stand-in: Volley's VolleyError under the name the app calls; wraps the real Volley's error.
package com.a.a;

import com.android.volley.VolleyError;

public class u extends VolleyError {

    public u(VolleyError error) {
        super(error.getMessage(), error);
    }
}
