/*
 * Exports catalog views or hierarchy views, chosen by the current export type, to XML, and imports
 * them back into the database. On export, _export picks the company's view records whose object
 * type matches and resolves each view's container name. writeContainerViewToXML then buffers one
 * ContainerView element per view, which buildXML fills with SpecNode entries and, for edit views,
 * TabGroup/Tab entries. On import, _import walks the ContainerView elements;
 * buildContainerViewFromXML resolves the container and passes each view-type section to
 * buildSubViews, which saves the view and then its tabs in separate transactions, and
 * buildEmptyView covers a view with no recognised section. importPendingObjects feeds _import from
 * a dependency file and fills alPendingObjList, which _import reads, so the export type must be
 * set before any of these run.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgEtpEntryTabbedPaneTable;
import austin.gendb.GenCtgTpaTabbedPaneAttr;
import austin.gendb.GenCtgTpaTabbedPaneAttrTable;
import austin.gendb.GenSecCviCtgView;
import austin.gendb.GenSecCviCtgViewTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.common.CtgTab;
import alsanor.common.CtgView;
import alsanor.common.ViewNodeHolder;
import alsanor.common.ViewValueHolder;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICtgView;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import elderix.utils.ExportImportLogger;

/**
 * Keeps per-call state in fields: expimpLogger is replaced by each import or export call, and
 * alPendingObjList links importPendingObjects to the _import it triggers.
 */
public class ContainerViewExporterImporter extends AbstractExporterImporter
{
  private static Logger logger = Logger.getLogger(ContainerViewExporterImporter.class.getName());


  //XML Tags

  //Item Views
  private static final String
      XML_EDIT_ITEM = "EditItem"
    , XML_BULK_EDIT = "BulkEdit"
    , XML_ITEM_LIST = "ItemList"
    , XML_ITEM_POPUP = "ItemPopup"
    , XML_ITEM_RICH_SEARCH = "ItemRichSearch";

//Category Views
private static final String
  XML_CATEGORY_EDIT = "CategoryEdit"
, XML_CATEGORY_BULK_EDIT = "CategoryBulkEdit"
, XML_CATEGORY_RICH_SEARCH = "CategoryRichSearch";

/**
 * ContainerView carries the view name in its name attribute, with ContainerName and Default
 * children, one section per view type holding SpecNode entries, and tabNode entries inside each
 * Tab.
 */
private static final String
  XML_CONTAINER_VIEWS = "ContainerViews"
, XML_CONTAINER_VIEW = "ContainerView"
, XML_CONTAINER_NAME = "ContainerName"
, XML_DEFAULT = "Default"
, XML_SPECNODE = "SpecNode"
, XML_TAB_NODE = "tabNode";

private static final String
  XML_ATTRCOLLECTION_EDIT = "Edit"
, XML_ATTR_GROUP = "AttributeGroup"
, XML_EDITABLE = "Editable"
, XML_VIEWABLE = "Viewable";

/**
 * TabGroup wraps one Tab element per tab. It is written and read only inside the item edit and
 * category edit sections.
 */
private static final String
  XML_TABGROUP = "TabGroup"
, XML_TAB = "Tab";


//	To log message and errors onto the dependency log in case of a dependency export or
//	import
private ExportImportLogger expimpLogger;

/**
 * Null after construction. importPendingObjects sets it to the pending view names, and _import
 * then uses its size as the progress total and removes each imported name from the pending
 * container.
 */
private ArrayList			alPendingObjList;

/**
 * Returns the same field as getEntityType, so the entity type and the export/import type are one
 * value in this class.
 */
protected String getExportImportType()
 {
    return m_sCurrentExportType;
 }


protected String getEntityType()
 {
    return m_sCurrentExportType;
 }


/**
 * Any value other than the catalog view db value makes export and import take the hierarchy-view
 * branches.
 */
protected void setEntityType(String type)
{
 m_sCurrentExportType = type;
}


//------------------------------------------------------------------------------
// importPendingObject, handles importing of a required dependent entity after an import has been issued
  public void importPendingObjects(AustinContext context, EnvObjectContainer envPendingObjects,ExportImportLogger expimpDependencyLog ) throws AustinException
  {
	  try
	  {
		  // Stored in the field so that _import, writeContainerViewToXML and
		  // buildContainerViewFromXML log to the same dependency log.
		  expimpLogger = expimpDependencyLog;
		  //get objects relating to either catalog views or tree view
		  Iterator it = null;


		  // Pending objects are filed under the key matching the export type; any type that is not
		  // catalog view reads the hierarchy-view key.
		  if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
		  		it = envPendingObjects.getObjIterator(ExportTypeEnum.CATALOGVIEW_ENUM.db);
		  else
			    it = envPendingObjects.getObjIterator(ExportTypeEnum.HIERVIEW_ENUM.db);


	        // With nothing filed under the key, the method returns before alPendingObjList is
	        // rebuilt, so the list keeps its previous value.
	        if(it == null)
	          return;

	       String sFileName = null;
	       // Every pending name is collected, but only the first entry's file path is kept, so all
	       // pending views are read from that one file.
	       alPendingObjList = new ArrayList();
	       for (int iCount=0; it.hasNext(); iCount++)
	       {

	         PendingImportObjInfo info = (PendingImportObjInfo)it.next();
	         alPendingObjList.add(info.sObjName);

	         if (iCount==0)
	         {
	           sFileName = info.sFilePath;
	         }

	       }

	       // Reached when the iterator yielded no entries; alPendingObjList is then an empty list
	       // and _import is not called.
	       if(sFileName == null)
	       {
	    	 expimpLogger.logError(context, " Filename not found ");
	         return;
	       }



	       // The whole file is imported: _import processes every ContainerView element in it, not
	       // only those whose names are pending.
	       AustinReader baseReader = new AustinReader(sFileName);


	       //parse the XML, initialize dom and get root node
	       org.w3c.dom.Document document = XMLUtils.read(baseReader, false);
	       AustinNode rootNode = new AustinNode(document.getDocumentElement());

	       // Because alPendingObjList is non-null here, _import takes its message total from the
	       // pending count and removes each imported name from the pending container.
	       _import  (context, rootNode, expimpLogger);


	  }
	  catch(Exception ex)
	  {
		  // Any failure in reading, parsing or importing is logged as one error and is not
		  // rethrown to the caller.
		  expimpLogger.logError(context, " An error occured while recursive import ");
	  }
  }



//------------------------------------------------------------------------------
//_import handles importing of container views
  protected void _import (AustinContext context, AustinNode importNode, ExportImportLogger expimpDependencyLog) throws AustinException
  {
	expimpLogger = expimpDependencyLog;

    AustinNode viewNode = null;

    // Only ContainerView children of the given node are considered; other children of the root are
    // ignored.
    AustinNode[] viewNodes = importNode.getNodes(XML_CONTAINER_VIEW);
    String meassages = null;

    int    countMessages = 1;
    int size = 0;
    // The progress total is the pending count when called through importPendingObjects, otherwise
    // the number of ContainerView elements; e.g. 3 pending names give a total of 3 however many
    // elements the file holds.
    if(this.alPendingObjList == null)
    {
    	size = viewNodes.length;
    }
    else
    {
    	size = this.alPendingObjList.size();
    }

    for (int viewsCounter = 0; viewsCounter < viewNodes.length; viewsCounter++)
      {

        viewNode   = viewNodes[viewsCounter];

        // name of the view
        String viewName = viewNode.getValue("@name", false, true);

        // buildContainerViewFromXML returns false instead of throwing, so one bad view does not
        // stop the remaining views from being imported.
        if (buildContainerViewFromXML(context, viewNode))
          {
            // on successfully imported delete it from the pendingobject list if the list exists

            if( alPendingObjList != null)
            {

	    	  	// The removal uses the same export-type key as the iterator in
	    	  	// importPendingObjects, and the view name read from the element's name attribute.
	    	  	if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
	              m_envPendingObjects.removeObjectFromList(ExportTypeEnum.CATALOGVIEW_ENUM.db, (new PendingImportObjInfo("filename is not important" ,  viewName)));
	    	  	else
	    	      m_envPendingObjects.removeObjectFromList(ExportTypeEnum.HIERVIEW_ENUM.db , (new PendingImportObjInfo("filename is not important" ,  viewName)));

            }


            meassages = new StringBuffer("imported [")
                       .append(viewName)
                       .append(']')
                       .toString();

            // countMessages advances only on success, so failed views do not consume a message
            // index.
            expimpLogger.logMessage(context, meassages, countMessages ++ , size);
          }
        else
          {
        	meassages = new StringBuffer ("importing [")
                        .append(viewName)
                        .append(']')
                        .toString();

            // Only the view name is logged here; the cause was printed or logged inside
            // buildContainerViewFromXML.
            expimpLogger.logError(context, meassages);
          }
      }
  }


//------------------------------------------------------------------------------
//_export handles exporting of container views defined for this company
protected void _export (AustinContext context, Writer writer, Collection exportList, ExportImportLogger expimpDependencyLog) throws AustinException
{

    expimpLogger = expimpDependencyLog;
    String exportName = null;
    // A "*" entry anywhere in the list means export every view of the current type; all other
    // entries are matched exactly against view names.
    boolean  exportAll = exportList.contains("*");
    // abortXML stays true unless at least one view is written, so an export with no views, or with
    // only failures, leaves it set.
    abortXML = true;
    GenSecCviCtgView[] cviViews = null;
    String sType = null;
    String strName = null;
    // object type and label of the views to export
	if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
	{
  	  // sType is the object type a view record must carry to belong to this export; strName
  	  // appears only in the "No ... defined" message.
  	  sType = "CTG";
  	  strName = "Catalog Views";
	}
	else
	{
  	  sType = "CATTREE";
  	  strName = "Hierarchy Views";
	}

    // Get the views defined for this company
    cviViews = GenSecCviCtgViewTable.getByCmp(context,context.getCompanyId());
    // No view records for the company ends the export here with an info message and abortXML still
    // true.
    if( (cviViews != null && cviViews.length == 0) || (cviViews == null))
          {
            expimpLogger.logInfo(context,new StringBuffer("No ")
            .append(strName).append(" defined")
            .toString());
            return;
          }


    int viewLength = 0;
    int messageIndex = 1;

    boolean flag = false;

    ArrayList lstViewName = new ArrayList();

    // viewLength is only the progress total for the export messages and does not decide what is
    // written.
    if(!exportAll)
    {

    	Iterator exportListIterator = exportList.iterator();


    	String strViewName = null;
    	int iCount = 0;

		// Each requested name adds one per view record of the right type with that name, or one if
		// none matches. E.g. list {A,B} with records A, A, C gives 2 + 1 = 3.
		while(exportListIterator.hasNext())
		{
			 strViewName = (String)exportListIterator.next();
			 flag = false;
	   		 for(int j=0; j<cviViews.length; j++)
	   		 {
	   			 if(cviViews[j].getObjectType().equals(sType))
	   			 {
	   				 if(strViewName.equals(cviViews[j].getViewName()))
	   				 {

	   					 if(flag == false)
	   					 {
	   						 // flag keeps each matched name from being added to lstViewName more
	   						 // than once. The final loop uses lstViewName to report names that
	   						 // matched nothing.
	   						 lstViewName.add(cviViews[j].getViewName());
	   						 flag = true;
	   					 }

	   					 iCount ++;
	   				 }
	   				 else if(exportAll)
	   				 {
	   					 iCount ++;
	   				 }

	   			 }
	   		 }

    		if(flag == false)
    		{
    			iCount ++;
    		}
		}


    	viewLength = iCount;
    }
    else
    {
    	// use iCount to count the length of the cvi views

    	int iCount = 0;

      		  // With "*", views whose catalog is a collaboration area are left out of the total,
      		  // because the export loop below skips them. Only catalog views are resolved as a
      		  // catalog here.
      		  for(int j=0; j<cviViews.length; j++)
      	        {
      	           // views of Partner Area catalogs (used for Collaboration of Partner Catalogs by HUB) are not counted
      	           if (cviViews[j].getObjectType().equals(sType)
      	        		   && (!m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db)
      	        		   || !context.getCatalogMgr().getContainerByIdType(cviViews[j].getObjectId(), ContainerTypeEnum.CATALOG_ENUM).isCollaborationArea()))
      	           {
      	    	       // With "*", a catalog view is counted only when its catalog is not a
      	    	       // collaboration area, which matches the skip in the export loop below.
      	    	       iCount ++;
      	           }
      	        }

      		   viewLength = iCount;


        }



    // Each view record is visited once, so a view is written at most once even if its name appears
    // several times in the list.
    for(int i=0; i<cviViews.length; i++)
    {

    	if (cviViews[i].getObjectType().equals(sType))
        		  {
                      if(!exportAll)
                      {
                    	  // For a named list, a record is written only if its name is in the list;
                    	  // records of the right type with other names are skipped silently.
                    	  if(!exportList.contains(cviViews[i].getViewName()))
                      	  continue;
                      }

    			       // Reset for each view so that a failed container lookup leaves null, and
    			       // the view is then logged as an error instead of being exported.
    			       exportName = null;

    			       try
    			       {
    			    	  IContainer con = null;

    			    	  if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
    			    	  {
    			    		con = context.getCatalogMgr().getContainerByIdType(cviViews[i].getObjectId(), ContainerTypeEnum.CATALOG_ENUM);
    			    		
    	    	    	    // The continue inside the try leaves the loop before beginIteration,
    	    	    	    // so skipped views open no performance iteration and log no message.
    	    	    	    if (con.isCollaborationArea())
    	    	    	    {
    	    	    	    	 // Skip the view if Catalog is of type Partner Area (used for Collaboration of Partner Catalogs by HUB)
    	    	    	    		 continue;
    	    	    	    }
    			    		
    			    		exportName = con.getName();
    			    	  }
    			    	  else
    			    	  {
    			    		// Hierarchy views belong to a category tree, so their container name
    			    		// is resolved with the category tree type.
    			    		exportName =  context.getCatalogMgr().getContainerByIdType(cviViews[i].getObjectId(), ContainerTypeEnum.CATEGORY_TREE_ENUM).getName();
    			    	  }
                                }
	                        catch(Exception ex)
	                        {
	                        	// Any lookup failure is swallowed here; the null name sends the
	                        	// view to the error branch below, and the remaining views are
	                        	// still exported.
	                        	exportName = null;
	                        }


                        // beginIteration and endIteration bracket each attempted view, on both the
                        // success and the error path.
                        context.getPerfLog().beginIteration(new StringBuffer("Container Export: [")
                                                  .append(cviViews[i].getViewName())
                                                  .append(']')
                                                  .toString());
                      // Because of the short-circuit, writeContainerViewToXML runs only when a
                      // container name was found.
                      if(exportName!=null && writeContainerViewToXML(context, writer,  cviViews[i], exportName)){
		        expimpLogger.logMessage(context,new StringBuffer("exported [View=")
		                        .append(cviViews[i].getViewName())
		                        .append(",ContainerName=")
		                        .append(exportName)
		                        .append(']')
		                        .toString(), messageIndex++, viewLength);
                        abortXML = false;
                      }
                      else
	                  expimpLogger.logError(context,new StringBuffer("exporting [View=")
	                        .append(cviViews[i].getViewName())
	                        .append(",ContainerName=")
	                        .append(exportName)
	                        .append(']')
	                        .toString());
                        context.getPerfLog().endIteration(new StringBuffer("Container Export: [")
                                                .append(cviViews[i].getViewName())
                                                .append(']')
                                                .toString());

                    }

    }

    // Names that matched no record of the current type are reported. A name whose only views were
    // skipped as collaboration areas is not reported.
    if(! exportAll)
    {
    	//Get the names of the entries on the list that was not found in the map.
        for(Iterator iterator = exportList.iterator(); iterator.hasNext(); ) {
            String name = (String)iterator.next();
            if(!lstViewName.contains(name))
               expimpLogger.logError(context,new StringBuffer("Invalid Container View name [")
               .append(name).append(']')
               .toString());
        }
    }


}





//------------------------------------------------------------------------------
  private final boolean writeContainerViewToXML (AustinContext context,
                             Writer writer,
                             GenSecCviCtgView cviView,
                             String containerName)
  {
    boolean viewExported = false;
    // The caller's writer is kept as target, and the parameter is rebound to a buffer, so a view
    // that fails partway writes nothing to the real output.
    Writer target = writer;
    // the view is collected here and only passed to the output once complete
    writer = new StringWriter();
    try
      {
        String viewName = cviView.getViewName();
        ICtgView viewToWriteToXML = null;

        // The header is written to a buffer before the view lookups; the buffer reaches the
        // output only when the whole view was built.
        writeGroupHeader (writer, XML_CONTAINER_VIEW, viewName); //Tag indicating views
        // ContainerName is how the importer finds the catalog or category tree again, by name.
        writeEntityAttribute(writer, XML_CONTAINER_NAME, containerName ); // write the ICatalog name
        // For catalogs the Default flag comes from the item edit view (index 0), followed by the
        // edit, bulk edit, list and popup sections in that order.
        if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
         {
        	// item edit view
        	viewToWriteToXML = context.getCtgViewMgr().getById( cviView.getViewId()
	                                		, CatalogViewEnum.getEnumFromIntValue(0)
	                          );
        	if (viewToWriteToXML.isDefaultView())
        		writeEntityAttribute(writer, XML_DEFAULT, "true");
        	else
        		writeEntityAttribute(writer, XML_DEFAULT, "false");


        	// buildXML writes nothing for a view with no attributes and no tabs, so any section
        	// can be absent from the output.
        	buildXML (context, writer, viewToWriteToXML, XML_EDIT_ITEM); //Tag indicating an Edit View


            //go get and build the bulk edit views
        	viewToWriteToXML = context.getCtgViewMgr().getById( cviView.getViewId()
	                                		, CatalogViewEnum.getEnumFromIntValue(1)
	                          );
        buildXML (context, writer, viewToWriteToXML , XML_BULK_EDIT ); //Tag indicating a Bulk Edit View

        //build xml for item list view
		viewToWriteToXML = context.getCtgViewMgr().getById( cviView.getViewId()
								, CatalogViewEnum.getEnumFromIntValue(2)
					  );
		buildXML (context, writer, viewToWriteToXML, XML_ITEM_LIST ); //Tag indicating a List View

        //build xml for item pop up view
		viewToWriteToXML = context.getCtgViewMgr().getById( cviView.getViewId()
								, CatalogViewEnum.getEnumFromIntValue(3)
					  );
		buildXML (context, writer, viewToWriteToXML, XML_ITEM_POPUP ); //Tag indicating a Popup View
         }
         else
         {
        	// category edit view
        	viewToWriteToXML = context.getCtgViewMgr().getById( cviView.getViewId()
	                                		, CatalogViewEnum.getEnumFromIntValue(4)
	                          );
        	// For hierarchies the Default flag comes from the category edit view (index 4), and
        	// only the edit and bulk edit sections are written.
        	if (viewToWriteToXML.isDefaultView())
        		writeEntityAttribute(writer, XML_DEFAULT, "true");
        	else
        		writeEntityAttribute(writer, XML_DEFAULT, "false");


        	buildXML (context, writer, viewToWriteToXML, XML_CATEGORY_EDIT); //Tag indicating an Edit View


            //go get and build the bulk edit views
        	viewToWriteToXML = context.getCtgViewMgr().getById( cviView.getViewId()
	                                		, CatalogViewEnum.getEnumFromIntValue(5)
	                          );
        	buildXML (context, writer, viewToWriteToXML , XML_CATEGORY_BULK_EDIT ); //Tag indicating a Bulk Edit View
         }


        writeGroupFooter (writer, XML_CONTAINER_VIEW); //Tag indicating views
        // The buffered view reaches the target in one write, only after the footer; any exception
        // before this leaves the target untouched.
        target.write(writer.toString());


        viewExported = true;
      }
    catch(Exception ex)
      {
        // The exception message goes to the dependency log, and _export logs a second, view-level
        // error when this returns false.
        viewExported = false;
        expimpLogger.logError(context, new StringBuffer("writing view: ")
                        .append(ex.getMessage())
                        .toString());
      }
    return viewExported;
  }


///--  buid the XML
  private final void buildXML (AustinContext context,
                                    Writer writer,
                                    ICtgView ctgView,
                                    String tag
                                   ) throws Exception
  {
	INode samepleNode;

    // A view with no attribute paths and no tabs produces no element at all, not even an empty
    // section tag.
    if(ctgView.getAttribPaths().length == 0 && ctgView.getTabs().size() == 0)
        return;

     writeGroupHeader (writer, tag);

    // The holders are the keys of the holder-to-value map. orderAttribsAsNodeHolder reorders that
    // list in place, which sets the order of the SpecNode entries written.
    HashMap hmHolderVal		=	ctgView.getHmHolderToValue();
    ArrayList holders =  new ArrayList(hmHolderVal.keySet());
    ctgView.orderAttribsAsNodeHolder(holders, 2);
    int index = 0;

        // For every type of view all attributes are written as SpecNode(s).

     ViewNodeHolder holder = null;
     ViewValueHolder valueholder = null;
     while( index < holders.size())
     {
    	 holder = (ViewNodeHolder)holders.get(index);
    	 valueholder = (ViewValueHolder)hmHolderVal.get(holder);

    	 // A holder whose node resolves to null is skipped and writes no SpecNode entry.
    	 samepleNode = holder.getNode(context);

    	 if (samepleNode != null)
    	 {

			// The editable attribute holds "true" or "false". On import, buildSubViews maps "true"
			// to 'E' and any other value to 'V'.
			if(ctgView.isEditable(samepleNode))
			{
			    // The CDATA is the full node path; its first segment is the spec name that
			    // buildSubViews looks up on import.
			    writeEntityWithAttributeAndCDATA  (writer, XML_SPECNODE
		                        , "editable", "true"
		                        , samepleNode.getPath()
		                        ) ;
			}
			else
			{
		        writeEntityWithAttributeAndCDATA  (writer, XML_SPECNODE
	                    , "editable", "false"
	                    , samepleNode.getPath()
	                    ) ;
			}
    	 }

    	 index++;
     }




  	 // tab groups are only written for the edit views
  	 if(tag.equals(XML_EDIT_ITEM) || tag.equals(XML_CATEGORY_EDIT))
  	 {
	  	 //		write the tab groups underneath.
	  	 ArrayList tgs = ctgView.getTabs();

	  	 // The company id scopes both tab-table lookups below.
	  	 int contextCompanyId = context.getCompanyId();
	  	 INode iNode = null;
	  	 // A null or empty tab list writes no TabGroup element.
	  	 if(tgs != null && tgs.size() != 0)
	  	 {
	  		 // write the tab groups
	  		 writeGroupHeader (writer, XML_TABGROUP);
		  	 for(int index1 = 0; index1 < tgs.size(); index1++)
		  	 {
		  		 CtgTab ctgTabElement = (CtgTab)tgs.get(index1);
		  		 int tabId = ctgTabElement.getTabId();
		  		 // The Tab element is named by the tab name, which is how buildSubViews finds an
		  		 // existing tab to reuse on import.
		  		 writeGroupHeader (writer, XML_TAB, ctgTabElement.getTabName());
		  		 GenCtgEtpEntryTabbedPaneTable.getById(context, contextCompanyId, tabId);


		  		// Tab attribute rows are read from the tab tables by tab id, not from the view's
		  		// own attribute map.
		  		GenCtgTpaTabbedPaneAttr [] etpEntryTabPaneNodes =  GenCtgTpaTabbedPaneAttrTable.getByTabId(context, contextCompanyId, tabId);
        // Starting at 1 makes the count exceed 1 exactly when the array is non-null and non-empty;
        // e.g. 3 rows give 4, and the loop writes 3 tabNode entries.
        int tabAttribCount = 1;
        GenCtgTpaTabbedPaneAttr tpa = null;
		  		if(etpEntryTabPaneNodes != null)
		  			tabAttribCount += etpEntryTabPaneNodes.length;

		  		if (tabAttribCount > 1)
		  		{
		  		 tpa = null;
                  for (int etpEntryIndex = 0; etpEntryIndex < etpEntryTabPaneNodes.length; etpEntryIndex++)
	  	           {
                	tpa = etpEntryTabPaneNodes[etpEntryIndex];
	  	    		   // Each row names a spec id and a node id; the node's full path is written
	  	    		   // so the importer can resolve it by spec name.
	  	    		   iNode = context.getCatalogMgr().getSpecById(tpa.getSpecId()).getINode(tpa.getNodeId());

	  	    	   writeEntityWithMultipleAttributesAndCDATA(writer
	  	    									    , "tabNode" , " "
	  	    									    , iNode.getPath());
	  	           }
		  		}

		  		writeGroupFooter (writer, XML_TAB);
		  	 }
			 writeGroupFooter (writer, XML_TABGROUP);
		  	}
  	    }

  	    // The section footer is written whether or not a tab group was written.
  	    writeGroupFooter (writer, tag);

  }


//------------------------------------------------------------------------------
  private final boolean buildContainerViewFromXML (AustinContext context, AustinNode node)
  {
    boolean viewImported = false;
    IContainer container = null;
    String containerName = null;
    try
      {
    	  String sViewName = node.getValue("@name", false, true);
        containerName = node.getValue(XML_CONTAINER_NAME);
        // Boolean parsing yields true only for "true" in any letter case; a missing or other value
        // gives false.
        boolean bSetDefault = new Boolean(node.getValue(XML_DEFAULT)).booleanValue();
        // Starts true and is cleared once any recognised section is found, even an empty one.
        // While it stays true, the view is built by buildEmptyView.
        boolean exceptionOccurredInBuildingView =  true;

        AustinNode[] itemViewNodes = null;


        // A catalog is looked up by name; a category tree by name together with the fixed version
        // argument shown.
        if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
        	container = context.getCatalogMgr().getCatalogByName(containerName);
        else
        	container = context.getCatalogMgr().getCategoryTreeByNameVersion(containerName , 999999999);


        // Every CatalogViewEnum index is tried. Catalogs act on 0 to 3 and hierarchies on 4 and 5;
        // any other index leaves flag true and is skipped.
        for (int index = 0; index < CatalogViewEnum.getEnums().length ; index ++)
        {
            boolean flag = true;
            itemViewNodes = null;

            if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
            {

		            switch( index )
				    			   {
							    	case 0 : // item edit
							    									itemViewNodes = node.getNodes(XML_EDIT_ITEM, false);
										    						flag = false;
										    						break;
		    						case 1 : // item bulk edit
		    													 	itemViewNodes =  node.getNodes(XML_BULK_EDIT, false);
		    													 	flag = false;
		    													 	break;
										    		case 2 : // item list
											    					itemViewNodes = node.getNodes( XML_ITEM_LIST, false);
											    					flag = false;
											    					break;
										    		case 3 : // item popup
											    					itemViewNodes = node.getNodes( XML_ITEM_POPUP, false);
											    					flag = false;
											    					break;
										    		default:
										    								break;
								            }
						   }
						   else
						    {

									    switch( index )
									    			   {
										    	case 4 : // category edit
										    									itemViewNodes = node.getNodes(XML_CATEGORY_EDIT, false);
								    													 						flag = false;
								    													 						break;

									    		case 5 : // category bulk edit
												    					itemViewNodes = node.getNodes( XML_CATEGORY_BULK_EDIT, false);
												    					flag = false;
												    					break;
									    		default:
									    								break;
							            }
									}



	          // A recognised section whose getNodes returns an empty array still clears the
	          // empty-view flag, but builds nothing for that view type.
	          if( flag == false && itemViewNodes != null)
	          {
            	if(exceptionOccurredInBuildingView)
            		exceptionOccurredInBuildingView = false;

	            // Each matching section element calls buildSubViews, so later elements of the same
	            // type write over the same named view.
	            for (int itemViewCount = 0; itemViewCount < itemViewNodes.length; itemViewCount ++)
	              {
		            buildSubViews(context, itemViewNodes[itemViewCount], sViewName, container, bSetDefault, index);
		          }
	          }

        }

    	// Only when no recognised section produced a node array is the empty view built.
    	if(exceptionOccurredInBuildingView)
        	buildEmptyView(context, sViewName, container, bSetDefault);

        viewImported = true;
      }
    catch(Exception ex)
      {
    	viewImported = false;
		// The stack trace is printed. The dependency log gets a specific message only when the
		// container is still null; other failures reach it through _import's generic error.
		ex.printStackTrace();

    	if(container == null)
        expimpLogger.logError(context,new StringBuffer(" Container [")
        			.append(containerName)
        			.append("] not found")
        			.toString());
      }
    return viewImported;
  }

// This method builds a sub-iView from XML
  private final void buildSubViews(
                               AustinContext context,
                               AustinNode node,
                               String sViewName,
                               IContainer container,
                               boolean setDefault,
                               int viewType // CatalogViewEnum index of the view
                               ) throws Exception
  {

	ISpec             spec = null;

    AustinNode[] editAttrs = null;
    String editable = null;
    int viewID = -1;
    HashMap hmHolderValue = new HashMap();


      	    // The SpecNode entries define the view's attributes. With none, the view is still
      	    // saved below with an empty attribute map.
      	    editAttrs = node.getNodes(XML_SPECNODE, false);
    		if((editAttrs != null && editAttrs.length!=0))
               {
    			  // The check covers indices 0 to 5, which are all the indices
    			  // buildContainerViewFromXML passes.
    			  if((viewType == 0)
    					  	|| (viewType == 1 )
    					  	|| (viewType == 3 )
    					  	|| (viewType == 2 )

    					  	|| (viewType == 4 )
    					  	|| (viewType == 5 ))
    			  {
			        for (int index1=0; index1<editAttrs.length; index1++)
	                  {
			        	   editable = editAttrs[index1].getValue("@editable", false, true);
	                       String tmp = editAttrs[index1].getValue();

	                       // The first path segment names the spec, which is looked up in the
	                       // current company; the node id then comes from the full path.
	                       tmp		=	StringUtils.getRootNameFromPath(tmp,"/");
	                       spec 	=	context.getCatalogMgr().getSpecByName(tmp, context.getCompanyId());

	                       INode iNode =	spec.getINode(spec.getNodeIdFromPath(editAttrs[index1].getValue()));

	                       // Each resolved node becomes a holder key mapped to 'E' for editable or
	                       // 'V' otherwise.
	                       hmHolderValue.put(new ViewNodeHolder(iNode), new ViewValueHolder((editable.equals("true")?'E':'V')));

	                  }


    			  }
               }

	         // An existing view with the same name, container and type lends its id, so toDB
	         // updates it. With no such view, or an id of -2, viewID stays -1 and a new view is
	         // created.
	         ICtgView existingView = context.getCtgViewMgr().getByName(container, sViewName , CatalogViewEnum.getEnumFromIntValue(viewType));
	         if(existingView != null)
	         {
	          	// -2 is not reused, a new view gets inserted
	          	if(existingView.getViewId() == -2 )
	         	{

	         	}
	         	else
	         	{
	         		viewID = existingView.getViewId();
	         	}
	         }


      CtgView view = new CtgView(context, viewID,
                  			      sViewName, container,
                                              CatalogViewEnum.getEnumFromIntValue(viewType), // view type
                                              hmHolderValue
                                             );


	    	// The view is saved in its own transaction. A failure rolls it back and throws, but
	    	// sections committed earlier for the same ContainerView stay saved.
	    	context.getDBContext().useTransaction();
	    	try
	    	{
	    		view.toDB(2);
	    		context.getDBContext().commit();
	    	}
	    	catch(Exception ex)
	    	{
	    		context.getDBContext().rollback();
	    		ex.printStackTrace();
	    		throw new AustinException("Error creating Catalog/Hierarchy View");
	    	}
	    	finally
	    	{
	    		context.getDBContext().cleanUp();
	    	}


	    	// set as default view
	    	if(setDefault)
	    	{
	    		// The default is set for the current user, with the session bean value chosen by
	    		// whether the container is a catalog. It runs once per section built, so with
	    		// Default true each view type is set in turn.
	    		if (container instanceof ICatalog)
				{
		    		CtgView.setDefaultViewForUser(context
		    				, context.getCompanyId()
		    				, container.getId()
		    				, SessionBeanEnum.getEnumFromIntValue(7)
		    				, context.getSecurityContext().getUserId(), view.getViewId());
				}
				else
				{
		    		CtgView.setDefaultViewForUser(context
		    				, context.getCompanyId()
		    				, container.getId()
		    				, SessionBeanEnum.getEnumFromIntValue(3)
		    				, context.getSecurityContext().getUserId(), view.getViewId());
				}
	    	}


	    	// Build the CtgTab array and their association
	    	// Tab building goes here for all the edit views

	    	if ((viewType == 0 )
	    			|| (viewType == 4))
	    	{
	    		// Tabs are rebuilt only for the item edit (0) and category edit (4) views.
	    		AustinNode [] eachTabNode = null;
	    		AustinNode tabGroup       = null;

	    		tabGroup 		=	 node.getNode(XML_TABGROUP, false);

	    		if(tabGroup != null)
	    		{
	    			eachTabNode 	=	 tabGroup.getNodes(XML_TAB);

	    			if(eachTabNode != null)
	    			{
	    				try
	    				{
			    		  // One try surrounds the whole loop: a failing tab rolls back its own
			    		  // transaction and stops the remaining tabs, while tabs committed earlier
			    		  // stay. cleanUp runs once, after the loop.
			    		  for (int index2=0; index2<eachTabNode.length; index2++)
				    		{
				    			// each tab is saved in its own transaction
				    			context.getDBContext().useTransaction();

				    			// Each tabNode holds a full node path, resolved by spec name the
				    			// same way as the SpecNode entries.
				    			AustinNode [] tabNodes = eachTabNode[index2].getNodes(XML_TAB_NODE, false);
				    			String sTabName = eachTabNode[index2].getValue("@name", false, true);

				    			ArrayList tabNodeHolders = null;
								HashMap hmSpecIdToDoNotIncludeMap = null;

				    				// A Tab without tabNode entries leaves the holders null; the
				    				// tab is still created or reused, but its rows are not set.
				    				if(tabNodes != null)
				    				{
				    					tabNodeHolders = new ArrayList();
										hmSpecIdToDoNotIncludeMap = new HashMap();

				    					for(int i = 0; i<tabNodes.length; i++)
				    					{
				    	                    String tmp = tabNodes[i].getValue();
				    	                	tmp		=	StringUtils.getRootNameFromPath(tmp,"/");

				    	                	// paths without a root spec name are skipped
				        					if(tmp.length() != 0)
				    	                	{
				        	                    spec 	=	context.getCatalogMgr().getSpecByName(tmp, context.getCompanyId());
				        	                    INode iNode =	spec.getINode(spec.getNodeIdFromPath(tabNodes[i].getValue()));

				        	                    ViewNodeHolder holder = new ViewNodeHolder(iNode);
				        	                    tabNodeHolders.add(holder);
				        	                    // Each included node's id, as a string, is mapped to
				        	                    // "false", and the map is passed to setOrderedTabRow
				        	                    // together with the holder list.
				        	                    hmSpecIdToDoNotIncludeMap.put(new StringBuffer().append(holder.getNodeId()).toString(), "false");

				    	                	}



				    					}

				    				}

				        	    // reuse a tab of the same name if present

				        	    CtgTab tab = view.getTabByName(sTabName);
				        	    // A tab with the same name on the view is reused; otherwise a new
				        	    // one is created and added to the view.
				        	    if(tab == null)
				        	    {
				        	    	tab = new CtgTab(context, sTabName, view);
				        	    	view.addCtgTab( tab);
				        	    }
				        	    else
				        	    {
				        	    	tab.setTabName(sTabName);
				        	    	view.addCtgTab( tab);
				        	    }

				        	    // Rows are replaced only when the Tab had a tabNode list;
				        	    // otherwise the tab keeps whatever rows it already had.
				        	    if(tabNodeHolders != null)
				        	    	tab.setOrderedTabRow(tabNodeHolders, hmSpecIdToDoNotIncludeMap);
				        	    // Save this view to DB
				        	    view.tabsToDB();

			    			    context.getDBContext().commit();
			    			}
	    				}
	    				catch (Exception ex)
	    				{
	       					ex.printStackTrace();
	    					context.getDBContext().rollback();
	    					throw new AustinException("Error creating Catalog/Hierarchy Tab View");
	    				}
	    				finally
	    				{
	    					context.getDBContext().cleanUp();
	    				}

		    		}
	    		}
	    	}

  }

////
   private final void buildEmptyView(
                               AustinContext context,
                               String sViewName,
                               IContainer container,
                               boolean setDefault
                               ) throws Exception
   {

	    int viewID = -1;

	     // an existing edit view of the same name is deleted before the empty view is created

	     ICtgView identifiedView =	null;

	     // The existing view is looked up as the edit type, 0 for catalogs and 4 for category
	     // trees, by the same name.
	     if (container instanceof ICatalog)
	     {
	    	 identifiedView = context.getCtgViewMgr().getByName(container, sViewName , CatalogViewEnum.getEnumFromIntValue(0)
	    	    	  );
	     }
	     else
	     {
	    	 identifiedView = context.getCtgViewMgr().getByName(container, sViewName , CatalogViewEnum.getEnumFromIntValue(4)
	    				);
	     }



	     // An existing view is deleted in its own transaction, so the new empty view gets a fresh
	     // id instead of the old one.
	     if(identifiedView != null)
	     {
	    	  viewID = identifiedView.getViewId();

		    	context.getDBContext().useTransaction();
		    	try
		    	{
		    		context.getCtgViewMgr().delById(viewID);
		    		context.getDBContext().commit();
		    	}
		    	catch(Exception ex)
		    	{
		    		context.getDBContext().rollback();
		    		throw new AustinException("Error deleting existing entry Catalog/Hierarchy View");
		    	}
		    	finally
		    	{
		    		context.getDBContext().cleanUp();
		    	}
	    	   viewID = -1; // this would set the view to insert a new one
	     }


     		   CtgView view = null;

	          // An empty holder map gives the saved view no attributes and no tabs.
	          view = new CtgView(	context,
                      		            viewID,
                      			        sViewName, container,
	                                    null, // view type
	                                    new HashMap(),
	                                    null, false
	                                   );

		    	context.getDBContext().useTransaction();
		    	try
		    	{
		    		// The same save and rollback pattern as buildSubViews; a failure throws and
		    		// fails the import of this ContainerView.
		    		view.toDB(2);
		    		context.getDBContext().commit();
		    	}
		    	catch(Exception ex)
		    	{
		    		context.getDBContext().rollback();
		    		throw new AustinException("Error creating Catalog/Hierarchy View");
		    	}
		    	finally
		    	{
		    		context.getDBContext().cleanUp();
		    	}


		    	// The same per-user default assignment as in buildSubViews, applied to the new
		    	// empty view.
		    	if(setDefault)
		    	{
		    		if (container instanceof ICatalog)
		    		{
			    		CtgView.setDefaultViewForUser(context
			    				, context.getCompanyId()
			    				, container.getId()
			    				, SessionBeanEnum.getEnumFromIntValue(7)
			    				, context.getSecurityContext().getUserId(), view.getViewId());

		    		}
		    		else
		    		{
			    		CtgView.setDefaultViewForUser(context
			    				, context.getCompanyId()
			    				, container.getId()
			    				, SessionBeanEnum.getEnumFromIntValue(3)
			    				, context.getSecurityContext().getUserId(), view.getViewId());
		    		}
		    	}




   }











  /**
   * Command-line driver that reads company_code and function. It always works on catalog views,
   * using the file ./views.xml in the current directory.
   */
  public static void main (String[] args)
  {
    AustinNode doc = null;
    AustinReader baseReader = null;
    String companyCode = null;
    String function = null;
    HashMap parameters = TestUtils.parseInputParameters (args);
    companyCode = StringUtils.checkString( (String)parameters.get("company_code") );
    function = StringUtils.checkString( (String)parameters.get("function") );
    ContainerViewExporterImporter sae = new ContainerViewExporterImporter();
    sae.setEntityType(ExportTypeEnum.CATALOGVIEW_ENUM.db);

    try
      {
    	// The context is initialised for the given company with the "Admin" argument.
    	AustinContext context = AustinContext.getInitializedContext( companyCode, "Admin");
        if (function.equals("export"))
          {

            // The file is opened by the driver itself, which writes the XML declaration and the
            // CATALOG_VIEW root element around the ContainerView elements.
            Writer xmlWriterForThisType = new BufferedWriter (new FileWriter("./views.xml"));
            xmlWriterForThisType.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            xmlWriterForThisType.write("<CATALOG_VIEW version=\"5.1.0.2\">\n");
            ArrayList userGroupToExport = new ArrayList();
            // A single "*" entry exports every catalog view of the company.
            userGroupToExport.add("*");
            System.out.println(" ...........Export Started");
            sae._export( context, xmlWriterForThisType, userGroupToExport, new ExportImportLogger());
            xmlWriterForThisType.write("</CATALOG_VIEW>");
            xmlWriterForThisType.flush();
            xmlWriterForThisType.close();
          }
        if (function.equals("import"))
          {
            baseReader = new AustinReader("./views.xml");
            //parse the XML, initialize dom and get root node
            org.w3c.dom.Document document = XMLUtils.read(baseReader, false);
            doc = new AustinNode(document.getDocumentElement());
            System.out.println(" ...........Import Started");
            // alPendingObjList is null here, so the progress total is the number of ContainerView
            // elements and no pending container is touched.
            sae._import( context, doc, new ExportImportLogger());
          }
      }
    catch(Exception ex)
      {
        System.out.println("the error was generated and caught: " + ex);
        ex.printStackTrace();
      }
    System.exit(1);
  }

  /**
   * Null puts _import in standalone mode, with no pending-list bookkeeping.
   */
  private final void clearPendingObjList()
  {
	  alPendingObjList = null;
  }

  public ContainerViewExporterImporter()
  {
	super();
	// A new instance starts with no pending list, so _import counts the file's views until
	// importPendingObjects sets the list.
	clearPendingObjList();
  }
}
