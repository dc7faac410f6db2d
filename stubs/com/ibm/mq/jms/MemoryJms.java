/*
 * STAND-IN part of com.ibm.mq.jms (IBM WebSphere MQ JMS, which no Maven repository serves): the
 * in-memory provider behind MQQueueConnectionFactory. Not an IBM class.
 */
package com.ibm.mq.jms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

/**
 * A small point-to-point JMS provider kept in this JVM. Connections, sessions, queues, senders,
 * receivers and text messages are dynamic proxies of the javax.jms interfaces that answer the
 * calls listed in {@link Handler#invoke}: start/stop/close, createQueueSession, createQueue,
 * createSender, createReceiver, createTextMessage, send, receive/receive(timeout)/receiveNoWait,
 * getText/setText, get/setJMSMessageID, getQueueName. Any other call throws a JMSException.
 * Messages sent to a queue wait there, in order, until received.
 */
final class MemoryJms {

  private static final Map<String, BlockingQueue<Object>> s_queues = new HashMap<String, BlockingQueue<Object>>();
  private static long s_nextId = 1;

  private MemoryJms() {
  }

  static QueueConnection newConnection( String queueManager ) {
    return (QueueConnection) proxy( QueueConnection.class, new Handler( "connection", queueManager, null ) );
  }

  private static Object proxy( Class<?> iface, Handler h ) {
    return Proxy.newProxyInstance( MemoryJms.class.getClassLoader(), new Class<?>[] { iface }, h );
  }

  private static BlockingQueue<Object> store( String qm, String queue ) {
    synchronized( s_queues ) {
      String key = qm + '/' + queue;
      BlockingQueue<Object> q = s_queues.get( key );
      if( q == null ) {
        q = new LinkedBlockingQueue<Object>();
        s_queues.put( key, q );
      }
      return q;
    }
  }

  /** One handler per proxy; kind says which object it is, name the queue manager or queue. */
  private static final class Handler implements InvocationHandler {
    final String kind;
    final String qm;
    final String queue;
    boolean closed;
    String text;
    String messageId;

    Handler( String kind, String qm, String queue ) {
      this.kind = kind;
      this.qm = qm;
      this.queue = queue;
    }

    public Object invoke( Object proxy, Method m, Object[] args ) throws Throwable {
      String n = m.getName();
      int argc = args == null ? 0 : args.length;
      if( n.equals( "equals" ) && argc == 1 ) return Boolean.valueOf( proxy == args[ 0 ] );
      if( n.equals( "hashCode" ) && argc == 0 ) return Integer.valueOf( System.identityHashCode( proxy ) );
      if( n.equals( "toString" ) && argc == 0 ) {
        return kind.equals( "message" ) ? "TextMessage[" + messageId + "]: " + text
          : kind + "[" + ( queue != null ? queue : qm ) + "]";
      }
      if( n.equals( "close" ) ) {
        closed = true;
        return null;
      }
      if( closed ) throw new JMSException( kind + " is closed" );
      if( kind.equals( "connection" ) ) {
        // Start and stop do nothing here, so a receiver gets queued messages whether or not its
        // connection was started; in JMS a connection delivers none until start is called.
        if( n.equals( "start" ) || n.equals( "stop" ) ) return null;
        // The transacted and acknowledge-mode arguments are ignored, so every send reaches the
        // queue at once; in JMS a transacted session holds sent messages until commit.
        if( n.equals( "createQueueSession" ) ) return proxy( QueueSession.class, new Handler( "session", qm, null ) );
      } else if( kind.equals( "session" ) ) {
        if( n.equals( "createQueue" ) && argc == 1 ) return proxy( Queue.class, new Handler( "queue", qm, (String) args[ 0 ] ) );
        if( n.equals( "createTextMessage" ) ) {
          Handler h = new Handler( "message", qm, null );
          if( argc == 1 ) h.text = (String) args[ 0 ];
          return proxy( TextMessage.class, h );
        }
        if( n.equals( "createSender" ) || ( n.equals( "createReceiver" ) && argc >= 1 ) ) {
          String qn = args[ 0 ] == null ? null : ( (Queue) args[ 0 ] ).getQueueName();
          boolean sender = n.equals( "createSender" );
          // A message selector throws here, while JMS receivers filter messages by it.
          if( !sender && argc > 1 && args[ 1 ] != null ) throw new JMSException( "message selectors are not supported" );
          return proxy( sender ? QueueSender.class : QueueReceiver.class, new Handler( sender ? "sender" : "receiver", qm, qn ) );
        }
      } else if( kind.equals( "queue" ) ) {
        if( n.equals( "getQueueName" ) ) return queue;
      } else if( kind.equals( "sender" ) ) {
        if( n.equals( "send" ) && argc >= 1 ) {
          String qn = queue;
          Object msg = args[ 0 ];
          if( args[ 0 ] instanceof Queue ) {
            qn = ( (Queue) args[ 0 ] ).getQueueName();
            msg = args[ 1 ];
          }
          if( qn == null ) throw new JMSException( "no queue to send to" );
          // Only text messages can be sent here; JMS also defines bytes, map, object and stream
          // messages.
          if( !( msg instanceof TextMessage ) ) throw new JMSException( "only text messages are supported" );
          synchronized( MemoryJms.class ) {
            ( (Message) msg ).setJMSMessageID( "ID:" + ( s_nextId++ ) );
          }
          store( qm, qn ).add( msg );
          return null;
        }
        if( n.equals( "getQueue" ) ) return proxy( Queue.class, new Handler( "queue", qm, queue ) );
      } else if( kind.equals( "receiver" ) ) {
        BlockingQueue<Object> q = store( qm, queue );
        if( n.equals( "receiveNoWait" ) ) return q.poll();
        if( n.equals( "receive" ) ) {
          long t = argc == 1 ? ( (Long) args[ 0 ] ).longValue() : 0L;
          return t == 0 ? q.take() : q.poll( t, TimeUnit.MILLISECONDS );
        }
        if( n.equals( "getQueue" ) ) return proxy( Queue.class, new Handler( "queue", qm, queue ) );
      } else if( kind.equals( "message" ) ) {
        if( n.equals( "getText" ) ) return text;
        if( n.equals( "setText" ) ) {
          text = (String) args[ 0 ];
          return null;
        }
        if( n.equals( "getJMSMessageID" ) ) return messageId;
        if( n.equals( "setJMSMessageID" ) ) {
          messageId = (String) args[ 0 ];
          return null;
        }
        if( n.equals( "clearBody" ) ) {
          text = null;
          return null;
        }
      }
      throw new JMSException( kind + "." + n + " is not supported by this in-memory stand-in" );
    }
  }
}
