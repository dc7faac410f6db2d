/*
 * Defines a closed set of 75 shared instances of a type-safe enumeration. Each instance is built
 * from the same position in three parallel arrays: a db name, a non-localized string value and an
 * int code equal to that position. Static blocks index the instances in three hash maps, keyed by
 * db name, by the int code written as a decimal string, and by string value, so the lookup methods
 * return a shared instance or null. Public int constants and matching *_ENUM fields name each
 * position directly, and the dropdown helpers build a select control from the two string arrays.
 * The declaration order matters because static fields initialize top to bottom: arrays, then
 * instances, then aliases, then maps.
 */
package austin.enum_.gen;

/**
 * DEFN: Enumeration for selecting austin session beans.
 */
public final class SessionBeanEnum extends austin.enum_.NonLocalizedEnum
  {
    /**
     * Position i of dbNames, nonLocalizedStrValues and intValues together describes one instance,
     * so a new entry must go at the same index in all three arrays, in enums, and in the alias
     * block. The loops below take their bound from this array's length of 75. getDbNames returns
     * this same array object, while the maps copy its entries only once, at class load.
     */
    public static final java.lang.String[] dbNames = new java.lang.String[]
      {"ALERTDESCRIPTION", "BOOLEAN_BEAN", "CAT", "CATTREE", "CHART",
       "COLLABORATION_AREA", "CONTAINER_TYPE", "CTG", "CTGSPEC", "MUTABLE_CTGSPEC",
       "CTGSPECATTRIBUTEBEAN", "CTGVER", "CTG_VIEW", "CUSTOMERS", "DATAFEED",
       "DATASOURCE", "DIFF", "DIFFTYPE", "DISTRIBUTION","DISTRIBUTIONGROUP",
       "ENTRY", "EVENTCONDITION", "EVENTGROUP", "EVENTTYPE", "EXECUTABLE",
       "FEED_CHARSET", "FILE", "FILESPEC", "MUTABLE_FILESPEC", "INPUTPARAMSDOC", 
       "ITEM", "ITEMNODE", "JOBSTATUS", "LOOKUPTABLE", "MKT",
       "MKTCATEGTREE", "MKTS", "MKTSPEC", "MUTABLE_MKTSPEC", "OBJECT",
       "OBJECT_GROUP", "OBJECT_TYPE", "ORDERIMPORT", "ORGANIZATION", "ORGANIZATION_TYPE", 
       "PAGE_LAYOUT", "POSELECTION", "POSTATUS", "REMOTEDATA", "REPORT",
       "ROLE", "SCHEDULE", "SCRIPT", "SCRIPT_TYPE_BEAN", "SEARCHBEAN",
       "SEARCH_PARAMETERS", "SELECTION", "SEQUENCE", "SERVERINFO", "SPEC",
       "MUTABLE_SPEC", "SPECMAP", "SPECMAPTYPE", "SPECTYPE", "STRINGBEAN",
       "SYNDICATION", "SYNTYPE", "EXPORTTYPE", "UNIQUE_OBJECT_VERSION", "USERIDS",
       "WORKFLOW", "WORKFLOW_STEP", "WORKFLOW_STEP_OBJECT", "WORKFLOW_INSTANCE", "ZIP_PATH_BEAN"
      };

    // Default to using the dbNames, also
    public static final java.lang.String[] nonLocalizedStrValues = new java.lang.String[]
      {"ALERTDESCRIPTION", "BOOLEAN_BEAN", "CAT", "CATTREE", "CHART",
       "COLLABORATION_AREA", "CONTAINER_TYPE", "CTG", "CTGSPEC", "MUTABLE_CTGSPEC",
       "CTGSPECATTRIBUTEBEAN", "CTGVER", "CTG_VIEW", "CUSTOMERS", "DATAFEED",
       "DATASOURCE", "DIFF", "DIFFTYPE", "DISTRIBUTION","DISTRIBUTIONGROUP", 
       "ENTRY", "EVENTCONDITION", "EVENTGROUP", "EVENTTYPE", "EXECUTABLE",
       "FEED_CHARSET", "FILE", "FILESPEC", "MUTABLE_FILESPEC", "INPUTPARAMSDOC",
       "ITEM", "ITEMNODE", "JOBSTATUS", "LOOKUPTABLE", "MKT",
       "MKTCATEGTREE", "MKTS", "MKTSPEC", "MUTABLE_MKTSPEC", "OBJECT",
       "OBJECT_GROUP", "OBJECT_TYPE", "ORDERIMPORT", "ORGANIZATION", "ORGANIZATION_TYPE", 
       "PAGE_LAYOUT", "POSELECTION", "POSTATUS", "REMOTEDATA", "REPORT",
       "ROLE", "SCHEDULE", "SCRIPT", "SCRIPT_TYPE_BEAN", "SEARCHBEAN",
       "SEARCH_PARAMETERS", "SELECTION", "SEQUENCE", "SERVERINFO", "SPEC",
       "MUTABLE_SPEC", "SPECMAP", "SPECMAPTYPE", "SPECTYPE", "STRINGBEAN",
       "SYNDICATION", "SYNTYPE", "EXPORTTYPE", "UNIQUE_OBJECT_VERSION", "USERIDS",
       "WORKFLOW", "WORKFLOW_STEP", "WORKFLOW_STEP_OBJECT", "WORKFLOW_INSTANCE", "ZIP_PATH_BEAN"
      };
      
    // and it's trivial to create the default int values too:
    public static final int[] intValues = new int[]
      {0, 1, 2, 3, 4,
       5, 6, 7, 8, 9,
       10, 11, 12, 13, 14,
       15, 16, 17, 18, 19,
       20, 21, 22, 23, 24,
       25, 26, 27, 28, 29,
       30, 31, 32, 33, 34,
       35, 36, 37, 38, 39,
       40, 41, 42, 43, 44,
       45, 46, 47, 48, 49,
       50, 51, 52, 53, 54,
       55, 56, 57, 58, 59,
       60, 61, 62, 63, 64,
       65, 66, 67, 68, 69,
       70, 71, 72, 73, 74
      };

    /**
     * These constructors run during class initialization and read the three arrays, so the arrays
     * must be declared above this field. The only constructor is private and the class is final,
     * so these 75 objects are the complete set, and the maps and aliases all hand out these same
     * references. The element at index i is built from position i of each array, so enums[12] has
     * db name "CTG_VIEW" and int value 12.
     */
    private static final SessionBeanEnum[] enums = new SessionBeanEnum[] 
      {new SessionBeanEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
       new SessionBeanEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
       new SessionBeanEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
       new SessionBeanEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
       new SessionBeanEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
       new SessionBeanEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
       new SessionBeanEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
       new SessionBeanEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
       new SessionBeanEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
       new SessionBeanEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
       new SessionBeanEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
       new SessionBeanEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
       new SessionBeanEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
       new SessionBeanEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
       new SessionBeanEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
       new SessionBeanEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
       new SessionBeanEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
       new SessionBeanEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
       new SessionBeanEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
       new SessionBeanEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),
       new SessionBeanEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
       new SessionBeanEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]),
       new SessionBeanEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]),
       new SessionBeanEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]),
       new SessionBeanEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]),
       new SessionBeanEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]),
       new SessionBeanEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]),
       new SessionBeanEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]),
       new SessionBeanEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]),
       new SessionBeanEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]),
       new SessionBeanEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]),
       new SessionBeanEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31]),
       new SessionBeanEnum(dbNames[32], nonLocalizedStrValues[32], intValues[32]),
       new SessionBeanEnum(dbNames[33], nonLocalizedStrValues[33], intValues[33]),
       new SessionBeanEnum(dbNames[34], nonLocalizedStrValues[34], intValues[34]),
       new SessionBeanEnum(dbNames[35], nonLocalizedStrValues[35], intValues[35]),
       new SessionBeanEnum(dbNames[36], nonLocalizedStrValues[36], intValues[36]),
       new SessionBeanEnum(dbNames[37], nonLocalizedStrValues[37], intValues[37]),
       new SessionBeanEnum(dbNames[38], nonLocalizedStrValues[38], intValues[38]),
       new SessionBeanEnum(dbNames[39], nonLocalizedStrValues[39], intValues[39]),
       new SessionBeanEnum(dbNames[40], nonLocalizedStrValues[40], intValues[40]),
       new SessionBeanEnum(dbNames[41], nonLocalizedStrValues[41], intValues[41]),
       new SessionBeanEnum(dbNames[42], nonLocalizedStrValues[42], intValues[42]),
       new SessionBeanEnum(dbNames[43], nonLocalizedStrValues[43], intValues[43]),
       new SessionBeanEnum(dbNames[44], nonLocalizedStrValues[44], intValues[44]),
       new SessionBeanEnum(dbNames[45], nonLocalizedStrValues[45], intValues[45]),
       new SessionBeanEnum(dbNames[46], nonLocalizedStrValues[46], intValues[46]),
       new SessionBeanEnum(dbNames[47], nonLocalizedStrValues[47], intValues[47]),
       new SessionBeanEnum(dbNames[48], nonLocalizedStrValues[48], intValues[48]),
       new SessionBeanEnum(dbNames[49], nonLocalizedStrValues[49], intValues[49]),
       new SessionBeanEnum(dbNames[50], nonLocalizedStrValues[50], intValues[50]),
       new SessionBeanEnum(dbNames[51], nonLocalizedStrValues[51], intValues[51]),
       new SessionBeanEnum(dbNames[52], nonLocalizedStrValues[52], intValues[52]),
       new SessionBeanEnum(dbNames[53], nonLocalizedStrValues[53], intValues[53]),
       new SessionBeanEnum(dbNames[54], nonLocalizedStrValues[54], intValues[54]),
       new SessionBeanEnum(dbNames[55], nonLocalizedStrValues[55], intValues[55]),
       new SessionBeanEnum(dbNames[56], nonLocalizedStrValues[56], intValues[56]),
       new SessionBeanEnum(dbNames[57], nonLocalizedStrValues[57], intValues[57]),
       new SessionBeanEnum(dbNames[58], nonLocalizedStrValues[58], intValues[58]),
       new SessionBeanEnum(dbNames[59], nonLocalizedStrValues[59], intValues[59]),
       new SessionBeanEnum(dbNames[60], nonLocalizedStrValues[60], intValues[60]),
       new SessionBeanEnum(dbNames[61], nonLocalizedStrValues[61], intValues[61]),
       new SessionBeanEnum(dbNames[62], nonLocalizedStrValues[62], intValues[62]),
       new SessionBeanEnum(dbNames[63], nonLocalizedStrValues[63], intValues[63]),
       new SessionBeanEnum(dbNames[64], nonLocalizedStrValues[64], intValues[64]),
       new SessionBeanEnum(dbNames[65], nonLocalizedStrValues[65], intValues[65]),
       new SessionBeanEnum(dbNames[66], nonLocalizedStrValues[66], intValues[66]),
       new SessionBeanEnum(dbNames[67], nonLocalizedStrValues[67], intValues[67]),
       new SessionBeanEnum(dbNames[68], nonLocalizedStrValues[68], intValues[68]),
       new SessionBeanEnum(dbNames[69], nonLocalizedStrValues[69], intValues[69]),
       new SessionBeanEnum(dbNames[70], nonLocalizedStrValues[70], intValues[70]),
       new SessionBeanEnum(dbNames[71], nonLocalizedStrValues[71], intValues[71]),
       new SessionBeanEnum(dbNames[72], nonLocalizedStrValues[72], intValues[72]),
       new SessionBeanEnum(dbNames[73], nonLocalizedStrValues[73], intValues[73]),
       new SessionBeanEnum(dbNames[74], nonLocalizedStrValues[74], intValues[74])
      };

    // Local (short-hand) Aliases for your convenience
    public static final int ALERTDESCRIPTION = 0;
    /**
     * Each int alias equals its position in the arrays and its intValues entry. Each *_ENUM alias
     * is the instance stored at that position. These fields come after enums, so they read an
     * already filled array. For example, ALERTDESCRIPTION is 0 and ALERTDESCRIPTION_ENUM is
     * enums[0], whose db name is "ALERTDESCRIPTION".
     */
    public static final SessionBeanEnum ALERTDESCRIPTION_ENUM = enums[0];
    public static final int BOOLEAN_BEAN = 1;
    public static final SessionBeanEnum BOOLEAN_BEAN_ENUM = enums[1];
    public static final int CAT = 2;
    public static final SessionBeanEnum CAT_ENUM = enums[2];
    public static final int CATTREE = 3;
    public static final SessionBeanEnum CATTREE_ENUM = enums[3];
    public static final int CHART = 4;
    public static final SessionBeanEnum CHART_ENUM = enums[4];
    public static final int COLLABORATION_AREA = 5;
    public static final SessionBeanEnum COLLABORATION_AREA_ENUM = enums[5];
    public static final int CONTAINER_TYPE = 6;
    public static final SessionBeanEnum CONTAINER_TYPE_ENUM = enums[6];
    public static final int CTG = 7;
    public static final SessionBeanEnum CTG_ENUM = enums[7];
    public static final int CTGSPEC = 8;
    public static final SessionBeanEnum CTGSPEC_ENUM = enums[8];
    /**
     * The numbering follows array position rather than alphabetical order, so MUTABLE_CTGSPEC is 9
     * because it sits between CTGSPEC and CTGSPECATTRIBUTEBEAN in the arrays.
     */
    public static final int MUTABLE_CTGSPEC = 9;
    public static final SessionBeanEnum MUTABLE_CTGSPEC_ENUM = enums[9];
    public static final int CTGSPECATTRIBUTEBEAN = 10;
    public static final SessionBeanEnum CTGSPECATTRIBUTEBEAN_ENUM = enums[10];
    public static final int CTGVER = 11;
    public static final SessionBeanEnum CTGVER_ENUM = enums[11];
    public static final int CTG_VIEW = 12;
    public static final SessionBeanEnum CTG_VIEW_ENUM = enums[12];
    public static final int CUSTOMERS = 13;
    public static final SessionBeanEnum CUSTOMERS_ENUM = enums[13];
    public static final int DATAFEED = 14;
    public static final SessionBeanEnum DATAFEED_ENUM = enums[14];
    public static final int DATASOURCE = 15;
    public static final SessionBeanEnum DATASOURCE_ENUM = enums[15];
    public static final int DIFF = 16;
    public static final SessionBeanEnum DIFF_ENUM = enums[16];
    public static final int DIFFTYPE = 17;
    public static final SessionBeanEnum DIFFTYPE_ENUM = enums[17];
    public static final int DISTRIBUTION = 18;
    public static final SessionBeanEnum DISTRIBUTION_ENUM = enums[18];
    public static final int DISTRIBUTIONGROUP = 19;
    public static final SessionBeanEnum DISTRIBUTIONGROUP_ENUM = enums[19];
    public static final int ENTRY = 20;
    public static final SessionBeanEnum ENTRY_ENUM = enums[20];
    public static final int EVENTCONDITION = 21;
    public static final SessionBeanEnum EVENTCONDITION_ENUM = enums[21];
    public static final int EVENTGROUP = 22;
    public static final SessionBeanEnum EVENTGROUP_ENUM = enums[22];
    public static final int EVENTTYPE = 23;
    public static final SessionBeanEnum EVENTTYPE_ENUM = enums[23];
    public static final int EXECUTABLE = 24;
    public static final SessionBeanEnum EXECUTABLE_ENUM = enums[24];
    public static final int FEED_CHARSET = 25;
    public static final SessionBeanEnum FEED_CHARSET_ENUM = enums[25];
    public static final int FILE = 26;
    public static final SessionBeanEnum FILE_ENUM = enums[26];
    public static final int FILESPEC = 27;
    public static final SessionBeanEnum FILESPEC_ENUM = enums[27];
    /**
     * MUTABLE_FILESPEC is 28 because the arrays list it directly after FILESPEC, even though its
     * name sorts elsewhere.
     */
    public static final int MUTABLE_FILESPEC = 28;
    public static final SessionBeanEnum MUTABLE_FILESPEC_ENUM = enums[28];
    public static final int INPUTPARAMSDOC = 29;
    public static final SessionBeanEnum INPUTPARAMSDOC_ENUM = enums[29];
    public static final int ITEM = 30;
    public static final SessionBeanEnum ITEM_ENUM = enums[30];
    public static final int ITEMNODE = 31;
    public static final SessionBeanEnum ITEMNODE_ENUM = enums[31];
    public static final int JOBSTATUS = 32;
    public static final SessionBeanEnum JOBSTATUS_ENUM = enums[32];
    public static final int LOOKUPTABLE = 33;
    public static final SessionBeanEnum LOOKUPTABLE_ENUM = enums[33];
    public static final int MKT = 34;
    public static final SessionBeanEnum MKT_ENUM = enums[34];
    public static final int MKTCATEGTREE = 35;
    public static final SessionBeanEnum MKTCATEGTREE_ENUM = enums[35];
    public static final int MKTS = 36;
    public static final SessionBeanEnum MKTS_ENUM = enums[36];
    public static final int MKTSPEC = 37;
    public static final SessionBeanEnum MKTSPEC_ENUM = enums[37];
    public static final int MUTABLE_MKTSPEC = 38;
    public static final SessionBeanEnum MUTABLE_MKTSPEC_ENUM = enums[38];
    public static final int OBJECT = 39;
    public static final SessionBeanEnum OBJECT_ENUM = enums[39];
    public static final int OBJECT_GROUP = 40;
    public static final SessionBeanEnum OBJECT_GROUP_ENUM = enums[40];
    public static final int OBJECT_TYPE = 41;
    public static final SessionBeanEnum OBJECT_TYPE_ENUM = enums[41];
    public static final int ORDERIMPORT = 42;
    public static final SessionBeanEnum ORDERIMPORT_ENUM = enums[42];
    public static final int ORGANIZATION = 43;
    public static final SessionBeanEnum ORGANIZATION_ENUM = enums[43];
    public static final int ORGANIZATION_TYPE = 44;
    public static final SessionBeanEnum ORGANIZATION_TYPE_ENUM = enums[44];
    public static final int PAGE_LAYOUT = 45;
    public static final SessionBeanEnum PAGE_LAYOUT_ENUM = enums[45];
    public static final int POSELECTION = 46;
    public static final SessionBeanEnum POSELECTION_ENUM = enums[46];
    public static final int POSTATUS = 47;
    public static final SessionBeanEnum POSTATUS_ENUM = enums[47];
    public static final int REMOTEDATA = 48;
    public static final SessionBeanEnum REMOTEDATA_ENUM = enums[48];
    public static final int REPORT = 49;
    public static final SessionBeanEnum REPORT_ENUM = enums[49];
    public static final int ROLE = 50;
    public static final SessionBeanEnum ROLE_ENUM = enums[50];
    public static final int SCHEDULE = 51;
    public static final SessionBeanEnum SCHEDULE_ENUM = enums[51];
    public static final int SCRIPT = 52;
    public static final SessionBeanEnum SCRIPT_ENUM = enums[52];
    public static final int SCRIPT_TYPE_BEAN = 53;
    public static final SessionBeanEnum SCRIPT_TYPE_BEAN_ENUM = enums[53];
    public static final int SEARCHBEAN = 54;
    public static final SessionBeanEnum SEARCHBEAN_ENUM = enums[54];
    public static final int SEARCH_PARAMETERS = 55;
    public static final SessionBeanEnum SEARCH_PARAMETERS_ENUM = enums[55];
    public static final int SELECTION = 56;
    public static final SessionBeanEnum SELECTION_ENUM = enums[56];
    public static final int SEQUENCE = 57;
    public static final SessionBeanEnum SEQUENCE_ENUM = enums[57];
    public static final int SERVERINFO = 58;
    public static final SessionBeanEnum SERVERINFO_ENUM = enums[58];
    public static final int SPEC = 59;
    public static final SessionBeanEnum SPEC_ENUM = enums[59];
    public static final int MUTABLE_SPEC = 60;
    public static final SessionBeanEnum MUTABLE_SPEC_ENUM = enums[60];
    public static final int SPECMAP = 61;
    public static final SessionBeanEnum SPECMAP_ENUM = enums[61];
    public static final int SPECMAPTYPE = 62;
    public static final SessionBeanEnum SPECMAPTYPE_ENUM = enums[62];
    public static final int SPECTYPE = 63;
    public static final SessionBeanEnum SPECTYPE_ENUM = enums[63];
    public static final int STRINGBEAN = 64;
    public static final SessionBeanEnum STRINGBEAN_ENUM = enums[64];
    public static final int SYNDICATION = 65;
    public static final SessionBeanEnum SYNDICATION_ENUM = enums[65];
    public static final int SYNTYPE = 66;
    public static final SessionBeanEnum SYNTYPE_ENUM = enums[66];
    /**
     * EXPORTTYPE is 67 because the arrays place it after SYNTYPE. An alias value must match the
     * array index, or the int constant and the _ENUM field would refer to different entries.
     */
    public static final int EXPORTTYPE = 67;
    public static final SessionBeanEnum EXPORTTYPE_ENUM = enums[67];
    public static final int UNIQUE_OBJECT_VERSION = 68;
    public static final SessionBeanEnum UNIQUE_OBJECT_VERSION_ENUM = enums[68];
    public static final int USERIDS = 69;
    public static final SessionBeanEnum USERIDS_ENUM = enums[69];
    public static final int WORKFLOW = 70;
    public static final SessionBeanEnum WORKFLOW_ENUM = enums[70];
    public static final int WORKFLOW_STEP = 71;
    public static final SessionBeanEnum WORKFLOW_STEP_ENUM = enums[71];
    public static final int WORKFLOW_STEP_OBJECT = 72;
    public static final SessionBeanEnum WORKFLOW_STEP_OBJECT_ENUM = enums[72];
    public static final int WORKFLOW_INSTANCE = 73;
    public static final SessionBeanEnum WORKFLOW_INSTANCE_ENUM = enums[73];
    /**
     * ZIP_PATH_BEAN is the last position, 74, so the arrays hold 75 entries. Any int code outside
     * 0..74 finds no instance in the lookups below.
     */
    public static final int ZIP_PATH_BEAN = 74;
    public static final SessionBeanEnum ZIP_PATH_BEAN_ENUM = enums[74];

    /**
     * Raw Map from db name String to instance. It is filled once by the static block below and is
     * only read after that.
     */
    private static java.util.Map dbNameToEnum = new java.util.HashMap();
    /**
     * Raw Map keyed by the int code converted to its decimal String, such as "5", rather than by
     * an Integer. Every lookup must build its key the same way.
     */
    private static java.util.Map intValueToEnum = new java.util.HashMap();
    /**
     * This block runs after both map initializers above and after enums, because static
     * initializers run in textual order. If it were moved above those fields, it would put into a
     * null map or read null instances.
     */
    static
      {
        // The loop bound comes from dbNames, so enums and intValues must have at least as many
        // entries. Otherwise enums[i] or intValues[i] would throw ArrayIndexOutOfBoundsException
        // during class initialization.
        for (int i = 0; i < dbNames.length; ++i)
          {
            // HashMap.put replaces any earlier value, so if two db names were equal, only the
            // later instance would be found by that name.
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Concatenating with the empty string turns the int into its decimal text, so 12
            // becomes the key "12". getEnumFromIntValue relies on the same conversion to find it.
            intValueToEnum.put(intValues[i] + "", enums[i]);
          }
      }

    /**
     * This map is declared after the first static block, so its initializer runs after that block
     * and before the block that follows.
     */
    private static java.util.Map strValueToEnum = new java.util.HashMap();
    /**
     * This block must follow the strValueToEnum initializer, or the put calls would hit a null
     * map.
     */
    static
      {
        // It uses the same dbNames.length bound, so nonLocalizedStrValues must be at least that
        // long.
        for (int i = 0; i < dbNames.length; ++i)
          {
            // Each string value is identical to the db name at the same position, so this map ends
            // up with the same keys as dbNameToEnum.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
          }
      }

    /////////////////////////////////// Define convenience methods here:
    public static final austin.web.webobjects.controls.SelectInputCtrl
      newDropDown(final austin.context.AustinContext austinContext,
                  final java.lang.String formName)
        {
          // Delegates with a null default, which makes the three-argument overload skip setValue,
          // so no option is preselected.
          return SessionBeanEnum.newDropDown(austinContext, formName, null);
        }

    /**
     * Builds a select control over the whole set of 75 entries, optionally selecting one of them
     * first.
     */
    public static final austin.web.webobjects.controls.SelectInputCtrl
      newDropDown(final austin.context.AustinContext austinContext,
                  final java.lang.String formName,
                  final java.lang.String defaultValue)
        {
          // Passes the string values and the db names as the two parallel arrays, in that order,
          // so position i of each array refers to the same instance.
          final austin.web.webobjects.controls.SelectInputCtrl selectCtrl
            = new austin.web.webobjects.controls.SelectInputCtrl
                (austinContext, formName, SessionBeanEnum.getStrValues(),
                 SessionBeanEnum.getDbNames());
          // A null default leaves the control's value as the constructor set it. A non-null
          // default is passed to setValue as is, without checking it against the db names here.
          if (defaultValue != null)
            selectCtrl.setValue(defaultValue);
          // Returns the newly built control. Each call creates a separate SelectInputCtrl.
          return (selectCtrl);
        }
        
    /**
     * Returns the full instance array in int-code order, so getEnums()[i] has int value i.
     */
    public static final SessionBeanEnum[] getEnums()
      {
        // Hands out the internal array itself rather than a copy, so a caller that writes into it
        // changes what later callers see. The aliases and maps keep their original references
        // either way.
        return (enums);
      }

    public static final java.lang.String[] getDbNames()
      {
        // Returns the same array the maps were built from. Changing an element after class load
        // would not update dbNameToEnum.
        return (dbNames);
      }

    public static final int[] getIntValues()
      {
        // Returns the internal intValues array. Its entries equal their indices, 0 through 74.
        return (intValues);
      }

    /**
     * Looks up an instance by its exact, case-sensitive db name.
     */
    public static final SessionBeanEnum getEnumFromDbName(final java.lang.String dbName)
      {
        // HashMap.get returns null for a name with no mapping, and also for a null name, because
        // no null key is ever stored. For example, "CTG" gives CTG_ENUM, while "ctg" gives null.
        return ((SessionBeanEnum)SessionBeanEnum.dbNameToEnum.get(dbName));
      }

    /**
     * Looks up an instance by int code through the map, not by indexing enums, so a code out of
     * range returns null instead of throwing.
     */
    public static final SessionBeanEnum getEnumFromIntValue(final int intValue)
      {
        // Builds the key the same way the static block did. For example, 74 becomes "74" and finds
        // ZIP_PATH_BEAN_ENUM, while 75 or -1 finds nothing and returns null.
        return ((SessionBeanEnum)SessionBeanEnum.intValueToEnum.get(intValue + ""));
      }

    /**
     * Returns the internal nonLocalizedStrValues array, which is also the first array the dropdown
     * helper passes.
     */
    public static final java.lang.String[] getStrValues()
      {
        // Because the string values and the db names hold equal strings, this array has the same
        // contents as getDbNames(), but it is a separate array object.
        return (nonLocalizedStrValues);
      }

    /**
     * Looks up an instance by its non-localized string value. Given the current arrays, this
     * returns the same instance as getEnumFromDbName for the same text.
     */
    public static final SessionBeanEnum getEnumFromStrValue(final java.lang.String strValue)
      {
        // Returns null for any string that is not one of the 75 stored values, and also for null.
        return ((SessionBeanEnum)SessionBeanEnum.strValueToEnum.get(strValue));
      }

    /**
     * The class is final and this constructor is private, so the enums initializer is the only
     * place that creates instances.
     */
    private SessionBeanEnum(final java.lang.String dbName,
                            final java.lang.String strValue,
                            final int intValue)
      {
        // Passes the values to the NonLocalizedEnum constructor in dbName, strValue, intValue
        // order, the same order the enums initializer reads the arrays.
        super(dbName, strValue, intValue);
      }

  }
