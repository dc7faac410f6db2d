/*
 * Builds a java.util.Locale from a country code and a language code, both evaluated from argument
 * operations, or returns null when they are not usable.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenNewLocaleOperation extends COperation {

   
    protected IOperation m_iopCountry_code;

    
    protected IOperation m_iopLanguage_code;

 
    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
        m_iopCountry_code   = (IOperation)arraylist.get(0);	// returns a string of two characters
        m_iopLanguage_code  = (IOperation)arraylist.get(1);	// returns a string of two characters
    }

    protected Object _invoke(HashMap hashmap)
        throws AustinException
    {
        String zCountry_code = null;
        String zLanguage_code = null;
        Locale locale = null;
        zCountry_code = (m_iopCountry_code   != null) ? (String)m_iopCountry_code.invoke(hashmap)  : null;
        zLanguage_code = (m_iopLanguage_code   != null) ? (String)m_iopLanguage_code.invoke(hashmap)  : null;
        // Both codes must be non-null and exactly two characters long; a three-letter code such as
        // USA gives null.
        if( (zCountry_code != null) && (zLanguage_code != null) &&
		   (zCountry_code.length() == 2) && (zLanguage_code.length() == 2) )
        {
            // Locale takes the language first, while _init reads the country first: country US and
            // language en give Locale(en, US).
            locale = new Locale(zLanguage_code, zCountry_code);
        }
        else
        {
            // Null signals invalid input; no exception is thrown.
            locale = null;
        }
        return locale;
    }

    private final void initFields()
    {
        m_iopCountry_code = null;
        m_iopLanguage_code = null;
    }
    public GenNewLocaleOperation()
    {
        initFields();
    }

}
