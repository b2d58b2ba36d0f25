/*
 * Pairs a File with its directory path relative to a listing root, and treats two entries as equal
 * when their relative directory plus name match.
 */
package Build390.Internal.installer.general;

import java.io.File;

public class FileInfo {
	private String relativeDirectory = "";
	private File fileObject;
	
	FileInfo(File fileObject) {  
		this.fileObject = fileObject;
	}
	
	public void setRelativeDirectory(String relativeDirectory) {
		this.relativeDirectory = relativeDirectory;
	}
	/**
	 * Appends the separator on first read and stores the result, so the default empty value reads
	 * back as a single separator.
	 */
	public String getRelativeDirectory() {
		if (!relativeDirectory.endsWith(File.separator))
				relativeDirectory += File.separator;
		return this.relativeDirectory;
	}
	public File getFileObject() {
		return fileObject;
	}
	public void setFileObject(File fileObject) {
		this.fileObject = fileObject;
	}
	public String getName() {
		return fileObject.getName();
	}
	public boolean equals(Object srcObj) {
		if (srcObj instanceof FileInfo) {
			FileInfo srcFileInfo = (FileInfo)srcObj;
			String srcFullName = srcFileInfo.getRelativeDirectory() + srcFileInfo.getName();
			String destFullName = getRelativeDirectory() + getName();
			
			if (srcFullName.equals(destFullName))
				return true;
			else
				return false;
		} else {
			return false;
		}
	}
}
