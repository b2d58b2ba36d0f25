/*
 * Gives the Windows client its special install, uninstall and rollback hooks, all of which only
 * log. Each writes an entry trace, one info line and an exit trace through the log processor, and
 * none of them touches files or the status handler.
 */
package Build390.Internal.installer.platform.windows;

import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.logging.LogEventProcessor;
import Build390.Internal.installer.platform.SpecialOperationsHandler;

/**
 * SpecialOperationsHandler for Windows Client.
 * 
 */
public class WindowsClient implements SpecialOperationsHandler
{
        //Variable used to store class name for tracing purposes
	private static final String CLASSNAME = "WindowsClient:"; 
        private StatusHandler status = null;
        private LogEventProcessor lep = null;
        
        public WindowsClient(StatusHandler status,LogEventProcessor lep){
            this.lep = lep;
            this.status = status;
            // Besides its exit trace, this constructor logs an info line. Both calls dereference
            // lep, so a null log processor fails during construction.
            lep.info("Initialized the status,lep handler");
            lep.exit(CLASSNAME+"Constructor");
        }
        
        /* (non-Javadoc)
         * @see Build390.Internal.installer.platform.SpecialOperationsHandler#install()
         */
        public void install() {
            // Entry and exit keys are CLASSNAME plus the method name, so this pair reads
            // "WindowsClient:install" and the later ones use uninstall and rollback.
            lep.entry(CLASSNAME+"install");
            lep.info("** Special Operations -> Install for Windows Client");            
            lep.exit(CLASSNAME+"install");
        }

        /* (non-Javadoc)
         * @see Build390.Internal.installer.platform.SpecialOperationsHandler#uninstall()
         */
        public void uninstall() {
            lep.entry(CLASSNAME+"uninstall");
            lep.info("** Special Operations -> UnInstall for Windows Client");
            lep.exit(CLASSNAME+"uninstall");            
        }

        /* (non-Javadoc)
         * @see Build390.Internal.installer.platform.SpecialOperationsHandler#rollback()
         */
        public void rollback() {
            lep.entry(CLASSNAME+"rollback");
            lep.info("** Special Operations -> Rollback for Windows Client");
            lep.exit(CLASSNAME+"rollback");            
        }

}
