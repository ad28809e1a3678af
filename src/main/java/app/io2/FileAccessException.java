/*
 * File system exception naming a single file, with no other file and no reason.
 */
package app.io2;

import java.io.File;

import kotlin.io.FileSystemException;

final class FileAccessException extends FileSystemException {
	public FileAccessException(File file) {
		super(file, null, null);
	}
}
