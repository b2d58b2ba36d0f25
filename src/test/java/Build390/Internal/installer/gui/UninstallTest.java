/*
 * Uninstalls through the wizard and then moves on to the final step, as two tests sharing one
 * class-wide folder and the static home. NAME_ASCENDING makes g6 run before g7, and g7 continues
 * on the wizard that g6 left at step 4 with Next enabled.
 */
package Build390.Internal.installer.gui;

import static Build390.Internal.installer.gui.Wizard.answer;
import static Build390.Internal.installer.gui.Wizard.button;
import static Build390.Internal.installer.gui.Wizard.card;
import static Build390.Internal.installer.gui.Wizard.choose;
import static Build390.Internal.installer.gui.Wizard.click;
import static Build390.Internal.installer.gui.Wizard.find;
import static Build390.Internal.installer.gui.Wizard.onEdt;
import static Build390.Internal.installer.gui.Wizard.waitForStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.Homes;

import java.io.File;

import javax.swing.JTextArea;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Uninstall, then the complete card that follows it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UninstallTest {
	/**
	 * A class rule keeps the folder for both tests; a per-test rule would delete the home before
	 * g7 reads its readme.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set by g6 and read by g7, so g7 depends on g6 having run first.
	 */
	private static File home;

	@Test
	public void g6_uninstallWarnsConfirmsAndRemoves() throws Exception {
		home = Homes.make(new File(tmp.getRoot(), "home"), "5.1.0");
		File install = new File(tmp.getRoot(), "install");
		assertEquals(0, Homes.setupText(home, "-install", install).exitCode);
		Wizard.start(home);
		Wizard.toOptions(install);
		choose("UnInstall");

		click("Next");
		// UnInstall warns with a Yes pane right after Next, before step 4 appears, and the warning
		// names the directory that will be cleaned.
		assertTrue(answer("Yes").startsWith("WARNING !! WARNING !! WARNING !!\nUninstall cleans up the " + install + File.separator + " directory."));
		waitForStep(4);
		// A second confirmation follows on step 4 itself.
		assertEquals("Do you wish to start uninstalling ?", answer("Yes"));
		Wizard.waitForNextEnabled();
		assertFalse(new File(install, "Build390.jar").exists());
		assertFalse(new File(install, "lib").exists());
	}

	@Test
	public void g7_completeShowsThePostInstallationReadme() throws Exception {
		click("Next");
		waitForStep(5);
		// Step 5 shows the home's resource/InstallReadme.txt unchanged in its text area, and
		// Previous is disabled there.
		assertEquals(Homes.read(new File(home, "resource/InstallReadme.txt")), onEdt(() -> find(card(), JTextArea.class, null).getText()));
		assertFalse(button("Previous").isEnabled());
	}
}
