// Stand-in for ExoPlayer's DataSource, which is not served here.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    long open(DataSpec dataSpec);

    int read(byte[] buffer, int offset, int readLength);

    void close();

    Uri getUri();
}
