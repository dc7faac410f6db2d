/*
 * Defines a fixed set of 44 export types, each one assembled from the same index of three parallel
 * arrays: a database name, a non-localized string and an int value. Java runs static initializers
 * in textual order, so the arrays are filled first, then the instance array is built, then the
 * named constants pick instances out of it, and finally the static block fills three lookup maps.
 * Callers reach an instance by int constant, by public field, or by looking it up with a database
 * name, string value or int value. The two dropdown helpers build a select control from the
 * string-value and database-name arrays, which share one index order.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents all the dbdata and exportType values.
 */
public final class ExportTypeEnum extends NonLocalizedEnum
{
   /**
    * All DB names for the operation objects 
    */
   public static final String [] dbNames =
   {
      "COMPANY_ATTRIBUTES",
      "SPEC",
      "SUB_SPEC",
      "LOOKUP_TABLE_SPEC",
      "LOOKUP_TABLE",
      "PRIMARY_SPEC",
      "DESTINATION_SPEC",
      "SECONDARY_SPEC",
      "SCRIPT_INPUT_SPEC",
      "FILE_SPEC",
      "CTR_SPEC",
      "ORG_SPEC",
      "ACG",
      "ROLES",
      "USERS",
      "ATTRIBUTE_COLS",
      "HIERARCHY",
      "CATALOG",
      "CONTAINER_ACCESSPRV",
      "DOC_STORE",
      "WORKFLOW",
      "COLLABORATION_AREA",
      "MAPS",
      "DATASOURCE",
      "FEEDS",
      "INHERITANCE_RULES",
      "LOOKUP_TABLE_CONTENT",
      "HIERARCHY_CONTENT", // HIER CONTENT
      "CATALOG_CONTENT",
      "HIERARCHY_MAPS", // for HIER MAPS
      "ITEM_CATEGORY_MAPS", // for ITEM_CATEGORY_MAPS
      "COLLABORATION_AREA_CONTENT",
      "JOBS",
      "DISTRIBUTION",
      "EXPORTS",
      "REPORTS",
      "HIERARCHY_VIEW",
      "CATALOG_VIEW",
      "MY_SETTINGS",
      "WEBSERVICE",
      "SELECTION",
      "DISTRIBUTION_GROUP",
      "ALERT",
      "QUEUE",
   };
   
   /**
    * All nonLocalized Strings for the DB Names, in the same order as {@link #dbNames dbNames}
    */
   public static final String [] nonLocalizedStrValues =
   {
      "COMPANY_ATTRIBUTES",
      "SPEC",
      "SUB_SPEC",
      "LOOKUP_TABLE_SPEC",
      "LOOKUP_TABLE",
      "PRIMARY_SPEC",
      "DESTINATION_SPEC",
      "SECONDARY_SPEC",
      "SCRIPT_INPUT_SPEC",
      "FILE_SPEC",
      "CTR_SPEC",
      "ORG_SPEC",
      "ACG",
      "ROLES",
      "USERS",
      "ATTRIBUTE_COLS",
      "HIERARCHY",
      "CATALOG",
      "CONTAINER_ACCESSPRV",
      "DOC_STORE",
      "WORKFLOW",
      "COLLABORATION_AREA",
      "MAPS",
      "DATASOURCE",
      "FEEDS",
      "INHERITANCE_RULES",
      "LOOKUP_TABLE_CONTENT",
      "HIERARCHY_CONTENT", // HIER CONTENT
      "CATALOG_CONTENT",
      "HIERARCHY_MAPS", // for HIER MAPS
      "ITEM_CATEGORY_MAPS", // ITEM CATEGORY MAPS
      "COLLABORATION_AREA_CONTENT",
      "JOBS",
      "DISTRIBUTION",
      "EXPORTS",
      "REPORTS",
      "HIERARCHY_VIEW",
      "CATALOG_VIEW",
      "MY_SETTINGS",
      "WEBSERVICE",
      "SELECTION",
      "DISTRIBUTION_GROUP",
      "ALERT",
      "QUEUE",
   };
   
   /**
    * All intValues for the DBdata integer values, in the same order as {@link #dbNames dbNames}
    */
   public static final int [] intValues =
   {
      0,
      1,
      2,
      3,
      4,
      5,
      6,
      7,
      8,
      9,
      10,
      11,
      12,
      13,
      14,
      15,
      16,
      17,
      18,
      19,
      20,
      21,
      22,
      23,
      24,
      25,
      26,
      27, // HIER CONTENT
      28, // CTG CONTENT
      29, // for HIER MAPS
      30, // for ITEM CATEGORY MAPS
      31,
      32,
      33,
      34,
      35,
      36,
      37,
      38,
      39,
      40,
      41,
      42,
      43,
   };
   
   /**
    * Element i is built from dbNames[i], nonLocalizedStrValues[i] and intValues[i], and
    * intValues[i] equals i, so an instance's position here equals its int value; the int constants
    * and the _ENUM fields below rely on that. Adding an export type means appending to all three
    * arrays and to this one at the same index. If this array is shorter than dbNames, the lookup
    * loop in the static block throws ArrayIndexOutOfBoundsException and class initialization
    * fails. This declaration must stay below the three arrays, since it reads them by simple name.
    */
   private static final ExportTypeEnum [] enums = new ExportTypeEnum[]
   {
      new ExportTypeEnum ( dbNames[0], 
                           nonLocalizedStrValues[0],
                           intValues[0] ),
                           
      new ExportTypeEnum ( dbNames[1], 
                           nonLocalizedStrValues[1],
                           intValues[1] ),
                           
      new ExportTypeEnum ( dbNames[2], 
                           nonLocalizedStrValues[2],
                           intValues[2] ),
                           
      new ExportTypeEnum ( dbNames[3], 
                           nonLocalizedStrValues[3],
                           intValues[3] ),
      new ExportTypeEnum ( dbNames[4], 
                           nonLocalizedStrValues[4],
                           intValues[4] ),
      new ExportTypeEnum ( dbNames[5], 
                           nonLocalizedStrValues[5],
                           intValues[5] ),
      new ExportTypeEnum ( dbNames[6], 
                           nonLocalizedStrValues[6],
                           intValues[6] ),
      new ExportTypeEnum ( dbNames[7], 
                           nonLocalizedStrValues[7],
                           intValues[7] ),
      new ExportTypeEnum ( dbNames[8], 
                           nonLocalizedStrValues[8],
                           intValues[8] ),
      new ExportTypeEnum ( dbNames[9], 
                           nonLocalizedStrValues[9],
                           intValues[9] ),
      new ExportTypeEnum ( dbNames[10], 
                           nonLocalizedStrValues[10],
                           intValues[10] ),
      new ExportTypeEnum ( dbNames[11], 
                           nonLocalizedStrValues[11],
                           intValues[11] ),
      new ExportTypeEnum ( dbNames[12], 
                           nonLocalizedStrValues[12],
                           intValues[12] ),
      new ExportTypeEnum ( dbNames[13], 
                           nonLocalizedStrValues[13],
                           intValues[13] ),
      new ExportTypeEnum ( dbNames[14], 
                           nonLocalizedStrValues[14],
                           intValues[14] ),
      new ExportTypeEnum ( dbNames[15], 
                           nonLocalizedStrValues[15],
                           intValues[15] ),
      new ExportTypeEnum ( dbNames[16], 
                           nonLocalizedStrValues[16],
                           intValues[16] ),
      new ExportTypeEnum ( dbNames[17], 
                           nonLocalizedStrValues[17],
                           intValues[17] ),
      new ExportTypeEnum ( dbNames[18], 
                           nonLocalizedStrValues[18],
                           intValues[18] ),
      new ExportTypeEnum ( dbNames[19], 
                           nonLocalizedStrValues[19],
                           intValues[19] ),
      new ExportTypeEnum ( dbNames[20], 
                           nonLocalizedStrValues[20],
                           intValues[20] ),
      new ExportTypeEnum ( dbNames[21], 
                           nonLocalizedStrValues[21],
                           intValues[21] ),
      new ExportTypeEnum ( dbNames[22], 
                           nonLocalizedStrValues[22],
                           intValues[22] ),
      new ExportTypeEnum ( dbNames[23], 
                           nonLocalizedStrValues[23],
                           intValues[23] ),
      new ExportTypeEnum ( dbNames[24], 
                           nonLocalizedStrValues[24],
                           intValues[24] ),
      new ExportTypeEnum ( dbNames[25], 
                           nonLocalizedStrValues[25],
                           intValues[25] ),
      new ExportTypeEnum ( dbNames[26], 
                           nonLocalizedStrValues[26],
                           intValues[26] ),
      new ExportTypeEnum ( dbNames[27], 
                           nonLocalizedStrValues[27],
                           intValues[27] ),
      new ExportTypeEnum ( dbNames[28], 
                           nonLocalizedStrValues[28],
                           intValues[28] ),
      new ExportTypeEnum ( dbNames[29], 
                           nonLocalizedStrValues[29],
                           intValues[29] ),
      new ExportTypeEnum ( dbNames[30], 
                           nonLocalizedStrValues[30],
                           intValues[30] ),
      new ExportTypeEnum ( dbNames[31], 
                           nonLocalizedStrValues[31],
                           intValues[31] ),
      new ExportTypeEnum ( dbNames[32], 
                           nonLocalizedStrValues[32],
                           intValues[32] ),
      new ExportTypeEnum ( dbNames[33], 
                           nonLocalizedStrValues[33],
                           intValues[33] ),
      new ExportTypeEnum ( dbNames[34], 
                           nonLocalizedStrValues[34],
                           intValues[34] ),
      new ExportTypeEnum ( dbNames[35], 
                           nonLocalizedStrValues[35],
                           intValues[35] ),
      new ExportTypeEnum ( dbNames[36], 
                           nonLocalizedStrValues[36],
                           intValues[36] ),
      new ExportTypeEnum ( dbNames[37], 
                           nonLocalizedStrValues[37],
                           intValues[37] ),
      new ExportTypeEnum ( dbNames[38], 
                           nonLocalizedStrValues[38],
                           intValues[38] ),
      new ExportTypeEnum ( dbNames[39], 
                           nonLocalizedStrValues[39],
                           intValues[39] ),
      new ExportTypeEnum ( dbNames[40], 
                           nonLocalizedStrValues[40],
                           intValues[40] ),
      new ExportTypeEnum ( dbNames[41], 
                           nonLocalizedStrValues[41],
                           intValues[41] ),
      new ExportTypeEnum ( dbNames[42], 
                           nonLocalizedStrValues[42],
                           intValues[42] ),
      new ExportTypeEnum ( dbNames[43], 
                           nonLocalizedStrValues[43],
                           intValues[43] ),
   };

   /**
    * Each constant is both an index into enums and the matching entry of intValues; for example,
    * CATALOG = 17 selects enums[17], built from dbNames[17] "CATALOG". Constant names do not
    * always match the database names, as with COMPANYATTR for "COMPANY_ATTRIBUTES", so code that
    * compares strings must use dbNames or the lookup methods rather than these identifiers.
    */
   public static final int COMPANYATTR            = 0;
   public static final int SPEC                   = 1;
   public static final int SUBSPEC                = 2;
   public static final int LOOKUPTBLSPEC          = 3;
   public static final int LOOKUPTABLE            = 4;
   public static final int PRIMARYSPEC            = 5;
   public static final int DESTINATIONSPEC        = 6;
   public static final int SECONDARYSPEC          = 7;
   public static final int SCRIPTINPUTSPEC        = 8;
   public static final int FILESPEC               = 9;
   public static final int CTRSPEC                = 10;
   public static final int ORGSPEC                = 11;
   public static final int ACG                    = 12;
   public static final int ROLES                  = 13;
   public static final int USERS                  = 14;
   public static final int ATTR_COLS              = 15;
   public static final int HIERARCHY              = 16;
   public static final int CATALOG                = 17;
   public static final int CONTAINERACCESSPRV     = 18;
   public static final int DOCSTORE               = 19;
   public static final int WORKFLOW               = 20;
   public static final int COLLABAREA             = 21;
   public static final int MAPS                   = 22;
   public static final int DATASOURCE             = 23;
   public static final int FEEDS                  = 24;
   public static final int INHERITRULES           = 25;
   public static final int LKPTBLCONTENT          = 26;
   /**
    * The value 27 lines up with the "HIERARCHY_CONTENT" row in dbNames and in
    * nonLocalizedStrValues.
    */
   public static final int HIERCONTENT            = 27; // HIER CONTENT
   public static final int CTGCONTENT             = 28; // CTG CONTENT
   public static final int HIERARCHYMAPS          = 29; // for HIER MAPS
   /**
    * The value 30 lines up with the "ITEM_CATEGORY_MAPS" row; the four rows from 27 to 30 sit
    * between LKPTBLCONTENT and COLLABAREACONTENT, so inserting a row here would shift every later
    * index.
    */
   public static final int ITEMCATEGORYMAPS       = 30; // for ITEM CATEGORY MAPS
   public static final int COLLABAREACONTENT      = 31;
   public static final int JOBS                   = 32;
   public static final int DISTRIB                = 33;
   public static final int EXPORTS                = 34;
   public static final int REPORTS                = 35;
   public static final int HIERVIEW               = 36;
   public static final int CATALOGVIEW            = 37;
   public static final int MYSETTINGS             = 38;
   public static final int WEBSERVICE             = 39;
   public static final int SELECTION              = 40;
   public static final int DISTRIB_GROUP          = 41;
   public static final int ALERT                  = 42;
   /**
    * QUEUE is the last index, 43, one less than the 44 entries in each array; a new type would
    * take 44.
    */
   public static final int QUEUE                  = 43;
   
   /**
    * These fields read enums by index, so they must stay below the enums declaration. The int
    * constants are compile-time constants, so their position does not matter. Each field refers to
    * the same object that the lookup methods return for that entry, so identity comparison with ==
    * works between them.
    */
   public static final ExportTypeEnum COMPANYATTR_ENUM           = enums [COMPANYATTR];
   public static final ExportTypeEnum SPEC_ENUM                  = enums [SPEC];
   public static final ExportTypeEnum SUBSPEC_ENUM               = enums [SUBSPEC];
   public static final ExportTypeEnum LOOKUPTBLSPEC_ENUM         = enums [LOOKUPTBLSPEC];
   public static final ExportTypeEnum LOOKUPTABLE_ENUM           = enums [LOOKUPTABLE];
   public static final ExportTypeEnum PRIMARYSPEC_ENUM           = enums [PRIMARYSPEC];
   public static final ExportTypeEnum DESTINATIONSPEC_ENUM       = enums [DESTINATIONSPEC];
   public static final ExportTypeEnum SECONDARYSPEC_ENUM         = enums [SECONDARYSPEC];
   public static final ExportTypeEnum SCRIPTINPUTSPEC_ENUM       = enums [SCRIPTINPUTSPEC];
   public static final ExportTypeEnum FILESPEC_ENUM              = enums [FILESPEC];
   public static final ExportTypeEnum CTRSPEC_ENUM               = enums [CTRSPEC];
   public static final ExportTypeEnum ORGSPEC_ENUM               = enums [ORGSPEC];
   public static final ExportTypeEnum ACG_ENUM                   = enums [ACG];
   public static final ExportTypeEnum ROLES_ENUM                 = enums [ROLES];
   public static final ExportTypeEnum USERS_ENUM                 = enums [USERS];
   public static final ExportTypeEnum ATTR_COLS_ENUM             = enums [ATTR_COLS];
   public static final ExportTypeEnum HIERARCHY_ENUM             = enums [HIERARCHY];
   public static final ExportTypeEnum CATALOG_ENUM               = enums [CATALOG];
   public static final ExportTypeEnum CONTAINERACCESSPRV_ENUM    = enums [CONTAINERACCESSPRV];
   public static final ExportTypeEnum DOCSTORE_ENUM              = enums [DOCSTORE];
   public static final ExportTypeEnum WORKFLOW_ENUM              = enums [WORKFLOW];
   public static final ExportTypeEnum COLLABAREA_ENUM            = enums [COLLABAREA];
   public static final ExportTypeEnum MAPS_ENUM                  = enums [MAPS];
   public static final ExportTypeEnum DATASOURCE_ENUM            = enums [DATASOURCE];
   public static final ExportTypeEnum FEEDS_ENUM                 = enums [FEEDS];
   public static final ExportTypeEnum INHERITRULES_ENUM          = enums [INHERITRULES];
   public static final ExportTypeEnum LKPTBLCONTENT_ENUM         = enums [LKPTBLCONTENT];
   public static final ExportTypeEnum HIERCONTENT_ENUM           = enums [HIERCONTENT];
   public static final ExportTypeEnum CTGCONTENT_ENUM            = enums [CTGCONTENT];
   public static final ExportTypeEnum HIERARCHYMAPS_ENUM         = enums [HIERARCHYMAPS];
   public static final ExportTypeEnum ITEMCATEGORYMAPS_ENUM      = enums [ITEMCATEGORYMAPS];
   public static final ExportTypeEnum COLLABAREACONTENT_ENUM     = enums [COLLABAREACONTENT];
   public static final ExportTypeEnum JOBS_ENUM                  = enums [JOBS];
   public static final ExportTypeEnum DISTRIB_ENUM               = enums [DISTRIB];
   public static final ExportTypeEnum EXPORTS_ENUM               = enums [EXPORTS];
   public static final ExportTypeEnum REPORTS_ENUM               = enums [REPORTS];
   public static final ExportTypeEnum HIERVIEW_ENUM              = enums [HIERVIEW];
   public static final ExportTypeEnum CATALOGVIEW_ENUM           = enums [CATALOGVIEW];
   public static final ExportTypeEnum MYSETTINGS_ENUM            = enums [MYSETTINGS];
   public static final ExportTypeEnum WEBSERVICE_ENUM            = enums [WEBSERVICE];
   public static final ExportTypeEnum SELECTION_ENUM             = enums [SELECTION];
   public static final ExportTypeEnum DISTRIB_GROUP_ENUM         = enums [DISTRIB_GROUP];
   public static final ExportTypeEnum ALERT_ENUM                 = enums [ALERT];
   /**
    * The final field, QUEUE_ENUM, is enums[43].
    */
   public static final ExportTypeEnum QUEUE_ENUM                 = enums [QUEUE];

   /**
    * Raw maps whose keys are all Strings and whose values are ExportTypeEnum instances; the
    * getters cast on the way out. They are assigned only in the static block below.
    */
   private static Map dbNameToEnum, intValueToEnum, strValueToEnum;

   /**
    * The static block runs after every field initializer above it, so enums and the _ENUM fields
    * are already populated when the maps are filled.
    */
   static
   {
      // Both maps that are filled in the first loop are created together, just before that loop.
      dbNameToEnum   = new HashMap();
      intValueToEnum = new HashMap();

      // The loop is bounded by dbNames.length and indexes enums and intValues with the same i, so
      // it assumes neither of those arrays is shorter than dbNames.
      for ( int i=0; i<dbNames.length; i++)
      {
         // HashMap.put replaces an existing key, so if two rows shared a database name the later
         // row would win. All 44 names here are distinct.
         dbNameToEnum.put   ( dbNames[i], enums[i] );
         // The int is stored as its decimal string, for example 27 becomes "27".
         // getEnumFromIntValue converts its argument the same way, so both sides must keep using
         // this i + "" form to match.
         intValueToEnum.put ( intValues[i] + "", enums[i] );
      }

      // The string-value map is filled in its own loop, after the other two maps are complete.
      strValueToEnum = new HashMap();

      // This loop is also bounded by dbNames.length, so nonLocalizedStrValues must be at least as
      // long. Every string value here is identical to its database name, so this map holds the
      // same key-to-instance pairs as dbNameToEnum.
      for ( int i=0; i<dbNames.length; i++)
      {
         // As with the other maps, a duplicate string value would leave only the later row
         // reachable.
         strValueToEnum.put ( nonLocalizedStrValues[i], enums[i] );
      }
   }
   
   /**
    * Helper function to create a dropdown control for this enum with no selected value.
    * 
    * @param context the {@link AustinContext context}
    * @param name the name of the dropdown control
    * @return the new select input control created
    */
   public static final SelectInputCtrl newDropDown( AustinContext context, String name )
   {
      // Passing null tells the three-argument overload to skip setValue, so the control keeps
      // whatever default SelectInputCtrl applies.
      return newDropDown( context, name, null );
   }

   /**
    * Helper function to create a dropdown control for this enum, optionally with a selected value.
    * 
    * @param context the {@link AustinContext}
    * @param name the name of the dropdown control
    * @param selected the selected value
    * @return the new select input control created
    */
   public static final SelectInputCtrl newDropDown( AustinContext context, String name, String selected )
   {
      // The string values and database names go in as two arrays in the same index order, so
      // position i in each refers to the same export type. Both arrays are the shared static
      // arrays themselves.
      SelectInputCtrl selectCtrl = new SelectInputCtrl( context, name, getStrValues(), getDbNames() );

      // A non-null selection is handed to setValue unchanged; whether it must be a database name
      // or a string value depends on SelectInputCtrl. For this enum the two are identical strings,
      // so either form gives the same text.
      if ( selected != null )
         selectCtrl.setValue( selected );
         
      // A new control is created on every call; no control is cached or shared between callers.
      return selectCtrl;
   }

   /**
    * Indexed by int value, so getEnums()[ALERT] is ALERT_ENUM.
    */
   public static final ExportTypeEnum [] getEnums()
   {
      // Returns the class's own array rather than a copy, so any element a caller overwrites is
      // seen by every later caller of getEnums. The lookup maps are not affected, because they
      // hold their own references to the instances.
      return enums;
   }

   public static final String [] getDbNames()
   {
      // Returns the shared dbNames array itself, the same one the dropdown helpers use.
      return dbNames;
   }

   /**
    * The returned array holds 0 through 43 in order, so intValues[i] == i.
    */
   public static final int [] getIntValues()
   {
      // Returns the shared intValues array itself, not a copy.
      return intValues;
   }
   
   /**
    * Lookup is an exact, case-sensitive string match against dbNames.
    */
   public static final ExportTypeEnum getEnumFromDbName(String s)
   {
      // Returns null for an unknown or null name; for example, "CATALOG" gives CATALOG_ENUM, while
      // "catalog" gives null.
      return (ExportTypeEnum) dbNameToEnum.get(s);
   }

   /**
    * Lookup is by value, not by position in the array.
    */
   public static final ExportTypeEnum getEnumFromIntValue(int i)
   {
      // The int is turned into a decimal string to match the keys stored in the static block; 43
      // becomes "43" and gives QUEUE_ENUM, while 44 or -1 has no key and gives null.
      return (ExportTypeEnum) intValueToEnum.get(i+"");
   }

   /**
    * Returns the shared nonLocalizedStrValues array itself, the one passed as the first array to
    * the dropdown control.
    */
   public static final String [] getStrValues()
   {
      return nonLocalizedStrValues;
   }

   /**
    * Lookup is an exact string match against nonLocalizedStrValues.
    */
   public static final ExportTypeEnum getEnumFromStrValue(String s)
   {
      // Because each string value equals its database name, this returns the same instance as
      // getEnumFromDbName for the same string, and null when nothing matches.
      return (ExportTypeEnum) strValueToEnum.get(s);
   }

   /**
    * The constructor is private, so the only instances are the 44 built in enums during class
    * initialization.
    */
   private ExportTypeEnum( String dbName, String nonLocalizedStrValue, int intValue )
   {
      // The three values are passed to NonLocalizedEnum in database name, string value, int value
      // order, which is the order every element of enums supplies them.
      super(dbName, nonLocalizedStrValue, intValue);
   }
}
