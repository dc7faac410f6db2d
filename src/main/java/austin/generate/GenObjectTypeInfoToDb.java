package austin.generate;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecOacObjectActionTable;
import austin.gendb.GenSecObtObjectType;
import austin.gendb.GenSecObtObjectTypeTable;
import austin.security.ObjectActionInfo;
import austin.security.ObjectTypeInfo;
import austin.util.Checks;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  $Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/GenObjectTypeInfoToDb.java#9 $
 */
public class GenObjectTypeInfoToDb
{

	/* CVS tag information: do not modify! */
	private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/GenObjectTypeInfoToDb.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/* Whitespace */
	final static String TAB = "  ";

	static String austin_home = "";

	protected int m_iPrvId;

	protected StringBuffer m_sGenJavaOacIds;
	protected StringBuffer m_sGenJavaObtIds;
	protected StringBuffer m_sGenJavaOacNames;
	protected StringBuffer m_sGenJavaDecl1;
	protected StringBuffer m_sGenJavaDecl2;
	protected StringBuffer m_sGenJavaObjectActions;
	protected StringBuffer m_sGenJavaObjectTypes;

	int iObtId;
	int iOacId;

	Hashtable ht_object_actions;
	Hashtable ht_object_types;

	int min_oac_id = Integer.MAX_VALUE;

	Hashtable cmp_priv_ht;

	AustinContext ctx;

	int cmpID = -1;
	String xmlFile;

	public GenObjectTypeInfoToDb()
	{
		m_sGenJavaOacIds = new StringBuffer("");
		m_sGenJavaObtIds = new StringBuffer("");
		m_sGenJavaOacNames = new StringBuffer("");
		m_sGenJavaDecl1 = new StringBuffer("");
		m_sGenJavaDecl2 = new StringBuffer("");
		m_sGenJavaObjectActions = new StringBuffer("");
		m_sGenJavaObjectTypes = new StringBuffer("");
	}

	public void processObjectType(Node n, int id, String name, String default_obg_of_type)
		throws Exception
	{

		ArrayList action_list = XMLUtils.findNodes(n, "action");

		// A type with no action elements adds no action rows.
		if (action_list.size() == 0)
		{
			return;
		}

		String object_type_name = "";
		String oac_suffix = "";

		for (int i=0; i<action_list.size(); i++)
		{
			Node action = (Node)action_list.get(i);
			String obac_name = XMLUtils.getAttribute(action, "name", true);
			String default_oac = (XMLUtils.getAttribute(action, "default")).trim();
			oac_suffix = removeSpaces(obac_name);

			// Action names are prefixed with the type name, e.g. type "call_rep" with action "view
			// all" gives "call_rep__view_all", so equal action names under different types stay
			// distinct.
			object_type_name = name + "__" + oac_suffix;

			String default_obg = "";
			// Only the exact value "yes" sets "Y"; anything else inherits the type's own
			// default_obg.
			if (default_oac.equals("yes"))
			{
				default_obg = "Y";
			}
			else
			{
				default_obg = default_obg_of_type;
			}

			String desc = XMLUtils.getNodeValue(action, "desc", "").trim();
			// A desc of the literal text "null" is replaced by the action name; for types it
			// becomes "" instead.
			if (desc.equals("null"))
			{
				desc = object_type_name;
			}

			String comp_type = (XMLUtils.getAttribute(action, "company_type")).trim();

			iOacId = insertObjectAction(object_type_name, desc, id, comp_type, default_obg);

			// insert into the hashtable.
			GenSecOacObjectAction oac_rec = new GenSecOacObjectAction();
			oac_rec.setId(iOacId);
			oac_rec.setName(object_type_name);
			oac_rec.setDesc(desc);
			oac_rec.setObjectTypeId(id);
			oac_rec.setCompanyType(comp_type);
			oac_rec.setDefaultObg(default_obg);
			ht_object_actions.put(new Integer(iOacId), oac_rec);

			// Tracks the lowest action id seen; starts at Integer.MAX_VALUE so the first id always
			// replaces it.
			if (iOacId < min_oac_id)
			{
				min_oac_id = iOacId;
			}
		}
	}

	private final NodeList getObjectTypes() throws Exception
	{
		// Requires the TOP system property; if it is unset the path starts with "null".
		austin_home = System.getProperty("TOP");
		xmlFile = austin_home + Const.FILE_OBJECT_TYPES;
		FileReader reader = new FileReader(xmlFile);
		Document doc = XMLUtils.read(reader, false);
		return doc.getElementsByTagName("object_type");		
	}

	public void start(boolean load, boolean flush) throws Exception
	{
		// With both flags off, no context or transaction is opened.
		if (!load && !flush)	// if load and flush are both off, do nothing.
		{
			return;
		}

		// Everything below shares one transaction: commit happens only after the load and the
		// flush both finish, and any exception rolls back all inserts, updates and deletes.
		ctx = new AustinContext();
		ctx.getDBContext().useTransaction();

		// read in the object types file, filter data into database.
		NodeList types;

		ht_object_actions = new Hashtable(); // id -> object action record
		ht_object_types = new Hashtable();	// id -> object type record
		m_iPrvId = 0;
		String cmp_name = "";
		String cmp_oacs = "";

		String companyType = "";
		try
		{
			if (load)	// if load is on, load object_types and object_actions into the database.
			{
				types = getObjectTypes();

				String objectTypes = GenObjectTypeInfo.austin_home + "/src/main/java/austin/security/ObjectTypeInfo.java";
				String objectActions = GenObjectTypeInfo.austin_home + "/src/main/java/austin/security/ObjectActionInfo.java";
				// -1 marks "no id yet" until the first insert or update returns a sequence or
				// stored id.
				iObtId=-1;
				iOacId=-1;

				for (int i=0; i<types.getLength(); i++)
				{
					Node n = types.item(i);
					String name = XMLUtils.getAttribute(n, "name", true);
					companyType = (XMLUtils.getAttribute(n, "company_type")).trim();
					String desc = XMLUtils.getNodeValue(n, "desc", "").trim();
					String default_value = (XMLUtils.getAttribute(n, "default")).trim();
					if (desc.equals("null"))
					{
						desc = "";
					}

					String default_obg = "";
					// Only the exact value "yes" gives "Y"; any other value gives "N".
					default_obg = (default_value.equals("yes")) ? "Y" : "N";
					String object_type_name = removeSpaces(name);

					iObtId = insertObjectType(object_type_name, desc, default_obg);

					// insert into the hashtable.
					GenSecObtObjectType obt_rec = new GenSecObtObjectType();
					obt_rec.setId(iObtId);
					obt_rec.setName(object_type_name);
					obt_rec.setDesc(desc);
					obt_rec.setDefaultObg(default_obg);
					ht_object_types.put(new Integer(iObtId), obt_rec);

					// insert the action into database
					processObjectType(n, iObtId, object_type_name, default_obg);
				}

			} // end of if (load)

			if (flush)	// if flush is on, then do: flush out any obac/obt in the database that is no longer known
			{
				flushObjectInfo(ctx);
			}
			ctx.getDBContext().commit();
		}
		catch (Exception e)
		{
			ctx.getDBContext().rollback();
			e.printStackTrace();
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}

	}

	/**
	 * flushObjectInfo:
	 * - 	get all records from obt / oac, check whether or not the object_types / object_actions in obt / oac still exist in ObjectTypeInfo / ObjectActionInfo
	 *		if yes, do nothing. Otherwise, delete the obt / oac (since they are invalid and obsolete) - do this for object_type & object_action
	 */
	public void flushObjectInfo(AustinContext ctx)
	{
		// Exceptions from either flush step are dropped here, so a failed flush still lets start()
		// commit whatever was done before it.
		try
		{
			// Actions are flushed before types, so rows that refer to an object type are removed
			// before the type row itself.
			flushObjectActionInfo(ctx);
			flushObjectTypeInfo(ctx);
		}
		catch (Exception e)
		{}
	}

	/**
	 *  flushObjectActionInfo - Get object_action records from the database, then validate
	 *     against ObjectActionInfo. If any invalid records (not known to ObjectActionInfo)
	 *                             are found, DELETE THEM from DB.
	 *  WARNING : DO NOT RUN THIS METHOD UNLESS YOU KNOW YOU ARE VALIDATING AGAINST MOST UPDATED ObjectActionInfo's.!!!
	 */
	public void flushObjectActionInfo(AustinContext ctx)
		throws AustinException
	{

		String[][] result = null;
		try
		{
			result = QueryExec.getObjectActions(ctx);
		}
		catch (Exception e)
		{}

		if (result != null)
		{
			for (int i=0; i<result.length; i++)
			{
				// The action id is parsed with the object-type id check, as is the type column
				// below.
				int id = Checks.checkObjectTypeId(result[i][0]);
				String name = result[i][1];
				String desc = result[i][2];
				int object_type = Checks.checkObjectTypeId(result[i][3]);
				String comp_type = result[i][4];
				String default_obg = result[i][5];
	
				GenSecOacObjectAction oac_rec = new GenSecOacObjectAction();
				oac_rec.setId(id);
				oac_rec.setName(name);
				oac_rec.setDesc(desc);
				oac_rec.setObjectTypeId(object_type);
				oac_rec.setCompanyType(comp_type);
				oac_rec.setDefaultObg(default_obg);
	
				// A database row is kept only if ObjectActionInfo knows its name; any other
				// returned name (-1) is deleted, so the generated ObjectActionInfo must already
				// match the XML file.
				if (ObjectActionInfo.getObjectActionId(name) != -1)
				{
					// do nothing, object action is valid.
				}
				else // invalid object action.
				{
					System.out.println("WARNING: Not a valid object action: " + name + ". Deleting the entry...");
					try
					{
						deleteObjectAction(id);
					}
					catch (Exception e)
					{}
				}
			}
		}
	}

	/**
	 *  flushObjectTypeInfo - Get object_type records from the database, then validate
	 *     against ObjectTypeInfo. If any invalid records (not known to ObjectTypeInfo)
	 *                             are found, DELETE THEM from DB.
	 *  WARNING : DO NOT RUN THIS METHOD UNLESS YOU KNOW YOU ARE VALIDATING AGAINST MOST UPDATED ObjectTypeInfo's.!!!
	 */
	public void flushObjectTypeInfo(AustinContext ctx)
		throws AustinException
	{
		String[][] result = null;
		try
		{
			result = QueryExec.getObjectTypes(ctx);
		}
		catch (Exception e)
		{}

		if (result != null)
		{
			for (int i=0; i<result.length; i++)
			{
				int id = Checks.checkObjectTypeId(result[i][0]);
				String name = result[i][1];
				String desc = result[i][2];
				String default_obg = result[i][3];

				GenSecObtObjectType obt_rec = new GenSecObtObjectType();
				obt_rec.setId(id);
				obt_rec.setName(name);
				obt_rec.setDesc(desc);
				obt_rec.setDefaultObg(default_obg);

				// Same rule for types: a name unknown to ObjectTypeInfo (-1) causes the row to be
				// deleted.
				if (ObjectTypeInfo.getObjectTypeId(name) != -1)
				{
					// do nothing, object_type is valid.
				}
				else // invalid object type
				{
					System.out.println("WARNING: Not a valid object type: " + name + ". Deleting the entry...");
					try
					{
						deleteObjectType(id);
					}
					catch (Exception e)
					{}
				}
			}
		}
	}

	public boolean deleteObjectAction(int id_value)
		throws AustinException
	{
		GenSecOacObjectActionTable.delById(ctx, id_value);
		return true;
	}

	public boolean deleteObjectType(int id_value)
		throws AustinException
	{
		GenSecObtObjectTypeTable.delById(ctx, id_value);
		return true;
	}

	public int insertObjectType(String name, String desc, String default_obg)
		throws AustinException
	{
		// Lookup is by name: an existing type keeps its id and has its desc and default_obg
		// overwritten.
		GenSecObtObjectType objectType = GenSecObtObjectTypeTable.getByObjectTypeName(ctx, name);
		int id = -1;
		if (objectType == null)
		{
			System.out.println("inserting object type = " + name + ", desc = " + desc + " default_obg = " + default_obg + " ...");
			id = GenSecObtObjectTypeTable.getSequence(ctx);
			objectType = new GenSecObtObjectType(id, name, desc, default_obg);
			GenSecObtObjectTypeTable.insertAll(ctx, objectType);
		}
		else	// - update the record if it already existed in the database.
		{
			id = objectType.getId();
			objectType.setName(name);
			objectType.setDesc(desc);
			objectType.setDefaultObg(default_obg);
			System.out.println("updating object type = " + name + ", desc = " + desc + " default_obg = " + default_obg + "...");
			GenSecObtObjectTypeTable.updateObjectType(ctx, objectType);
		}

		return id;
	}

	public int insertObjectAction(String name, String desc, int object_type, String company_type, String default_obg)
		throws AustinException
	{
		// Lookup is by name, so an existing row keeps its id and the sequence is used only for new
		// names.
		GenSecOacObjectAction action = GenSecOacObjectActionTable.getByObjectActionName(ctx, name);
		int id = -1;
		if (action == null)	// if cannot find the object action name in the database oac, then insert the record to db.
		{
			System.out.println("inserting object action name = " + name + ", desc = " + desc
				+ ", object_type = " + object_type + ", company_type = " + company_type + " default_obg = " + default_obg + "...");
			id = GenSecOacObjectActionTable.getSequence(ctx);
			action  = new GenSecOacObjectAction(id, name, desc, object_type, company_type, default_obg);
			GenSecOacObjectActionTable.insertAll(ctx, action);
		}
		else	// update the record if it already existed in the database.
		{
			// On update, default_obg is not written back; only name, desc, object type and company
			// type change.
			id = action.getId();
			System.out.println("updating object action name = " + name + ", desc = " + desc
				+ ", object_type = " + object_type + ", company_type = " + company_type + " default_obg = " + default_obg + "...");
			action.setName(name);
			action.setDesc(desc);
			action.setObjectTypeId(object_type);
			action.setCompanyType(company_type);
			GenSecOacObjectActionTable.updateObjectAction(ctx, action);
		}

		return id;
	}

	/**
	 * removeSpaces - In some string, there may a space, such as in company role. FUNCTION
		- in ObjectTypesInfo.java, there are many object types with spaces. The same for
		object action.
	 * SOLUTION: replace the spaces with "_" so that the generated java files can compile
		correctly.
	 *           e.g. base customer admin --> base_customer_admin
	 *			call rep --> call_rep
	 */
	public static String removeSpaces(String value)
	{
		// StringTokenizer splits on any run of whitespace, so "a  b" gives "a_b", leading and
		// trailing spaces are dropped when there are two or more words, and a single-word value is
		// returned unchanged, spaces and all.
		StringTokenizer st = new StringTokenizer(value);
		if (st.countTokens() > 1)
		{
			StringBuffer token = new StringBuffer ("");
			token.append(st.nextToken());
			while (st.hasMoreTokens())
			{
				token.append("_" + st.nextToken());
			}

			return token.toString();
		}

		return value;
	}

	public static void main(String[] args)
	{
		GenObjectTypeInfoToDb t = new GenObjectTypeInfoToDb();

		// load parms: 
		//    if length is 2.
		//	     args[0] is parsed as a boolean -> load.
		//	     args[1] is parsed as a boolean -> flush.
		//    otherwise load and flush are both true.
		//
		try
		{
			boolean load = true;
			boolean flush = true;
			// Any other argument count keeps both load and flush on.
			if (args != null && args.length == 2) // if length of arguments is 2,
			{
				load = StringUtils.checkBoolean(args[0], true);
				flush = StringUtils.checkBoolean(args[1], true);
			}
			t.start(load, flush);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Exits explicitly with 0, even after an exception has been printed.
		System.exit(0);	// force the program to exit
	}
}
