/*
 * Wraps a spec so it can be shown in user lists. The name and type come from the wrapped spec,
 * which the constructor and setBean both require to be an ISpec. Changing the type is passed
 * through only when that spec is also an IMutableSpec.
 */
package austin.austinBeans;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INamed;
import cyvalor.interfaces.ISpec;

/**
 * This class wraps ISpec beans used for lists of specs displayed to the user
 */

public class SpecBean implements INamed {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/SpecBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	INamed bean;

	/* INamed implementation */
	public String getType() {
		return bean.getType();
	}

	public void setType(String type) {
		if (bean instanceof IMutableSpec) {
			((IMutableSpec) getBean()).setType(type);
		}
		else {
			// A read-only ISpec cannot take a new type, so the call fails loudly instead of being
			// silently ignored.
			throw new IllegalArgumentException("SpecBean.setType called on an " +
				"ISpec, rather than an IMutableSpec");
		}
	}

	public String getName() {
		return bean.getName();
	}

	/* SpecBean-specific */
	public ISpec getBean() {
		return (ISpec)bean;
	}
	
	/**
	 * Reads the id through the ISpec cast, the same one getBean uses.
	 */
	public int getSpecId() {
		return ((ISpec)bean).getId();
	}

	public void setBean(ISpec b) {
		bean = b;
	}

	public SpecBean(ISpec b) {
		bean = b;
	}
}
