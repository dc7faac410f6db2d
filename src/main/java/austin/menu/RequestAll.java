package austin.menu;

import austin.context.AustinContext;
import austin.locale.AustinLayoutPage;
import austin.locale.AustinPage;
import austin.locale.ResourceList;

import java.net.URL;
import java.util.Vector;

/**
 * A small program that will request all of the non-layout pages known to the
 * Austin context.
 */

public class RequestAll {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/menu/RequestAll.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Runs this program.
     * @param args The URI of the WebServer.
     */
    public static void main(String args[]) {
        Vector vPages = new Vector(ResourceList.LAST_PAGE);
        AustinContext context = new AustinContext();

        // Add all pages to all access vector
        for(int i=0; i<ResourceList.LAST_PAGE; i++) {
            // Layout pages are left out, so only the remaining pages are fetched below.
            if((context.getPage(i) instanceof AustinLayoutPage)==false)
            vPages.addElement(context.getPage(i));
        }

        String strWebServer = "";
        if(args.length>0)
        strWebServer = "http://"+args[0];
        else {
        	System.out.println("Usage: java RequestAll <webserver address> (ex: java RequestAll \"10.20.1.56:9100\"");
        	System.exit(1);
        }
        
        // Iterate through vector and request all pages
        for(int i=(vPages.size()-1); i >= 0; i--) {
            AustinPage currentAustinPage = (AustinPage)vPages.elementAt(i);
            System.out.print("Caching "+strWebServer+currentAustinPage.getURL()+"...");

            try {
                new URL(strWebServer+currentAustinPage.getURL()).getContent();
                System.out.println("done");
            }
            catch(Exception e) {
                System.out.print("failed ");
                System.out.println("["+e.toString()+"]");
            }
        }

        System.exit(0);
    }
}
