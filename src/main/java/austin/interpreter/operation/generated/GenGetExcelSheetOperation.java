/*
 * Script operation that evaluates a JXL workbook operand and a sheet number operand and returns
 * the sheet at that index from Workbook.getSheet.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import jxl.Workbook;

public class GenGetExcelSheetOperation extends COperation {

    protected IOperation m_iopBook;
    protected IOperation m_iopISheetNumber;

    protected void _init(ArrayList params) throws AustinException {
        m_iopBook = (IOperation) params.get(0);
        // The sheet number is the second parameter; the workbook is the first.
        m_iopISheetNumber = (IOperation) params.get(1);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        Workbook book = m_iopBook != null ? (Workbook) m_iopBook.invoke(vars) : null;
        Integer iSheetNumber = m_iopISheetNumber != null ? (Integer) m_iopISheetNumber.invoke(vars) : null;
        // The Integer is unboxed to an int index; JXL sheet indices start at 0, so 0 selects the
        // first sheet.
        return book.getSheet(iSheetNumber);
    }

    private final void initFields() {
        m_iopBook = null;
        m_iopISheetNumber = null;
    }

    public GenGetExcelSheetOperation() {
        initFields();
    }
}
