/*
 * Shows the uninstall progress screen and runs the uninstall on a separate worker thread. The
 * constructor lays out a title, a red warning area and a scrolling status list. A StatusGUI bound
 * to that list is shared with FileManager and CustomTask so their progress appears there.
 * uninstall() confirms with the user, runs CustomTask's uninstall on a new thread, then drains the
 * status updates and, on the event thread, either shows the completion text and enables Next or
 * re-enables Previous. next() creates the complete screen when it is needed.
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

public class UnInstallingPanel extends BasicPanel {
	
	JTextArea userInfoTextArea;
	JLabel titleLabel;
	/**
	 * StatusGUI's worker thread casts this list's model to DefaultListModel, so the model set
	 * below must remain that type.
	 */
	JList status;
	StatusGUI statusgui;
	
	
	//Strings
	private final static String messageText2 = "Warning : UnInstall in progress...Do not Cancel or Exit the UnInstaller.";
	private final static String COMPLETE_1 = "UnInstallation Complete. ";
	private final static String COMPLETE_2 = "Please click next to see the post installation instructions";
	
	private static final String CLASSNAME ="UnInstallingPanel:";
	private static final String HELP_ANCHOR = CLASSNAME;
	
	public UnInstallingPanel (SetupFrame f) {
		super(f);
		lep.entry(CLASSNAME+"Constructor");
		
		//set the title
		titleLabel = new JLabel("Uninstalling. Step 4 of 5");
		titleLabel.setForeground(Color.white);
		JPanel titlePanel = new JPanel();
		titlePanel.setBackground(GuiConstants.PANEL_TITLE_COLOR);
		titlePanel.add(titleLabel);
		
		//user info text area
		userInfoTextArea = new JTextArea(messageText2, 4, 40);
		userInfoTextArea.setForeground(Color.red);
		userInfoTextArea.setEditable(false);
		userInfoTextArea.setLineWrap(true);
		userInfoTextArea.setWrapStyleWord(true);
		userInfoTextArea.setBorder(BorderFactory.createLineBorder(Color.black));
		
		//get the status list
		status = new JList();
		DefaultListModel model = new DefaultListModel();
		model.addElement("Begin..");
		status.setModel(model);
		
		
		JScrollPane sp = new JScrollPane(status);
		sp.getViewport().setPreferredSize(new Dimension(256, 128));
		statusgui = new StatusGUI(status);
		// The handler is registered with FileManager before the uninstall starts, so file
		// operations report into this list from the start.
		FileManager.getManager().setStatus(statusgui);
		
		//Status Panel
		JPanel statusPanel = new JPanel( new BorderLayout() );
		statusPanel.add("Center",sp);
		statusPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black),
				"UnInstalling..."));
		
		JPanel infoPanel = new JPanel( new BorderLayout() );	
		infoPanel.add("North",titlePanel);
		infoPanel.add("Center",userInfoTextArea);
		infoPanel.add("South",statusPanel);
		
		this.getMainPanel().add("Center", infoPanel);		
		addAllBottomButtonsAndControls(); //add the buttons and controls
		// Next and Previous stay disabled during the uninstall; only the worker turns one of them
		// back on when it finishes.
		postVisibleInitialization();  //Validate: next, previous etc..
		this.add(this.getMainPanel()); //add the panel to the container
	}
	
	void uninstall() {
		
		
		//Cancel the install
		int response = JOptionPane.showConfirmDialog(this.getFrame(),
	        "Do you wish to start uninstalling ?",
	        "Build/390 Installer UnInstaller",
	        JOptionPane.YES_NO_OPTION);
		// Only a No answer exits the program; closing the dialog yields CLOSED_OPTION, so the
		// uninstall then proceeds.
		if(response == JOptionPane.NO_OPTION) {
			 System.exit(0);
		}
		
		Runnable r = new Runnable() {
			
		    public void run(){
		    	try {
		    	CustomTask.getInstance(statusgui).uninstall();
		    	// This call returns only after the status thread has ended and its pending list
		    	// updates have run on the event thread, so the completion text comes after every
		    	// status line.
		    	statusgui.stopStatusThread();
		    	SwingUtilities.invokeLater(new Runnable() {
		    		public void run() { showCompleteMessage(); }
		    	});
		    	}
		    	catch(Exception e) {
		    		// On failure the error is shown and Next is never enabled, so the user cannot
		    		// move on to the complete screen; Previous goes back.
		    		statusgui.stopStatusThread();
		    		lep.LogException("An Error Occurred during Uninstall process", e);		    			    	
		    		SwingUtilities.invokeLater(new Runnable() {
		    			public void run() { getPreviousButton().setEnabled(true); }
		    		});
		    	}
		    }
		}; // end runnable
		// Running the uninstall here keeps the event thread free, so the status list keeps
		// updating; uninstall() itself returns immediately.
		Thread thrd = new Thread(r);
		thrd.start();
		return; 
	 
	}
	
	/**
	 * This is called on the event thread once the uninstall is done.
	 */
	void showCompleteMessage() {
		this.userInfoTextArea.append(Constants.NEWLINE);
		userInfoTextArea.append(COMPLETE_1);
		userInfoTextArea.append(Constants.NEWLINE);
		userInfoTextArea.append(COMPLETE_2);
		this.getNextButton().setEnabled(true);
	}

	
	
	void postVisibleInitialization() {
		this.getNextButton().setEnabled(false);
		this.getPreviousButton().setEnabled(false);
	
	}
	
	
	void next() {
		try {
		// A new CompletePanel is built and added under "Complete" on every call. An
		// InstallerException is only logged, and if readme() throws it, the complete screen is
		// already visible.
		CompletePanel nextScreen = new CompletePanel(this.getFrame());
		this.getCardsPanel().add(nextScreen,"Complete");
		this.getCardLayout().show(this.getCardsPanel(),"Complete");
		nextScreen.readme();//check the readme file for any custom instructions..
		} catch(InstallerException e) { lep.LogException(e); }
				
	}
	
	void previous() {
		// This works only if a card was added under exactly this name.
		this.getCardLayout().show(this.getCardsPanel(),
				"Choose Install/UnInstall Directory");
	}
	
	
	void help() { 
		this.displayHelp(HELP_ANCHOR) ;
	}
	
	void enableNextButton() {
		this.getNextButton().setEnabled(true);
		
	}

}
