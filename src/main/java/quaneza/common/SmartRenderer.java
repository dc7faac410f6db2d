/*
 * Renders a widget tree as HTML, either as a full main page or as an incremental update posted
 * into a hidden iframe. processRequest reads the iframe flag and, unless bUpdate is false, applies
 * the request parameters through the base class. render then takes either the main path or the
 * iframe path. The main path writes script includes, one type-level block per widget type, a
 * hidden iframe with a form aimed at it, and the fully invalidated widget. The iframe path renders
 * only invalidated subtrees and emits syncElements calls that copy each rendered span into the
 * parent document.
 */
package quaneza.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.StringUtils;

import java.io.StringWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import quaneza.interfaces.IWidget;

//---------------------------------------------------------------------------------------------------------------------

public class SmartRenderer extends AbstractRenderer
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebranch/src/java/quaneza/common/SmartRenderer.java#9 $";
   private static final String cvsTagName = "$Name:  $";
   
   private static Logger logger = Logger.getLogger(SmartRenderer.class.getName());

   // HTTP request
   public static final String B_POSTEDFORIFRAME = "bPostedForIFrame";

   protected String           m_sSubWidgetPath;
   protected boolean          m_bPostedForIFrame;
   
   //---------------------------------------------------------------------------------------------------------------------
   // Request handling 
   //---------------------------------------------------------------------------------------------------------------------
   
   public void processRequest(HttpServletRequest request)
   {
      // The flag is set before the bUpdate check, so it still decides how render behaves even when
      // values are not applied; bUpdate is passed true as its fallback, so only an explicit false
      // skips the update.
      m_bPostedForIFrame = StringUtils.checkBoolean(request.getParameter(B_POSTEDFORIFRAME), false);
      boolean bUpdate = StringUtils.checkBoolean(request.getParameter("bUpdate"), true);
      if (bUpdate)
      {
         super.processRequest(request);
      }
   }  

   public String getSubWidgetPath()
   {
      return m_sSubWidgetPath;
   }
   
   //---------------------------------------------------------------------------------------------------------------------
   // Rendering functions 
   //---------------------------------------------------------------------------------------------------------------------

   public synchronized void render(Writer out, String sSubWidgetPath)
   {
      m_ctx.getPerfLog().beginIteration("SmartRenderer::render");
      
      Writer outFromStringWriter = out;
      // In debug mode the output is buffered so its length can be logged, and it is copied to the
      // caller's writer only after rendering succeeds; if rendering throws, nothing reaches the
      // caller's writer.
      if (m_bDebug)
      {
         out = new StringWriter();
      }
      try
      {
         m_sSubWidgetPath = sSubWidgetPath;
         IWidget widgetToRender = m_wmgr.getExistingWidget(sSubWidgetPath);
         if (!m_bPostedForIFrame)
         {
            renderForMain(out, widgetToRender);
         }
         else
         {
            renderForIFrame(out, widgetToRender);
         }
         
         if (m_bDebug)
         {
            String sRenderedHtml = out.toString();
            outFromStringWriter.write(sRenderedHtml);
            logger.info("m_bPostedForIFrame=[" + m_bPostedForIFrame + "]" + "[length=" + sRenderedHtml.length() + "]");
         }
      }
      catch (Throwable e)
      {
         logger.error("      [render]" + "[topWidgetType=" + m_sTopWidgetType + "]" + "[subWidgetPath=" + m_sSubWidgetPath + "]", e);
      }
      finally
      {
         // Closing the perf iteration in finally keeps begin and end paired even when rendering
         // fails.
         m_ctx.getPerfLog().endIteration("SmartRenderer::render");
      }
   }

   //-----------------------------------------------------------------------------------------------------------------
   // Protected functions 
   //-----------------------------------------------------------------------------------------------------------------

   protected Set getWidgetsForType()
   {
      Set topWidgetsForType = new HashSet();
      Set alreadyAddedTypes = new HashSet();
      
      Set allWidgetsPaths = getWidgetsManager().getWidgetsPaths();
      Iterator it = allWidgetsPaths.iterator();
      while (it.hasNext())
      {
         String sPath = (String) it.next();
         IWidget widget = getWidgetsManager().getExistingWidget(sPath);
         String sType = widget.getWidgetType();
         if (!alreadyAddedTypes.contains(sType))
         {
            topWidgetsForType.add(widget);
            alreadyAddedTypes.add(sType);
         }
      }
      
      return topWidgetsForType;
   }

   /**
    * Called once per distinct type, so each type's type-level block appears only once in the page.
    */
   protected void renderForType(Set widgetsForType, Writer out) throws AustinException
   {
      Iterator it = widgetsForType.iterator();
      while (it.hasNext())
      {
         IWidget widget = (IWidget) it.next();
         widget.renderForType(out);
      }
   }

   protected void renderForMain(Writer out, IWidget widget) throws Exception
   {
      String sWidgetPath = widget.getWidgetPath();
      // Drops the leading character and turns slashes into underscores, so "/main/grid" gives
      // "frame_main_grid" and "form_main_grid"; the path must be at least one character long, or
      // substring throws.
      String sScriptSafeSubPath = StringUtils.replaceString(sWidgetPath.substring(1), "/", "_");
      String sIFrame = "frame_" + sScriptSafeSubPath;
      String sIFrameForm = "form_" + sScriptSafeSubPath;
      // In debug the iframe gets a visible size so its posted responses can be seen; otherwise it
      // is zero-sized.
      String sIFrameHeight = m_bDebug ? "800" : "0";
      String sIFrameWidth = m_bDebug ? "100" : "0";
      
      out.write("<script src=\"/js/modules/utils.js\"></script>");
      out.write("<script src=\"/js/menu.jsp\"></script>");
      out.write("<script src=\"/quaneza/smartrenderer.js\"></script>");
      out.write("<script src=\"/quaneza/renderingutils.jsp\"></script>");
      out.write("<script> ");
      out.write("window.onbeforeunload = freeTopWidgetIfMain;");
      // The third argument is false here and true in renderForIFrame, telling the script which
      // side of the frame pair it is running in.
      out.write("g_rend = new Renderer(\"" + encodeForScriptString(sIFrame) + "\", \"" + encodeForScriptString(sIFrameForm) + "\", false); ");
      out.write("</script> ");
      
      Set widgetsForType = getWidgetsForType();
      renderForType(widgetsForType, out);
      
      out.write("<script> ");
      out.write("document.onkeydown= handleShortcuts;");
      // The table, iframe and form are opened through document.writeln, while the cell, form and
      // table are closed by the plain tags written after the widget renders.
      out.write("document.writeln(\"<table border=0 cellspacing=0 cellpadding=0 width='100%'><tr>\");");
      out.write("document.writeln(\"<iframe src='/blank.html' application=yes style='height:" + sIFrameWidth + "; width:" + sIFrameHeight + ";' name='" + encodeForAttribute(sIFrame) + "'></iframe>\"); ");
      out.write("document.writeln(\"<form name='" + encodeForAttribute(sIFrameForm) + "' method=post target='" + encodeForAttribute(sIFrame) + "' action='" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_RENDERER) + "' blocked=false>\"); ");
      // These hidden fields make every post from this form an iframe update with bUpdate set, and
      // tell the server which top widget and sub-path to render.
      out.write("document.writeln(\"<input type=hidden name='" + B_POSTEDFORIFRAME + "' value='true'>\"); ");
      out.write("document.writeln(\"<input type=hidden name='bUpdate' value='true'>\"); ");
      out.write("document.writeln(\"<input type=hidden name='type' value='" + encodeForAttribute(m_sTopWidgetType) + "'>\"); ");
      out.write("document.writeln(\"<input type=hidden name='name' value='" + encodeForAttribute(m_sTopWidgetPath) + "'>\"); ");
      out.write("document.writeln(\"<input type=hidden name='subwidgetpath' value='" + encodeForAttribute(sWidgetPath) + "'>\"); ");
      out.write("document.writeln(\"<input type=hidden name='freetopwidget' value='false'>\"); ");
      out.write("</script> ");
      out.write("<td>");

      // Invalidate the top widget so that it is fully rendered
      widget.invalidate();
      widget.render(out, null);

      out.write("</td>");
      out.write("</form> ");
      out.write("</tr></table>");
   }

   protected void renderForIFrame(Writer out, IWidget widget) throws Exception
   {
      String sWidgetPath = widget.getWidgetPath();
      String sScriptSafeSubPath = StringUtils.replaceString(sWidgetPath.substring(1), "/", "_");
      String sIFrameForm = "form_" + sScriptSafeSubPath;

      out.write("<script src=\"/quaneza/smartrenderer.js\"></script>");
      out.write("<script> ");
      // The iframe name is null because this document itself loads inside the iframe; only the
      // form name is needed to post back.
      out.write("g_rend = new Renderer(null, \"" + encodeForScriptString(sIFrameForm) + "\", true); ");
      out.write("</script> ");

      Set widgetsForType = getWidgetsForType();
      renderForType(widgetsForType, out);

      // Walk through the part of the tree that was invalidated while updating the values from the request
      smartRender(out, widget);

      out.write("<script> ");
      // After all updates are synced, the script resets the parent window's cursor and records the
      // time of this post on the parent window.
      out.write("flush(); ");
      out.write("parent.document.body.style.cursor = 'default'; ");
      out.write("parent.window.lastPostTime = (new Date()).valueOf(); ");
      out.write("</script> ");
   }
   
   /**
    * A widget that is not invalidated is skipped and its children are searched; an invalidated
    * widget is rendered whole and its children are not visited separately. For example, with the
    * root valid and child A invalidated, only A is rendered and one syncElements call is written,
    * for A's span.
    */
   protected void smartRender(Writer out, IWidget widget) throws Exception
   {
      m_ctx.getPerfLog().beginIteration("SmartRenderer::smartRender::path=" + widget.getWidgetPath());

      try
      {
         if (!widget.isInvalidated())
         {
            for (int i = 0; i < widget.getChildrenWidgets().size(); i++)
            {
               IWidget child = (IWidget) widget.getChildrenWidgets().get(i);
               smartRender(out, child);
            }
            return;
         }

         widget.render(out, null);

         // Replace the <span> from the main window with the rendered content
         out.write("<script>" + "syncElements(" + "document, " + "parent.document, " + "\"" + encodeForScriptString(widget.getSpanId())
               + "\"); </script>");
      }
      catch (Exception e)
      {
         // Any failure in rendering, writing or recursion is rethrown as an AustinException, so
         // render sees a single exception type from this method.
         throw new AustinException(e);
      }
      finally
      {
         // The iteration name is rebuilt from the same path, so it matches the one passed to
         // beginIteration.
         m_ctx.getPerfLog().endIteration("SmartRenderer::smartRender::path=" + widget.getWidgetPath());
      }
   }

   //---------------------------------------------------------------------------------------------------------------------
   // Getter/Setter 
   //---------------------------------------------------------------------------------------------------------------------

   public boolean isInMain()
   {
      return !m_bPostedForIFrame;
   }

   private static String encodeForAttribute(String s)
   {
      // String.valueOf turns a null argument into the text "null" instead of throwing.
      String sValue = String.valueOf(s);
      StringBuffer sb = new StringBuffer(sValue.length());
      for (int i = 0; i < sValue.length(); i++)
      {
         char c = sValue.charAt(i);
         // Escapes markup, quotes, backslash, control and line-separator chars as decimal
         // references, e.g. '<' becomes "&#60;".
         if (c == '&' || c == '<' || c == '>' || c == '"' || c == '\'' || c == '\\' || c < 0x20 || c == '\u2028' || c == '\u2029')
         {
            sb.append("&#").append((int) c).append(';');
         }
         else
         {
            sb.append(c);
         }
      }
      return sb.toString();
   }

   private static String encodeForScriptString(String s)
   {
      // Null becomes the text "null", as in encodeForAttribute.
      String sValue = String.valueOf(s);
      StringBuffer sb = new StringBuffer(sValue.length());
      for (int i = 0; i < sValue.length(); i++)
      {
         char c = sValue.charAt(i);
         if (c == '&' || c == '<' || c == '>' || c == '"' || c == '\'' || c == '\\' || c < 0x20 || c == '\u2028' || c == '\u2029')
         {
            String sHex = Integer.toHexString(c);
            sb.append("\\u");
            // Pads with zeros to four hex digits; a Java char never needs more than four, so the
            // escape is always exactly six characters.
            for (int j = sHex.length(); j < 4; j++)
            {
               sb.append('0');
            }
            sb.append(sHex);
         }
         else
         {
            sb.append(c);
         }
      }
      return sb.toString();
   }

   //---------------------------------------------------------------------------------------------------------------------
   // Constructor 
   //---------------------------------------------------------------------------------------------------------------------
   
   private final void initFields()
   {
      m_sSubWidgetPath = null;
      m_bPostedForIFrame = false;
   }
   
   public SmartRenderer(AustinContext ctx, String sTopWidgetType, String sTopWidgetName, int subMenu)
   {
      super(ctx, sTopWidgetType, sTopWidgetName, subMenu);
      // Runs after the base constructor, so these fields start cleared once the widgets manager
      // and debugger already exist.
      initFields();
   }
}
