/*
 * Generates a CSV-style test data file from a file spec and uploads it to the document store
 * inside a database transaction. _init captures the operand operations, and _invoke evaluates them
 * on each call and writes one line per row to a temporary file. It then creates the target
 * directory, uploads the file and commits. Cell values come from the generate* helpers, chosen by
 * each attribute's basic type. A failure while writing or uploading rolls the transaction back and
 * is rethrown as AustinException, and the temporary file is closed and deleted whether or not the
 * upload succeeded.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.Const;
import austin.util.TmpFileWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import cyvalor.interfaces.ISpec;

public class BuildTestCatalogDataOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildTestCatalogDataOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Shared formatter for generated date cells; generateRandomDate upper-cases its output.
	 */
	private static SimpleDateFormat JavaToString = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
  protected IOperation m_iopFileSpecObj;
  protected IOperation m_iopDocStorePath;
  protected IOperation m_iopNbRows;
  protected IOperation m_iopFirstSKU;

  /**
   * The first three arguments are required; a missing one makes get throw
   * IndexOutOfBoundsException, which COperation.init turns into an AustinException. A fourth
   * argument, when present, supplies the starting row number.
   */
  protected void _init(ArrayList alArguments) throws AustinException
  {
  	m_iopFileSpecObj = (IOperation) alArguments.get(0);
    m_iopDocStorePath = (IOperation) alArguments.get(1);
    m_iopNbRows = (IOperation) alArguments.get(2);
    if (alArguments.size() == 4) m_iopFirstSKU = (IOperation) alArguments.get(3);
  }

  protected Object _invoke(HashMap hmStackFrameMap) throws AustinException
  {
    ISpec fileSpec;
    String indir;
    Integer nbRows;
    TmpFileWriter tfw;
    // Row numbering starts at 0 unless the optional fourth operand gives another start.
    int firstSKU = 0;
    int lastSKU;

    AustinContext acContext = (AustinContext) getVariable(hmStackFrameMap,ScriptContextEnum.CTX_ENUM.db);
    // useTransaction comes first so that the commit and rollback below have a transaction to end.
    acContext.getDBContext().useTransaction();

    acContext.getPerfLog().begin("Script::run::buildTestCatalogData");
    fileSpec = (ISpec) m_iopFileSpecObj.invoke(hmStackFrameMap);
    indir = (String) m_iopDocStorePath.invoke(hmStackFrameMap);
    nbRows = (Integer) m_iopNbRows.invoke(hmStackFrameMap);    
    if (m_iopFirstSKU != null) firstSKU =  ((Integer) m_iopFirstSKU.invoke(hmStackFrameMap)).intValue(); 
    lastSKU = firstSKU;
    tfw = null;

    try
    {
       tfw = new TmpFileWriter(Const.CHARSET_VALUE);
       	ArrayList attributeList = fileSpec.getOrderedAttributePathList();
       	// Rows run from firstSKU up to firstSKU + nbRows - 1. For example, a start of 1000 with 3
       	// rows writes rows 1000, 1001 and 1002. A zero or negative row count writes no rows, but
       	// the empty file is still uploaded.
       	for(int i = lastSKU; i < lastSKU + nbRows.intValue() ; i++)
       	{
       		for(int j = 0; j < attributeList.size(); j++)
       		{
       			String strAttributePath = (String) attributeList.get(j);
       	    // The first ordered attribute always receives the row number, whatever its declared
       	    // type. Other attributes get a random value chosen by type, and any other type gets an
       	    // empty cell.
       	    if(j==0)
       				tfw.write(""+i);
       			else if (BasicTypeEnum.CATEGORY_ENUM == fileSpec.getINode(strAttributePath).getAttrType())
       				tfw.write(generateCategoryName());
       	    else if (BasicTypeEnum.NUMBER_ENUM == fileSpec.getINode(strAttributePath).getAttrType())
             	tfw.write(generateRandomNumber());
       	    else if (BasicTypeEnum.STRING_ENUM == fileSpec.getINode(strAttributePath).getAttrType())
       	    	tfw.write(generateRandomString(fileSpec.getINode(strAttributePath).getMaxLength()));
       	    else if (BasicTypeEnum.DATE_ENUM == fileSpec.getINode(strAttributePath).getAttrType())
       	    	tfw.write(generateRandomDate());
       	    else
       	      tfw.write("");
       			// Every cell, including the last one in a row, is followed by a comma.
       			tfw.write(",");
       		}
       		tfw.write("\n");  
       	}
       	// Flushing writes out buffered text before the file is read by its path for upload.
       	tfw.flush();
       	acContext.getDocStoreMgr().create(indir, false);
       	acContext.getDocStoreMgr().upload(tfw.getPath(), indir);
       	acContext.getDBContext().commit();
      }
    catch (Exception e)
    {
    	acContext.getDBContext().rollback();
    	e.printStackTrace();
      throw new AustinException(e);
    }      
    finally
    {
      // tfw stays null if its constructor failed. Close and delete errors are swallowed so they
      // cannot replace the exception thrown from the try block.
      if (tfw != null)
      {
        try { tfw.close(); } catch (Exception e) {}
        try { tfw.delete(); } catch (Exception e) {}
      } 
    }

    acContext.getPerfLog().end("Script::run::buildTestCatalogData");
    return null;
  }
	
	/**
	 * Builds four parts joined by "/". Each part takes four consecutive lowercase letters starting
	 * at a random offset from 0 to 9 and arranges them as c1 c2 c3 c4 c1 c4 c3 c2. For example,
	 * offset 2 gives the letters c, d, e and f and the part "cdefcfed". The highest offset, 9,
	 * uses j to m, so no letter goes past 'm'.
	 */
	String generateCategoryName()
	{
	  StringBuffer sbPart;
	  char c1, c2, c3, c4;
	    
    StringBuffer sb = new StringBuffer();
	  int offset = 0;
    
	  for (int i = 0; i < 4; i++) 
	  {
	    offset = (int) (Math.random() * 10);
	  	c1 = (char) (97 + offset);
	  	c2 = (char) (97 + (offset + 1));
  		c3 = (char) (97 + (offset + 2));
			c4 = (char) (97 + (offset + 3));
			sbPart = new StringBuffer()
			.append(c1).append(c2).append(c3).append(c4).append(c1).append(c4).append(c3).append(c2);
	        
	  	if (i>0) 
	  		sb.append("/");
	    sb.append(sbPart.toString());
	    }
      
	 	return sb.toString();
	}

	/**
	 * Returns between 0 and maxLength - 1 random lowercase letters. With maxLength 100 that is at
	 * most 99 letters, and a maxLength of 0 or less gives an empty string.
	 */
	String generateRandomString(int maxLength)
	{
		int nbchar = (int) (Math.random() * maxLength);
		
		StringBuffer sb = new StringBuffer();
		
		for(int i=0;i<nbchar;i++)
		{
			sb.append((char) (97 + (int) (Math.random() * 26)));
		}
		
		return sb.toString();
	}
	
	/**
	 * Returns a whole number from 0 to 9999 as text.
	 */
	String generateRandomNumber()
	{
		int x = (int) (Math.random() * 10000);
	  	
		return new StringBuffer().append(x).toString(); 
	}
	
	/**
	 * Picks a time within the first 1,000,000 milliseconds (about 16.7 minutes) after the epoch
	 * and formats it with JavaToString in upper case.
	 */
	String generateRandomDate()
	{
		Date date = new Date();
		
		date.setTime((long) (Math.random()*1000*1000)); 
		
		return new StringBuffer().append(BuildTestCatalogDataOperation.JavaToString.format(date).toUpperCase()).toString();
	}
	
  private final void this_()
  {
  	m_iopFileSpecObj = null;
    m_iopDocStorePath = null;
    m_iopNbRows = null;
    m_iopFirstSKU = null;
  }
  
  public BuildTestCatalogDataOperation()
  {
    this_();
  }
}
