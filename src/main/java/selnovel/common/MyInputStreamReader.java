/*
 * Reads a document's content from the temporary file that Doc.getContentReader fills, and deletes
 * that file on close or finalization.
 */
package selnovel.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

class MyInputStreamReader extends InputStreamReader {
	File _tmp;
	final Doc doc;
	public void close() throws IOException {
		super.close();
		// The file's input stream is closed by super.close() before the delete is tried.
		try {
			if (_tmp != null && _tmp.exists()) {
				_tmp.delete();
				// Clearing the field makes later close() or finalize() calls skip the delete.
				_tmp = null;
			}
		} catch (Exception e) {
			// ignore
		}
	}
	public void finalize() {	
		try {
			super.finalize();
		} catch (Throwable e) {
			// ignore...
		}
		try {
			if (_tmp != null && _tmp.exists()) {
				_tmp.delete();
				_tmp = null;
			}
		} catch (Exception e) {
			// ignore
		}

	}
	MyInputStreamReader(Doc doc, File tmp, FileInputStream fis, String encoding) throws UnsupportedEncodingException {
		super(fis, encoding);
		this.doc = doc;
		_tmp = tmp;
	}
}
