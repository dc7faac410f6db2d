/*
 * Holds widget type strings of the form module/path/Class, which callers pass as widgetType to
 * WidgetsManager.getWidget or getNewWidget. The manager turns each into a class name by swapping
 * the leading module for a package and the remaining slashes for dots, so "rendering/LabelWidget"
 * loads quaneza.widgets.LabelWidget. When that class cannot be loaded or instantiated, the error
 * is logged and a ScriptedWidget of the same type is created instead. getWidget reuses a stored
 * widget only if its type equals the requested string, so a path keeps its widget only while the
 * same constant is asked for.
 */
package quaneza.interfaces;

public interface IRenderingWidgets {

                /**
                 * Every constant here begins with "rendering", so all of them map into the
                 * quaneza.widgets package rather than the one used for "content" types.
                 */
                public static final String RENDERING_ABSTRACTWIDGET               = "rendering/AbstractWidget"; //$NON-NLS-1$
        
        /**
         * Under the same mapping this names quaneza.widgets.ScriptedWidget, the class the manager
         * also uses as its fallback for types it cannot load natively.
         */
        public static final String RENDERING_SCRIPTEDWIDGET               = "rendering/ScriptedWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_BACKBUTTONWIDGET             = "rendering/BackButtonWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_CHECKBOXWIDGET               = "rendering/CheckBoxWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_CLICKABLEIMAGEWIDGET         = "rendering/ClickableImageWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_DETACHABLEWIDGET             = "rendering/DetachableWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_DROPDOWNWIDGET               = "rendering/DropDownWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_EXPANDCOLLAPSEBUTTON         = "rendering/ExpandCollapseButton"; //$NON-NLS-1$
        
        public static final String RENDERING_IMAGEBUTTONWIDGET            = "rendering/ImageButtonWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_IMAGEBUTTONWITHPOPUPWIDGET   = "rendering/ImageButtonWithPopupWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_LABELWIDGET                  = "rendering/LabelWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_MULTIPAGERWIDGET             = "rendering/MultiPagerWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_POPUPCONTENTWIDGET           = "rendering/PopupContentWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_POPUPSCRIPTEVALUATORWIDGET   = "rendering/PopupScriptEvaluatorWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_POPUPWIDGET                  = "rendering/PopupWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_POSTBACKWIDGET               = "rendering/PostbackWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_PUREIMAGEWIDGET              = "rendering/PureImageWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_SCRIPTEVALUATORWIDGET        = "rendering/ScriptEvaluatorWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_TABBEDPANEWIDGET             = "rendering/TabbedPaneWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_TABSWIDGET                   = "rendering/TabsWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_TEXTBOXWIDGET                = "rendering/TextBoxWidget"; //$NON-NLS-1$
        
        public static final String RENDERING_TEXTBUTTONWIDGET             = "rendering/TextButtonWidget"; //$NON-NLS-1$
        
                public static final String RENDERING_POPUPWIDGETINTROSPECTOR      = "rendering/PopupWidgetIntrospector"; //$NON-NLS-1$
        
                public static final String RENDERING_WIDGETINTROSPECTOR           = "rendering/WidgetIntrospector"; //$NON-NLS-1$
        
                /**
                 * Slashes after the module become package separators, so this maps to
                 * quaneza.widgets.test.BasicTest; the two test types below follow the same rule.
                 */
                public static final String RENDERING_TEST_BASICTEST                   = "rendering/test/BasicTest"; //$NON-NLS-1$
        
        public static final String RENDERING_TEST_DETACHABLEBASICTEST         = "rendering/test/DetachableBasicTest"; //$NON-NLS-1$
        
        public static final String RENDERING_TEST_TABBEDPANETEST              = "rendering/test/TabbedPaneTest"; //$NON-NLS-1$
}
