/*
 * Checks which handler class SpecialOperationsFactory.create returns for each platform and install
 * type pair, and that an unknown platform throws a GeneralError whose message names it.
 */
package Build390.Internal.installer.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Build390.Internal.installer.general.GeneralError;
import Build390.Internal.installer.general.Options;
import Build390.Internal.installer.logging.LogEventProcessor;
import Build390.Internal.installer.platform.aix.AixClient;
import Build390.Internal.installer.platform.aix.AixODERMIServer;
import Build390.Internal.installer.platform.aix.AixRMIServer;
import Build390.Internal.installer.platform.uss.USSODEClient;

import org.junit.Test;

public class SpecialOperationsFactoryTest {

	private static Class<?> handler(int platform, int type) throws Exception {
		// create gets null as its third argument and a fresh LogEventProcessor; only the class of
		// the returned object is compared.
		return SpecialOperationsFactory.create(platform, type, null, new LogEventProcessor()).getClass();
	}

	@Test
	public void platformAndTypeChooseTheHandler() throws Exception {
		assertEquals(AixRMIServer.class, handler(Options.AIX, Options.SERVER));
		assertEquals(AixClient.class, handler(Options.AIX, Options.CLIENT));
		assertEquals(AixODERMIServer.class, handler(Options.AIXODE, Options.SERVER));
		// The AIXODE client reuses AixClient, while the USSODE server pair yields USSODEClient.
		assertEquals(AixClient.class, handler(Options.AIXODE, Options.CLIENT));
		assertEquals(USSODEClient.class, handler(Options.USSODE, Options.SERVER));
		try {
			// An unknown platform number such as -1 must throw, with the user message quoting it
			// as platform -1.
			handler(-1, Options.CLIENT);
			fail();
		} catch (GeneralError e) {
			assertTrue(e.getUserMessage().contains("platform -1"));
		}
	}
}
