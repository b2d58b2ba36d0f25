/*
 * Searches the install directory tree on a background thread for files named build.ser and reports
 * progress through a ScanUpdateHandler. performScanning creates and starts the thread and returns
 * at once. The list and exception getters read that thread's state, so performScanning must be
 * called first, and their results are complete only after the handler has received scanEnd. The
 * inner filter walks the tree depth-first from Constants.INSTALL_PATH and collects canonical
 * paths.
 */
package Build390.Internal.installer.gui;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.GeneralError;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.ScanUpdateHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class BuildSavedFilesScanner
{
    
  
    private JDialog dialog = null;
    private JLabel label = null;
    private ScanUpdateHandler handler = null;
    
   
    private ScanThread scanThread;
    
   
    public BuildSavedFilesScanner(ScanUpdateHandler handler)
    {
        this.handler = handler;
    }
    
    
    
    public void performScanning()
    {
        scanThread = new ScanThread(handler);
        scanThread.start();  
    }
    
    
    public List getSavedBuildFileList()
    {
       // Returns the filter's own list, which the scan thread keeps adding to until the scan ends.
       return scanThread.getSavedBuildFileList();  
    }
    
    public InstallerException getExceptionEncountered()
    {
        return scanThread.getExceptionEncountered();
    }
    
    class ScanThread extends Thread
    {
        private InstallerException ex            =   null;     
        
        private SavedBuildFilesFilter    savedBuildFileFilter    = null;
        private ScanUpdateHandler handler = null;
        
        ScanThread(ScanUpdateHandler handler)
        {
            this.handler = handler;
            savedBuildFileFilter      =   new SavedBuildFilesFilter(handler);    
        }
        
        public void run()
        {      
            try
            {
                handler.scanStart(" ");
                savedBuildFileFilter.scan();
                Thread.sleep(5);
            }
            catch(InstallerException e)
            {
                // Kept for getExceptionEncountered, which returns null when the scan finishes
                // without an exception.
                ex = e;
               
            }
            catch(InterruptedException e)
            {   
            }
            finally
            {
                // The handler sees the end of the scan whether it succeeded or failed.
                handler.scanEnd(" ");
            }
        }
        
        List getSavedBuildFileList()
        {
            return savedBuildFileFilter.getFiles();
        }
        
        InstallerException getExceptionEncountered()
        {
            return ex;
        }
        
        
       class SavedBuildFilesFilter
    {
        private List            filelist             =   new ArrayList();
        private String          filename             =   null;
        private ScanUpdateHandler handler = null;

         
        SavedBuildFilesFilter(ScanUpdateHandler handler)
        {   
            this.handler = handler; 
            filename = Constants.INSTALL_PATH;
        }
        
        void scan() throws InstallerException
        {
            scan(new File(filename));
        }
        
        void scan(File f) throws InstallerException
        {
            try
            {
                handler.scanUpdate("scanning .. "+f.getCanonicalPath());
                if(f.isDirectory())
                {
                    // Progress values are fixed per entry, not running totals: 20 for a directory,
                    // 50 for a file, then 100 after each entry.
                    handler.scanProgressed(20);
                    String[] subfiles = f.list();
                    // list returns null when the directory cannot be read, which is treated here
                    // as having no entries.
                    int  count = (subfiles == null ? 0 : subfiles.length);
                    for(int index = 0; index < count; index ++)
                    {
                        scan(new File(f,subfiles[index]));                        
                    }
                }
                else
                {
                    if(f.isFile())
                    {
                        handler.scanProgressed(50);
                        // The name must match exactly, including case; matching paths are stored
                        // in canonical form.
                        if  (f.getName().equals("build.ser"))
                        {
                            filelist.add(f.getCanonicalPath()); 
                        }
                    }
                }
                handler.scanProgressed(100);
            }
            catch(IOException e)
            {
                // A failure to resolve a canonical path ends the whole recursion, because the
                // wrapped error passes up through every enclosing scan call.
                throw new GeneralError("An error occurred during scan of build.ser", e);
            }  
        }
        
        List getFiles()
        {
            
                return filelist;
            
        }   
    }
  }
 }
