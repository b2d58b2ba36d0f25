package Build390.Internal.installer.text;

import Build390.Internal.installer.general.Constants;

/**
 * Constructs and returns the text string 'About' information about Installer
 * 
 */
public final class InstallerTextAbout
{

	// Variables used to format string
	public static final String BORDER_LINE = "============================================";
	/**
	 * This is kept the same width as the border line so the banner box lines up.
	 */
	private static final String PROGRAM_NAME = "=     Build/390 Installer - UnInstaller    =";

	/**
	 * Builds the information about the installer text
	 * 
	 * @return String
	 */
	public static String toAboutString()
	{

		StringBuffer aboutString = new StringBuffer();

		// Create the top border of the dialog
		aboutString.append(BORDER_LINE);
		// Each line ends with the platform newline, so the banner ends in a newline and the caller
		// should not add another.
		aboutString.append(Constants.NEWLINE);
		aboutString.append(PROGRAM_NAME);
		aboutString.append(Constants.NEWLINE);
		aboutString.append(BORDER_LINE);
		aboutString.append(Constants.NEWLINE);
		return aboutString.toString();
	}

}
