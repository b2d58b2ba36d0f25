/*
 * Queues 2000 status lines on a StatusGUI and checks that stopping its thread leaves all of them
 * in the list model.
 */
package Build390.Internal.installer.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Test;

public class StatusGUITest {

	/**
	 * The timeout fails the test if stopStatusThread never returns.
	 */
	@Test(timeout = 30000)
	public void stoppingShowsEveryQueuedStatus() throws Exception {
		JList<String> list = new JList<>(new DefaultListModel<>());
		StatusGUI status = new StatusGUI(list);
		for (int i = 0; i < 2000; i++) status.displayStatus("step " + i);
		status.stopStatusThread();
		// The model size is read on the event thread.
		assertEquals(2000, (int) Wizard.onEdt(() -> list.getModel().getSize()));
	}
}
