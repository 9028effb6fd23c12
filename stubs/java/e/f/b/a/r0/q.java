// Stand-in for the ExoPlayer DefaultDataSourceFactory (this app's calls only); reads no network.
package e.f.b.a.r0;

import android.content.Context;

public class q implements k.a {
    public q(Context context, String userAgent, o listener) {
    }

    // Nothing plays, so a plain file source is all it hands out.
    @Override
    public k a() {
        // The file source opens only plain paths. ExoPlayer's DefaultDataSourceFactory hands out a
        // source that also reads http, asset and content uris.
        return new u();
    }
}
