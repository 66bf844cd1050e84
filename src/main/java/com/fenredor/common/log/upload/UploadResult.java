/*
 * Plain holder pairing a numeric result code with a description.
 */
package com.fenredor.common.log.upload;

public class UploadResult {
	public String desc;
	public int code;

	@Override
	public String toString() {
		return "UploadResult [desc=" + desc + ", code=" + code + "]";
	}
}
