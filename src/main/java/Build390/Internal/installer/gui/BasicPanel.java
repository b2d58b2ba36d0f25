package Build390.Internal.installer.gui;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.StatusHandler;
import Build390.Internal.installer.logging.LogEventProcessor;
import Build390.Internal.installer.upgrade.ClientUpgradeDecider;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A subclass of JPanel for implementing all of the specific behavior of a panel
 * within the installation GUI.  This class concentrates mostly on the control
 * elements such as navigation buttons/actions, help & cancel buttons/actions.
 * In addition, this class handles placement of the cards panel and the layout
 * of it.  Obviously the land of panels extending this class are not required
 * to use a card layout.
 * <p>
 * Extending this class requires two minor knowledgeable pieces.  The first,
 * all panels are added into the getCardsPanel() panel.  The mainPanel is
 * just a temporary panel that is later added to the added into the cards
 * panel as just a single entry.  Each subclass must also implement the
 * postVisibleInitialization() method.  This method is called AFTER this class
 * is completely constructed and handling of the control information (next, previous, etc)
 * is in play.
 */
abstract class BasicPanel extends JPanel
{
  /** Panel for which subclass can assemble major ui components */
  private JPanel        mainPanel    = null;
  /** Panel for holding bottom button row panel */
  private JPanel        bottomPanel  = null;   
  /** Navigation button */
  private JButton       nextButton   = null;
  /** Navigation button */
  private JButton       prevButton   = null;
  /** Navigation button */
  private JButton       helpButton   = null;
  /** Navigation button */
  private JButton       cancelButton = null;
  /** Reference to the parent frame */
  private SetupFrame    frame        = null;
  /** Button-holding panel */
  private JPanel        buttonPanel  = null;
  /** LogEventProcessor for logging info */
  protected LogEventProcessor lep       = null;

  private StatusHandler status;


  /**
   * Simple button listener.  The source of the event decides which
   * method is invoked.
   */
  class ButtonListener implements ActionListener
  {
    /**
     * Event for button click.  The pressed button is compared with each
     * navigation button and the matching method (cancel, previous, next,
     * help) is called.
     *
     * @param event button pressed event
     */
    public void actionPerformed(ActionEvent event)
    {
      if(event.getSource().equals(cancelButton))
        cancel();
      if(event.getSource().equals(prevButton))
        previous();
      if(event.getSource().equals(nextButton))
        next();
      if(event.getSource().equals(helpButton))
        help();
    }
  }

// -----------------------------------------------------------------------------
  /**
   * Get a reference to the client upgrade decider.
   *
   * @return reference to the client upgrade decider
   * @throws InstallerException instantiation failure
   */
  protected ClientUpgradeDecider getClientUpgradeDecider() throws InstallerException {
    // Passes the current status handler, which stays null until setStatus is called.
    return ClientUpgradeDecider.getSingleton(this.getStatus());
  }

  /**
   * Sets the handler to be used to communicate status.
   *
   * @param status status handler
   */
  protected void setStatus(StatusHandler status) {
    this.status = status;
  }

  /**
   * Returns the status handler used to communicate status.
   *
   * @return status handler
   */
  protected StatusHandler getStatus() {
    return this.status;
  }

// -----------------------------------------------------------------------------

  /**
   * Primary constructor.
   *
   * @param frame main frame/window
   */
  BasicPanel(SetupFrame frame)
  {
    super();
    // The frame must already have its log processor, or lep stays null and logging calls fail.
    lep = frame.getLogProcessor();
    this.frame = frame;  
 
    mainPanel    = new JPanel();
    buttonPanel  = new JPanel();
    bottomPanel  = new JPanel(new BorderLayout());

    bottomPanel.setBorder(BorderFactory.createEtchedBorder());
    bottomPanel.add("South", buttonPanel);

    BorderLayout mainLayout = new BorderLayout();
    mainLayout.setHgap(20);
    mainLayout.setVgap(20);
    getMainPanel().setLayout(mainLayout);

    ImageIcon image = new ImageIcon(Constants.INSTALLER_IMAGE);
    JLabel imageLabel = new JLabel(image, SwingConstants.CENTER);
    // Lets the label repaint as an animated or slowly loading image arrives.
    image.setImageObserver(imageLabel);
    imageLabel.setBorder(BorderFactory.createRaisedBevelBorder());
    getMainPanel().add("West", imageLabel);
    getMainPanel().add("South", bottomPanel);
  }

  /** @return main frame */
  SetupFrame      getFrame()              { return frame;      }
  /** @return main panel */
  JPanel          getMainPanel()          { return mainPanel;      }
  /** @return cards panel from frame */
  JPanel          getCardsPanel()         { return frame.getCards(); }
  /** @return card layout of cards panel from frame */
  CardLayout      getCardLayout()         { return (CardLayout)getCardsPanel().getLayout(); }

  /** @return bottom panel for holding buttons/dialog */
  JPanel          getBottomPanel()        { return bottomPanel;    }
  /** @return bottom button panel */
  JPanel          getBottomButtonPanel()  { return buttonPanel;    }
  /** @return next button */
  JButton         getNextButton()         { return nextButton;     }
  /** @return previous button */
  JButton         getPreviousButton()     { return prevButton;     }
  /** @return help button */
  JButton         getHelpButton()         { return helpButton;     }
  /** @return cancel button */
  JButton         getCancelButton()       { return cancelButton;   }

  /**
   * Add all the buttons for navigation (previous, next, help, cancel) and add them
   * into a panel and link them into this panels bottom panel.
   */
  void addAllBottomButtonsAndControls()
  {
    prevButton   = new JButton("Previous");
    nextButton   = new JButton("Next");
    helpButton   = new JButton("Help");
    cancelButton = new JButton("Cancel");
    buttonPanel.add(prevButton);
    buttonPanel.add(nextButton);
    buttonPanel.add(helpButton);
    buttonPanel.add(cancelButton);
    ButtonListener listener = new ButtonListener();
    cancelButton.addActionListener(listener);
    prevButton.addActionListener(listener);
    nextButton.addActionListener(listener);
    helpButton.addActionListener(listener);
  }

  /** @see ButtonListener */
  abstract void next();
  /** @see ButtonListener */
  abstract void previous();
  /** @see ButtonListener */
  abstract void help();

  /**
   * Required method of subclasses to handle any final steps.
   */
  abstract void postVisibleInitialization();

  /**
   * Always display a confirmation dialog prior to exiting immediately.
   */
  void cancel()
  {
    if(JOptionPane.showConfirmDialog(frame,
       "Do you wish to Exit the Installer?",
       "Build/390 Installer UnInstaller",
       JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
    {
      lep.info("----Exiting Build/390 Installer UnInstaller----");
      frame.dispose();
      System.exit(0);
    }
  }
  
/** Bring the help dialog to the front */
  protected void displayHelp(String keyword)
  {
    HelpDialog dialog = HelpDialog.getDialog(getFrame());
    dialog.toFront();
  }

} // end basic panel
