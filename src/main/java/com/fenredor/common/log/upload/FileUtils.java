/*
 * Static helpers that empty directories on disk. clearDirectory deletes only the direct entries
 * that File.delete can remove, so subfolders that still hold files stay. deleteRecursively and
 * deleteDirectory call each other: the first deletes a directory's files, then for each child
 * directory it recurses into it and passes it to deleteDirectory. deleteDirectory empties that
 * directory again and then removes the directory itself.
 */
package com.fenredor.common.log.upload;

import java.io.File;

/**
 * 文件的一些操作工具类
 *
 */
public class FileUtils {

	/**
	 * 清空目录下的所有文件
	 *
	 * @param dir
	 *            目录
	 * @return 目录存在且是目录返回true；否则false
	 */
	public static boolean clearDirectory(File dir) {
		if (!dir.exists()) {
			return false;
		}
		if (!dir.isDirectory()) {
			return false;
		}

		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		return true;
	}

	/**
	 * 删除目录下面的所有文件和子目录，目录本身保留
	 *
	 * @param filepath
	 *            文件目录的路径
	 * @return 目录下含有子目录返回true，否则false
	 */
	public static boolean deleteRecursively(String filepath) {
		File file = new File(filepath);
		if (!file.exists()) {
			return false;
		}
		if (!file.isDirectory()) {
			return false;
		}
		String[] filelist = file.list();
		File child = null;
		boolean isDeleted = false;
		for (int i = 0; i < filelist.length; i++) {
			// Skips the extra separator when the path already ends in one, so "/logs/" plus
			// "a.txt" gives "/logs/a.txt".
			if (filepath.endsWith(File.separator)) {
				child = new File(filepath + filelist[i]);
			} else {
				child = new File(filepath + File.separator + filelist[i]);
			}
			if (child.isFile()) {
				child.delete();
			}
			if (child.isDirectory()) {
				deleteRecursively(filepath + "/" + filelist[i]);
				deleteDirectory(filepath + "/" + filelist[i]);
				isDeleted = true;
			}
		}
		// True only if at least one subdirectory was found; deleting plain files alone returns
		// false.
		return isDeleted;
	}

	/***
	 * 删除一个目录，包括目录下面的所有文件
	 *
	 * @param filepath
	 *            目录的路径
	 */
	public static void deleteDirectory(String filepath) {
		try {
			deleteRecursively(filepath);
			File f = new File(filepath);
			f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
