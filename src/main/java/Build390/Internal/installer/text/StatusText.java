package Build390.Internal.installer.text;

import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.gui.StatusEvent;

public class StatusText implements StatusHandler
{

	/* (non-Javadoc)
	 * @see Build390.Internal.installer.general.StatusHandler#displayStatus(java.lang.String)
	 */
	public void displayStatus(String input)
	{
		// A plain line becomes an event with no message and the DEFAULT level.
		updateStatus(new StatusEvent(input, null, StatusEvent.DEFAULT));
	}
	
	/* (non-Javadoc)
	 * @see Build390.Internal.installer.general.StatusHandler#displayStatus(java.lang.String, java.lang.String, int)
	 */
	public void displayStatus(String origin, String message, int level)
	{
		// The origin becomes the sub-task, and the message goes in the message slot.
		StatusEvent e = new StatusEvent(null, message, level);
		e.setSubTask(origin);
		updateStatus(e);
	}

	private void updateStatus(StatusEvent e)
	{
		// Every event is printed to standard output as one line.
		System.out.println(e.getDisplayString());
	}
		
}
