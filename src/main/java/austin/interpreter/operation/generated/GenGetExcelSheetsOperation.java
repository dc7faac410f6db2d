/*
 * Script operation that evaluates a JXL workbook operand and returns a map from each sheet's name
 * to the sheet object, so scripts can pick sheets by name instead of by index.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

public class GenGetExcelSheetsOperation extends COperation {

    protected IOperation m_iopBook;

    protected void _init(ArrayList params) throws AustinException {
        m_iopBook = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        Workbook book = m_iopBook != null ? (Workbook) m_iopBook.invoke(vars) : null;
        HashMap res = new HashMap();
        Sheet[] sheets = book.getSheets();
        // A null sheet array leaves the map empty.
        if (sheets != null) {
            for (int iSheet = 0; iSheet < sheets.length; iSheet++) {
                // Sheet names are the keys; if two sheets shared a name, put would keep only the
                // later one.
                res.put(sheets[iSheet].getName(), sheets[iSheet]);
            }
        }
        return res;
    }

    private final void initFields() {
        m_iopBook = null;
    }

    public GenGetExcelSheetsOperation() {
        initFields();
    }
}
