/*
 * Unpacks a zip archive onto disk entry by entry, making folders as needed and closing each stream
 * in finally blocks even when a copy fails.
 */
package com.pridero.math.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtils {
	/**
	 * Extracts every entry of zipFile under folderPath, keeping its relative path.
	 */
	public static void upZipFileAndPath(File zipFile, String folderPath) throws ZipException, IOException {
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(folderPath, entry.getName());
				// Canonical paths resolve .. and links, so an entry such as ../x that would land
				// outside folderPath is refused with ZipException; entries extracted before it
				// stay on disk.
				String outPath = out.getCanonicalPath();
				String basePath = new File(folderPath).getCanonicalPath();
				if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator)) {
					throw new ZipException("Entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// A file entry can come before its folder's entry, so the parent folders are made
				// here too.
				out.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				try {
					OutputStream os = new FileOutputStream(out);
					try {
						byte[] buffer = new byte[8192];
						int len;
						// Copies in 8 KB blocks until read returns -1 at the end of the entry.
						while ((len = in.read(buffer)) > 0) {
							os.write(buffer, 0, len);
						}
					} finally {
						os.close();
					}
				} finally {
					in.close();
				}
			}
		} finally {
			zf.close();
		}
	}
}
