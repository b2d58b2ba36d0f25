package Build390.Internal.installer.logging;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Shows each exception event in an error dialog over the installer's frame.
 */
public class LogEventGUIListener implements LogEventListener {
	private Component frame;

	public LogEventGUIListener(Component frame) {
		this.frame = frame;
	}

	public void handleEvent(String kind, String origin, String message, Exception exception) {
		if (exception == null) return;
		String text = LogEventConsoleListener.userMessage(exception);
		if (message != null) text = message + "\n" + text;
		JOptionPane.showMessageDialog(frame, text, "Build/390 Installer UnInstaller", JOptionPane.ERROR_MESSAGE);
	}
}
