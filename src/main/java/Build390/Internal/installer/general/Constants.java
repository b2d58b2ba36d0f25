/*
 * Holds the installer's fixed names, paths and panel titles, plus two mutable install paths. Most
 * paths are built at class load from the working directory, so the temp, resource, log and readme
 * locations all sit under the folder the installer was started from. INSTALL_PATH and
 * PREVIOUS_VERSION_PATH stay null until setInstallPath runs, so any code that reads them needs
 * that call first.
 */
package Build390.Internal.installer.general;

import java.io.File;
import java.util.ArrayList;

/**
 * This class defines some of the Installer Constants.
 */
public final class Constants {
	// Name of the program
	public static final String PROGRAM_NAME = "      Build/390 Installer - UnInstaller     ";
	public static final String NEWLINE = System.getProperty("line.separator");
	public static final String DOTTED_LINE = "============================================";
	/**
	 * Both user paths end with the platform separator, so later names can be appended by plain
	 * concatenation.
	 */
	public static final String USER_DIR_PATH =System.getProperty("user.dir")+File.separator;
	public static final String USER_HOME_PATH =System.getProperty("user.home")+File.separator;	
	public static final String TEMP = "temp";
	public static final String JRE = "jre";
	public static final String JRE_JAVA_EXECUTABLE = JRE+File.separator+"bin"+File.separator+"java";
	
	
	public static final String RESOURCE = "resource";
	public static final String PREVIOUSVERSION = "previousVersion";
	public static final String POST_INSTALLATION_FILE_NAME = "InstallReadme.txt";
	
	public static final String BUILD390_PACKAGE = "Build390";
	public static final String BUILD390_NEWPACKAGE = "com";
	public static final String LOG_DIR = "log";
	public static final String INSTALLER_LOG_FILE = "b390installer.";
	public static final String BUILD390_JAR_FILE = "Build390.jar";
	public static final String BUILD390_TMP_INSTALLED_JAR_FILE = "Build390_installed.jar";
	public static final String BUILD390_TMP_PATCH_JAR_FILE = "Build390_patch.jar";
	
	public static final String BUILD390_MBCONSTANTS_JAR_ENTRY = "Build390/MBConstants.class";
	/**
	 * The two entry names for the same class differ only in package root, and those roots match
	 * BUILD390_PACKAGE and BUILD390_NEWPACKAGE.
	 */
	public static final String BUILD390_MBCONSTANTS_JAR_ENTRY_6_0 = "com/ibm/sdwb/build390/MBConstants.class";
	
	public static final String BUILDSAVEFILE = "build.ser";
	
	public static final String INSTALLER_HOME_PATH =  USER_DIR_PATH;
	public static String INSTALL_PATH = null;
	public static String PREVIOUS_VERSION_PATH = null;
	
	
	public static final String RESOURCE_PATH = INSTALLER_HOME_PATH+RESOURCE+File.separator;
	
	public static final String TEMP_PATH = INSTALLER_HOME_PATH+TEMP+File.separator;
	public static final String POST_INSTALLATION_README_PATH = RESOURCE_PATH+POST_INSTALLATION_FILE_NAME;	
	public static final String HELP_README_PATH = INSTALLER_HOME_PATH+POST_INSTALLATION_FILE_NAME;
	public static final String BUILD390_TMP_INSTALLED_JAR_FILE_PATH = TEMP_PATH+BUILD390_TMP_INSTALLED_JAR_FILE;
	public static final String BUILD390_TMP_PATCH_JAR_FILE_PATH = TEMP_PATH+BUILD390_TMP_PATCH_JAR_FILE;

	/**
	 * Uses the jar URL form, a file URL followed by !/, which addresses the root of the temporary
	 * copy of the jar.
	 */
	public static final String BUILD390_JAR_URL = "jar:file:"+TEMP_PATH+BUILD390_TMP_INSTALLED_JAR_FILE+"!/";
	public static final String BUILD390_PATCH_JAR_URL = "jar:file:"+TEMP_PATH+BUILD390_TMP_PATCH_JAR_FILE+"!/";
	public static final String INSTALLER_LOG_FILE_PATH = INSTALLER_HOME_PATH+LOG_DIR+File.separator+INSTALLER_LOG_FILE;

	
	public static final int RETURN_CODE_SUCCESS = 0;
	/**
	 * Equals the return code set by InstallerIOError.
	 */
	public static final int RETURN_CODE_FILE_ERROR = 2;

	
	
	public static final String INSTALLER_IMAGE   = "images"+File.separator+"BuildogInstaller.jpg";

	// Title of the Panels
	public static final String ABOUT_PANEL      = "ABOUT Install/UnInstall ";
	public static final String OPTIONS_PANEL    = "Install/UnInstall Option ?";
    public static final String INSTALL_DIRECTORY_PANEL = "Choose Install/UnInstall Directory";
	public static final String INSTALLING_PANEL = "Installing...";
	public static final String ROLLBACK_PANEL   = "Rollback...";
	public static final String UNINSTALLING_PANEL = "UnInstalling...";
	public static final String COMPLETE_PANEL   = "Complete";

	
	/**
	 * A raw, mutable list shared by all callers; despite its name it holds the readme file name as
	 * well as the temp folder name.
	 */
	public static ArrayList ignoreDirectories = new ArrayList();
	
	static {
		ignoreDirectories.add(POST_INSTALLATION_FILE_NAME);
		ignoreDirectories.add(TEMP);
	}
	
	
	/**
	 * Expects a path that ends in a separator, because the previous-version folder is appended
	 * directly: /opt/b390/ gives /opt/b390/previousVersion/. Each call overwrites both fields.
	 */
	public static void setInstallPath(String path) {
		INSTALL_PATH = path;
		PREVIOUS_VERSION_PATH =INSTALL_PATH+PREVIOUSVERSION+File.separator;
	}
	
}
