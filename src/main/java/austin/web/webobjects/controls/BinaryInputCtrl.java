/*
 * Renders a text input inside a one-row table, followed by a cell from getUrlPopUpFromForm and an
 * edit button whose click opens the uploader page. The uploader URL carries the subdirectory, a
 * JavaScript expression that locates this field, and a file type, so the popup can address the
 * field. Base, form name, subdirectory and type come from the constructor and are only read when
 * rendering.
 */
package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;

/**
 *  A binary input field with an attached button that opens a file uploader
 *  popup for the field.
 *
 *
 */
public class BinaryInputCtrl extends TextInputCtrl {

    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/web/webobjects/controls/BinaryInputCtrl.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private String _base;
    private String _formName;
    private String _subdir;
    private BasicTypeEnum _type;

    /**
     * Used for javascript handles.
     */
    public String getFormName() {
        return _formName;
    }

    public String getBase() {
        return _base;
    }

    public void setBase(String b) {
        _base = b;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("<table border='0' cellspacing='0' cellpadding='0'><tr>");
        buf.append(new StringBuffer("<td nowrap>").append(super.toString()).append("</td>").toString());
        String file = getBase();

        // the image choice is overwritten, the uploader always gets "binary"
        String fileType;
        switch (_type.num) {
            case 6:
            case 18:
                fileType = "image";
                break;
        }
        fileType = "binary";

        // build the hidden image element handle for communications
        String elementHandle;
        // With a unique id, the field is located by getElement on its name; otherwise by
        // document.form[name]. For example, form f1 and name photo give
        // document.f1[&#x27;photo&#x27;]. Apostrophes are written as &#x27; because the handle
        // ends up inside the single-quoted onClick attribute.
        if (getUniqueId() != null) {
            elementHandle = new StringBuffer("getElement(&#x27;").append(getName()).append("&#x27;)").toString();
        } else {
            elementHandle = new StringBuffer("document.").append(getFormName()).append("[&#x27;").append(getName()).append("&#x27;]").toString();
        }

        boolean enabled = isEnabled();

        buf.append(new StringBuffer("<td>").append(getUrlPopUpFromForm(_ctx, getBase(), getFormName(), getName())).append("</td>").toString());

        // Finally draw a button that will popup the image uploader.
        buf.append("<td>");
        // When the control is disabled, the button's markup gets no openTrigoPopupWin call, so
        // clicking it cannot open the uploader.
        buf.append(UtilBean.getSubmitButtonJS(_ctx,
                _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON),
                "Edit this field by uploading/downloading a file",
                new StringBuffer().append((!enabled ? ""
                : new StringBuffer("onClick='   var image_win = openTrigoPopupWin(\"").append(Tools.getURL(_ctx, ResourceList.PAGE_OBJ_IMAGE_UPLOADER)).append("?subdir=").append(_subdir).append("&form_element_handle=").append(elementHandle).append("&file_type=").append(fileType).append("\");").toString())).append(" return false;'").toString(),
                true));
        buf.append("</td></tr></table>");

        return buf.toString();
    }

    // constructors
    public BinaryInputCtrl(AustinContext ctx, BasicTypeEnum type, String propID, String value, String base, String formName, String subdir) {
        // The fourth argument to the text-input constructor is fixed at 40 for every binary field.
        super(ctx, propID, value, 40);
        _base = base;
        _formName = formName;
        _subdir = subdir;
        _type = type;
    }
}
