package austin.web.webobjects;

import austin.error.AustinException;

/**
 * Simple handler interface implemented by instances detecting user input valid to start the action.
 */
public interface ActionHandler {

  /**
   * When the action detects user input valid to start the run this method is called.
   *
   * @exception AustinException when any error is thrown by the action.
   */
  void run() throws AustinException;

} // end of interface ActionHandler
