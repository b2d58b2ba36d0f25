/*
 * Walks a directory tree and returns its files as FileInfo entries, each with a relative directory
 * that is the path from the starting folder. The public listing methods clear and refill one
 * shared list, so one instance should not run two listings at once, and each result reflects only
 * its own call. During recursion, a stack of folder names tracks the current depth and is joined
 * with the separator for each file found.
 */
package Build390.Internal.installer.general;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FileSystem {
	private LinkedList outputFilesList = new LinkedList();

	public FileInfo[] listAllFiles(String directory) {
		outputFilesList.clear();
		File[] files = new File(directory).listFiles();
		recurseSubDirectories(files, new LinkedList(), false);
		return convertListToFileInfoArray(outputFilesList);
	}
	
	public FileInfo[] listAllFiles(String directory, FileFilter fileFilter) {
		outputFilesList.clear();
		// The filter applies only to the top-level entries; the recursion lists deeper folders
		// unfiltered.
		File[] files = new File(directory).listFiles(fileFilter);
		recurseSubDirectories(files, new LinkedList(), false);
		return convertListToFileInfoArray(outputFilesList);
	}
	
	public FileInfo[] listAllFilesAndItsDirectory(String directory, FileFilter fileFilter) {
		outputFilesList.clear();
		File[] files = new File(directory).listFiles(fileFilter);
		recurseSubDirectories(files, new LinkedList(), true);
		return convertListToFileInfoArray(outputFilesList);
	}
	
	public File[] makeFileArray(FileInfo[] fileInfo) {
		// make a new FileArray
		File[] files = new File[fileInfo.length];
		for (int c = 0; c < fileInfo.length; c++) {
			files[c] = fileInfo[c].getFileObject();
		}
		return files;
	}
	
	private void recurseSubDirectories(File[] files, LinkedList parentList, boolean isAllFilesAndItsDirectory) { 
		// A folder that cannot be listed yields null and is skipped, so an unreadable or missing
		// start folder gives an empty array.
		if (files == null) return;
		
		for (int c = 0; c < files.length; c++) {
			if (files[c].isDirectory()) {
				parentList.addLast(files[c].getName());
				recurseSubDirectories(files[c].listFiles(), parentList, isAllFilesAndItsDirectory);
				parentList.removeLast();
				// Folders are added after their contents and without a relative directory. For
				// a/b/x.txt on a slash-separated system, the order is x.txt with directory a/b,
				// then b, then a.
				if (isAllFilesAndItsDirectory) {
					outputFilesList.add(new FileInfo(files[c]));
				}
						
			} else {
				FileInfo fileInfo = new FileInfo(files[c]);
				fileInfo.setRelativeDirectory(dumpFilePath(parentList));
				outputFilesList.add(fileInfo);
			}
		}
		return ;
	}
	
	
	private String dumpFilePath(List listOfParentDirs) {
		StringBuffer path = new StringBuffer();

		Iterator listIterator = listOfParentDirs.iterator();
		while(listIterator.hasNext()) {
			String parentDirName = (String)listIterator.next();
			// The first name is written bare and each later name gets a leading separator, so the
			// stack [a, b] becomes a/b with no trailing separator.
			if (path.length() == 0 ) {
				path.append(parentDirName);
			} else {
				path.append(File.separator);
				path.append(parentDirName);
			}
		}
		return path.toString();
	}
		
	// For debugging
	private void dumpLinkedList(LinkedList list) {
		Iterator it = list.iterator();
		while (it.hasNext()) {	
			String pathName = (String)it.next();
			System.out.println("== dumpLinkedList =>"+pathName);
		}
	}
	private FileInfo[] convertListToFileInfoArray(List list) {
		Object[] ptrs = list.toArray();
		FileInfo[] listOfFiles = new FileInfo[ptrs.length];
		System.arraycopy(ptrs, 0, listOfFiles, 0, ptrs.length);
		return listOfFiles;
	}
	private File[] convertListToArray(List list) {
		Object[] ptrs = list.toArray();
		File[] listOfFiles = new File[ptrs.length];
		System.arraycopy(ptrs, 0, listOfFiles, 0, ptrs.length);
		return listOfFiles;
	}
	private List convertArrayToList(File[] files){
		List list = new ArrayList();
	
		for (int c = 0; c < files.length; c++) {
			list.add(files[c]);
		}
		return list;
	}

	public static void main(String[] args) throws Exception{
		String resourceDirectory = args[0];
		System.out.println("---- starting iteration for resource path ="+resourceDirectory);
		new FileSystem();

		System.out.println("---- end iteration for resource path ="+resourceDirectory);

		System.exit(0);
	}


}
