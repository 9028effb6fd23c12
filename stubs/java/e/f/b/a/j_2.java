// Stand-in for an ExoPlayer listener argument type (only named in listener signatures); holds nothing.
package e.f.b.a;

public class j_2 {
}
