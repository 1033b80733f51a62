/*
 * Downloads text and caches strings as files under the app cache directory. fetchInfo decodes a
 * downloaded body with the platform charset and puts it in an UpdateInfo's version field.
 * writeCache and readCache locate a file by hashing the key, so the same key string and directory
 * reach the same file.
 */
package com.dalvolin.crickett20live.update;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class UpdateCache {

	public static UpdateInfo fetchInfo(String infoUrl) throws IOException {
		UpdateInfo info = new UpdateInfo();
		byte[] data = HttpFetcher.download(infoUrl, null);
		String version = new String(data);
		info.setVersion(version);
		return info;
	}

	private static String cacheDirFor(Context context, String cacheDir) {
		File root = context.getCacheDir();
		// The subdirectory is created on first use, so callers never need to create it.
		File current = new File(root.getAbsoluteFile() + "/" + cacheDir);
		if (!current.exists()) {
			current.mkdirs();
		}
		return current.getAbsolutePath();
	}

	public static String readCache(Context context, String url, String cacheDirectory) throws IOException {
		if (cacheDirectory == null)
			cacheDirectory = "LiveTVCSFocus";
		String folder = cacheDirFor(context, cacheDirectory);

		String result = null;
		// The file name is the decimal hashCode of the url, which may start with a minus sign;
		// when no file exists the method returns null.
		File configTable = new File(folder + "/" + url.hashCode());
		if (configTable.exists()) {
			FileInputStream fis = new FileInputStream(configTable);
			char buffer[] = new char[1024];
			Reader in = new InputStreamReader(fis);
			StringBuilder sb = new StringBuilder();
			int read = 0;
			do {
				read = in.read(buffer, 0, buffer.length);
				if (read > 0) {
					sb.append(buffer, 0, read);
				}
			} while (read >= 0);
			fis.close();
			in.close();
			result = sb.toString();
		}
		return result;
	}

	public static void writeCache(Context context, String info, String key, String cacheDirectory) throws IOException {
		if (cacheDirectory == null)
			cacheDirectory = "LiveTVCSFocus";

		String folder = cacheDirFor(context, cacheDirectory);
		File rulesTable = new File(folder + "/" + key.hashCode());
		if (!rulesTable.exists())
			rulesTable.createNewFile();
		// FileOutputStream truncates, so each write replaces the previous contents.
		FileOutputStream out = new FileOutputStream(rulesTable);
		try {
			// getBytes uses the platform charset, matching the InputStreamReader in readCache.
			out.write(info.getBytes());
			out.flush();
		} finally {
			out.close();
		}
	}
}
