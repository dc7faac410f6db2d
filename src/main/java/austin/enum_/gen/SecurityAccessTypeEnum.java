/*
 * Defines the fixed set of security access types as shared instances built from three parallel
 * arrays: database codes, message indices for display labels, and integer values. A static block
 * indexes the instances by database code and by integer value, so stored values can be turned back
 * into instances. Display labels are not stored; they are fetched from the AustinContext on every
 * call. newDropDown pairs those labels with the database codes to build a selection control, and
 * getEnumFromStrValue turns a label back into an instance by fetching every label again.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

 public final class SecurityAccessTypeEnum extends austin.enum_.Enum
 {
          /**
           * Position i in dbNames, strIndices and intValues describes the same value, so a new
           * entry must go at the same index in all three arrays and in enums.
           */
          public static final String[] dbNames = new String[]
          {
               "object_types",
               "privileges"
          };

          public static final int[] strIndices = new int[]
          {
               ResourceList.SECURITYACCESSTYPEENUM_ENUM_STR_OBJECT_TYPES,
               ResourceList.SECURITYACCESSTYPEENUM_ENUM_STR_PRIVILEGES
          };

          public static final int[] intValues = new int[]
          {
               0,
               1
          };

          /**
           * Built after the three arrays because static fields initialize in textual order; each
           * index must agree with the int constant and _ENUM field naming it, e.g. enums[1] is
           * PRIVILEGES_ENUM with int value 1.
           */
          private static final SecurityAccessTypeEnum[] enums = new SecurityAccessTypeEnum[]
          {
               new SecurityAccessTypeEnum( dbNames[0], strIndices[0], intValues[0]),
               new SecurityAccessTypeEnum( dbNames[1], strIndices[1], intValues[1])
          };

          public static final int OBJECT_TYPES = 0;
          public static final int PRIVILEGES = 1;

          public static final SecurityAccessTypeEnum OBJECT_TYPES_ENUM = enums[0];
          public static final SecurityAccessTypeEnum PRIVILEGES_ENUM = enums[1];

          /**
           * Keyed by database code; filled once by the static block below, which runs after both
           * maps are assigned because it comes later in the text.
           */
          private static Map dbNameToEnum = new HashMap();
          /**
           * Keys are the int values turned into strings, so 1 is stored under "1".
           */
          private static Map intValueToEnum = new HashMap();

          static
          {
               for ( int i = 0; i < dbNames.length; i++ )
               {
                    dbNameToEnum.put( dbNames[i], enums[i] );
               } // for dbNames.length

               // Counts with dbNames.length but reads intValues, so both arrays must keep the same
               // length.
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
           * Labels and codes are passed in the same order, so option i shows the localized label
           * of the constant whose code is dbNames[i]; a non-null value is handed to setValue,
           * while null leaves the control as built.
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
           * Returns the class's own array rather than a copy; getDbNames and getIntValues do the
           * same.
           */
          public static final SecurityAccessTypeEnum[] getEnums()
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

          public static final SecurityAccessTypeEnum getEnumFromDbName( String dbName )
          {
                // An unknown or null code finds no entry, so the result is null rather than an
                // exception.
                return ( SecurityAccessTypeEnum )dbNameToEnum.get( dbName );
          } // getEnumFromDbName

          public static final SecurityAccessTypeEnum getEnumFromIntValue( int intValue )
          {
                // Builds the key the same way as the static block, e.g. 0 becomes "0" and yields
                // OBJECT_TYPES_ENUM; any int other than 0 or 1 gives null.
                return ( SecurityAccessTypeEnum )intValueToEnum.get( "" + intValue );
          } // getEnumFromIntValue

          /**
           * Builds a new array on each call, asking the context for each message with no
           * arguments, so the labels are whatever text the context returns at that moment.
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
           * Linear scan that fetches each label and returns the first that equals str exactly; a
           * null str never matches, and no match throws AustinException whose text is the
           * not-found message formatted with str.
           */
          public static final SecurityAccessTypeEnum getEnumFromStrValue( AustinContext austinContext, String str )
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
           * Private, so the only instances are the ones created in enums.
           */
          private SecurityAccessTypeEnum( String dbName, int strIndex, int intValue )
          {
                  super( dbName, strIndex, intValue );
          } // SecurityAccessTypeEnum constructor

 } // class SecurityAccessTypeEnum
