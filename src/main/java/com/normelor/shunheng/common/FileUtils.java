package com.normelor.shunheng.common;

import java.io.File;

public class FileUtils {

	/**
	 * Deletes a file, or a folder with everything in it. A missing path is left alone.
	 */
	public static void deleteFile(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		// Null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Children go first, as a folder is deleted only once empty; failures are ignored.
		file.delete();
	}
}
