// Stand-in for the ExoPlayer Timeline (only named in listener signatures); holds nothing.
package e.f.b.a;

public class f0 {
}
