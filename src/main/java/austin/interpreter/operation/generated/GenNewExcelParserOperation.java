/*
 * Wraps a jxl Sheet, produced by the single argument operation, in a new ExcelParser on each call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.parsing.ExcelParser;

import java.util.ArrayList;
import java.util.HashMap;

import jxl.Sheet;

public class GenNewExcelParserOperation extends COperation
{

    
    protected IOperation m_iopSheet;


    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
        // Exactly one argument is read; any further entries are ignored.
        m_iopSheet   = (IOperation)arraylist.get(0);
    }

    protected Object _invoke(HashMap hashmap)
        throws AustinException
    {
		ExcelParser parser = null;
        // A null sheet, whether from a null operation or a null result, is still passed to the
        // ExcelParser constructor.
        Sheet        zSheet= (m_iopSheet != null) ? (Sheet)m_iopSheet.invoke(hashmap)  : null;
		parser = new ExcelParser(zSheet);
		return parser;
    }

    private final void initFields()
    {
        m_iopSheet = null;
	}

    public GenNewExcelParserOperation()
    {
        initFields();
    }
}
