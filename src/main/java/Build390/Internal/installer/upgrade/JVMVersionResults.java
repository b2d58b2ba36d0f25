package Build390.Internal.installer.upgrade;

public class JVMVersionResults {

    public static final int NO  = 0;
    public static final int YES = 1;
    public static final int ERR = 2;
    
    /**
     * Static and public, so it is shared by all instances.
     */
    public static int RC = -1;
    
    private JVMVersion installedJVMVersion;
    private JVMVersion suppliedJVMVersion;
    
    JVMVersionResults()
    {
    }
    
    public void setResults(JVMVersion i, JVMVersion s)
    {
        installedJVMVersion = i;
        suppliedJVMVersion = s;
    }
    
    public JVMVersion getInstalledJVMVersion()
    {
        return installedJVMVersion;
    }
    
    public JVMVersion getSuppliedJVMVersion()
    {
        return suppliedJVMVersion;
    }
    
    /**
     * A missing supplied version never upgrades, and a missing installed version always upgrades.
     */
    public boolean shouldJREBeUpgraded()
    {
        BuildNumber installed = installedJVMVersion.getBuildNumber();
        BuildNumber supplied = suppliedJVMVersion.getBuildNumber();
        
        /*
         * If the supplied version is null, there is no new supplied JRE to upgrade to.
         * If the installed version is null, the supplied JRE replaces it.
         */      
        if (supplied.getVersion() == null)
        {
            return false;
        }
        else if (installed.getVersion() == null)
        {
            return true;
        }
        
        /*
         * Upgrade if the supplied level is newer than the installed level.
         */
        if (installed.getVersion().compareTo(supplied.getVersion()) == 0)
        {
            return (supplied.getBuildDate() > installed.getBuildDate());
        }
        else if (installed.getVersion().compareTo(supplied.getVersion()) < 0)
        {
            return true;
        }
        
        
        return false;
    }

}
