// Stand-in for the ExoPlayer DataSpec (this app's constructor only); keeps the uri.
package e.f.b.a.r0;

import android.net.Uri;

public class m {
    public final Uri a;

    public m(Uri uri, long absoluteStreamPosition, long position, long length, String key, int flags) {
        // Only the uri is kept, and the position, length, key and flags are dropped. ExoPlayer's
        // DataSpec keeps all of them for the data source to honour.
        this.a = uri;
    }
}
