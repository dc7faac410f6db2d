package austin.generate;

import austin.error.AustinException;
import austin.util.AustinNode;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.XMLUtils;

import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  This is a utility to generate "ProcXML.java" from a well formed XML file conforming to storedProcs.dtd.
 * 
 *  $Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/GenProc.java#9 $
 */
public class GenProc 
{
	
	/* CVS tag information: do not modify! */
	private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/GenProc.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	private static final String newline = System.getProperty("line.separator");
	private static final String TAB = "  "; // two-space soft tabs	
	
	/**
	 *  If the production_code property is "true", then we will generate final variables.
	 */
	private static String sFinalOrNot = "true".equals(Configuration.getValue("production_code")) ? "final " : "";
	
	private StringBuffer content;
	
	private final void gen(Node root) throws AustinException
	{
		StringBuffer nameIndexes = new StringBuffer(1024);
		StringBuffer callStubs = new StringBuffer(1024);
		StringBuffer callSemantics = new StringBuffer(1024);		
		
		List procs = new LinkedList();
		Iterator iPacks = (XMLUtils.findNodes(root, "package")).iterator();
		while(iPacks.hasNext())	{ procs.addAll(XMLUtils.findNodes((Node)iPacks.next(), "procedure")); }

		int size = procs.size();
		
		// create the string arrays
		content.append(TAB).append("static ").append(sFinalOrNot).append("String[] callStubs = new String[");
		content.append(size).append("];" + newline);
		content.append(TAB).append("static ").append(sFinalOrNot).append(" int[][] callSemantics = new int[");
		content.append(size).append("][];" + newline).append(newline);
		
		for(int i=0; i < size; i++)
		{
			Node procRoot = (Node)procs.get(i);			
			String name = XMLUtils.getAttribute(procRoot, "name");
			// Make the constant integers
			nameIndexes.append(makeNameIndex(name, i));
			// Make call stubs
			callStubs.append(makeProcCallStub(procRoot, name));
			// Make call semantics
			callSemantics.append(makeProcCallSemantics(procRoot, name));
		}
							
		// Add the constant integers						
		content.append(nameIndexes);
		content.append(TAB).append("static ").append(sFinalOrNot).append("int LAST = ").append(size).append(";").append(newline).append(newline);
		
		// open the static constructor
		content.append(TAB + "static {" + newline);
		// insert the call stubs
		content.append(callStubs);
		content.append("" + newline);
		// insert the call semantics
		content.append(callSemantics);
		content.append(TAB + "};" + newline);		
	}

	private final String makeNameIndex(String procName, int lastID)
	{
		StringBuffer rv = new StringBuffer(256);
		
		rv.append(TAB).append("static ").append(sFinalOrNot).append("int ").append(procName).append('=').append(lastID).append(';').append(newline);
		
		return rv.toString();
	}
	
	
	private final String makeProcCallStub(Node procRoot, String name)throws AustinException
	{
		StringBuffer rv = new StringBuffer(256);
		String qmarks = "";
		AustinNode anProc = new AustinNode(procRoot);
		AustinNode[] nodes = anProc.getNodes("params/param");
		int size = nodes.length;
		
		// generate the question marks
		for(int i=0; i < size; i++)
		{
			qmarks = (i == 0) ? "?" + qmarks : qmarks + ",?";
		}
		
		rv.append(TAB + TAB + "callStubs[").append(name).append("] = \"{call ").append(name).append('(');
		rv.append(qmarks).append(")}\";").append(newline).append(newline);
		
		return rv.toString();
	}
	
	
	private final String makeProcCallSemantics(Node procRoot, String name)throws AustinException
	{
		StringBuffer rv = new StringBuffer(256);
		AustinNode anProc = new AustinNode(procRoot);
		AustinNode[] nodes = anProc.getNodes("params/param");
		int size = nodes.length;
		
		// generate the parameter semantics 
		
		rv.append(TAB + TAB + "callSemantics[").append(name).append("]  = new int[]{");
		
		for(int i=0; i < size; i++)
		{
			String sem = nodes[i].getValue("@semantics");
			
			if(i != 0){ rv.append(", "); }
			
			// output semantics values
			if(sem.equals("out")) 		rv.append(1); // OUT
			else if(sem.equals("in")) 	rv.append(0); // IN
		}
		rv.append("};").append(newline).append(newline);
		
		return rv.toString();
	}
	
	
	
	private final void start() throws Exception
	{
		String TOP = System.getProperty("TOP");
		String filename = TOP + Const.TMP_PROC_XML;
		FileReader fr = new FileReader(filename);
		Document doc = null;

		doc = XMLUtils.read(fr, false);

		doc.getDocumentElement().normalize();
		Element root = doc.getDocumentElement();

		String outputText =
			"//This file is generated by GenProc!! DO NOT EDIT!!!"+newline +
			"//This file is generated by GenProc!! DO NOT EDIT!!!"+newline +
			"package austin.db;"+newline +
			newline + "/** "+newline +
			"*  This file is auto-generated by GenProc. DO NOT EDIT!!!" +newline+
			"*  "+newline +
			"*  generated by GenProc from file: " + filename + newline +
			"*  at " + (new Date()) + newline +
			"*/" +newline+
			newline;

		// setup the header information
		content.append(outputText + "class ProcXML {" + newline);

		gen (root);
		content.append("}" + newline);

		String target = TOP + Const.FILE_PROCXML;
		FileWriter fw = new FileWriter(target);
		fw.write(content.toString());
		fw.flush();
		fw.close();
	}

  private static final void usage()
  {
    System.out.println(
"Usage: GenProc < INFILE  > OUTFILE"+newline+
"INFILE: an input XML file conforming to storedProcs.dtd"                +newline+
"OUTFILE: a .java file that will interface the stored procedures."        +newline);
  } 


	public static void main (String[] args)
	{
    if(args.length != 0)
    {
      usage();
      System.exit(1);
    }

		GenProc me = new GenProc();
		try{me.start();}catch(Exception e){e.printStackTrace();System.exit(1);}
		System.exit(0);
	}



	private final void this_()
	{
		this.content = new StringBuffer(1024*32);
	}
	
	public GenProc() { this_(); }
}
