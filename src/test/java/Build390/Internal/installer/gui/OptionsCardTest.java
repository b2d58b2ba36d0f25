/*
 * Checks which of the three options on step 3 are enabled, and the description each shows when
 * chosen. It does this first for an empty target and then for a directory that looks installed.
 * That directory is made by copying Build390.jar and adding a previousVersion folder, after which
 * Rollback and UnInstall become enabled and every label names 5.1.0 instead of NO Current.
 */
package Build390.Internal.installer.gui;

import static Build390.Internal.installer.gui.Wizard.button;
import static Build390.Internal.installer.gui.Wizard.choose;
import static Build390.Internal.installer.gui.Wizard.click;
import static Build390.Internal.installer.gui.Wizard.radio;
import static Build390.Internal.installer.gui.Wizard.typeDirectoryAndNext;
import static Build390.Internal.installer.gui.Wizard.waitForStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.Homes;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OptionsCardTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void optionsAreEnabledOnlyWhenPossible() throws Exception {
		File home = Homes.make(new File(tmp.getRoot(), "home"), "5.1.0");
		File fresh = new File(tmp.getRoot(), "fresh");
		File installed = tmp.newFolder("installed");
		Files.copy(new File(home, "resource/Build390.jar").toPath(), new File(installed, "Build390.jar").toPath());
		new File(installed, "previousVersion").mkdir();
		Wizard.start(home);

		Wizard.toOptions(fresh);
		assertTrue(radio("Install - 5.1.0").isEnabled());
		assertFalse(radio("Rollback - NO Current").isEnabled());
		assertFalse(radio("UnInstall - NO Current").isEnabled());
		// Next stays disabled until an option is chosen; choose then asserts that it is enabled.
		assertFalse(button("Next").isEnabled());
		// The description ends the path with File.separator, e.g. fresh/ on Linux.
		assertEquals("Install option, installs 5.1.0 into " + fresh + File.separator + " directory.", choose("Install"));

		// Going back to step 2 reuses the same wizard, so step 3 has to recompute its options for
		// the second directory.
		click("Previous");
		waitForStep(2);
		typeDirectoryAndNext(installed);
		waitForStep(3);
		assertTrue(radio("Install - 5.1.0").isEnabled());
		assertTrue(radio("Rollback - 5.1.0").isEnabled());
		assertTrue(radio("UnInstall - 5.1.0").isEnabled());
		assertTrue(choose("Rollback").startsWith("Rollback option, rollsback the currently installed version 5.1.0"));
		assertEquals("UnInstall option, uninstalls 5.1.0 from " + installed + File.separator + " directory.", choose("UnInstall"));
	}
}
