/*
 * STAND-IN: replaces org.uccnet.ums.UtRequestMessage of the UCCnet data-pool transport API, which
 * no Maven repository serves.
 */
package org.uccnet.ums;

/** A message sent to the data pool. */
public class UtRequestMessage extends UtMessage {
}
