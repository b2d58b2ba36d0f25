/*
 * Parses the installer command line into one shared map and answers questions about it. getOptions
 * creates the single instance on its first call and feeds later argument arrays into the same map,
 * so a later value for a key replaces an earlier one. Each argument is one of two forms. A dash
 * flag such as -install is stored under its upper-cased name with a placeholder value. A
 * keyword=value pair must use one of the allowed keywords. The is* methods test whether a flag is
 * present, and the getters turn stored values into platform and type codes or into paths that end
 * with a separator.
 */
package Build390.Internal.installer.general;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public class Options 
{
    /**
     * Flag names as stored once the leading dash is stripped and the name is upper-cased; only
     * their presence in the map matters.
     */
    public static final String    INSTALL_KEY     =   "INSTALL";
    public static final String    UNINSTALL_KEY   =   "UNINSTALL";
    public static final String    ROLLBACK_KEY    =   "ROLLBACK";
    
    
    private static final String    HELP_KEY        =   "HELP";
    private static final String    INFO_KEY        =   "INFO";
    private static final String    DEBUG_KEY       =   "DEBUG";
    private static final String    REPLACE_KEY     =   "REPLACE";
 
    
    /**
     * Keywords accepted in keyword=value form; the constructor registers these, together with
     * REPLACE, in allowableKeys.
     */
    public static final String    INSTALLPATH_KEY =   "INSTALLPATH";
    public static final String    USEREXITPATH_KEY =   "USEREXITPATH";
    public static final String    PLATFORM_KEY    =   "PLATFORM";
    public static final String    TYPE_KEY        =   "TYPE";
  
    /**
     * Keywords allowed before '='. The constructor fills this list, so it is empty until the first
     * getOptions call.
     */
    private static ArrayList allowableKeys = new ArrayList();
    
    private String[] args = null;
    
    /**
     * Codes returned by getPlatform, which gives -1 when the platform is missing or unrecognised.
     */
    public static final int AIX = 0;
    public static final int WINDOWS = 1;
    public static final int USS = 2;
    public static final int AIXODE = 3;     // AIX ODE-Based Build/390 product
    public static final int USSODE  = 4;     // USS ODE-Based Build/390 product
    public static final int LINUX = 5;
    
    /**
     * Codes returned by getType, which likewise gives -1 for a missing or unknown type.
     */
    public static final int CLIENT  = 0;
    public static final int SERVER  = 1;

    /**
     * Maps each upper-cased flag or keyword to its value: the value text for keyword=value, or a
     * bare Object for a dash flag.
     */
    private HashMap  commandArgsHashMap;
   
    
    private static Options options;
    
    
    private Options(String[] args)
    {
        allowableKeys.add(REPLACE_KEY);
        allowableKeys.add(INSTALLPATH_KEY);
        allowableKeys.add(USEREXITPATH_KEY);
        allowableKeys.add(PLATFORM_KEY);
        allowableKeys.add(TYPE_KEY);
        
        commandArgsHashMap = new HashMap();
        // allowableKeys must be filled before setArguments, because parsing checks each keyword
        // against it.
        setArguments(args);
    }
    
    private void setArguments(String[] args)
    {
        this.args = args;
      
        // args must not be null here. An argument that fails to parse throws, leaving the entries
        // from earlier arguments already in the map.
        for(int i = 0; i< this.args.length; i++)
        {
            String[] buffer = getCleanedUPKey((this.args[i]).trim());
            if(buffer[0] != null)
                if(buffer[1] != null)
                    commandArgsHashMap.put((buffer[0]).toUpperCase(), buffer[1]);
                else
                    commandArgsHashMap.put((buffer[0]).toUpperCase(), new Object());
        }  
    }
    
    
    /**
     * Returns the single shared instance, creating it on first use or
     * adding the given arguments to it afterwards.
     */
    
    public static Options getOptions(String[] args)
    {
        // The first call needs a non-null array, since the constructor parses it directly; later
        // calls may pass null just to fetch the instance.
        if(options == null)
            options = new Options(args);
        else
        {
            if(args != null)
                options.setArguments(args);
        }
        return options;
    }
   
    private String[] getCleanedUPKey(String arg)
    {
          String[] buffer = new String[2];
        
        // '-install' yields key 'install' with no value, and setArguments upper-cases the key
        // afterwards. Dash flags are not checked against allowableKeys.
        if(arg.startsWith("-"))
        {
            buffer[0] = arg.substring(1);
        }
        /* Check for Keywords: <keyName>=<value> */
        
        else if( arg.indexOf("=") > 0)
        {
            // 'indexOf > 0' rejects a leading '='. StringTokenizer collapses repeated '=', so
            // 'PLATFORM=AIX' and 'PLATFORM==AIX' both give two tokens, while 'PLATFORM=' and
            // 'A=B=C' fail the count check below.
            StringTokenizer st = new StringTokenizer(arg,"=");
            // The keyword is upper-cased so that 'platform=aix' matches; the value keeps its case.
            String buff = st.nextToken().toUpperCase();
            
           
            String buff1 = null;
            
            if(st.countTokens() == 1)
            {
                buff1 = st.nextToken();
            
                if( allowableKeys.contains(buff))
                {
                    buffer[0] = buff;   
                    buffer[1] = buff1;  
                }
                else
                    throw new RuntimeException("ERROR - INVALID KEYWORD==>"+buff+Constants.NEWLINE+"Please enter a valid <keyword>=<value>");
                
            }
            else
                throw new RuntimeException("ERROR - INVALID KEYWORD FORMAT==>"+buff+Constants.NEWLINE+"Please enter the keywords in the following format <keyword>=<value>"); 
        }
        else
            throw new RuntimeException("ERROR - KEYWORD NOT FOUND! ==>"+arg+Constants.NEWLINE+"Please enter a valid <keyword>=<value>");
        
        return buffer;       
    }
    
    
    public boolean isInstall()
    {
        return commandArgsHashMap.containsKey(INSTALL_KEY);
    }
    
    public boolean isUnInstall()
    {
        return commandArgsHashMap.containsKey(UNINSTALL_KEY);
    }
    
    public boolean isRollback()
    {
        return commandArgsHashMap.containsKey(ROLLBACK_KEY);
    }
    
    public boolean isHelp()
    {  
        return commandArgsHashMap.containsKey(HELP_KEY);   
    }
    
    
    public boolean isInfo()
    {
        return commandArgsHashMap.containsKey(INFO_KEY);
    }
    
    public boolean isNoArguments()
    {
        return commandArgsHashMap.isEmpty();
    }
    
    public boolean getDetailDebug()
    {
        return commandArgsHashMap.containsKey(DEBUG_KEY);
    }
    
   
    public int getPlatform()
    {
       int i = -1;
       // The value is compared without regard to case: 'platform=ussode' gives USSODE (4), while
       // 'platform=zos' leaves -1.
       if( commandArgsHashMap.containsKey(PLATFORM_KEY) )
        {
            String s= (((String)commandArgsHashMap.get(PLATFORM_KEY)).toUpperCase());
            if(s.equals("AIX"))
                i = AIX;
            else if( s.equals("AIXODE"))
                i = AIXODE;
            else if (s.equals("WINDOWS"))
                i = WINDOWS;
            else if (s.equals("USS"))
                i = USS;
            else if (s.equals("USSODE"))
                i = USSODE;
            else if (s.equals("LINUX"))
                i = LINUX; 
        }
        return i;
    }
    
    public int getType()
    {
       int i = -1;
       if( commandArgsHashMap.containsKey(TYPE_KEY) )
        {
            String s = (((String)commandArgsHashMap.get(TYPE_KEY)).toUpperCase());
            if(s.equals("CLIENT"))
                i = CLIENT;
            else if( s.equals("SERVER"))
                i = SERVER;
            
        }
        return i;
    }
    
    public String  getInstallPath()
    {   
        String s = null;
        if(commandArgsHashMap.containsKey(INSTALLPATH_KEY))
        {
            s = ((String)commandArgsHashMap.get(INSTALLPATH_KEY)); 
           
            // Adds one trailing separator, so '/opt/b390' becomes '/opt/b390/' and '/opt/b390/' is
            // returned unchanged; the result is null when the keyword was not given.
            if(s.endsWith(File.separator))
                return s;
            else
                return (s+File.separator);
        }
        else
            return s;
    }
    
    public String getUserExitPath()
    {
        String s = null;
        if(commandArgsHashMap.containsKey(USEREXITPATH_KEY))
        {
            s = (String)commandArgsHashMap.get(USEREXITPATH_KEY);
            if(s.endsWith(File.separator))
                return s;
            else
                return (s+File.separator);
        }
        else
            return s;
    }
    
    public String getReplace()
    {
        String s = null;
        if(commandArgsHashMap.containsKey(REPLACE_KEY))
        {
            // The value is upper-cased, so 'replace=yes' returns 'YES'; the result is null when
            // the keyword is absent.
            s = ((String)commandArgsHashMap.get(REPLACE_KEY)).toUpperCase();    
        }
        return s;     
    }
    
    /**
     * Returns false at the first key that is a known action flag or an allowed keyword. An empty
     * map, a lone -debug or an unknown flag like -foo all return true.
     */
    public boolean isInValidOption()
    {
        boolean flag = true;
        
        Set keys = commandArgsHashMap.keySet();
        String s = null;
        Iterator iterator = keys.iterator();
        while(iterator.hasNext())
        {
            s = ((String)iterator.next()).trim();
            if( s.equals(INSTALL_KEY))
            {
                flag = false;
                break;
            }
            else if (s.equals(UNINSTALL_KEY))
            {
                flag = false;
                break;
            }
            else if (s.equals(ROLLBACK_KEY))
            {
                flag = false;
                break;
            }
            else if (s.equals(HELP_KEY))
            {
                flag = false;
                break;
            }
            else if (s.equals(INFO_KEY))
            {
                flag = false;
                break;
            }
            else if (allowableKeys.contains(s))
            {
                flag = false;
                break;
            }
        }
        return flag; 
    }
     
}
