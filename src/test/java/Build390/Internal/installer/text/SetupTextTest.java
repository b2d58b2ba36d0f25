/*
 * Exercises each job of the text installer, from homes built by Homes.make: help, info, install,
 * rollback and uninstall. It checks exit codes, printed messages and the files left in the install
 * and user exit directories. Exit code 0 marks success and 2 a refused or invalid request. Several
 * tests run installs into one directory in sequence, so each later run sees the state the earlier
 * ones left.
 */
package Build390.Internal.installer.text;

import static Build390.Internal.installer.Homes.make;
import static Build390.Internal.installer.Homes.read;
import static Build390.Internal.installer.Homes.setupText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Build390.Internal.installer.Homes.Run;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The text program's jobs, each run as a child JVM from an installer home.
 */
public class SetupTextTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Only names a path under the temporary root without creating it, so install and exit
	 * directories start absent.
	 */
	private File dir(String name) {
		return new File(tmp.getRoot(), name);
	}

	private void assertOk(Run run) {
		// The output is the failure message, so a non-zero exit shows what the program printed.
		assertEquals(run.output, 0, run.exitCode);
	}

	@Test
	public void helpPrintsAboutAndUsage() throws Exception {
		Run run = setupText(make(dir("home"), "5.1.0"), "-help");
		assertOk(run);
		assertTrue(run.output.contains("=     Build/390 Installer - UnInstaller    ="));
		assertTrue(run.output.contains("Syntax    -install: setupText -install   INSTALLPATH=<installpath>"));
	}

	@Test
	public void infoPrintsTheReadmeOrWarns() throws Exception {
		File home = make(dir("home"), "5.1.0");
		Run run = setupText(home, "-info");
		assertOk(run);
		assertTrue(run.output.contains("Build/390 Installer - UnInstaller for client 5.1.0."));

		// With the home's top-level InstallReadme.txt deleted, -info prints a warning naming that
		// path and still exits 0.
		new File(home, "InstallReadme.txt").delete();
		run = setupText(home, "-info");
		assertOk(run);
		assertTrue(run.output.contains("[Warning:] InstallReadme.txt not found at " + new File(home, "InstallReadme.txt")));
	}

	@Test
	public void missingOrWrongOptionsAreErrors() throws Exception {
		File home = make(dir("home"), "5.1.0");
		Run run = setupText(home);
		// Running with no arguments at all gives exit 2 and the missing options error.
		assertEquals(2, run.exitCode);
		assertTrue(run.output.contains("ERROR - MISSING OR NO OPTIONS:"));

		run = setupText(home, "-bogus");
		assertEquals(2, run.exitCode);
		assertTrue(run.output.contains("ERROR - INVALID OPTION:"));

		// -install with only PLATFORM lists the absent keywords, numbered one per line, and must
		// not create the install directory.
		run = setupText(home, "-install", "PLATFORM=LINUX");
		assertEquals(2, run.exitCode);
		assertTrue(run.output, run.output.contains("ERROR - MISSING KEYWORDS:"));
		// lineSeparator keeps the expected text right on any platform.
		assertTrue(run.output.contains("1.INSTALLPATH" + System.lineSeparator() + "2.TYPE are missing."));
		assertFalse(dir("install").exists());
	}

	@Test
	public void newInstallCopiesResourceAndUserExits() throws Exception {
		File home = make(dir("home"), "5.1.0");
		File install = dir("install"), exits = dir("exits");
		// USEREXITPATH sends the sample exit to its own directory instead of the install
		// directory.
		assertOk(setupText(home, "-install", install, "USEREXITPATH=" + exits));

		assertEquals(read(new File(home, "resource/Build390.jar")), read(new File(install, "Build390.jar")));
		assertTrue(new File(install, "lib/client.properties").exists());
		// Neither the readme nor the sample exit lands in the install directory; the exit is
		// written only to USEREXITPATH, with text naming the version.
		assertFalse(new File(install, "InstallReadme.txt").exists());
		assertFalse(new File(install, "B390_sample.perl").exists());
		assertEquals("# Build/390 5.1.0 family exit\n", read(new File(exits, "B390_sample.perl")));
		// Exactly one log file appears in the home's log folder, and it records the entry of the
		// install task.
		File[] logs = new File(home, "log").listFiles();
		assertEquals(1, logs.length);
		assertTrue(read(logs[0]).contains("ENTRY CustomTask:install"));
	}

	@Test
	public void upgradeBacksUpWhatItReplaces() throws Exception {
		File install = dir("install"), exits = dir("exits");
		// The upgrade goes ahead from 5.9.0 to 5.10.0, which a plain string comparison would rank
		// the other way.
		assertOk(setupText(make(dir("old"), "5.9.0"), "-install", install, "USEREXITPATH=" + exits));
		File home = make(dir("new"), "5.10.0");
		assertOk(setupText(home, "-install", install, "USEREXITPATH=" + exits));

		// The replaced jar and exit are kept under previousVersion, while the new exit overwrites
		// the one in exits.
		assertEquals(read(new File(dir("old"), "resource/Build390.jar")), read(new File(install, "previousVersion/Build390.jar")));
		assertEquals("# Build/390 5.9.0 family exit\n", read(new File(install, "previousVersion/B390_sample.perl")));
		assertEquals(read(new File(home, "resource/Build390.jar")), read(new File(install, "Build390.jar")));
		assertTrue(new File(install, "lib/version-5.10.0.txt").exists());
		assertEquals("# Build/390 5.10.0 family exit\n", read(new File(exits, "B390_sample.perl")));
	}

	@Test
	public void olderVersionIsNotInstalledOverNewer() throws Exception {
		File install = dir("install");
		assertOk(setupText(make(dir("new"), "5.1.0"), "-install", install));
		// Installing 5.0.1 over 5.1.0 still exits 0, but it changes no jar and writes no version
		// marker.
		assertOk(setupText(make(dir("old"), "5.0.1"), "-install", install));
		assertEquals(read(new File(dir("new"), "resource/Build390.jar")), read(new File(install, "Build390.jar")));
		assertFalse(new File(install, "lib/version-5.0.1.txt").exists());
	}

	@Test
	public void sameVersionNeedsReplace() throws Exception {
		File home = make(dir("home"), "5.1.0");
		File install = dir("install");
		assertOk(setupText(home, "-install", install));
		// The deleted file shows below whether a later run reinstalled anything.
		new File(install, "lib/client.properties").delete();

		// The same version without REPLACE is refused. REPLACE=N refuses as well and leaves the
		// file missing, while lower-case REPLACE=y reinstalls it.
		Run run = setupText(home, "-install", install);
		assertEquals(2, run.exitCode);
		assertTrue(run.output.contains("ERROR - no upgrade necessary."));
		run = setupText(home, "-install", install, "REPLACE=N");
		assertEquals(2, run.exitCode);
		assertTrue(run.output.contains("ERROR - upgrade aborted."));
		assertFalse(new File(install, "lib/client.properties").exists());

		assertOk(setupText(home, "-install", install, "REPLACE=y"));
		assertTrue(new File(install, "lib/client.properties").exists());
	}

	@Test
	public void otherMajorVersionIsRefused() throws Exception {
		File install = dir("install");
		// With 4.1.0 installed and 5.3.0 offered, the first digits differ. The run exits 2, the
		// message quotes the stripped installed version 410000 and the required first digit, and
		// the old jar stays.
		assertOk(setupText(make(dir("old"), "4.1.0"), "-install", install));
		Run run = setupText(make(dir("new"), "5.3.0"), "-install", install);
		assertEquals(2, run.exitCode);
		assertTrue(run.output, run.output.contains("The version of Build390 that is currently installed is 410000."));
		assertTrue(run.output.contains("The installer can upgrade versions that start with '5'."));
		assertEquals(read(new File(dir("old"), "resource/Build390.jar")), read(new File(install, "Build390.jar")));
	}

	@Test
	public void jreIsUpgradedOnlyWhenTheResourceOneIsNewer() throws Exception {
		File install = dir("install");
		// The last two Homes.make arguments give the JRE version and build date, which the install
		// writes to jre/level, e.g. 1.4.2 20050101.
		assertOk(setupText(make(dir("a"), "5.0.0", "1.4.2", "20040926"), "-install", install));
		File java = new File(install, "jre/bin/java");
		// the copy carries no file modes; the platform's setup script makes the installed java runnable
		java.setExecutable(true);

		// The same 1.4.2 with a later build date counts as downlevel, so the JRE is replaced.
		Run run = setupText(make(dir("b"), "5.1.0", "1.4.2", "20050101"), "-install", install);
		assertOk(run);
		assertTrue(run.output.contains("Current JRE Level is downlevel. Updating... !"));
		assertEquals("1.4.2 20050101\n", read(new File(install, "jre/level")));

		// The mode is set again because the replaced java was copied without it.
		java.setExecutable(true);
		// 1.4.1 is older by version despite its later date, so the JRE stays while the product
		// still upgrades to 5.2.0.
		run = setupText(make(dir("c"), "5.2.0", "1.4.1", "20060101"), "-install", install);
		assertOk(run);
		assertTrue(run.output.contains("Current JRE Level is up-to-date. No updates necessary!"));
		assertEquals("1.4.2 20050101\n", read(new File(install, "jre/level")));
		assertTrue(new File(install, "lib/version-5.2.0.txt").exists());
	}

	@Test
	public void rollbackRestoresThePreviousVersion() throws Exception {
		File install = dir("install"), exits = dir("exits");
		File home = make(dir("new"), "5.1.0");
		// Rollback on a directory with nothing installed is refused with exit 2.
		Run run = setupText(home, "-rollback", install);
		assertEquals(2, run.exitCode);
		assertTrue(run.output.contains("ERROR - rollback aborted."));

		File old = make(dir("old"), "5.0.0");
		// A class file under the old home's resource/com/ibm shows that rollback restores resource
		// subfolders into the install root.
		new File(old, "resource/com/ibm").mkdirs();
		Files.write(new File(old, "resource/com/ibm/A.class").toPath(), new byte[1]);
		assertOk(setupText(old, "-install", install, "USEREXITPATH=" + exits));
		assertOk(setupText(home, "-install", install, "USEREXITPATH=" + exits));
		assertOk(setupText(home, "-rollback", install, "USEREXITPATH=" + exits));
		assertTrue(new File(install, "com/ibm/A.class").exists());
		assertFalse(new File(install, "Build390").exists());

		assertEquals(read(new File(dir("old"), "resource/Build390.jar")), read(new File(install, "Build390.jar")));
		assertTrue(new File(install, "lib/version-5.0.0.txt").exists());
		assertFalse(new File(install, "lib/version-5.1.0.txt").exists());
		assertFalse(new File(install, "previousVersion").exists());
		// The exits directory gets the old version's sample exit back.
		assertEquals("# Build/390 5.0.0 family exit\n", read(new File(exits, "B390_sample.perl")));
	}

	@Test
	public void uninstallRemovesTheInstallation() throws Exception {
		File install = dir("install"), exits = dir("exits");
		File home = make(dir("home"), "5.1.0");
		assertOk(setupText(make(dir("old"), "5.0.0"), "-install", install, "USEREXITPATH=" + exits));
		assertOk(setupText(home, "-install", install, "USEREXITPATH=" + exits));
		// A drvrbld folder and an unrelated notes.txt are added; uninstall deletes the first and
		// keeps the second.
		new File(install, "drvrbld").mkdir();
		Files.write(new File(install, "drvrbld/build.ser").toPath(), new byte[1]);
		Files.write(new File(install, "notes.txt").toPath(), new byte[1]);

		assertOk(setupText(home, "-uninstall", install, "USEREXITPATH=" + exits));
		assertFalse(new File(install, "Build390.jar").exists());
		assertFalse(new File(install, "lib").exists());
		assertFalse(new File(install, "drvrbld").exists());
		assertFalse(new File(install, "previousVersion").exists());
		assertFalse(new File(exits, "B390_sample.perl").exists());
		assertTrue(new File(install, "notes.txt").exists());

		// A second uninstall finds nothing installed and exits 2.
		Run run = setupText(home, "-uninstall", install);
		assertEquals(2, run.exitCode);
		assertTrue(run.output.contains("ERROR - uninstall aborted"));
	}
}
