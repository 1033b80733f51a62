/*
 * Downloads a URL with a plain GET and returns the whole body as bytes, unpacking gzip when the
 * server declares it. A non-200 status or an empty body yields null, while connection and read
 * errors propagate as IOException.
 */
package com.dalvolin.crickett20live.update;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public class HttpFetcher {

	public static byte[] download(String url, HashMap<String,String> headers) throws IOException {
		URL fileUrl = new URL(url);
		HttpURLConnection connection = (HttpURLConnection)fileUrl.openConnection();
		try {
			// Each timeout is 2500 ms, and both are set before getContentEncoding below opens the
			// connection.
			connection.setConnectTimeout(2500);
			connection.setReadTimeout(2500);
		
			String contentEncoding = connection.getContentEncoding();
			int status = connection.getResponseCode();
		
			if(status==HttpURLConnection.HTTP_OK) {
				InputStream is= connection.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					if(contentEncoding!=null && contentEncoding.equalsIgnoreCase("gzip")) {
						is = new GZIPInputStream(is);
					}
					byte[] buffer = new byte[1024];
					int read = 0;
					do{
						read = is.read(buffer);
						// read returns -1 at the end of the stream, which ends the loop;
						// zero-length reads write nothing.
						if(read >0)
							baos.write(buffer, 0, read);
					}while(read >= 0);
				} finally {
					is.close();
				}
			
				byte[] result = baos.toByteArray();
				baos.close();
				if(result!=null && result.length >0) {
					return result;
				}
			}
		
			return null;
		} finally {
			// Runs on every exit, including thrown exceptions and the null return.
			connection.disconnect();
		}
	}
}
