package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
  * Class that can be used to implement
  * a simple processor that only has to deal with
  * one IRecordProcessor
  */
public class RsProcessor extends AbstractRsProcessor {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/db/RsProcessor.java#9 $";
	private static final String cvsTagName = "$Name:  $";

    private IRecordProcessor m_recordProcessor;

    /**
     * The per-record step is handed to the single IRecordProcessor given at construction.
     */
    public Object processRecord(AustinContext aCtx, ResultSet rs) throws
	    AustinException, SQLException {
	return m_recordProcessor.processRecord(aCtx, rs);
    }

    public RsProcessor(IRecordProcessor recordProcessor) {
	super();
	m_recordProcessor = recordProcessor;
    }

    /**
     * Private so no caller can build one without a record processor.
     */
    private RsProcessor() {
    }
}
