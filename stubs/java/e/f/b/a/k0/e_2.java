// Stand-in for the ExoPlayer DefaultExtractorsFactory; extracts nothing.
package e.f.b.a.k0;

public class e_2 {
}
