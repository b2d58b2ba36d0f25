/*
 * Starts one wizard for the whole class and runs the tests in name order, g1, g8 and then g9,
 * because each test begins where the one before left off. g1 sees the splash and the about card
 * with Previous disabled. g8 opens the non-modal help with the home's readme, moves to step 2 and
 * checks that Help reuses the same dialog. g9 checks that Cancel and closing the window both ask
 * before exiting, and that answering No keeps the frame open.
 */
package Build390.Internal.installer.gui;

import static Build390.Internal.installer.gui.Wizard.answer;
import static Build390.Internal.installer.gui.Wizard.button;
import static Build390.Internal.installer.gui.Wizard.click;
import static Build390.Internal.installer.gui.Wizard.frame;
import static Build390.Internal.installer.gui.Wizard.title;
import static Build390.Internal.installer.gui.Wizard.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.Homes;

import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Start, help and cancel: the jobs that leave the wizard where it is.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GuiStartTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Shared by all the tests; g8 reads its InstallReadme.txt.
	 */
	private static File home;

	@BeforeClass
	public static void startWizard() throws Exception {
		home = Homes.make(new File(tmp.getRoot(), "home"), "5.1.0");
		Wizard.start(home);
	}

	@Test
	public void g1_startShowsTheSplashThenTheAboutCard() throws Exception {
		// Checked first, while the splash is still up; the test then waits for it to close.
		assertTrue(Wizard.showing(Build390SplashWindow.class) != null);
		assertTrue(frame().isShowing());
		assertEquals("Welcome to Build390 Installer - Step 1 of 5", title());
		// There is no earlier card on step 1, so Previous is disabled.
		assertFalse(button("Previous").isEnabled());
		waitUntil("the splash to close", () -> Wizard.showing(Build390SplashWindow.class) == null);
	}

	@Test
	public void g8_helpShowsTheInstallerReadme() throws Exception {
		click("Help");
		waitUntil("the help dialog", () -> Wizard.showing(HelpDialog.class) != null);
		HelpDialog help = Wizard.showing(HelpDialog.class);
		assertFalse(help.isModal());
		// The dialog shows the readme's text exactly as it is on disk.
		assertEquals(Homes.read(new File(home, "InstallReadme.txt")), Wizard.find(help, JTextArea.class, null).getText());

		click("Next");
		answer("OK");
		Wizard.waitForStep(2);
		click("Help");
		// The pause gives a second dialog time to appear, if one were created. assertSame then
		// shows the first one is reused.
		Thread.sleep(200);
		assertSame(help, Wizard.showing(HelpDialog.class));
	}

	@Test
	public void g9_cancelAndCloseAskBeforeExiting() throws Exception {
		click("Cancel");
		assertEquals("Do you wish to Exit the Installer?", answer("No"));
		assertTrue(frame().isShowing());

		// The close event is sent through invokeLater, so the test thread is free to answer the
		// confirmation it opens.
		java.awt.EventQueue.invokeLater(() -> frame().dispatchEvent(new WindowEvent(frame(), WindowEvent.WINDOW_CLOSING)));
		assertEquals("Do you wish to Exit the Installer?", answer("No"));
		assertTrue(frame().isShowing());
	}
}
