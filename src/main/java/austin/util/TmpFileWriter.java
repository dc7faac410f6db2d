/*
 * Writes to a fresh temporary file in the directory set as tmp_dir in Configuration; the file gets
 * the prefix tmpfw, is marked for deletion at JVM exit, and delete or finalization removes it
 * sooner.
 */
package austin.util;

import java.io.File;
import java.io.IOException;

public class TmpFileWriter extends AustinWriter {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/TmpFileWriter.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	/**
	 * Flushes and closes first so the writer no longer holds the file when it is removed.
	 */
	public void delete() {
		this.flush();
		this.close();
		m_file.delete();
	}

	public String getPath() {
		return (m_file.getAbsolutePath());
	}

	public String getName() {
		return (m_file.getName());
	}

	protected void finalize() {
		try {
			if (m_file != null && m_file.exists()) {
				m_file.delete();
			}
		}
		catch (Exception e) {
		}
	}

	public TmpFileWriter(String charset) throws IOException {
		super(File.createTempFile("tmpfw", null, new File(Configuration.getValue("tmp_dir"))), charset);
		m_file.deleteOnExit();
	}

	public static void main(String args[]) {
		try {
			TmpFileWriter fw = new TmpFileWriter(Const.CHARSET_VALUE);
			fw.write("Test");
			fw.flush();
			fw.close();
			fw.delete();
		}
		catch (Exception ex) {
		}
		System.out.println("SUCCESS");
	}

}
