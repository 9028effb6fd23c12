// Stand-in for the ExoPlayer DefaultRenderersFactory; renders nothing.
package e.f.b.a;

import android.content.Context;

public class i_2 {
    public i_2(Context context) {
    }
}
