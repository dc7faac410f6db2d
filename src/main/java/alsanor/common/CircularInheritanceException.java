/*
 * Checked exception for an inheritance cycle, carrying the closure that found it.
 */
package alsanor.common;

class CircularInheritanceException extends Exception {

	final InheritanceRulesMgrClosure outer;
	CircularInheritanceException(InheritanceRulesMgrClosure outer) {
		this.outer = outer;
	}
}
