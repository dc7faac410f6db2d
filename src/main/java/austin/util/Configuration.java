package austin.util;

import austin.error.AustinException;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class Configuration {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/Configuration.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	// construct a property object
	public static Properties props = null;

	private static String configFile = "austin.properties";

	//indicates that config file is not read (loaded) since last config change or load
	private static boolean config_file_read = false;

    static {
        // Loads default configuration file upon construction

        // first load file from the etc dir (might be a default one if not overriden later)
		readConfigFile(configFile);

        // Set after the first load so getValue does not read the file again.
        config_file_read = true;

		// make sure the temp folder exists
		String tmp_dir_name = getValue ("tmp_dir");
        // A missing tmp_dir key gives a null name here, and then no folder is created.
        if (tmp_dir_name != null) {
            File tmp_dir = new File(tmp_dir_name);
            tmp_dir.mkdirs();
        }

        // cache the production_code flag ...
        _isProductionRun = isOptionTrue("production_code");
    }

	/**read config file from the etc dir of the application*/
	public static void loadConfigFile (String config_file) {

		setConfigFile(config_file); // set the new value for the prop file
		readConfigFile(configFile);	// load new config file instead
		config_file_read = true;	// config file has been read
	}

	public static void setConfigFile(String aConfig) {
		configFile = aConfig;
	}
	public static String getConfigFile () { return configFile; }

	/**
	 *
	 *	Get the value of the given key from the loaded properties, falling back
	 *	to the system properties
	 *
	 */
	public static String getValue(String key) {

		if (!config_file_read) {

			// if the config file is not loaded, try to load it
			readConfigFile(configFile); config_file_read = true;
		}

		// A key in the file takes precedence, and otherwise the system property is used.
		if (props.containsKey(key))
			return props.getProperty(key);
		else
			return System.getProperty(key);
    }


	public static String getValue(String key,
		boolean throw_exception_if_not_found) throws AustinException { 
		
		String value = getValue(key);

		// throw exception if not found, as instructed ...
		if (value == null && throw_exception_if_not_found)
			throw (new AustinException(("Key not found: "+key)));

		return value;
	}


    /* Get the value of the given key
     * @param key The property name (key) to get the value of.
     * @param defaultValue The default if this value can't be determined.
     * @return the value
     */
	public static String getValue(String key, String defaultValue) {

		if (!config_file_read) {
			readConfigFile(configFile); config_file_read = true; }

		if (props.containsKey(key))
			return props.getProperty(key, defaultValue);

		return System.getProperty(key, defaultValue);
    }

    /**
     * Set the value and save the config file
     * @param key The property name (key) to set.
     * @param value The new value
     */
	public static void setValue(String key, String value) {

		props.put(key, value);
		// Every change rewrites the whole file at once.
		saveConfigFile(configFile);
    }

    /**
    * remove a key and it's value from the properties table
    * @param key The property name (key) to remove.
    */
   public static void remove(String key)
   {
		if (props.containsKey(key))
		{
			props.remove(key);
			saveConfigFile(configFile);
		}
   }

	/**
	 * get the number of properties from the properties table
	 * @return count of elements in the properties
	 */
	public static int getCount() {
		return props.size();
	}

	/**
	 * return an enumeration iterator over the property names
	 */
	public static Enumeration getPropertyNames() {
		return props.propertyNames();
	}

//-------------------------------- Private methods -----------------------------------
    private final static void readConfigFile(String file) {

		String top       = System.getProperty("TOP");
		// Paths are resolved under the TOP system property's etc directory. An unset TOP gives the
		// prefix "null".
		String file_name = top+"/etc/"+file;

		PropertyReader a_pr =  new PropertyReader(file_name);

		// Replaced on every read, so an earlier setValue is lost unless it was saved.
		props = new Properties();
		props = a_pr.getProperties();

		return;
    }

	private static final void saveConfigFile(String file) {

		String top = System.getProperty("TOP");

		String file_name = top+"/etc/"+file;
		PropertyWriter pw = new PropertyWriter(file_name);
		pw.saveProperties(props);
	}

	//
	// usage statment for this on command line
	//
	public final static void usage() {

		System.err.println("Usage: Congifuration --cmd=dump|version");
		System.exit(0);
	}

	public static void main(String args[]) {

		HashMap hm = TestUtils.parseInputParameters(args);
		String cmd = StringUtils.checkString((String) hm.get("cmd"), null);

		if (cmd == null) usage();

		if (OPTION_DUMP.equals(cmd)) {
			// print all the parameters of the system ...
			System.out.println(Configuration.getConfigFile());
			java.util.Properties systemProperties = System.getProperties();
			Enumeration em = systemProperties.keys();

			String str = "";
			String key = "";

			while (em.hasMoreElements()) {

				key = (String) em.nextElement();
				str = systemProperties.getProperty(key);

                System.out.println("key = "+key+", value = "+str);
			}
		}
		else if (OPTION_VERSION.equals(cmd)) {
			// Prints a fixed version string for this build.
			System.out.println("4.1.0.12a#03 ");
		}
		else
			usage();
	}

    // define constants here ....
    private static final String OPTION_DUMP    = "dump";
    private static final String OPTION_VERSION = "version";

    public static final String LOGIN_TRACKER = "login_tracker";

	/**
	 * Assigned in the static block above. It is final, so it cannot change after the class loads.
	 */
	private static final boolean _isProductionRun;
	
	// Is the _isProductionRun flag set? or not? 
	public static boolean isProductionRun () {
		
		return _isProductionRun;
	}

    // user defined function to hook into individual customizations ...
    public static boolean isOptionOn (String opt) {

        boolean ret_val = false;

        String opt_val = StringUtils.checkString (Configuration.getValue(opt));
        if (opt_val != null)
        	if ("on".equalsIgnoreCase(opt_val.trim())) 
                ret_val = true;

        return ret_val;
    }

    // turn on "true" in the place of "on" turned
    public static boolean isOptionTrue (String opt) {

        boolean ret_val = false;

        String opt_val = StringUtils.checkString (Configuration.getValue(opt));
        if (opt_val != null)
        	if ("true".equalsIgnoreCase(opt_val.trim())) 
                ret_val = true;

        return ret_val;
    }

} // end of class
