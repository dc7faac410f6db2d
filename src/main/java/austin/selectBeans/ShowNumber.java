package austin.selectBeans;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Shows a number for selection history display purposes.<br>
 * The image used to show is either light or dark depending on the count selection.<br>
 */
public class ShowNumber
{
    private static final String cvsHeader
            = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/ShowNumber.java#9 $";
    private static final String cvsTagName
            = "$Name:  $";

    /**
     * Boolean flag indicating that the background is light.
     */
    public static final boolean B_LIGHT = true;

    /**
     * Initializes the numbers displaying with the current url and back links.
     */
    public static String initNumbers(String _URL, String _backlinks)
    {
        // The hidden "sequence" field starts empty. The links from showNumber set it and submit
        // this form, so this form must be on the page under the name select_step_form.
        return "<form method=post name=select_step_form action='" +
                _URL + "' >" +
                "<input type=hidden name=doit value=select_step>" +
                "<input type=hidden name=back_links value=\"" +
                _backlinks +
                "\">\n" +
                "<input type=hidden name=sequence></form>";
    } // initNumbers()

    /**
     * Returns the HTML code necessary to NOT show a hyperlink if the number
     * is associated with the current history number.<br>
     * @param _number the number to be shown
     * @param _current the current (max value) number
     * @param _nPageNum the number of the page
     * @return String containing the HTML code.
     */
    public static String showNumber(AustinContext _ctx, int _number,
                                    int _current, int _nPageNum)
    {
        String result = "";
        // The current number is shown light with the separator. Later numbers are shown light
        // without a link. Earlier numbers are shown dark and link back.
        if (  _number == _current  ) {
            // light image followed by the page's separator
            result =
                    "<table border=0 cellspacing=0 cellpadding=0><tr><td>" +
                    "<img border=0 src='" +
                    getNumberImgrSrc(_ctx, _number, true) + "'>" +
                    "</td><td>&nbsp;&nbsp;" +
                    _ctx.getGUIContext().getColorScheme(
                    _ctx.getPageColorScheme(_nPageNum)).
                    getSeparatorImgTag(_ctx) +
                    "</td></tr></table>\n";
        } else {
            // Numbers beyond the current one are not yet reachable, so no link is made.
            if (  _number > _current  ) {
                // just show image
                result = "<img border=0 src='" +
                        getNumberImgrSrc(_ctx, _number, true) + "'>";
            } else {
                // show link and image
                result =
                        "<a href='' " +
                        "onclick='document.select_step_form.sequence.value=" +
                        _number + "; document.select_step_form.submit(); " +
                        "return false'>" +
                        "<img border=0 src='" +
                        getNumberImgrSrc(_ctx, _number, false) + "'></a>";
            }
        }
        return result;
    } // showNumber()

    /**
     * Returns the next step sequence number from the request.<br>
     * If unavailable, returns the default sequence number.<br>
     */
    public static int getSequence(int _defSequence, HttpServletRequest request)
    {
        // A missing or unusable "sequence" parameter falls back to _defSequence.
        int sequence =
                StringUtils.checkInt(request.getParameter("sequence"),
                                     _defSequence);

        return sequence;
    } // getSequence()  

    /**
     * Returns the image source of a number image.
     * @param _number the number (1 to 13) to show
     * @param _bLight true for the light image, false for the dark one
     * @return String with the image source, empty for unknown numbers
     */
    public static String getNumberImgrSrc(AustinContext _ctx, int _number,
                                          boolean _bLight)
    {
        // Only 1 through 13 have images. Any other number yields "", which produces an img tag
        // with an empty src.
        switch (_number) {
        case 1:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_1_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_1_DARK);
        case 2:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_2_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_2_DARK);
        case 3:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_3_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_3_DARK);
        case 4:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_4_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_4_DARK);
        case 5:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_5_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_5_DARK);
        case 6:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_6_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_6_DARK);
        case 7:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_7_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_7_DARK);
        case 8:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_8_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_8_DARK);
        case 9:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_9_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_9_DARK);
        case 10:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_10_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_10_DARK);
        case 11:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_11_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_11_DARK);
        case 12:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_12_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_12_DARK);
        case 13:
            return _ctx.getImageSrc(_bLight ?
                                    ResourceList.COMMON_IMAGE_NUMBER_13_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_13_DARK);
        default:
            return "";
        }
    } // getNumberImgrSrc()  

} // ShowNumber
