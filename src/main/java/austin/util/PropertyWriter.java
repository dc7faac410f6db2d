package austin.util;

import java.io.FileOutputStream;
import java.util.Properties;

/**
 *
 * This class writes a properties file given by its filename
 *
 * sort of a 'properties catalog'
 */
public class PropertyWriter
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/util/PropertyWriter.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    /** the parsed properties */
    Properties props;

    /** the filename being updated */
    String filename;

    /**
     * set the property and save the prop file
     * @param aKey -  the key to get the property for
     * @param aVal - the value to set for aKey
     */
    public void setProperty(String aKey, String aVal)
    {
        props.put(aKey, aVal);
        // Every single put rewrites the whole file.
        saveProperties(props);
    }

    /**
     * save the new property set to disk
     * @param aProps the updated property set
     **/
    public void saveProperties(Properties aProps)
    {
        FileOutputStream aConfigOutFile = null;

        try
        {
            // The stream is closed once the properties have been written.
            aConfigOutFile = new FileOutputStream(filename);
            aProps.store(aConfigOutFile, "Test comments");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (aConfigOutFile != null)
            {
                try
                {
                    aConfigOutFile.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * backup the config file - <configFile>.bak
     * so ".bak" will be the prev copy
     * @param aProps the current set of properties
     */
    private final void backupProperties(Properties aProps)
    {
        // we want a backup no mater what
        String configBackup = filename + ".bak";

        FileOutputStream aConfigBack = null;

        try
        {
            // The ".bak" file is overwritten each time a writer is built, so it holds only the
            // state from the latest construction.
            aConfigBack = new FileOutputStream(configBackup);
            aProps.store(aConfigBack, "Test comments");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (aConfigBack != null)
            {
                try
                {
                    aConfigBack.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * for testing
     *
     */
    public static void main(String args[])
    {
        PropertyWriter pr = new PropertyWriter("austin.conf");
        pr.setProperty("a", "a1");
    }

    private final void initFields()
    {
        this.props = null;
        this.filename = null;
    }

    /**
     * @param propFile the property file to read and update
     **/
    public PropertyWriter(String propFile)
    {
        this.initFields();
        this.filename = propFile;
        // A missing file gives empty properties, and writing a backup of those overwrites any
        // existing .bak.
        props = new PropertyReader(propFile).getProperties();
        backupProperties(props);
    }

    /**
     * this constructor - if given the properties object from an
     * existing propeety construct the writer for convience
     * @param propFile - the properties file
     * @param props - the existing properties
     */
    public PropertyWriter(String propFile, Properties props)
    {
        this.initFields();
        this.filename = propFile;
        this.props = props;
        // The caller's Properties object is kept, not copied, so later setProperty calls change it
        // as well.
        backupProperties(this.props);
    }
}
