package Build390.Internal.installer.logging;

import Build390.Internal.installer.general.InstallerException;

/**
 * Prints exception events on the console; the progress itself is printed by StatusText.
 */
public class LogEventConsoleListener implements LogEventListener {

	public void handleEvent(String kind, String origin, String message, Exception exception) {
		if (exception == null) return;
		if (message != null) System.out.println(message);
		System.out.println(userMessage(exception));
	}

	/**
	 * An InstallerException's user message, or the exception itself when it has none.
	 */
	static String userMessage(Exception exception) {
		if (exception instanceof InstallerException && ((InstallerException) exception).getUserMessage() != null) {
			return ((InstallerException) exception).getUserMessage();
		}
		return exception.toString();
	}
}
