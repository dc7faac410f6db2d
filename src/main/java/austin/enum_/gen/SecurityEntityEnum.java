/*
 * Defines three security entity kinds as shared instances, each tied to a database code, a message
 * index for its label and an integer value. The three parallel arrays are zipped by position into
 * the enums array, and a static block then builds lookup maps from code and from integer back to
 * the instance. Labels are resolved through an AustinContext each time they are needed, which is
 * how newDropDown builds its choices and how getEnumFromStrValue matches text. The int constants
 * and _ENUM fields are just fixed positions in these arrays.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

 public final class SecurityEntityEnum extends austin.enum_.Enum
 {
          /**
           * Order matters: index i here, in strIndices and in intValues all belong to enums[i], so
           * entries must be added or moved in all of them together.
           */
          public static final String[] dbNames = new String[]
          {
               "object_type",
               "object_group",
               "object_action"
          };

          public static final int[] strIndices = new int[]
          {
               ResourceList.SECURITYENTITYENUM_ENUM_STR_OBJECT_TYPE,
               ResourceList.SECURITYENTITYENUM_ENUM_STR_OBJECT_GROUP,
               ResourceList.SECURITYENTITYENUM_ENUM_STR_OBJECT_ACTION
          };

          public static final int[] intValues = new int[]
          {
               0,
               1,
               2
          };

          /**
           * Static fields initialize top to bottom, so this array can read the three arrays above;
           * e.g. enums[2] is built from "object_action" and int value 2 and becomes
           * OBJECT_ACTION_ENUM.
           */
          private static final SecurityEntityEnum[] enums = new SecurityEntityEnum[]
          {
               new SecurityEntityEnum( dbNames[0], strIndices[0], intValues[0]),
               new SecurityEntityEnum( dbNames[1], strIndices[1], intValues[1]),
               new SecurityEntityEnum( dbNames[2], strIndices[2], intValues[2])
          };

          /**
           * Each constant equals both the array index and the int value of its instance, e.g.
           * OBJECT_GROUP is 1, and enums[1] holds int value 1.
           */
          public static final int OBJECT_TYPE = 0;
          public static final int OBJECT_GROUP = 1;
          public static final int OBJECT_ACTION = 2;

          public static final SecurityEntityEnum OBJECT_TYPE_ENUM = enums[0];
          public static final SecurityEntityEnum OBJECT_GROUP_ENUM = enums[1];
          public static final SecurityEntityEnum OBJECT_ACTION_ENUM = enums[2];

          /**
           * Declared before the static block so the maps exist when the block fills them.
           */
          private static Map dbNameToEnum = new HashMap();
          private static Map intValueToEnum = new HashMap();

          static
          {
               for ( int i = 0; i < dbNames.length; i++ )
               {
                    dbNameToEnum.put( dbNames[i], enums[i] );
               } // for dbNames.length

               // Uses dbNames.length as the bound for intValues, which holds only while both
               // arrays have the same length; int keys are stored as strings, e.g. 2 under "2".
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
           * The control gets labels and codes in matching order, so the label at position i stands
           * for code dbNames[i]; setValue is called only when a value is given.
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
           * Hands out the class's own array, not a copy.
           */
          public static final SecurityEntityEnum[] getEnums()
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

          public static final SecurityEntityEnum getEnumFromDbName( String dbName )
          {
                // Exact, case-sensitive match on the code; e.g. "object_group" gives
                // OBJECT_GROUP_ENUM, while an unknown or null code gives null.
                return ( SecurityEntityEnum )dbNameToEnum.get( dbName );
          } // getEnumFromDbName

          public static final SecurityEntityEnum getEnumFromIntValue( int intValue )
          {
                // Turns the int into the same string key the static block used, so 2 finds "2" and
                // returns OBJECT_ACTION_ENUM; ints outside 0 to 2 give null.
                return ( SecurityEntityEnum )intValueToEnum.get( "" + intValue );
          } // getEnumFromIntValue

          /**
           * A fresh array per call, one label per strIndices entry in the same order, each fetched
           * from the context with no message arguments.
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
           * Fetches every label again and compares it to str with equals, returning the first
           * match; a null str matches nothing, and when nothing matches an AustinException is
           * thrown whose message is built with str as its one argument.
           */
          public static final SecurityEntityEnum getEnumFromStrValue( AustinContext austinContext, String str )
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
           * Private, so the three instances in enums are the only ones.
           */
          private SecurityEntityEnum( String dbName, int strIndex, int intValue )
          {
                  super( dbName, strIndex, intValue );
          } // SecurityEntityEnum constructor

 } // class SecurityEntityEnum
