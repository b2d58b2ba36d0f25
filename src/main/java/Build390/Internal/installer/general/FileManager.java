/*
 * Copies, deletes and replaces files and directory trees for the installer, reporting each step to
 * a status handler and a log processor. One instance is shared through getManager, and both the
 * handler and the log processor are static fields, so setStatus or setLogProcessor affects every
 * caller. The log processor must be set before any copy or delete runs. The copy methods also need
 * a handler, while the delete methods skip status output when none is set. Directory copy and
 * delete recurse entry by entry, routing each file through copyFile or deleteFile, so file
 * failures surface as InstallerIOError.
 */
package Build390.Internal.installer.general;

import Build390.Internal.installer.logging.LogEventProcessor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class is for Handling the File Management functionality.
 * This class implements the Singleton Pattern
 */
public class FileManager {
	private static final String CLASSNAME = "FileManager:";
	private static FileManager installerInstance = null;
	private static StatusHandler status;
	
    private static final String CLASS_NAME = "FileManager:"; 
    private static LogEventProcessor lep=null;
        
	private FileManager(StatusHandler statusDisplay) {
        this.status = statusDisplay;
	}
	private FileManager() {
	}
	
	/**
	 * Creates the instance on the first call only. Later calls return that instance and ignore the
	 * handler passed in, so use setStatus to change the handler.
	 */
	public static FileManager getManager(StatusHandler statusDisplay) {
		if (installerInstance == null) 
			installerInstance = new FileManager(statusDisplay);
		return installerInstance;
	}
	/**
	 * A first call through this overload leaves the status handler as it was, possibly null, until
	 * setStatus is called.
	 */
	public static FileManager getManager() {
		if (installerInstance == null) 
			installerInstance = new FileManager();
		return installerInstance;
	}
 	
	/**
	 * Copies <b>srcFile</b> to <b>destFile</b>.
	 * @param <b>srcFile</b>
	 * @param <b>destFile</b>
	 * @pre   srcFile.exists()
	 * 								
	 * @exception InstallerIOError	If an error occurred, or the file does not exist anymore.
	 *
	 * @post all of the contents of <b>srcFile</b> are written to the file specified in <b>destFile</b>
	 */
	public void copyFile(String srcFileName, String destFileName) throws InstallerIOError
    {
          
		lep.entry("FileManager:copyFile1");
		final File destFile = new File(destFileName);
		final File srcFile = new File(srcFileName);
        // Status code 2 is sent before the work, 0 on success and 1 on failure; the same pattern
        // is used across the class.
        this.status.displayStatus("Copy",srcFile.getAbsolutePath() + " to " + destFile.getAbsolutePath(), 2);
	
		// A missing source is reported with code 5 and thrown before the destination is opened, so
		// no destination file is created or truncated.
		if(!srcFile.exists())
		{
			this.status.displayStatus("Copy",srcFile.getAbsolutePath() + " not found",5);

			lep.warning("SourceFile "+srcFile.getAbsolutePath()+" Not Found ");
			throw new InstallerIOError("SourceFile "+srcFile.getAbsolutePath()+" Not Found "+Constants.NEWLINE
			+ "Please make sure the file has not been deleted by other means.");
		}
		try{
			boolean isSuccessful = readAndWriteFile(srcFile, destFile);
			if(isSuccessful) {
                this.status.displayStatus("Copy", srcFile.getAbsolutePath()+" to "
					               +destFile.getAbsolutePath(), 0);
				lep.info("Copying SourceFile "+srcFile.getAbsolutePath() + " to DestinationFile " + destFile.getAbsolutePath() + " SUCCESSFUL.");
			} else {
                this.status.displayStatus("Copy", srcFile.getAbsolutePath()+" to "
					               +destFile.getAbsolutePath(), 1);
				throw new InstallerIOError("Copying SourceFile "+srcFile.getAbsolutePath() + " to DestinationFile " + destFile.getAbsolutePath() + " FAILURE.");
			}
		}catch(IOException ioe) {
			throw new InstallerIOError("An error occurred during copy of file "+ srcFile.getAbsolutePath()
				+ Constants.NEWLINE+" to file "+destFile.getAbsolutePath(), ioe);
		}
		lep.exit("FileManager:copyFile1");
    }
	
	/**
	 * Creates the destination folder with any missing parents, copies one named file into it, then
	 * gives the destination folder the source folder's modification time.
	 */
	public void copyFile(String srcDir, String destDir, String fileName) throws InstallerIOError {
		lep.entry("FileManager:copyFile2");
		File checkDirExists = new File(getFormattedDirPath(destDir));
		if (!checkDirExists.exists()) checkDirExists.mkdirs();
		
 		copyFile(getFormattedDirPath(srcDir)+fileName,getFormattedDirPath(destDir)+fileName);
    	setLastModified((new File(srcDir)).lastModified(),checkDirExists);
    	
		lep.exit("FileManager:copyFile2");
	}

    /**
	 * Deletes <b>srcFile</b> and replaces it with a copy of <b>destFile</b>.
	 * @param <b>srcFile</b>
	 * @param <b>destFile</b>
	 * @pre   destFile.exists()
	 * @exception InstallerIOError	        If an error occurred, or the file does not exist anymore.
	 */
	public void replaceFile(String srcFileName, String destFileName) throws InstallerIOError{
		// The first argument is the path being replaced and the second is the copy source. The old
		// file is deleted first, so if the copy then fails, the old file is already gone from that
		// path. A missing old file still lets the copy proceed, since deleteFile treats it as
		// success.
		lep.entry("replaceFile");
        this.status.displayStatus("Replace",srcFileName + " to " +destFileName,2);
		this.deleteFile(srcFileName);
		this.copyFile(destFileName,srcFileName);
		this.status.displayStatus("Replace",srcFileName + " to " +destFileName,0);
		lep.exit("replaceFile");
	}

	/**
	 * Not implemented; does nothing.
	 * @param <b>oldFileName</b>
	 * @param <b>newFileName</b>
	 */
	public void renameFile(String oldFileName,String newFileName) throws InstallerIOError {
				
	};
	
	/**
	 * Directories are removed with deleteDirectory and files with deleteFile, and a null array
	 * does nothing. The method returns true whenever it returns at all, because a file that cannot
	 * be deleted throws InstallerIOError from deleteFile.
	 */
	public boolean deleteFileArray(File[] filesToDelete) throws InstallerIOError {
		lep.entry("deleteFileArray");
    	if(filesToDelete != null) {
    	
			for(int i =0; i < filesToDelete.length; i++) {
				lep.LogSecondaryInfo("INFORMATION","[" + i +"]th AbsolutePath==>"+filesToDelete[i].getAbsolutePath());
				if(filesToDelete[i].isDirectory()) {	
					deleteDirectory(filesToDelete[i].getAbsolutePath());	
				} else {
					deleteFile(filesToDelete[i].getAbsolutePath());	
				}
			}
		}
		lep.exit("deleteFileArray");
		return true;
	}

	/**
	 * Deletes the file <b>fileName</b> in <b>fileDirectory</b>.
	 * @param <b>fileDirectory</b>
	 * @param <b>fileName</b>
	 * @throws InstallerIOError  If the file could not be deleted.
	 * @return boolean true if the file was deleted or did not exist
	 */
	public boolean deleteFile(String fileDirectory, String fileName) throws InstallerIOError{
		lep.entry("deleteFile1");
		// Adds a separator only when the directory lacks one, so dir and dir/ produce the same
		// path.
		return deleteFile(getFormattedDirPath(fileDirectory)+fileName);
	}
	
	public boolean deleteFile(String fileName) throws InstallerIOError{
		lep.entry("deleteFile2");
		boolean isSuccessful = false;
        File file = new File(fileName);
        if (status != null) status.displayStatus("Delete", file.getAbsolutePath(),2);
		try {
			// A missing file counts as success and is reported with code -1, so deleting the same
			// file twice does not fail.
			if (file.exists()) {
				if(file.delete()) isSuccessful = true;
				//If problem occurred then identify problem file
    			if(!isSuccessful){
                    if (status != null) status.displayStatus("Delete",file.getAbsolutePath(), 1);
					lep.warning("Deleting File "+file.getAbsolutePath() + " FAILURE.");
					throw new InstallerIOError("failure in deleting file\n"
						+"Possible reasons:\n"+" The file might be used by other resources."+"\n"+file.getAbsolutePath());
				} else {
                    if (status != null) status.displayStatus("Delete", file.getAbsolutePath(), 0);
					lep.info("Deleting File "+file.getAbsolutePath() + " SUCCESSFUL.");
				}
			} else {
				if (status != null) status.displayStatus("Delete", file.getAbsolutePath()+" Not Found.", -1);
				lep.warning("Deleting File "+file.getAbsolutePath() +  " Not Found.");
				isSuccessful = true;
            }
        } 
		catch (Exception ioe) {
			throw new InstallerIOError("\nAn error occurred during delete.\n", ioe);
		}
		lep.exit("deleteFile2");
		return isSuccessful;
    }
	
	/**
	 * Recursively deletes a directory and all of its contents.
	 * @param <b>directoryName</b>
	 */
	public void deleteDirectory(String directoryName) throws InstallerIOError {
		lep.entry("deleteDirectory");
		String formattedDirPath = getFormattedDirPath(directoryName);

		if (status != null) status.displayStatus("Delete", directoryName,2);

		lep.info("Deleting directory ==>"+directoryName+" FormatterDir ==>"+formattedDirPath);	
	
		File path = new File(getFormattedDirPath(formattedDirPath));
		String[] files = path.list();
		if (files != null) {
			lep.info("File list in "+directoryName + " ==>"+files.length);
			for(int i=0; i < files.length; i++){
        		File file = new File(formattedDirPath+files[i]);
				lep.info("File list[" + i + "]" + " ==>" + files[i]);
			    // Subdirectories are emptied recursively before removal. The recursive call
			    // already tries to delete the folder; if that worked, the extra delete here simply
			    // returns false and has no effect.
			    if (file.isDirectory() ) {
					deleteDirectory(formattedDirPath+files[i]+File.separator);
					file.delete();
                } 
				else { 
					// A file that cannot be deleted throws and stops the walk, leaving the rest of
					// the tree in place.
					deleteFile(formattedDirPath+files[i]);
				}
			}
		}
		// Unlike file failures, a folder that cannot be removed is only reported and logged, not
		// thrown.
		if(path.delete()){
			if (status != null) status.displayStatus("Delete",directoryName,0);
			lep.info("Deleting directory "+directoryName + " SUCCESSFUL.");
        } else { 
			if (status != null) status.displayStatus("Delete", directoryName,1);
			lep.warning("Deleting directory "+directoryName + " FAILURE.");
        }
		lep.exit("deleteDirectory");
	}
	
	/**
	 * Copies a complete Directory structure <b>fromDir</b> to
	 * <b>toDir</b>.
	 * Will create the destination directory if it does not exits.
	 * @param <b>fromDir</b>
	 * @param <b>toDir</b>
	 * @exception InstallerIOError	If an error occurred, or the file does not exist.
	 */
	public void copyDirectory(String fromDir,String toDir, String subDir) throws InstallerIOError {
		// Copies the contents of fromDir into subDir under toDir. subDir is appended as given, and
		// the two-argument form adds the trailing separator.
		lep.entry("copyDirectory1");
		copyDirectory(getFormattedDirPath(fromDir), getFormattedDirPath(toDir)+subDir);
	}
	
	public void copyDirectory(String fromDir,String toDir) throws InstallerIOError {
		lep.entry("copyDirectory2");
        
		String appendSlashtoFromDir = getFormattedDirPath(fromDir);
		String appendSlashToDir     = getFormattedDirPath(toDir);
		
        lep.info("appendSlashtoFromDir="+appendSlashtoFromDir+" appendSlashToDir="+appendSlashToDir);
		File fromDirectory = new File(appendSlashtoFromDir);
		File toDirectory   = new File(appendSlashToDir);
				
		this.status.displayStatus("Copy", fromDirectory.getAbsolutePath() + " to " + toDirectory.getAbsolutePath(), 2);

        lep.info("Copying SourceDirectory "+fromDirectory.getAbsolutePath() + Constants.NEWLINE + " to DestinationDirectory " + toDirectory.getAbsolutePath());
		
        // The source folder's timestamp is copied only when the target is created here; an
        // existing target keeps its own timestamp.
        if(!toDirectory.exists()) {
			toDirectory.mkdirs();
            setLastModified(fromDirectory.lastModified(),toDirectory);
        }
		// list the entries of the source directory
    	String[] filesFromDir = fromDirectory.list();
    
		// list returns null when the source is not a directory or cannot be read. In that case
		// only the target folder is made, and success is still reported.
		if (filesFromDir != null) {
			lep.info("File list in AbsolutePath ==> "+fromDirectory.getAbsolutePath() + " ==>" + filesFromDir.length);
			for(int ctr=0; ctr < filesFromDir.length; ctr++ ){       
				   lep.info("filesFromDir Path==>"+filesFromDir[ctr]);
            
				   final File f = new File(appendSlashtoFromDir+filesFromDir[ctr]);
            
				   lep.info("filesFromDir f="+f.getAbsolutePath());
				
				   // Subfolders recurse with separator-terminated paths on both sides, so each
				   // level creates its own target folder and copies its own timestamp.
				   if(f.isDirectory()) {
					   f.mkdirs();
					   copyDirectory(appendSlashtoFromDir+filesFromDir[ctr]+File.separator,
                          appendSlashToDir  +filesFromDir[ctr]+File.separator);
                
				   } else {
					   copyFile(appendSlashtoFromDir+filesFromDir[ctr],appendSlashToDir  +filesFromDir[ctr]);
				   }
			}
		}	
		this.status.displayStatus("Copy", fromDirectory.getAbsolutePath() + " to " + toDirectory.getAbsolutePath(), 0);
		lep.info("Copying SourceDirectory "+fromDirectory.getAbsolutePath() + Constants.NEWLINE + " to DestinationDirectory " + toDirectory.getAbsolutePath() + " SUCCESSFUL.");
		lep.exit("copyDirectory2");
	}	
	
	/**
	 * Not implemented; does nothing.
	 * @param <b>oldDir</b>
	 * @param <b>newDir</b>
	 */
	public void replaceDirectory(String oldDir,String newDir) throws InstallerIOError {
    
	}
	
	/**
	 * Not implemented; does nothing.
	 * @param <b>oldDir</b>
	 * @param <b>newDir</b>
	 */
	public void renameDirectory(String oldDir,String newDir) throws InstallerIOError {

	}
	
	// Appends a trailing separator if missing
	private String getFormattedDirPath(String dirName) {
		String dirWithSlash = dirName;
		if(!dirWithSlash.endsWith(File.separator)){
			 dirWithSlash += File.separator;
		 }
		return dirWithSlash;
	}
	
	/*
	 * Copies the contents of srcFile to destFile and carries over its
	 * last-modified time; returns false if the streams could not be closed.
	 */
    private boolean readAndWriteFile(File srcFile, File destFile) throws IOException {
    	lep.entry("readAndWriteFile");
		boolean isSuccess = false;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        lep.info("srcFile AbsolutePath ==>"+srcFile.getAbsolutePath()+", lastmodified="+srcFile.lastModified()+ ", destinationFile AbsolutePath ==>"+destFile.getAbsolutePath());
        try {
            // Opening the output first creates or truncates the destination even if the source
            // cannot be opened afterwards.
            bos = new BufferedOutputStream(new FileOutputStream(destFile));
            bis = new BufferedInputStream(new  FileInputStream(srcFile));
            // read only a portion of the file and then write it
            final byte buffer[] = new byte[1024];
            // The first read happens before the loop, and reading stops at end of stream (-1). A
            // 2500-byte file is written in chunks of 1024, 1024 and 452 bytes, and an empty file
            // leaves an empty destination because the output stream already created it.
            int bytesRead = bis.read(buffer);
            if (bytesRead >= 0)
            {   bos.write(buffer, 0, bytesRead);
                while ((bytesRead = bis.read(buffer)) >= 0 ) bos.write(buffer, 0, bytesRead);
            }
            isSuccess = true;
		} finally {
			try{
                if(bis!=null) bis.close(); 
            }catch(Exception e) {
                isSuccess = false;
            } 
	   
			try{
                if(bos != null) { 
                    bos.flush();
                    bos.close();	
                } 
            } catch(Exception e) {
                isSuccess = false;
            }
		}
        // The timestamp is copied only after both streams have closed cleanly, so the final flush
        // cannot overwrite it.
        if (isSuccess == true ) {
			setLastModified(srcFile.lastModified(), destFile);
        }
		lep.info("isSuccess="+isSuccess+ ", destination File lastmodified =" + destFile.lastModified());
		lep.exit("readAndWriteFile");
        return isSuccess;
    }
    
    /**
     * Removes the temp folder under the installer home, with everything in it, and recreates it
     * empty. mkdir makes only that last level, so the installer home must already exist.
     */
    public void deleteAndcreateTempDirectory() throws InstallerException {
    	File tmpDirPath=  new File(Constants.TEMP_PATH);
    	if(tmpDirPath.exists()){
    		FileManager.getManager().deleteDirectory(tmpDirPath.getAbsolutePath());
    	}
		tmpDirPath.mkdir();
    }
    
	public void setStatus(StatusHandler statusHandler) {
		this.status = statusHandler;
	}
	public void setLogProcessor(LogEventProcessor lep) {
		this.lep = lep;
	}
	/**
	 * Returns the result of File.setLastModified; the callers in this class ignore it.
	 */
	public boolean setLastModified(long lastModified , File file) {
		return file.setLastModified(lastModified);
	}
}
