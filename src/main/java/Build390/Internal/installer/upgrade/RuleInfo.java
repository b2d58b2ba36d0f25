package Build390.Internal.installer.upgrade;

/**
 * Container used by each rule to return information on how the rule was satisfied or executed.
 */
public class RuleInfo {
		
	/**
	 * Input and output stay as they were when the rule was built; the regex is optional and may be
	 * null.
	 */
	private String input;
	private String output;
	private String regex;
	/**
	 * Constructs a RuleInfo containing input and output
	 */
	public RuleInfo(String input, String output) {
		this.input = input;
		this.output = output;
	}	
	/**
	 * Sets the regex reference if required
	 */
	public void setRegex(String regex) {
		this.regex = regex;
	}
	/**
	 * Gets the input for this RuleInfo
	 */
	public String getInput() {
		return input;
	}
	/**
	 * Gets the output for this RuleInfo
	 */
	public String getOutput() {
		return output;
	}
}
