// Stand-in for the ExoPlayer TrackSelector base class; selects nothing.
package e.f.b.a.p0;

public abstract class g_2 {
}
