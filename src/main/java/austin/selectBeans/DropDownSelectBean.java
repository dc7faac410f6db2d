/*
 * Renders one select step as a drop-down plus up to five forms (select, view or edit, new, skip),
 * each described by a FormMapping. getCurrent fills two buffers: one with the JavaScript check
 * functions and one with the table markup. It then returns the script followed by the markup. Form
 * names come from the inherited prefix, so several beans can share a page. Only mappings that are
 * non-null produce forms, and setRequest passes the request on to each of them.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

/**
 * select bean displayed as a drop down list with select, view, edit, new and skip forms
 */


public class DropDownSelectBean extends SelectNamedBean {


    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/DropDownSelectBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Shown option labels, matched by index to selectValues.
     */
    String[] selectTxts;
    String[] selectValues;
    String initialValue;
    /**
     * When true, a view button replaces edit and no new form is written.
     */
    boolean viewOnly;
    boolean sort;

    FormMapping fmSelect;
    FormMapping fmEdit;
    FormMapping fmNew ;
    FormMapping fmView ;
    FormMapping fmSkip;


    /**
    * @see ISelectBean#getCurrent(HttpServletRequest request)
    */

        public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
                // Same as the two-argument form with no extra HTML in the select form.
                return getCurrent(request,"");
        }


    /**
     * extra is appended inside the select form after its controls.
     */
    public StringBuffer getCurrent(HttpServletRequest request, String extra) throws AustinException
    {


        /*************************************\
        * INITIATION
        \*************************************/
        //form names, prefixed
        String selectFormName=new StringBuffer().append(prefix).append("_sel_form").toString();
        // With prefix "cust" the names are "cust_sel_form", "cust_view_form" and so on. The same
        // name goes to getHTMLFrom and getJS, so each form's onsubmit finds its own check_
        // function.
        String nameViewForm=new StringBuffer().append(prefix).append("_view_form").toString();
        String nameEditForm=new StringBuffer().append(prefix).append("_edit_form").toString();
        String nameNewForm=new StringBuffer().append(prefix).append("_new_form").toString();
        String nameSkipForm=new StringBuffer().append(prefix).append("_skip_form").toString();
       /*************************************\
        * RETURNS
        \*************************************/
       StringBuffer sbNew=new StringBuffer(5000);
       // sb collects the script and sbNew the markup; they are joined only at the end.
       StringBuffer sb=new StringBuffer(5000);



        sb.append("<script language=\"JavaScript\">\n");
       sbNew.append("<table border=0>\n<tr>\n<td>\n");
        //case Select
        if(selectValues!=null && selectValues.length!=0)
        {
          // The select form is written only when there are values to choose from. Otherwise the
          // "No ... is available" row is shown.
          if(fmSelect!=null)
          {
            fmSelect.setRequest(request);
            // The select form carries the current chain. Its label reads "Available <type>s" and
            // it has no select button when noSelect is set. The list is named dd_sel, the field
            // that every check_ function reads. The skip button here submits the separate skip
            // form.
            String tmpStr=new StringBuffer().append(currentBackLinks.getIntoForm())
              .append("<td nowrap>").append(noSelect?new StringBuffer("Available ").append(bean.getType()).append('s').toString():new StringBuffer("Select ").append(bean.getType()).toString()).append("</td>\n")
              .append("<td>").append(UtilBean.dropDown(ctx, "dd_sel", selectValues, selectTxts, initialValue, "",sort))
              .append("</td>\n")
              .append(noSelect?"":new StringBuffer().append("<td>").append(UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), getAltSelect(),selectFormName,true)).append("</td>\n").toString())
              .append((fmSkip==null)?"":new StringBuffer().append("<td>").append(UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_SKIP), getAltSkip(),nameSkipForm,true)).append("</td>\n").toString())
              .toString();
              sbNew.append(fmSelect.getHTMLFrom(selectFormName,new StringBuffer().append(tmpStr).append(extra).toString()));
              // The select form is its own source, so its check function reads its own dd_sel.
              sb.append(fmSelect.getJS(selectFormName,selectFormName));
              }

            // Runs only in the non-empty case: a view button when viewOnly, otherwise an edit
            // button.
            if(viewOnly){

                if(fmView!=null){
                    fmView.setRequest(request);
                    // View, edit and new forms carry newBackLinks, while the select and skip forms
                    // carry currentBackLinks.
                    String tmpStr=new StringBuffer().append(newBackLinks.getIntoForm())
                      .append("<td width=100%></td>\n")
                      .append("<td>").append(UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON), getAltView(),nameViewForm,true)).append("</td>\n")
                      .toString();
                    sbNew.append(fmView.getHTMLFrom(nameViewForm,tmpStr));
                    // The check function copies the drop-down selection from the select form into
                    // this form's hidden fields before submit.
                    sb.append(fmView.getJS(nameViewForm,selectFormName));
                    }
                else sbNew.append("<td width=100%></td>\n");
            } else if(fmEdit!=null){
                fmEdit.setRequest(request);
                String tmpStr=new StringBuffer().append(newBackLinks.getIntoForm())
                  .append("<td width=100%></td>\n")
                  .append("<td>").append(UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON), getAltEdit(),nameEditForm,true)).append("</td>\n")
                  .toString();
                sbNew.append(fmEdit.getHTMLFrom(nameEditForm,tmpStr));
                // When the edit mapping is null, an empty full-width cell keeps the row layout the
                // same as with a button.
                sb.append(fmEdit.getJS(nameEditForm,selectFormName));
                }
                else sbNew.append("<td width=100%></td>\n");

          }
               else {sbNew.append("<td nowrap>No ").append(bean.getType()).append(" is available</td>\n")
                    .append((fmSkip==null)?"":new StringBuffer().append("<td>").append(UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_SKIP), getAltSkip(),nameSkipForm,true)).append("</td>\n").toString())
                      .append("<td width=100% ></td>\n")
                    .toString();
                    }

                    // The skip form is written even when the list is empty. It holds only the
                    // chain, and its button sits in the select form or in the "No ... available"
                    // row.
                    if(fmSkip!=null){
                fmSkip.setRequest(request);


                    String tmpStr=new StringBuffer()
                      .append(currentBackLinks.getIntoForm())
                      .toString();
                      sbNew.append(fmSkip.getHTMLFrom(nameSkipForm,tmpStr));
                      // The skip form's own name is passed as the select form, unlike view, edit
                      // and new.
                      sb.append(fmSkip.getJS(nameSkipForm,nameSkipForm));
                }

          // The new form depends only on viewOnly, so it appears even when there is nothing to
          // select.
          if(!viewOnly){
            if(fmNew!=null){
                fmNew.setRequest(request);

                String tmpStr=new StringBuffer()
                  .append(newBackLinks.getIntoForm())
                  .append("<td>")
                  .append(UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON), getAltNew(), nameNewForm,true)).append("</td>\n")
                  .toString();
                  sbNew.append(fmNew.getHTMLFrom(nameNewForm,tmpStr));
                  sb.append(fmNew.getJS(nameNewForm,selectFormName));
            }
          }


        sb.append("</script>\n\n");
        sbNew.append("</td>\n</tr>\n</table>\n\n");
        // The script goes before the markup in the returned buffer.
        sb.append(sbNew);
        return sb;

	}

     /**
      * Sets the request on each non-null mapping too, so each form can pass the doit2 parameter
      * along.
      */
     public void setRequest(HttpServletRequest request){
         super.setRequest(request);
         if(fmSelect!=null) fmSelect.setRequest(request);
         if(fmEdit!=null) fmEdit.setRequest(request);
         if(fmNew!=null) fmNew.setRequest(request);
         if(fmView!=null) fmView.setRequest(request);
         if(fmSkip!=null) fmSkip.setRequest(request);
     }
    private final void this_()
    {
        selectTxts=null;
        selectValues =null;
        initialValue  =null;
        viewOnly =false;
        // Sorting is on and view-only is off by default, and no form exists until a mapping is
        // assigned.
        sort=true;
    	fmSelect  = null;
    	fmEdit = null;
    	fmNew  = null;
    	fmView         = null;
    	fmSkip = null;
    }

    public DropDownSelectBean( AustinContext ctx, INamed bean)
    {
        super(ctx,bean);
        // Runs after the superclass constructor, so these defaults override any values set there.
        this_();
    }
}
