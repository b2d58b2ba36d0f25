package Build390.Internal.installer.upgrade;

import Build390.Internal.installer.general.InstallerException;

import java.util.Arrays;

public class StripSpecialCharacters implements Rule
{
	private String input;
	private String output;
	private String stripregex = "\\W";
	
	
	public StripSpecialCharacters(String value)throws InstallerException
	{
		this.input = value;

		run();
	}
	
	/**
	 * Main entry point to execute rule.
	 * 
	 * @throws InstallerException
	 */
	public void run() throws InstallerException
	{
		// Removes non-word characters and then letters, leaving digits and underscores.
		output = input.replaceAll(stripregex,"");
		/**
		 * Strip out String characters in the version now ONLY number(s) 
		 */
		output = output.replaceAll("[a-zA-Z]","");
		/**
		 * Pad the output on the right with zeros to at least a six digit number
		 */
		char zeroFill[]= new char[Math.max(6, output.length())];
        Arrays.fill(zeroFill, '0');
		
 		System.arraycopy(output.toCharArray(),0, zeroFill, 0, output.toCharArray().length);
 		// Example: "5.1.2" becomes "512" and then "512000".
 		output = new String(zeroFill); 

	}

	public boolean isSatisfied()
	{
		// Satisfied when no non-word character is left in the output.
		return !output.matches(".*" + stripregex + ".*");
	}

	public RuleInfo getRuleInfo()
	{
		RuleInfo info = new RuleInfo(input, output);
		info.setRegex(stripregex);		
		
		return info;
	}
}
