/*
 * Drives the wizard from step 1 to step 3 through the directory chooser. A stale file is placed in
 * the home's temp directory first. Next on the about card shows a confirmation. Next with an empty
 * field warns and stays on step 2, and Previous goes back and returns. Browse then approves the
 * install directory, and Next reaches step 3. The test checks that the path plus a separator is
 * stored in Constants and in the user entry, and that the temp directory was emptied and
 * recreated.
 */
package Build390.Internal.installer.gui;

import static Build390.Internal.installer.gui.Wizard.answer;
import static Build390.Internal.installer.gui.Wizard.card;
import static Build390.Internal.installer.gui.Wizard.click;
import static Build390.Internal.installer.gui.Wizard.find;
import static Build390.Internal.installer.gui.Wizard.onEdt;
import static Build390.Internal.installer.gui.Wizard.title;
import static Build390.Internal.installer.gui.Wizard.waitForStep;
import static Build390.Internal.installer.gui.Wizard.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.Homes;
import Build390.Internal.installer.general.Constants;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChooseDirectoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void browsedDirectoryLeadsToTheOptions() throws Exception {
		File home = Homes.make(new File(tmp.getRoot(), "home"), "5.1.0");
		// The later checks show that home/temp is the directory FileManager clears and recreates.
		File stale = new File(home, "temp/stale.txt");
		stale.getParentFile().mkdirs();
		stale.createNewFile();
		File install = tmp.newFolder("install");
		Wizard.start(home);

		click("Next");
		assertTrue(answer("OK").contains("NOT USED by other RESOURCES"));
		waitForStep(2);
		click("Next");
		// answer closes the warning with OK and returns its text.
		assertEquals("Please type or Browse the Install/UnInstall directory.", answer("OK"));
		assertTrue(title().contains("Step 2 of 5"));
		click("Previous");
		waitForStep(1);
		click("Next");
		answer("OK");
		waitForStep(2);

		click("Browse");
		JFileChooser chooser = Wizard.waitForDialogWith(JFileChooser.class);
		// The chooser is changed on the event thread through onEdt, as Swing requires.
		onEdt(() -> {
			chooser.setSelectedFile(install);
			chooser.approveSelection();
			return null;
		});
		// The field is filled after the chooser closes, so the test polls for it instead of
		// reading it once.
		waitUntil("the chosen directory", () -> install.getPath().equals(find(card(), JTextField.class, null).getText()));
		click("Next");
		waitForStep(3);

		String installPath = install.getPath() + File.separator;
		assertEquals(installPath, Constants.INSTALL_PATH);
		assertEquals(installPath, Wizard.frame().getUserEntry().getUserDirectoryOption());
		// The file is gone but the directory exists again, so the temp directory was deleted and
		// then recreated.
		assertFalse(stale.exists());
		assertTrue(stale.getParentFile().isDirectory());
	}
}
