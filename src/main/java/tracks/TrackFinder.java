/*
 * Searches a MediaExtractor's tracks in index order for the first whose mime type starts with
 * "video/" or "audio/", returning -1 when none matches.
 */
package tracks;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * Finds the track whose duration sizes the export progress: the first video track, else the
 * first audio track.
 */
public class TrackFinder {

    public static int findPrimaryTrack(MediaExtractor extractor) {
        return findTrack(extractor, "video/");
    }

    public static int findFallbackTrack(MediaExtractor extractor) {
        return findTrack(extractor, "audio/");
    }

    /**
     * Index of the first track whose mime type starts with prefix, or -1 if there is none.
     */
    private static int findTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            // A prefix match, so "video/avc" matches "video/"; for tracks [audio/mp4a-latm,
            // video/avc] the video search gives 1 and the audio search gives 0.
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
