package austin.util;

import austin.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import selnovel.interfaces.IDoc;

/**
 * Send a message with optional attached files or Doc/s.  The documents content is sent out without modification.
 *
 * Attached documents are copied to temporary files which are deleted once the message has been sent.
 **/
public class EmailBean {

  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/projbreakfix/src/java/austin/util/EmailBean.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  public static String HTML_TYPE = "text/html; charset=UTF-8";
  public static String TEXT_TYPE = "text/plain; charset=UTF-8";

  private static Logger logger = Logger.getLogger(EmailBean.class.getName());
  private static String smtpAddress;
  private static String fromAddress;

  private Message msg;

  private String m_sBody;
  private String m_sTos;
  private String m_sSubject;
  private ArrayList attachList;
  private boolean m_bIsHtml;
  private ArrayList filesToDelete;
  private HashMap hmTmpFileNameDocFileName;

  /**
   * This and the two addresses above are read once, when the class loads. Later configuration
   * changes are not seen.
   */
  private static boolean m_bRemoteMessageDelivery;

  static {
    smtpAddress = Configuration.getValue("smtp_address");
    fromAddress = Configuration.getValue("from_address");
    m_bRemoteMessageDelivery = Configuration.isOptionOn("remote_message_delivery");
  }

  public EmailBean() {
    initFields();
  }

  /**
   * These constructors default to an HTML body.
   */
  public EmailBean(String a_sTos,
      String a_sSubject,
      String a_sBody,
      boolean a_bPurgeAnchors) {
    initFields();
    m_bIsHtml = true;
    setBody(a_sBody, a_bPurgeAnchors);
    m_sTos = a_sTos;
    m_sSubject = a_sSubject;
  }

  public EmailBean(String a_sTos,
      String a_sSubject,
      String a_sBody) {
    this(a_sTos, a_sSubject, a_sBody, true);
  }

  /**
   * Starts from "", so the first call leaves a leading ";". The tokenizer in prepareHeader skips
   * the empty entry.
   */
  public void addToAddress(String a_sTo) {
    m_sTos += ';';
    m_sTos += a_sTo;
  }

  public void setSubject(String a_sSubject) {
    m_sSubject = a_sSubject;
  }

  /**
   * Purge <a href>s if necessary
   **/
  public void setBody(String a_sBody, boolean a_bPurgeAnchors) {
    if (a_bPurgeAnchors)
      m_sBody = StringUtils.removeAnchors(a_sBody);
    else
      m_sBody = a_sBody;
  }

  public void setBody(String a_sBody) {
    setBody(a_sBody, true);
  }

  public void isHtml(boolean a_bIsHtml) {
    m_bIsHtml = a_bIsHtml;
  }

  /**
   * Builds a fresh message on every send.
   */
  private final void prepareHeader() throws IOException, AddressException, MessagingException {
    // Mail session properties
    Properties props = new Properties();

    // set the host smtp address for getDefaultInstance()
    props.put("mail.smtp.host", smtpAddress);

    // Get a Session object
    Session session = Session.getDefaultInstance(props, null);

    msg = new MimeMessage(session);

    ArrayList alTos = new ArrayList();
    // Recipients split on ";". Newlines and all spaces are removed, and entries that checkString
    // turns into null are dropped.
    StringTokenizer tokenizer = new StringTokenizer(m_sTos, ";");
    while (tokenizer.hasMoreTokens()) {
      String sRecp = StringUtils.replaceString(tokenizer.nextToken(), "\n", ""); // a trailing ";" can leave a "\n" behind
      // rem spaces
      sRecp = StringUtils.replaceString(sRecp, " ", "");
      sRecp = StringUtils.checkString(sRecp, null);
      if (sRecp != null) {
        alTos.add(sRecp);
      }
    }

    InternetAddress[] internetAddrTos = new InternetAddress[alTos.size()];
    for (int nTos = 0; nTos < alTos.size(); nTos++) {
      // A malformed address throws AddressException. send() catches it and returns false.
      internetAddrTos[nTos] = new InternetAddress((String) alTos.get(nTos));
    }

    msg.addRecipients(Message.RecipientType.TO, internetAddrTos);

    InternetAddress from = new InternetAddress(fromAddress);
    msg.setFrom(from);
    msg.setSubject(m_sSubject);

  }

  private final MimeMultipart sendWithAttachments(String a_sMessageText) throws IOException,
      AddressException,
      MessagingException {
    // Handle (multiple) attached files
    MimeMultipart multi = new MimeMultipart();
    // The body is the first, inline part; attachments follow in the order they were added.
    MimeBodyPart textBodyPart = new MimeBodyPart();
    textBodyPart.setDisposition(Part.INLINE);
    textBodyPart.setContent(a_sMessageText, m_bIsHtml ? EmailBean.HTML_TYPE : EmailBean.TEXT_TYPE);
    multi.addBodyPart(textBodyPart);

    for (int nFiles = 0; nFiles < attachList.size(); nFiles++) {
      // add the file as a further part. Use JAF to set the appropriate headers.
      MimeBodyPart messageBodyPart = new MimeBodyPart();

      //  attach the file to the message
      File file = (File) attachList.get(nFiles);

      // Documents are keyed by temp file name so the recipient sees the original name. Files from
      // attachFile have no entry.
      String sFileName = (String) hmTmpFileNameDocFileName.get(file.getName());
      // if name unknown, it is more than likely not a file and we can attach with tmp name
      sFileName = StringUtils.checkString(sFileName, file.getName());

      FileDataSource fds = new FileDataSource(file);
      DataHandler dh = new DataHandler(fds);

      // set the filename shown to the recipient
      messageBodyPart.setFileName(sFileName);
      // setting the disposition to attachment indicates that this part is an attachment.
      messageBodyPart.setDisposition(Part.ATTACHMENT);
      // setting the description states what the attachment is and does.
      messageBodyPart.setDescription("Attached file: " + sFileName);

      // establish the message's data source by applying the data handler to the file data source.
      messageBodyPart.setDataHandler(dh);
      // add the message body part to the multipart.
      multi.addBodyPart(messageBodyPart);
    }
    return multi;
  }

  /**
   * use for absolute path
   **/
  public void attachFile(String a_sAbsoluteFileName) {
    // A null name makes new File throw; it is caught and nothing is attached.
    try {
      attachList.add(new File(a_sAbsoluteFileName));
    } catch (Exception exc) {
    }
  }

  /**
   * all docs are saved in a temp dir and attached from there
   **/
  public void attachDocument(IDoc a_doc) {
    try {
      // The document name is the temp prefix, and the text after its last dot, without the dot, is
      // the suffix. "report.pdf" gives a file like "report.pdf<random>pdf". Names under three
      // characters make createTempFile throw.
      String sDocIntNameBase = StringUtils.getNameFromPath(a_doc.getPath());
      int nDocNameLastDotIndex = sDocIntNameBase.lastIndexOf(".");
      File fileName = null;
      String sTmpFolder = austin.util.Configuration.getValue("tmp_dir");
      File folder = new File(sTmpFolder);
      if (nDocNameLastDotIndex != -1)
        fileName = File.createTempFile(sDocIntNameBase, sDocIntNameBase.substring(sDocIntNameBase.lastIndexOf(".") + 1, sDocIntNameBase.length()), folder);
      else
        fileName = File.createTempFile(sDocIntNameBase, "txt", folder);
      a_doc.getContent(new FileOutputStream(fileName));

      attachFile(fileName.getPath());

      hmTmpFileNameDocFileName.put(fileName.getName(), StringUtils.getNameFromPath(a_doc.getPath()));
      filesToDelete.add(fileName.getPath());
    } catch (Throwable f) {
      logger.warn("Could not attach document to email (subject: '" + m_sSubject + "'): " + f);
    }
  }

  /**
   *   Send the message and delete the temporary files
   *
   *      RET
   *        boolean -> true if successfull (or if remote message delivery is off)
   *   @throws  austin.error.AustinException
   **/
  public boolean send() throws austin.error.AustinException {
    // With delivery off, nothing is built or sent and true is returned.
    if (!m_bRemoteMessageDelivery) {
      logger.warn("Remote message delivery off: should send email (subject: '" + m_sSubject + "') to \'" + m_sTos + "\'");
      return true;
    }
    try {
      prepareHeader();

      if (attachList.isEmpty()) {
        msg.setContent(m_sBody, m_bIsHtml ? EmailBean.HTML_TYPE : EmailBean.TEXT_TYPE);
        if (m_bIsHtml)
          msg.setDataHandler(new DataHandler(new ByteArrayDataSource(m_sBody)));
      } else {
        MimeMultipart multi = sendWithAttachments(m_sBody);
        msg.setContent(multi);
      }

      Transport.send(msg);

      // Temp files are deleted after both success and failure. Any Exception gives false instead
      // of being thrown.
      cleanTmpFiles();

      return true;
    } catch (Exception exc) {
      logger.error("SMTP Problem in sending email (subject: '" + m_sSubject + "') to \'" + m_sTos + "\'", exc);
      cleanTmpFiles();
      return false;
    }
  }

  private final void cleanTmpFiles() {
    File f = null;
    for (int nIndex = 0; nIndex < filesToDelete.size(); nIndex++) {
      f = new File((String) filesToDelete.get(nIndex));
      f.delete();
    }
  }

  // testing/learning/profiling function
  public static void main(String[] args) throws austin.error.AustinException {
    // text
    EmailBean qb = new EmailBean("user_one@mail.example; user_two@mail.example; user_three@company.example",
        "text using constructor -- \uff7d \u30ad",
        "\uff7d \u30ad<a href ='www.yahoo.com'>Yahoo</a>"
        , true);
    qb.isHtml(false);
    qb.send();

    // html
    qb = new EmailBean("user_one@mail.example; user_two@mail.example; user_three@company.example",
        "html using constructor -- \uff7d \u30ad",
        "<html><body><p>\uff7d \u30ad<a href ='www.yahoo.com'>Yahoo</a></body></html>"
        , true);
    qb.send();

  }

  /**
   * With initialize false it returns the component type, so an array class name yields the element
   * class. A missing class is rethrown as NoClassDefFoundError.
   */
  static Class class$(String tname, boolean initialize) {
    try {
      Class c = Class.forName(tname);
      if (!initialize) {
        c = c.getComponentType();
      }
      return c;
    } catch (ClassNotFoundException ex) {
      String m = ex.getMessage();
      throw new NoClassDefFoundError(m);
    }
  }

  /**
   * to be used by constructors only
   **/
  private final void initFields() {
    // Empty defaults let addToAddress, send and the attach methods run without null checks.
    m_sBody = "";
    m_sTos = "";
    m_sSubject = "";
    attachList = new ArrayList();
    m_bIsHtml = true;
    filesToDelete = new ArrayList();
    hmTmpFileNameDocFileName = new HashMap();
  }
}
