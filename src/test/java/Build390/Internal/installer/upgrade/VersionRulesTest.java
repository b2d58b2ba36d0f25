/*
 * Unit-checks the rules that -install's version checks rest on. These are stripping version
 * strings to digits, allowing upgrades only within the same first digit, parsing java full version
 * output into a JRE version and build date, and deciding whether the installed JRE should be
 * replaced.
 */
package Build390.Internal.installer.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Build390.Internal.installer.general.InstallerCompatibilityError;

import org.junit.Test;

/**
 * The rules that the version checks of -install rest on.
 */
public class VersionRulesTest {

	@Test
	public void versionsAreStrippedToSixDigits() throws Exception {
		// Digits are kept in order and padded with zeros to six, e.g. 5.1.0 gives 510 and then
		// 510000, and V5R2M1 with a trailing 3 gives 521300. A string without digits gives 000000,
		// and seven digits stay seven long.
		assertEquals("510000", new StripSpecialCharacters("5.1.0").getRuleInfo().getOutput());
		assertEquals("521300", new StripSpecialCharacters("V5R2M1 fix 3").getRuleInfo().getOutput());
		assertEquals("000000", new StripSpecialCharacters("NO Current(Installed Version) ,").getRuleInfo().getOutput());
		assertEquals("5101234", new StripSpecialCharacters("5.1.0.1234").getRuleInfo().getOutput());
	}

	@Test
	public void onlyTheSameFirstDigitCanBeUpgraded() throws Exception {
		// 510000 and 599000 share the first digit 5, so the blocker is satisfied; for 410000
		// against 530000 the constructor throws with return code 3.
		assertTrue(new UpgradesBlocker("510000", "599000").isSatisfied());
		try {
			new UpgradesBlocker("410000", "530000");
			fail();
		} catch (InstallerCompatibilityError e) {
			assertEquals(3, e.getReturnCode());
			assertTrue(e.getUserMessage(), e.getUserMessage().contains("currently installed is 410000."));
			assertTrue(e.getUserMessage().contains("upgrade versions that start with '5'."));
		}
	}

	private static JVMVersion parsed(String line) throws Exception {
		JVMVersion version = new JVMVersion();
		// Each test line gets a trailing newline before it is parsed.
		version.setRawVersionString(line + "\n");
		return version;
	}

	@Test
	public void fullVersionLineGivesVersionAndBuildDate() throws Exception {
		JVMVersion version = parsed("java full version \"J2RE 1.4.2 build cn142-20040926\"");
		assertEquals("1.4.2", version.getJREVersion());
		// The build number holds the version without dots, 142, and the eight date digits after
		// the dash; letters after the date, as in 20080315abc, are dropped.
		assertEquals("142", version.getBuildNumber().getVersion());
		assertEquals(20040926, version.getBuildNumber().getBuildDate());

		version = parsed("java full version \"JRE 1.5.0 IBM AIX build pap32devifx-20080315abc (SR7)\"");
		assertEquals("150", version.getBuildNumber().getVersion());
		assertEquals(20080315, version.getBuildNumber().getBuildDate());
	}

	@Test
	public void outputWithoutAJreVersionIsNoJre() throws Exception {
		// An OpenJDK-style line and empty output both give No JRE.
		assertEquals("No JRE", parsed("openjdk full version \"17.0.15+6\"").toString());
		JVMVersion version = new JVMVersion();
		version.setRawVersionString("");
		assertEquals("No JRE", version.toString());
	}

	/**
	 * setResults takes the installed version first, then the supplied one.
	 */
	private static boolean upgrade(JVMVersion installed, JVMVersion supplied) {
		JVMVersionResults results = new JVMVersionResults();
		results.setResults(installed, supplied);
		return results.shouldJREBeUpgraded();
	}

	@Test
	public void jreIsUpgradedOnlyToANewerLevel() throws Exception {
		JVMVersion old = parsed("java full version \"J2RE 1.4.2 build cn142-20040926\"");
		JVMVersion newerBuild = parsed("java full version \"J2RE 1.4.2 build cn142-20050101\"");
		JVMVersion newerVersion = parsed("java full version \"J2RE 1.5.0 build cn150-20030101\"");
		// An upgrade happens only to a newer level, either a later build of the same version or a
		// higher version even with an older date, such as 1.5.0 of 20030101 over 1.4.2 of
		// 20040926. Equal or older levels are kept, an empty supplied version replaces nothing,
		// and an empty installed side is replaced.
		assertTrue(upgrade(old, newerBuild));
		assertFalse(upgrade(newerBuild, old));
		assertFalse(upgrade(old, old));
		assertTrue(upgrade(old, newerVersion));
		assertFalse(upgrade(newerVersion, newerBuild));
		assertFalse(upgrade(old, new JVMVersion()));
		assertTrue(upgrade(new JVMVersion(), old));
	}
}
