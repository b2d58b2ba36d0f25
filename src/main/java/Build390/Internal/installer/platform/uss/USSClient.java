/*
 * Gives the USS client its special operations handler. Install, uninstall and rollback each log an
 * entry trace, one info message and an exit trace, and do nothing else.
 */
package Build390.Internal.installer.platform.uss;

import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.logging.LogEventProcessor;
import Build390.Internal.installer.platform.SpecialOperationsHandler;

/**
 * 
 *Special operations class for USS Client.
 * 
 */
public class USSClient implements SpecialOperationsHandler{

        private StatusHandler status = null;
        private LogEventProcessor lep = null;
       //Variable used to store class name for tracing purposes
        private static final String CLASSNAME = "USSClient:"; 
       
        public USSClient(StatusHandler status, LogEventProcessor lep){
            this.status = status;
            this.lep = lep;
            // Only an exit trace is written here. lep is dereferenced immediately, so it must not
            // be null.
            lep.exit(CLASSNAME+"Constructor");
        }
       
       

    public void install() {
        // Trace keys are CLASSNAME followed by the method name, for example "USSClient:install".
        lep.entry(CLASSNAME+"install");         
        lep.info("** Special Operations -> Install for USSClient");
        lep.exit(CLASSNAME+"install");
    }

    public void uninstall() {
        lep.entry(CLASSNAME+"uninstall");
        lep.info("** Special Operations -> Uninstall for USSClient");
        lep.exit(CLASSNAME+"uninstall");
    }

    public void rollback() {
        lep.entry(CLASSNAME+"rollback");
        lep.info("** Special Operations -> Rollback for USSClient");        
        lep.exit(CLASSNAME+"rollback");
    }

}
