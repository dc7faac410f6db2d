/*
 * Command-line tool that either imports files into the database through a bridge from
 * XMLDBBridgeFactory, or translates them to XML. main parses the options, logs in with a fixed
 * user id, then calls toDB or translate once per file argument. Each of those calls opens a
 * transaction on the context's DB context and ends with cleanUp in a finally block. The two static
 * fields are shared across calls: logErrors switches the SUCCEEDED/FAILED console lines of toDB,
 * and getErrorMessage returns the message kept by the latest toDB.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.AustinWriter;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.PrintWriter;
import java.util.HashMap;

import org.w3c.dom.Document;

public class DatabaseUploader {
	private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/alsanor/impexp/DatabaseUploader.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private static boolean m_bLogErrors=true;
	private static String m_sErrorMessage=null;

	/**
	 * Builds the bridge with its flag set to true, runs toDB, then builds a Document with toXML.
	 * It writes that Document to sPath plus ".new" when bNew is set (e.g. "a.txt" gives
	 * "a.txt.new") and to standard output otherwise. The method itself makes no commit or rollback
	 * call; only cleanUp runs at the end. Any Throwable is printed with FAILED, plus a stack trace
	 * if bTrace is set, and never reaches the caller.
	 */
	public static void translate(AustinContext context, String sPath, boolean bNew, boolean bTrace) {
	  context.getDBContext().useTransaction();
	  try {
		IBridge bridge = XMLDBBridgeFactory.getBridge(context, sPath, true);
		bridge.toDB();
		Document doc = bridge.toXML();
		PrintWriter pw =null;
		if (bNew) pw = new PrintWriter(new AustinWriter(sPath+".new"));
		else pw = new PrintWriter(System.out);
		XMLUtils.write(doc, pw);
		pw.flush();
		// Only the file writer is closed; standard output stays open for the files that follow.
		if (bNew) pw.close();
		System.out.println(sPath + "  <<----  Translation SUCCEEDED");
	  } catch(Throwable e) {
		System.out.println(sPath + "  <<---- Translation FAILED\n" + e);
		if (bTrace)
		e.printStackTrace();
	  } finally {
		context.getDBContext().cleanUp();
	  }
	}

	public static boolean toDB(AustinContext context, String sPath) {
		return toDB(context, sPath, false, null);
	}

	/**
	 * Here bPrintStackTrace only controls whether a stack trace is printed when the import fails.
	 */
	public static boolean toDB(AustinContext context, String sPath, boolean bPrintStackTrace, HashMap hashmapParams) {
		return toDB(context, sPath, bPrintStackTrace, hashmapParams, false, false);
	}

	/**
	 * Returns true after commit when the bridge import runs without throwing. Any Throwable rolls
	 * back, is reported and gives false. checkContent and checkSystem are passed to getBridge in
	 * the reverse order of this method's parameters.
	 */
	public static boolean toDB(AustinContext context, String sPath, boolean bPrintStackTrace, HashMap hashmapParams, boolean checkSystem, boolean checkContent) {
		// Reset so getErrorMessage reflects only this call; it stays null unless the failure is an
		// AustinException.
		m_sErrorMessage=null;
		context.getDBContext().useTransaction();
		try {
			IBridge bridge = XMLDBBridgeFactory.getBridge(context, sPath, false, hashmapParams, checkContent, checkSystem);
			bridge.toDB();
			if(m_bLogErrors)
			System.out.println(sPath + "  <<----  Import SUCCEEDED");
			context.getDBContext().commit();
			return true;
		} catch(Throwable e) {
			context.getDBContext().rollback();
			if(m_bLogErrors)
			System.out.println(sPath + "  <<---- Import FAILED\n" + e);
			if(e instanceof AustinException)
			m_sErrorMessage = e.getMessage();
			if (bPrintStackTrace)
			e.printStackTrace();
			return false;
		} finally {
			context.getDBContext().cleanUp();
		}
	}

	public static String getErrorMessage() {
		return m_sErrorMessage;
	}

	public static void logErrors(boolean bLog) {
		m_bLogErrors = bLog;
	}

	/**
	 * Ends the process with exit status 0 after printing, so main never continues past a call to
	 * it.
	 */
	public static void printUsage() {
	  System.out.println("Usage: DatabaseUploader -action=[i|t|T] [-debug=[y|n]]" +
						 "<list of files>\n\t" +
						 "action=i: import files into db\n\t" +
						 "action=t: translate file from SimpleFile to TrigoXML (create file with extension .new)\n\t" +
						 "action=T: translate file from SimpleFile to TrigoXML (file on stdout)");
	  System.exit(0);
	}

	public static void main(String[] args) {
	  boolean bDebug=false;
	  // Counts the option arguments that come before the file names, and the loops read file names
	  // from this index on, so every option must precede the first file. For "-debug=y -action=i
	  // a.xml b.xml" it reaches 2, and a.xml and b.xml are imported.
	  int iArgvStart=0;
	  if (args.length==0) printUsage();
	  HashMap hmArguments = TestUtils.parseInputParameters(args);
	  AustinContext context = new AustinContext();

	  try {
		// Log in with a fixed user id
		context.getSecurityContext().getUserData(-100001);
	  } catch(Throwable e) {
		System.out.println("Can't login to the product...");
		System.exit(0);
	  }
	  try {
		//check FLATTEN
		if (hmArguments.get("flatten") != null)
		{
			++iArgvStart;
		}
		//check DEBUG
		if ("y".equals(((String)hmArguments.get("debug")))) {++iArgvStart; bDebug=true;}
		else
		{
			if ("n".equals(((String)hmArguments.get("debug")))) {++iArgvStart; bDebug=false;}
		}
		//check ACTION
		if ("i".equals(((String)hmArguments.get("action")))) {
		  ++iArgvStart;
		  for(int i=iArgvStart;i<args.length;i++)
		  {
			// Reset per file so each dump shows only the timing of that single import.
			context.getPerfLog().reset();
			context.getPerfLog().begin("DatabaseUploader::toDB::" + args[i]);
				// The boolean result is ignored: a failing file is reported inside toDB and the
				// loop goes on with the next one.
				toDB(context, args[i], bDebug, hmArguments);
			context.getPerfLog().end("DatabaseUploader::toDB::" + args[i]);
			context.getPerfLog().dump();
		  }
		} else if ("t".equals(((String)hmArguments.get("action")))) {
		  ++iArgvStart;
		  for(int i=iArgvStart;i<args.length;i++)
		  {
			translate(context, args[i], true, bDebug);
		  }
		} else if ("T".equals(((String)hmArguments.get("action")))) {
		  ++iArgvStart;
		  for(int i=iArgvStart;i<args.length;i++)
		  {
			translate(context, args[i], false, bDebug);
		  }
		} else {
		  printUsage();
		}
	  } catch(Throwable e) {
		e.printStackTrace();
	  }
	  System.exit(0);
	}
}
