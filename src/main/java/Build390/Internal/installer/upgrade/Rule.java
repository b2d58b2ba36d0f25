package Build390.Internal.installer.upgrade;

import Build390.Internal.installer.general.InstallerException;

/**
 * A check used during install verification.
 * 
 * @see StripSpecialCharacters
 * @see UpgradesBlocker
 */
public interface Rule
{	
	/**
	 * Implementations in this package run themselves from their constructors.
	 */
	public void run() throws InstallerException;
	public boolean isSatisfied();
	public RuleInfo getRuleInfo();
}
