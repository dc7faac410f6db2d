/*
 * STAND-IN: replaces com.ibm.mq.MQQueue of the IBM WebSphere MQ classes for Java, which no Maven
 * repository serves. Written from its caller welvelix.mq.TrigoMQ.
 */
package com.ibm.mq;

import java.security.SecureRandom;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A queue opened on an in-memory {@link MQQueueManager}. Open options: 1, 2 or 4 open it for
 * input (get), 16 for output (put). A put stores a copy of the message and gives it a new
 * messageId; a get takes the oldest message.
 */
public class MQQueue {

  private static final int INPUT_OPTS = 1 | 2 | 4;
  private static final int OUTPUT_OPT = 16;
  private static final SecureRandom RANDOM = new SecureRandom();

  private final BlockingQueue<MQMessage> m_store;
  private final int m_openOptions;
  private boolean m_bOpen = true;

  MQQueue( BlockingQueue<MQMessage> store, int openOptions ) {
    m_store = store;
    m_openOptions = openOptions;
  }

  public void put( MQMessage msg, MQPutMessageOptions pmo ) throws MQException {
    checkOpen();
    if( ( m_openOptions & OUTPUT_OPT ) == 0 ) {
      throw new MQException( MQException.MQRC_NOT_OPEN_FOR_OUTPUT, "queue not opened for output" );
    }
    byte[] id = new byte[ 24 ];
    RANDOM.nextBytes( id );
    msg.messageId = id;
    MQMessage copy = new MQMessage();
    copy.copyFrom( msg );
    m_store.add( copy );
  }

  public void get( MQMessage msg, MQGetMessageOptions gmo ) throws MQException {
    checkOpen();
    if( ( m_openOptions & INPUT_OPTS ) == 0 ) {
      throw new MQException( MQException.MQRC_NOT_OPEN_FOR_INPUT, "queue not opened for input" );
    }
    MQMessage m;
    try {
      // A waitInterval of -1, IBM MQ's unlimited wait, makes poll return at once here instead of
      // waiting without end.
      m = ( gmo != null && ( gmo.options & MQGetMessageOptions.MQGMO_WAIT ) != 0 )
        ? m_store.poll( gmo.waitInterval, TimeUnit.MILLISECONDS ) : m_store.poll();
    } catch( InterruptedException e ) {
      Thread.currentThread().interrupt();
      m = null;
    }
    if( m == null ) throw new MQException( MQException.MQRC_NO_MSG_AVAILABLE, "no message available" );
    msg.copyFrom( m );
  }

  public void close() {
    m_bOpen = false;
  }

  private void checkOpen() throws MQException {
    if( !m_bOpen ) throw new MQException( MQException.MQRC_HCONN_ERROR, "queue is closed" );
  }
}
