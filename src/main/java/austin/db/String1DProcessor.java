/*
 * Reads the first column of every row of a result set into a String array sized exactly to the row
 * count, timing the read in the context's performance log. One shared instance is handed out by
 * inst().
 */
package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * a resultset transformer 
 */

public class String1DProcessor implements IRsProcessor
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/String1DProcessor.java#9 $";

    private static final String cvsTagName = "$Name:  $";
	// Singleton -> this is the only instance of this class
	private static IRsProcessor _inst = new String1DProcessor();

	public static IRsProcessor inst()
	{
		return _inst;
	}
	/**
	 * @see austin.db.IRsProcessor#process
	 */
	public Object process( AustinContext ctx , ResultSet rs ) throws AustinException , SQLException
	{
		// Starting capacity; the buffer doubles whenever it fills.
		int DEPTH_INC = 32;

		String[] ret = new String[DEPTH_INC];
		int retLen = ret.length;

		int i = 0;

		ctx.getPerfLog().beginIteration( "String1DProcessor::ReadingResultSet" );
		while 	( rs.next() )
		{
			// Grows by doubling, e.g. 70 rows take it from 32 to 64 to 128.
			if (i == retLen)
			{
				String retc[] = new String[2 * retLen];
				System.arraycopy(ret, 0, retc, 0 , ret.length);
				ret = retc;
				retLen = ret.length;
			}
			ret[i++] = rs.getString(1);
		}

		// Trims to the rows read: 70 rows give a length-70 array, an empty result a length-0 one.
		String[] ret2 = new String[i];

		System.arraycopy(ret, 0, ret2, 0 , i);
		ctx.getPerfLog().endIteration( "String1DProcessor::ReadingResultSet" );

		return ret2;
	}

	/**
	 * Not to be instantiated by anyone but its self
	 */
	private String1DProcessor()
	{
	};

}
