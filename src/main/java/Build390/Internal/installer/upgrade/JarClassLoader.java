package Build390.Internal.installer.upgrade;

final public class JarClassLoader extends ClassLoader 
{
	
	private final String CONSTANTS_CLASS_NAME      	  = "Build390.MBConstants";
	private final String CONSTANTS_CLASS_NAME_6_0     = "com.ibm.sdwb.build390.MBConstants";
	private final String VERSION_METHOD_NAME   		  = "getProgramVersion";
	private final String VERSION_FIELD_NAME   	      = "PROGRAMVERSION";
	private byte[] classBytes;

	/**
	 * Creates a loader for the given MBConstants class bytes.
	 * 
	 * @param classBytes
	 * @throws Exception
	 */
	public JarClassLoader(byte[] classBytes) throws Exception 
	{
		this.classBytes = classBytes;
	}

	/* 
	 * Get the Version string 
	 */
	public String getBuild390Version() throws Exception
	{		
		String version = null;
		/* 
		 * Define the constants class under its old name, or under the newer package name
		 */
		Class constantsClass = null;
		try
		{
			// Tries the old class name first; a name mismatch raises NoClassDefFoundError and the
			// newer name is tried instead.
			constantsClass = defineClass(CONSTANTS_CLASS_NAME, classBytes, 0, classBytes.length);
		}
		catch(java.lang.NoClassDefFoundError e)
		{
			constantsClass = defineClass(CONSTANTS_CLASS_NAME_6_0, classBytes, 0, classBytes.length);
		}
		if (constantsClass != null){
			resolveClass(constantsClass);
			// Always true here because it repeats the outer check.
			if (constantsClass != null)
			{
				try
				{
					// Prefers the static getProgramVersion method and falls back to the static
					// PROGRAMVERSION field.
					version = (String)constantsClass.getMethod(VERSION_METHOD_NAME,null).invoke(null,null);
				}
				catch(NoSuchMethodException e)
				{
					version = (String)constantsClass.getField(VERSION_FIELD_NAME).get(null);
				}
			}
		}
		return version;
	}
}
