/*
 * Script operation that reads one cell's text from a JXL sheet. It evaluates the sheet, row and
 * column operands and returns the cell's getContents.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import jxl.Sheet;

public class GenGetExcelCellOperation extends COperation {

    protected IOperation m_iopSheet;
    protected IOperation m_iopIRow;
    protected IOperation m_iopICol;

    protected void _init(ArrayList params) throws AustinException {
        m_iopSheet = (IOperation) params.get(0);
        m_iopIRow = (IOperation) params.get(1);
        // Parameters are positional: sheet, then row, then column.
        m_iopICol = (IOperation) params.get(2);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        Sheet sheet = m_iopSheet != null ? (Sheet) m_iopSheet.invoke(vars) : null;
        Integer iRow = m_iopIRow != null ? (Integer) m_iopIRow.invoke(vars) : null;
        Integer iCol = m_iopICol != null ? (Integer) m_iopICol.invoke(vars) : null;
        // JXL's getCell takes the column first and the row second, so the arguments are swapped
        // relative to the parameter order; row 2, column 5 becomes getCell(5, 2). Both Integer
        // operands are unboxed here.
        return sheet.getCell(iCol, iRow).getContents();

    }

    private final void initFields() {
        m_iopSheet = null;
        m_iopIRow = null;
        m_iopICol = null;
    }

    public GenGetExcelCellOperation() {
        initFields();
    }
}
