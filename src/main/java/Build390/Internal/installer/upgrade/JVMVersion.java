package Build390.Internal.installer.upgrade;

import Build390.Internal.installer.general.GeneralError;
import Build390.Internal.installer.general.InstallerException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

class JVMVersion {

	     
    private String JREVersion = null;     
    private String rawVersionString = null;
    private BuildNumber	buildNumber = new BuildNumber();
    private static final String NO_JRE = "No JRE";
    
	JVMVersion()
	{
		super();
	}
	
	BuildNumber getBuildNumber() 
	{
		return buildNumber;
	}

	String getJREVersion() 
	{
		return JREVersion;
	}

	String getRawVersionString() 
	{
		return rawVersionString;
	}

	void setBuildNumber(BuildNumber number) 
	{
		buildNumber = number;
	}

	void setRawVersionString(String string) throws InstallerException 
	{
		rawVersionString = string;
		parse();
	}

	private void parse() throws InstallerException
	{
	    /*
	     * If the JRE exists, we need to parse to get the version and 
	     * then the build numbers/date.
	     */
		try
		{
			// Only the first line of the output is parsed.
			BufferedReader bufferedStdOutStreamReader = new BufferedReader(new InputStreamReader( new ByteArrayInputStream(getRawVersionString().getBytes()), "8859_1"));
			String line = bufferedStdOutStreamReader.readLine();
			bufferedStdOutStreamReader.close();
			// Output with no line, or a line with no 'J', holds no JRE version: it stays No JRE.
			if (line == null || line.indexOf("J") < 0) return;
			// Drops the last character and everything before the first 'J'.
			line = line.substring(line.indexOf("J"), line.length()-1);
	        StringTokenizer st = new StringTokenizer(line);
			String previousToken = new String();
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();
				/*
				 * This determines if line is a version (i.e. 1.x.x)
				 */
				if ( (previousToken.toUpperCase().equals("J2RE") || previousToken.toUpperCase().equals("JRE")) && Character.isDigit(token.charAt(0)) )
				{	
			    	this.JREVersion = token.trim();
			    }
			    /*
			     * Find the build number and date
			     */
			    if (token.indexOf("-") > 2 && previousToken.trim().toUpperCase().equals("BUILD"))		    		    	
			    {
			    	// Parsing stops at the first build token, so later tokens are ignored.
			    	buildNumber.setRawString(JREVersion,  token.substring(token.indexOf("-")));
			    	break;
			    }
			    previousToken = token;
				}
		}
		catch (IOException e)
		{
			throw new GeneralError("An error occurred when trying to parse:\n" + getRawVersionString() , e);
		}
	}
	
	public String toString()
	{
		/*
		 * If there is no JRE then return 'No JRE' string or Version - Build
		 */			
		StringBuffer retVal = new StringBuffer();
		if (getJREVersion() != null)
		{
			retVal.append("JRE ");
			retVal.append("Version");
			retVal.append(" -> ");
			retVal.append(getJREVersion());
			/*
			 * Append the build info to the version info
			 */
			retVal.append(" Build");
			retVal.append(" Number -> ");
			retVal.append(getBuildNumber().toString());    				
		}
		else
		{
			retVal.append(JVMVersion.NO_JRE);
		}
		
		return retVal.toString();
	}
}
