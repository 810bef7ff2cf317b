// Stand-in: Volley's Response listeners under the names the app calls; com.a.a.a.n hands them to the real Volley.
package com.a.a;

public class p {

    /** Response.Listener: receives a successful response. */
    public interface b<T> {
        void a(T response);
    }

    /** Response.ErrorListener: receives a failed request's error. */
    public interface a_2 {
        void a(u error);
    }
}
