/*
 * Carries one status line (a task or sub task name, a message and a state code) and formats it for
 * the status list; StatusGUI builds these events and shows getDisplayString().
 */
package Build390.Internal.installer.gui;

public class StatusEvent {
	
	public final static int DEFAULT=-1;
	public final static int SUCCESS = 0;
	public final static int FAILED = 1;
	public final static int STARTED=2;
	public final static int RUNNING=3;
	public final static int STOPPED=4;
	public final static int ENDED=5;
	
	
	/**
	 * DEFAULT shows no state text.
	 */
	private int state =DEFAULT; 
	private String task = null;
	private String msg = null;
	private String subtask = null;
	
	public StatusEvent(String task, String msg, int state) {
		this.task = task;
		this.msg = msg;
		this.state=state;
	}
	
	
	public void setSubTask(String subtask) {
		this.subtask=subtask;
	}
	
	
	public String getSubTaskName() 	{
		return this.subtask;
	}
	
	public String getTaskName()
	{
		return this.task;
	}
	
	public String getMessage()
	{
		return this.msg;
	}
	
	public int getState() {
		return this.state;
	}
	
	/**
	 * Known states map to a word with a leading space and a trailing period, for example "
	 * SUCCESS."; getDisplayString adds one more space before it, so lines end in two spaces and
	 * the word.
	 */
	public String getStateString() {
		
		switch(this.getState()) {
		case SUCCESS : return " SUCCESS.";
		case FAILED : return " FAILED.";
		case STARTED : return " STARTED.";
		case RUNNING : return " RUNNING.";
		case STOPPED : return " STOPPED.";
		case ENDED : return " ENDED.";
		default: return "";
	
		}
	}
	
	public String getDisplayString() {
		StringBuffer sb = new StringBuffer();
		
		// A sub task takes priority: its name and the message are shown and the task name is
		// ignored. With neither set, only the state text remains.
		if (this.getSubTaskName()!=null) {
			String name = "[" + this.getSubTaskName() + "] ";
			// right-align the sub task name in a 12 character column
			int length = 12-name.length();
			StringBuffer temp = new StringBuffer();
			// For sub task "copy" the name "[copy] " has 7 characters, so 5 spaces go in front of
			// it; names of 12 or more characters get no padding.
			for(int i=0;i<length;i++){
				temp.append(" ");
			}
			temp.append(name);
			name=temp.toString();
			sb.append(" ").append(name).append(this.getMessage());
			
		}
		else if (this.getTaskName()!=null) {
			sb.append(this.getTaskName());
		}
		
		sb.append(" ").append(this.getStateString());
		return sb.toString();
	}

}
