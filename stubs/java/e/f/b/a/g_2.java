// Stand-in for the ExoPlayer DefaultLoadControl; controls nothing.
package e.f.b.a;

public class g_2 {
}
