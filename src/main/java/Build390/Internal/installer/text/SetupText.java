/*
 * Runs the command-line installer, and all of its work happens inside the constructor. The
 * constructor sets the default locale, parses the arguments, adds a timestamped log file next to
 * console logging and shows a banner. It then checks options in a fixed order. Help or info prints
 * text and exits; otherwise the required keywords are validated, the temp and install directories
 * are prepared and the chosen install, rollback or uninstall runs through CustomTask. Failures are
 * thrown as GeneralError or InstallerIOError. main logs any InstallerException and exits with the
 * file-error code, and otherwise exits with success.
 */
package Build390.Internal.installer.text;

import Build390.Internal.installer.CustomTask;
import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.FileManager;
import Build390.Internal.installer.general.GeneralError;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.InstallerIOError;
import Build390.Internal.installer.general.Options;
import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.general.Utilities;
import Build390.Internal.installer.logging.LogEventConsoleListener;
import Build390.Internal.installer.logging.LogEventFileListener;
import Build390.Internal.installer.logging.LogEventProcessor;
import Build390.Internal.installer.upgrade.ClientUpgradeDecider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class SetupText
{

	/**
	 * Assigned in the constructor. help, info and the banner all write through it, so those
	 * helpers work only after construction has set it.
	 */
	private static StatusHandler status = null;
	private static LogEventProcessor lep = null;

	/**
	 * The REPLACE option is compared with this case-sensitively, so only an uppercase Y allows
	 * reinstalling a target that is already up to date.
	 */
	private static final String YES = "Y";
	private static final String ERROR = "ERROR - ";
	private static final String CLASSNAME = "SetupText:";

	/**
	 * The log processor is created when the class loads and has console output only. This lets
	 * main log an exception even if the constructor failed before the file listener was added.
	 */
	static
	{
		lep = new LogEventProcessor();
		lep.addEventListener(new LogEventConsoleListener());
	}

	public SetupText(String[] args) throws InstallerException
	{
		// Set ENGLISH default
		Locale.setDefault(Locale.ENGLISH);

		// Create a new instance of the Options class
		Options options = Options.getOptions(args);

		// The log name is the configured path, a timestamp and ".log", so each run writes its own
		// file. For example, a path "logs/" with timestamp T gives "logs/T.log".
		String installerLogFile = Constants.INSTALLER_LOG_FILE_PATH + Utilities.getTimeStamp() + ".log";

		// This file listener is added alongside the console listener, so from here on every
		// message goes to both.
		lep.addEventListener(new LogEventFileListener(installerLogFile));

		status = new StatusText();
		// The call gives CustomTask the text status handler before any task is used. Its result is
		// not kept here; later steps fetch the instance again with the same call.
		CustomTask.getInstance(status);

		lep.entry("Constructor");
		// The banner appears before any option check, so error, help and info runs also begin with
		// it.
		this.status.displayStatus(InstallerTextAbout.toAboutString());

		// If no args are provided at the command line, then display the syntax
		if (options.isNoArguments())
		{
			// The no-arguments and invalid-option checks come before help and info. So a run
			// flagged invalid fails even if -help is also present.
			String error = ERROR + "MISSING OR NO OPTIONS:" + Constants.NEWLINE
					+ "============================================" + Constants.NEWLINE + "For correct syntax type -help";
			throw new GeneralError(error);
		}

		// If an invalid option was invoked, then display the syntax
		if (options.isInValidOption())
		{
			String error = ERROR + "INVALID OPTION:" + Constants.NEWLINE + "============================================" + Constants.NEWLINE
					+ "For correct syntax type -help";
			throw new GeneralError(error);
		}

		// If the help option was invoked, then display the syntax
		if (options.isHelp())
		{
			help();
			// ExitInstaller ends the JVM. Help and info runs therefore never reach the keyword
			// check below and do not need INSTALLPATH, PLATFORM or TYPE.
			ExitInstaller(Constants.RETURN_CODE_SUCCESS);
		}

		// If the info option was invoked, then display the ReadMeSlip
		if (options.isInfo())
		{
			info();
			ExitInstaller(Constants.RETURN_CODE_SUCCESS);
		}

		// Set the log processor
		FileManager.getManager(status).setLogProcessor(lep);
		// Both managers get the shared lep here, before createTempDirectory uses FileManager.
		CustomTask.getInstance(status).setLogProcessor(lep);

		// Verify that the install path and installer options are specified
		String inputArgsValidate = isInputArgsOk(options);
		// An empty result means every keyword was present. Otherwise the numbered list from
		// isInputArgsOk is placed between the message lines.
		if (inputArgsValidate.length() > 0)
		{
			String error = ERROR + "MISSING KEYWORDS:" + Constants.NEWLINE + "============================================" + Constants.NEWLINE
					+ "The following keywords," + inputArgsValidate + " are missing." + Constants.NEWLINE
					+ "For correct syntax type -help";
			throw new GeneralError(error);
		}

		// Set the client install directory passed in from command line
		Constants.setInstallPath(options.getInstallPath());

		// Create temp directory for install & uninstall processing
		lep.LogSecondaryInfo("Constructor", "Creating TempDirectory");
		// Runs for every action once validation passes, so any earlier temp contents are removed
		// before install, rollback or uninstall processing starts.
		createTempDirectory();

		// If the -install option was invoked, then check for an existing version
		if (options.isInstall())
		{
			ClientUpgradeDecider clientUpgradeDecider = ClientUpgradeDecider.getSingleton(status);
			// Install goes ahead only when the decider reports the target as upgradeable. If it is
			// not, this branch runs no task and the constructor moves on to the other action
			// checks.
			if (clientUpgradeDecider.isUpgradeable())
			{
				CustomTask task = CustomTask.getInstance(status);
				// A target that is already up to date needs REPLACE=Y. With no REPLACE the run
				// stops with "no upgrade necessary". Any other value, such as N or a lowercase y,
				// stops it with "upgrade aborted". Only Y reinstalls.
				if (clientUpgradeDecider.isUpToDate())
				{
					if (options.getReplace() == null)
					{ // no user input
						throw new GeneralError("ERROR - no upgrade necessary." + Constants.NEWLINE
								+ error(clientUpgradeDecider.getPatchVersion(), options.getType()));
					}
					else if (!options.getReplace().equals(YES))
					{ // bad user input
						throw new GeneralError("ERROR - upgrade aborted." + Constants.NEWLINE
								+ error(clientUpgradeDecider.getPatchVersion(), options.getType()));
					}
					else
					{ //Y on command line
						task.install();
					}
				}
				else
				{
					// An upgradeable target that is not yet current is installed without asking
					// for REPLACE.
					task.install();
				}
			}

		}

		// If the -rollback option was invoked, then check for an existing version
		// If there is no existing version, then throw an error and stop
		if (options.isRollback())
		{
			// The action checks are separate ifs, so if the options report more than one action
			// they run in the order install, rollback, uninstall. Rollback needs
			// PREVIOUS_VERSION_PATH to exist, and it is checked before the task is fetched.
			if (!isPreviousDirectoryExists(Constants.PREVIOUS_VERSION_PATH))
			{
				throw new GeneralError("ERROR - rollback aborted." + Constants.NEWLINE
						+ "Previous version not found " + options.getInstallPath() + "." + Constants.NEWLINE);
			}
			CustomTask task = CustomTask.getInstance(status);
			task.rollback();
		}

		// If the -uninstall option was invoked, then check for an existing version
		// If there is no existing version, then throw an error and stop
		if (options.isUnInstall())
		{
			// Uninstall needs Build390.jar in the install path. Without it the run stops before
			// CustomTask is asked to do anything.
			if (!isInstalledJarFileExists())
			{
				throw new GeneralError("ERROR - uninstall aborted" + Constants.NEWLINE
						+ "Build390 installation doesnot exists at " + options.getInstallPath() + "." + Constants.NEWLINE);
			}
			CustomTask task = CustomTask.getInstance(status);
			task.uninstall();

		}

	}
	
	/*
	 * If upgrade has been found to have been done, this error message will tell 
	 * user what to do if they want to replace the existing installation. 
	 */    
	private String error(String version, int type){
		// Builds the guidance shown when the target already has this version: a border, the
		// install path, the version from the decider and the REPLACE=<Y> hint, then guide pointers
		// chosen by type. A type that is neither CLIENT nor SERVER gets no guide line.
		StringBuffer buf = new StringBuffer();
		
		buf.append(InstallerTextAbout.BORDER_LINE + Constants.NEWLINE);	

		buf.append("The Build390 installation at "+Constants.INSTALL_PATH+Constants.NEWLINE);
		buf.append("already is upgraded to "+version+Constants.NEWLINE);	
		buf.append("To replace the existing installation, restart  "+Constants.NEWLINE);
		buf.append("the  installer   with   REPLACE=<Y>   option"+Constants.NEWLINE);
		buf.append("<<This NOT a recommended option."+Constants.NEWLINE);
		if (type == Options.CLIENT){
			buf.append("<<Please refer Client Install Guide for more information."+Constants.NEWLINE);
		}
		if (type == Options.SERVER){
			buf.append("<<Please refer RMI Admin guide      in 5.0 for more information."+Constants.NEWLINE);
			buf.append("<<Please refer Process server guide in 6.0 for more information."+Constants.NEWLINE);
		}
		
		return buf.toString();
	}

	/*
	 * Verify that the required options have been passed in
	 */
	private static String isInputArgsOk(Options args_Options)
	{
		// Builds one numbered entry per missing keyword, each preceded by a newline. For example,
		// if PLATFORM and TYPE are missing the result is NEWLINE "1.PLATFORM" NEWLINE "2.TYPE". If
		// everything is present it returns an empty string.
		String inputArgsOk = "";
		int errorCount = 0;

		// verify installpath option is valid
		if (args_Options.getInstallPath() == null)
		{
			// The pre-increment numbers entries from 1, in the order INSTALLPATH, PLATFORM, TYPE,
			// action.
			inputArgsOk = inputArgsOk + Constants.NEWLINE + Integer.toString(++errorCount) + "." + "INSTALLPATH";
		}

		// verify platform option is valid
		if (args_Options.getPlatform() == -1)
		{
			// getPlatform and getType are compared against -1 to mean the keyword was not given.
			inputArgsOk = inputArgsOk + Constants.NEWLINE + Integer.toString(++errorCount) + "." + "PLATFORM";
		}

		// verify type option is valid
		if (args_Options.getType() == -1)
		{
			inputArgsOk = inputArgsOk + Constants.NEWLINE + Integer.toString(++errorCount) + "." + "TYPE";
		}

		// verify the setupText command options are valid
		if (!(args_Options.isInfo() || args_Options.isInstall() || args_Options.isHelp() || args_Options.isUnInstall() || args_Options
				.isRollback()))
		{
			// At least one action flag is required. Info and help are accepted here, though runs
			// using them have already exited before this check.
			inputArgsOk = inputArgsOk + Constants.NEWLINE + Integer.toString(++errorCount) + "."
					+ "[-install or -uninstall or -rollback or -info or -help].";
		}

		return inputArgsOk;
	}

	/*
	 * Verify if there is an path.previous directory       
	 */
	private static boolean isPreviousDirectoryExists(String path)
	{
		File previous = new File(path);
		// File.exists is true for a plain file as well as a directory, so any entry at the path
		// lets rollback proceed.
		return previous.exists();
	}

	/*
	 * Verify if Build390.jar file exists
	 */
	private static boolean isInstalledJarFileExists()
	{
		// The jar name is appended with no separator. The check looks inside the install directory
		// only when INSTALL_PATH ends with a separator.
		File clientJar = new File(Constants.INSTALL_PATH + "Build390.jar");
		return clientJar.exists();

	}

	/**
	 * Displays the syntax of the setupText arguments
	 */
	private static void help()
	{

		// Writes fixed usage text, one line per displayStatus call. It uses the static status, so
		// construction must have assigned it first.
		status.displayStatus("NOTE : The help is categorized as ");
		status.displayStatus("     1.Platform(WIN) - help valid for windows platform only.");
		status.displayStatus("     2.Platform(AIX) - help valid for aix     platform only.");
		status.displayStatus("     3.Platform(USS) - help valid for uss     platform only.");

		status.displayStatus("============================================");
		status.displayStatus("1.Platform(WIN)   : Windows help  only.");
		status.displayStatus("============================================");
		status.displayStatus("Description       : The batch file setupTextWin.bat should be run with the options as");
		status.displayStatus("                    shown below.");
		status.displayStatus("Usage             : setupTextWin  -install -rollback -uninstall -help -info");
		status.displayStatus("============================================");
		status.displayStatus("Syntax    -install: setupText -install   INSTALLPATH=<installpath> PLATFORM=WINDOWS TYPE=CLIENT");
		status.displayStatus("==================  Installs the downloaded patch/fixpack          ");
		status.displayStatus("             where: <platform   > is the platform of install/uninstall");
		status.displayStatus("                    value should be WINDOWS.");
		status.displayStatus("             where: <installpath> is the install path where the downloaded patch/fixpack");
		status.displayStatus("                    has to be installed(TARGET).");
		status.displayStatus("             where: <type       > is the install type, and it should be CLIENT");
		status.displayStatus("Options           : <for  -install only>   REPLACE=<Y/N>");
		status.displayStatus("             where: REPLACE   = <Y/N>  overlays an existing patched Version with the same");
		status.displayStatus("                    patch.");
		status.displayStatus("============================================");
		status.displayStatus("Syntax   -rollback: setupText -rollback INSTALLPATH=<installpath> PLATFORM=WINDOWS TYPE=CLIENT");
		status.displayStatus("==================  Rollsback  the currently installed patch/fixpack.\n");
		status.displayStatus("             where: <platform   > is the platform of install/uninstall");
		status.displayStatus("                    value should be WINDOWS.");
		status.displayStatus("             where: <installpath> is the install path where the downloaded patch/fixpack");
		status.displayStatus("                    has to be installed(TARGET).");
		status.displayStatus("             where: <type       > is the install type and it should be CLIENT");
		status.displayStatus("============================================");
		status.displayStatus("Syntax  -uninstall: setupText -uninstall INSTALLPATH=<installpath> PLATFORM=WINDOWS TYPE=CLIENT");
		status.displayStatus("==================  Uninstalls Build390 installation(Completely removes everything).");
		status.displayStatus("             where: <platform   > is the platform of install/uninstall");
		status.displayStatus("                    value  should be WINDOWS.");
		status.displayStatus("             where: <installpath> is the install path where the downloaded patch/fixpack");
		status.displayStatus("                    has to be installed(TARGET).");
		status.displayStatus("             where: <type       > is the install type and it should be CLIENT");
		status.displayStatus("============================================");
		status.displayStatus("Syntax       -help: setupText -help");
		status.displayStatus("==================  Displays help information");
		status.displayStatus("============================================");
		status.displayStatus("Syntax       -info: setupText -info");
		status.displayStatus("==================  Shows information about the patch/fixpack thats going");
		status.displayStatus("                    to be installed, basically displays PostInstallationReadme.txt");
		status.displayStatus("                    residing in <resourcePath>");
		status.displayStatus("============================================");
		status.displayStatus("Example          1: To  install  a   patch  residing  at  ");
		status.displayStatus("==================  directory C:\\ibm\\Build390\\InstallerHome\\resource into");
		status.displayStatus("                    a installation directory C:\\install");
		status.displayStatus("                    SetupText -install INSTALLPATH=C:\\install PLATFORM=WINDOWS TYPE=CLIENT");
		status.displayStatus("Example          2: To uninstall a existing verion at at directory C:\\install\\currentVersion");
		status.displayStatus("==================  SetupText -uninstall INSTALLPATH=C:\\install\\currentVersion");
		status.displayStatus("                    PLATFORM=WINDOWS TYPE=CLIENT");
		status.displayStatus("Example          3: To reinstall a patch at directory C:\\ibm\\Build390\\InstallerHome\\resource into");
		status.displayStatus("==================  directory C:\\install (which already has that installer resource");
		status.displayStatus("                    SetupText -install INSTALLPATH=C:\\install PLATFORM=WINDOWS TYPE=CLIENT");
		status.displayStatus("Example          4: To rollback a installed version at directory C:\\ibm\\Build390\\");
		status.displayStatus("==================  directory C:\\install (which already has that installer resource");
		status.displayStatus("                    SetupText -rollback INSTALLPATH=C:\\ibm\\Build390\\ PLATFORM=WINDOWS TYPE=CLIENT");
		status.displayStatus("                    REPLACE=Y");
		status.displayStatus("============================================\n");

		status.displayStatus("============================================");
		status.displayStatus("2.Platform(AIX)   : Aix platform only.");
		status.displayStatus("============================================");
		status.displayStatus("Description       : The script setup.ksh should be run ");
		status.displayStatus("                    during installation/uninstallation/rollback process in aix.");
		status.displayStatus("                    NO Command line arguments should be passed in except if the script");
		status.displayStatus("                    recommends to do so");
		status.displayStatus("Usage             : setup.ksh");
		status.displayStatus("Options(AIX)      : /D - to run the script in debug mode");
		status.displayStatus("                  : REPLACE=<Y/N> (valid during -install only)");
		status.displayStatus("============================================\n");

		status.displayStatus("============================================");
		status.displayStatus("3.Platform(USS)   : USS platform(zOS) only.");
		status.displayStatus("============================================");
		status.displayStatus("Description       : The script setup.ksh should be run ");
		status.displayStatus("                    during installation/uninstallation/rollback process in uss.");
		status.displayStatus("                    NO Command line arguments should be passed in except if the script");
		status.displayStatus("                    recommends to do so");
		status.displayStatus("Usage             : setup.ksh");
		status.displayStatus("Options(USS)      : /D - to run the script in debug mode");
		status.displayStatus("                  : REPLACE=<Y/N> (valid during -install only)");
		status.displayStatus("============================================\n");


	}

	/**
	 * Prints the InstallReadme.txt information to the status output, if it exists
	 * 
	 * @throws InstallerException
	 */
	private static void info() throws InstallerException
	{

		// Display the ReadMeSlip if present
		try
		{
			// The readme is looked up under INSTALLER_HOME_PATH. A missing file only produces a
			// warning at level 5, so an -info run still exits with success.
			File readMeSlip = new File(Constants.INSTALLER_HOME_PATH + "InstallReadme.txt");
			if (readMeSlip.exists())
			{

				// Read in the ReadMeSlip file
				BufferedReader docReader = new BufferedReader(new FileReader(readMeSlip));
				String readMeLine = null;

				// Read in all the lines from the file
				// Preserve the line breaks and line spacing
				try
				{
					// Each line is shown as read. readLine strips the line terminator and
					// StatusText prints each line with println. The finally block closes the
					// reader even if displaying a line throws.
					while ((readMeLine = docReader.readLine()) != null)
					{
						status.displayStatus(readMeLine);
					}
				}
				finally
				{
					docReader.close();
				}
			}
			else
			{

				status.displayStatus("Warning:", "InstallReadme.txt not found at " + readMeSlip.getAbsolutePath(),
						5);
			}
		}
		catch (IOException e)
		{
			// A failure to open or read the file becomes an InstallerIOError. It passes up through
			// the constructor to main, which logs it and exits with the file-error code.
			throw new InstallerIOError("An Error occurred during the display of InstallReadme.txt");
		}
	}

	
	private static void createTempDirectory() throws InstallerException{
		lep.entry("createTempDirectory");
		File tempDir = new File(Constants.TEMP_PATH);
		
		// An existing temp directory is deleted first so each run starts with an empty one. The
		// no-argument getManager call runs after the constructor has already called
		// getManager(status).
		if(tempDir.exists()){
			FileManager.getManager().deleteDirectory(tempDir.getAbsolutePath());
		}
		// mkdir creates only the last directory level, so the parent of TEMP_PATH must already
		// exist.
		tempDir.mkdir();
		
		File installDir = new File(Constants.INSTALL_PATH);
		// The install directory is created only if it is absent, so an existing installation there
		// is left in place.
		if(!installDir.exists()){
			installDir.mkdir();
		}
		lep.exit("createTempDirectory");
	}
	
	/**
	 * Exit function.
	 * 
	 * @param val
	 */
	public static void ExitInstaller(int val)
	{
		// System.exit ends the JVM immediately. Nothing after a call to this method runs,
		// including the rest of the constructor.
		System.exit(val);
	}

	/**
	 * Runs the text installer and exits with its result code
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// All the work happens in the constructor. Reaching the line after this call means the
			// requested actions have finished.
			new SetupText(args);
		} catch (InstallerException e) {
			// The static lep still has its console listener at this point, plus the file listener
			// if the constructor got far enough to add it.
			lep.LogException(e);
			// Any InstallerException, whatever its cause, maps to RETURN_CODE_FILE_ERROR.
			ExitInstaller(Constants.RETURN_CODE_FILE_ERROR);
		}
		ExitInstaller(Constants.RETURN_CODE_SUCCESS);
	}

}
