package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Transform the resultSet to a list of strings
 */

public class String1DListProcessor implements IRsProcessor
{

	// Singleton -> this is the only instance of this class
	private static IRsProcessor _inst = new String1DListProcessor();

	/**
	 * One shared instance is returned on every call; process keeps no state between calls.
	 */
	public static IRsProcessor inst()
	{
		return _inst;
	}

	
	/**
	 * @see austin.db.IRsProcessor#process
	 */
	public Object process( AustinContext ctx , ResultSet rs ) throws AustinException , SQLException
	{
		// Only the first column of each row is read; a result with no rows gives an empty list.
		List ret = new ArrayList();

		ctx.getPerfLog().beginIteration( "String1DListProcessor::ReadingResultSet" );
		while 	( rs.next() )
		{
			ret.add(rs.getString(1));
		}
		ctx.getPerfLog().endIteration( "String1DListProcessor::ReadingResultSet" );

		return ret;
	}

	/**
	 * Not to be instantiated by anyone but its self
	 */
	private String1DListProcessor()
	{
	};

}
