package cyvalor.interfaces;

import austin.error.AustinException;

/**
 * Marks an object tied to a spec; it gives the spec and its id.
 */
public interface ISpecDriven extends IUnique, IVersioned {
	public ISpec getSpec() throws AustinException;
	public int getSpecId() throws AustinException;
}
