// Stand-in for ExoPlayer's DataSource, which is not served here.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public interface DataSource {
    interface Factory {
        /** Creates a source. */
        DataSource a();
    }

    long open(DataSpec dataSpec);

    int read(byte[] buffer, int offset, int readLength);

    /** Closes the source. */
    void a();

    /** The address being read. */
    Uri b();
}
