package austin.event;

/**
 * Helper class holding usage information.
 */
public class UsageXML {

   /** Get usage id by its name
     * @param name name exactly as defined in usages variable
     * @return id of usage. -1 if not found
     */
   public static int getUsageId(String name) {
      for (int i=0; i<usages.length; i++) {
         if (usages[i].equals(name)) {
            return i;
         }
      }
      return -1;
   }

   /** Array of usage names */
   public static String[] usages = {"NO_OF_SYNDICATIONS",
                                    "NO_OF_PURCHASE_ORDERS",
                                    "NO_OF_CATALOGS_MANAGED",
                                    "NO_OF_ITEMSKUS_MANAGED"};

   /** Array of ways of how event reset driven.
    * Possible values: direct, scheduler, multiple
    */
   public static String[] drivenByArray = {"direct",
                                           "direct",
                                           "multiple",
                                           "scheduler"};

   /** Array of reset boolean. */
   public static boolean[] resetArray = {true,
                                         true,
                                         false,
                                         false};


   /**
    * Array of Usage and Events.
    * Format:  <usage>|<event>
    */
   public static String[] usgEvtMap = {"NO_OF_SYNDICATIONS" + "|" + "SYNDICATION_ADDED",
                                       "NO_OF_PURCHASE_ORDERS" + "|" + "PROCESS_PO",
                                       "NO_OF_CATALOGS_MANAGED" + "|" + "CATALOG_ADDED",
                                       "NO_OF_CATALOGS_MANAGED" + "|" + "CATALOG_DELETED"};

   /**
    * Array of Usage and Events Attribute.
    */
    public static String[] evtAttMap = {"SYNDICATION_ADDED" + "|",
                                        "PROCESS_PO" + "|",
                                        "CATALOG_ADDED" + "|" + "increment",
                                        "CATALOG_DELETED" + "|" + "decrement"};

   /**
    * Array of Executables
    */
   public static String[] executables = {"NO_OF_ITEMSKUS_MANAGED" + "|"
                                         + "welvelix.common.CtgToDb" + "|"
                                         + "daily" + "|"
                                         + "0" + "|" + "0" };

}
