/*
 * STAND-IN: replaces com.ibm.mq.MQGetMessageOptions of the IBM WebSphere MQ classes for Java,
 * which no Maven repository serves. Written from its caller welvelix.mq.TrigoMQ.
 */
package com.ibm.mq;

/** Options of a get: with the {@link #MQGMO_WAIT} bit a get waits up to waitInterval ms for a message. */
public class MQGetMessageOptions {
  public static final int MQGMO_WAIT = 1;
  public int options = 0;
  public int waitInterval = 0;
}
