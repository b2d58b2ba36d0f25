/*
 * Starts the installer. It sets the English locale, stores the command-line options, opens a
 * timestamped log file, builds the SetupFrame, centers and shows it, and then opens a splash
 * window over it. An InstallerException raised during setup is printed to standard output together
 * with its user message.
 */
package Build390.Internal.installer.gui;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.FileManager;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.Options;
import Build390.Internal.installer.general.Utilities;
import Build390.Internal.installer.logging.LogEventFileListener;
import Build390.Internal.installer.logging.LogEventProcessor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Locale;

public class SetupGUI {
	
	  static private LogEventProcessor lep = null;

	  public SetupGUI(String args[]) throws InstallerException {
	        
		  Locale.setDefault(Locale.ENGLISH);
		  Options.getOptions(args);  //store arguments
		  //set the log processor
		  lep = new LogEventProcessor();
		  // Each run writes a new file named INSTALLER_LOG_FILE_PATH followed by the timestamp and
		  // ".log".
		  String logFile=Constants.INSTALLER_LOG_FILE_PATH +
	      Utilities.getTimeStamp()+".log";
		  lep.addEventListener(new LogEventFileListener(logFile));
	      lep.info("----Starting Build/390 Installer UnInstaller----");
	      
	       
		  FileManager.getManager().setLogProcessor(lep);
		  
	      SetupFrame sf = new SetupFrame(lep);
	      
	     
	      
	  	  sf.setTitle("Build/390");
	  	  sf.pack();
	  	// Center the window
	      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	      // The cast applies before the division, so a 1920x1080 screen with a 600x400 content
	      // pane gives x = 960 - 300 = 660 and y = 540 - 200 = 340.
	      int x = (int) dim.getWidth() / 2 - sf.getContentPane().getPreferredSize().width / 2;
	      int y = (int) dim.getHeight() / 2 - sf.getContentPane().getPreferredSize().height / 2;
	      sf.setLocation(x, y);
	      SetupFrame.setDefaultLookAndFeelDecorated(true);
	      sf.setVisible(true);
	      new Build390SplashWindow(sf, 3000);
	      
		  
	  }
	  
	  public static void main (String args[]) {
		  try {
			  new SetupGUI(args);
		  
		  }
		  catch(InstallerException i) {
			  //Trouble
			  System.out.println("UserMessage="+i.getUserMessage());
			  System.out.println(i);
		  }
			  
	  }
	  
}
