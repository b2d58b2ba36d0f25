package Build390.Internal.installer.gui;

import Build390.Internal.installer.general.Queue;
import Build390.Internal.installer.general.StatusHandler;

import java.lang.reflect.InvocationTargetException;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Shows status updates in whichever list, text area or text field it was built with. A list takes
 * priority.
 */
public class StatusGUI implements StatusHandler {
	
	private JTextField statusTextField=null;
	private JTextArea statusTextArea=null;
	private JList statusList =null;
	private StatusThread statThread=null;
	private Queue queue=null;
	
	public StatusGUI(JTextArea t) {
		this.statusTextArea=t;
	}
	
	public StatusGUI(JList t) {
		this.statusList=t;
	}
	
	public StatusGUI(JTextField f) {
		this.statusTextField =f;
	}
	
	public StatusGUI(String s) {
		this.statusTextField = new JTextField();
		this.displayStatus(s);
	}
	public JTextField getStatusTextField(){
		return statusTextField;
	}
	
	public JTextArea getStatusTextArea() {
		return statusTextArea;
	}
	
	public void displayStatus(String task){
		StatusEvent statEvent = new StatusEvent (task,null,StatusEvent.DEFAULT);
		updateStatus(statEvent);
	}
	
	public void displayStatus(String subtask, String msg, int state) {
		StatusEvent statEvent = new StatusEvent (null,msg,state);
		statEvent.setSubTask(subtask);
		updateStatus(statEvent);
		
	}
	
	
	private void updateStatus(final StatusEvent statEvent){
		
		if(statusList != null) {
			//If no thread for status 
			//we will create a new thread , update the data
			if(statThread==null) {
				queue = new Queue();
				statThread = new StatusThread(statusList,queue);
				statThread.start();				
					
			}
			//if the thread is running , we will update the actual data
			//using a queue
			queue.put(statEvent);
			
		}
		else if(this.getStatusTextArea()!=null) {
			this.getStatusTextArea().setText(statEvent.getDisplayString());
			}
			else if(this.getStatusTextField()!=null) 
				{this.getStatusTextField().setText(statEvent.getDisplayString());
				}
		
	}
	
	void stopStatusThread() {
		// This throws a NullPointerException if no update was ever posted to the list, because the
		// thread and queue are still null. The thread shows what is still queued, then ends.
		queue.stop();
		try {
			statThread.join();
		} catch (InterruptedException e) { }
		statThread.stopThread();
	}
	
	/**
	 * Takes events off the queue and adds them to the list on the event thread. The list's model
	 * must be a DefaultListModel, or the cast fails.
	 */
	class StatusThread extends Thread {
		
		private JList statusList;
		private final DefaultListModel model;
		private Queue queue;
		StatusThread(JList list) {
			this.statusList = list;
			model = (DefaultListModel) this.statusList.getModel();
		}
		
		StatusThread (JList list, Queue queue) {
			this.statusList=list;
			model = (DefaultListModel) this.statusList.getModel();
			this.queue=queue;
		}
		private boolean stopped=false;
			
		@Override
		public void run() {
			while (!stopped) {
				Object obj = queue.pull();
				if(obj!=null){
					//not null
					final StatusEvent statevent = (StatusEvent)obj;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// This check drops updates that reach the event thread after the
							// thread has been stopped.
							if(!stopped){
								//Run it in the EDT
								model.addElement(statevent.getDisplayString());
								// Keeps the newest row in view and selected.
								statusList.ensureIndexIsVisible(model.getSize() - 1);
								statusList.setSelectedIndex(model.getSize() - 1);
							}
						}
						
					});															
					
				} //not null
				else break; // null comes only once the queue is stopped and empty
			}//stopped false
			
			} //run
		public void stopThread() {
			// wait until the pending list updates on the EDT have run
			try {
				// An empty task waits its turn behind the list updates already queued on the event
				// thread. This must not be called from the event thread itself.
				SwingUtilities.invokeAndWait(	
					new Runnable() 
					{
						public void run() {
						}
					} 
				);
			} catch(InterruptedException e) { }
			catch (InvocationTargetException e) { }
			stopped=true;
		}
		}
}
