/*
 * STAND-IN: replaces org.uccnet.ums.UtResponseMessage of the UCCnet data-pool transport API, which
 * no Maven repository serves.
 */
package org.uccnet.ums;

/** A message received from the data pool in answer to a request. */
public class UtResponseMessage extends UtMessage {
}
