/*
 * Deleting resource/Build390.jar from the home makes Next on step 2 fail with an installer error.
 * The test checks that the error dialog shows its user message, that the wizard stays on step 2,
 * and that the log file in the home records the EXCEPTION line.
 */
package Build390.Internal.installer.gui;

import static Build390.Internal.installer.gui.Wizard.answer;
import static Build390.Internal.installer.gui.Wizard.click;
import static Build390.Internal.installer.gui.Wizard.title;
import static Build390.Internal.installer.gui.Wizard.typeDirectoryAndNext;
import static Build390.Internal.installer.gui.Wizard.waitForStep;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.Homes;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GuiErrorsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void installerErrorReachesTheUserAndTheCardStays() throws Exception {
		File home = Homes.make(new File(tmp.getRoot(), "home"), "5.1.0");
		new File(home, "resource/Build390.jar").delete();
		Wizard.start(home);

		click("Next");
		answer("OK");
		waitForStep(2);
		typeDirectoryAndNext(new File(tmp.getRoot(), "install"));
		// The GUI listener shows this dialog when InstallDirectoryPanel logs the exception.
		assertTrue(answer("OK").startsWith("Unable to find the resource client GA/Fixpack/Patch version."));
		assertTrue(title().contains("Step 2 of 5"));
		// The home's log directory is expected to hold only the file of this run.
		assertTrue(Homes.read(new File(home, "log").listFiles()[0]).contains("EXCEPTION Unable to find the resource client"));
	}
}
