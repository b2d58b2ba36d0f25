/*
 * Runs a fresh install through the wizard and checks the result in three ways: the lines in its
 * status list, the copied files, and that a progress dialog for the saved-build scan appeared.
 * After the Yes confirmation, step 4 shows a pane about old style build directories, which is
 * answered with OK. The test then waits for Next to become enabled before reading any results.
 */
package Build390.Internal.installer.gui;

import static Build390.Internal.installer.gui.Wizard.answer;
import static Build390.Internal.installer.gui.Wizard.card;
import static Build390.Internal.installer.gui.Wizard.choose;
import static Build390.Internal.installer.gui.Wizard.click;
import static Build390.Internal.installer.gui.Wizard.find;
import static Build390.Internal.installer.gui.Wizard.onEdt;
import static Build390.Internal.installer.gui.Wizard.waitForStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.Homes;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void installScansConfirmsAndInstallsWithProgress() throws Exception {
		File home = Homes.make(new File(tmp.getRoot(), "home"), "5.1.0");
		File install = new File(tmp.getRoot(), "install");
		Wizard.start(home);
		Wizard.toOptions(install);
		choose("Install");

		click("Next");
		assertEquals("Do you wish to start installing ?", answer("Yes"));
		waitForStep(4);
		assertTrue(answer("OK").startsWith("The old style build directories are incompatible with the new version."));
		Wizard.waitForNextEnabled();

		// Runs on the event thread. find with null text returns the first JList in depth-first
		// order, and its DefaultListModel elements are joined by List.toString into one string,
		// such as [line a, line b].
		String status = onEdt(() -> Collections.list(((DefaultListModel<?>) find(card(), JList.class, null).getModel()).elements()).toString());
		// The whole status text is the assertion message, so a failure shows every line.
		assertTrue(status, status.contains("NO Current(Installed Version) , installing 5.1.0"));
		assertTrue(status.contains("[Copy] " + new File(home, "resource/Build390.jar") + " to " + new File(install, "Build390.jar") + "  SUCCESS."));
		// The installed jar must have the same content as the home's resource/Build390.jar.
		assertEquals(Homes.read(new File(home, "resource/Build390.jar")), Homes.read(new File(install, "Build390.jar")));
		assertTrue(new File(install, "lib/client.properties").exists());
		// the saved-build scan ran in its progress dialog before the install
		assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && "Progress".equals(((JDialog) w).getTitle())));
	}
}
