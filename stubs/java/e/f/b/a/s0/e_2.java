// Stand-in for the ExoPlayer Assertions (this app's call only): the state check.
package e.f.b.a.s0;

public class e_2 {
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
