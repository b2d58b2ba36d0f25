package Build390.Internal.installer.upgrade;

import Build390.Internal.installer.general.InstallerCompatibilityError;
import Build390.Internal.installer.general.InstallerException;

/**
 * Evaluates if client versions are compatible.
 * <p>
 * The installed version can only be upgraded by a resource version
 * that starts with the same digit.
 * 
 */
public class UpgradesBlocker implements Rule
{
	
	private String input;
	private String output;
	private String checkInput;
	
	public UpgradesBlocker(String installed, String resource) throws InstallerException
	{
		this.input = installed;
		this.checkInput = resource;
	
		run();
	}
	
	/**
	 * Main entry point to execute rule.
	 * 
	 * @throws InstallerException
	 */
	
	public void run() throws InstallerException
	{
		// Only the first characters are compared, so both inputs must start with a digit or
		// parseInt throws.
		if (isSatisfied())
		{
			output = "valid";
		}
		else
		{
			output = null;
			throw new InstallerCompatibilityError("The version of " + 
					"Build390" +
					" that is currently installed is " + 
					input + ".\n"+ 
					"The installer can upgrade versions that start with '"+
					Integer.parseInt(checkInput.substring(0, 1))+ 
					"'." + 
					"\nAborting install process.!");
		}
	}

	public boolean isSatisfied()
	{
		return(Integer.parseInt(input.substring(0,1)) == Integer.parseInt(checkInput.substring(0,1)));
	}

	public RuleInfo getRuleInfo()
	{
		return new RuleInfo(input, output);
	}

}
