/*
 * Gives the AIX RMI server its special operations handler. Each of the three hooks only logs: an
 * entry trace, one info message and an exit trace, all through the stored log processor.
 */
package Build390.Internal.installer.platform.aix;

import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.logging.LogEventProcessor;
import Build390.Internal.installer.platform.SpecialOperationsHandler;

/**
 * 
 *Special operations class for AIX RMI server.
 * 
 */
public class AixRMIServer implements SpecialOperationsHandler{

        private StatusHandler status = null;
        private LogEventProcessor lep = null;
       //Variable used to store class name for tracing purposes
        private static final String CLASSNAME = "AixRMIServer:"; 
       
        public AixRMIServer(StatusHandler status, LogEventProcessor lep){
            this.status = status;
            this.lep = lep;
            // The constructor records only an exit trace. Passing a null lep throws at once,
            // before any hook can be called.
            lep.exit(CLASSNAME+"Constructor");
        }
       
       

    public void install() {
        // Trace keys are CLASSNAME plus the method name, so this one reads "AixRMIServer:install".
        lep.entry(CLASSNAME+"install");         
        lep.info("** Special Operations -> Install for AixRMIServer");
        lep.exit(CLASSNAME+"install");
    }

    public void uninstall() {
        lep.entry(CLASSNAME+"uninstall");
        lep.info("** Special Operations -> UnInstall for AixODERMIServer Client");
        lep.exit(CLASSNAME+"uninstall");
    }

    public void rollback() {
        lep.entry(CLASSNAME+"rollback");
        lep.info("** Special Operations -> Rollback for AixODERMIServer Client");        
        lep.exit(CLASSNAME+"rollback");
    }

}
