package austin.generate;

import austin.error.AustinException;
import austin.util.AustinNode;
import austin.util.Configuration;
import austin.util.XMLUtils;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GenEnQueue
{
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/generate/GenEnQueue.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static int nodeCounter;

    private static StringBuffer eventIds;
    private static StringBuffer groupImage;
    private static StringBuffer groupDefn;
    private static StringBuffer groupDefnAbbr;
    private static StringBuffer eventLevelArray;
    private static StringBuffer eventGroupArray;
    private static StringBuffer eventNameArray;
    private static StringBuffer alertableArray;
    private static StringBuffer usageEvents;
    private static StringBuffer descArray;
    private static StringBuffer AuditorArray;
    private static StringBuffer eventHandlerArray;
    private static StringBuffer paramArray;

    private static StringBuffer enqueCode;

    private static final String TAB = "   ";
    private static final String TAB2 = TAB + TAB;

    private  static String   austin_home;

    private static final String xmlFile       = "/src/main/java/austin/event/EventXML.java";
    private static final String enQueufile   = "/src/main/java/austin/event/Enqueue.java";

    private static String sFinalOrNot =
            "true".equals(Configuration.getValue("production_code")) ? "final " : "";

    public static void main(String[] args)
    {
        austin_home = System.getProperty("TOP");
        if (args.length != 1) {
            System.err.println("Usage: GenEnQueue <xml-file>");
            System.exit(1);
        }

        final String filename = args[0];


        try {
            eventIds          = new StringBuffer(1000);
            groupImage        = new StringBuffer(1000);
            groupDefn         = new StringBuffer(1000);
            groupDefnAbbr     = new StringBuffer(1000);
            eventLevelArray   = new StringBuffer(1000);
            eventGroupArray   = new StringBuffer(1000);
            eventNameArray    = new StringBuffer(1000);
            descArray         = new StringBuffer(1000);
            alertableArray    = new StringBuffer(1000);
            usageEvents       = new StringBuffer(1000);
            descArray         = new StringBuffer(1000);
            AuditorArray      = new StringBuffer(1000);
            eventHandlerArray = new StringBuffer(1000);
            paramArray        = new StringBuffer(1000);
            enqueCode         = new StringBuffer(1000);


            groupImage.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] groupImage = new String[] { ").toString());
            groupDefn.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] groups = new String[] { ").toString());
            groupDefnAbbr.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] groupsAbbr = new String[] { ").toString());
            eventLevelArray.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] eventLevel = new String[] { ").toString());
            eventGroupArray.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] eventGroup = new String[] { ").toString());
            eventNameArray.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] eventName = new String[] { ").toString());
            descArray.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] eventDesc = new String[] { ").toString());
            usageEvents.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("boolean[] eventUsage = new boolean[] { ").toString());
            alertableArray.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("boolean[] eventAlertable = new boolean[] {").toString());
            AuditorArray.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] eventAuditor = new String[] {").toString());
            eventHandlerArray.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] eventHandler = new String[] { ").toString());
            paramArray.append(new StringBuffer("   public static ")
                              .append(sFinalOrNot)
                              .append("String[] eventParamNameType = new String[] { ").toString());
            enqueCode.append(new StringBuffer("//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n")
                             .append("//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n")
                             .append("package austin.event;\n\n")
                             .append("/** \n")
                             .append("*  This file is auto-generated by GenEnQueue. DO NOT EDIT!!!\n")
                             .append("*  \n")
                             .append("*  generated by GenEnQueue from file. \n")
                             .append("*  at ")
                             .append(new Date())
                             .append("\n")
                             .append("*/\n\n")
                             .append("import austin.context.AustinContext;\n")
                             .append("import austin.error.AustinException;\n")
                            .append("import austin.logger.*;\n")
                             .append("public class Enqueue {\n")
                             .append(TAB + "private static Logger logger = Logger.getLogger(Enqueue.class.getName());")
                             .toString());

            System.out.print("Starting to parse XML document");
            processXML(filename);
            System.out.print(".....Parse Complete ");
            enqueCode.append("\n} \n");

            StringBuffer eventXml = new StringBuffer(100000);
            eventXml.append(new StringBuffer("//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n")
                            .append("//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n")
                            .append("package austin.event;\n\n")
                            .append("/** \n")
                            .append("*  This file is auto-generated by GenEnQueue. DO NOT EDIT!!!\n")
                            .append("*  \n")
                            .append("*  generated by GenEnQueue from file. \n")
                            .append("*  at ")
                            .append(new Date())
                            .append("\n")
                            .append("*/\n\n")
                            .append("public class EventXML {\n")
                            .append(TAB + "public static int getEventId(String Name) {\n")
                            .append("        for(int i=0; i < eventName.length; i++) { \n")
                            .append("          if (eventName[i].equals(Name)) \n")
                            .append("              return i; \n")
                            .append("        } \n")
                            .append("        return -1; \n")
                            .append(TAB + "}\n")
                            .toString());
            eventXml.append(new StringBuffer().append(groupImage).append('\n').toString());
            eventXml.append(new StringBuffer().append(groupDefn).append('\n').toString());
            eventXml.append(new StringBuffer().append(groupDefnAbbr).append('\n').toString());
            eventXml.append(new StringBuffer().append(eventIds).append('\n').toString());
            eventXml.append(new StringBuffer().append(eventLevelArray).append(TAB).append("}; \n").toString());
            eventXml.append(new StringBuffer().append(eventGroupArray).append(TAB).append("}; \n").toString());
            eventXml.append(new StringBuffer().append(eventNameArray).append(TAB).append("}; \n").toString());
            eventXml.append(new StringBuffer().append(descArray).append(TAB).append("}; \n").toString());
            eventXml.append(new StringBuffer().append(usageEvents).append(TAB).append("}; \n").toString());
            eventXml.append(new StringBuffer().append(alertableArray).append(TAB).append("}; \n").toString());
            eventXml.append(new StringBuffer().append(AuditorArray).append(TAB).append("}; \n").toString());
            eventXml.append(new StringBuffer().append(eventHandlerArray).append(TAB).append("}; \n").toString());
            eventXml.append(new StringBuffer().append(paramArray).append(TAB).append("}; \n").toString());
            eventXml.append("}");

            FileWriter writer = new FileWriter(austin_home +  xmlFile);
            writer.write(eventXml.toString());
            writer.close();


            FileWriter writer1 = new FileWriter(austin_home + enQueufile);
            writer1.write(enqueCode.toString());
            writer1.close();
            System.out.println(">>> Generation Complete ");
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    private static final void processXML(String file)
    {
        try {
            Reader in = new FileReader(file);
            Document document = XMLUtils.read(in, true);
            document.getDocumentElement().normalize();

            Element root = document.getDocumentElement();
            AustinNode rootNode = new AustinNode(root);

            AustinNode nodes[] = rootNode.getNodes("group", false);

            nodeCounter = 0;

            for (int i = 0; i < nodes.length; i++) {
                String groupName = nodes[i].getValue("@name");
                String comma = i == 0 ? "" : ",";
                groupDefn.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").append(groupName).append('"').toString());
                groupImage.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").append(nodes[i].getValue("@icon")).append('"').toString());
                String GroupAbbr = (groupName.toUpperCase()).substring(0, Math.min(3, groupName.length()));
                groupDefnAbbr.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").append(GroupAbbr).append('"').toString());

                AustinNode nodes1[] = nodes[i].getNodes("event", false);

                for (int j = 0; j < nodes1.length; j++) {

                    processEvent(groupName, nodes1[j]);
                    nodeCounter++;
                }


            }

            groupImage.append(" };");
            groupDefn.append(" };");
            groupDefnAbbr.append(" };");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Incomplete\n");
            System.exit(1);
        }
    }


    private static final void processEvent(String group, AustinNode node)
        throws AustinException
    {
        String comma = nodeCounter == 0 ? "" : ",";
        String eventName = node.getValue("@name", true);
        eventName = eventName.toUpperCase();
        if (eventName.length() > 100) {
            throw new AustinException(new StringBuffer("Name ")
                                      .append(eventName)
                                      .append(" too long")
                                      .toString());
        }

        eventIds.append(new StringBuffer(TAB)
                        .append("public static ")
                        .append(sFinalOrNot)
                        .append("int ")
                        .append(eventName)
                        .append(" = ")
                        .append(nodeCounter)
                        .append(";\n")
                        .toString());

        eventGroupArray.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").append(group).append('"').toString());
        eventLevelArray.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").append(checkLevel(node.getValue("@level", true))).append('"').toString());
        eventNameArray.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").append(eventName).append('"').toString());
        descArray.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").append(checkDesc(node.getValue("desc", true))).append('"').toString());
        usageEvents.append(new StringBuffer().append(comma).append("\n" + TAB2).append(checkUsage(node.getValue("@usage", false))).toString());
        alertableArray.append(new StringBuffer().append(comma).append("\n" + TAB2).append(checkAlertable(node.getValue("@alertable", true))).toString());
        AuditorArray.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").append(replaceNull(node.getValue("@auditor", false))).append('"').toString());
        eventHandlerArray.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").append(replaceNull(node.getValue("@eventHandler", false))).append('"').toString());

        AustinNode nodes1[] = node.getNodes("params/param", false);
        if ( nodes1 != null) {
            paramArray.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"").toString());
            for (int j = 0; j < nodes1.length; j++) {
                if (j > 0)
                    paramArray.append("|");
                paramArray.append(new StringBuffer().append(nodes1[j].getValue("@name", true)).append('|').append(nodes1[j].getValue("@type", true)).append('|').append(nodes1[j].getValue("@view", true)).toString());
            }

            paramArray.append("\"");
        } else {
            paramArray.append(new StringBuffer().append(comma).append("\n" + TAB2 + "\"\"").toString());
        }

        enqueCode.append(new StringBuffer(TAB)
                         .append("public static void enQueue")
                         .append(toCamel(node.getValue("@name", true), true))
                         .append("(AustinContext ctx, String message")
                         .toString());
        if (nodes1 != null) {
            for (int j = 0; j < nodes1.length; j++) {
                enqueCode.append(new StringBuffer(", String ").append(nodes1[j].getValue("@name", true)).toString());
            }
        }

        enqueCode.append(")  { \n" + TAB + TAB + "String[] vars = new String[] {");
        if (nodes1 != null) {
            for (int j = 0; j < nodes1.length; j++) {
                String c = j == 0 ? "" : ",";
                enqueCode.append(new StringBuffer().append(c).append("\n" + TAB2 + TAB2 + TAB2)
                                 .append(nodes1[j].getValue("@name", true))
                                 .toString());
            }
        }
        enqueCode.append("\n" + TAB2 + TAB2 + TAB2 + "};\n");
        enqueCode.append("\n" + TAB2 + "try \n" + TAB2 + "{\n");
        enqueCode.append(new StringBuffer(TAB2 + TAB)
                         .append("ctx.getEventContext().insertEvent(message, \"")
                         .append(eventName)
                         .append("\", vars);\n")
                         .toString());
        enqueCode.append(TAB2 + TAB + "ctx.getEventContext().flush(); \n" +
                         TAB2 + "} \n");

        enqueCode.append("\n" + TAB2 + "catch (AustinException ae) {");
        enqueCode.append("\n" + TAB2 + TAB + "logger.info(\"A message --  \" + message + \" -- failed to log\", ae); \n" + TAB2 + "}\n");
        enqueCode.append("\n" + TAB + "}");
    }

    private static final String checkLevel(String level)
    {
        if (level.toUpperCase().equals("INF"))
            return "INF";
        else if (level.toUpperCase().equals("WAR"))
            return "WAR";
        else if (level.toUpperCase().equals("ERR"))
            return "ERR";
        else if (level.toUpperCase().equals("SYS"))
            return "SYS";
        return "INF";
    }

    private static final String replaceNull(String value)
    {
        return value == null ? "" : value;
    }

    private static final String checkUsage(String usage)
    {
        if (usage != null) {
            if ("Y".compareTo(usage.toUpperCase()) == 0) {
                return "true";
            } else
                return "false";
        } else
            return "false";
    }

    private static final String checkAlertable(String alertable)
    {
        if ("Y".compareTo(alertable.toUpperCase()) == 0) {
            return "true";
        } else
            return "false";
    }
    private static final String checkDesc(String desc)
    {
        return desc.replace('|', '!').replace('\n',' ').replace('\r',' ').trim()
                   .replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static final String toCamel(String input, boolean firstCap)
    {
        StringBuffer output = new StringBuffer();
        char[] array = input.toCharArray();
        boolean toUpper = firstCap;
        for(int i=0; i<array.length; i++) {
            char c = array[i];
            if (c == '_') {
                toUpper = true;
            } else {
                output.append(toUpper ? Character.toUpperCase(c) : Character.toLowerCase(c));
                toUpper = false;
            }
        }
        return output.toString();
    }
}
