/*
 * Wizard card where the user picks install, rollback or uninstall, and Next then carries out that
 * choice. The constructor labels the three radio buttons with the patch or current version from
 * getClientUpgradeDecider(), and disables each one whose source on disk is missing: the resource
 * path for install, the previous-version directory for rollback and the installed jar for
 * uninstall. RadioListener stores the choice in the frame's UserEntry and enables Next, and next()
 * switches on that stored value. Install either asks before overlaying an up-to-date system or
 * first scans for saved build files in a modal progress dialog driven by the ScanUpdateHandler
 * callbacks, and opens InstallingPanel only if none are found; rollback and uninstall open their
 * own cards.
 */
package Build390.Internal.installer.gui;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.GeneralError;
import Build390.Internal.installer.general.GuiConstants;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.ScanUpdateHandler;
import Build390.Internal.installer.logging.LogEventProcessor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Card in the installation wizard used to select whether
 * installing, rolling back or unInstalling.
*/
public class OptionsPanel extends BasicPanel implements ScanUpdateHandler {
    private JLabel          titleLabel;
    private JTextArea       statusInfoTextArea;
    private JTextArea       userInfoTextArea;

    // Begin Build Scanner related
    private JDialog         dialog=null;
    /**
     * Created up front because createProgressPanel adds it to each new dialog and scanUpdate
     * writes to it during the scan.
     */
    private JLabel          progressLabel= new JLabel("");
    /**
     * Rebuilt by createProgressPanel for each scan; it stays null until the first scan, and
     * scanProgressed writes to it.
     */
    private JProgressBar    scanProgressBar =null;
    // End Build Scanner related
    private boolean isInstall=false;

    /**
     * Each button stays disabled when its on-disk source is missing, so only available actions can
     * be picked.
     */
    private JRadioButton installRadioButton;
    private JRadioButton uninstallRadioButton;
    private JRadioButton rollbackRadioButton;

    // constants
    private static final String statusInfoText              = "Click Cancel to quit Setup.  Click NEXT to continue with Setup.";
    private static final String userInfoText                = "Please click <install> or <rollback> or <uninstall> then click NEXT to proceed.";

    private static final String CLASSNAME                   = "OptionsPanel:";
    private static final String HELP_ANCHOR                 = CLASSNAME;

    public OptionsPanel(SetupFrame container) throws  InstallerException {
        super(container);
        lep.entry(CLASSNAME + "Constructor");
        titleLabel = new JLabel("Choose Option (Install/Rollback/Uninstall) ? - Step 3 of 5");
        titleLabel.setForeground(Color.white);
        JPanel panel  = new JPanel();
        panel.setBackground(GuiConstants.PANEL_TITLE_COLOR);
        panel.add(titleLabel);
        
        statusInfoTextArea = new JTextArea(statusInfoText,4,40);
        statusInfoTextArea.setEditable(false);
        statusInfoTextArea.setLineWrap(true);
        statusInfoTextArea.setWrapStyleWord(true);

        userInfoTextArea   = new JTextArea(userInfoText,4,40);
        userInfoTextArea.setEditable(false);
        userInfoTextArea.setLineWrap(true);
        userInfoTextArea.setWrapStyleWord(true);
        // deriveFont keeps the default size and family and only switches to bold.
        Font defaultFont = userInfoTextArea.getFont();
        Font newFont = defaultFont.deriveFont(Font.BOLD);
        userInfoTextArea.setFont(newFont);

        // Zero rows and one column stacks the radio buttons in a single column of any length.
        JPanel messagePanel = new JPanel(new GridLayout(0,1));

        setStatus(new StatusGUI(new JTextField()));

        //Create the radio buttons.
        String installRadioText = "Install - " + getClientUpgradeDecider().getPatchVersion();
        // Install is labelled with the patch version; uninstall and rollback use the currently
        // installed version. These calls can throw the InstallerException the constructor
        // declares.
        installRadioButton = new JRadioButton(installRadioText);
        String uninstallRadioText = "UnInstall - " + getClientUpgradeDecider().getCurrentVersion();
        uninstallRadioButton = new JRadioButton(uninstallRadioText);
        String rollbackRadioText = "Rollback - " + getClientUpgradeDecider().getCurrentVersion();
        rollbackRadioButton = new JRadioButton(rollbackRadioText);
        //Register a listener for the radio buttons.
        RadioListener radioListener = new RadioListener();
        // One listener serves all three buttons and tells them apart by event source.
        installRadioButton.addActionListener(radioListener);
        uninstallRadioButton.addActionListener(radioListener);
        rollbackRadioButton.addActionListener(radioListener);
        //Group the radio buttons.
        ButtonGroup radioButtons = new ButtonGroup();
        // The group keeps at most one option selected; none starts selected, so Next stays
        // disabled until the user clicks one.
        radioButtons.add(installRadioButton);
        radioButtons.add(uninstallRadioButton);
        radioButtons.add(rollbackRadioButton);
        
        
        // check if a patch directory exists where a patch is 
        // present to upgrade the current installation
        File resourcePath = new File(Constants.RESOURCE_PATH);
        // Only existence is tested; anything at the path, file or directory, counts.
        if(!resourcePath.exists()){
        	installRadioButton.setEnabled(false);
        }
        // check if the rollback directory exists
        File previousVersionDirectory = new File(Constants.PREVIOUS_VERSION_PATH);
        if(!previousVersionDirectory.exists()){
        	rollbackRadioButton.setEnabled(false);
        }        
        
        // check if the current version exists to uninstall the version
        File installedJar = new File(Constants.INSTALL_PATH + "Build390.jar");
        // The jar name is appended with no separator, so the check finds the jar only if
        // INSTALL_PATH already ends in one.
        if(!installedJar.exists()){
        	uninstallRadioButton.setEnabled(false);
        }        
        
        //Put the radio buttons in a column in a panel.
        messagePanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),"Install/UnInstall Options" ));
        messagePanel.add(installRadioButton);
        messagePanel.add(rollbackRadioButton);
        messagePanel.add(uninstallRadioButton);
        BorderLayout optionsPanelLayout = new BorderLayout();
        // Leaves a 10-pixel gap between the radio panel and the empty label below it.
        optionsPanelLayout.setVgap(10);
        JPanel optionsPanel = new JPanel(optionsPanelLayout);
        
        optionsPanel.add(BorderLayout.CENTER, messagePanel);
        optionsPanel.add(BorderLayout.SOUTH, new JLabel());
        
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(BorderLayout.NORTH, panel);
        topPanel.add(BorderLayout.CENTER, optionsPanel);
        topPanel.add(BorderLayout.SOUTH,userInfoTextArea);
        getMainPanel().add(BorderLayout.CENTER, topPanel);
        addAllBottomButtonsAndControls();
        postVisibleInitialization();
        add(getMainPanel());
        lep.exit(CLASSNAME + "Constructor");
    }

    /**
     * Records the chosen option and explains it in a warning dialog before Next is allowed.
     */
    class RadioListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            try {
                // If every option is disabled there is nothing to run, so the frame is disposed
                // after the message.
                if ( installRadioButton.isEnabled() == false && rollbackRadioButton.isEnabled() == false && uninstallRadioButton.isEnabled() == false ) {
                    JOptionPane.showConfirmDialog(getFrame(),"System cannot be upgraded.Please download the Patch and try again ! ", 
        			        	"Build/390 Installer UnInstaller",JOptionPane.YES_NO_OPTION);
        		    getFrame().dispose();//dispose the frame
                }
                else {
                	// These are separate ifs, but the event has one source, so exactly one branch
                	// runs for a click on any of the three buttons.
                	if (e.getSource().equals(installRadioButton)) {
                        getFrame().getUserEntry().setUserInstallOption(UserEntry.INSTALL);
                        JOptionPane.showMessageDialog(getFrame()
                        , "Install option, installs " + getClientUpgradeDecider().getPatchVersion() + " into " + Constants.INSTALL_PATH + " directory."
                        , "Option description"
                        , JOptionPane.WARNING_MESSAGE);
                    }
                     if (e.getSource().equals(rollbackRadioButton)) {
                        getFrame().getUserEntry().setUserInstallOption(UserEntry.ROLLBACK);
                        Object[] messageObjects =  {
                        "Rollback option, rollsback the currently installed version " + getClientUpgradeDecider().getCurrentVersion() 
                        ,"at " + Constants.INSTALL_PATH + " directory,  to its previous version "
                        };
                        JOptionPane.showMessageDialog(getFrame()
                        , messageObjects
                        , "Option description"
                        , JOptionPane.WARNING_MESSAGE);
                    }
                    if (e.getSource().equals(uninstallRadioButton)) {
                        getFrame().getUserEntry().setUserInstallOption(UserEntry.UNINSTALL);
                        JOptionPane.showMessageDialog(getFrame()
                        , "UnInstall option, uninstalls " + getClientUpgradeDecider().getCurrentVersion() + " from " + Constants.INSTALL_PATH + " directory."
                        , "Option description"
                        , JOptionPane.WARNING_MESSAGE);
                    }
                    // Next is enabled only after the option has been stored, so next() always
                    // finds a value set by this listener.
                    getNextButton().setEnabled(true);
                }
            } catch (InstallerException error) {
                // A failure reading versions is logged, and Next stays as it was.
                lep.LogException(error);
            }
        }
    }

    @Override
    void postVisibleInitialization() {
        // Next waits for a radio click; previous and cancel stay usable.
        getNextButton().setEnabled(false);
    }

    /**
     *  Test main method to test this OptionsPanel
     */
    public static void main(String[] args) {
        try {
            SetupFrame mainFrame = new SetupFrame(new LogEventProcessor());
             OptionsPanel optionsPanel =new  OptionsPanel(mainFrame);
            mainFrame.getContentPane().add(optionsPanel);
            mainFrame.pack();
            mainFrame.setVisible(true);
        }
        catch(InstallerException error) {
            System.out.println(error);
        }
    }

    /**
     * action listener for next button
     */
    @Override
    void next() {
    	BasicPanel basicPanel;
        // Switches on the option stored by RadioListener; any other value falls to the default and
        // does nothing.
        switch (getFrame().getUserEntry().getUserInstallOption()) {
            case UserEntry.INSTALL :
            	try{
            		// Only an already up-to-date system asks before reinstalling; any other state
            		// is scanned for saved builds and installed when none is found.
            		if(getClientUpgradeDecider().isUpToDate()){
                        Object[] messageObjects =  {
                        "The Build390 system is already upgraded to the latest version " + getClientUpgradeDecider().getPatchVersion()
                        ,"Please click CANCEL to return, to choose a different option"
                        ,"Please click NO to exit out."
                        ,"Please click YES if you wish to overlay the installation again ?"
                        ,"NOTE: Clicking YES, erases the previousVersion directory also."
                        };
    		            // The two-argument confirm dialog offers Yes, No and Cancel; Cancel or
    		            // closing it matches neither branch and leaves the card showing.
    		            int selectedValue = JOptionPane.showConfirmDialog(getFrame()
                        , messageObjects);
    		            // YES
            			if (selectedValue == JOptionPane.YES_OPTION){ 
            				kickOffInstallation();
            			}
    		            // NO
            			else if (selectedValue == JOptionPane.NO_OPTION){
            				exitOutOfInstallation();
            			}
            		}// for others scan for build.ser files, then start the installation
            		else{
            			// Throws if the scan itself failed, so that case is logged here and the
            			// installer exits.
            			shouldInstallIfNoSerFilesArePresent();
            		}
            	}catch (InstallerException error){
            		// A failed version check or scan, or saved builds found, is logged and then ends
            		// the process rather than leaving the wizard half-way.
            		lep.LogException(error);
            		// Ends the JVM, so nothing after this catch runs.
            		exitOutOfInstallation();
            	} 
        		 break;
            case UserEntry.ROLLBACK :
            	// Each Next builds a new rollback card and registers it under "Rollback..." before
            	// starting the rollback.
            	basicPanel = new RollbackPanel(getFrame());
            	getCardsPanel().add(basicPanel, "Rollback...");
            	getCardLayout().show(getCardsPanel(), "Rollback...");
            	((RollbackPanel)basicPanel).rollback();
        		break;
            case UserEntry.UNINSTALL :
            	try{
	        		Object[] messageObjects =  {
	                "WARNING !! WARNING !! WARNING !!" 
	                ,"Uninstall cleans up the " + Constants.INSTALL_PATH + " directory." 
	                ,"Please click NO If you wish to backup any of the files in " + Constants.INSTALL_PATH  + " directory manually. " 
	                ,"Please click CANCEL to return , to choose a different option" 
	                ,"Please click YES if you wish start Uninstalling version " + getClientUpgradeDecider().getCurrentVersion() + " ? " 
	                };
		            // No exits the installer, Yes opens the uninstall card, and Cancel or closing
		            // the dialog falls through both ifs and stays on this card.
		            int selectedValue = JOptionPane.showConfirmDialog(getFrame()
		            , messageObjects);
		            // NO
	    			if (selectedValue == JOptionPane.NO_OPTION){ 
	    				exitOutOfInstallation();
	    			}
	    			if (selectedValue == JOptionPane.YES_OPTION){
	                	// The uninstall card is shown first and then started.
	                	basicPanel = new UnInstallingPanel(getFrame());
	                	getCardsPanel().add(basicPanel, "UnInstalling...");
	                	getCardLayout().show(getCardsPanel(), "UnInstalling...");
	                	((UnInstallingPanel)basicPanel).uninstall();
	    			}	
            	}catch (InstallerException error){
            		// Logged only; the wizard stays on this card.
            		lep.LogException(error);
            	} 
        		break;	
            default :
            	break;
        }
    }

    @Override
    void previous() {
    	try{ 
            // Returns to the directory card and clears the decider's cached-version flag before
            // leaving, then requests garbage collection and finalization.
            getCardLayout().show(getCardsPanel(), "Choose Install/UnInstall Directory");
            getClientUpgradeDecider().setUseCachedVersion(false);
            System.gc();
            System.runFinalization();
        }
        catch (InstallerException error){
            lep.LogException(error);
        }	
    }

    @Override
    void help() {
        displayHelp(CLASSNAME);
    }
    
    /**
     * kick off the installation dirctly
     */
    private void kickOffInstallation(){
        // A new InstallingPanel is built each time; install() asks its own confirmation and
        // returns once its worker thread has started.
        InstallingPanel basicPanel = new InstallingPanel(getFrame());
        getCardsPanel().add(basicPanel,"Installing...");
        getCardLayout().show(getCardsPanel(), "Installing...");
        basicPanel.install();
    }
    
    /**
     * kill the installation
     */
    private void exitOutOfInstallation(){
		// Logs, disposes the frame and ends the JVM with status 0.
		lep.info("----Exiting Build/390 Installer UnInstaller----");
		getFrame().dispose();
		System.exit(0);
    }
    
    /**
     * 1) scan - if *.ser is present, dont install 
     * 2) if *.ser is not present, then overlay the install
     */
    private void shouldInstallIfNoSerFilesArePresent() throws InstallerException{
        // Begin Build Scanner related
        BuildSavedFilesScanner buildSavedFilesScanner = new BuildSavedFilesScanner(this);
        // This panel becomes the dialog's content pane, and its red titled border names the
        // directory being scanned.
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(LineBorder.createGrayLineBorder()
            ,"Please wait, scanning for build.ser files in " + Constants.INSTALL_PATH 
            ,TitledBorder.DEFAULT_JUSTIFICATION , TitledBorder.DEFAULT_POSITION 
            ,null, Color.red));
        // Modal, so show() below blocks the caller until the dialog is disposed.
        dialog= new JDialog(getFrame(),"Progress",true);
        dialog.setContentPane(panel);
        // Adds a box holding the bar and progressLabel to the content pane and sizes the dialog to
        // 525 by 125; the bar runs from 0 to 100.
        scanProgressBar =createProgressPanel(dialog);
        dialog.setLocationRelativeTo(getFrame());
        // The user cannot close the dialog; only scanEnd disposing it releases the blocked show().
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // Scanning must start before show(), because show() blocks; scanner callbacks then update
        // the label and bar and finally dispose the dialog.
        buildSavedFilesScanner.performScanning(); // returns immediately
        // following blocks until dialog.dispose() is called
        dialog.show();
        // An exception caught by the scanner is rethrown here, on the thread that opened the
        // dialog.
        if (buildSavedFilesScanner.getExceptionEncountered() != null) { // if a problem was encountered...
            throw buildSavedFilesScanner.getExceptionEncountered();
        }
        // Build Scanner End
        if ( ! buildSavedFilesScanner.getSavedBuildFileList().isEmpty() ) {
            // Builds the error text: a header, the saved build files between two ">>>" markers,
            // then advice lines.
            List lst = new ArrayList();
            lst.add(  "The installer cannot continue because the existing client installation contains previously created builds.");
            lst.add(  "These builds cannot be migrated to 5.0");
            lst.add(  ">>>");
            lst.addAll( buildSavedFilesScanner.getSavedBuildFileList() );
            lst.add(  ">>>");
            lst.add(  "Please use the existing version of the Build390 to clean up the above builds prior to overlay  installation of the 5.0 version");
            lst.add(  "The old style build directories are incompatible with the new clientUpgrade.");
            lst.add( "Users must refrain from manual copying directories to the new installation from any old versions.");

            // Each entry, the last included, is followed by NEWLINE, and the joined text becomes
            // the message of the GeneralError thrown to the caller.
            Object[] errMessages = lst.toArray();
            StringBuffer stb = new StringBuffer();
            for (int i=0;i < errMessages.length   ; i++) {
                stb.append( errMessages[i]);
                stb.append(Constants.NEWLINE);
            }
            throw new GeneralError(stb.toString());
        }
        else {
           // no builds ser files here, continue with the installation
           kickOffInstallation();
        }
    }

    //Begin ScanUpdateHandler interface
    public void scanStart(String scanType) {
    }

    /**
     * Disposing the dialog ends the modal show() in shouldInstallIfNoSerFilesArePresent, which
     * then checks the scan results.
     */
    public void scanEnd(String scanType) {
        dialog.dispose();
    }
    public void scanUpdate(String info) {
        // Shows the latest scan detail under the bar, replacing the previous text.
        progressLabel.setText("scanning ..." + info);
    }

    public void scanProgressed(int val) {
        // The bar's model keeps the value within 0 to 100, so values outside that range show as an
        // empty or full bar.
        scanProgressBar.setValue(val);
    }
    //End ScanUpdateHandler interface

    private JProgressBar createProgressPanel(JDialog progressDialog) {
        // A vertical box stacks the bar above the status label.
        Box progressBarPanel= Box.createVerticalBox();
        progressDialog.getContentPane().add(progressBarPanel);
        JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL,0,100);
        progressBar.setBorderPainted(true);
        progressBar.setStringPainted(true);
        progressBarPanel.add(progressBar);
        progressLabel.setForeground(Color.black);
        progressBarPanel.add(progressLabel);

        // The fixed 525 by 125 size leaves room for the long directory title in the border.
        progressDialog.setSize(525,125);
        return progressBar;
    }

}
