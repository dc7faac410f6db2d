/*
 * STAND-IN: replaces com.ibm.mq.jms.MQQueueConnectionFactory of IBM WebSphere MQ JMS, which no
 * Maven repository serves (no IBM artifacts are used). Written from its caller
 * welvelix.jms.TrigoJMS; the JMS interfaces come from javax.jms (jms-api).
 */
package com.ibm.mq.jms;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;

/**
 * Makes connections to an in-memory JMS queue provider (see {@link MemoryJms}): queues are kept in
 * this JVM per queue manager name. Host, channel, port and transport are kept, not used.
 */
public class MQQueueConnectionFactory implements QueueConnectionFactory {

  private int m_transportType;
  private String m_queueManager = "";
  private String m_hostName;
  private String m_channel;
  private int m_port = 1414;

  public void setTransportType( int type ) throws JMSException {
    m_transportType = type;
  }

  public void setQueueManager( String name ) throws JMSException {
    m_queueManager = name == null ? "" : name;
  }

  public void setHostName( String host ) throws JMSException {
    m_hostName = host;
  }

  public void setChannel( String channel ) throws JMSException {
    m_channel = channel;
  }

  public void setPort( int port ) throws JMSException {
    m_port = port;
  }

  public QueueConnection createQueueConnection() throws JMSException {
    return MemoryJms.newConnection( m_queueManager );
  }

  public QueueConnection createQueueConnection( String user, String password ) throws JMSException {
    // User and password are ignored here; IBM MQ JMS passes them to the queue manager.
    return createQueueConnection();
  }

  public Connection createConnection() throws JMSException {
    return createQueueConnection();
  }

  public Connection createConnection( String user, String password ) throws JMSException {
    return createQueueConnection();
  }

  public String toString() {
    return "MQQueueConnectionFactory[qm=" + m_queueManager + " host=" + m_hostName + " port=" + m_port
      + " channel=" + m_channel + " transport=" + m_transportType + "]";
  }
}
