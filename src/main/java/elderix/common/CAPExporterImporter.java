package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmaCapRoleObjectMap;
import austin.gendb.GenSecCmaCapRoleObjectMapTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.common.CtgAccessPrv;
import alsanor.common.ViewNodeHolder;
import alsanor.common.ViewValueHolder;
import alsanor.interfaces.ICtgAccessPrv;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import elderix.utils.ExportImportLogger;

/**
 * 
 * Exports and imports container access privileges.
 * 
 * 
 */


public class CAPExporterImporter extends AbstractExporterImporter
{
    /**
     * logging instance of logger
     */
    private static Logger logger = Logger
            .getLogger (CAPExporterImporter.class.getName());

    //private instance variables

    //XML tags
    /**
     * XML tag for the list of <EntityName> tags
     */
    private static final String XML_CAPS = "ContainerAccessPrivileges";

    /**
     * entity name for Container Access Privilegeses
     */
    private static final String XML_CAP = ExportTypeEnum.
            CONTAINERACCESSPRV_ENUM.db;


    /**
     * XML tag name for type in which this access priviilege is defined
     * Catalog or Hierarchy
     */
    private static final String XML_TYPE = "Type";

    /**
     * XML tag name for <Name></Name>
     */
    private static final String XML_NAME = "Name";

    /**
     * XML tag name for role going to be associated with
     * this Container Access Privileges
     */
    private static final String XML_ROLE = "Role";

    /**
     * XML tag for the list of <EntityAttribute> tags
     */
    private static final String XML_ATTRLIST = "AttrList";

    /**
     * XML tag for the <EntityAttribute> tag -- the <AttrList> list contains
     * several of these
     */
    private static final String XML_ATTR = "Attrb";

    /**
     * XML property of an <Attrb> tag
     * Specifies whether the node is editable for the role
     */
    private static final String XML_ATTR_EDIT = "edit";


    // instance variables
    /**
     * ExportImportLogger instance which is used for logging,
     * passed in importPendingObjects method
     */
    private ExportImportLogger expimpLogger;
    /**
     * list containing the name of all Containers which are
     * required to be imported.
     */
    private ArrayList alPendingObjList;


    /**returns te importExportTypeId
	 * @see elderix.common.AbstractExporterImporter#getExportImportType()
	 */
	protected String getExportImportType() {
		return XML_CAPS;
	}
	
	/**returns the entity which has to be exported/imported
	 * @see elderix.common.AbstractExporterImporter#getEntityType()
	 */
	protected String getEntityType() {
		return XML_CAP;
	}

    /**
     * method used to initiate the import of caps
     * during the import of some other context object
     * @param envobject reference to the EnvObjectContainer instance
     * which specifies the information required for importing the required
     * object
     * @param context austin context
     * @param expimpLogger ExportImportLogger instance
     * @throws AustinException when the there is some problem in importing
     * the objects in the list
     */
    public void importPendingObjects( AustinContext context,
                                      EnvObjectContainer envobject,
                                      ExportImportLogger expimpLogger)
            throws AustinException
    {
        // Only the first pending entry's file path is read. All pending CAP names are expected to
        // come from that one export file.
        try
        {
            this.expimpLogger = expimpLogger;
            Iterator iter = envobject.getObjIterator (ExportTypeEnum.
                    CONTAINERACCESSPRV_ENUM.db);
            // No pending CAP entries means there is nothing to import. The pending list is then
            // left as it was.
            if (iter == null)
            {
                return;
            }
            // A non-null list switches _import into pending mode, where only the names in this
            // list are imported.
            this.alPendingObjList = new ArrayList();
            String filename = null;
            boolean firsttime = true;
            while (iter.hasNext())
            {
                PendingImportObjInfo info =
                        (PendingImportObjInfo) iter.next();
                this.alPendingObjList.add (info.sObjName);
                if (firsttime)
                {
                    filename = info.sFilePath;
                    firsttime = false;
                }
            }

            AustinReader reader = new AustinReader (filename);
            AustinNode node = new AustinNode (XMLUtils.read (reader, false).getDocumentElement());
            this._import (context, node, expimpLogger);    
            
        }
        catch (IOException e)
        {
            this.expimpLogger.logError (context,
                    " An IO Error has occured ");
        }
    }


    /**
     * method invoked to import Container access privileges
     * from the XML node specified.
     * @param context austin context
     * @param node austin node which specifies the XML format for the
     * Container Access Privileges.
     * @param expimpLogger ExportImportLogger instance
     * @throws AustinException when some problem occurs in importing container
     * access privileges.
     */
    protected void _import( AustinContext context,
                            AustinNode node,
                            ExportImportLogger expimpLogger)
            throws AustinException
    {
        this.expimpLogger = expimpLogger;
        AustinNode[] caps;
        caps = node.getNodes (CAPExporterImporter.XML_CAP);
        // Starts at 1 and is post-incremented, so the log shows "1 of N" for the first success.
        int noCAPImported = 1;
        int totalCap = 0;
        String capName = null;
        // With no pending list, every CAP in the file counts toward the total. In pending mode
        // only the requested names count, so the total can exceed what the file actually contains.
        if (this.alPendingObjList == null)
        {
            totalCap = caps.length;
        }
        else
        {
            totalCap = this.alPendingObjList.size();
        }

        for (int i = 0; i < caps.length; i++)
        {
            capName = caps[i].getValue (CAPExporterImporter.XML_NAME);
            if (this.alPendingObjList != null &&
                    !this.alPendingObjList.contains(capName))
            {
                // the catalog/hierarchy is not required to be imported
                continue;
            }
            context.getPerfLog().beginIteration("CAP Import: [" +
                    capName + "]");
            boolean result = this.buildCAPFromXML (context, caps[i]);
            if (result)
            {
                // In pending mode, a success removes the name from the shared pending set so it is
                // not retried.
                if (this.alPendingObjList != null)
                {
                    m_envPendingObjects.removeObjectFromList (
                            ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db,
                            new PendingImportObjInfo  (
                            "filename is not important", capName));
                }
                this.expimpLogger.logMessage (context,
                        "imported [" + capName +
                        "]", noCAPImported++, totalCap);
            }
            else
            {
                // Failures are queued for a later retry only during a normal import. In pending
                // mode they are not re-added, which avoids queuing the same name again.
                if (this.alPendingObjList == null)
                {
                    this.m_envPendingObjects.addObject (ExportTypeEnum.
                            CONTAINERACCESSPRV_ENUM.db,
                            new PendingImportObjInfo (
                            this.m_sFileName, capName));
                }
                this.expimpLogger.logError (context,
                        "importing [" +
                        capName + "]");
            }
            context.getPerfLog().endIteration("CAP Import: [" +
                    capName + "]");
        }
    }


    /**
     * method invoked to export the specified Container Access Privileges
     * in the writer
     * @param context austin context
     * @param writer writer to which the Container Access Privileges XML
     * has to be exported
     * @param objectset list of Container Access Privileges which has to be
     * exported
     * @param expimpLogger ExportImportLogger instance
     * @throws AustinException when some problem occurs in exporting the
     * specified Container Access Privileges
     */
    protected void _export( AustinContext context,
                            Writer writer,
                            Collection objectset,
                            ExportImportLogger expimpLogger) throws
            AustinException
    {
        this.expimpLogger = expimpLogger;
        boolean doAll = false;
        if (objectset.contains ("*"))
        {
            doAll = true;
        }

        // stays set until at least one privilege has been exported
        abortXML = true;
        GenSecCmaCapRoleObjectMap[] caps = GenSecCmaCapRoleObjectMapTable.
                getByCompany (context, context.getCompanyId());

        // With no privileges for the company, the method returns before abortXML can be cleared.
        if ( (caps != null && caps.length == 0) || caps == null)
        {
            //there are no container access privileges, then simply return
            this.expimpLogger.logInfo (context,
                    "No Container Acesss Privileges defined");
            return;
        }

        int noExportedCAPs = 0;
        int noToBeExportedCAPs = 0; // is used to display the message
        // ex . Exporting item 3 out of 10
        IContainer container = null;
        CtgAccessPrv[] cap = new CtgAccessPrv[caps.length];
        ArrayList alCap = new ArrayList();
        int passCount = 0;
try{
        // This first pass only computes the total used in "exporting item X of N". Each requested
        // name counts once per matching privilege. A name with no match still counts once, so
        // invalid names are included in N.
        if (! (doAll))
        {
            // count the CAPs to be exported.
            // this is required to display "Exporting item 3 of 10."
            for (Iterator capName = objectset.iterator();
                    capName.hasNext(); )
            {
                String name = (String) capName.next();
                boolean validCAP = false;
                for (passCount = 0; passCount < caps.length; passCount++)
                {
                    container = null;
                    if ( (caps[passCount].getObjectType()).equals ("CATTREE"))
                    {
                        try
                        {
                            container =
                                    context.getCatalogMgr().getContainerByIdType (caps[
                                    passCount].
                                    getObjectId(),
                                    ContainerTypeEnum.CATEGORY_TREE_ENUM);
                        }
                        finally
                        {
                            // A continue inside finally drops any exception from the lookup. A
                            // missing or failing container is logged and that privilege is
                            // skipped.
                            if (container == null)
                            {
                                this.expimpLogger.logError (context,
                                        "Hierarchy not found");
                                continue;
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            container =
                                    context.getCatalogMgr().
                                    getContainerByIdType (caps[passCount].
                                    getObjectId(),
                                    ContainerTypeEnum.CATALOG_ENUM);
                        }
                        finally
                        {
                            if (container == null)
                            {
                                this.expimpLogger.logError (context,
                                        "Catalog not found");
                                continue;
                            }
                        }
                    }
                    CtgAccessPrv capRole = CtgAccessPrv.getByCtgRole (context,
                            container, caps[
                            passCount].getRoleId());
                    // alCap records each requested name that matched at least one privilege. It is
                    // used after the export to report names that matched nothing.
                    if (name.equals (capRole.getContainer().getName()))
                    {
                        if (! (validCAP))
                        {
                            validCAP = true;
                            alCap.add (capRole.getContainer().getName());
                        }
                        noToBeExportedCAPs++;
                    }
                }
                if (! (validCAP))
                {
                    noToBeExportedCAPs++;
                }
            }
        }
        else
        {
            noToBeExportedCAPs = caps.length;
        }
        
        // This second pass does the real writing. Containers are looked up again, and lookup
        // failures are logged a second time.
        for (passCount = 0; passCount < caps.length; passCount++)
        {
            container = null;
            if ( (caps[passCount].getObjectType()).equals("CATTREE"))
            {
                try
                {
                    container = context.getCatalogMgr().
                            getContainerByIdType  (caps[
                            passCount].getObjectId(),
                            ContainerTypeEnum.CATEGORY_TREE_ENUM);
                }
                finally
                {
                    // The same finally-continue pattern applies here: the lookup exception is
                    // dropped and the entry is skipped.
                    if (container == null)
                    {
                        this.expimpLogger.logError (context,
                                "Hierarchy not found");
                        continue;
                    }
                }
            }
            else
            {
                try
                {
                    container = context.getCatalogMgr().
                            getContainerByIdType (caps[
                            passCount].
                            getObjectId(), ContainerTypeEnum.CATALOG_ENUM);
                }
                finally
                {
                    if (container == null)
                    {
                        this.expimpLogger.logError (context,
                                "Catalog not found");
                        continue;
                    }
                }
            }
            cap[passCount] = CtgAccessPrv.getByCtgRole (context,
                    container,
                    caps[passCount].getRoleId());
            // "*" in the requested set exports every privilege. Otherwise a privilege is exported
            // when its container name is requested, so one container may produce several entries,
            // one per role.
            if (doAll || objectset.contains (cap[passCount].getContainer().getName()))
            {
                context.getPerfLog().beginIteration
                        ("CAP Export: [" +
                        cap[passCount].getContainer().getName() +
                        "]");
                boolean result = this.writeCAPToXML (context, writer,
                        cap[passCount]);
                if (result)
                    {
                    noExportedCAPs++;
                    this.expimpLogger.logMessage (context,
                            "exported [" +
                            cap[passCount].getContainer().getName() +
                            "]",
                            noExportedCAPs, noToBeExportedCAPs);
                    // A single successful write is enough to keep the XML from being aborted.
                    abortXML = false;
                    }
                else
                    {
                    this.expimpLogger.logError (context, "exporting [" +
                            cap[passCount].getContainer().getName() +
                            "]");
                }
                context.getPerfLog().endIteration
                        ("CAP Export: [" +
                        cap[passCount].getContainer().getName() +
                        "]");
            }
        }
        if (! (doAll))
        {
            for (Iterator capName = objectset.iterator(); capName.hasNext(); )
            {
                String name = (String) capName.next();
                if (! (alCap.contains (name)))
                {
                    this.expimpLogger.logError (context,
                            "Invalid Container Access Privileges name [" + name +
                            "]");
                }
            }
        }
}catch(Exception exception){
  logger.error(
    "Error while exporting Container Access Privileges " + exception
  );
  // After the loop finishes, passCount equals caps.length. The guard avoids indexing past the
  // array when the failure happens outside the loop.
  if (passCount < caps.length)
    this.expimpLogger.logError(context, "exporting ["
      + caps[passCount]
      + "]"
    );
  this.expimpLogger.logError (context, "exporting ["
    + caps + "]"
  );
}
    }



    /**
     * writes the object passed to the XML
     * @param context austin context
     * @param writer writer to which the XML has to be exported
     * @param cap the CtgAccessPrv containing the information
     * which has to be exported
     * @return true if the information has been exported successfully,
     * false otherwise.
     */
    private final boolean writeCAPToXML (AustinContext context,
                                         Writer writer,
                                         CtgAccessPrv cap)
    {
        boolean worked = true;
        try
        {
            // Any exception from here on turns into a false result. The entity is written to a
            // buffer that reaches the output only when it is complete.
            Writer target = writer;
            writer = new StringWriter();
            String capName = cap.getContainer().getName();
            String contType = null;
            // Every container that is not a catalog is written as a category tree, matching the
            // CATTREE/catalog split used when looking them up.
            if (cap.getContainer().getContainerType() ==
                    ContainerTypeEnum.CATALOG_ENUM)
            {
                contType = ContainerTypeEnum.CATALOG_ENUM.db;
            }
            else
            {
                contType = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
            }
            int roleId = cap.getRoleId();
            String role = null;
            // roleId -1 is written as "All Roles". buildCAPFromXML maps that same text back to -1.
            if (roleId == -1)
            {
                role = "All Roles";
            }
            else
                {
                    GenSecRolRole localRole = GenSecRolRoleTable.getById (
                            context,
                            roleId);
                    role = localRole.getRoleName();
            }

            this.writeEntityHeader (writer);
            this.writeEntityAttribute (writer, XML_NAME, capName);
            this.writeEntityAttribute (writer, XML_TYPE, contType);
            this.writeEntityAttribute (writer, XML_ROLE, role);

            HashMap hmViewToValue = cap.getHmHolderToValue();
            ArrayList al = new ArrayList (hmViewToValue.keySet());
            this.writeGroupHeader (writer, XML_ATTRLIST);

            for (int i = 0; i < al.size(); i++)
            {

                ViewNodeHolder attributeHolder = (ViewNodeHolder) al.get (i);
                ViewValueHolder attrHolder = (ViewValueHolder) hmViewToValue.
                        get (attributeHolder);
                INode attribute = attributeHolder.getNode (context);
                // Nodes that no longer resolve are left out of the attribute list instead of
                // failing the whole privilege.
                if (attribute == null)
                    continue;
                // The localized path is what the import passes to spec.getINode. Its root segment
                // also selects the spec.
                String id = StringUtils.escapeForHTML (attribute.getLocalizedPath (context));
                if(cap.isEditable(attribute))
                {
                    this.writeEntityAttribute (writer, XML_ATTR,
                            XML_ATTR_EDIT, "true", id);
                }
                else
                {
                    this.writeEntityAttribute (writer, XML_ATTR,
                            XML_ATTR_EDIT, "false", id);
                }
            }
            this.writeGroupFooter (writer, XML_ATTRLIST);
            this.writeEntityFooter (writer);
            target.write (writer.toString());
        }
        catch (Exception exception)
        {
            worked=false;
        }
        return worked;
    }

    /**
     * imports the container access privileges data present in the XML
     * specified by austinnode
     * @param context austin context
     * @param austinnode the XML node containing information about the container
     * access privileges which have to be imported
     * @return true if the container access privileges have been imported
     * successfully, false otherwise.
     */
    private final boolean buildCAPFromXML (AustinContext context,
                                           AustinNode austinnode)
    {
        // Every change below runs in one transaction. It is committed only when the whole
        // privilege is built, and it is rolled back on any exception. The outer finally always
        // calls cleanUp, even on the early "return false".
        context.getDBContext().useTransaction();
        try
        {
            String capName = austinnode.getValue (XML_NAME);
            String contType = austinnode.getValue (XML_TYPE);
            String tempRole = austinnode.getValue (XML_ROLE);
            int roleId = Integer.MIN_VALUE;
            IContainer container = null;
            GenSecRolRole[] roles = null;
            ICtgAccessPrv ctgAccessPrv = null;

            try
            {
                if (contType.equals (ContainerTypeEnum.CATALOG_ENUM.db))
                {
                    container = context.getCatalogMgr().getCatalogByName (
                            capName);
                    // to check if the catalog name present in austin node
                    // is valid, if container is null might be invalid catalog
                }
                else
                {
                    // 999999999 selects the most recent version
                    container = context.getCatalogMgr().
                            getCategoryTreeByNameVersion (
                            capName, 999999999);
                    // to check if Hierarchy name present in austin node
                    // is valid
                }
            }
            finally
            {
                // A return inside finally discards any exception thrown while looking up the
                // container. An unknown name and a failed lookup both end up here as "does not
                // exist", and the method returns false without reaching commit or rollback.
                if (container == null)
                {
                    this.expimpLogger.logError (context,
                            "Container [" + capName +
                            "] does not exist");
                    // Returning false makes _import log an error. In a normal import it also
                    // queues this name for a later pending import.
                    return false;
                }
                ctgAccessPrv = null;
                // Administrators can match any role of the company. Other users can match only
                // roles they hold themselves, so they cannot grant privileges to roles outside
                // their own set.
                if (context.getSecurityContext().isAdmin())
                {
                    roles = GenSecRolRoleTable.getByCompany (context,
                            context.getCompanyId());
                    if (roles != null && container != null)
                    {
                        // Integer.MIN_VALUE means no usable role was matched. -1 is the value
                        // written for "All Roles". Any other value is the id of a matching role
                        // that is not an admin role.
                        roleId = Integer.MIN_VALUE;
                        if (roles != null && container != null)
                        {
                            roleId = Integer.MIN_VALUE;
                            if ("All Roles".equals (tempRole))
                            {
                                roleId = -1;
                            }
                            else
                            {
                                // Admin roles are never assigned. If the only role with this name
                                // is an admin role, roleId stays at Integer.MIN_VALUE. If several
                                // roles share the name, the last matching non-admin role wins.
                                for (int passCount = 0; passCount < roles.length;
                                        passCount++)
                                {
                                    if (roles[passCount].getRoleName().
                                            equals (tempRole))
                                    {
                                        if (! (context.getSecurityContext().
                                                isAdminRole (
                                                roles[passCount].getRoleId())))
                                        {
                                            roleId = roles[
                                                    passCount].getRoleId();
                                        }
                                    }
                                }
                            }

                            // This object only carries the container and the resolved roleId. The
                            // one that is saved is built after the attribute map is filled.
                            ctgAccessPrv = new CtgAccessPrv (context, container,
                                    roleId, new HashMap());
                        }
                    }

                }
                else
                {
                    roles = context.getSecurityContext().getRolesForUser (
                            context.getSecurityContext().getUserId(),
                            context.getCompanyId());
                    if (roles != null && container != null)
                    {
                        roleId = Integer.MIN_VALUE;
                        if (roles != null && container != null)
                        {
                            roleId = Integer.MIN_VALUE;
                            if ("All Roles".equals (tempRole))
                            {
                                roleId = -1;
                            }
                            else
                            {
                                for (int passCount = 0; passCount < roles.length;
                                        passCount++)
                                {
                                    if (roles[passCount].getRoleName().
                                            equals (tempRole))
                                    {
                                        if (! (context.getSecurityContext().
                                                isAdminRole (
                                                roles[passCount].getRoleId())))
                                        {
                                            roleId = roles[
                                                    passCount].getRoleId();
                                        }
                                    }
                                }
                            }
                            ctgAccessPrv = new CtgAccessPrv (context, container,
                                    roleId, new HashMap());
                        }
                    }

                } // end of else for checking security

            } // end of finally for checking roles

            // ctgAccessPrv stays null when no role list was returned. In that case nothing is
            // written, but the transaction is still committed and true is returned.
            if (ctgAccessPrv != null)
            {
                HashMap hmViewToValue = new HashMap();
                AustinNode[] attrs = austinnode.getNodes ("AttrList/Attrb");
                if (attrs != null && attrs.length != 0)
                {
                    ISpec spec = null;
                    for (int i = 0; i < attrs.length; i++)
                    {
                        // A missing edit attribute makes edit null. The equals call then throws,
                        // so the whole privilege is rolled back and reported as failed.
                        String edit = attrs[i].getValue ("@edit", false, true);
                        String path = attrs[i].getValue();
                        // Every path is resolved against the spec named by the root of the first
                        // path. Attributes under a different root spec will not resolve correctly.
                        if (spec == null)
                        {
                            // the spec is looked up once from the root of the first path
                            spec = context.getCatalogMgr().getSpecByNameVersion (
                                    StringUtils.getRootNameFromPath (path, "/"),
                                    context.getSecurityContext().getCompanyId(),
                                    999999999);
                        }
                        INode attribute = spec.getINode (path);
                        ViewNodeHolder attributeHolder = new ViewNodeHolder (attribute);
                        ViewValueHolder valueHolder;
                        // Only the exact text "true" gives editable ('E'). Every other value gives
                        // view-only ('V'). This matches what writeCAPToXML emits.
                        if (edit.equals ("true"))
                        {
                            valueHolder = new ViewValueHolder ('E');
                        }
                        else
                        {
                            valueHolder = new ViewValueHolder ('V');
                        }
                        hmViewToValue.put (attributeHolder, valueHolder);
                    }
                }
                if (roleId == Integer.MIN_VALUE)
                {
                    this.expimpLogger.logError (context,
                            "Role [" + tempRole + "] is not valid");
                    context.getDBContext().rollback();
                    return false;
                }
                new CtgAccessPrv (context, ctgAccessPrv.getContainer(),
                        ctgAccessPrv.getRoleId(), hmViewToValue).toDB (2);
            }
                    //committing the changes to DB
            context.getDBContext().commit();
            return true;
        }
        catch (Exception exception)
        {
            context.getDBContext().rollback();
            return false;
        }
        finally
        {
            context.getDBContext().cleanUp();
        }
    }

    /**
     * resets the list of catalogs which have to be imported,
     * used during the import of  several  objects of different types.
     */
    private final void resetPendingList()
    {
        // null means normal import mode, where every CAP in the file is imported.
        this.alPendingObjList = null;
    }

    public CAPExporterImporter()
    {
        super();
        // A new instance starts in normal import mode. importPendingObjects switches it to pending
        // mode.
        this.resetPendingList();
    }

}// end of class
