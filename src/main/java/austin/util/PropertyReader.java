package austin.util;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This class reads the properties file - either a class resource properties or
 * a fully qualified filename
 *
 * sort of a 'properties catalog'
 */
public class PropertyReader
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/util/PropertyReader.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    /** the parsed properties */
    Properties props;

    /**
     * @return the properties obj
     */
    public Properties getProperties()
    {
        return props;
    }

    /**
     * @param aKey -  the key to get the property for
     * @return the property for aKey
     */
    public String getProperty(String aKey)
    {
        return props.getProperty(aKey);
    }

    /**
     * walk the various properties in this prop file (nothing is output)
     **/
    public void printProperties()
    {
        // The values are read and discarded, so the loop has no visible effect.
        Enumeration names = props.propertyNames();
        String tmp = "";
        String key = "";
        while (names.hasMoreElements())
        {
            key = (String) names.nextElement();
            tmp = props.getProperty(key);
        }
    }

    /**
     * @param aPropFile the property file to read
     * @param aInClassPath - used to signal 1 of 2 things
     *                       1) aPropFile is a fully qualified filename
     *                       2) aProFile is a resource
     **/
    public PropertyReader(String aPropFile, boolean aInClassPath)
    {
        this.initFields();

        // true means aPropFile names a resource bundle on the classpath; false means it is a file
        // path.
        if (aInClassPath == true)
        {
            // need to strip off '.properties' if there
            if (aPropFile.endsWith(".properties"))
            {
                // The name is cut at the first ".properties", so "a.properties.x.properties"
                // becomes "a".
                aPropFile =
                    aPropFile.substring(0, aPropFile.indexOf(".properties"));
            }

            props = new Properties();
            // getBundle throws MissingResourceException if no bundle is found, and that is not
            // caught here.
            ResourceBundle prb = ResourceBundle.getBundle(aPropFile);

            Enumeration e = prb.getKeys();
            String key = null;
            String value = null;
            while (e.hasMoreElements())
            {
                key = (String) e.nextElement();
                value = prb.getString(key);
                // The bundle's entries are copied into a Properties object so both constructors
                // offer the same getters.
                props.put(key, value);
            }
        }
        else
        {
            // not in classpath, assume fully qualified fie name
            props = new PropertyReader(aPropFile).getProperties();
        }
    }

    public PropertyReader(String propFile)
    {
        this.initFields();

        props = new Properties();
        FileInputStream aConfigFile = null;

        try
        {
            // The input stream is never closed.
            aConfigFile = new FileInputStream(propFile);
            props.load(aConfigFile);
        }
        catch (Exception ex)
        {
            // On a missing or unreadable file the error is printed and props stays empty rather
            // than null.
            ex.printStackTrace();
        }
    }

    /**
     * for testing
     *
     */
    public static void main(String args[])
    {
        PropertyReader pr = new PropertyReader("messages.properties", true);
        pr.printProperties();
    }

    private final void initFields()
    {
        this.props = null;
    }
}
