/*
 * Wizard card that confirms the install with the user, then runs it on a background thread while
 * showing progress. The constructor builds a title bar, a red warning text area and a scrolling
 * status list. It hands one StatusGUI wrapping that list to both this panel and FileManager, so
 * progress lines from either end up in the list. install() asks for confirmation, then a worker
 * thread checks upgradability through getClientUpgradeDecider(), runs CustomTask.install() and
 * posts its results back with SwingUtilities.invokeLater. Next and Previous start disabled: a
 * successful install enables Next, an InstallerException in the worker enables Previous, and
 * next() then builds and shows the CompletePanel card.
 */
package Build390.Internal.installer.gui;

import Build390.Internal.installer.CustomTask;
import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.FileManager;
import Build390.Internal.installer.general.GuiConstants;
import Build390.Internal.installer.general.InstallerException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Wizard card that runs the installation.
 */
public class InstallingPanel extends BasicPanel {
    /**
     * Holds the red warning and then collects the version-check and completion text appended by
     * appendUserInfo and showCompleteMessage.
     */
    private JTextArea userInfoTextArea;
    private JLabel titleLabel;

    /**
     * Status list; its DefaultListModel is seeded with one "Begin.." entry and is then fed through
     * the StatusGUI built around it.
     */
    private JList status;


    private Thread waitThread;
    private String fileName;
    private int fileLength;

    private static final String userInfoText                = "Warning : Install in progress...Do not Cancel or Exit the Installer.";
    private static final String COMPLETE_1                  = "Installation Complete. ";
    private static final String COMPLETE_2                  = "Please click next to see the post installation instructions.";


    private static final String CLASSNAME = "InstallingPanel:";
    private static final String HELP_ANCHOR = CLASSNAME;

    public InstallingPanel(SetupFrame container) {
        super(container);
        lep.entry(CLASSNAME + "Constructor");
        titleLabel = new JLabel("Installing. Step 4 of 5");
        titleLabel.setForeground(Color.white);
        JPanel panel  = new JPanel();
        panel.setBackground(GuiConstants.PANEL_TITLE_COLOR);
        panel.add(titleLabel);


        // Four rows by forty columns, read-only, wrapped at word boundaries so long version
        // messages stay inside the card.
        userInfoTextArea = new JTextArea(userInfoText,4,40);
        userInfoTextArea.setForeground(Color.red);
        userInfoTextArea.setEditable(false);
        userInfoTextArea.setLineWrap(true);
        userInfoTextArea.setWrapStyleWord(true);
        userInfoTextArea.setBorder(BorderFactory.createLineBorder(Color.black));

        status =new JList();
        DefaultListModel statusListModel=new DefaultListModel();
        statusListModel.addElement("Begin..");
        status.setModel(statusListModel);
        JScrollPane listScroller = new JScrollPane(status);
        // Gives the list viewport a fixed preferred size of 256 by 128 so it does not collapse to
        // the seeded single entry; longer histories scroll.
        listScroller.getViewport().setPreferredSize(new Dimension(256,128));
        // FileManager is given this same status object, so messages it reports during the install
        // land in this list too.
        setStatus(new StatusGUI(status));
        FileManager.getManager().setStatus(getStatus());
        JPanel installingPanel = new JPanel(new BorderLayout());
        installingPanel.add(BorderLayout.CENTER,listScroller);
        // set border
        installingPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.black),"Installing..."));

        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(BorderLayout.NORTH, panel);
        topPanel.add(BorderLayout.CENTER, userInfoTextArea);
        topPanel.add(BorderLayout.SOUTH,installingPanel);

        // Layout order: title bar north, warning in the centre, status list south.
        getMainPanel().add(BorderLayout.CENTER, topPanel);
        // addAllButtons and label
        addAllBottomButtonsAndControls();
        // Runs before the card is added, so both navigation buttons are already disabled when it
        // is first shown.
        postVisibleInitialization();
        add(getMainPanel());

        lep.exit(CLASSNAME + "Constructor");
    }

    /**
     * Answering No disposes the frame and ends the JVM with status 0; Yes, or closing the dialog,
     * goes on. The method returns as soon as the worker thread starts, so the catch below only
     * sees failures from the dialog or thread creation; errors inside run() are handled there.
     */
    void install() {
        lep.entry(CLASSNAME + "install");
        try{
            // confirm
            if (JOptionPane.showConfirmDialog(getFrame(),
                    "Do you wish to start installing ?",
                    "Build/390 Installer UnInstaller",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                getFrame().dispose();
                System.exit(0);
            }
            //Began the working thread
            Runnable installThread=new Runnable()
            {
                public void run()
                {
                    // This body runs off the event dispatch thread, so the text area, dialogs and
                    // buttons are changed on the event dispatch thread.
                    try {
                        String messageString = "\nVerifying Version.. ";
                        // The task is built with this panel's status, so its own messages also go
                        // to the status list.
                        CustomTask  customTask = CustomTask.getInstance(getStatus() );
                        appendUserInfo(messageString); // Verifying Version..
                        // check if Upgradable
                        if (getClientUpgradeDecider().isUpgradeable()) {
                            messageString =  "Version Check SUCCESSFUL.." ;
                            String currVersion = getClientUpgradeDecider().getCurrentVersion();
                            String nextVersion = getClientUpgradeDecider().getPatchVersion();
                            String actionString = "";
                            // isNewInstall only changes the wording: with current version A and
                            // patch B it gives "A installing B", otherwise "A can be upgraded to
                            // B".
                            if (getClientUpgradeDecider().isNewInstall()) {
                                actionString = currVersion + " installing " + nextVersion;
                            }
                            else {
                                actionString = currVersion + " can be upgraded to " + nextVersion;
                            }
                            // Each appendUserInfo call queues its own task, and the event queue
                            // runs them in posting order, so the newline, message, newline and
                            // action text appear in that order.
                            appendUserInfo(Constants.NEWLINE);
                            appendUserInfo(messageString);
                            appendUserInfo(Constants.NEWLINE);
                            appendUserInfo(actionString);
                            // The same two lines, plus a start marker, also go to the status list.
                            getStatus().displayStatus(messageString);
                            getStatus().displayStatus(actionString);
                            getStatus().displayStatus("Begin installing...");
                            // Blocks the worker until the install finishes; an InstallerException
                            // here skips the completion message and goes to the catch below.
                            customTask.install();
                            ((StatusGUI)getStatus()).stopStatusThread();
                            // The completion text, warning dialog and Next button are touched on
                            // the event dispatch thread, after the status thread has been stopped.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() { showCompleteMessage(); }
                            });
                        }
                        else {
                            // The failure text names the patch version first, then the installed
                            // one it cannot overlay.
                            messageString =  "Version " + getClientUpgradeDecider().getPatchVersion() +
                                    " version CANNOT be installed over " + getClientUpgradeDecider().getCurrentVersion() + " version";
                            String actionString = "Version Check FAILURE..";
                            appendUserInfo(Constants.NEWLINE);
                            appendUserInfo(messageString);
                            appendUserInfo(Constants.NEWLINE);
                            appendUserInfo(actionString);
                            getStatus().displayStatus(messageString);
                            getStatus().displayStatus(actionString);
                            getStatus().displayStatus("Quit installing...");
                            // Passing an array makes the dialog show each string on its own line.
                            String[] errMessages = {"Version Check Failed",
                                    "Version " + getClientUpgradeDecider().getPatchVersion() +
                                    " version CANNOT be installed over " + getClientUpgradeDecider().getCurrentVersion() + " version",
                                    "Exiting Installer/UnInstaller"
                            };
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    // The user's answer is not read; the frame is disposed
                                    // whatever is clicked.
                                    JOptionPane.showConfirmDialog(getFrame(),errMessages,"Error",JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE,null);
                                    getFrame().dispose();
                                }
                            });
                        }
                    }
                    catch(InstallerException error) {
                        ((StatusGUI)getStatus()).stopStatusThread();
                        // The status thread was stopped first, so the list stops updating before
                        // the error is logged.
                        lep.LogException(error);
                        // Next stays disabled after a failure; Previous goes back.
                        SwingUtilities.invokeLater(new Runnable() {
                            // Only Previous is re-enabled, so the user can go back to the options
                            // card and choose again.
                            public void run() { getPreviousButton().setEnabled(true); }
                        });
                    }
                }
            };
            // Starts the worker and returns at once, leaving the event thread free to repaint
            // progress.
            new Thread(installThread).start();
        } catch (Exception error){
            ((StatusGUI)getStatus()).stopStatusThread();
            // Also stops the status thread so a failure before the worker starts does not leave it
            // running.
            lep.LogException("An Error occurred during Installing process",error);
        }
        lep.exit(CLASSNAME + "install");
    }

    /**
     * Appends to the text area on the event dispatch thread, in the order called.
     */
    private void appendUserInfo(final String text) {
        // The text is captured in a final parameter so the queued task can use it after this call
        // returns.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { userInfoTextArea.append(text); }
        });
    }

    /**
     * Called on the event dispatch thread after a successful install; enabling Next here is the
     * only way forward from this card.
     */
    void showCompleteMessage() {
        // Runs on the event dispatch thread, so it appends directly instead of going through
        // appendUserInfo.
        userInfoTextArea.append(Constants.NEWLINE);
        userInfoTextArea.append(COMPLETE_1);
        userInfoTextArea.append(Constants.NEWLINE);
        userInfoTextArea.append(COMPLETE_2);
        Object[] errMessages = {
            "The old style build directories are incompatible with the new version.",
            "Users must refrain from manual copying directories to the new installation from any old versions."
        };
        // The modal warning blocks until dismissed, so Next is only enabled after the user has
        // read it.
        JOptionPane.showMessageDialog(getFrame()
            , errMessages
            , "Build390 Installer warning."
            , JOptionPane.WARNING_MESSAGE);

        getNextButton().setEnabled(true);
    }

    @Override
    void postVisibleInitialization() {
        // Both buttons are disabled here; install() later re-enables one of them depending on the
        // outcome.
        getNextButton().setEnabled(false);
        getPreviousButton().setEnabled(false);
    }

    @Override
    void next() {
        BasicPanel nextPanel;
        try{
            // A new CompletePanel is built on every call and registered as "Complete"; if its
            // constructor or readme() throws, the error is only logged.
            nextPanel = new CompletePanel(getFrame());
            getCardsPanel().add(nextPanel, "Complete");
            getCardLayout().show(getCardsPanel(), "Complete");
            ((CompletePanel) nextPanel).readme();
        } catch (InstallerException error){
            lep.LogException(error);
        }
    }

    @Override
    void previous() {
        // The card name must match the one the options card was registered under, or CardLayout
        // shows nothing new.
        getCardLayout().show(getCardsPanel(), "Install/UnInstall Option ?");
    }

    @Override
    void help() {
        // The class-name prefix serves as the help anchor.
        displayHelp(CLASSNAME);
    }

    /**
     * Lets other code open the way forward without waiting for showCompleteMessage.
     */
    void enableNextButton() {
        getNextButton().setEnabled(true);
    }
}
