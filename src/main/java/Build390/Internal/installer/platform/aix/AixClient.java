/*
 * Gives the AIX client its special install, uninstall and rollback hooks. None of them changes
 * files or state. Each one writes an entry trace, one info line naming the operation and an exit
 * trace through the log processor passed to the constructor.
 */
package Build390.Internal.installer.platform.aix;

import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.logging.LogEventProcessor;
import Build390.Internal.installer.platform.SpecialOperationsHandler;

/**
 * This class uses the platform, and instantiates special structures
 *
 * 
 */
public class AixClient implements SpecialOperationsHandler
{

	private LogEventProcessor lep = null;
	private StatusHandler status = null;
	//Variable used to store class name for tracing purposes
	private static final String CLASSNAME = "AixClient:";
	
	public AixClient(StatusHandler status,LogEventProcessor lep){
		this.status = status;
		this.lep = lep;
		// The constructor stores both handlers and records only an exit trace. Because it calls
		// lep right away, a null log processor throws a NullPointerException here, not later in a
		// hook.
		lep.exit(CLASSNAME + "Constructor");
	}
	/* (non-Javadoc)
	 * @see Build390.Internal.installer.platform.SpecialOperationsHandler#install()
	 */
	public void install() {
		// Trace keys are CLASSNAME followed by the method name, so this entry reads
		// "AixClient:install".
		lep.entry(CLASSNAME + "install");
		lep.info("** Special Operations -> Install for Aix Client");
		lep.exit(CLASSNAME + "install");
	}

	/* (non-Javadoc)
	 * @see Build390.Internal.installer.platform.SpecialOperationsHandler#uninstall()
	 */
	public void uninstall() {
		lep.entry(CLASSNAME + "uninstall");
		lep.info("** Special Operations -> UnInstall for Aix Client");
		lep.exit(CLASSNAME + "uninstall");

	}

	/* (non-Javadoc)
	 * @see Build390.Internal.installer.platform.SpecialOperationsHandler#rollback()
	 */
	public void rollback() {
		lep.entry(CLASSNAME + "rollback");
		lep.info("** Special Operations -> Rollback for Aix Client");
		lep.exit(CLASSNAME + "rollback");
	}

}
