/*
 * ExoPlayer DataSource that reads stream bytes through an RtmpClient; it is built only through its
 * nested factory, so each created source has its own client.
 */
package com.dalvolin.crickett20live;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import net.butterflytv.rtmp_client.RtmpClient;

public class RtmpDataSource implements DataSource {
    private Uri uri;
    private final RtmpClient rtmpClient = new RtmpClient();

    private RtmpDataSource() {
    }

    public static class RtmpDataSourceFactory implements DataSource.Factory {
        @Override
        public DataSource createDataSource() {
            return new RtmpDataSource();
        }
    }

    @Override
    public long open(DataSpec dataSpec) {
        String url = dataSpec.uri.toString();
        rtmpClient.open(url, false);
        // -1 tells ExoPlayer the stream length is unknown.
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        // Hands the caller's buffer range straight to the RTMP client and returns its count.
        return rtmpClient.read(buffer, offset, readLength);
    }

    @Override
    public void close() {
        rtmpClient.close();
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
