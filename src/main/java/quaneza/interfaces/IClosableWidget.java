package quaneza.interfaces;

public interface IClosableWidget extends IWidget
{
    /**
     * Uses the same name, "done", as PROPERTY_DONE in IActionWidget.
     */
    IWidget.IPropertyName PROPERTY_DONE = new IWidget.PropertyName("done");
    // js script to yield when (if) the popup widget is closed
    IWidget.IPropertyName PROPERTY_JS_AFTER_POST = new IWidget.PropertyName("js_after_post");    
}
