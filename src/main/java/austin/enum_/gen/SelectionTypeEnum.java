/*
 * Defines six selection types as shared instances, each tied to a one-letter database code, a
 * message index for its display label and an integer value. The three parallel arrays are combined
 * by position into enums, and a static block indexes those instances by code and by integer for
 * reading stored values back. Labels are fetched from the AustinContext on each call, both when
 * newDropDown builds its choices and when getEnumFromStrValue matches text. The int constants and
 * _ENUM fields name fixed positions in these arrays.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

 public final class SelectionTypeEnum extends austin.enum_.Enum
 {
          /**
           * Position i here, in strIndices and in intValues belongs to enums[i]; e.g. index 3
           * pairs code "T" with the HIDDENSELECTION label and int value 3.
           */
          public static final String[] dbNames = new String[]
          {
               "S",
               "D",
               "E",
               "T",
               "F",
               "C"
          };

          public static final int[] strIndices = new int[]
          {
               ResourceList.SELECTIONTYPEENUM_ENUM_STR_STATICSELECTION,
               ResourceList.SELECTIONTYPEENUM_ENUM_STR_DYNAMICSELECTION,
               ResourceList.SELECTIONTYPEENUM_ENUM_STR_ENTIRECATALOG,
               ResourceList.SELECTIONTYPEENUM_ENUM_STR_HIDDENSELECTION,
               ResourceList.SELECTIONTYPEENUM_ENUM_STR_VISIBLESELECTION,
               ResourceList.SELECTIONTYPEENUM_ENUM_STR_ENTIRECATEGORYTREE
          };

          public static final int[] intValues = new int[]
          {
               0,
               1,
               2,
               3,
               4,
               5
          };

          /**
           * Static fields run in textual order, so the three arrays are ready when each instance
           * is built from the same index of each.
           */
          private static final SelectionTypeEnum[] enums = new SelectionTypeEnum[]
          {
               new SelectionTypeEnum( dbNames[0], strIndices[0], intValues[0]),
               new SelectionTypeEnum( dbNames[1], strIndices[1], intValues[1]),
               new SelectionTypeEnum( dbNames[2], strIndices[2], intValues[2]),
               new SelectionTypeEnum( dbNames[3], strIndices[3], intValues[3]),
               new SelectionTypeEnum( dbNames[4], strIndices[4], intValues[4]),
               new SelectionTypeEnum( dbNames[5], strIndices[5], intValues[5])
          };

          /**
           * Each constant equals both the index and the int value of its instance, e.g.
           * ENTIRECATEGORYTREE is 5 and enums[5] holds code "C".
           */
          public static final int STATICSELECTION = 0;
          public static final int DYNAMICSELECTION = 1;
          public static final int ENTIRECATALOG = 2;
          public static final int HIDDENSELECTION = 3;
          public static final int VISIBLESELECTION = 4;
          public static final int ENTIRECATEGORYTREE = 5;

          public static final SelectionTypeEnum STATICSELECTION_ENUM = enums[0];
          public static final SelectionTypeEnum DYNAMICSELECTION_ENUM = enums[1];
          public static final SelectionTypeEnum ENTIRECATALOG_ENUM = enums[2];
          public static final SelectionTypeEnum HIDDENSELECTION_ENUM = enums[3];
          public static final SelectionTypeEnum VISIBLESELECTION_ENUM = enums[4];
          public static final SelectionTypeEnum ENTIRECATEGORYTREE_ENUM = enums[5];

          /**
           * Declared before the static block so they are assigned when it fills them.
           */
          private static Map dbNameToEnum = new HashMap();
          private static Map intValueToEnum = new HashMap();

          static
          {
               for ( int i = 0; i < dbNames.length; i++ )
               {
                    dbNameToEnum.put( dbNames[i], enums[i] );
               } // for dbNames.length

               // Uses dbNames.length as the bound for intValues, relying on equal lengths; the int
               // is stored as a string, e.g. 4 under "4".
               for ( int i = 0; i < dbNames.length; i++ )
               {
                    intValueToEnum.put( "" + intValues[i], enums[i] );
               } // for dbNames.length
          } // init

          public static final SelectInputCtrl newDropDown( AustinContext austinContext, String name )
          {
                  return newDropDown( austinContext, name, null );
          } // newDropDown

          /**
           * Labels and codes are given in the same order, so the option labelled with the
           * localized DYNAMICSELECTION text carries value "D"; setValue runs only for a non-null
           * value.
           */
          public static final SelectInputCtrl newDropDown( AustinContext austinContext, String name, String value )
          {
                  SelectInputCtrl newDropDown = new SelectInputCtrl( austinContext, name, getStrValues( austinContext ), getDbNames() );
                  if ( value != null )
                  {
                        newDropDown.setValue( value );
                  } // if we have a value
                  return newDropDown;
          } // newDropDown

          /**
           * Returns the class's own array, not a copy.
           */
          public static final SelectionTypeEnum[] getEnums()
          {
                return enums;
          } // getEnums

          public static final String[] getDbNames()
          {
                return dbNames;
          } // getDbNames

          public static final int[] getIntValues()
          {
                return intValues;
          } // getIntValues

          public static final SelectionTypeEnum getEnumFromDbName( String dbName )
          {
                // Case-sensitive lookup on the one-letter code: "E" gives ENTIRECATALOG_ENUM,
                // while "e", an unknown code or null gives null.
                return ( SelectionTypeEnum )dbNameToEnum.get( dbName );
          } // getEnumFromDbName

          public static final SelectionTypeEnum getEnumFromIntValue( int intValue )
          {
                // Converts the int to the same string key the static block stored, so 0 finds "0"
                // and returns STATICSELECTION_ENUM; ints outside 0 to 5 give null.
                return ( SelectionTypeEnum )intValueToEnum.get( "" + intValue );
          } // getEnumFromIntValue

          /**
           * Creates a new array on every call, filling slot i with the message for strIndices[i]
           * fetched without arguments.
           */
          public static final String[] getStrValues( AustinContext austinContext )
          {
                String[] strValues = new String[strIndices.length];
                for ( int i = 0; i < strIndices.length; i++ )
                {
                       strValues[i] = austinContext.getMessage( strIndices[i], null );
                } // for strIndices.length
                return strValues;
          } // getStrValues

          /**
           * Fetches each of the six labels in order and returns the first equal to str; a null str
           * never matches, and if none match an AustinException is thrown using the not-found
           * message with str as its argument.
           */
          public static final SelectionTypeEnum getEnumFromStrValue( AustinContext austinContext, String str )
          throws AustinException
          {
                for ( int i = 0; i < strIndices.length; i++ )
                {
                        if ( austinContext.getMessage( strIndices[i], null ).equals( str ) )
                     {
                          return enums[i];
                     } // if the localized string matches
                } // for the length of our strIndices
                throw new AustinException( austinContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{str} ) );
          } // getEnumFromStrValue


          /**
           * Private, so the six instances in enums are the only ones.
           */
          private SelectionTypeEnum( String dbName, int strIndex, int intValue )
          {
                  super( dbName, strIndex, intValue );
          } // SelectionTypeEnum constructor

 } // class SelectionTypeEnum
