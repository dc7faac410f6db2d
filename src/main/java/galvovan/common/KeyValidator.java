/*
 * Checks a license file for a named module and ends the JVM when the check fails.
 * validateLicenseForModule reads the XML and finds the first license element for the module. It
 * recomputes that element's signature through getKeyString and EncryptionUtil.encrypt, then checks
 * the expiration date and the local host name. Every failure goes through displayKeyError, which
 * prints a framed message to standard error and calls System.exit.
 */
package galvovan.common;

import austin.util.AustinNode;
import austin.util.Const;
import austin.util.EncryptionUtil;
import austin.util.Separator;
import austin.util.StringUtils;
import austin.util.TrigoModule;
import austin.util.XMLUtils;

import java.io.FileReader;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.w3c.dom.Document;

public class KeyValidator 
{
	/**
	 * Shared parser for the expiration attribute; a date with no time parses to the start of that
	 * day in the default time zone.
	 */
	public static final SimpleDateFormat KEY_DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
	static final String LICENSE = "license";
	static final String MODULE = "@module";
	static final String EXPIRATIONDATE = "@expirationDate";
	static final String IP = "@ip";
	static final String SIGNATURE = "@signature";
	
	public static boolean validateLicenseForModule(String pModule)
	{
		// The path is the TOP system property joined with the license file name constant, and an
		// unset property puts the literal text null in front.
		return validateLicenseForModule(pModule, System.getProperty("TOP") + Const.FILE_LICENSE_KEY);
	}
	
	public static boolean validateLicenseForModule(String pModule, String pLicenseFile)
	{
		boolean result = false;
		
		System.err.print("Validating license for module '" + pModule + "'... ");
    	
    	try
    	{
    		FileReader reader = null;
    	
    		try
    		{
    			reader = new FileReader(pLicenseFile);
    		}
    		catch (Throwable thr) 
    		{
                displayKeyError(pLicenseFile, "Error reading license file.");
	        }
    		
	        // Reached only when the file opened, since a failed open exits inside displayKeyError.
	        Document document = XMLUtils.read(reader, false);
	        AustinNode root = new AustinNode(document);
	
	        AustinNode[] nodeAry = root.getNodes(LICENSE);
		    
	        // With no license element the loop is skipped, result stays false, and the generic
	        // invalid-key error below exits.
	        if (nodeAry != null)
	        {
	        	boolean bModuleFound = false;
	        	
		        for (int i = 0; i < nodeAry.length; i++)
		        {
		        	AustinNode auNode = nodeAry[i];
		        	
		        	// Only the first element with a matching module is checked; the break below
		        	// ignores any later duplicates.
		        	if (pModule.equals(auNode.getValue(MODULE)))
		        	{
		        		bModuleFound = true;
			        	String expirationDate = auNode.getValue(EXPIRATIONDATE);
			        	String ip = auNode.getValue(IP);
			        	String signature = auNode.getValue(SIGNATURE);
			        	
			        	String signatureBuffer =  EncryptionUtil.encrypt(getKeyString(expirationDate, ip, pModule));
			        	
			        	if (!signature.equals(signatureBuffer))
			        	{
			        		displayKeyError(pLicenseFile, "invalid signature for module '" + pModule + "'.");	
			        	}
			        	
			        	// An expiry parsed to the start of its day is already before the current
			        	// time during that day, so a key is rejected from its expiration date
			        	// onward.
			        	Date expiryDate = KEY_DATEFORMAT.parse(expirationDate);
			        	
			        	if (expiryDate.compareTo(new Date()) < 0)
			        	{
			        		displayKeyError(pLicenseFile, "license key for module '" + pModule + "' has expired.");		
			        	}
			        	
			        	String hostName = StringUtils.checkString(InetAddress.getLocalHost().getHostName(), "").toUpperCase();
			        	ArrayList ipList = Separator.split(ip, ",");
			        	
			        	boolean bIpValid = false;
			        	
			        	for (int j = 0; j < ipList.size(); j++)
			        	{
			        		String ipTokn = ((String)ipList.get(j)).trim();
			        		
			        		if ("*".equals(ipTokn))
			        		{
			        			bIpValid = true;
			        			break;
			        		}
			        		else
			        		{
			        			// Every asterisk is removed and the remainder is matched as a
			        			// case-insensitive suffix, so token *.lab becomes .LAB and accepts
			        			// host NODE1.LAB.
			        			String ipTokenHostName = StringUtils.replaceString(ipTokn, "*", "");
			        			ipTokenHostName = StringUtils.checkString(ipTokenHostName, "").toUpperCase();
			        			
			        			if ((hostName != null) &&
			        				(hostName.endsWith(ipTokenHostName)))
			        			{
			        				bIpValid = true;
			        				break;
			        			}
			        		}
			        	}
			        	
			        	if (!bIpValid)
			        	{
			        		displayKeyError(pLicenseFile, "invalid ip for module '" + pModule + "' (expected address: '" + ip + "', local address: '" + hostName + "')");
			        	}
			        	
			        	result = true;
			        	
			        	break;
		        	}
		        }
		        
		        if (!bModuleFound)
		        {
		        	displayKeyError(pLicenseFile, "license key for module '" + pModule + "' not found.");
		        }
	        }
    	}
		catch (Throwable pThrowable)
		{
			// Any exception from parsing, encryption or host lookup lands here and leads to the
			// generic invalid-key error.
			result = false;
		}
		
		if (!result)
		{
			displayKeyError(pLicenseFile, "license key for module '" + pModule + "' invalid.");
		}
		
		System.err.println("ok");
		
		// Returns true whenever execution gets here, because each failing path has already exited
		// through displayKeyError.
		return true;
	}
	
	private final static void displayKeyError(String pLicenseFile, String pMessage)
	{
		System.err.println("error");
		System.err.println();
		System.err.println("****************");
		System.err.println("");
		System.err.println("Trigo license error: " + pMessage);
		System.err.println("License file: '" + pLicenseFile + '\'');
		System.err.println("");
		System.err.println("****************");
		
		System.exit(0);
	}
	
	public static String getKeyString(String pExpirationDate, String pIp, String pModule)
	{
		StringBuffer sb = new StringBuffer();
		// Joins the three values with vertical bars, so A, B and C give A|B|C.
		sb.append(pExpirationDate).append('|').append(pIp).append('|').append(pModule);
		
		return sb.toString();
	}
	
	public static void main(String args[]) throws Exception
	{
		String module = "appsvr";
		
	    System.err.println("testing license key for module " + module);
	    System.err.println("-----------------------------------------------------------");

	    // Prints a header and passes the module name to TrigoModule.setModule without calling the
	    // validation methods here.
	    TrigoModule.setModule(module);
	}

}
