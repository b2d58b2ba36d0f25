/*
 * Holds the user's chosen action (one of INSTALL, ROLLBACK or UNINSTALL) and the chosen directory.
 * The option is -1 and the directory null until a screen sets them.
 */
package Build390.Internal.installer.gui;

public class UserEntry {
	
  private int installOption =-1;
  private String directory =null;
  
  public static final int INSTALL=0;
  public static final int ROLLBACK=1;
  public static final int UNINSTALL=2;
  
  public int getUserInstallOption() { return installOption; }
  public String getUserDirectoryOption() { return directory; }
 
  public void setUserInstallOption(int install) { this.installOption=install; }
  public void setUserDirectoryOption(String dir) {this.directory=dir; }

}
