/*
 * Turns each grammar reduction of an LR parse into part of an operation tree for the script held
 * by the owning Parser. The lr_parser calls CUP$Parser$do_action with a rule number and its symbol
 * stack. The matching case reads that rule's right-hand-side symbols from the top of the stack,
 * builds or extends an IOperation from their values, and returns a new Symbol that carries it with
 * a position span. Sequences, argument lists and maps are grown in place as longer rules are
 * reduced, so one object can pass up through many reductions. Rule 0 stores the finished top-level
 * SequenceOperation as the script's root, and rule 1 ends the parse with done_parsing.
 */
package austin.interpreter.engine;

import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.BinaryOperation;
import austin.interpreter.operation.BreakContinueOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.operation.ChooseOperation;
import austin.interpreter.operation.ConstantBooleanOperation;
import austin.interpreter.operation.ConstantMapOperation;
import austin.interpreter.operation.ConstantNumberOperation;
import austin.interpreter.operation.ConstantStringOperation;
import austin.interpreter.operation.ForOperation;
import austin.interpreter.operation.FunctionOperation;
import austin.interpreter.operation.GetAttrOperation;
import austin.interpreter.operation.GetOperation;
import austin.interpreter.operation.IfElseOperation;
import austin.interpreter.operation.ReturnOperation;
import austin.interpreter.operation.SequenceOperation;
import austin.interpreter.operation.SetAttrOperation;
import austin.interpreter.operation.SetOperation;
import austin.interpreter.operation.ToNumberOperation;
import austin.interpreter.operation.ToStringOperation;
import austin.interpreter.operation.UnaryOperation;
import austin.interpreter.operation.WhileOperation;
import austin.interpreter.operation.WriteOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Holds the semantic action for every rule number and is bound to a single Parser, whose script
 * receives the results and whose current line is stamped onto offsets.
 */
class CUP$Parser$actions {
    /**
     * Owning parser, used for two things here: getScript() to register functions, resolve
     * operation aliases and set the root, and getLine() to supply the line for setOffset calls.
     */
    private final Parser parser;

    /**
     * Keeps the parser reference; nothing else is set up, so the actions depend on that parser's
     * script being available before the first reduction.
     */
    CUP$Parser$actions(Parser parser) {
        this.parser = parser;
    }

    /**
     * Runs the action for one reduction and returns the Symbol that replaces the reduced symbols.
     * stack.elementAt(topIndex - k) is the k-th symbol below the top, so a rule with n right-hand
     * symbols reads offsets n-1 down to 0. The returned Symbol's left comes from the deepest
     * consumed symbol and its right from the top one; for an eight-symbol rule that is topIndex -
     * 7 and topIndex. The stack is raw, so each cast of a value is unchecked until it runs, and a
     * value of an unexpected type fails with a ClassCastException.
     */
    public final Symbol CUP$Parser$do_action(int actionNumber, lr_parser parserInstance,
        Stack stack, int topIndex) throws Exception {
        // Each case from 0 to 70 ends in a return; the default case throws, so a number outside
        // that range halts the parse instead of returning a symbol.
        switch (actionNumber) {
            // Reduces the top-level rule: the single symbol on top carries the completed
            // SequenceOperation.
            case 0: {
                Object txt = null;
                int nleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int nright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                {
                    // This cast requires the top value to be a SequenceOperation, which cases 3
                    // and 4 produce.
                    SequenceOperation info = (SequenceOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;

                    // Stores the root on the script as a side effect; the Symbol returned below
                    // carries a null value, so the tree is reached through the script rather than
                    // through the parse result.
                    parser.getScript().setRootOperation(info);
                }
                // Symbol id 1 keeps the span of the single consumed symbol.
                return new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, txt);
            }
            // Accept rule: wraps the value two symbols down and signals the parser to stop.
            case 1: {
                Object txt = null;
                int aleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int aright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                Object a = (Object) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                int start_valleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int start_valright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex)).right;
                // The result is the value of the deeper symbol; the top symbol's value is ignored
                // but its right position still ends the span.
                Object RESULT = (Object) a;
                java_cup.runtime.Symbol start_val = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex)).right, RESULT);
                // done_parsing makes the lr_parser leave its loop after this reduction, so no
                // further action runs for the current input.
                parserInstance.done_parsing();
                return start_val;
            }
            // Empty rule: it consumes no symbols, so no values are read.
            case 2: {
                Object txt = null;
            }
            // Still part of case 2, because the braced block above does not return. The zero-width
            // span uses the top symbol's right position for both ends, placing the empty symbol
            // just after what has been read.
            return new java_cup.runtime.Symbol(2, ((java_cup.runtime.Symbol) stack.elementAt(topIndex)).right, ((java_cup.runtime.Symbol) stack.elementAt(topIndex)).right, null);
            // Extends a sequence by one item: the sequence so far is one below the top and the new
            // item is on top.
            case 3: {
                Object txt = null;
                int slsleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int slsright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                Object sls = (Object) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                int sleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex)).left;
                int sright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex)).right;
                IOperation s = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex)).value;
                {
                    // The same SequenceOperation object is mutated and passed on, so a block with
                    // three items is built by case 4 creating it empty and case 3 appending three
                    // times in source order.
                    SequenceOperation info = (SequenceOperation) sls;

                    // Appends after the existing items; order of reduction is order of execution
                    // in the sequence.
                    info.add(s);
                    // Widens the recorded range to cover the whole sequence: left from where the
                    // sequence began and right from the end of the new item, so a sequence
                    // starting at 10 whose new item ends at 42 records 10 to 42.
                    info.setOffset(parser.getLine(), slsleft, sright);

                    Object RESULT = (Object) info;
                    return new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex)).right, (Object) RESULT);
                }
            }
            // Starts a sequence from one symbol whose value is read but not kept; the new sequence
            // begins empty.
            case 4: {
                Object txt = null;
                int sleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int sright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                Object s = (Object) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    // A fresh SequenceOperation per reduction, so separate blocks never share an
                    // item list.
                    SequenceOperation info = new SequenceOperation();
                    // The offset initially spans only the consumed symbol; case 3 later widens it
                    // as items are added.
                    info.setOffset(parser.getLine(), sleft, sright);
                    return new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, (Object) info);
                }
            }
            // Passes one operation up as symbol 8 after stamping its position.
            case 5: {
                Object txt = null;
                int sleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int sright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation s = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;

                // Offsets for many operations built in other cases are set here rather than at
                // construction, so an operation that reaches this rule gets its range from the
                // span the parser tracked for it.
                s.setOffset(parser.getLine(), sleft, sright);
                return new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, s);
            }
            // Builds a write of literal text: the String token value becomes a constant that is
            // written to the context entry named by ScriptContextEnum.OUT_ENUM.db.
            case 6: {
                Object txt = null;
                int tleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int tright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                String t = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    // Only this constant gets an offset; the GetOperation and the WriteOperation
                    // around it are left for case 5 or the caller to position.
                    ConstantStringOperation str =
                        new ConstantStringOperation(t);
                    str.setOffset(parser.getLine(), tleft, tright);

                    // A new GetOperation each time, so no two writes share the target node.
                    GetOperation get = new GetOperation(ScriptContextEnum.OUT_ENUM.db);
                    // Target first and value second; case 7 uses the same argument order for
                    // expressions.
                    WriteOperation info = new WriteOperation(get, str);
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Builds a write of an expression's value to the same context entry as case 6; the
            // expression sits one below the top, and the top symbol only closes the rule.
            case 7: {
                Object txt = null;
                int cse_0left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int cse_0right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation cse_0 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    WriteOperation info = new WriteOperation(
                        new GetOperation(ScriptContextEnum.OUT_ENUM.db),
                        cse_0 );
                    info.setOffset(parser.getLine(), -1, -1);
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, (Object) info);
                }
            }
            // Passes the expression one below the top through unchanged as symbol 11, with the
            // span widened to include the top symbol.
            case 8: {
                Object txt = null;
                int cse_0left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int cse_0right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation cse_0 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, (Object) (cse_0) );
            }
            // Builds a return from the expression in the middle of three symbols; the span starts
            // two below the top.
            case 9: {
                Object txt = null;
                int cse_0left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int cse_0right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation cse_0 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Wraps the expression directly; no offset is set here.
                    ReturnOperation info = new ReturnOperation(cse_0 );
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, (Object) info);
                }
            }
            // Two-symbol rule with no values read; it yields a BreakContinueOperation built with
            // the code 1.
            case 10: {
                Object txt = null;
            }
            {
                // The braced block runs as part of case 10 because the empty block before it does
                // not return.
                BreakContinueOperation info = new BreakContinueOperation(1);
                return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
            }
            // Same shape as case 10, but the code passed is 2; the two cases differ only in that
            // argument.
            case 11: {
                Object txt = null;
            }
            {
                BreakContinueOperation info = new BreakContinueOperation(2);
                return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
            }
            // Declaration without a value: the name is one below the top, and the value below it
            // is read but not used.
            case 12: {
                Object txt = null;
                int cleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int cright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                Object cd = (Object) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int vleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int vright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                String v = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // The assigned value is a ConstantStringOperation holding null. This case and
                    // case 13 pass true as the third argument, while case 35 uses the two-argument
                    // form.
                    SetOperation info =
                        new SetOperation(v, new ConstantStringOperation(null), true);
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Declaration with a value: five symbols, with the name three below the top and the
            // expression one below.
            case 13: {
                Object txt = null;
                int cleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).left;
                int cright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).right;
                Object cd = (Object) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).value;
                int vleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int vright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                String v = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int eleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int eright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation e = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Same SetOperation form as case 12, with the parsed expression replacing the
                    // null constant.
                    SetOperation info = new SetOperation(v, e, true);
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Conditional over eight symbols: the condition is five below the top, the block two
            // below, and the trailing part is the top symbol itself.
            case 14: {
                Object txt = null;
                int cleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).left;
                int cright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).right;
                IOperation c = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).value;
                int btleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int btright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                // The block must already be a SequenceOperation, as built by cases 3 and 4, or the
                // cast fails.
                SequenceOperation bt = (SequenceOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int befleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int befright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                // The trailing part is cast only to IOperation; cases 22, 23 and 24 supply an
                // IfElseOperation, a SequenceOperation or an empty SequenceOperation of the kind
                // that fits here.
                IOperation bef = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    // Condition, block and trailing part go in that order; swapping them changes
                    // which value decides.
                    IfElseOperation info = new IfElseOperation(c, bt, bef);
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 7)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Loop over seven symbols: the condition is four below the top and the body block one
            // below.
            case 15: {
                Object txt = null;
                int cleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).left;
                int cright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).right;
                IOperation c = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).value;
                int sleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int sright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                SequenceOperation s = (SequenceOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Condition before body in the constructor, as in case 14.
                    WhileOperation info = new WhileOperation(c, s);
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Loop with three header parts and a body over eleven symbols: parts at 8, 6 and 4
            // below the top, the body one below, and the span starting ten below.
            case 16: {
                Object txt = null;
                int iileft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 8)).left;
                int iiright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 8)).right;
                IOperation ii = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 8)).value;
                int ccleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).left;
                int ccright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).right;
                IOperation cc = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).value;
                int iueleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).left;
                int iueright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).right;
                IOperation iue = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).value;
                int sleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int sright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                SequenceOperation s = (SequenceOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Constructor order follows the source order of the header parts, then the
                    // body.
                    ForOperation info = new ForOperation(ii, cc, iue, s);
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 10)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Completes a function: the FunctionOperation built by case 21 is three below the top
            // and the body block one below.
            case 17: {
                Object txt = null;
                int fleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int fright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                FunctionOperation f = (FunctionOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int sleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int sright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                SequenceOperation s = (SequenceOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Attaches the body to the object that case 21 already registered on the
                    // script, so the registered function gains its body here without being
                    // registered again.
                    f.setBody(s);
                    // Returns the same FunctionOperation object, so the script and the tree refer
                    // to one instance.
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, f);
                }
            }
            // Named construct applied to a block: the name string is three below the top and the
            // block one below.
            case 18: {
                Object txt = null;
                int aleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int aright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                String a = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int sleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int sright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                SequenceOperation s = (SequenceOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Resolves the name to a COperation through the script, which may give an
                    // operation or a function.
                    COperation f = parser.getScript().getOperationOrFunctionFromAlias(a);
                    ArrayList<IOperation> p = new ArrayList<>();
                    // The block becomes the single argument, so the operation sees one
                    // SequenceOperation in its parameter list.
                    p.add(s);
                    // init must run before the operation is used; it receives the argument list
                    // built here.
                    f.init(p);
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, f);
                }
            }
            // Same as case 18 but with parameters: the name is six below the top, the parameter
            // list four below, and the block one below.
            case 19: {
                Object txt = null;
                int aleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).left;
                int aright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).right;
                String a = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).value;
                int npleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).left;
                int npright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).right;
                ArrayList<IOperation> np = (ArrayList<IOperation>) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).value;
                int sleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int sright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                SequenceOperation s = (SequenceOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    COperation f = parser.getScript().getOperationOrFunctionFromAlias(a);
                    // Mutates the list from cases 28 to 30 by appending the block last, so
                    // parameters [x, y] become [x, y, block] in that order.
                    np.add(s);
                    f.init(np);
                    return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, f);
                }
            }
            // Two-symbol rule that yields an empty string constant; neither symbol's value is
            // read.
            case 20: {
                Object txt = null;
            }
            {
                ConstantStringOperation info = new ConstantStringOperation("");
                return new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
            }
            // Function header: the name is three below the top and the list of parameter names one
            // below; the span starts four below.
            case 21: {
                Object txt = null;
                int fleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int fright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                String f = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int argsleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int argsright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                ArrayList<String> args = (ArrayList<String>) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Name and parameter names are fixed now; the body arrives later through
                    // setBody in case 17.
                    FunctionOperation info = new FunctionOperation(f, args);
                    // Registration happens when the header is reduced, which in an LR parse comes
                    // before any statement of the body is reduced, so the entry is already on the
                    // script while the body is parsed.
                    parser.getScript().setFunction(f, info);
                    // Symbol id 7 is what case 17 reads three below the top.
                    return new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Same structure as case 14 but reduced to symbol 9 and spanning nine symbols, the
            // first of them eight below the top.
            case 22: {
                Object txt = null;
                int cleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).left;
                int cright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).right;
                IOperation c = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).value;
                int btleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int btright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                SequenceOperation bt = (SequenceOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int befleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int befright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation bef = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    IfElseOperation info = new IfElseOperation(c, bt, bef);
                    // Returning the IfElseOperation as symbol 9 is what lets a conditional chain
                    // nest, with each link becoming the trailing part of the one before it.
                    return new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 8)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Block form of symbol 9: the sequence is one below the top and the span covers four
            // symbols.
            case 23: {
                Object txt = null;
                int cleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int cright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                SequenceOperation c = (SequenceOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                // No new node; the block's SequenceOperation is passed through as is.
                return new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, (Object) (c) );
            }
            // Empty form of symbol 9: no symbols consumed, so nothing follows the block when there
            // is no trailing part.
            case 24: {
                Object txt = null;
            }
            {
                // A new empty SequenceOperation gives cases 14 and 22 a non-null trailing part
                // even when the source has none.
                SequenceOperation info = new SequenceOperation();
                return new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
            }
            // Adds a key and value to a map built so far: the map is six below the top, the key
            // three below and the value one below.
            case 25: {
                Object txt = null;
                int maleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).left;
                int maright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).right;
                HashMap<String, String> ma = (HashMap<String, String>) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).value;
                int kleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int kright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                String k = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int veleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int velright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                String vel = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                // HashMap put replaces an earlier value for the same key, so a repeated key keeps
                // the last value written.
                ma.put(k, vel);
                // Returns the same map object that was on the stack, so it grows in place across
                // reductions.
                return new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, ma);
            }
            // Starts a map from its first pair: the key is three below the top and the value one
            // below, with the span starting four below.
            case 26: {
                Object txt = null;
                int kleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int kright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                String k = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int veleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int velright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                String vel = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // A new map per reduction; case 25 then mutates it.
                    HashMap<String, String> info = new HashMap<String, String>();
                    info.put(k, vel);
                    return new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Empty map with no symbols consumed, so an empty literal still yields a map and not
            // null.
            case 27: {
                Object txt = null;
            }
            {
                HashMap<String, String> info = new HashMap<String, String>();
                return new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
            }
            // Appends an expression to an existing list: the list is two below the top and the new
            // expression on top.
            case 28: {
                Object txt = null;
                int nploleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int nploright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                ArrayList<IOperation> nplo = (ArrayList<IOperation>) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int eleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int eright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    // Mutates and returns the same ArrayList, so arguments keep source order: [a]
                    // plus b gives [a, b].
                    nplo.add(e);
                    return new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, nplo);
                }
            }
            // Starts a list holding the single expression on top.
            case 29: {
                Object txt = null;
                int eleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int eright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    ArrayList<IOperation> info = new ArrayList<>();
                    info.add(e);
                    return new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Empty list with no symbols consumed; callers such as cases 19, 66 and 67 get an
            // empty list, never null.
            case 30: {
                Object txt = null;
            }
            {
                ArrayList<IOperation> info = new ArrayList<>();
                return new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
            }
            // Passes one operation up as symbol 10 after stamping its position, in the same way as
            // case 5 does for symbol 8.
            case 31: {
                Object txt = null;
                int cleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int cright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation c = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;

                c.setOffset(parser.getLine(), cleft, cright);
                return new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, c);
            }
            // Attribute access by name: the object is two below the top and the attribute name
            // string on top.
            case 32: {
                Object txt = null;
                int oleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int oright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation o = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int aleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int aright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                String a = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    // The name is wrapped as a constant so that access by name and access by
                    // expression (case 33) both hand GetAttrOperation an IOperation.
                    ConstantStringOperation att =
                        new ConstantStringOperation(a);
                    att.setOffset(parser.getLine(), aleft, aright);
                    // Object first, attribute second; case 34 reads them back with getObj and
                    // getAttr.
                    GetAttrOperation info =
                        new GetAttrOperation(o, att);
                    return new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Attribute access by an expression: the object is three below the top and the
            // attribute expression one below.
            case 33: {
                Object txt = null;
                int oleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int oright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                IOperation o = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int aleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int aright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation a = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    GetAttrOperation info = new GetAttrOperation(o, a);
                    return new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Assignment to an attribute: the left side arrives already parsed as a
            // GetAttrOperation two below the top.
            case 34: {
                Object txt = null;
                int gleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int gright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                GetAttrOperation g = (GetAttrOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int eleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int eright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    // Takes the object and attribute out of the read node and builds a
                    // SetAttrOperation with the new value, so the GetAttrOperation itself is not
                    // placed in the tree.
                    SetAttrOperation info = new SetAttrOperation(
                        g.getObj(),
                        g.getAttr(),
                        e
                    );
                    return new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Assignment to a name: the name is two below the top and the expression on top.
            case 35: {
                Object txt = null;
                int vleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int vright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                String v = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int eleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int eright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    // The two-argument SetOperation, unlike the three-argument form passing true
                    // in cases 12 and 13.
                    SetOperation info = new SetOperation(v, e);
                    return new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Two-symbol rule with the name one below the top, so the name comes before the
            // operator symbol.
            case 36: {
                Object txt = null;
                int vleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int vright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                String v = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Reads the current value of the same name; only this read gets an offset
                    // here.
                    GetOperation cc = new GetOperation(v);
                    cc.setOffset(parser.getLine(), vleft, vright);
                    // Writes back a UnaryOperation with code 2 applied to that read, so the name
                    // is both source and target.
                    SetOperation info =
                        new SetOperation(v, new UnaryOperation(2, cc));
                    return new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Same as case 36, except that the UnaryOperation code is 3.
            case 37: {
                Object txt = null;
                int vleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int vright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                String v = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    GetOperation cc = new GetOperation(v);
                    cc.setOffset(parser.getLine(), vleft, vright);
                    SetOperation info =
                        new SetOperation(v,
                            new UnaryOperation(3, cc));
                    return new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Same two-symbol shape but with the name on top, so the operator symbol comes first.
            case 38: {
                Object txt = null;
                int vleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int vright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                String v = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    GetOperation cc = new GetOperation(v);
                    cc.setOffset(parser.getLine(), vleft, vright);
                    SetOperation info =
                        new SetOperation(v,
                            new UnaryOperation(2, cc));
                    // Builds the same tree as case 36, with code 2; the two rules differ only in
                    // symbol order and span, not in the operation produced.
                    return new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Name-on-top form of case 37, with the same code 3.
            case 39: {
                Object txt = null;
                int vleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int vright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                String v = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    GetOperation cc = new GetOperation(v);
                    cc.setOffset(parser.getLine(), vleft, vright);
                    SetOperation info =
                        new SetOperation(v,
                            new UnaryOperation(3, cc));
                    return new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Yields a constant holding null, spanning only the top symbol.
            case 40: {
                Object txt = null;
            }
            {
                ConstantStringOperation info =
                    new ConstantStringOperation(null);
                return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
            }
            // String literal: the token value becomes a ConstantStringOperation without an offset.
            case 41: {
                Object txt = null;
                int tleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int tright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                String t = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    ConstantStringOperation cs = new ConstantStringOperation(t);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, cs);
                }
            }
            // Whole-number literal: the token value arrives as an Integer.
            case 42: {
                Object txt = null;
                int nleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int nright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                Integer n = (Integer) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    ConstantNumberOperation cs = new ConstantNumberOperation(n);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, cs);
                }
            }
            // Decimal literal: the token value arrives as a Double and goes to the same constant
            // class as case 42.
            case 43: {
                Object txt = null;
                int nleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int nright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                Double n = (Double) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    ConstantNumberOperation cs = new ConstantNumberOperation(n);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, cs);
                }
            }
            // Boolean literal: the token value arrives as a Boolean.
            case 44: {
                Object txt = null;
                int bleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int bright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                Boolean b = (Boolean) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    ConstantBooleanOperation cs = new ConstantBooleanOperation(b);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, cs);
                }
            }
            // Map literal: the map from cases 25 to 27 is one below the top, and the span covers
            // three symbols.
            case 45: {
                Object txt = null;
                int mleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int mright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                HashMap<String, String> m = (HashMap<String, String>) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    ConstantMapOperation cs = new ConstantMapOperation(m);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, cs);
                }
            }
            // Binary expression: the left operand is two below the top and the right operand on
            // top. This case and cases 47 to 61 differ mainly in the integer code passed to
            // BinaryOperation.
            case 46: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    // Code 4. Across cases 46 to 61, the codes 0 to 11 each appear once, so a new
                    // binary form needs a code not listed here.
                    BinaryOperation info = new BinaryOperation(4, expr_1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 5; the same operand layout as case 46.
            case 47: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation expr_2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(5, expr_1, expr_2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 7.
            case 48: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(7, expr_1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 9.
            case 49: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(9, expr_1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 6.
            case 50: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(6, expr_1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 8.
            case 51: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(8, expr_1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Converts an expression to a string: four symbols, with the operand one below the
            // top.
            case 52: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation e = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    ToStringOperation info = new ToStringOperation(e);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 0; cases 53 to 56 pass 0, 1, 2 and 3 in order.
            case 53: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(0, expr_1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 1.
            case 54: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(1, expr_1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 2.
            case 55: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(2, expr_1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 3.
            case 56: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(3, expr_1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Prefix unary form: the operator symbol is one below the top and the operand on top;
            // it passes code 0.
            case 57: {
                Object txt = null;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    UnaryOperation info = new UnaryOperation(0, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Numeric conversion of the operand one below the top, over four symbols, passing code
            // 0.
            case 58: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation e = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    ToNumberOperation info = new ToNumberOperation(0, e);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Same as case 58 but passing code 1.
            case 59: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation e = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    ToNumberOperation info = new ToNumberOperation(1, e);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 10.
            case 60: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation e1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(10, e1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Binary form with code 11, the highest code used here.
            case 61: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).right;
                IOperation e1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    BinaryOperation info = new BinaryOperation(11, e1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Prefix unary form like case 57, passing code 1.
            case 62: {
                Object txt = null;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation e2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    UnaryOperation info = new UnaryOperation(1, e2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Grouping rule: the inner expression is one below the top, between two symbols whose
            // values are unused.
            case 63: {
                Object txt = null;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;

                // Adds no node; the inner expression is returned as is, and only the span widens
                // to cover the outer symbols.
                return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 2)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, expr_1);
            }
            // Three-way choice over seven symbols: operands at five, three and one below the top,
            // with the span starting six below.
            case 64: {
                Object txt = null;
                int aleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).left;
                int aright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).right;
                IOperation a = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).value;
                int expr_1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int expr_1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                IOperation expr_1 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int expr_2left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int expr_2right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                IOperation expr_2 = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // The operands keep their source order in the constructor.
                    ChooseOperation info = new ChooseOperation(a, expr_1, expr_2);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 6)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Reading a name: the identifier token on top becomes a GetOperation with no offset
            // set here.
            case 65: {
                Object txt = null;
                int ileft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int iright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                String i = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                {
                    GetOperation info = new GetOperation(i);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Call on a receiver: six symbols, with the receiver five below the top, the name
            // three below and the argument list one below.
            case 66: {
                Object txt = null;
                int aleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).left;
                int aright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).right;
                IOperation a = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).value;
                int i1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int i1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                String i1 = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int a1left = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int a1right = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                ArrayList<IOperation> a1 = (ArrayList<IOperation>) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Uses getOperationFromAlias, not the lookup that also covers functions in
                    // cases 18, 19 and 67.
                    COperation information = parser.getScript().getOperationFromAlias(i1);
                    ArrayList<IOperation> np = new ArrayList<>();
                    // The receiver goes first and the arguments follow, in a new list: receiver r
                    // with arguments [x, y] gives [r, x, y], and the parsed list itself is left
                    // unchanged.
                    np.add(a);
                    np.addAll(a1);
                    information.init(np);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 5)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, information);
                }
            }
            // Call by name: the name is three below the top and the argument list one below, which
            // may be empty through case 30.
            case 67: {
                Object txt = null;
                int ileft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int iright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                String i = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int aleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int aright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                ArrayList<IOperation> a = (ArrayList<IOperation>) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // Looks up operations and functions under the name, then passes the parsed
                    // list to init as it is.
                    COperation info = parser.getScript().getOperationOrFunctionFromAlias(i);
                    info.init(a);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Construction form: the name is three below the top and the arguments one below; the
            // span starts four below.
            case 68: {
                Object txt = null;
                int ileft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).left;
                int iright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).right;
                String i = (String) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 3)).value;
                int aleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).left;
                int aright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).right;
                ArrayList<IOperation> a = (ArrayList<IOperation>) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 1)).value;
                {
                    // The alias is the name with the prefix "new$", so the name Foo is looked up
                    // as "new$Foo" through getOperationFromAlias.
                    COperation info = parser.getScript().getOperationFromAlias("new$" + i);
                    info.init(a);
                    return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 4)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, info);
                }
            }
            // Passes an operation from the top symbol through as symbol 12 with no change.
            case 69: {
                Object txt = null;
                int cleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int cright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                IOperation c = (IOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, (Object) (c) );
            }
            // Passes an attribute read through as an expression; the cast requires it to be a
            // GetAttrOperation from case 32 or 33.
            case 70: {
                Object txt = null;
                int gleft = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left;
                int gright = ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right;
                GetAttrOperation g = (GetAttrOperation) ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).value;
                return new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).left, ((java_cup.runtime.Symbol) stack.elementAt(topIndex - 0)).right, (Object) (g) );
            }
            // Reached for any action number above 70; the exception propagates out of do_action.
            default:
                throw new Exception(
                    "Invalid action number found in internal parse table");

        }
    }
}
