/*
 * Decides whether the bundled JRE should be copied over the installed one. The constructor does
 * the whole check at once, and callers later read the flag and the results. When both jre
 * directories exist, each given java executable is run with -fullversion and its output is parsed
 * into a JVMVersion. JVMVersionResults then compares the two build numbers. Each step is reported
 * to both the StatusHandler and the LogEventProcessor.
 */
package Build390.Internal.installer.upgrade;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.logging.LogEventProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class JVMUpgradeDecider {
	
	/**
	 * Set only when both jre directories exist; in every other case it stays null.
	 */
	private JVMVersionResults results;
	private StatusHandler status;
	private LogEventProcessor lep;
	private boolean upgradeableFlag = false;
   
	public JVMUpgradeDecider(String installDir, String suppliedDir, StatusHandler status, LogEventProcessor lep) throws InstallerException
	{
	    this.status = status;
	    this.lep = lep;
	    
	    upgradeJVMCheck(installDir, suppliedDir);
	}
	
	public JVMVersionResults getJVMVersionResults()
	{
	    return results;
	}
   
	public boolean isUpgradeable()
	{
	    return upgradeableFlag;
	}
	
	/**
	 * Three cases. With no resource jre the result is false. A resource jre with no installed jre
	 * gives true. When both exist, the build-number comparison decides. The directory checks use
	 * RESOURCE_PATH and INSTALL_PATH, but the executables that are run come from the installDir
	 * and suppliedDir arguments.
	 */
	private void upgradeJVMCheck(String installDir, String suppliedDir) throws InstallerException
	{
		status.displayStatus("JRE Version checking:");
		
		upgradeableFlag = false;
		
		File f1 = new File(Constants.RESOURCE_PATH + "jre");
		if ( f1.exists() )
		{
			f1 = new File(Constants.INSTALL_PATH + "jre");
			if ( f1.exists() )
			{
				runJVMExecs(installDir, suppliedDir);
				status.displayStatus("JRE Version checking:", 
				        "Found the installed(current) :" + results.getInstalledJVMVersion().toString(), 5);
				lep.info("Found the installed :" + results.getInstalledJVMVersion().toString());
				status.displayStatus("JRE Version checking:", 
				        "Found the resource(upgrade)  :" + results.getSuppliedJVMVersion().toString(), 5);
				lep.info("Found the resource :" + results.getSuppliedJVMVersion().toString());
				if (results.shouldJREBeUpgraded())
				{
					status.displayStatus("JRE Version checking:", "Current JRE Level is downlevel. Updating... !", -1);
					lep.info("Current JRE Level is downlevel. Updating... !");
				}
				else
				{
					// Records "jre" in the shared Constants.ignoreDirectories when no upgrade is
					// needed.
					Constants.ignoreDirectories.add("jre");
					status.displayStatus("JRE Version checking:", "Current JRE Level is up-to-date. No updates necessary!", -1);
					lep.info("Current JRE Level is up-to-date. No updates necessary!");
				}
				
				upgradeableFlag = results.shouldJREBeUpgraded();
			}
			else
			{
			    status.displayStatus("JRE Version checking:", "NO current JRE Level is found. Copying a NEW JRE... !", -1);
			    lep.info("NO current JRE Level is found. Copying a NEW JRE... !");
			    upgradeableFlag = true;
			}
		}
		else
		{
			status.displayStatus("JRE Version checking:", "Resource JRE(Upgrade JRE) NOT found...", -1);
			lep.info("Resource JRE(Upgrade JRE) NOT found...");
		}
		// A final call with empty text and 5 replaces the last message.
		status.displayStatus("JRE Version checking:", "", 5);
	}
	
	/**
	 * The installed executable is parsed first, then the supplied one, matching the argument order
	 * of setResults.
	 */
	private void runJVMExecs(String installDir, String suppliedDir) throws InstallerException
	{
		results = new JVMVersionResults();
		JVMVersion v1 = new JVMVersion();
		runAndParse(installDir, v1);
		
		JVMVersion v2 = new JVMVersion();
		runAndParse(suppliedDir, v2);
		
		results.setResults(v1, v2);
	}
	
	/**
	 * A null executable leaves that JVMVersion unparsed with a null build version.
	 * shouldJREBeUpgraded then answers false when the supplied side is null, and true when only
	 * the installed side is null. Any exception, including a NumberFormatException from
	 * BuildNumber, is wrapped with the executable path.
	 */
	private void runAndParse(String javaExecutable, JVMVersion version) throws InstallerException
	{
		try
		{
		    if (javaExecutable != null)
			{	
			    version.setRawVersionString(execute(javaExecutable));	
			}			
		}
		catch(Exception e)
		{
			throw new InstallerException("An error occurred while figuring out the jvm version in\n" + javaExecutable + ".", e);
		}
	}
	
	/**
	 * Runs "<command> -fullversion" and returns what the process wrote to its error stream.
	 * Standard output is read but not used.
	 */
	private String execute(String command) throws Exception
	{
	    String results = "";
	    BufferedReader inReader = null;
	    BufferedReader errReader = null;
	    
        String[] cmd = {command, "-fullversion"};
        Process jvp = null;
        
        jvp = Runtime.getRuntime().exec(cmd);
        
        // Get the output from the command Run.
        errReader = new BufferedReader(new InputStreamReader(jvp.getErrorStream()));
        // The constructor starts the thread at once, so both pipes are drained together. waitFor
        // is called only after the draining, which keeps the child from blocking on a full pipe
        // buffer.
        asynchReader errThread = new asynchReader(errReader);
        inReader = new BufferedReader(new InputStreamReader(jvp.getInputStream()));
        asynchReader inThread = new asynchReader(inReader);
        
        // Wait for the threads to complete.
        errThread.join();
        inThread.join();
           

        inReader.close();
        errReader.close();
        inReader = null;
        errReader = null;

        if (results == null) results = new String();

        jvp.waitFor();
        jvp = null;

        // A read error surfaces only after the process has ended, and the partial text read so far
        // goes into the message.
        if (errThread.getEncounteredException() != null)
            throw new InstallerException("RunCommand, Error occurred : " + Constants.NEWLINE + "errReader getRead: " + errThread.getRead(), errThread.getEncounteredException());
        
        if (inThread.getEncounteredException() != null)
            throw new InstallerException("RunCommand, Error occurred   : " + Constants.NEWLINE + "inReader  getRead: " + inThread.getRead(), inThread.getEncounteredException());
        
        // The version text is taken from the error stream output
        if (errThread.getRead() != null)
        {
            // When the error stream was empty the result stays "", which parses as No JRE.
            results = errThread.getRead();
   		}		

        
        return results;
	}

    /**
	 * Reads a stream fully on a separate thread.
	 */

    private class asynchReader extends Thread
    {
        private BufferedReader source = null;
        private String returnString = null;
        private IOException runProblem = null;
        private asynchReader(BufferedReader reader)
        {
            source = reader;
            start();
        }

        /**
         * returnString stays null when the first read hits end of stream. Otherwise each chunk of
         * up to 1024 chars is appended.
         */
        public void run ()
        {
            try
            {
                // Read in what was previously displayed.
                char[] curBuf = new char[1024];
                int cnt = 0;
                cnt = source.read(curBuf);
                if (cnt >= 0)
                {
                    // Save what was read before into the return value.
                    returnString = new String(curBuf, 0, cnt);
                    // Read in what was displayed after the command was run
                    // and append it to the return value.
                    while ((cnt = source.read(curBuf)) >= 0)
                    {
                        returnString += new String(curBuf, 0, cnt);
                    }
                }
            }
            catch (IOException ioException)
            {
                // run cannot throw a checked exception, so the error is stored here. execute
                // checks it after join.
                runProblem = ioException;
            }
        }
        public IOException getEncounteredException()
        {
            return runProblem;
        }

        public String getRead()
        {
            return returnString;
        }
    }

}
