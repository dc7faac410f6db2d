/*
 * Works like ItemToDbQueueClosure but reports each row as a "Batch Uniqueness Failure" and counts
 * it in results[5] of the caller's shared array.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.AbstractRsProcessor;
import austin.error.AustinException;
import austin.interpreter.util.ScriptLog;

import java.io.Writer;
import java.sql.ResultSet;
import java.sql.SQLException;

final class ItemToDbQueueClosure2 extends AbstractRsProcessor
{
	final ItemToDbQueue queue;
	final Writer err;
	final int[] results;

	public final Object processRecord(AustinContext context, ResultSet rs)
		throws AustinException, SQLException
	{
		ScriptLog.writeError(null, err, rs.getString(1),"Batch Uniqueness Failure");
		results[5] += 1;
		return null;
	}

	ItemToDbQueueClosure2(ItemToDbQueue queue, Writer err, int[] results)
	{
		this.queue = queue;
		this.err = err;
		this.results = results;
	}
}
