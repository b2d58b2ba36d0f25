/*
 * Tests Options argument parsing. getOptions returns one shared instance that each call updates,
 * so the steps depend on their order: an invalid flag, rejected keyword forms, a full install
 * command line, and then unknown platform and type values.
 */
package Build390.Internal.installer.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

/**
 * Options is one shared instance in this JVM: the test adds its arguments step by step.
 */
public class OptionsTest {

	private static void assertRefused(String arg, String error) {
		try {
			Options.getOptions(new String[] {arg});
			fail(arg);
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(error));
		}
	}

	@Test
	public void argumentsAreParsedAndCheckedInOrder() {
		Options options = Options.getOptions(new String[] {"-debug"});
		assertFalse(options.isNoArguments());
		// "-debug" alone is not a valid option, but it does count as an argument.
		assertTrue(options.isInValidOption());

		// Each rejection is a RuntimeException whose message starts with the error text followed
		// by the keyword: no '=', an unknown keyword, an empty value, or two '=' signs.
		assertRefused("REPLACE", "ERROR - KEYWORD NOT FOUND! ==>REPLACE");
		assertRefused("COLOR=red", "ERROR - INVALID KEYWORD==>COLOR");
		assertRefused("INSTALLPATH=", "ERROR - INVALID KEYWORD FORMAT==>INSTALLPATH");
		assertRefused("TYPE=A=B", "ERROR - INVALID KEYWORD FORMAT==>TYPE");

		// Keywords and values are accepted in any case. The path gains a separator, the values are
		// read as constants, and "y" becomes "Y".
		Options.getOptions(new String[] {"-Install", "installpath=/opt/b390", "platform=aixode", "TYPE=server", "replace=y"});
		// This is the same object as above, now updated by the latest call.
		assertFalse(options.isInValidOption());
		assertTrue(options.isInstall());
		assertEquals("/opt/b390" + File.separator, options.getInstallPath());
		// No user exit path was given, so it stays null.
		assertNull(options.getUserExitPath());
		assertEquals(Options.AIXODE, options.getPlatform());
		assertEquals(Options.SERVER, options.getType());
		assertEquals("Y", options.getReplace());

		Options.getOptions(new String[] {"PLATFORM=OS2", "TYPE=desktop"});
		// Unknown values become -1 instead of raising an error.
		assertEquals(-1, options.getPlatform());
		assertEquals(-1, options.getType());
	}
}
