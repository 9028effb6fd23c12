// Stand-in for the ExoPlayer FileDataSource (this app's calls only); opens the file for real.
package e.f.b.a.r0;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

public class u implements k {
    public RandomAccessFile file;
    // The uri of the opened file.
    public Uri f;

    public static class a extends IOException {
        public a(IOException cause) {
            super(cause);
        }
    }

    // open(dataSpec): returns the number of bytes that can be read.
    public long H(m dataSpec) throws a {
        try {
            this.file = new RandomAccessFile(dataSpec.a.getPath(), "r");
            this.f = dataSpec.a;
            // This is always the whole file length counted from its start. ExoPlayer's
            // FileDataSource seeks to the spec's position and returns the bytes left, or the
            // spec's length when one is set.
            return this.file.length();
        } catch (IOException e) {
            throw new a(e);
        }
    }
}
