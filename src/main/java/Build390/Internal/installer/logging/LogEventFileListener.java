/*
 * Writes each log event to a file in append mode, after creating any missing parent directories. A
 * line holds the date, the kind, and then the origin, the message and an InstallerException's user
 * message when present. The stack trace follows, and for an InstallerException so does its nested
 * exception's trace. handleEvent is synchronized, so events logged from different threads at the
 * same time are not mixed line by line in the file.
 */
package Build390.Internal.installer.logging;

import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.InstallerIOError;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends every event, with its time and kind, to a log file; the log directory is created when
 * missing.
 */
public class LogEventFileListener implements LogEventListener {
	private PrintWriter writer;

	public LogEventFileListener(String path) throws InstallerIOError {
		File logFile = new File(path);
		// A bare file name has no parent, so nothing is created. The result of mkdirs is not
		// checked, so a failure shows up when the file cannot be opened.
		if (logFile.getParentFile() != null) {
			logFile.getParentFile().mkdirs();
		}
		try {
			// Append mode keeps the lines of earlier runs. Autoflush writes each println straight
			// through, so events are in the file even when the installer ends with System.exit.
			writer = new PrintWriter(new FileWriter(logFile, true), true);
		} catch (IOException e) {
			throw new InstallerIOError("The log file " + logFile.getAbsolutePath() + " could not be opened.", e);
		}
	}

	public synchronized void handleEvent(String kind, String origin, String message, Exception exception) {
		StringBuffer line = new StringBuffer();
		// With no origin or message, an exception event reads "<date> EXCEPTION <user message>",
		// which is the text GuiErrorsTest looks for.
		line.append(new Date()).append(" ").append(kind);
		if (origin != null) line.append(" ").append(origin);
		if (message != null) line.append(" ").append(message);
		if (exception instanceof InstallerException) {
			// A null user message is appended as the text "null".
			line.append(" ").append(((InstallerException) exception).getUserMessage());
		}
		writer.println(line);
		if (exception != null) {
			exception.printStackTrace(writer);
			if (exception instanceof InstallerException && ((InstallerException) exception).getNestedException() != null) {
				((InstallerException) exception).getNestedException().printStackTrace(writer);
			}
		}
	}
}
