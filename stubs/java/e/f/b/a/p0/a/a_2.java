// Stand-in for the ExoPlayer AdaptiveTrackSelection.Factory (this app's constructor only); selects nothing.
package e.f.b.a.p0.a;

import e.f.b.a.r0.o;

public class a_2 {
    public a_2(o bandwidthMeter) {
    }
}
