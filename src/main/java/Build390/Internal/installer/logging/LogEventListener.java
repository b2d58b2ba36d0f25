package Build390.Internal.installer.logging;

/**
 * Receives every event that a LogEventProcessor logs.
 */
public interface LogEventListener {
	/**
	 * @param kind      one of the LogEventProcessor kinds (ENTRY, EXIT, INFO, WARNING, SECONDARY, EXCEPTION)
	 * @param origin    where the event comes from, or null
	 * @param message   the text of the event, or null
	 * @param exception the exception of an EXCEPTION event, else null
	 */
	public void handleEvent(String kind, String origin, String message, Exception exception);
}
