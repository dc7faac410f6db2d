/*
 * STAND-IN: replaces org.uccnet.ums.UtMessage of the UCCnet data-pool transport API, which no
 * Maven repository serves. Written from the script operations in austin.interpreter.operation.generated.
 */
package org.uccnet.ums;

/** A message to or from the data pool: the sender's identity fields, a processing id and the body. */
public class UtMessage {

  private String m_userId;
  private String m_password;
  private String m_messageGroup;
  private String m_messageOriginator;
  private String m_messageProcessingId;
  private String m_organizationId;
  private String m_transportMechanism;
  private String m_message;

  /** Clears every field. */
  public void clear() {
    m_userId = m_password = m_messageGroup = m_messageOriginator = null;
    m_messageProcessingId = m_organizationId = m_transportMechanism = m_message = null;
  }

  public String getUserId() { return m_userId; }
  public void setUserId( String s ) { m_userId = s; }
  public String getPassword() { return m_password; }
  public void setPassword( String s ) { m_password = s; }
  public String getMessageGroup() { return m_messageGroup; }
  public void setMessageGroup( String s ) { m_messageGroup = s; }
  public String getMessageOriginator() { return m_messageOriginator; }
  public void setMessageOriginator( String s ) { m_messageOriginator = s; }
  public String getMessageProcessingId() { return m_messageProcessingId; }
  public void setMessageProcessingId( String s ) { m_messageProcessingId = s; }
  public String getOrganizationId() { return m_organizationId; }
  public void setOrganizationId( String s ) { m_organizationId = s; }
  public String getTransportMechanism() { return m_transportMechanism; }
  public void setTransportMechanism( String s ) { m_transportMechanism = s; }
  public String getMessage() { return m_message; }
  public void setMessage( String s ) { m_message = s; }
}
