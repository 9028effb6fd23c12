// Stand-in for the ExoPlayer LoopingMediaSource (this app's constructor only); loads nothing.
package e.f.b.a.n0;

public class t {
    public t(r childSource) {
    }
}
