package austin.util;

import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Constants shared by the whole back end: default charsets, configuration key
 * names and their defaults, shared empty arrays and cached Integers, and the
 * paths of the install's files. The FILE_ and TMP_ paths start with '/' and are
 * appended to $TOP by the callers.
 */
public class Const
{
    /** the install root ($TOP) */
    public static final String TOP = System.getProperty("TOP");

    // ---- charsets
    /** charset of documents and files when none is given */
    public static final String CHARSET_VALUE = "UTF-8";
    public static final String FILE_UPLOAD_DEFAULT_CHARSET_NAME = "Default: Cp1252, Windows Latin-1";
    /**
     * Cp1252 is Java's name for the Windows Latin-1 charset. The _NAME constant is its display
     * text.
     */
    public static final String FILE_UPLOAD_DEFAULT_CHARSET_VALUE = "Cp1252";
    public static final String FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE = "Cp1252";

    // ---- configuration keys (austin.properties) and their defaults
    public static final String CONFIGURATION_USE_TABLESPACES_STRING = "db_tablespaces";
    public static final String CONFIGURATION_DEFAULT_TABLE_TABLESPACE_STRING = "db_table_tablespace";
    public static final String CONFIGURATION_DEFAULT_INDEX_TABLESPACE_STRING = "db_index_tablespace";
    public static final String DEFAULT_TABLE_TABLESPACE = "USERS";
    public static final String DEFAULT_INDEX_TABLESPACE = "INDX";
    /** key telling whether document blobs are stored gzipped (default true) */
    public static final String GZIP_BLOBS = "gzip_blobs";
    public static final int AGGREGATION_DEFAULT_BATCH_SIZE = 100;
    public static final int AGGREGATION_DEFAULT_QUEUE_SIZE = 1000;
    public static final int DELETE_ROLLBACK_DEFAULT_BATCH_SIZE = 500;

    public static final String SUPPORT_EMAIL_ADDRESS = "support@example.com";

    // ---- files of the install, relative to $TOP
    public static final String FILE_ADMIN_PROPERTIES = "/etc/admin.properties";
    public static final String FILE_MOUNT_PROPERTIES = "/etc/mnts.xml";
    public static final String FILE_LICENSE_KEY = "/etc/license.key";
    public static final String FILE_SCRIPT_OPERATIONS = "/etc/operations.xml";
    // generator inputs
    public static final String FILE_OBJECT_TYPES = "/etc/generate/object_types.xml";
    public static final String TMP_QUERY_XML = "/etc/generate/queries.xml";
    public static final String TMP_PROC_XML = "/etc/generate/procs.xml";
    public static final String TMP_MESSAGE_XML = "/etc/generate/messages.xml";
    public static final String TMP_WEBACTION_XML = "/etc/generate/webactions.xml";
    public static final String TMP_SCHEMA_FILES_LIST = "/etc/generate/schema_files.txt";
    public static final String TMP_SCRIPT_OPERATIONS_FILES_LIST = "/etc/generate/operations_files.txt";
    // generated sources
    public static final String FILE_QUERYXML = "/src/main/java/austin/db/QueryXML.java";
    public static final String FILE_QUERYEXEC = "/src/main/java/austin/db/QueryExec.java";
    public static final String FILE_PROCXML = "/src/main/java/austin/db/ProcXML.java";

    // ---- shared values
    public static final String[] JAVA_LANG_STRING_EMPTY_ARRAY = new String[0];
    /**
     * A zero-length array cannot be changed, so one instance can be handed out everywhere.
     */
    public static final String[][] JAVA_LANG_STRING_EMPTY_ARRAY_2D = new String[0][];
    public static final Object[] JAVA_LANG_OBJECT_EMPTY_ARRAY = new Object[0];
    public static final int[] JAVA_LANG_INT_EMPTY_ARRAY = new int[0];

    /** stderr as an autoflushing writer, for script out/err when no other is given */
    public static final PrintWriter SYSTEM_ERR_PW = new PrintWriter(System.err, true);

    /** formats doubles as plain decimals (no exponent, no grouping) */
    public static final NumberFormat NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC =
        new DecimalFormat("0.###############", new DecimalFormatSymbols(Locale.US));

    /** background colors: [0] for several event groups, [i+1] for EventXML.groups[i] */
    public static final String[] colors = {
        "#CCCCCC", "#FFCC99", "#99CCFF", "#CCFF99", "#FF9999", "#CC99FF", "#FFFF99", "#99FFCC"
    };

    /**
     * The values 0..255 are boxed once, so small ids share one Integer object.
     */
    private static final Integer[] INTS = new Integer[256];
    static {
        for (int i = 0; i < INTS.length; i++)
            INTS[i] = new Integer(i);
    }
    /**
     * This must come after the static block. Static initializers run in text order, and before the
     * block INTS holds only nulls.
     */
    public static final Integer INT_0 = INTS[0];
    public static final Integer INT_1 = INTS[1];

    /** @return a shared Integer for small values, a new one otherwise */
    public static Integer getIntegerConstForint(int i)
    {
        // Only 0..255 return the shared instance, so == between results holds only in that range.
        // Negatives and larger values always get a new Integer.
        return (i >= 0 && i < INTS.length) ? INTS[i] : new Integer(i);
    }
}
