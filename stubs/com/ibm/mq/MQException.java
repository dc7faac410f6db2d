/*
 * STAND-IN: replaces com.ibm.mq.MQException of the IBM WebSphere MQ classes for Java, which no
 * Maven repository serves.
 */
package com.ibm.mq;

/** A failed queue call, with the MQ reason code (for example 2033: no message available). */
public class MQException extends Exception {

  public static final int MQRC_NO_MSG_AVAILABLE = 2033;
  public static final int MQRC_NOT_OPEN_FOR_INPUT = 2037;
  public static final int MQRC_NOT_OPEN_FOR_OUTPUT = 2039;
  public static final int MQRC_HCONN_ERROR = 2018;

  /**
   * There is no completionCode field here, unlike IBM MQ's MQException.
   */
  public final int reasonCode;

  public MQException( int reasonCode, String msg ) {
    super( msg + " (reason " + reasonCode + ")" );
    this.reasonCode = reasonCode;
  }
}
