/*
 * Main installer window that holds every screen as a named card in one CardLayout panel and starts
 * on the about card. The constructor gives the shared log processor to a GUI log listener,
 * CustomTask and FileManager, and sets the Swing background defaults. It then builds the card
 * panel and shows the first card. Panels reach the cards, the log processor and the shared
 * UserEntry through the package-private getters. Closing the window goes through a confirmation
 * dialog instead of closing directly.
 */
package Build390.Internal.installer.gui;

import Build390.Internal.installer.CustomTask;
import Build390.Internal.installer.general.FileManager;
import Build390.Internal.installer.general.GuiConstants;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.logging.LogEventGUIListener;
import Build390.Internal.installer.logging.LogEventProcessor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

//This frame holds the cards that points to different panels(Screens)
//in brief, this holds the Panels or Screens for the installer
public class SetupFrame extends JFrame {
	
		private JPanel cards;
	    /**
	     * There is one UserEntry for the whole session, so a choice made on one screen can be read
	     * by later screens through getUserEntry().
	     */
	    private UserEntry userEntry = new UserEntry();
	    private LogEventProcessor lep=null;
	   
	    public SetupFrame(LogEventProcessor lep) throws InstallerException
	    {
	    	this.lep = lep;
	    	lep.addEventListener(new LogEventGUIListener(this));
	    	// This runs before populateCardPanels because Swing components read UIManager defaults
	    	// when they are created; panels built earlier would keep the stock colors.
	    	setUIDefaults();
	    	CustomTask.getInstance().setLogProcessor(this.lep);  
	    	FileManager.getManager().setLogProcessor(this.lep);
	    	
	    	Container contentPane = getContentPane();
	    	JPanel topLevel = new JPanel(new BorderLayout());
	    	contentPane.add(topLevel);
	    	
	    	cards = new JPanel();
	    	// Screens are swapped by name through this CardLayout, and a name passed to show()
	    	// must equal the key given to add() exactly, spaces included.
	    	cards.setLayout(new CardLayout());
	    	
	    	this.addWindowListener(new SetupWindowAdapter(this));
	    	populateCardPanels();
	    	
	    	topLevel.add(cards, BorderLayout.CENTER);
	    	((CardLayout)this.getCards().getLayout()).show(cards,
	            "ABOUT Install/UnInstall ");
	    	 // With DO_NOTHING_ON_CLOSE the window stays open until SetupWindowAdapter gets a Yes
	    	 // from the user.
	    	 this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	    }
	    
	    private void setUIDefaults() {
	    	// set UI defaults for each component uid 
	    	// used in JVM to lay out GUIs
	    	javax.swing.UIManager.put("Label.background", GuiConstants.ColorGeneralBackground) ;
	        javax.swing.UIManager.put("TextArea.background", GuiConstants.ColorGeneralBackground) ;	       
	        javax.swing.UIManager.put("RadioButton.background", GuiConstants.ColorGeneralBackground) ; 
	        javax.swing.UIManager.put("Panel.background", GuiConstants.ColorGeneralBackground) ;   
	        javax.swing.UIManager.put("ToggleButton.background", GuiConstants.ColorGeneralBackground) ;
	        javax.swing.UIManager.put("Table.background", GuiConstants.ColorGeneralBackground) ;
	        javax.swing.UIManager.put("CheckBox.background", GuiConstants.ColorGeneralBackground) ;
	        javax.swing.UIManager.put("TabbedPane.background", GuiConstants.ColorGeneralBackground) ;
	        javax.swing.UIManager.put("Slider.background", GuiConstants.ColorGeneralBackground) ;
	        javax.swing.UIManager.put("ScrollBar.background", GuiConstants.ColorGeneralBackground) ;
	        javax.swing.UIManager.put("Viewport.background", GuiConstants.ColorGeneralBackground) ;
	        javax.swing.UIManager.put("TableHeader.background", GuiConstants.ColorGeneralBackground) ;
	        
		}
	    
	    LogEventProcessor getLogProcessor() {
	    	return this.lep;
	    }
	    
	    JPanel getCards() {
	    	return this.cards;
	    }
	    
	    UserEntry getUserEntry() {
	    	return this.userEntry;
	    }
	    
	    private void populateCardPanels() {
	    	AboutPanel aboutPanel = new AboutPanel(this);
	        cards.add(aboutPanel,"ABOUT Install/UnInstall ");
	   	
	     
	    }
	    
	    private class SetupWindowAdapter extends WindowAdapter {
	        JFrame setupFrame;

	        SetupWindowAdapter(JFrame f) {
	          setupFrame = f;
	        }

	        public void windowClosing(WindowEvent evt) {
	          //Cancel the install
	        	int response = JOptionPane.showConfirmDialog(setupFrame,
	    	    		"Do you wish to Exit the Installer?",
	    	    		"Build/390 Installer UnInstaller",
	    	    		JOptionPane.YES_NO_OPTION);
	    	if (response == JOptionPane.YES_OPTION) {
	    	  lep.info("----Exiting Build/390 Installer UnInstaller----");
	    	  // Here dispose() and lep belong to the enclosing SetupFrame, not to the adapter's
	    	  // own setupFrame field.
	    	  dispose();
	    	  System.exit(0);
	    	}
	        }

	      }

	  
	  
	   
	    public static void main(String [ ] args)
	    {
	    }
}
