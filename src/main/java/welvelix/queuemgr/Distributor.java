package welvelix.queuemgr;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.LocModeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptFileTools;
import austin.interpreter.util.ScriptLog;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.EmailBean;
import austin.util.FTPBean;
import austin.util.FileUtils;
import austin.util.Poster;
import austin.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import welvelix.ariba.CatalogUploadRequest;
import welvelix.common.Distribution;
import welvelix.common.DistributionGroup;

import selnovel.interfaces.IDoc;

/**
 * A distributor. Receives destinations and documents and distributes the document to all
 * destinations.
 */

public class Distributor {

    /**
     * Holds the version-control keyword line; it has no other use in this class.
     */
    private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/queuemgr/Distributor.java#9 $" ;

    private static final String cvsTagName = "$Name:  $" ;

    private static Logger logger = Logger.getLogger(Distributor.class.getName());

    private IDoc m_messageAsDoc;

    /**
     * Read once, when the class loads, so a change to the option takes effect only after a
     * restart.
     */
    private static boolean m_bRemoteMessageDelivery =
        Configuration.isOptionOn("remote_message_delivery");
    /**
     * Constructor of this class.
     */
    public Distributor()
    {
        // Every Distributor starts with no message document; one is created on demand and shared
        // by all distributions of one execute call.
        clearMessageAsDoc();
    }

    /**
     * Method that distributes a doc.
     * @param context context.
     * @param hParams parameters (document, destinations...)
     * @return always true.
     * @throws AustinException in case of errors.
     */
    public boolean execute(AustinContext context, HashMap hParams) throws AustinException {
        // All four parameters are optional: absent ids skip that source of distributions, and an
        // absent message falls back to the localized "no message available" text.
        IDoc[] aDocs = (IDoc[])hParams.get(QueMgrDaemon.sIDOCS);
        String sDistributionIds =
            StringUtils.checkString((String)hParams.get(QueMgrDaemon.sDIST_IDS), null);
        String sDistributionGroupIds =
            StringUtils.checkString((String)hParams.get(QueMgrDaemon.sDIST_GROUP_IDS), null);
        String sMessage = StringUtils.checkString((String)hParams.get(QueMgrDaemon.sDYN_MESSAGE),
            context.getMessage(ResourceList.QMGR_INFO_NO_MESSAGE_AVAILABLE, null));

        // Keyed by the distribution id as a string, so a distribution named both directly and
        // through a group, or twice in the same list, is sent only once. For example "4|7" plus a
        // group holding 7 and 9 gives three entries: 4, 7 and 9.
        HashMap hDistributions = new HashMap();

        if (sDistributionIds != null) {
            // Ids are separated by '|'; StringTokenizer skips empty tokens, so "4||7" yields only
            // 4 and 7.
            StringTokenizer stDistributionIds =
                new StringTokenizer(sDistributionIds, "|");
                while (stDistributionIds.hasMoreTokens()) {
                    Distribution distribution =
                        Distribution.getById(context,
                            Checks.checkDistId(stDistributionIds.nextToken()));
                    hDistributions
                        .put(Integer.toString(distribution.getDistributionId()),
                        distribution);
                }
        }

        if (sDistributionGroupIds != null) {
            StringTokenizer stDistributionGroupIds =
                new StringTokenizer(sDistributionGroupIds, "|");
            while (stDistributionGroupIds.hasMoreTokens()) {
                DistributionGroup dg =
                    new DistributionGroup(context,
                        Checks.checkGroupId(stDistributionGroupIds.nextToken()));

                Distribution[] distributions = dg.getDistributions(context);
                for (int i =0; i < distributions.length ; i++) {
                        int distributionId = distributions[i].getDistributionId();
                        hDistributions.put(Integer.toString(distributionId), distributions[i]);
                }

            }

            }

        // Taken once, so every staging-area copy made by this call carries the same timestamp.
        String sDateAndTime = context.getDateContext().getCurrentDateTimeWithSeconds();

        boolean bHasDocs = false;
        // Started, completed and failed events are only queued when real documents came in;
        // message-only deliveries raise no events.
        if (aDocs != null && aDocs.length != 0) bHasDocs = true;

        /**
         * Each distribution sends the same document_distribution_completed and
         * document_distribution_failed messages.
         */
        Iterator itDistributions = hDistributions.values().iterator();
        while (itDistributions.hasNext()) {
            Distribution distribution = (Distribution)itDistributions.next();
            String sDestination = distribution.getDistributionName();
            if (bHasDocs) {
              String sStartingToDistributeAMessage =
                new StringBuffer("Starting to distribute a document to the destination '")
                      .append(sDestination)
                      .append('\'')
                      .toString();
              Enqueue.enQueueDocDistributionStarted(context, sStartingToDistributeAMessage,
                sDestination);
            }
            // Called even when there are no documents, because FTP and POST then send the message
            // itself as a document.
            boolean bSuccess =
                this.distribute(context, distribution, aDocs, sMessage, sDateAndTime);
            if (bHasDocs) {
                if (bSuccess) {
                    String sDocumentHasBeenDistributedMessage =
                      new StringBuffer("A document was distributed to the destination '")
                      .append(sDestination)
                      .append('\'')
                      .toString();
                  Enqueue.enQueueDocDistributionCompleted(context,
                    sDocumentHasBeenDistributedMessage, sDestination);
                } else {
                    String sDocCouldNotBeDistributed =
                      new StringBuffer("The delivery of the document could not be confirmed to " +
                      "the destination '").append(sDestination).append("'. " +
                      "Please check manually to confirm.").toString();
                    Enqueue.enQueueDocDistributionFailed(context,
                    sDocCouldNotBeDistributed, sDestination);
                }
              }
        }

        /*
         * Documents flagged to be deleted after distribution are removed from the doc store.
         */
        if (aDocs != null) {
            // Runs after every distribution has been tried, so a document flagged for deletion is
            // removed only once all destinations have seen it, whether they succeeded or not.
            for (int i = 0; i < aDocs.length; i++) {
                IDoc doc = aDocs[i];
                // Anything other than the text "true" in any case, including a missing attribute,
                // counts as false.
                Boolean deleteAfterDistribution =
                    new Boolean(doc.getAttribute
                    (DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db));
                if (deleteAfterDistribution.booleanValue()) {
                    context.getDocStoreMgr().delete(doc.getPath());
                }
            }
        }
        /**
         * If the message has been saved into tmp, then delete it.
         */
        if (m_messageAsDoc != null) {
            // The temporary message document is removed here rather than by the loop above, since
            // it was never part of aDocs.
            context.getDocStoreMgr().delete(m_messageAsDoc.getPath());
            // Reset so that a later execute on the same instance builds a fresh message document.
            clearMessageAsDoc();
        }
        return true;
    }

    /**
     * Distributes a document.
     * @param context context.
     * @param distribution a particular destination.
     * @param documents array of documents to distribute.
     * @param message a message to be sent along with the documents.
     * @param dateAndTime the current date and time.
     * @return true upon success, false otherwise.
     * @throws AustinException in case of errors.
     */
    public boolean distribute(
        AustinContext context,
        Distribution distribution,
        IDoc[] documents,
        String message,
        String dateAndTime
    ) throws AustinException{

        // No distribution means nothing was sent, and the caller reports it as a failed delivery.
        if (distribution == null) return false;

        LocModeEnum loc_mode =
            LocModeEnum.getEnumFromDbName(distribution.getDistributionType());

        /*
         * If no documents are passed and the loc mode is FTP or POST then send the message
         * as a document
         */

        IDoc[] docsToSend;
        // Loc modes 0 and 2 are dispatched below to FTP and POST, and those can only transfer
        // files, so a message without documents is wrapped as a document first.
        if ((loc_mode.num == 0) ||
            (loc_mode.num == 2)) {
            if (documents == null) {
                // The message document is created at most once per execute and reused by every FTP
                // or POST distribution in it.
                if (m_messageAsDoc == null) {
                  initializeMessageAsDoc(context, distribution, message);
                }
                docsToSend = new IDoc[1];
                docsToSend[0] = m_messageAsDoc;
            } else {
                docsToSend = documents;
            }
        } else {
            docsToSend = documents;
        }

        /**
         * When the "remote_message_delivery" option is off, deliveries other than to a staging
         * area are only logged.
         */
        if (m_bRemoteMessageDelivery || loc_mode.num == 6) {
            // Mode 4 and any unknown mode fall to default and report failure.
            switch (loc_mode.num) {
                case 0 :
                    return sendFtp(context, distribution, docsToSend);
                case 1 :
                    return sendEmail(context, distribution, docsToSend, message);
                case 2 :
                    return sendPost(context, distribution, docsToSend);
                case 3 :
                    return sendAribaCtgUpload(context, distribution, docsToSend);
                case 5 :
                    return sendCustom(context, distribution, docsToSend);
                case 6 :
                    return sendStagingArea(context, distribution, docsToSend, dateAndTime);
                default :
                    return false;
            }
        } else {
            // Nothing is sent here; the intended delivery is only described in a warning, and the
            // method still returns true.
            String sDistributionArea =
                new StringBuffer(
                    "Remote message delivery off: should send message " +
                    "(subject: '")
                .append(distribution.getSub())
                .append("') via '")
                .append(distribution.getDestinationType())
                .append("' to '")
                .append(distribution.getTo())
                .append('\'')
                .toString();
            if (docsToSend == null || docsToSend.length == 0) {
                sDistributionArea =
                    new StringBuffer(sDistributionArea).append(" (No docs attached)").toString();
            } else {
                for (int i = 0; i < docsToSend.length; i++) {
                    IDoc doc = docsToSend[i];
                    sDistributionArea =
                        new StringBuffer(sDistributionArea)
                        .append(" (doc ")
                        .append(i)
                        .append(": ")
                        .append(doc.getPath())
                        .append(')')
                        .toString();
                }
            }
            logger.warn(sDistributionArea);
        }
        return true;
    }

    /**
     * Creates a temporary XML document holding the message.
     * @param context context.
     * @param distribution a particular distribution.
     * @param message a message to sent along with the documents.
     * @throws AustinException in case of errors.
     */
    private final void initializeMessageAsDoc(
        AustinContext context,
        Distribution distribution,
        String message
    ) throws AustinException {
        // <public_html><tmp>/<thread name>_<dest_name>_<date and time with seconds>
        String sourceName = Thread.currentThread().getName();
        // The name joins the thread name, the distribution name and the time to the second, so two
        // worker threads writing at the same moment get different names. Two calls from one thread
        // within the same second would still produce the same name.
        String tmpDirectory =
            new StringBuffer().append(DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str)
                .append(DirectoriesEnum.TMP_DIR_ENUM.str)
                .append('/')
                .append(sourceName)
                .append('_')
                .append(distribution.getDistributionName())
                .append('_')
                .append(context.getDateContext().getCurrentDateTimeWithSeconds())
                .toString();
        // The message is escaped so that markup characters in it cannot break the XML wrapper.
        String messageDocumentContent =
            new StringBuffer("<?xml version=\"1.0\"?><Message>")
            .append(StringUtils.escapeForHTML(message))
            .append("</Message>")
            .toString();
        m_messageAsDoc =
            context.getDocStoreMgr().create(
                StringUtils.escapeFileName(tmpDirectory), true);
        m_messageAsDoc.setContent(messageDocumentContent);
        m_messageAsDoc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
        m_messageAsDoc.setAttribute(DocAttrsEnum.CONTENT_TYPE_ENUM.db, "text/xml");
        // Flagged like any other delete-after-distribution document, although execute deletes it
        // directly through m_messageAsDoc.
        m_messageAsDoc.setAttribute(
            DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");
    }
    /**
     * Emails the documents to the e-mail address of the distribution.
     *
     * @param context context.
     * @param distribution the distribution where the e-mail address comes from.
     * @param documents array of documents.
     * @param message a message.
     * @return true if it works, false otherwise.
     */
    private static final boolean sendEmail(
        AustinContext context,
        Distribution distribution,
        IDoc[] documents,
        String message) {
        return sendEmail(context, distribution.getEmail(), documents, message);

    }
    /**
     * Emails a document to an email address.
     *
     * @param context context.
     * @param email email address.
     * @param documents array of documents.
     * @param message a message.
     * @return true if it works, false otherwise.
     */
    private static final boolean sendEmail(
        AustinContext context,
        String email,
        IDoc[] documents,
        String message) {
        String sSubject = "";
        if (documents != null) {
            for (int i = 0; i < documents.length; i++) {
                IDoc doc = documents[i];
                // A document without a path is the message, not a file, and gets the message
                // subject and no attachment.
                if (doc.getPath() != null) {
                    sSubject =
                        context.getMessage(
                            ResourceList.QMGR_INFO_EMAIL_DOCUMENT_SUBJECT,
                            new Object[] {
                                context.getSecurityContext().getEffCmpName(),
                                StringUtils.getNameFromPath(doc.getPath()) });

                } else {
                    sSubject =
                        context.getMessage(
                            ResourceList.QMGR_INFO_EMAIL_MESSAGE_SUBJECT,
                            new Object[] { context.getSecurityContext().getEffCmpName()});
                }
                // One email is sent per document, each carrying the same body.
                EmailBean eb = new EmailBean();
                eb.addToAddress(email);
                eb.setSubject(sSubject);
                if (doc != null && doc.getPath() != null) eb.attachDocument(doc);
                eb.setBody(message);
                QueueMgr.sendEmail(context, eb);
            }
            return true;

       } else {
            EmailBean eb = new EmailBean();
            eb.addToAddress(email);
            // A short message, under 50 characters, is used as the subject; a longer one gets a
            // fixed subject.
            if (message.length() < 50) {
                eb.setSubject(message);
            } else {
                eb.setSubject("Trigo Notification");
            }
            eb.setBody(message);
            QueueMgr.sendEmail(context, eb);
            return true;
        }
    }

    /**
     * Sends an array of documents via ftp.
     *
     * @param context context.
     * @param distribution a particular destination.
     * @param documents array of documents.
     * @return true when ftp was successful, false otherwise.
     */
		private static final boolean sendFtp(
			AustinContext context,
			Distribution distribution,
			IDoc[] documents
		) {
			boolean ok = true;
			// Stops at the first failure, so later documents are not sent and the result is false.
			// documents must not be null.
			for (int i = 0; i < documents.length && ok; i++)
			{
				IDoc doc = documents[i];
				
				// A document with no path cannot be downloaded, so it counts as a failure.
				if (doc.getPath() == null)
				{
					/**
					 * The message has not been attached to the document,
					 * so no document is set.
					 */
					ok = false;
				} else {
					FTPBean ftpBean = null;
					String sFullPathName = null;
					try {
						String topDirectory = System.getProperty("TOP");
						// Each worker thread downloads into its own directory, so a copy deleted here
						// is never one that another worker is still uploading.
						String sLocalPath =
								new StringBuffer().append(topDirectory)
							    .append("/public_html/created_files/distributor/")
							    .append(Thread.currentThread().getName()).append('/')
							    .toString();
						String sRelativeFileName = StringUtils.getNameFromPath(doc.getPath());
						sFullPathName = new StringBuffer(sLocalPath).append(sRelativeFileName).toString();
						context.getDocStoreMgr().download(doc, sFullPathName);
						// Always connects on port 21, whatever the distribution's settings.
						ftpBean = new FTPBean(distribution.getCompanyId(),distribution.getHostname(),"21");
						// Uploads from sLocalPath, the directory the document was just downloaded
						// into, under its original file name. That local copy is deleted
						// afterwards.
						ok = ftpBean.putFile(
                                        distribution.getUserid(), 
                                        distribution.getPassword(), "BINARY", sLocalPath, 
                                        distribution.getPath(), sRelativeFileName);
						if (!ok) {
							logger.error(
								"error sending file via ftp to : "
								+ distribution.getHostname()
								+ "\n Reason: "
								+ (ftpBean != null ? ftpBean.getMessage() : ""));
						}
					} catch (Exception e) {
						logger.error(
							"error sending file via ftp to : "
							+ distribution.getHostname()
							+ "\n Reason: "
							+ (ftpBean != null ? ftpBean.getMessage() : ""),
							e);
						ok = false;
					} finally {
						if (sFullPathName != null) {
							new File(sFullPathName).delete();
						}
					}
				}
				
			}
			return ok;
		}

    /**
     * Posts a file to a particular URL.
     *
     * @param context context.
     * @param distribution a particular destination.
     * @param documents an array of documents.
     * @return true upon success, false otherwise.
     */
    private static final boolean sendPost(
        AustinContext context,
        Distribution distribution,
        IDoc[] documents
    ) {
        boolean ok = true;
        // Stops at the first failure; documents must not be null.
        for (int i = 0; i < documents.length && ok; i++) {
            IDoc document = documents[i];
            if (document.getPath() == null) {
                /**
                 * The message has not been attached to the document, so no document is set.
                 */
                ok = false;
            } else {
                String sLocalPath = null;
                try {
                    String sTmpDir =
                        FileUtils.getDirOffSupplierBase(
                            context,
                            context.getCompanyId(),
                            DirectoriesEnum.TMP_DIR_ENUM.str);
                    String sRelativeFileName =
                        StringUtils.getNameFromPath(document.getPath());
                    sLocalPath = new StringBuffer().append(sTmpDir).append(sRelativeFileName).toString();
                    File downloaded = new File(sLocalPath);
                    // Removes any stale copy left at the same path before downloading.
                    downloaded.delete();
                    context.getDocStoreMgr().download(document, sLocalPath);
                    Poster.sendFile(distribution.getHostname(), sLocalPath, distribution.getUserid());
                    ok = true;
                } catch (Exception e) {
                    logger.error(
                        new StringBuffer("error posting file to [")
                        .append(distribution.getHostname())
                        .append(']')
                        .toString(),
                        e);
                    ok = false;
                } finally {
                    /**
                    * Remember to delete the local copy of the downloaded document.
                    */
                   if (sLocalPath != null)
                   {
                       // Runs on success and failure alike, so no local copy is left behind.
                       File downloaded = new File(sLocalPath);
                       if (!downloaded.delete())
                       {
                           logger.error("Unable to delete downloaded file : " + downloaded.getName());
                       }
                   }
                }
            }
        }
        return ok;
    }

    /**
     * Uploads a file to a particular ariba URL directly (XML or CIF).
     *
     * @param context context.
     * @param distribution a particular destination.
     * @param documents an array of documents.
     * @return true upon success, false otherwise.
     */
    private static final boolean sendAribaCtgUpload(
        AustinContext context,
        Distribution distribution,
        IDoc[] documents) {
                boolean ok = documents != null;
                // Stops at the first failure; no documents counts as a failure.
                for (int i = 0; ok && i < documents.length; i++) {
                    IDoc document = documents[i];
                    if (document.getPath() == null) {
                        /**
                         * The message has not been attached to the document, so no document is set.
                         */
                        ok = false;
                    } else {
                        CatalogUploadRequest cur = new CatalogUploadRequest();
                        String sServiceUrl = "https://service.ariba.com/ANCatalogProcessor.aw/ad/catalog";
                        try {

                            String topDirectory = System.getProperty("TOP");
                            String sLocalPath =
                                    new StringBuffer().append(topDirectory)
                            		 	.append("/public_html/created_files/distributor/")
                            		 	.append(Thread.currentThread().getName()).append('/')
									    .toString();
                            String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());
                            String sFullPathName = new StringBuffer(sLocalPath).append(sRelativeFileName).toString();
                            System.err.println("sRelativeFileName: " + sRelativeFileName);
                            System.err.println("sFullPathName: " + sFullPathName);
                            context.getDocStoreMgr().download(document, sFullPathName);
                            String sFileName;
                            //Change file extension according to type of file: CXML->xml, otherwise cif
                            if (distribution.getEmail().equals("CXML")){
                                // Every upload renames its file to the same fixed catalog name, in
                                // the worker thread's own directory, so uploads cannot overwrite each other's file.
                                sFileName = new StringBuffer(sLocalPath).append("catalog.xml").toString();
                            } else {
                                sFileName = new StringBuffer(sLocalPath).append("catalog.cif").toString();
                            }
                            // Open Local and New File
                            File downloaded = new File(sFullPathName);
                            File producedXML = new File(sFileName);
                            //rename the downloaded file to new file

                            downloaded.renameTo(producedXML);
                            cur.send(
                                cur.buildRequest(
                                    distribution.getHostname(),
                                    distribution.getPath(),
                                    distribution.getTo(),
                                    distribution.getFrom(),
                                    distribution.getPassword(),
                                    distribution.getUserid(),
                                    distribution.getSub()),
                                    sFileName,
                                    sServiceUrl);
                            //delete the local file
                            if (!producedXML.delete()) {
                                logger.error("Unable to delete file : "
                                                    + producedXML.getName());
                            }
                            ok = true;
                        } catch (Exception e) {
                            logger.error(
                                new StringBuffer("error uploading catalog file to ariba ")
                                .append('[')
                                .append(sServiceUrl)
                                .append(']')
                                .toString(),
                                e);
                            ok = false;
                        }
                    }
                }
                return ok;
            }

    /**
     * Distributes a document to a custom implementation, running the custom script with an
     * appropriate hash of arguments.
     * @param context context.
     * @param distribution information about the distribution that should be run.
     * @param documents array with documents.
     * @return true if everything goes well, false otherwise.
     */
    private static final boolean sendCustom(
        AustinContext context,
        Distribution distribution,
        IDoc[] documents
    ) {
        boolean ok = true;

        // The scripts' database work runs in one transaction, committed only when the script and
        // both report saves succeed.
        context.getDBContext().useTransaction(true);
        try {
            // load the distribution script document
            String sDistributionScriptPath =
                DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str + distribution.getPath();
            IDoc distributionScript = context.getDocStoreMgr().get(sDistributionScriptPath);

            // if this is a jspletized distribution
            boolean jsplike = "true".equals(distributionScript
                .getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(context)));

            // and create Script instance
            Script script =
                Script.getScript(context, distributionScript.getContentReader(), jsplike);

            HashMap hScriptParams = new HashMap();

            // add all documents that should be distributed
            hScriptParams.put(ScriptContextEnum.DOCS_ENUM.db, documents);

            // hook up logging
            ScriptLog.addErrAndWrn(context, hScriptParams);

            // there will be reports in out/catalog.out
            String reportFile = "catalog.out";
            ScriptFileTools.newScriptFile(
                hScriptParams,
                ScriptContextEnum.OUT_ENUM.db,
                reportFile);

            // now run the actual distribution
            script.run(context, sDistributionScriptPath, hScriptParams);

            // saving the error and warning to the distribution_reports directory
            String sReportsDir =
                DirectoriesEnum.DISTRIBUTION_REPORTS_DIR_ENUM
                    .str
                    + context.getDateContext().getCurrentDateTimeWithSeconds()
                    + '/';
            ScriptLog.saveErrAndWrn( context, hScriptParams, sReportsDir);

            // and saving the out/xxx files
            ScriptFileTools.saveFilesToDocStore(context, hScriptParams, sReportsDir);

            context.getDBContext().commit();
        } catch (Exception e) {
            context.getDBContext().rollback();
            logger.error("error running custom distribution", e);
            ok = false;
        } finally {
          context.getDBContext().cleanUp();
        }

        return ok;
    }

    /**
    * Copies each document into the staging area and announces the new file.
    *
    * @param context context.
    * @param distribution information about the distribution that should be run.
    * @param documents array with documents.
    * @param sDateTime date and time.
    * @return always true.
    */
    private static final boolean sendStagingArea(
        AustinContext context,
        Distribution distribution,
        IDoc[] documents,
        String sDateTime)
    {
      // Each document is copied in its own transaction, so one failure neither stops the others
      // nor changes the return value.
      for (int i = 0; documents != null && i < documents.length; i++)
      {
        context.getDBContext().useTransaction(true);
        try
        {
          String sStagingAreaName =
            StringUtils.getNameFromPath(StringUtils.getParentPath(distribution.getPath()));

          IDoc docFromMass = documents[i];

          String sDestinationPath =
            new StringBuffer().append(distribution.getPath())
            .append(sDateTime)
            .append(" - ")
            .append(StringUtils.getNameFromPath(docFromMass.getPath()))
            .toString();

          context.getDocStoreMgr().copy(docFromMass, sDestinationPath);
          // Committed before the notice is queued, so the file exists by the time it is announced.
          context.getDBContext().commit();

          String sFileAvailableMessage =
            new StringBuffer("file <b>")
            .append(StringUtils.getNameFromPath(docFromMass.getPath()))
            .append("</b> available in staging area <b>")
            .append(sStagingAreaName)
            .append("</b>")
            .toString();

          Enqueue.enQueueNewFileInStagingArea(context,
                                         sFileAvailableMessage,
                                         new StringBuffer().append(context.getCompanyId()).toString(),
                                         sDestinationPath);

        } catch (Exception e)
        {
          context.getDBContext().rollback();
          logger.error("error running custom distribution", e);
        } finally
        {
          context.getDBContext().cleanUp();
        }
      }
      return true;
    }

    /**
     * Clean message as document.
     */
    private final void clearMessageAsDoc() {
        m_messageAsDoc = null;
    }

}
