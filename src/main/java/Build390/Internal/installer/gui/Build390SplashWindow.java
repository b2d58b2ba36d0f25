/*
 * Shows a centred, undecorated window holding a splash image and closes it after waitTime
 * milliseconds or on a mouse press. The constructor makes the window visible, then starts a
 * background thread. That thread sleeps for the pause and hands the close step to the Swing event
 * thread.
 */
package Build390.Internal.installer.gui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 *  Provides a "splash" image which is a standard UI technique to give the user
 *  an initial impression of the product being used upon startup.
 */
public class Build390SplashWindow extends JWindow 
{
    public Build390SplashWindow(SetupFrame parent, int waitTime) 
    {
      super(parent);
      final int pause = waitTime;
      // Hides and disposes the window. waitRunner runs it on the event thread through
      // invokeAndWait.
      final Runnable closerRunner = new Runnable() 
      {
        public void run() 
        {
          setVisible(false);
          dispose();
        }
      };
      Runnable waitRunner = new Runnable() 
      {
        public void run() 
        {
          try 
          {
            Thread.sleep(pause);
            SwingUtilities.invokeAndWait(closerRunner);
          } 
          catch(Exception e) 
          {
            e.printStackTrace();
            // can catch InvocationTargetException
            // can catch InterruptedException
          }
        }
      };

      JLabel l = new JLabel(new ImageIcon("images"+File.separator+"Build390Splash.jpg"));
      getContentPane().add(l, "Center");
      pack();
      Dimension screenSize  = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension labelSize   = l.getPreferredSize();
      // Centres the window using the label size: a 1024 by 768 screen and a 400 by 300 image give
      // a location of (312, 234).
      setLocation(screenSize.width/2 - (labelSize.width/2),
                  screenSize.height/2 - (labelSize.height/2));
      addMouseListener(new MouseAdapter() 
      {
        public void mousePressed(MouseEvent e) 
        {
          setVisible(false);
          dispose();
        }
      }
    );
    
    
    setVisible(true);
    Thread splashThread = new Thread(waitRunner, "SplashThread");
    splashThread.start();
  }
  
  public static void main(String[] args) {
  }
}
