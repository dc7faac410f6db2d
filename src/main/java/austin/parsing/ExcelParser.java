/*
 * Returns the cells of a jxl sheet, one row per splitLine call, as their displayed text, and
 * returns null after the last row.
 */
package austin.parsing;

import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;

/**
 * Parses the rows of an Excel sheet, one row per call.
 * 
 */
public class ExcelParser extends Parser
{
	int m_iNbRows;
	int m_iCurrentRow;
	Sheet m_sheet;
	
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/parsing/ExcelParser.java#9 $";
    private static final String cvsTagName =
        "$Name:  $";
		
	public String[] splitLine() throws IOException
	{
		if (m_iCurrentRow == m_iNbRows) return null;
		Cell[] row = m_sheet.getRow(m_iCurrentRow);
		String[] res = new String[row.length];
		for (int i = 0; i < row.length; i++)
		{
			res[i] = row[i].getContents();
		}
		m_iCurrentRow++;
		return res;
	}

	private final void init()
	{
		m_iCurrentRow = 0;
	}
	
	public ExcelParser(Sheet s)
	{
		// There is no reader, so the inherited nextLine must not be called. line and nbLines are
		// left as init set them.
		super(null);
		init();
		m_sheet = s;
		m_iNbRows = s.getRows();
	}
}
