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
		new UpgradesBlocker(version.cleanedInstalledVersion(), version.cleanedResourceVersion());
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
				// The versions are compared part by part, so the resource must be at least the
				// installed level.
				return (compareParts(version.atResource(), version.atInstalled()) >= 0);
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

	/**
	 * Compares the numbers of two versions in turn, so 5.10.0 is newer than 5.9.0; a missing
	 * number counts as 0.
	 */
	private static int compareParts(String first, String second)
	{
		String[] a = first.replaceAll("^\\D+", "").split("\\D+");
		String[] b = second.replaceAll("^\\D+", "").split("\\D+");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			int difference = Integer.compare(
					i < a.length && a[i].length() > 0 ? Integer.parseInt(a[i]) : 0,
					i < b.length && b[i].length() > 0 ? Integer.parseInt(b[i]) : 0);
			if (difference != 0) return difference;
		}
		return 0;
	}
}
