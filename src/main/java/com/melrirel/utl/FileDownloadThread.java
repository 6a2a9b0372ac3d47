/*
 * Each thread writes its own slice of one file through a RandomAccessFile. A caller can start
 * several of them on disjoint ranges and poll them while they run. The Range header is inclusive
 * at both ends, so startPos 0 and endPos 9999 request 10000 bytes. The loop reads at most the
 * bytes still owed, 8192 and then 1808 in that example, so it never writes past endPos.
 * downloadSize and finished are volatile so a polling thread sees each update. finished is set in
 * finally, so it turns true on failure too, with downloadSize short of the range length.
 */
package com.melrirel.utl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the byte range startPos..endPos of a URL into the same place of a file, counting the
 * bytes done so that its caller can report progress.
 */
public class FileDownloadThread extends Thread {
	private final URL url;
	private final File file;
	private final int startPos;
	private final int endPos;
	/**
	 * Only run writes downloadSize, so the non-atomic += has a single writer while readers see the
	 * latest value.
	 */
	private volatile int downloadSize = 0;
	private volatile boolean finished = false;

	public FileDownloadThread(URL url, File file, int startPos, int endPos) {
		this.url = url;
		this.file = file;
		this.startPos = startPos;
		this.endPos = endPos;
	}

	@Override
	public void run() {
		try {
			URLConnection conn = url.openConnection();
			conn.setAllowUserInteraction(true);
			conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			out.seek(startPos);
			BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
			byte[] buffer = new byte[8192];
			int remaining = endPos - startPos + 1;
			for (int n; remaining > 0 && (n = in.read(buffer, 0, Math.min(buffer.length, remaining))) != -1;) {
				out.write(buffer, 0, n);
				downloadSize += n;
				remaining -= n;
			}
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			finished = true;
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public int getDownloadSize() {
		return downloadSize;
	}
}
