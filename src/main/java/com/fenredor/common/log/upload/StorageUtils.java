/*
 * Static helpers for Android external storage. They check the mount state, report capacity in
 * megabytes, write byte arrays or bitmaps into public, shared, app-specific or cache directories,
 * and read files back into memory. Most of them first call isExternalStorageMounted and return
 * false, 0 or null when it fails. Each save method follows one pattern: open a buffered stream on
 * the target file, write, flush and close it in finally, and return true only if no exception was
 * thrown.
 */
package com.fenredor.common.log.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件存储
 *
 */
public class StorageUtils {
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount returns false, so methods gated by this
		// check treat such storage as unavailable.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 可去读可写
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取SD卡根目录路径
	 *
	 */
	public static String getExternalStoragePath() {
		if (isExternalStorageMounted()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		// Null when not mounted; the space methods call this only after checking the mount state
		// themselves.
		return null;
	}

	/**
	 * SD卡总容量大小
	 *
	 * @return size in MB
	 */
	@SuppressWarnings("deprecation")
	public static long getTotalExternalSpaceMb() {
		if (isExternalStorageMounted()) {
			StatFs fs = new StatFs(getExternalStoragePath());

			long totalBlocks = fs.getBlockCount();
			long blockSize = fs.getBlockSize();

			// The block count is widened to long before multiplying, so large cards don't
			// overflow. For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes;
			// dividing by 1024 twice gives 3906 MB, since integer division truncates.
			return totalBlocks * blockSize / 1024 / 1024;
		}

		return 0;
	}

	/**
	 * Same computation as getFreeExternalSpaceMb: it counts blocks available to apps, which can be
	 * fewer than the free blocks.
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableExternalSpaceMb() {
		if (isExternalStorageMounted()) {
			StatFs fs = new StatFs(getExternalStoragePath());

			long blockSize = fs.getBlockSize();
			long availBlocks = fs.getAvailableBlocks();

			return availBlocks * blockSize / 1024 / 1024;
		}

		return 0;
	}

	/**
	 * sdcard可用空间大小
	 *
	 * @return size in MB
	 */
	@SuppressWarnings("deprecation")
	public static long getFreeExternalSpaceMb() {
		if (isExternalStorageMounted()) {
			StatFs fs = new StatFs(getExternalStoragePath());

			long blockSize = fs.getBlockSize(); // 每个block大小
			long availBlocks = fs.getAvailableBlocks(); // 可用的block数量

			return availBlocks * blockSize / 1024 / 1024;
		}

		return 0;
	}

	/**
	 * 数据保存在公共目录（directoryType）下,apk卸载后，该目录会存在。bytes byte[]类型的数据
	 * directoryType 公共目录的类型 filename 保存的文件名称
	 *
	 */
	public static boolean saveToPublicDirectory(byte[] bytes,
			String directoryType, String filename) {
		if (isExternalStorageMounted()) {
			File albumDir = Environment
					.getExternalStoragePublicDirectory(directoryType);
			BufferedOutputStream bos = null;
			boolean result = false;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						albumDir, filename)));
				bos.write(bytes);
				bos.flush();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		return false;
	}

	/**
	 * 保存到sdcard下的普通文件夹下,该目录不会随着apk的卸载而删除。
	 *
	 */
	public static boolean saveToExternalDirectory(byte[] bytes,
			String directoryName, String filename) {
		if (isExternalStorageMounted()) {
			File dir = new File(getExternalStoragePath() + File.separator
					+ directoryName);

			if (!dir.exists()) {
				// The result of mkdirs is not checked; if creation fails, the FileOutputStream
				// constructor throws and the method returns false.
				dir.mkdirs();
			}
			BufferedOutputStream bos = null;
			boolean result = false;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						dir, filename)));
				bos.write(bytes);
				bos.flush();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		return false;
	}

	/**
	 * 保存到应用在外部存储的专属文件夹（getExternalFilesDir(directoryName)）下。随着app的卸载而删除。
	 *
	 */
	public static boolean saveToAppFilesDirectory(byte[] bytes,
			String directoryName, String filename, Context context) {
		if (isExternalStorageMounted()) {
			// The platform creates this directory when needed, so no mkdirs call is made here.
			File dir = context.getExternalFilesDir(directoryName);
			BufferedOutputStream bos = null;
			boolean result = false;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						dir, filename)));
				bos.write(bytes);
				bos.flush();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		return false;
	}

	/**
	 * 保存到应用在外部存储的专属缓存目录中，随着app的卸载而删除。
	 *
	 */
	public static boolean saveToAppCacheDirectory(byte[] bytes, String filename,
			Context context) {
		if (isExternalStorageMounted()) {
			File dir = context.getExternalCacheDir();
			BufferedOutputStream bos = null;
			boolean result = false;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						dir, filename)));
				bos.write(bytes);
				bos.flush();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		return false;
	}

	/**
	 * 保存bitmap数据到外部缓存目录下的文件。文件名含.png时保存为PNG，否则为JPEG。
	 *
	 * @param bitmap
	 *            要保存的图片
	 * @param filename
	 *            保存的文件名称
	 * @return 外部存储已挂载且写入成功时返回true，否则false
	 */
	public static boolean saveBitmap(final Bitmap bitmap,
			final String filename, Context context) {
		boolean result = false;
		if (isExternalStorageMounted()) {
			File dir = context.getExternalCacheDir();

			BufferedOutputStream bos = null;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						dir, filename)));
				// Matches ".png" anywhere in the name, in lower or upper case only. So "a.png.jpg"
				// is saved as PNG, while "a.Png" is saved as JPEG.
				if (filename != null
						&& (filename.contains(".png") || filename
								.contains(".PNG"))) {
					// Quality 100 matters only for JPEG; PNG is lossless and ignores it.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				}
				bos.flush();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 从文件读取byte
	 *
	 * @param filename
	 *            文件路径
	 * @return 文件内容，读取失败返回null
	 */
	public static byte[] readBytes(String filename) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedInputStream bis = null;
		byte[] bufferR;
		try {
			bis = new BufferedInputStream(new FileInputStream(new File(filename)));
			bufferR = new byte[8 * 1024];
			int c = 0;
			// Copies 8 KB chunks until read returns -1, so the whole file ends up held in memory.
			while ((c = bis.read(bufferR)) != -1) {
				baos.write(bufferR, 0, c);
				baos.flush();
			}
			bufferR = baos.toByteArray();
		} catch (Exception e) {
			// Any failure, including a missing file, yields null rather than a partial array.
			bufferR = null;
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}

				if (bis != null) {
					bis.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bufferR;
	}

	/**
	 * Unlike the other helpers, this is an instance method; null means the file could not be read
	 * or decoded as an image.
	 */
	public Bitmap decodeBitmap(String path) {
		byte[] bytes = readBytes(path);
		if (bytes != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap != null) {
				return bitmap;
			}
		}

		return null;
	}

	/**
	 *
	 * @return 返回公共目录的全路径
	 */
	public static String getPublicDirectoryPath(String dirname) {
		// No mount check here, unlike getExternalCachePath.
		return Environment.getExternalStoragePublicDirectory(dirname).toString();
	}

	/**
	 *
	 * @return 返回外部缓存目录的全路径
	 */
	public static String getExternalCachePath(Context context) {
		if (isExternalStorageMounted()) {
			File dir = context.getExternalCacheDir();
			return dir.getAbsolutePath();
		}

		return null;
	}

	/**
	 *
	 * @return 返回外部文件目录的全路径，取不到时返回内部缓存目录的全路径
	 */
	public static String getAppFilesPath(Context context, String dirname) {
		String result = null;
		// getExternalFilesDir returns null when external storage is unavailable; the internal
		// cache directory is then used instead.
		if (context.getExternalFilesDir(dirname) != null) {
			result = context.getExternalFilesDir(dirname).getAbsolutePath();
		}

		if (TextUtils.isEmpty(result)) {
			result = context.getCacheDir().getAbsolutePath();
		}

		return result;
	}

	/**
	 *
	 * @param filePath
	 * @return true 文件存在并且文件是普通文件不是文件夹； 否则false
	 */
	public static boolean isFile(String filePath) {
		// False both for a missing path and for a directory.
		return new File(filePath).isFile();
	}

	/**
	 * 删除文件或空文件夹
	 *
	 * @return 文件存在时返回true，否则false
	 */
	public static boolean deleteFile(String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			return false;
		}
		try {
			// The result of delete is ignored, so true only means the path existed when it was
			// checked.
			file.delete();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
