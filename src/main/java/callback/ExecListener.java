/*
 * Adapter that forwards each call unchanged to the wrapped ProgressListener, mapping success to
 * onCompleted and failure to onFailed; percent is passed on as given, with no scaling.
 */
package callback;

import app.magic.VideoExporter;

/**
 * Passes an FFmpeg run's progress and outcome on to a VideoExporter.ProgressListener.
 */
public class ExecListener {
    public final VideoExporter.ProgressListener listener;

    public ExecListener(VideoExporter.ProgressListener listener) {
        this.listener = listener;
    }

    public void onProgress(float percent) {
        listener.onProgress(percent);
    }

    public void onSuccess() {
        listener.onCompleted();
    }

    public void onFailure() {
        listener.onFailed();
    }
}
