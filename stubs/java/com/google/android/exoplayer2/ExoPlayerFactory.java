// Stand-in for the ExoPlayer ExoPlayerFactory (this app's call only): makes the stand-in player.
package com.google.android.exoplayer2;

import android.content.Context;

import e.f.b.a.e0;
import e.f.b.a.g_2;
import e.f.b.a.i_2;

public class ExoPlayerFactory {
    public static e0 newSimpleInstance(Context context, i_2 renderersFactory, e.f.b.a.p0.g_2 trackSelector, g_2 loadControl) {
        return new e0(context, renderersFactory, trackSelector, loadControl);
    }
}
