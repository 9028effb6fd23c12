// Stand-in for the ExoPlayer DefaultTrackSelector (this app's calls only); selects nothing.
package com.google.android.exoplayer2.trackselection;

import e.f.b.a.p0.a.a_2;
import e.f.b.a.p0.g_2;

public class DefaultTrackSelector extends g_2 {
    /**
     * The factory argument is ignored and no track is ever chosen here, unlike ExoPlayer's
     * DefaultTrackSelector, which uses the factory to build adaptive track selections.
     */
    public DefaultTrackSelector(a_2 trackSelectionFactory) {
    }
}
