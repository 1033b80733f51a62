// Stand-in for the RTMP client library, which is not served here. It keeps the address it was
// opened with and, having no RTMP server to reach, reads end of stream.
package net.butterflytv.rtmp_client;

public class RtmpClient {
    private String url;

    public void open(String url, boolean isPublishMode) {
        this.url = url;
    }

    /** Returns -1, the end of the stream. */
    public int read(byte[] data, int offset, int size) {
        return -1;
    }

    public void close() {
        url = null;
    }
}
