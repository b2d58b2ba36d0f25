package Build390.Internal.installer;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.FileInfo;
import Build390.Internal.installer.general.FileManager;
import Build390.Internal.installer.general.FileSystem;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.Options;
import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.logging.LogEventProcessor;
import Build390.Internal.installer.platform.SpecialOperationsFactory;
import Build390.Internal.installer.upgrade.JVMUpgradeDecider;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/*******************************************************************************
 *
 * Class: CustomTask
 *
 *******************************************************************************
 * DESCRIPTION:<br>
 *
 * The class <i>CustomTask</i> is implemented to perform the actual work required for installation, uninstall and rollback.
 *<br><br>
 * It uses the following classes to do its work,
 * <ul>
 * 	<li>Constants.java</li>
 *	<li>FileInfo.java</li>
 *	<li>FileManager.java</li>
 *	<li>FileSystem.java</li>
 *	<li>StatusHandler Interface</li>
 *	<li>SpecialOperationsFactory.java</li>
 * </ul>
 * <p>
 * Task implementation is expected to have the following methods
 * <ul>
 *	<li>A static constructor</li>
 * 	<li>preinstall()</li>
 * 	<li>install()</li>
 * 	<li>uninstall()</li>
 * 	<li>rollback()</li>
 * 	<li>backup(FileInfo[] fileInfoArray)</li>
 * 	<li>backupUserExits(File[] fileArray)</li>
 * 	<li>cleanup()</li>
 * 	<li>isComplete()</li>
 * 	<li>setLogProcessor()</li>
 * </ul>
 * </p>
 *<p>
 * The classes communicates any errors by throwing <i>InstallerExceptions</i>.
 * The logging of execution is performed thru <i>LogEventProcessor</i>.
 *</p>
 *<br>
 *********************************************************************************
 *
 * Inputs
 * 	Options.java
 *
 *********************************************************************************
 *
 * Outputs
 * 	See Constants.java for a list of directories created and used.
 *
 *********************************************************************************
 * EXCEPTIONS THROWN:<br>
 *
 * <i>InstallerException<i><BR>
 *
 *********************************************************************************
 *
 * Design Description<br>
 *<br>
 * Since much of actual file operations were done by the
 * classes <i>FileManager</i> and <i>FileSystem</i>, this class is implemented to
 * contain as few methods as possible for performing its functions.
 *<p>
 * The filters <i>AutoBackupFilter</i>, <i>AcceptDirectoryFilter</i>, <i>JREFilesFilter</i>,
 * <i>UnInstallFilter</i>, <i>UserExitB390PerlFilesFilter</i>, <i>UserExitBackupFilter</i>
 * and <i>UninstallHarCodedDirectoriesFilter</i>
 * are implemented in this class as <i>Inner classes</i>
 * The Name of the Inner class clearly implies the function provided.
 *</p>
 ********************************************************************************/
public class CustomTask {

	private final static String CLASSNAME = "CustomTask:";
	
	/****************************************************************************
	 * The Member variable <i>customTask</i> is declared to be a <i>singleton</i>
	 * that is by making the constructor <i>private</i>, the object creation
	 * is forced to go thru the static method <i>getInstance()</i>
	 * to create/obtain an instance of <i>CustomTask</i>
	 ***************************************************************************/
	private static CustomTask customTask = null;
	
	/****************************************************************************
	 * The Member variable <i>status</i> is used to invoke the interface
	 * StatusHandler's method(s) to update/signal the GUI/calling class
	 * to perform certain operations thru commands.
	 * The details of the interface and its commands/methods can be found in
	 * <i>StatusHandler.java</i>
	 ***************************************************************************/
	private static StatusHandler status = null;
	
	/****************************************************************************
	 * The Member variable <i>isComplete</i> is used to signal the completion of
	 * the requested task.
	 * <br><br><i>Notes</i><br>
	 * <ul>
	 * 	<li>When set to true it only means that processing has completed.</li>
	 *	<li>It does not predict
	 *	any outcome, as in task ran successfully, aborted or rollbacked</li>
	 * </ul>
	 ***************************************************************************/
	private boolean isComplete = false;
	
	/****************************************************************************
	 * The Member variable <i>lep</i> is the <i>LogEventProcessor</i> used to
	 * log entry, exit and progress information of the task.
	 ***************************************************************************/
	private LogEventProcessor lep = null;
	
	/**************************************************************************
	 * The <i>Constructor and static constructor</i> methods are implemented
	 * to support Singleton design.
	 *<br>
	 *This constructor will be invoked only thru the <i>getInstance(StatusHandler handler)</i>
	 *method.
	 *</p>
	 **************************************************************************/	
	private CustomTask(StatusHandler handler) {
		// status is static, so constructing the object also sets the handler shared by every
		// caller of getInstance.
		status = handler;
	}
	
	/**************************************************************************
	 * The <i>Constructor</i> methods are implemented
	 * to support Singleton design.
	 *<br>
	 *This constructor will be invoked only thru the <i>getInstance()</i>
	 *method.
	 *<br><br>
	 *<CODE>status</CODE> is set to null.
	 *This will help to differentiate invocation between
	 *<ul>
	 *	<li>getInstance()</li>
	 *	<li>getInstance(StatusHandler handler)</li>
	 * </ul>
	 * 
	 **************************************************************************/	
	private CustomTask() {
		status = null;
	}
	
	
	/*****************************************************************************
	 * Method: getInstance
	 * <br><br>
	 *******************************************************************************
	 * DESCRIPTION:<br>
	 *<br>
	 *The method <i>getInstance</i> will create an <i>CustomTask</i> 
	 *object if required.
	 *The <i>status</i> variable will be set with the argument passed
	 *if it has not been set yet.
	 *
	 *<br>
	 *******************************************************************************
	 * INPUTS:<br>
	 *<br>
	 *<code>StatusHandler</code> 
	 *<br><br>
	 *******************************************************************************
	 * OUTPUTS:<br>
	 *<br>
	 *The Method will set the <i>StatusHandler status</i> member variable
	 *to point to the object passed by the <code>StatusHandler</code>
	 *when it is still null.
	 *<br><br>
	 *******************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <CODE>None</CODE> 
	 ******************************************************************************/
	public static CustomTask getInstance(StatusHandler handler) {

		// The first call fixes which constructor runs. A later call with a handler only fills
		// status if it is still null and never replaces a handler that is already set.
		if (customTask == null) {
			customTask = new CustomTask(handler);
		}
		if (status == null) {
			status = handler;
		}

		return (customTask);
	}
	
	/******************************************************************************
	 * Method: getInstance
	 * <br><br>
	 ********************************************************************************
	 * DESCRIPTION:<br>
	 *<br>
	 *The method <i>getInstance</i> will create an <i>CustomTask</i> 
	 *object if required.
	 *<br>
	 ********************************************************************************
	 * INPUTS:<br>
	 *<br>
	 * <code> None </code>
	 *<br><br>
	 ********************************************************************************
	 * OUTPUTS:<br>
	 * <br>
	 * Just creates an object with the  <CODE> status </CODE> variable
	 * left unassigned. (null)
	 *<br><br>
	 ********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 *<code> None </code>
	 ********************************************************************************/
	public static CustomTask getInstance() {

		if (customTask == null) {
			customTask = new CustomTask();
		}

		return (customTask);
	}
	
	/********************************************************************************
	 * Method: preinstall
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 *<br>
	 * The method creates the install directory as indicated by 
	 * the <CODE>Constants.INSTALL_PATH </CODE> if it does not exist.
	 *<br><br>
	 *********************************************************************************
	 * INPUTS/OUTPUTS:<br>
	 *<br>
	 * <code>None</code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code>None</code>
	 ********************************************************************************/
	public void preinstall()
	{
		// mkdirs creates any missing parent directories, and its return value is ignored, so a
		// failure to create the directory is silent here.
		File previousVersionDirectory = new File(
											getInstallDirectory()
										);
		
		if (!previousVersionDirectory.exists()) {
			previousVersionDirectory.mkdirs();
		}
	}
	
	/********************************************************************************
	 * Method: install
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 *<br>
	 * 1. Backs up the currently installed version of
	 *    Build390 files that are about to be replaced
	 *    to the previous version directory.<br>
	 * 2. Copy all the files from the resource directory to the target machine, ignoring the
	 *    files located in the ignoreDirectories.<br>
	 *<br>
	 * Since a directory below the directory needs to be managed, the code 
	 * implements a recursive copy.
	 * The directories that needs to be ignored are <b>NOT</b> copied.
	 * The constants.java contains list of directories that needs to be ignored.
	 *<p>
	 * The same is done for the user <i>exit</i> (B390_ Perl) files in the user exit path.
	 *</p>
	 *<br><br>
	 *********************************************************************************
	 * INPUTS/OUTPUTS:<br>
	 *<br>
	 * <code>None</code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code>InstallerException</code>
	 ********************************************************************************/
	public void install()
		throws InstallerException
	{
		// setLogProcessor must have been called before this point. lep starts as null and is used
		// at once.
		lep.entry(CLASSNAME + "install");
		this.preinstall();

		long startTime = System.currentTimeMillis();
		
		// cleanup() deletes the previous version directory at this point. Any backup left by an
		// earlier run is lost before the new backups below are taken, so a rollback can only
		// restore what this run backs up.
		status.displayStatus("cleanup:");
		this.dumpDirectories();
		this.cleanup();
		status.displayStatus("cleanup ","", 5);
			
		// Decide whether the installed "jre" directory gets upgraded
		boolean bJREUpgradeable = new JVMUpgradeDecider(
				this.getInstallDirectory() + Constants.JRE_JAVA_EXECUTABLE,
				this.getResourceDirectory() + Constants.JRE_JAVA_EXECUTABLE,
				status,
				lep
		).isUpgradeable();
		
		status.displayStatus("backing up:");
			FileManager fileManager = FileManager.getManager(status);
			FileSystem fileSystem = new FileSystem();

			FileInfo[] fileArray =
				fileSystem.listAllFiles(
					getResourceDirectory(),
					new AcceptDirectoryFilter()
				);

			FileInfo[] installFileArray =
				fileSystem.listAllFiles(
					getInstallDirectory(),
					new AcceptDirectoryFilter()
				);

			// "jre" files are listed separately since they
			// are only backed up when the jre is not upgraded
			FileInfo[] installJREFileArray =
				fileSystem.listAllFiles(
					getInstallDirectory(),
					new FileFilter() {
						public boolean accept(File fsObject) {
							return (fsObject.getName().startsWith("jre"));
						}
					}
				);
			
			AutoBackupFilter autoBackupFilter =
				new AutoBackupFilter(fileArray);

			// Matches depend on FileInfo.equals, comparing install entries to resource entries.
			// These are the install files about to be overwritten, so they are backed up and then
			// deleted before the copy.
			FileInfo[] matchingFileArray =
					autoBackupFilter.getFileInfosThatMatch(installFileArray);
			
				FileInfo[] installFileArrayThatDoNotMatch = 
					autoBackupFilter.getFilesThatDoNOTMatch(installFileArray);
			
				JREFilesFilter	jreFilesFilter = 
					new JREFilesFilter();
				
				// These are install files with no counterpart in the resource tree whose relative
				// directory starts with "JRE" in any case. They are backed up and deleted so no
				// orphaned jre files survive the upgrade.
				FileInfo[] filesInJREFolderThatDoNotMatch = 
					jreFilesFilter.getFilesThatMatch(installFileArrayThatDoNotMatch);
			
			File[] userExitFileArray = null;
			File[] matchingUserExitFileArray = null;

			// User exit handling happens only when a user exit path is configured. Otherwise both
			// arrays stay null, and backupUserExits, deleteFileArray and dumpFileArray receive
			// null.
			if (Options.getOptions(null).getUserExitPath() != null) {
				// listFiles returns null if the resource directory is missing or unreadable.
				// UserExitBackupFilter would then throw a NullPointerException when it loops over
				// a null compareFiles.
				userExitFileArray = new File(getResourceDirectory()).listFiles(new UserExitB390PerlFilesFilter());
					
				matchingUserExitFileArray = 
					new File(Options.getOptions(null).getUserExitPath()).listFiles(
							new UserExitBackupFilter(userExitFileArray)
			);
			}
		
			lep.info("** Resource Directory Files                 Dump STARTS **");
			dumpFileArray(fileArray);
			lep.info("** Resource Directory Files                 Dump ENDS   **");
			
			lep.info("** Install  Directory Files                 Dump STARTS **");
			dumpFileArray(matchingFileArray);
			lep.info("** Install  Directory Files                 Dump ENDS   **");
			
			lep.info("** Install  Directory Files * NOT A MATCH * Dump STARTS **");
			dumpFileArray(filesInJREFolderThatDoNotMatch);
			lep.info("** Install  Directory Files * NOT A MATCH * Dump ENDS   **");

			lep.info("** Install  Directory Files * JRE         * Dump STARTS **");
			dumpFileArray(installJREFileArray);
			lep.info("** Install  Directory Files * JRE         * Dump ENDS   **");
			
			lep.info("** patchExit Perl     Files                 Dump STARTS **");
			dumpFileArray(userExitFileArray);
			lep.info("** patchExit Perl     Files                 Dump ENDS   **");
			
			lep.info("** familyExit Perl    Files                 Dump STARTS **");
			lep.info("** familyExit Perl    path  " + Options.getOptions(null).getUserExitPath());
			dumpFileArray(matchingUserExitFileArray);
			lep.info("** familyExit Perl    Files          Dump ENDS   **");

		// Backups must all complete before the deletions in the maininstall step. The previous
		// version directory is the only copy rollback() can restore from.
		backup(matchingFileArray);
			
			// Backup those files that do not match the existing install directory files
			backup(filesInJREFolderThatDoNotMatch);
			
			// An upgradeable jre is deleted wholesale below without being backed up, so a rollback
			// cannot restore the old jre in that case.
			if (!bJREUpgradeable) {
				backup(installJREFileArray);
			}
			this.backupUserExits(matchingUserExitFileArray);
			// The "Build390" and "com" directories are backed up
			// individually and removed from the install directory
			backupCurrentClassFilesDirectory(
					getCurrentBuild390Directory(),
					getPreviousVersionBuild390Directory()
				);

			backupCurrentClassFilesDirectory(
					getCurrentComDirectory(),
					getPreviousVersionComDirectory()
				);

		status.displayStatus("backing up","", 5);

		status.displayStatus("maininstall:");
		
			fileManager.deleteFileArray(
     			fileSystem.makeFileArray(matchingFileArray)
			);
			
			// Delete those files that do not match the existing install directory files
			fileManager.deleteFileArray(
     			fileSystem.makeFileArray(filesInJREFolderThatDoNotMatch)
			);

			fileManager.deleteFileArray(matchingUserExitFileArray);

			// jre directory is not required to be deleted
			// if it is not upgrade-able
			if (new File(getInstallDirectory() + "jre").exists() && bJREUpgradeable)
				fileManager.deleteDirectory(getInstallDirectory() + "jre");

		// Main install
		status.displayStatus("coreinstall:","", 2);
		for (int i = 0; i < fileArray.length; i++) {
			if (fileArray[i].getFileObject().isDirectory()) {
				// Directory entries go through the three-argument copyDirectory with the name
				// passed separately. rollback() and backup() instead pass the name joined onto the
				// target path.
				fileManager.copyDirectory(
						fileArray[i].getFileObject().getAbsolutePath(), 
						getInstallDirectory() + fileArray[i].getRelativeDirectory()
							, fileArray[i].getName());
			} else {
				fileManager.copyFile(
							getResourceDirectory() + fileArray[i].getRelativeDirectory(),
							getInstallDirectory() + fileArray[i].getRelativeDirectory(),
							fileArray[i].getName()
						);
			}
		}
				
		status.displayStatus("coreinstall:","", 5);

		// user exits installation: eg., patch exit/family exit other files
		if (userExitFileArray != null) {
			status.displayStatus("userexitinstall:", "", 2);
			for (int i = 0; i < userExitFileArray.length; i++) {
				if (userExitFileArray[i].isDirectory()) {
					fileManager.copyDirectory(
							userExitFileArray[i].getAbsolutePath(),
							Options.getOptions(null).getUserExitPath(),
							userExitFileArray[i].getName());
				} else {
					fileManager.copyFile(
								getResourceDirectory(),
								Options.getOptions(null).getUserExitPath(),
								userExitFileArray[i].getName()
							);
				}
			}
			status.displayStatus("userexitinstall:","", 5);
		}
		
		// Take the modified time stamp of the resource "jre"
		// and set it into the installed version "jre"
		if(bJREUpgradeable) {
			// Setting the installed jre timestamp to the resource jre timestamp happens only after
			// the copy. Setting it earlier would be overwritten by the copy.
			fileManager.setLastModified(
					new File( getResourceDirectory() + "jre").lastModified(), 
					new File(getInstallDirectory() + "jre")
			);
		}

		status.displayStatus("install","", 5);
		// Platform specific install operations, created through the
		// SpecialOperationsFactory from the platform and the type of install.
		status.displayStatus("special install operations:");
		
			SpecialOperationsFactory.create(
				Options.getOptions(null).getPlatform(),
				Options.getOptions(null).getType(),
				status,
				lep
			).install();
			
		status.displayStatus("special install operations:", "", 5);
		
		// This flag means processing reached its end, not that it succeeded. An InstallerException
		// thrown earlier leaves it false.
		isComplete = true;
		long endTime = System.currentTimeMillis();

		GregorianCalendar startedInstallation = new GregorianCalendar();
		startedInstallation.setTime(new Date(startTime));
		
		GregorianCalendar endedInstallation = new GregorianCalendar();
		endedInstallation.setTime(new Date(endTime));
		
		lep.info("Time started installing ==> " + 
				startedInstallation.getTime().toString() + ".");

		lep.info("Time ended   installing ==> " + 
				endedInstallation.getTime().toString() + ".");

		lep.info("Total time to complete  ==> " + 
				(endTime - startTime)/1000 + " secs.");

		lep.exit(CLASSNAME + "install");
	}
	
	/**
	 * Returns true once install, uninstall or rollback has run to its end. The flag is never
	 * reset, so on the singleton it stays true for later calls.
	 */
	public boolean isComplete()
	{
		return (isComplete);
	}
	
	/********************************************************************************
	 * Method: uninstall
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 * 1. Removes the files copied that matches the same directory tree structure of the <b>RESOURCE
		DIRECTORY</b><br>
	 * 2. Removes the B390_ Perl files in the user exit path<br>
	 * 3. Removes the hard coded build directories and the releasesAndDrivers.ser file
	 *    from the install directory<br>
	 * 4. Removes the previous version directory<br>
	 * 5. Runs the platform specific rollback operations<br>
	 * <br><br>
	 *********************************************************************************
	 * INPUTS/OUTPUTS:<br>
	 *<br>
	 * <code>None</code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code>InstallerException</code>
	 ********************************************************************************/
	public void uninstall()
		throws InstallerException
	{
		lep.entry(CLASSNAME + "uninstall");
		FileManager fileManager = FileManager.getManager(status);
		long startTime = System.currentTimeMillis();
		
		this.dumpDirectories();
		
		FileSystem fileSystem = new FileSystem();
	
		UnInstallFilter fileFilter = new UnInstallFilter();
		
		// Uninstall lists files together with their directories and excludes names starting with
		// INSTALLERHOME, so the installer's own home is never matched for deletion.
		FileInfo[] fileArray =
			fileSystem.listAllFilesAndItsDirectory(
				getResourceDirectory(), 
				fileFilter
			);

		FileInfo[] installFileArray =
			fileSystem.listAllFilesAndItsDirectory(
     			getInstallDirectory(),
				fileFilter
			);

		FileInfo[] matchingFileArray =
			new AutoBackupFilter(fileArray).getFileInfosThatMatch(
					installFileArray
				);
		
		File[] userExitFileArray = null;
		
		if (Options.getOptions(null).getUserExitPath() != null) {
			userExitFileArray = 
				new File(Options.getOptions(null).getUserExitPath()).listFiles(new UserExitB390PerlFilesFilter());
		}
		
		lep.info("** Uninstall  Directory Files          Dump STARTS **");
			dumpFileArray(matchingFileArray);
		lep.info("** Uninstall  Directory Files          Dump ENDS   **");
		if (userExitFileArray != null) {
			lep.info("** Family userexit perl Files        Dump STARTS **");
				dumpFileArray(userExitFileArray);
			lep.info("** Family userexit perl Files        Dump ENDS   **");
		}
		
		status.displayStatus("uninstall:");
		status.displayStatus("coreuninstall:","", 2);
			
			fileManager.deleteFileArray(
     			fileSystem.makeFileArray(matchingFileArray)
			);
			
		status.displayStatus("coreuninstall:","", 5);
		
		// The check is on the configured path, not on userExitFileArray. listFiles can still
		// return null here, in which case deleteFileArray receives null.
		if (Options.getOptions(null).getUserExitPath() != null) {
			status.displayStatus("userexituninstall:","", 2);
				fileManager.deleteFileArray(userExitFileArray);
			status.displayStatus("userexituninstall:","", 5);
		}
		status.displayStatus("uninstall","", 5);

		status.displayStatus("cleanup:");
			lep.info("** Uninstall  Build Directory Files    Dump STARTS **");
			// listFiles returns null when the install directory does not exist, which is why the
			// result is null-checked before use.
			File[] buildDirectoryArray = 
				new File(getInstallDirectory()).listFiles(
						new UninstallHarCodedDirectoriesFilter()
				);
			
			if (buildDirectoryArray != null) {
					dumpFileArray(buildDirectoryArray);
					fileManager.deleteFileArray(buildDirectoryArray);
			}
		lep.info("** Uninstall  Build Directory Files    Dump ENDS   **");
			
		this.cleanup();
		status.displayStatus("cleanup","", 5);

		status.displayStatus("special uninstall operations:");
			// Uninstall deliberately runs the platform rollback operation, not an uninstall one,
			// to undo the platform specific install steps.
			SpecialOperationsFactory.create(
				Options.getOptions(null).getPlatform(),
				Options.getOptions(null).getType(),
				status,
				lep
			).rollback();
		status.displayStatus("special uninstall operations","", 5);

		isComplete = true;
		long endTime = System.currentTimeMillis();

		GregorianCalendar dateTime = new GregorianCalendar();
		dateTime.setTime(new Date(startTime));
		
		GregorianCalendar dateTime2 = new GregorianCalendar();
		dateTime2.setTime(new Date(endTime));
		
		lep.info("Time started uninstall           ==> " + 
				dateTime.getTime().toString() + ".");

		lep.info("Time ended   uninstall           ==> " + 
				dateTime2.getTime().toString() + ".");

		lep.info("Total time to complete uninstall ==> " + 
				(endTime - startTime)/1000 + " secs.");
		
		lep.exit(CLASSNAME + "uninstall");
	}
		
	
	/*********************************************************************************
	 * Method: rollback
	 *<br><br>
	 **********************************************************************************
	 * DESCRIPTION:<br>
	 * 1. Removes the files in the <b>INSTALL DIRECTORY</b> that match the backed up
	 *    previous version and the resource directory.<br>
	 * 2. Copies the previous version files back to the install directory and
	 *    the user exit path.<br>
	 * 3. Removes the previous version directory and runs the platform specific
	 *    rollback operations.<br>
	 *
	 *<br><br>
	 *********************************************************************************
	 * INPUTS/OUTPUTS:<br>
	 *<br>
	 * <code>None</code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code>InstallerException</code>
	 ********************************************************************************/
	public void rollback()
		throws InstallerException {

		// The entry and exit log tags say "uninstall" even though this method is rollback.
		lep.entry(CLASSNAME + "uninstall");
		status.displayStatus("rollback");
		FileManager fileManager = FileManager.getManager(status);
		long startTime = System.currentTimeMillis();
		
		this.dumpDirectories();
		
		FileSystem fileSystem = new FileSystem();

		FileInfo[] fileArray =
			fileSystem.listAllFiles(
					getPreviousVersionDirectory(),
					new AcceptDirectoryFilter()
				);

		FileInfo[] installFileArray =
			fileSystem.listAllFiles(
     			getInstallDirectory(),
				new AcceptDirectoryFilter()
			);

		AutoBackupFilter autoBackupFilter =
			new AutoBackupFilter(fileArray);

		FileInfo[] matchingFileArray =
				autoBackupFilter.getFileInfosThatMatch(installFileArray);
		
		// The install directory is listed a second time rather than reusing installFileArray. The
		// result is the same set, since both listings happen before "jre" joins the ignore list.
		FileInfo[] filesInJREFolderThatMatch = 
			new JREFilesFilter().getFilesThatMatch(
					autoBackupFilter.getFilesThatDoNOTMatch(
							fileSystem.listAllFiles(
									getInstallDirectory(),
									new AcceptDirectoryFilter()
								)
					)
			);
			
		File[] userExitFileArray = null;
		File[] matchingUserExitFileArray = null;

		// A previous version directory with no B390_ Perl files yields an empty array. A missing
		// or unreadable directory yields null, which is taken as no user exits to restore.
		if (Options.getOptions(null).getUserExitPath() != null) {
			userExitFileArray = 
				new File(getPreviousVersionDirectory()).listFiles(
						new UserExitB390PerlFilesFilter()
				);
			if (userExitFileArray == null) userExitFileArray = new File[0];
			
			matchingUserExitFileArray = 
				new File(Options.getOptions(null).getUserExitPath()).listFiles(
						new UserExitBackupFilter(userExitFileArray)
			);

			lep.info("** Previous  Version B390Perl Files  Dump STARTS **");
			dumpFileArray(userExitFileArray);
			lep.info("** Previous  Version B390Perl Files  Dump ENDS   **");
		
			lep.info("** Delete    Install B390Perl Files Dump STARTS **");
			dumpFileArray(matchingUserExitFileArray);
			lep.info("** Delete    Install B390Perl Files Dump ENDS   **");
		}
		
		// Exclude the "jre" directory from the listings that follow
		Constants.ignoreDirectories.add("jre");		
		FileInfo[] failedInstalledFileArray =
			fileSystem.listAllFiles(
					getResourceDirectory(),
					new AcceptDirectoryFilter()
				);

		// This is compared against installFileArray, which was listed before "jre" was added to
		// the ignore list, while failedInstalledFileArray was listed after. Resource jre entries
		// therefore never match here; install jre files are handled by filesInJREFolderThatMatch
		// instead.
		FileInfo[] matchingFailedInstalledFileArray =
			new AutoBackupFilter(failedInstalledFileArray).
					getFileInfosThatMatch(
							installFileArray
						);

		lep.info("** Previous  Version Files           Dump STARTS **");
			dumpFileArray(fileArray);
		lep.info("** Previous  Version Files           Dump ENDS   **");
		
		lep.info("** Delete    Install Directory Files Dump STARTS **");
			dumpFileArray(matchingFileArray);
		lep.info("** Delete    Install Directory Files Dump ENDS   **");

		lep.info("** Install  Directory Files * NOT A MATCH * Dump STARTS **");
			dumpFileArray(filesInJREFolderThatMatch);
		lep.info("** Install  Directory Files * NOT A MATCH * Dump ENDS   **");

		lep.info("** Resource    files                 Dump STARTS **");
			dumpFileArray(failedInstalledFileArray);
		lep.info("** Resource    files                 Dump ENDS   **");
		
		lep.info("** Redundant   files                 Dump STARTS **");
			dumpFileArray(matchingFailedInstalledFileArray);
		lep.info("** Redundant   files                 Dump ENDS   **");
		
		// Delete installed files that are in the previous version
			fileManager.deleteFileArray(
     			fileSystem.makeFileArray(matchingFileArray)
			);
			
		// Delete Installed files
			fileManager.deleteFileArray(
     			fileSystem.makeFileArray(matchingFailedInstalledFileArray)
			);

				fileManager.deleteFileArray(
     				fileSystem.makeFileArray(filesInJREFolderThatMatch)
				);
				
			// Delete the installed user exit files
			fileManager.deleteFileArray(matchingUserExitFileArray);

			for (int i = 0; i < fileArray.length; i++) {
				if (fileArray[i].getFileObject().isDirectory()) {
					// Directories are restored with the two-argument copyDirectory and the name
					// joined without a separator. getRelativeDirectory is therefore expected to
					// end with a separator.
					fileManager.copyDirectory(
							fileArray[i].getFileObject().getAbsolutePath(), 
							getInstallDirectory() + fileArray[i].getRelativeDirectory()
								+ fileArray[i].getName());
				} else {
					fileManager.copyFile(
								getPreviousVersionDirectory() + fileArray[i].getRelativeDirectory(),
								getInstallDirectory() + fileArray[i].getRelativeDirectory(),
								fileArray[i].getName()
							);
				}
			}
			
		if (Options.getOptions(null).getUserExitPath() != null) {
			for (int i = 0; i < userExitFileArray.length; i++) {
				if (userExitFileArray[i].isDirectory()) {
					fileManager.copyDirectory(
							userExitFileArray[i].getAbsolutePath(),
							Options.getOptions(null).getUserExitPath() + 
								userExitFileArray[i].getName()
					);
				} else {
					fileManager.copyFile(
								getPreviousVersionDirectory(),
								Options.getOptions(null).getUserExitPath(),
								userExitFileArray[i].getName()
							);
				}
			}
		}

		// Restore the "Build390" and "com" directories
		// from the previous version, if present
		copyPreviousClassFilesDirectory(getPreviousVersionBuild390Directory(), getCurrentBuild390Directory());
		copyPreviousClassFilesDirectory(getPreviousVersionComDirectory(), getCurrentComDirectory());
		
		status.displayStatus("rollback","", 5);

		status.displayStatus("cleanup:");
			this.cleanup();
		status.displayStatus("cleanup","", 5);
			
			status.displayStatus("special rollback operations:");
			SpecialOperationsFactory.create(
				Options.getOptions(null).getPlatform(),
				Options.getOptions(null).getType(),
				status,
				lep
			).rollback();
			
			status.displayStatus("special rollback operations:");
			
		status.displayStatus("special rollback operations","", 5);
		
		isComplete = true;
		long endTime = System.currentTimeMillis();

		GregorianCalendar dateTime = new GregorianCalendar();
		dateTime.setTime(new Date(startTime));
		
		GregorianCalendar dateTime2 = new GregorianCalendar();
		dateTime2.setTime(new Date(endTime));
		
		lep.info("Time started rollingback        ==> " + 
				dateTime.getTime().toString() + ".");

		lep.info("Time ended   rollingback        ==> " + 
				dateTime2.getTime().toString() + ".");

		lep.info("Total time to complete rollback ==> " + 
				(endTime - startTime)/1000 + " secs.");
		
		lep.exit(CLASSNAME + "uninstall");
	}

	/********************************************************************************
	 * Method: backup
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 * The method <i>backup(FileInfo[] fileInfoArray)</i> copies files and directories
	 * represented by the FileInfo array'<CODE>fileInfoArray</CODE>'
	 * from existing Build390 directory
	 * to the previous version directory indicated by the Previous
	 * version directory as constructed by concatenating
	 * archive directory and the file information data,
	 * such as the file Name, and its Relative Directory.
	 * <br>
	 *<br><br>
	 *********************************************************************************
	 * INPUTS<br>
	 * <ul>
	 *	<li> FileInfo[] fileInfoArray</li>
	 * </ul>
	 *<br><br>
	 *********************************************************************************
	 * OUTPUTS:<br>
	 * <code> NONE </code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code> InstallerException </code>
	 ********************************************************************************/
	public void backup(FileInfo[] fileInfoArray)
		throws InstallerException 
	{
		FileManager fileManager = FileManager.getManager(status);
		
	
		// A null array is a no-op, and an empty one copies nothing.
		if (fileInfoArray != null) {

			// Create the directory where everything else (Install Files)
			// will be backed up
			// We only do this if there are files to be created
			if (fileInfoArray.length > 0) {

				File previousVersionDirectory = new File(
													getPreviousVersionDirectory()
												);
				
				if (!previousVersionDirectory.exists()) {
					previousVersionDirectory.mkdir();
				}

			}

			for (int i = 0; i < fileInfoArray.length; i++) {
				File fsObject = fileInfoArray[i].getFileObject();

				if (fsObject.isDirectory()) {
					fileManager.copyDirectory(
							fsObject.getAbsolutePath(),
							getPreviousVersionDirectory() +
								fileInfoArray[i].getRelativeDirectory() +
									fileInfoArray[i].getName()
					);

				} else {
					fileManager.copyFile(
								getInstallDirectory() + 
									fileInfoArray[i].getRelativeDirectory(),
								getPreviousVersionDirectory() +
									fileInfoArray[i].getRelativeDirectory(),
								fileInfoArray[i].getName()
							);
				}

			}
		}
	}
	
	/********************************************************************************
	 * Method: backupUserExits
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 * The method <i>backupUserExits(File[] fileArray)</i> backs up the <b>family and patch (Perl) file</b>
	 * from the <b>USER EXIT PATH</b> to the <b>PREVIOUS VERSION DIRECTORY</b>
	 * <br>
	 *<br>
	 *********************************************************************************
	 * INPUTS<br>
	 *<br>
	 * <code> File[]  </code>
	 *<br><br>
	 *********************************************************************************
	 * OUTPUTS:<br>
	 *<br>
	 * <code> NONE </code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code> InstallerException </code>
	 ********************************************************************************/
	public void backupUserExits(File[] fileArray)
		throws InstallerException {
			
			FileManager fileManager = FileManager.getManager(status);
			
		if (fileArray != null) {
			// Create the directory where everything else (Install Files)
			// will be backed up
			// We only do this if there are files to be created
			if (fileArray.length > 0) {
				File previousVersionDirectory = new File(
													getPreviousVersionDirectory()
												);
				if (!previousVersionDirectory.exists()) {
					previousVersionDirectory.mkdir();
				}
			}

			for (int i = 0; i < fileArray.length; i++) {

				if (fileArray[i].isDirectory()) {
					fileManager.copyDirectory(
							fileArray[i].getAbsolutePath(),
							getPreviousVersionDirectory() +
								fileArray[i].getName());
				} else {
					// Plain files are copied from the user exit path root, and directory entries
					// are placed directly under the previous version directory. rollback() reads
					// them back from that root.
					fileManager.copyFile(
							Options.getOptions(null).getUserExitPath(),
							getPreviousVersionDirectory(),
							fileArray[i].getName()
					);
				}
			}
		}
	}
	
	private boolean isAcceptDirectory(String directoryName) {
		// The match is exact and case-sensitive against Constants.ignoreDirectories. The list is
		// shared and mutable, and rollback() adds to it.
		return !Constants.ignoreDirectories.contains(directoryName);
	}
	
	private boolean isB390PerlFile(String fileName) {
		// Matching ignores case: the name must start with B390_ and end with PERL. For example
		// "b390_family.perl" matches, while "B390_x.pl" does not.
		if(fileName.toUpperCase().endsWith("PERL"))
			return fileName.toUpperCase().startsWith("B390_");
		else
			return (false);
	}
	
	/********************************************************************************
	 * Method: dumpFileArray
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 * Used for debugging purpose. This method dumps contents of the File objects to the
	 * logging context
	 * <br>
	 *<br>
	 *********************************************************************************
	 * INPUTS<br>
	 *<br>
	 * <code> File[]  </code>
	 *<br><br>
	 *********************************************************************************
	 * OUTPUTS:<br>
	 *<br>
	 * <code> NONE </code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code> None </code>
	 ********************************************************************************/
	private void dumpFileArray(File[] fileArray)
	{
		if (fileArray != null) {
			for (int index = 0; index < fileArray.length; index++) {
				lep.info("fileArray[" + index + "]="
								+ "Absolute Path=" + fileArray[index].getAbsolutePath()
								+ ", "
								+ "Path=" + fileArray[index].getPath()
								+ ", " + "Parent=" + fileArray[index].getParent()
								+ ", " + "Name=" + fileArray[index].getName()
							);
			}
		}
	}
	
	/********************************************************************************
	 * Method: dumpFileArray
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 * Used for debugging purpose. This method dumps contents of the FileInfo objects to the
	 * logging context.
	 * <br>
	 *<br>
	 *********************************************************************************
	 * INPUTS<br>
	 *<br>
	 * <code> FileInfo[]  </code>
	 *<br><br>
	 *********************************************************************************
	 * OUTPUTS:<br>
	 *<br>
	 * <code> NONE </code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code> None </code>
	 ********************************************************************************/
	private void dumpFileArray(FileInfo[] fileArray)
	{
		if (fileArray != null) {
			for (int index = 0; index < fileArray.length; index++) {
				lep.info("fileArray[" + index + "]="
						+ "Absolute Path="
						+ fileArray[index].getFileObject().getAbsolutePath()
						+ ", " + "RelativeDirectory="
						+ fileArray[index].getRelativeDirectory()
						+ ", " + "Name=" + fileArray[index].getName());
			}
		}
	}
	
	/********************************************************************************
	 * Method: dumpDirectories
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 * Used for debugging purpose. This method dumps contents of the Directory locations
	 * <br>
	 *<br>
	 *********************************************************************************
	 * INPUTS<br>
	 *<br>
	 * <code> None  </code>
	 *<br><br>
	 *********************************************************************************
	 * OUTPUTS:<br>
	 *<br>
	 * <code> NONE </code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code> None </code>
	 ********************************************************************************/
	private void dumpDirectories()
	{
		lep.info("** PREVIOUS VERSION DIRECTORY **" + getPreviousVersionDirectory());		
		lep.info("** RESOURCE         DIRECTORY **" + getResourceDirectory());		
		lep.info("** INSTALL          DIRECTORY **" + getInstallDirectory());
	}
	
	/********************************************************************************
	 * Method: backupCurrentClassFilesDirectory
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 * Copies the source directory, if it exists, to the destination directory
	 * and then deletes the source directory.
	 *<br>
	 *********************************************************************************
	 * INPUTS<br>
	 *<br>
	 * <code> String sourceDirectoryPath, String destinationDirectoryPath </code>
	 *<br><br>
	 *********************************************************************************
	 * OUTPUTS:<br>
	 *<br>
	 * <code> NONE </code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code> InstallerException </code>
	 ********************************************************************************/
	private void backupCurrentClassFilesDirectory(
			String sourceDirectoryPath, 
			String destinationDirectoryPath)
		throws InstallerException
	{
		FileManager fileManager = FileManager.getManager(status);

		File sourceDirectory = new File(
				sourceDirectoryPath
			);
		
		if (sourceDirectory.exists()) {
			fileManager.copyDirectory(
					sourceDirectory.getAbsolutePath(), 
					destinationDirectoryPath
				);
		}
		
		// This runs even when the source directory does not exist, so FileManager.deleteDirectory
		// is handed a path that may be absent. The copy must finish before this delete, because
		// the copy is the only backup of the class files.
		fileManager.deleteDirectory(
				(sourceDirectory.getAbsolutePath())
		);
	}

	/********************************************************************************
	 * Method: copyPreviousClassFilesDirectory
	 * <br><br>
	 *********************************************************************************
	 * DESCRIPTION:<br>
	 * Copies the backed up directory, if it exists, to the destination
	 * directory and then deletes the backed up directory.
	 *<br>
	 *********************************************************************************
	 * INPUTS<br>
	 *<br>
	 * <code> String sourceDirectoryPath, String destinationDirectoryPath </code>
	 *<br><br>
	 *********************************************************************************
	 * OUTPUTS:<br>
	 *<br>
	 * <code> NONE </code>
	 *<br><br>
	 *********************************************************************************
	 * EXCEPTIONS THROWN:<br>
	 *<br>
	 * <code> InstallerException </code>
	 ********************************************************************************/
	private void copyPreviousClassFilesDirectory(
			String sourceDirectoryPath,
			String destinationDirectoryPath
		) 
		throws InstallerException
	{

		FileManager fileManager = FileManager.getManager(status);

		File previousBuild390SourceDirectory = new File(
				sourceDirectoryPath
			);
		
		if (previousBuild390SourceDirectory.exists()) {
			fileManager.copyDirectory(
					previousBuild390SourceDirectory.getAbsolutePath(),
					destinationDirectoryPath
				);
		}

		// The previous version copy is deleted whether or not it existed. After a rollback,
		// cleanup() removes the whole previous version directory anyway.
		fileManager.deleteDirectory(
				(previousBuild390SourceDirectory.getAbsolutePath())
		);
	}
	
	public void cleanup()
		throws InstallerException {
		
			FileManager fileManager = FileManager.getManager(status);
		// Deletes the whole previous version directory, including any backup. After install this
		// removes the only source rollback() could restore from.
		fileManager.deleteDirectory(getPreviousVersionDirectory());
	}
	
	
	/**
	 * Constants paths are concatenated directly with relative names such as "jre" and "Build390",
	 * so each path constant must end with a separator.
	 */
	private String getResourceDirectory() {
		return (Constants.RESOURCE_PATH);
	}

	
	private String getInstallDirectory() {
		return (Constants.INSTALL_PATH);
	}
	
	private String getPreviousVersionDirectory() {
		return (Constants.PREVIOUS_VERSION_PATH);
	}
	
	private String getCurrentBuild390Directory() {
		return (getInstallDirectory() + "Build390");
	}
	
	private String getCurrentComDirectory() {
		return (getInstallDirectory() + "com");
	}
		
	private String getPreviousVersionBuild390Directory() {
		return (getPreviousVersionDirectory() + "Build390");
	}

	private String getPreviousVersionComDirectory() {
		return (getPreviousVersionDirectory() + "com");
	}

	private String getTempDirectory() {
		return (Constants.TEMP_PATH);
	}
	
	public void setLogProcessor(LogEventProcessor logProcessor)
	{
		lep = logProcessor;
	}
	
	/**
	 * Membership is tested by FileInfo.equals with a linear scan, so each call costs the size of
	 * the input times the size of the comparison list. A null comparison list throws a
	 * NullPointerException on the first accept.
	 */
	class AutoBackupFilter
	{
			
			private FileInfo[] compareFiles = null;

			AutoBackupFilter( FileInfo[] fileList ) {
				compareFiles = fileList; 
			}
			
			public FileInfo[] getFileInfosThatMatch( FileInfo[] fileList ) {
				
				List filteredFiles = new ArrayList();

				for (int index = 0; index < fileList.length; index++) {
					if (this.accept(fileList[index])) {
						filteredFiles.add(fileList[index]);
					}
				}

				Object[] filteredArray = filteredFiles.toArray();
				FileInfo[] newArray = new FileInfo[filteredArray.length];
				System.arraycopy(filteredArray, 0, newArray, 0, filteredArray.length);
				
				return newArray;
			}
			
			public FileInfo[] getFilesThatDoNOTMatch( FileInfo[] fileList ) {
				
				List filteredFiles = new ArrayList();

				for (int index = 0; index < fileList.length; index++) {
					if (!this.accept(fileList[index])) {
						filteredFiles.add(fileList[index]);
					}
				}

				Object[] filteredArray = filteredFiles.toArray();
				FileInfo[] newArray = new FileInfo[filteredArray.length];
				System.arraycopy(filteredArray, 0, newArray, 0, filteredArray.length);
				
				return newArray;
			}
			
			private boolean accept(FileInfo file) {
				for(int i = 0; i < compareFiles.length; i++) {
					if(compareFiles[i].equals(file)) {
						return true;
					}
				}
			return false;
			}
			
	}
	
	class JREFilesFilter
	{
					
			JREFilesFilter() {
			}
			
			public FileInfo[] getFilesThatMatch( FileInfo[] fileList ) {
				
				List filteredFiles = new ArrayList();

				for (int index = 0; index < fileList.length; index++) {
					if (this.accept(fileList[index])) {
						filteredFiles.add(fileList[index]);
					}
				}

				Object[] filteredArray = filteredFiles.toArray();
				FileInfo[] newArray = new FileInfo[filteredArray.length];
				System.arraycopy(filteredArray, 0, newArray, 0, filteredArray.length);
				
				return newArray;
			}
			
			/**
			 * Only the relative directory is checked, case-insensitively, so a file named jre at
			 * the top level with an empty relative directory is not matched.
			 */
			private boolean accept(FileInfo file) {
					return (
							file.getRelativeDirectory().toUpperCase().startsWith("JRE")
							);
			}
			
	}

	/**
	 * Excludes ignored directory names and B390_ Perl files. The Perl files are handled separately
	 * through the user exit path. compareFiles is not used by accept.
	 */
	class AcceptDirectoryFilter implements FileFilter
	{
		File[] compareFiles = null;

		public boolean accept(File file) {
			return 	(
					isAcceptDirectory(file.getName()) &&
					!isB390PerlFile(file.getName())
					);
		}
	}
	
	class UnInstallFilter implements FileFilter
	{
		public boolean accept(File file) {
			return 	(
					isAcceptDirectory(file.getName()) && 
					file.getName().toUpperCase().startsWith("INSTALLERHOME") == false &&
					!isB390PerlFile(file.getName())
					);
		}
	}
	
	/**
	 * Matches on bare file name only, so any entry in the user exit path with the same name as a
	 * comparison file is selected regardless of its contents or type.
	 */
	class UserExitBackupFilter implements FileFilter
	{
		File[] compareFiles = null;

		// Initialize with a list of files for comparison
		UserExitBackupFilter( File[] fileList ) {
			compareFiles = fileList;
		}


		public boolean accept(File file) {

			// Accept the file if its name matches one of the comparison files
			for(int i = 0; i < compareFiles.length; i++) {
				if(compareFiles[i].getName().equals(file.getName())) {
							return true;
						}
					}

			return false;
		}
	}
	
	class UserExitB390PerlFilesFilter implements FileFilter
	{
		public boolean accept(File file) {
			return 	isB390PerlFile(file.getName());
		}
	}
	
	class UninstallHarCodedDirectoriesFilter implements FileFilter
	{
		
		UninstallHarCodedDirectoriesFilter()
		{
		}

		public boolean accept(File file) {
			
			// Directory names are compared exactly, except FTP, which matches in any case. Among
			// plain files, only releasesAndDrivers.ser is selected.
			if(file.isDirectory())
				
				return 	(
							file.getName().equals("drvrbld") || 
							file.getName().equals("genericbld") ||
							file.getName().equals("previousVersion") ||
							file.getName().equals("metadata") ||
							file.getName().toUpperCase().equals("FTP") ||
							file.getName().equals("userbld") ||
							file.getName().equals("apar") ||
							file.getName().equals("multiApar") ||
							file.getName().equals("ptf") ||
							file.getName().equals("usrmdbld") ||
							file.getName().equals("bin") ||
							file.getName().equals("cache")
				);										
		
			else
				return file.getName().equals("releasesAndDrivers.ser");
		}
	}
	
}

/*******************************************************************************
 *	END CLASS DEFINITION	: CustomTask.java
 ******************************************************************************/
