/*
 * Exports security roles to one XML file per role and imports such files back into the security
 * store. On export, roles from SecurityUtils.getRoles are filtered by the names (or "*") listed
 * under ROLES in the object container, the effective company's admin role is skipped, and each
 * remaining role is written through the header, entity, group and footer writers into a ROLES
 * subdirectory. On import, each file's ROLES element is read, the role is updated or created by
 * name, and its actions are replaced per access control group. The expimpLogger field is set at
 * the start of importEnv and exportEnv, and the private helpers log through it, so they must run
 * after one of those entry points.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.security.SecurityUtils;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import elderix.interfaces.IEnvExporter;
import elderix.interfaces.IEnvImporter;
import elderix.utils.ExportImportLogger;

/**
 * One instance serves both directions; its only instance state is the progress logger set by the
 * most recent importEnv or exportEnv call.
 */
public class RolesExporterImporter implements IEnvExporter, IEnvImporter
{
  //------------------------------------------------------------------------
	private static Logger logger = Logger.getLogger(RolesExporterImporter.class.getName());
	/** represents a node's attribute */
	protected static final String XML_ATTR_NAME			= "@name";
	// used for traversing -- external interface
	private static final String XML_ROLES 				= "Roles";
	/**
	 * Used as the role element name, the subdirectory name, the file name prefix and the key into
	 * the object container.
	 */
	private static final String XML_ROLE 							= "ROLES";
	private static final String XML_NAME 									= "Name";
	private static final String XML_DESCRIPTION 							= "Description";
	/**
	 * The group name goes in the element's name attribute, read back on import through
	 * XML_ATTR_NAME.
	 */
	private static final String XML_ACG 												= "AccessControlGroup";
	private static final String XML_PRIV 										= "Privilege";
	/**
	 * Read on import to recognize role names of the form "<company>_basic".
	 */
	private static final String XML_COMPANY_CODE = "CompanyCode";	

  //------------------------------------------------------------------------
  private ExportImportLogger expimpLogger;
  
  
  
  
  /**
   * Constructor for RolesExporterImporter.
   */
  public RolesExporterImporter()
  {
    super();
  }

  //------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see elderix.interfaces.IEnvImporter#importEnv(austin.context.AustinContext, java.util.ArrayList, elderix.common.EnvObjectContainer, elderix.utils.ExportImportLogger)
	 */
	public void importEnv(
		AustinContext ctx, 
		ArrayList roleFiles,
		EnvObjectContainer propertyHash,
		ExportImportLogger expimpLogger
	) throws AustinException
	{
    // Stored so that buildRoleFromXML can report its errors.
    this.expimpLogger = expimpLogger;
    final String ACTION = "import of Roles";
    
		expimpLogger.logStartAction(ctx, ACTION);
		ctx.getPerfLog().beginIteration("Roles Import");
		try
		{		
      // Counts only successfully imported files, starting at 1 so the first message reports 1 of
      // roleFiles.size().
      int total=1;
      
			// A null list runs no iterations and still ends with a success entry.
			for (int j=0; roleFiles!=null && j < roleFiles.size(); j++) 
			{
				AustinReader austinReader = new AustinReader((String)roleFiles.get(j));
				AustinNode fnode = new AustinNode (
						XMLUtils.read(austinReader, false).getDocumentElement());
				
				// Only the first ROLES child is read; files from exportEnv contain exactly one.
				AustinNode node = fnode.getNode (XML_ROLE);
	
				// A false result, for a missing group or privilege, skips the message but the loop
				// moves on to the next file; an exception instead ends the whole loop.
				if (this.buildRoleFromXML(ctx, node )) 
          expimpLogger.logMessage(ctx, 
            "imported ["+node.getValue(XML_NAME)+']', total++, roleFiles.size());
							
				austinReader.close();
			}
			
			expimpLogger.logSuccessEndAction(ctx, ACTION);
		}
		catch (Exception e)
		{
			// Every exception, AustinException included, ends here and is not rethrown, so callers
			// learn of failure only through the export/import logger.
			logger.error("Error during import", e);
      e.printStackTrace();
      expimpLogger.logFailedEndAction(ctx, ACTION);
		}
		finally
		{
			// Runs on both paths so the iteration begun above is always closed.
			ctx.getPerfLog().endIteration("Roles Import");
		}
	}

  //------------------------------------------------------------------------
  public List exportEnv(AustinContext ctx, 
                        EnvObjectContainer objCont, 
                        String outputDirectoryURL, 
                        ExportImportLogger expimpLogger)
    throws AustinException
  {
    this.expimpLogger = expimpLogger;   
    
    File tempFile = null;    
    final String ACTION = "export of Roles";
    
    expimpLogger.logStartAction(ctx, ACTION);
    ctx.getPerfLog().beginIteration("Roles Export");
    try
    {
      // For example an output directory of "out/" gives "out/ROLES/"; mkdirs also creates missing
      // parents.
      String dirRoles = outputDirectoryURL+XML_ROLE+"/";
      if (!StringUtils.isEmpty(dirRoles))
        (new File(dirRoles)).mkdirs();
        
      String roleFileName = dirRoles+XML_ROLE;
      Writer wRole = null;
      // Entries are role names, or "*" to select every role.
      List objectList =
        (List)objCont.getObjList(XML_ROLE);
      
      ArrayList roleFiles =  new ArrayList();

      boolean nothingFound = true;

      int total = 1;
      int expCount = 1;

      // Selection filters this array, so listed names that match no existing role produce no file.
      GenSecRolRole[] roleInfo = SecurityUtils.getRoles(ctx);
      int numOfRoles = 0;

      if (objectList.contains("*"))
      {
        numOfRoles = roleInfo.length;
      }
      else
        numOfRoles = objectList.size();

      // the company's admin role is not exported
      String theRole = ctx.getSecurityContext().getEffCmpCode() + "_admin";
      
      
      for (int i = 0;i < roleInfo.length; i++)
      {      	 
          if (objectList.contains("*") || objectList.contains(roleInfo[i].getRoleName()))
          {
          	if (theRole.equals(roleInfo[i].getRoleName()))
          	{
        	    expimpLogger.logInfo(ctx, "skipping export of ["+theRole+']');
          	}
          	else
        	{
          ctx.getPerfLog().beginIteration("Roles Export: [" + roleInfo[i].getRoleName()+']');

          // The file is named by role id, not name; role id 7 gives "out/ROLES/ROLES7.xml".
          roleFileName = dirRoles+XML_ROLE+roleInfo[i].getRoleId()+".xml";
          
          // The UTF-8 writer matches the encoding declared by writeHeader.
          wRole = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(roleFileName), "UTF-8"));

          // Set as soon as any file is opened, even if writing its role then fails.
          nothingFound = false;

          writeHeader(wRole);
              
          // writeRoleToXML catches its own errors and returns false, so the footer is still
          // written and the file is still listed.
          if (writeRoleToXML(ctx, wRole,roleInfo[i]))
            expCount++;
          if (expCount > 0 && false) {}
          writeFooter(wRole);
              
          wRole.flush();
          wRole.close();

          // Paths are collected in roleInfo order and are in the form importEnv accepts as its
          // file list.
          roleFiles.add(roleFileName);

          ctx.getPerfLog().endIteration("Roles Export: [" + roleInfo[i].getRoleName()+']');
         }
          
         	
         
       } // if (objectList.contains("*") || objectList.contains(roleInfo[i].getRoleName()))
      } // foreach roleinfo
      
      // Null is returned when no listed name matched, or only the admin role did.
      if (nothingFound)
      {
        expimpLogger.logFailedEndAction(ctx, ACTION);
        return null;
      }
      else
      {
        expimpLogger.logSuccessEndAction(ctx, ACTION);
        return roleFiles;
      }
    }
    catch (Exception e)
    {
      logger.error("Error during export", e);      
      e.printStackTrace();
      expimpLogger.logFailedEndAction(ctx, ACTION);           
      return null;
    }
    finally
    {
      ctx.getPerfLog().endIteration("Roles Export");
      try
      { 
        if(tempFile!=null) tempFile.delete(); 
      }
      catch(Exception e)
      { logger.error("Temp file could not be deleted", e); }
    }
  }

  //------------------------------------------------------------------------
  /**
   * Converts a portal role to an XML Representation.
   * 
   * @param ctx
   * @param writer
   * @param role
   */
  private final boolean writeRoleToXML(AustinContext ctx, 
										  Writer writer,
										  GenSecRolRole role) 
	{
		try {
				String roleName = role.getRoleName();
				String description = role.getRoleDesc();

				// A null result writes no AccessControlGroup elements, leaving only name,
				// description and company code.
				GenSecObgObjectGroup accessControlObjects[] = 
					austin.security.SecurityUtils.getAccessControlGroupForRole(ctx, role);

				writeEntityHeader(writer);
				writeEntityAttribute(writer, XML_NAME, roleName);
				writeEntityAttribute(writer, XML_DESCRIPTION, description);
				
				if (accessControlObjects != null) {
					int i, j;

					for (i = 0; i < accessControlObjects.length; i++) {
						writeGroupHeader(writer, XML_ACG,
								accessControlObjects[i].getName());

						// Actions are fetched per group for this role's id, so each group element
						// lists only that role's privileges there.
						GenSecOacObjectAction[] objectAction = 
							ctx.getSecurityContext().getObjectTypeActionsForRole(
							role.getRoleId(), accessControlObjects[i].getId());

						for (j = 0; j < objectAction.length; j++) 
							writeEntityAttribute(writer, XML_PRIV,
								objectAction[j].getName());

						writeGroupFooter(writer, XML_ACG);
					}
				}

				// The company code is the exporting context's effective code, written last within
				// the entity.
				writeEntityAttribute(writer, XML_COMPANY_CODE,ctx.getSecurityContext().getEffCmpCode());

				writeEntityFooter(writer);
		} catch (Exception e) { 
			// Any failure, including a write error, is reduced to a log entry and a false result.
			expimpLogger.logError(ctx,"exporting ["+role.getRoleName()+']');
      return false;
    }
    
    return true;
  }

	  //------------------------------------------------------------------------
	  /**
	   * Builds a portal role from an XML/DOM presentation.
	   * 
	   * @param ctx
	   * @param node
	   * @throws AustinException
	   */
	  private final boolean buildRoleFromXML(AustinContext ctx, 
								 AustinNode node) 
		throws AustinException 
	{
		String roleName;

		// General Role Attributes (read from XML)

		roleName = node.getValue(XML_NAME);
		String roleDescription = node.getValue(XML_DESCRIPTION);
		String compCode = node.getValue(XML_COMPANY_CODE);
						
			
		// Set Default Description
		if(roleDescription.equals("")) 
			  roleDescription = roleName;		
		
		// A "<company>_basic" role is mapped to the current company's basic
		// role; any other name is imported as is.
		   if (roleName.startsWith(compCode+'_')){

			   // For example compCode "ACME" with "ACME_basic" or "ACME_BASIC" becomes
			   // "BETA_basic" when importing into company BETA; "ACME_basic_x" has three tokens
			   // and keeps its name.
			   StringTokenizer st = new StringTokenizer(roleName,"_");
			   String temp = compCode+'_';
			   String role = "";
			    
				if (st.countTokens() == 2){
					temp = st.nextToken();
					role = st.nextToken(); // The Role				
					if (role != "" && role.equalsIgnoreCase("basic")){
						roleName = ctx.getSecurityContext().getEffCmpCode()+"_basic";
					}
				}
			}
		


		GenSecRolRole role = null;
		// Lookup uses the final name within the current company, so a mapped basic role updates
		// that company's existing basic role.
		role = GenSecRolRoleTable.getByRoleName(ctx, roleName, ctx.getCompanyId());

		if (role!= null)
		{
			  role.setRoleName(roleName);
			  role.setRoleDesc(roleDescription);
			  
				ctx.getSecurityContext().updateRole(role);
	    }
		else
		{		
			// The new role is reloaded by id so role.getRoleId() is available for the privilege
			// updates below.
			int roleId = ctx.getSecurityContext().addRole(roleName, roleDescription);
			
			role = 
				ctx.getSecurityContext().getRoleInfo(roleId);
		}

		// replaceObjectActionsForRole is called only for groups listed in the file.
		AustinNode[] aclNodes = node.getNodes(XML_ACG, false);
		GenSecObgObjectGroup accessControlObject;
		if (aclNodes != null) {
			for (int i = 0; i < aclNodes.length; i++) {
				String accessRight = aclNodes[i].getValue(XML_ATTR_NAME);
				
				accessControlObject = GenSecObgObjectGroupTable.getByName(ctx,accessRight,ctx.getCompanyId());

				// Stops this role's import with false; the role itself and any groups processed
				// earlier remain as already written.
				if (accessControlObject == null){
					expimpLogger.logError(ctx,"importing ["+roleName+"] ACG not found: ["+accessRight+']');
          return false;
        }

					//Get the privilege for each Access Control Group
					AustinNode[] privNodes = aclNodes[i].getNodes(XML_PRIV, false);
					// Declared outside the try so the error message can name the failing
					// privilege.
					String privilege = ""; // Reset for each Node
					ArrayList xprivsL = new ArrayList();
					GenSecOacObjectAction xprivs[];			
					GenSecOacObjectAction x;
					
					if (privNodes != null) {
						for (int j=0; j < privNodes.length; j++) {
							
							try
							{
								privilege = privNodes[j].getValue(); 
								
								// do not execute this in a large loop
								x = ObjectActionInfo.getObjectAction(ObjectActionInfo.getObjectActionId(privilege));
								// A null action is skipped silently, whereas an exception from the
								// lookup ends the role's import.
								if (x != null)
									xprivsL.add(x);
							}
							catch (Exception e)
							{
								expimpLogger.logError(ctx,"importing ["+roleName+"] Privilege not found: ["+privilege+']');
								return false;								
							}
						}
					}
					
					// A group with no Privilege elements yields an empty array, which is still
					// passed on to both calls below.
					xprivs = (GenSecOacObjectAction[])xprivsL.toArray(new GenSecOacObjectAction[0]);
					ctx.getPerfLog().beginIteration("Roles import adding access privileges [" + roleName + ']');
					
					// The role's actions for this group are replaced first, then the group's
					// object types are updated with the same array.
					ctx.getSecurityContext().replaceObjectActionsForRole(
						ctx.getCompanyId(), role.getRoleId(),
					xprivs, accessControlObject.getId());
					
					ctx.getSecurityContext().updateObjectTypesForObjectGroup(
					ctx.getCompanyId(), xprivs, accessControlObject.getId());

					ctx.getPerfLog().endIteration("Roles import adding access privileges [" + roleName + ']');
				}

			}
	
		return true;
	}

	  //------------------------------------------------------------------------
	  protected void writeEntityHeader(Writer writer) throws IOException
	  {
	    // Each role is one entity element inside the Roles root.
	    writer.write("<"+XML_ROLE+">\n");
	  }

	  protected void writeEntityFooter(Writer writer) throws IOException
	  {
	    writer.write("</"+XML_ROLE+">\n");
	  }

	  protected void writeGroupHeader(Writer writer, String elementName, String attrValue) throws IOException
	  {
	    // Escaping double quotes matters here because the value sits inside a quoted attribute.
	    writer.write("<"+elementName+" name=\""+escapeXml(attrValue)+"\">\n");
	  }

	  protected void writeGroupFooter(Writer writer, String elementName) throws IOException
	  {
	    writer.write("</"+elementName+">\n");
	  }

	  protected void writeEntityAttribute(Writer writer, String attrName, String attrValue) throws IOException
	  {
	    // Text is escaped; a null value comes back from escapeXml as null and string concatenation
	    // writes it as the text "null".
	    writer.write("<"+attrName+'>'+escapeXml(attrValue)+"</"+attrName+">\n");
	  } 

	  // escapes XML markup characters in text and attribute values
	  private static String escapeXml(String value)
	  {
	    if (value == null)
	      return null;
	    // The ampersand is replaced first so entities added by later replacements are not escaped
	    // again: "a<b&c" becomes "a&lt;b&amp;c".
	    return value.replace("&", "&amp;").replace("<", "&lt;")
	        .replace(">", "&gt;").replace("\"", "&quot;");
	  }

	  //----------------------------------------------------------------
	  protected void writeHeader(Writer wRole) throws IOException
	  {
	    wRole.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	    // The root element carries a fixed version attribute; trim drops the literal's trailing
	    // space.
	    wRole.write("<"+XML_ROLES+" version=\""+"4.1.0.12a#03 ".trim()+"\">\n"); 
	  }

	  //----------------------------------------------------------------
	  protected void writeFooter(Writer wRole) throws IOException
	  {
	    // Each file ends up with one Roles root holding one ROLES entity.
	    wRole.write("</"+XML_ROLES+">\n");
	  } 
}
