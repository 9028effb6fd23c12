// Stand-in for the Facebook SDK GraphResponse (this app's fields only): the body and the error.
package e.c;

import org.json.JSONObject;

public class q {
    // The body.
    public JSONObject c;
    // The error, null when none.
    public Object d;

    public q(JSONObject body, Object error) {
        this.c = body;
        this.d = error;
    }
}
