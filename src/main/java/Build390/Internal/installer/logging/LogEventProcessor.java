/*
 * Passes each logged event to every listener in the order the listeners were added. The named
 * methods only choose a kind and fill in origin, message or exception, leaving the rest null. The
 * list is guarded by this object's lock. fire copies the list under that lock and calls the
 * listeners outside it, so a slow listener such as an error dialog does not block
 * addEventListener. A listener added during a dispatch first sees the next event. An exception
 * thrown by a listener stops the listeners after it.
 */
package Build390.Internal.installer.logging;

import java.util.ArrayList;

/**
 * Hands each logged event to every listener added, in the order they were added.
 */
public class LogEventProcessor {
	public static final String ENTRY = "ENTRY";
	public static final String EXIT = "EXIT";
	public static final String INFO = "INFO";
	public static final String WARNING = "WARNING";
	public static final String SECONDARY = "SECONDARY";
	public static final String EXCEPTION = "EXCEPTION";

	/**
	 * Holds only LogEventListener objects and is never shrunk.
	 */
	private ArrayList listeners = new ArrayList();

	public synchronized void addEventListener(LogEventListener listener) {
		listeners.add(listener);
	}

	public void entry(String origin) {
		fire(ENTRY, origin, null, null);
	}

	public void exit(String origin) {
		fire(EXIT, origin, null, null);
	}

	public void info(String message) {
		fire(INFO, null, message, null);
	}

	public void warning(String message) {
		fire(WARNING, null, message, null);
	}

	public void LogSecondaryInfo(String origin, String message) {
		fire(SECONDARY, origin, message, null);
	}

	public void LogException(Exception e) {
		fire(EXCEPTION, null, null, e);
	}

	public void LogException(String message, Exception e) {
		fire(EXCEPTION, null, message, e);
	}

	private void fire(String kind, String origin, String message, Exception e) {
		Object[] current;
		synchronized (this) {
			// This snapshot is what the loop below walks, so the lock is not held while listeners
			// run.
			current = listeners.toArray();
		}
		for (int i = 0; i < current.length; i++) {
			((LogEventListener) current[i]).handleEvent(kind, origin, message, e);
		}
	}
}
