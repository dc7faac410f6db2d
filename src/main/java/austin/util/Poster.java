package austin.util;

import austin.logger.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 *
 * This class is a example of accessing the austin web app. or any thing
 * that accepts a 'post'
 *
 * This class can
 *  send a file through the 'post' to a server
 *  recieve a 'stream' ('text lines' actually)
 *  write the data out to System.out
 */
public class Poster
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/util/Poster.java#9 $";

    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(Poster.class.getName());
    /**
     * Read once when the class loads, so a change to this option needs a restart to take effect.
     */
    private static boolean m_bRemoteMessageDelivery = Configuration.isOptionOn("remote_message_delivery");

    /**
     * contact a server with a 'do get' AND return the 'body' stream
     * @param aURL - where to send the get to
     * @return - the server's response stream
     * @exception throws exception if any thing bad happened
     **/
    public static BufferedReader doGet(String aURL) throws IOException
    {

        URL url = new URL(aURL);

        // get connection, setup output and post, no file to send
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(false);
        connection.setRequestMethod("GET");

        // next call actually makes the connection
        int resultCode = connection.getResponseCode();

        // The encoding worked out here is not passed to the reader, which decodes with the
        // platform default charset.
        String contentEncoding = null;

        // get encoding type
        if (connection.getContentEncoding() != null)
        {
            contentEncoding = connection.getContentEncoding();
        }
        else
        {
            contentEncoding = Const.CHARSET_VALUE;
        }

        // pass stream
        return new BufferedReader(new InputStreamReader(connection.getInputStream()));

    }

    /**
     * contact a server with a 'do post' AND return the 'body' stream if
     * any
     * @param aURL - where to post to
     * @param aFileToSend - what file to send to the server
     * @param aFormType - the form type of the file (ie text/xml)
     * @return - the server's response stream
     *           or NULL if remote message delivery is off
     * @exception throws exception if any thing bad happened
     **/
    public static BufferedReader sendFile(String aURL, String aFileToSend, String aFormType) throws IOException
    {

        // see if remote delivery is allowed
        if (m_bRemoteMessageDelivery == false)
        {
            logger.warn("Remote message delivery off: should send post" + " (file: '" + aFileToSend + "') to '" + aURL + '\'');
            return null;
        }

        URL url = new URL(aURL);

        // get connection, setup output and post
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // A null aFormType goes straight to setRequestProperty.
        connection.setRequestProperty("content-type", aFormType);

        // get output stream
        PrintStream outputStream = new PrintStream(connection.getOutputStream());

        // process file to send
        byte[] buf = new byte[1024];
        int i = -1;
        FileInputStream fis = new FileInputStream(aFileToSend);

        // read returns -1 at end of file, and only the count it returns is written, so a short
        // final chunk such as 300 bytes sends just those 300.
        while ((i = fis.read(buf)) != -1)
        {
            outputStream.write(buf, 0, i);
        }

        // done with input file
        fis.close();

        // done send
        outputStream.close();

        // hold onto connection to extract return data stream
        return new BufferedReader(new InputStreamReader(connection.getInputStream()));

    }

    /**
     * main rtn - used for testing
     * @param args - cmd line args (must include -url, optionally -file_path -content_type)
     **/
    public static void main(String[] args)
    {

        // check input parms
        if ((args.length < 1) || ("--help".equals(args[0])))
        {
            // printUsage calls System.exit, so with no arguments or --help the method ends here.
            printUsage(0);
        }

        HashMap input = TestUtils.parseInputParameters(args);

        try
        {

            // get cmd line parms
            String file_path = (String) input.get("file_path");
            String content_type = (String) input.get("content_type");
            String url = (String) input.get("url");

            // check for the url
            if (url == null)
            {
                printUsage(0);
            }

            BufferedReader response = null;

            // check for file upload usage
            if (file_path != null)
            {
                // A file path selects POST and no file path selects GET; with delivery off
                // sendFile gives null, and readLine below then throws into the catch block.
                response = sendFile(url, file_path, content_type);
            }
            else
            {
                // use default 'get' only
                response = doGet(url);
            }

            // read responce
            String line = "";
            StringBuffer sbResponse = new StringBuffer("");

            while ((line = response.readLine()) != null)
            {
                sbResponse.append(line);
                sbResponse.append("\n");
            }

            System.out.println("sbResponse is [" + sbResponse + ']');
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * raw usage display
     */
    public static void printUsage(int aCode)
    {

        System.out.println("Usage:\n-file_path=xxx " + "-content_type=yyy -url=zzz\n" + "--help");
        System.exit(aCode);
    }
}
