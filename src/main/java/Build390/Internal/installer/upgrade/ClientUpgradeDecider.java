/*
 * Singleton that decides whether the Build390 client can be freshly installed, upgraded or is
 * already current. getSingleton creates the one shared instance, refreshes its status handler and
 * makes sure a ClientVersion has loaded both the installed and the resource version strings.
 * isUpgradeable builds a VersionVerifier once on first need and reuses it. isUpToDate and
 * isNewInstall read the loaded strings directly.
 */
package Build390.Internal.installer.upgrade;

import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.StatusHandler;

public class ClientUpgradeDecider {

	private ClientVersion 				version = null;
	private StatusHandler 				status = null;
	private VersionVerifier 			verifier = null;
	private static ClientUpgradeDecider	upgrader = null;
	private boolean						isUseCachedVersion = true;

	private ClientUpgradeDecider(StatusHandler status) 
	{
		this.status = status;
	}

	/**
	 * A null status keeps the handler from earlier calls. The first call's status goes to the
	 * constructor, and a later non-null status replaces it.
	 */
	public static ClientUpgradeDecider getSingleton(StatusHandler status) throws InstallerException
	{		
		if (upgrader == null)
		{
			upgrader = new ClientUpgradeDecider(status);
		}
		
		if (status != null) 
		{
			upgrader.setStatus(status);
		}
		
		/*
		 * Need to call these methods so that a Version check
		 *  is fetched and saved in private fields in ClientVersion  
		 */
		upgrader.getClientVersion();
		
		// When caching was switched off, reset reloads both strings into the same ClientVersion
		// object, which the verifier also holds. The flag is then set back to true, so only the
		// next getSingleton call reloads.
		if (!upgrader.useCachedVersion())
		{
			upgrader.getClientVersion().reset();
			upgrader.setUseCachedVersion(true);
		}
		
		return upgrader;
	}
	
	public void setUseCachedVersion(boolean useCachedVersion)
	{
		isUseCachedVersion = useCachedVersion;
	}
	
	public boolean useCachedVersion()
	{
		return isUseCachedVersion;
	}
	
	public void setStatus(StatusHandler status)
	{
		this.status = status;
	}
	
	/**
	 * The verifier runs its compatibility check once, in its constructor. It needs the loaded
	 * ClientVersion that getSingleton has already created.
	 */
	private VersionVerifier getVerifier() throws InstallerException
	{
		if (verifier == null)
		{
			verifier = new VersionVerifier(version, status);
		}
		return verifier;
	}

	private ClientVersion getClientVersion() throws InstallerException
	{	
		if (version == null)
		{
			version = new ClientVersion();
		}
		return version;
	}
	
	/**
	 * 
	 * Fresh install is indicated if currently installed version is named NO CURRENT
	 * (which is held in ClientVersion.NO_CURRENT_VERSION)
	 */
	
	public boolean isNewInstall()
	{
		// The missing-install marker "NO Current(Installed Version) ," starts with "NO". Any other
		// installed string beginning with "NO" also counts as a new install.
		return (getCurrentVersion().startsWith("NO"));
	}
	
	public boolean isUpgradeable() throws InstallerException
	{
		if (!isNewInstall())
		{
			return getVerifier().isVerified();
		}
		else
		{
			/*
			 * Fresh Install requested.
			 */
			return true;
		}
	}
	
	public boolean isUpToDate() throws InstallerException
	{	
		// A new install returns false before any verifier is built. Otherwise the strings must
		// match exactly, so "5.1.0" and "5.1.0" are equal but "5.1" and "5.1.0" are not.
		if (!isNewInstall() && isUpgradeable())
		{
			return (getCurrentVersion().equals(getPatchVersion()));
		}
		else
		{
			return false;
		}
		
	}
	
	public String getPatchVersion()
	{
		return version.atResource();
	}
	
	public String getCurrentVersion()
	{
		return version.atInstalled();
	}
}
