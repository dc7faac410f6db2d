/*
 * STAND-IN: replaces com.ibm.mq.MQPutMessageOptions of the IBM WebSphere MQ classes for Java,
 * which no Maven repository serves. Written from its caller welvelix.mq.TrigoMQ.
 */
package com.ibm.mq;

/** Options of a put; the in-memory stand-in queue keeps but does not act on them. */
public class MQPutMessageOptions {
  public int options = 0;
}
