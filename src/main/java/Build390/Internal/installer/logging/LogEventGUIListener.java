package Build390.Internal.installer.logging;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows each exception event in an error dialog over the installer's frame.
 */
public class LogEventGUIListener implements LogEventListener {
	private Component frame;

	public LogEventGUIListener(Component frame) {
		this.frame = frame;
	}

	/**
	 * The dialog is shown on the event thread; a worker thread that logs waits until it is closed.
	 */
	public void handleEvent(String kind, String origin, String message, Exception exception) {
		if (exception == null) return;
		String text = LogEventConsoleListener.userMessage(exception);
		final String shown = message != null ? message + "\n" + text : text;
		Runnable dialog = new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(frame, shown, "Build/390 Installer UnInstaller", JOptionPane.ERROR_MESSAGE);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			dialog.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(dialog);
			} catch (Exception e) {
			}
		}
	}
}
