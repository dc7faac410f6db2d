/*
 * STAND-IN: replaces com.ibm.mq.MQEnvironment of the IBM WebSphere MQ classes for Java, which no
 * Maven repository serves (no IBM artifacts are used). Written from its caller welvelix.mq.TrigoMQ.
 */
package com.ibm.mq;

import java.util.Hashtable;

/**
 * Connection settings read when a queue manager is built. The in-memory stand-in queue manager
 * only keeps them; it opens no network connection.
 */
public class MQEnvironment {
  public static String hostname = null;
  public static String channel = null;
  public static int port = 1414;
  public static Hashtable properties = new Hashtable();
}
