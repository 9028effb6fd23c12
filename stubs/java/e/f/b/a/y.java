// Stand-in for the ExoPlayer Player interface; only its event listener (y.a) as this app overrides it.
package e.f.b.a;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface y {
    interface a {
        void m(f0 timeline, Object manifest, int reason);

        void y(TrackGroupArray trackGroups, e.f.b.a.p0.f_2 trackSelections);

        void e(boolean playWhenReady, int playbackState);

        void n(j_2 playbackParameters);

        void h(int reason);

        void B(boolean shuffleModeEnabled);

        void c();

        void f(boolean isLoading);

        void D(v error);

        void onRepeatModeChanged(int repeatMode);
    }
}
