/*
 * Gets the Build390 client version string from two jars: the resource jar under RESOURCE_PATH and
 * the installed jar under INSTALL_PATH. For each jar, the MBConstants class bytes are copied out
 * and given to a new JarClassLoader, which defines the class and reads its version. reset loads in
 * a fixed order, resource first. A missing resource version throws, while a missing installed
 * version becomes the NO_CURRENT_VERSION marker. The cleaned methods turn the raw strings into
 * zero-padded digit strings through StripSpecialCharacters.
 */
package Build390.Internal.installer.upgrade;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.GeneralError;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.InstallerIOError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClientVersion
{
	private String	 installed 	= null;
	private String	 resource 		= null;
	private boolean  isLoaded		= false;
	private static final String NO_CURRENT_VERSION = "NO Current(Installed Version) ,";
	

	public ClientVersion() throws InstallerException
	{
		reset();
	}
	
	/**
	 * isLoaded is cleared first so that load defines the classes. It is set again only after both
	 * loads succeed, so it stays false if either load throws.
	 */
	protected void reset() throws InstallerException
	{
		isLoaded = false;
		installed = null;
		resource = null;
		
		/* 
		 * The resource version is loaded first so that invalid or unloadable
		 * new bits are detected up front and the user gets a descriptive message.
		 * The default tmp paths are used.
		 */
		String name = Constants.RESOURCE_PATH + "Build390.jar";
		resource = load(name, Constants.BUILD390_TMP_PATCH_JAR_FILE_PATH);
		resourceVersionPostVerify(name);
		
		name = Constants.INSTALL_PATH + "Build390.jar";
		installed = load(name, Constants.BUILD390_TMP_INSTALLED_JAR_FILE_PATH);
		installedVersionPostVerify();

		isLoaded = true;
	}
	
	private boolean isJarFileExists(String url)
	{
		File version = new File(url);
		return (version.exists());
	}
	
	/**
	 * Returns null when the jar file does not exist. Any failure reading or defining the class is
	 * wrapped in a GeneralError that names the jar path. A fresh loader is used on each call
	 * because one ClassLoader cannot define the same class name twice.
	 */
	private String load(String url, String tmpURLStr) throws InstallerException
	{		
		JarClassLoader loader = null;
		
		String version = null;
		try
		{
			if (isJarFileExists(url))
			{
				byte[] b = versionClassAsByteArray(url, tmpURLStr);
				// Once reset has finished, isLoaded is true, so a further call would read the
				// bytes but return null.
				if (!isLoaded)
				{
					loader = new JarClassLoader(b);
					version = loader.getBuild390Version();
					loader = null;
				}
			}
		}
		catch (Exception e)
		{
			throw new GeneralError("An Error occurred when trying to load the current Version Jar File URL = " + url, e);
		}
	
		return version;
	}

	private void installedVersionPostVerify()
	{
		if (installed == null )		
		{
			/*
			 * If there is no currently installed version Build390.jar we default the
			 * return value to NO Current and the reason why.
			 */
			installed = NO_CURRENT_VERSION;
		}
	}
	
	private void resourceVersionPostVerify(String jarURLStr) throws InstallerException
	{
		if (resource == null)		
		{
			throw new GeneralError("Unable to find the resource client GA/Fixpack/Patch version." + Constants.NEWLINE +
					"Invalid Build390.jar exists in " +
					jarURLStr + Constants.NEWLINE +
					"Please click Browse and select a valid resource  directory" + Constants.NEWLINE +
					"If a VALID resource directory was selected, the downloaded archive is corrupt." + Constants.NEWLINE +					
					"Please download a VALID client package from " + Constants.NEWLINE +
					"Build390 Website ==> http://downloads.example/build390/download.html");
		}
	}
	
	/**
	 * The older class path is tried first, then the newer package path. tmpFileURLStr appears only
	 * in the error text.
	 */
	private byte[] versionClassAsByteArray(String urlStr, String tmpFileURLStr) throws InstallerIOError
	{
		JarFile jar = null;
		try
		{
			jar = new JarFile(new File(urlStr));
			JarEntry entry = jar.getJarEntry("Build390/MBConstants.class");
			if (entry == null)
			{
				entry = jar.getJarEntry("com/ibm/sdwb/build390/MBConstants.class");
			}
			
			InputStream in = null;
			
			try
			{		       
		        in = jar.getInputStream(entry);
		        byte[] buffer = new byte[1024];
		        int bytesRead = 0;
		        ByteArrayOutputStream out = new ByteArrayOutputStream();
		        while ((bytesRead = in.read(buffer)) != -1)
		        {
		            out.write(buffer, 0, bytesRead);
		        }
		        in.close();
		        out.close();
		        return out.toByteArray();
			}
	        finally
	        {
	        	// Runs even after the return, so both the jar and the stream are closed. Errors
	        	// while closing are printed rather than thrown, so the bytes are still returned.
	        	try
	        	{
		            jar.close();
		            if (in != null) in.close();
	        	}
	        	catch (Exception e) 
	        	{
					e.printStackTrace();
				}	                        	
	        }		        
		}
		catch (IOException e)
		{
			throw new InstallerIOError("An Error occurred when creating a temporary Jar File at " +
					tmpFileURLStr +
					" from " +
					urlStr, e);
		}
	}	
	
	protected String atInstalled()
	{
		return installed;
	}

	protected String atResource()
	{
		return resource;
	}

	/**
	 * Example: "5.1.2" loses its dots to become "512", then is padded on the right to "512000".
	 * The NO_CURRENT_VERSION marker loses all its letters and becomes "000000".
	 */
	protected String cleanedInstalledVersion() throws InstallerException
	{
		StripSpecialCharacters stripper = new StripSpecialCharacters(atInstalled());		
		return(stripper.getRuleInfo().getOutput());
	}

	protected String cleanedResourceVersion() throws InstallerException
	{
		StripSpecialCharacters stripper = new StripSpecialCharacters(atResource());		
		return(stripper.getRuleInfo().getOutput());
	}
	
	public String toString()
	{
		StringBuffer msg = new StringBuffer();
		msg.append("** Installed Version =");
		msg.append(atInstalled());
		msg.append("** Resource  Version =");
		msg.append(atResource());
		msg.append("  **");
		msg.append(Constants.NEWLINE);
		return msg.toString();
	}	
}
