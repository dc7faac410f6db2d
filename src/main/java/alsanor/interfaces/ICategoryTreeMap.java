/*
 * Declares a versioned link table between a source and a destination category tree: add, set and
 * remove links from source categories to destination categories, read them back by source id, and
 * save with either toDB form or delete.
 */
package alsanor.interfaces;

import austin.error.AustinException;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import cyvalor.interfaces.IVersioned;

public interface ICategoryTreeMap extends IVersioned
{
	/**
	 * Links can be changed through ICategory objects or through int ids; removal offers both
	 * forms.
	 */
	public void addMapping( ICategory src, ICategory dst ) throws AustinException;
	public void removeMappings( ICategory dst ) throws AustinException;
	public void revertMappingsFromCategory( ICategory dst ) throws AustinException;
	public void toDB( java.util.HashMap valueMap ) throws AustinException;
	public void removeMapping( int srcId, int dstId ) throws AustinException;
	public void removeMappings( int dstId ) throws AustinException;
	public void removeAllMappings() throws AustinException;
	public MultiTypeList getDstCategoryIdList( int srcId ) throws AustinException;
	public Set getSrcCategoryIdSet() throws AustinException;
	public void toDB() throws austin.error.AustinException;
	public void delete() throws austin.error.AustinException;
  public void setMappings( ICategory src, ArrayList dstIdList) throws austin.error.AustinException;
  public ICategoryTree getSrc();
  public ICategoryTree getDst();
  public int getSrcId();
  public int getDstId();
  public int getCompanyId();
}
