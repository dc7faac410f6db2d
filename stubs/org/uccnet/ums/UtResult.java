/*
 * STAND-IN: replaces org.uccnet.ums.UtResult of the UCCnet data-pool transport API, which no Maven
 * repository serves. Written from the script operations in austin.interpreter.operation.generated.
 */
package org.uccnet.ums;

/** Outcome of a transport call: a status (0 = done, negative = failed, positive = not yet) and its text. */
public class UtResult {

  private int m_status;
  private String m_description = "";

  public int getStatus() {
    return m_status;
  }

  public void setStatus( int status ) {
    m_status = status;
  }

  public String getStatusDescription() {
    return m_description;
  }

  public void setStatusDescription( String description ) {
    m_description = description;
  }

  public String toString() {
    return m_status + ": " + m_description;
  }
}
