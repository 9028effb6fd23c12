// Stand-in for the app-update checker (this app's fields only): holds the context, the listener and the task.
package e.e.a.a;

import android.content.Context;

public class b_2 {
    public Context a;
    public c b;
    public g_2 d;

    public b_2(Context context) {
        this.a = context;
    }
}
