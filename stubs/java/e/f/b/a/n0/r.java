// Stand-in for the ExoPlayer ExtractorMediaSource (this app's constructor only); loads nothing.
package e.f.b.a.n0;

import android.net.Uri;

import e.f.b.a.k0.e_2;
import e.f.b.a.r0.k;

public class r {
    public r(Uri uri, k.a dataSourceFactory, e_2 extractorsFactory, Object eventHandler, Object eventListener) {
    }
}
