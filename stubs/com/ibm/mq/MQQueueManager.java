/*
 * STAND-IN: replaces com.ibm.mq.MQQueueManager of the IBM WebSphere MQ classes for Java, which no
 * Maven repository serves (no IBM artifacts are used). Written from its caller welvelix.mq.TrigoMQ.
 */
package com.ibm.mq;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * An in-memory queue manager: queues live in this JVM, one set per queue manager name, and are
 * made on first access. Messages are kept until got; nothing goes over the network.
 */
public class MQQueueManager {

  private static final Map<String, Map<String, BlockingQueue<MQMessage>>> s_managers =
    new HashMap<String, Map<String, BlockingQueue<MQMessage>>>();

  private final String m_name;
  private boolean m_bConnected = true;

  public MQQueueManager( String name ) throws MQException {
    m_name = name == null ? "" : name;
  }

  /** Opens a queue (the three trailing names are accepted and not used). */
  public MQQueue accessQueue( String queueName, int openOptions, String queueManagerName,
                              String dynamicQueueName, String alternateUserId ) throws MQException {
    if( !m_bConnected ) throw new MQException( MQException.MQRC_HCONN_ERROR, "queue manager disconnected" );
    BlockingQueue<MQMessage> store;
    synchronized( s_managers ) {
      Map<String, BlockingQueue<MQMessage>> queues = s_managers.get( m_name );
      if( queues == null ) {
        queues = new HashMap<String, BlockingQueue<MQMessage>>();
        s_managers.put( m_name, queues );
      }
      // An unknown queue name is created here; IBM MQ refuses to open a queue that is not defined.
      store = queues.get( queueName );
      if( store == null ) {
        store = new LinkedBlockingQueue<MQMessage>();
        queues.put( queueName, store );
      }
    }
    return new MQQueue( store, openOptions );
  }

  public boolean isConnected() {
    return m_bConnected;
  }

  public void disconnect() throws MQException {
    m_bConnected = false;
  }
}
