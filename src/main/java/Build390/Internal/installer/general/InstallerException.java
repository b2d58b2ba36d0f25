package Build390.Internal.installer.general;

/**
 * Thrown to indicate that an exception has occurred in the installer.
 */
public class InstallerException extends Exception {
  /**
   * -11 stays in place unless a subclass sets its own code.
   */
  private int returnCode = -11;
  private Exception nestedException = null;
  public String userMessage = null;
  /**
   * constructor
   * @param message String
   * @param UserErrorMessage String
   */
  public InstallerException(String message, String UserErrorMessage) {
    super(message);
    this.userMessage = UserErrorMessage;
  }
  /**
   * constructor
   * @param message String
   * @param UserErrorMessage String
   * @param nestedException Exception
   */
  public InstallerException(String message, String UserErrorMessage, Exception nestedException) {
    super(message);
    this.nestedException = nestedException;
    this.userMessage = UserErrorMessage;
  }
  /**
   * constructor
   * @param UserErrorMessage String
   * @param nestedException Exception
   */
  public InstallerException(String UserErrorMessage,Exception nestedException) {
     super(UserErrorMessage);
      this.userMessage = UserErrorMessage;
     this.nestedException = nestedException;
  }
  /**
   * constructor
   * @param nestedException Exception
   */
  public InstallerException(Exception nestedException) {
    //if passed exception is InstallerException itself then take its nested exception
	if(nestedException instanceof InstallerException){  
		// Unwraps one level so that installer exceptions don't pile up as nested chains.
		this.nestedException = ((InstallerException)nestedException).getNestedException();
	}else{
		this.nestedException = nestedException;
	}
  }
  /**
   * get return code of the exception.
   * @return int return code
   */
  public int getReturnCode() {
    return returnCode;
  }
  /**
   * Package-private, so only classes in this package can change the code.
   */
  void setReturnCode(int returnCode) {this.returnCode = returnCode;}

  /**
   * User error message set
   * @return String user message
   */
  public String getUserMessage() {return this.userMessage;}
  /**
   * get the nested exception of the exception
   * @return Exception nestedException
   */
  public Exception getNestedException() {
	// If the nested exception is itself an InstallerException with a nested
	// exception, return that one instead.
	
	Exception e=nestedException;
	if(e instanceof InstallerException) {
		InstallerException ie = (InstallerException)e;
		// Recursive, so it returns the innermost nested exception, or the last installer exception
		// whose nested exception is null.
		if(ie.getNestedException() != null){
			e = ie.getNestedException(); 
		}
	}	
	return e;
  }
  /**
   * get the TO STRING of the exception
   * @return String
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    // The user message is shown instead of the exception message, and it may be null.
    buffer.append(this.userMessage);
    buffer.append(Constants.NEWLINE);
    buffer.append("RC="+this.returnCode+"\n");
    
    if (nestedException != null){
      buffer.append("-----<< Nested >>-----");
      buffer.append(Constants.NEWLINE);
      buffer.append(nestedException.toString());
      buffer.append("-----<< Nested >>-----");
    }
    return buffer.toString();
  }
}
