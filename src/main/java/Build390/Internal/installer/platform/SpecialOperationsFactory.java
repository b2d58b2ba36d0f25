/*
 * Maps a platform and an install type, both Options int constants, to the SpecialOperationsHandler
 * for them, built with the given status handler and log processor. Only the AIX and AIXODE cases
 * look at the type: SERVER picks their RMI server class, and any other type gets AixClient. The
 * other platforms ignore the type. Any other platform value, such as the -1 that Options gives for
 * an unknown PLATFORM, raises GeneralError.
 */
package Build390.Internal.installer.platform;

import Build390.Internal.installer.general.GeneralError;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.Options;
import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.logging.LogEventProcessor;
import Build390.Internal.installer.platform.aix.AixClient;
import Build390.Internal.installer.platform.aix.AixODERMIServer;
import Build390.Internal.installer.platform.aix.AixRMIServer;
import Build390.Internal.installer.platform.linux.LinuxClient;
import Build390.Internal.installer.platform.uss.USSClient;
import Build390.Internal.installer.platform.uss.USSODEClient;
import Build390.Internal.installer.platform.windows.WindowsClient;

/**
 * Creates the special operations handler for a platform and install type (the Options constants).
 */
public class SpecialOperationsFactory {

	public static SpecialOperationsHandler create(int platform, int type, StatusHandler status, LogEventProcessor lep)
		throws InstallerException
	{
		switch (platform) {
			case Options.AIX :
				// Every type other than SERVER, -1 included, falls through to the client handler.
				if (type == Options.SERVER) return new AixRMIServer(status, lep);
				return new AixClient(status, lep);
			case Options.AIXODE :
				if (type == Options.SERVER) return new AixODERMIServer(status, lep);
				return new AixClient(status, lep);
			case Options.WINDOWS :
				return new WindowsClient(status, lep);
			case Options.USS :
				return new USSClient(status, lep);
			case Options.USSODE :
				return new USSODEClient(status, lep);
			case Options.LINUX :
				return new LinuxClient(status, lep);
			default :
				// The message carries the raw number, for example "platform -1".
				throw new GeneralError("No special operations exist for platform " + platform + ".");
		}
	}
}
