package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.error.AustinException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Representation of a validation error generated during validation
 * process
 */





public class ValidationError
{
   /** cvs header/footer and tag */
   private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/ValidationError.java#9 $";
   private static final String cvsTagName =
      "$Name:  $";

   /** Austin context */
   private AustinContext _ctx;

   /** validation error type */
   private NodeValidationErrEnum _type;

   /** EntryNode reference with validation error */
   private EntryNode _node;

   /** validation error */
   private String _error;

   /**
    * get the Austin context
    */
   public AustinContext getContext()
   {
      return _ctx;
   }


   /**
    * get the validation error type
    */
   public NodeValidationErrEnum getType()
   {
      return _type;
   }


   /**
    * get the validation error value
    */
   public AttrValue getValue()
   {
      return _node.getValue();
   }


   /**
    * get the validation error EntryNode
    */
   public EntryNode getEntryNode()
   {
      return _node;
   }


   /**
    * get the validation error
    */
   public String getError()
   {
      return _error;
   }


   /**
    * display the validation error using the context this error was created with.
    */
   public String toString()
   {
   return toString(_ctx);
   }


   /**
    * display the validation error
    *
    * @param context The context used for localization; null gives a non-localized message
    */
   public String toString(AustinContext context)
   {
      StringBuffer s = new StringBuffer("");

      /*
       * If no type or node, error will be shown instead
       */
      if ((_type == null) || (_node == null))
      {
         s.append("Error: " + _error);
      }
      else
      {
        String displayName = _node.getPath();
         try
         {
             // The node path stays as the display name if the lookup of a display name throws.
             displayName = _node.getNode().getEntryNodeDisplayName(context);
         }
         catch(AustinException e) { }

         // With no context the raw db value of the type is shown instead of the localized text.
         s.append("Error: " + ((context == null) ? _type.db : _type.toString(context))
            + " validation error for: "
            + displayName
            );
      }

      return s.toString();
   }


   /**
    * getValidationErrorsForEntry
    *
    * @param a_errors The validation errors to filter
    * @param a_entryNode the validation errors for this EntryNode
    * @return The list of validation errors for specified entry node
    */
   public static ArrayList getValidationErrorsForEntry(ArrayList a_errors, EntryNode a_entryNode)
   {
   ArrayList errsfiltered = new ArrayList();
   try
   {
      for (Iterator i = a_errors.iterator(); i.hasNext(); )
      {
         ValidationError e = (ValidationError)i.next();

         // Matching is by reference, not by equals, so only errors built with this very EntryNode
         // instance are returned; errors with no node never match.
         if ((e.getEntryNode() != null) && (a_entryNode == e.getEntryNode()))
         {
            errsfiltered.add(e);
         }
      }
   }
   catch (Exception e)
   {
      // INTENTIONALLY CONSUMED
   }

   return errsfiltered;
   }


   /**
    * Ctor.
    *
    * @param a_type Validation error type
    * @param a_node the EntryNode with validation error
    * @param a_error the error string
    */
   public ValidationError(AustinContext a_ctx, NodeValidationErrEnum a_type,
                          EntryNode a_node, String a_error)
   {
      this._ctx = a_ctx;
      this._type = a_type;
      this._node = a_node;
      this._error = a_error;
   }


   /**
    * Ctor. Uses default error string of ""
    *
    * @param a_type Validation error type
    * @param a_node the EntryNode with validation error
    */
   public ValidationError(AustinContext a_ctx, NodeValidationErrEnum a_type,
                          EntryNode a_node)
   {
   // An empty message is stored, so getError returns "" rather than null.
   this(a_ctx, a_type, a_node, "");
   }


   /**
    * Ctor. Uses null EntryNode
    *
    * @param a_type Validation error type
    * @param a_error the error string
    */
   public ValidationError(AustinContext a_ctx, NodeValidationErrEnum a_type, String a_error)
   {
   // With a null node, toString shows only the error text and getValue throws.
   this(a_ctx, a_type, null, a_error);
   }


   /**
    * Ctor. Uses null EntryNode and Validation error type
    *
    * @param a_error the error string
    */
   public ValidationError(AustinContext a_ctx, String a_error)
   {
   this(a_ctx, null, null, a_error);
   }
}
