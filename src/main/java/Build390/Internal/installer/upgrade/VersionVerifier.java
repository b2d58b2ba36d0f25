package Build390.Internal.installer.upgrade;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.GeneralError;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.StatusHandler;

public class VersionVerifier
{

	private ClientVersion version = null;
	private StatusHandler status = null;
	private boolean isVerified = false;

	public VersionVerifier(ClientVersion version, StatusHandler status) throws InstallerException
	{
		this.version = version;
		this.status = status;
		doVerify();
	}
	
	private void doVerify() throws InstallerException
	{
		status.displayStatus(
				"VersionCheck",
				"Checking if version "	+ version.cleanedInstalledVersion()
										+ " can be updated with Version "
										+ version.cleanedResourceVersion(),
		2);

		// The constructor throws on incompatible major versions, so isVerified is set only when
		// they match.
		UpgradesBlocker block = new UpgradesBlocker(version.cleanedInstalledVersion(), version.cleanedResourceVersion());
		isVerified = true;	
	}

	public boolean isVerified() throws InstallerException
	{
		try
		{
			if (isVerified)
			{
				/*
				 * Remove the Note at the end of the displayed text
				 */
				status.displayStatus("VersionCheck", "", 0);
				// The padded six-digit values are compared numerically, so the resource must be at
				// least the installed level.
				return (Integer.parseInt(version.cleanedResourceVersion()) >= Integer.parseInt(version.cleanedInstalledVersion()));
			}
		}
		catch(NumberFormatException e)
		{
			throw new GeneralError("The values of versions could not be compared. " + Constants.NEWLINE + 
					"The installed version ==> " + 
					version.cleanedInstalledVersion() +
					" was compared with  resource version ==> " +
					version.cleanedResourceVersion(), e);
		}		
		
		// Always reached as false, because doVerify sets true or throws.
		return isVerified;
	}
}
