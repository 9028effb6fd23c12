// Stand-in for the ExoPlayer SimpleExoPlayerView; an empty frame that holds the player it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import e.f.b.a.e0;

public class SimpleExoPlayerView extends FrameLayout {
    public e0 player;

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only keeps the player. ExoPlayer's SimpleExoPlayerView also attaches the player to its
     * video surface and its playback controls, so nothing is ever drawn here.
     */
    public void setPlayer(e0 player) {
        this.player = player;
    }
}
