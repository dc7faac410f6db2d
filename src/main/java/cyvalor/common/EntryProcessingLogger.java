/*
 * Writes a report of entry processing to a PrintWriter, leaving the text to a formatter. Calls
 * must go open, then log once per entry, then close; close writes the footer and closes the
 * writer, so later calls cannot write anything.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryProcessingFormatter;

public class EntryProcessingLogger
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/EntryProcessingLogger.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private PrintWriter _writer;
    private AustinContext _ctx;
    private IEntryProcessingFormatter _formatter;

    public void open()
    {
        _writer.print(_formatter.header());
    }

    /**
     * The formatter turns the entry and its results list, such as the ValidationErrors from
     * EntryPopulator, into text.
     */
    public void log(IEntry entry, List results)
    {
        _writer.print(_formatter.format(entry, results));
    }

    public void close()
    {
        _writer.print(_formatter.footer());
        _writer.close();
    }

    public EntryProcessingLogger(
        AustinContext ctx,
        PrintWriter writer,
        IEntryProcessingFormatter formatter)
        throws IOException, AustinException
    {
        _ctx = ctx;
        _writer = writer;
        _formatter = formatter;
    }

}
