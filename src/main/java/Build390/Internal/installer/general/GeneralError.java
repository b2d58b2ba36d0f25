package Build390.Internal.installer.general;

/**
 * General error
 */
public class GeneralError extends InstallerException{
	/**
	 * Return code 1. The I/O error uses 2 and the compatibility error uses 3.
	 */
	private static final int ERROR = 1;

	/**
	 * constructor
	 * @param message String
	 */
	public GeneralError(String message) {
		super("General Error", message);
		setReturnCode(ERROR);
	}
  
  	/**
   	* constructor
   	* @param message String
   	* @param nested Exception
   */
  	public GeneralError(String message, Exception nested) {
  		super("General Error", message, nested);
  		setReturnCode(ERROR);
  	}
}
