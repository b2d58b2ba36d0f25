package Build390.Internal.installer.general;

/**
 * I/O related error
 */
public class InstallerIOError extends InstallerException{
	/**
	 * Return code 2, matching Constants.RETURN_CODE_FILE_ERROR.
	 */
	private static final int ERROR = 2;

	/**
	 * constructor
	 * @param message String
	 */
	public InstallerIOError(String message) {
		super("Installer I/O Error", message);
		setReturnCode(ERROR);
	}

  /**
   * constructor
   * @param message String
   * @param nested Exception
   */
	public InstallerIOError(String message,Exception nested) {
		super("Installer I/O Error", message, nested);
		setReturnCode(ERROR);
	}
  
}
