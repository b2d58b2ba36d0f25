/*
 * Tests BuildSavedFilesScanner. The helper sets the shared install path, runs performScanning with
 * a handler whose scanEnd releases a latch, and waits up to 10 seconds for that end. The first
 * test checks that only files named build.ser below the path are listed, as canonical paths. The
 * second checks that a path with a NUL character still reaches scanEnd, with the failure recorded.
 */
package Build390.Internal.installer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.ScanUpdateHandler;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BuildSavedFilesScannerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Recreated for each scan, so a count from an earlier scan cannot release a later wait.
	 */
	private CountDownLatch ended;

	private BuildSavedFilesScanner scan(String installPath) throws Exception {
		// The shared install path is set before the scanner is built, with a trailing separator as
		// in the callers.
		Constants.setInstallPath(installPath);
		ended = new CountDownLatch(1);
		BuildSavedFilesScanner scanner = new BuildSavedFilesScanner(new ScanUpdateHandler() {
			public void scanStart(String message) {}
			public void scanUpdate(String message) {}
			public void scanProgressed(int progressAmount) {}
			public void scanEnd(String message) {
				ended.countDown();
			}
		});
		scanner.performScanning();
		// Returns only after scanEnd has been called. If that never happens, await gives false
		// after 10 seconds and the test fails.
		assertTrue(ended.await(10, TimeUnit.SECONDS));
		return scanner;
	}

	@Test
	public void scanFindsEveryBuildSerBelowTheInstallPath() throws Exception {
		File install = tmp.newFolder("install");
		new File(install, "drvrbld/b1").mkdirs();
		new File(install, "drvrbld/b1/build.ser").createNewFile();
		new File(install, "drvrbld/other.ser").createNewFile();
		BuildSavedFilesScanner scanner = scan(install.getPath() + File.separator);
		// other.ser is left out: a match needs the exact name build.ser, not just the extension.
		assertEquals(Collections.singletonList(new File(install, "drvrbld/b1/build.ser").getCanonicalPath()), scanner.getSavedBuildFileList());
	}

	@Test
	public void aFailedScanStillEnds() throws Exception {
		// a path the file system can't resolve makes the scan fail
		assertNotNull(scan("bad\0path" + File.separator).getExceptionEncountered());
	}
}
