/*
 * Callback that receives one category at a time and may throw AustinException.
 */
package alsanor.test;

import austin.error.AustinException;

import alsanor.interfaces.ICategory;

interface Visitor {
  void visit(ICategory category) throws AustinException;
}
