// Stand-in for the ExoPlayer DataSource interface and its factory (k.a), as this app names them.
package e.f.b.a.r0;

public interface k {
    interface a {
        k a();
    }
}
