// Stand-in for the ExoPlayer TrackGroupArray (only named in listener signatures); holds nothing.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
