package Build390.Internal.installer.general;

/**
 * Version Compatibility check error
 */
public class InstallerCompatibilityError extends InstallerException {
	/**
	 * Return code 3 marks a version compatibility failure for callers that branch on
	 * getReturnCode.
	 */
	private static final int ERROR = 3;

	/**
  	* constructor
   	* @param message String
   */
	public InstallerCompatibilityError(String message) {
		super("Installer Compatibility Error", message);
		setReturnCode(ERROR);
	}
  /**
   * constructor
   * @param message String
   * @param nested Exception
   */
	public InstallerCompatibilityError(String message, Exception nested) {
    	super("Installer Compatibility Error", message, nested);
    	setReturnCode(ERROR);
	}
}
