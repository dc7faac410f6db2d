/*
 * Compares the privileges defined by two object-type XML files and reports which ones were removed
 * and which were added. Each file's object_type elements are turned into a set of privilege names.
 * Names found in both sets are discarded, and the two leftovers are printed sorted to standard
 * error.
 */
package austin.migration.util;

import austin.error.AustinException;
import austin.util.AustinNode;
import austin.util.XMLUtils;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.NodeList;

/**
 * Lists the privilege names removed and added between an old and a new
 * object_types.xml.
 */
public class PrivilegesDiff {

  /*
   * private methods
   */

  private final static NodeList getObjectTypes(String filename)
    throws Exception
  {
    // Returns the object_type elements at any depth of the parsed file, in document order.
    return XMLUtils.read(new FileReader(filename), false).getElementsByTagName("object_type");
  }

  /*
   * public methods
   */

  public static void main(String[] args) throws java.io.IOException, Exception {

    // Exactly two file paths are required; any other count prints usage to standard error and
    // exits with status 1.
    if (args.length == 2) {
      diff(getObjectTypes(args[0]), getObjectTypes(args[1]));
    } else {
      printUsage();
      System.exit(1);
    }
  }

  private final static void printUsage() {
    System.err.println("Prints a report list the added/removed privileges.");
    System.err.println("Usage: PrivilegesDiff object_types_old.xml object_types_new.xml");
  }

  private final static void diff(NodeList oldObjTypes, NodeList newObjTypes)
    throws AustinException
  {
    // Sets collapse duplicates, so a privilege defined twice in one file is reported once.
    Set oldPrivNames = new HashSet();
    Set newPrivNames = new HashSet();
    AustinNode node;

    // Get a list of the old privilege names
    for (int i = 0; i < oldObjTypes.getLength(); i++) {
      node = new AustinNode(oldObjTypes.item(i));
      String objType = node.getValue("@name");
      // A type with no action children gives one privilege named after the type. Otherwise each
      // action gives type + "__" + action; type invoice with actions view and edit gives
      // invoice__view and invoice__edit.
      AustinNode[] actionNodes = node.getNodes("action", false);
      if (actionNodes == null || actionNodes.length == 0) {
        oldPrivNames.add(objType);
      } else {
        for (int j = 0; j < actionNodes.length; j++) {
          String action = actionNodes[j].getValue("@name");
          oldPrivNames.add(objType + "__" + action);
        }
      }
    }

    // Get a list of the new privilege names
    for (int i = 0; i < newObjTypes.getLength(); i++) {
      node = new AustinNode(newObjTypes.item(i));
      String objType = node.getValue("@name");
      AustinNode[] actionNodes = node.getNodes("action", false);
      if (actionNodes == null || actionNodes.length == 0) {
        newPrivNames.add(objType);
      } else {
        for (int j = 0; j < actionNodes.length; j++) {
          String action = actionNodes[j].getValue("@name");
          newPrivNames.add(objType + "__" + action);
        }
      }
    }

    List addedPrivNames = new ArrayList();
    List removedPrivNames = new ArrayList();

    // Get a list of the new privileges that were added
    for (Iterator it = newPrivNames.iterator(); it.hasNext(); ) {
      String name = (String) it.next();
      // Matched names are taken out of the old set, so whatever stays in it exists only in the old
      // file. Example: old {a, b} and new {b, c} leave a as removed and c as added.
      if (oldPrivNames.contains(name)) {
        oldPrivNames.remove(name);
      } else {
        addedPrivNames.add(name);
      }
    }

    // The old privilege names not in the new ones were removed
    removedPrivNames.addAll(oldPrivNames);

    // Removed names are printed first, then added names, each list sorted alphabetically.
    System.err.println("Removed Privileges:");
    Collections.sort(removedPrivNames);
    for (Iterator it = removedPrivNames.iterator(); it.hasNext(); ) {
      System.err.println((String) it.next());
    }

    System.err.println("Added Privileges:");
    Collections.sort(addedPrivNames);
    for (Iterator it = addedPrivNames.iterator(); it.hasNext(); ) {
      System.err.println((String) it.next());
    }
  }
}
