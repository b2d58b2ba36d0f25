/*
 * Tests the shared FileManager instance. Each test first gives it a new log processor and its own
 * status handler, because the instance keeps these settings between tests.
 */
package Build390.Internal.installer.general;

import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.text.StatusText;
import Build390.Internal.installer.logging.LogEventProcessor;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FileManager manager(StatusHandler status) {
		FileManager manager = FileManager.getManager();
		manager.setLogProcessor(new LogEventProcessor());
		manager.setStatus(status);
		return manager;
	}

	@Test
	public void fileGoesIntoTheDestinationDirectory() throws Exception {
		File from = tmp.newFolder("from");
		new File(from, "a.txt").createNewFile();
		File to = new File(tmp.getRoot(), "to");
		// The destination directory "to" does not exist yet, so copyFile has to create it.
		manager(new StatusText()).copyFile(from.getPath(), to.getPath(), "a.txt");
		assertTrue(new File(to, "a.txt").exists());
	}

	@Test
	public void directoryThatCannotBeDeletedIsReportedWithoutAStatusHandler() throws Exception {
		// Passes if deleting a missing directory with no status handler returns without throwing.
		manager(null).deleteDirectory(new File(tmp.getRoot(), "missing").getPath());
	}
}
