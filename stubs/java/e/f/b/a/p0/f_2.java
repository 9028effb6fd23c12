// Stand-in for the ExoPlayer TrackSelectionArray (only named in listener signatures); holds nothing.
package e.f.b.a.p0;

public class f_2 {
}
