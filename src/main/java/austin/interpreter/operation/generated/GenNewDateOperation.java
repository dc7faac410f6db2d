/*
 * Parses a date string with a SimpleDateFormat pattern, both given by argument operations, and
 * returns the resulting Date.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenNewDateOperation extends COperation {

   
    protected IOperation m_iopSFormat;

    
    protected IOperation m_iopSDate;


    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
        m_iopSFormat   = (IOperation)arraylist.get(0);
        m_iopSDate  = (IOperation)arraylist.get(1);
    }

    protected Object _invoke(HashMap hashmap)
        throws AustinException
    {
        String zDateFormat   = null;
        String zDate1        = null;
        zDateFormat 	     = (m_iopSFormat != null) ? (String)m_iopSFormat.invoke(hashmap)  : null;
        zDate1               = (m_iopSDate   != null) ? (String)m_iopSDate.invoke(hashmap)  : null;
        Date retDate = null;
        try
        {
            // A new formatter is built per call; a null or malformed pattern throws inside the
            // try.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(zDateFormat);
            // DateFormat.parse reads from the start of the text and may leave trailing characters
            // unused, so extra text after a valid date still parses.
            retDate = sdf.parse(zDate1);
        }
        catch(Exception e)
        {
            // Every failure, including null input or a ParseException, becomes an AustinException
            // with no message or cause.
            throw new AustinException();
        }
        return retDate;
    }

    private final void initFields()
    {
        m_iopSFormat = null;
        m_iopSDate = null;
    }

    public GenNewDateOperation()
    {
        initFields();
    }
}
