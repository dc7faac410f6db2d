package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the extra attributes and their int values.
 */
public final class ExtraAttribsEnum extends NonLocalizedEnum
{
   /**
    * All DB names for the extra attributes
    */
   public static final String [] dbNames =
   {
      "ZIP_KEEP_PATH",
      "ZIP_DOCSTORE_PATH",
      "ZIP_FILE_ACTION",
      "WORKFLOW_STEP_PATH", // workflow step path attribute
   };
   
   /**
    * All nonLocalized Strings for the DB Names, in the same order as {@link #dbNames dbNames}
    */
   public static final String [] nonLocalizedStrValues =
   {
      "ZIP_KEEP_PATH",
      "ZIP_DOCSTORE_PATH",
      "ZIP_FILE_ACTION",
      "WORKFLOW_STEP_PATH",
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
   };
   
   /**
    * Same layout as the other generated enums: entry i takes index i of all three parallel arrays.
    * A new attribute has to be appended to dbNames, nonLocalizedStrValues and intValues, and then
    * added here.
    */
   private static final ExtraAttribsEnum [] enums = new ExtraAttribsEnum[]
   {
      new ExtraAttribsEnum ( dbNames[0], 
                             nonLocalizedStrValues[0],
                             intValues[0] ),
                           
      new ExtraAttribsEnum ( dbNames[1], 
                             nonLocalizedStrValues[1],
                             intValues[1] ),
                           
      new ExtraAttribsEnum ( dbNames[2], 
                             nonLocalizedStrValues[2],
                             intValues[2] ),

      new ExtraAttribsEnum ( dbNames[3],
                             nonLocalizedStrValues[3],
                             intValues[3] ),
   };

   /**
    * Each constant is both the int value and the index into enums; this works only while
    * intValues[i] == i.
    */
   public static final int ZIP_KEEP_PATH                 = 0;
   public static final int ZIP_DOCSTORE_PATH             = 1;
   public static final int ZIP_FILE_ACTION               = 2;
   public static final int WORKFLOW_STEP_PATH            = 3;
   
   /**
    * These fields rely on enums being declared, and therefore initialized, above them.
    */
   public static final ExtraAttribsEnum ZIP_KEEP_PATH_ENUM           = enums [ZIP_KEEP_PATH];
   public static final ExtraAttribsEnum ZIP_DOCSTORE_PATH_ENUM       = enums [ZIP_DOCSTORE_PATH];
   public static final ExtraAttribsEnum ZIP_FILE_ACTION_ENUM         = enums [ZIP_FILE_ACTION];
   public static final ExtraAttribsEnum WORKFLOW_STEP_PATH_ENUM      = enums [WORKFLOW_STEP_PATH];

   private static Map dbNameToEnum, intValueToEnum, strValueToEnum;

   static
   {
      // The int map is keyed by decimal string, for example 3 becomes "3", matching the key built
      // in getEnumFromIntValue. A repeated key would replace the earlier entry.
      dbNameToEnum   = new HashMap();
      intValueToEnum = new HashMap();

      for ( int i=0; i<dbNames.length; i++)
      {
         dbNameToEnum.put   ( dbNames[i], enums[i] );
         intValueToEnum.put ( intValues[i] + "", enums[i] );
      }

      strValueToEnum = new HashMap();

      for ( int i=0; i<dbNames.length; i++)
      {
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
      // Option i shows nonLocalizedStrValues[i] and uses dbNames[i] as its value.
      SelectInputCtrl selectCtrl = new SelectInputCtrl( context, name, getStrValues(), getDbNames() );

      if ( selected != null )
         selectCtrl.setValue( selected );
         
      return selectCtrl;
   }

   /**
    * This returns the internal array itself, not a copy.
    */
   public static final ExtraAttribsEnum [] getEnums()
   {
      return enums;
   }

   public static final String [] getDbNames()
   {
      return dbNames;
   }

   public static final int [] getIntValues()
   {
      return intValues;
   }
   
   /**
    * Returns null for an unknown or null name.
    */
   public static final ExtraAttribsEnum getEnumFromDbName(String s)
   {
      return (ExtraAttribsEnum) dbNameToEnum.get(s);
   }

   /**
    * Any int outside 0 to 3 returns null.
    */
   public static final ExtraAttribsEnum getEnumFromIntValue(int i)
   {
      return (ExtraAttribsEnum) intValueToEnum.get(i+"");
   }

   public static final String [] getStrValues()
   {
      return nonLocalizedStrValues;
   }

   public static final ExtraAttribsEnum getEnumFromStrValue(String s)
   {
      return (ExtraAttribsEnum) strValueToEnum.get(s);
   }

   private ExtraAttribsEnum( String dbName, String nonLocalizedStrValue, int intValue )
   {
      super(dbName, nonLocalizedStrValue, intValue);
   }
}
