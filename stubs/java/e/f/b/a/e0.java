// Stand-in for the ExoPlayer SimpleExoPlayer at the version this app calls; plays nothing, reports ready.
package e.f.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class e0 {
    // The listeners that are told of state changes (callers add to c.h).
    public final Listeners c = new Listeners();
    public boolean prepared;
    public int repeatMode;

    public static class Listeners {
        public final Set<y.a> h = new CopyOnWriteArraySet<>();
    }

    public e0(Context context, i_2 renderersFactory, e.f.b.a.p0.g_2 trackSelector, g_2 loadControl) {
    }

    // prepare(mediaSource)
    public void B(Object mediaSource) {
        this.prepared = true;
    }

    // The thread check; callers are on the main thread.
    public void J() {
    }

    // setPlayWhenReady: a prepared player tells its listeners it is ready (state 3) on the main thread.
    public void b(boolean playWhenReady) {
        // Nothing is loaded, and the ready event (3) is posted at once on every such call.
        // ExoPlayer's player goes through buffering (2) first and reaches ready only as the media
        // actually loads.
        if (playWhenReady && this.prepared) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (y.a listener : e0.this.c.h) {
                        listener.e(true, 3);
                    }
                }
            });
        }
    }

    // release
    public void C() {
        this.prepared = false;
        this.c.h.clear();
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }
}
