/*
 * Declares the callback an export uses to report progress, failure and completion.
 */
package app.magic;

/**
 * Holds the listener that a video export reports to.
 */
public class VideoExporter {

    public interface ProgressListener {
        void onProgress(float progress);

        void onFailed();

        void onCompleted();
    }
}
