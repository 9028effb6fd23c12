// Stand-in for the ExoPlayer DefaultBandwidthMeter; measures nothing.
package e.f.b.a.r0;

public class o {
}
