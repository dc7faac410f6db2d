package austin.util;

import java.io.File;

class UploadedFile {

	/**
	 * Directory on server where the file is stored.
	 */
	private String dir;

	/**
	 * FileName as known on the server in the above directory
	 */
	private String fileSystemFileName;
	
	/**
	 * This the name that the file was known by on the client machine and is shown to user
	 */
	private String displayFileName;
	/**
	 * The content type as passed in at construction.
	 */
	private String type;

	public String getContentType() {
		return type;
	}

	public String getFilesystemName() {
		return fileSystemFileName;
	}

	public String getDisplayFileName() {
		return displayFileName;
	}
	
	/**
	 * Joins with '/' and gives null unless both the directory and the stored name are set.
	 */
	public File getFile() {
	    if( dir != null && fileSystemFileName != null) {
		    return new File( new StringBuffer().append( dir).append('/').append( fileSystemFileName).toString());
	    }
	    else {
	        return null;
	    }
	}

	UploadedFile(String Dir, String fileSystemName, String displayName, String contentType) {
		dir = Dir;
		fileSystemFileName = fileSystemName;
		displayFileName = displayName;
		type = contentType;
	}
}
