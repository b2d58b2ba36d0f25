package Build390.Internal.installer.upgrade;

class BuildNumber {

	private String 	version = null;
	private String 	rawBuildNumber;
	private int		buildDate = -1;

	/**
	 * This method parses a raw jre build number of the form "version-date".
	 * It is used by JVMVersion to parse build numbers.
	 * The version is the leading digits before the '-'; if there are none,
	 * the jre version without dots is used. The build date is the first
	 * eight characters after the '-'.
	 * @param jreVersion
	 * @param build
	 */
	
	void setRawString(String jreVersion, String build)
{
		this.rawBuildNumber = build;
		
		// A build without '-' gives -1 here, which makes the substring below fail, so the raw
		// string must contain a dash.
		int idx = rawBuildNumber.indexOf("-");
		// When called from JVMVersion the string starts at the dash, so this prefix is empty and
		// the jre version fallback below applies.
		version = rawBuildNumber.substring(0, idx);
		version = getNumericVersionAsString(version);
		String time = rawBuildNumber.substring(idx + 1);
		// only the first eight characters hold the build date
		if (time.length() > 8)
		{
			time = time.substring(0,8);
		}
		// The date part must be digits, or parseInt throws NumberFormatException; for
		// "-20080315abc" the date is 20080315.
		buildDate = Integer.parseInt(time);

		if (version == null || version.trim().length() <= 0)
		{
			// Example: jre version "1.5.0" gives version "150".
			version = jreVersion.replace(".", "");
		}
	}
	
	/**
	 * Keeps only the leading run of digits and stops at the first non-digit, so "12ab3" gives "12"
	 * and an empty string gives "".
	 */
	private String getNumericVersionAsString(String s)
	{
		char[] ch = s.toCharArray();
		StringBuffer versionBuffer = new StringBuffer();
		
		for (int cnt= 0; cnt < ch.length ; cnt++)
		{
			if (Character.isDigit(ch[cnt]))
			{
				versionBuffer.append(ch[cnt]);
			}
			else 
			{
				break;
			}
		}		
		return versionBuffer.toString();
	}
	
	int getBuildDate()
	{
		return buildDate;
	}

	String getVersion()
	{
		return version;	
	}
	
	public String toString()
	{
		return getVersion() + ":" + getBuildDate();
	}
}
