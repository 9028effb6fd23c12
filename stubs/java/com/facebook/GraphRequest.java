// Stand-in for the Facebook SDK GraphRequest: only its callback interface (c_2), which this app implements.
package com.facebook;

import e.c.q;

public class GraphRequest {
    public interface c_2 {
        void a(q response);
    }
}
