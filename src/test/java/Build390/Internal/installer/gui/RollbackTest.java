/*
 * Installs 5.0.0 and then 5.1.0 into one directory with the text program, then rolls back through
 * the wizard. It checks that the 5.0.0 jar and version marker are back and that previousVersion is
 * gone.
 */
package Build390.Internal.installer.gui;

import static Build390.Internal.installer.gui.Wizard.answer;
import static Build390.Internal.installer.gui.Wizard.choose;
import static Build390.Internal.installer.gui.Wizard.click;
import static Build390.Internal.installer.gui.Wizard.waitForStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.Homes;

import java.io.File;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RollbackTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void rollbackRestoresThePreviousVersion() throws Exception {
		File old = Homes.make(new File(tmp.getRoot(), "old"), "5.0.0");
		File home = Homes.make(new File(tmp.getRoot(), "home"), "5.1.0");
		File install = new File(tmp.getRoot(), "install");
		// These two text installs, in this order, leave 5.1.0 current with 5.0.0 backed up, which
		// is the state that enables Rollback.
		assertEquals(0, Homes.setupText(old, "-install", install).exitCode);
		assertEquals(0, Homes.setupText(home, "-install", install).exitCode);
		Wizard.start(home);
		Wizard.toOptions(install);
		choose("Rollback");

		click("Next");
		// Unlike install, the rollback confirmation comes on step 4 itself, so the step is awaited
		// before the pane is answered.
		waitForStep(4);
		assertEquals("Do you wish to start rolling back to your previous version ?", answer("Yes"));
		Wizard.waitForNextEnabled();
		assertEquals(Homes.read(new File(old, "resource/Build390.jar")), Homes.read(new File(install, "Build390.jar")));
		assertFalse(new File(install, "lib/version-5.1.0.txt").exists());
		assertTrue(new File(install, "lib/version-5.0.0.txt").exists());
		assertFalse(new File(install, "previousVersion").exists());
	}
}
