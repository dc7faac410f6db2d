package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Const;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Transform the resultSet to a String[][]
 * <p>
 * NOTE: This is a singleton, i.e. only one instance should exist and be used
 * </p>
 */

public class String2DProcessor implements IRsProcessor {

    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/String2DProcessor.java#9 $";

    private static final String cvsTagName = "$Name:  $";

	// Singleton -> this is the only instance of this class
	private static String2DProcessor _inst = new String2DProcessor();

	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * @see austin.db.IRsProcessor#process
	 */
	public Object process( AustinContext ctx , ResultSet rs ) throws AustinException , SQLException
	{
		// The column count is read once from the metadata, so every row array has the same length;
		// JDBC columns are 1-based, hence i + 1.
		int numOfCols = rs.getMetaData().getColumnCount();
		ArrayList ret = new ArrayList();

		ctx.getPerfLog().beginIteration( "String2DProcessor::ReadingResultSet" );
		while(rs.next())			{
			String[] row = new String[numOfCols];
			for (int i = 0; i < numOfCols; ++i)			{
				row[i] = rs.getString(i + 1);
			}
			ret.add(row);
		}
		// An empty typed array gives toArray the runtime type String[][], so the cast holds; with
		// no rows the result is an empty array.
		String[][] ret2 = (String[][])ret.toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D );
		ctx.getPerfLog().endIteration( "String2DProcessor::ReadingResultSet" );

		return ret2;
	}

	/**
	 * Not to be instantiated by anyone but its self
	 */
	private String2DProcessor()
	{
	};

} // end of String2DProcessor
