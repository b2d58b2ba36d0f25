/*
 * Drives the wizard through an install that fails during the JRE version check. It checks that
 * step 4 reports the error, leaves Next disabled and lets Previous return to step 3. The target
 * directory is first filled by the text program from an older home that carries a JRE, so the
 * wizard's install finds an installed JRE to compare with.
 */
package Build390.Internal.installer.gui;

import static Build390.Internal.installer.gui.Wizard.answer;
import static Build390.Internal.installer.gui.Wizard.button;
import static Build390.Internal.installer.gui.Wizard.card;
import static Build390.Internal.installer.gui.Wizard.choose;
import static Build390.Internal.installer.gui.Wizard.click;
import static Build390.Internal.installer.gui.Wizard.find;
import static Build390.Internal.installer.gui.Wizard.waitForStep;
import static Build390.Internal.installer.gui.Wizard.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.Homes;

import java.io.File;

import javax.swing.AbstractButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallErrorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void failedInstallShowsTheErrorAndLetsTheUserGoBack() throws Exception {
		File install = new File(tmp.getRoot(), "install");
		// Exit code 0 means this first text install succeeded; the wizard run below depends on the
		// directory it leaves.
		assertEquals(0, Homes.setupText(Homes.make(new File(tmp.getRoot(), "old"), "5.0.0", "1.4.2", "20040926"), "-install", install).exitCode);
		// the installed jre/bin/java is left without its execute mode, so the jre check fails
		Wizard.start(Homes.make(new File(tmp.getRoot(), "home"), "5.1.0", "1.4.2", "20050101"));
		Wizard.toOptions(install);
		choose("Install");

		click("Next");
		assertEquals("Do you wish to start installing ?", answer("Yes"));
		waitForStep(4);
		// The error pane is answered with OK before the card's buttons are checked.
		assertTrue(answer("OK").startsWith("An error occurred while figuring out the jvm version"));
		// Previous is polled instead of read once, since the card enables it only after the failed
		// work ends; Next is read only after that.
		waitUntil("Previous", () -> find(card(), AbstractButton.class, "Previous").isEnabled());
		assertFalse(button("Next").isEnabled());
		click("Previous");
		waitForStep(3);
	}
}
