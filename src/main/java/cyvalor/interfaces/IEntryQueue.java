/*
 * Declares a queue that takes entries, writes them to a Writer, can be released, and reports
 * added, modified and deleted counts.
 */
package cyvalor.interfaces;

import austin.error.AustinException;

import java.io.Writer;

public interface IEntryQueue {

	public void addEntry(IEntry e) throws AustinException;

	public void toDB(Writer w) throws AustinException;
	
	public void release() throws AustinException;

	interface Stats
	{
		int added();
		int modified();
		int deleted();
	}
	
	public Stats stats();
}
