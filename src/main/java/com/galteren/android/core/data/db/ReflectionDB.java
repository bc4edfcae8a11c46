/*
 * Maps plain model classes onto SQLite tables by reflection: each public nested class of Models
 * and InternalModels gets a table named after its simple name plus "s", with one column per
 * non-static String or int field, and optionally a Parent_Child link table. One process-wide
 * instance compares a fingerprint of all mappings with the one stored in SharedPreferences and
 * recreates the database when they differ. Reads and writes then copy values between cursor
 * columns and same-named fields, and most public methods open and close their own connection
 * unless one is passed in.
 */
package com.galteren.android.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.TimingLogger;

import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.Models;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Holds the shared singleton; getInstance must run before anything else so that the static
 * mappings exist when queries look them up by class.
 */
public class ReflectionDB {

	/**
	 * Row cap used only by the multi-field filtered retrieveAll.
	 */
	private static final int DEFAULT_LIMIT = 25;
	
	/**
	 * Static and keyed by model class, so every instance shares it; each construction overwrites
	 * the entries for the same classes.
	 */
	private static Map<Class<?>, ReflectionDBMapping> dbMappings = new HashMap<Class<?>, ReflectionDBMapping>(16);;
	/**
	 * Created lazily by getInstance and cleared by the static reset, which makes the next
	 * getInstance rebuild the schema check.
	 */
	private static ReflectionDB instance = null;
	
	private Context appContext = null;
	/**
	 * Serves as the database file name, the SharedPreferences file name and the key under which
	 * the schema fingerprint is stored.
	 */
	private String databaseName = "GalteRenDB";
	
	/**
	 * Replaced with a fresh cache after bulk deletes so no stale objects survive them.
	 */
	private RetrieveByIdCache idCache = null;
	
	/**
	 * A null dbName keeps the default name; appContext must not be null because it is used at once
	 * for preferences.
	 */
	ReflectionDB(Context appContext, String dbName) {
		if (null != dbName)
			this.databaseName = dbName;
		this.appContext = appContext;
		
		// A missing fingerprint reads as null, which never equals the built string, so a first run
		// always creates the tables.
		SharedPreferences prefs = appContext.getSharedPreferences(databaseName, 0);
		String currentVersion = prefs.getString(databaseName, null);
		StringBuffer newVersion = new StringBuffer();
		
		// loop through all "normal" models
		for (Class<?> c : Models.class.getClasses()) {
			ReflectionDBMapping cts = new ReflectionDBMapping(c);
			cts = getAllFields(cts, c);
			dbMappings.put(c, cts);
			newVersion.append(cts.toString());
		}
		
		// loop through internal models
		for (Class<?> c : InternalModels.class.getClasses()) {
			ReflectionDBMapping cts = new ReflectionDBMapping(c);
			cts = getAllFields(cts, c);
			dbMappings.put(c, cts);
			newVersion.append(cts.toString());
		}
		
		// if different from last stored version, or just not stored yet...
		if (!newVersion.toString().equals(currentVersion)) {
			// The old file is dropped before creating tables, so a schema change discards all
			// stored rows instead of migrating them.
			appContext.deleteDatabase(databaseName);
			
			SQLiteDatabase db = openDB();
			// All CREATE statements run in one transaction; if any throws, none are committed.
			db.beginTransaction();
			boolean created = false;
			
			try {			
				for (Class<?> c : dbMappings.keySet()) {
					createTables(db, c, dbMappings.get(c));
				}
				db.setTransactionSuccessful();
				created = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			db.close();
			
			// The fingerprint is saved only after a successful creation, so a failed attempt is
			// retried on the next construction.
			if (created)
				prefs.edit()
					 .putString(databaseName, newVersion.toString())
					 .commit();
		}
		
		// The cache is built last because it receives this instance, whose mappings and tables
		// must already be in place.
		idCache = new RetrieveByIdCache(this);
	}
	
	/**
	 * Only the application context is kept, so holding the singleton does not retain an Activity.
	 */
	public static ReflectionDB getInstance(Context c) {
		if (null == instance)
			instance = new ReflectionDB(c.getApplicationContext(), null);
		return instance;
	}
	
	
	/**
	 * getInstance may first build a fresh instance just to tear it down; either way the file, the
	 * stored fingerprint and the cache are cleared, and nulling the singleton forces the next
	 * getInstance to recreate every table.
	 */
	public static void reset(Context context) {
		ReflectionDB db = getInstance(context);
		if (null != db && null!= instance) { // just to be safe
			instance.reset();
			instance = null;
		}
	}
	
	/**
	 * Clearing the preferences removes the fingerprint, which is what makes the next construction
	 * recreate the schema.
	 */
	void reset() {
		if(null != appContext) {
			appContext.deleteDatabase(databaseName);
			appContext.getSharedPreferences(databaseName, 0).edit().clear().commit();
		}

		idCache.evictAll();
	}
	
	public SQLiteDatabase openDB() {
		return openDB(0);
	}
    
    /**
     * Attempts with counter 0, 1 and 2 catch failures, sleep (counter+1)*35 ms and recurse; the
     * attempt with counter 3 has no catch, so its exception reaches the caller. Four failures in a
     * row wait 35+70+105 = 210 ms before the final throw.
     */
    private SQLiteDatabase openDB(int counter) {
    	SQLiteDatabase database;
    	
    	if (counter == 3) { // last attempt...
        	database = appContext.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
        }
    	else {
	    	try { 
	    		// try to open the database
	        	database = appContext.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
	    	} 
	    	catch(Exception e) {
	    		int i = counter + 1;
	    		try { 
	    			long l = i * 35; // wait 35 ms per attempt
	    			Thread.sleep( l );
	    		} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
	    		database = openDB(i);
	    	}
    	}
    	
    	return database;
    }
	
	/**
	 * The link table is created only when the mapping names a child class.
	 */
	private void createTables(SQLiteDatabase db, Class<?> c, ReflectionDBMapping cts) {
		db.execSQL(getCreateQuery(c, cts));
		Class<?> child = cts.getChildClass();
		if(child != null)
			db.execSQL(getCreateQueryForChildTable(c, child));
	}
	
	/**
	 * The lookup goes through the id cache, which was built with this instance; a found model has
	 * invalidateChildren called on it before it is returned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends AbstractModel> T retrieveById(Class<?> cls, Object id) {
		AbstractModel model = idCache.get(new RetrieveByIdCache.ClassAndId(cls,id));
		if (model != null) // prevents null pointer exception
			model.invalidateChildren();
		return (T) model;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends AbstractModel> T retrieve(Class<?> cls, String byField, Object val) {
		try {
			return (T) retrieve(cls.newInstance(), byField, val);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}		
		return null;
	}
	
	/**
	 * The query is capped at one row, so the count is 0 or 1 and the method returns true only when
	 * some row matches; val is turned into a string, so a null val throws.
	 */
	public <T> boolean exists(SQLiteDatabase db, T target, String byField, Object val) {
		boolean returnValue = false;
		
		Cursor c = getCursorForOneElement(db, target.getClass(), byField, val);
		if(null != c) {
			returnValue = c.getCount() == 1 ? true : false;
	    	c.close();
		}
		return returnValue;
	}
	
	/**
	 * byField is put into the SQL text as a column name, while val is bound as a string parameter.
	 */
	private Cursor getCursorForOneElement(SQLiteDatabase db, Class<?> cls, String byField, Object val) {
		Cursor c = db.query(
				getTableName(cls),
				null,
				byField + "=?",
				new String[] {val.toString()},
				null,
				null,
				null,
				"1"
			);
		
		return c;
	}
	
	/**
	 * Fills the given target in place from the first matching row and returns it, or returns null
	 * when no row matches; fields not in the mapping keep their values. target's class must be one
	 * registered by the constructor, otherwise the mapping lookup yields null.
	 */
	public <T> T retrieve(SQLiteDatabase db, T target, String byField, Object val) {
		Class<?> cls = target.getClass();
		Cursor c = getCursorForOneElement(db, cls, byField, val);
		if(null == c)
			throw(new NoSuchElementException());
		
		if (c.moveToFirst()) {

	    	ReflectionDBMapping tr = dbMappings.get(cls);
	    	for (String str : tr.getStrings()) {
	    		try {
					// Columns are looked up by the field's own name, which works because the
					// tables were created from these same field names.
					getAccessibleField(cls, str).set(target, c.getString(c.getColumnIndex(str)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
	    	}
	    	
	    	for (String i : tr.getInts()) {
	    		try {
					getAccessibleField(cls, i).set(target, c.getInt(c.getColumnIndex(i)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
	    	}
		} else
			target = null;
		
		
		if (null != c)
			c.close();
		return target;
	}
	
	/**
	 * Opens a connection for one lookup and closes it afterwards.
	 */
	public <T> T retrieve(T target, String byField, Object val) {
		SQLiteDatabase db = openDB();
		target = retrieve(db, target, byField, val);
		db.close();
		return target;
	}
	
	public <T> List<T> retrieveAll(Class<T> cls) {
		return retrieveAll(cls, null, null);
	}
	
	public <T> List<T> retrieveAll(Class<T> cls, String orderBy, String limit) {
		List<T> returnList = null;
		SQLiteDatabase db = openDB();
		returnList = retrieveAll(db, cls, orderBy, limit);
		db.close();
		
		return returnList;
	}
	
	/**
	 * Reads the whole table, optionally ordered and limited. If a row object cannot be created the
	 * loop stops, and the rows collected so far are returned.
	 */
	public <T> List<T> retrieveAll(SQLiteDatabase db, Class<T> cls, String orderBy, String limit) {
		List<T> returnList = new LinkedList<T>();
		Cursor c = db.query(
				getTableName(cls),
				null,
				null,
				null,
				null,
				null,
				orderBy,
				limit
			);
		
		if(null == c)
			throw(new NoSuchElementException());
		
		if (c.moveToFirst()) {
			do {
				T newReturn = null;
				try {
					newReturn = cls.newInstance();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
					break;
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
					break;
				}

		    	// The mapping is keyed by cls, so it must be one of the registered model classes.
		    	ReflectionDBMapping tr = dbMappings.get(cls);
		    	for (String str : tr.getStrings()) {
		    		try {
						getAccessibleField(cls, str).set(newReturn, c.getString(c.getColumnIndex(str)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
		    	}
		    	
		    	for (String i : tr.getInts()) {
		    		try {
						getAccessibleField(cls, i).set(newReturn, c.getInt(c.getColumnIndex(i)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
		    	}
		    	
		    	returnList.add(newReturn);
			} while (c.moveToNext());
		}
    	c.close();
    	
		return returnList;
	}
	
	/**
	 * Wraps the filter in % signs for a substring match: filter "cat" becomes "%cat%", which also
	 * matches "concatenate".
	 */
	public <T> List<T> retrieveAllFiltered(Class<T> cls, String field, String filter, String orderBy) {
		return retrieveAll(cls, new String[]{field}, new String[] {"%"+ filter +"%"}, orderBy, true);
	}
	
	public <T> List<T> retrieveAll(Class<T> cls, String[] fields, String[] filters, String orderBy, boolean like) {
		List<T> returnList = null;
		SQLiteDatabase db = openDB();
		returnList = retrieveAll(db, cls, fields, filters, orderBy, like);
		db.close();
		
		return returnList;
	}
	
	/**
	 * Each requested difficulty becomes its own condition on the "difficulty" column: fieldsValue
	 * {1, 3} gives fields {"difficulty", "difficulty"} and filters {"1", "3"}. The fields argument
	 * itself is replaced and never read.
	 */
	public <T> List<T> retrieveAllDialogsByDifficulty(Class<T> cls, String[] fields, int[] fieldsValue, boolean isPopular, boolean like, int goalId, String marker, String markerTitle) {
		
		List<T> returnList = null;
		String[] filters = new String[fieldsValue.length];
		String[] newFields = new String[fieldsValue.length];
		for(int i = 0; i< fieldsValue.length;i++){
			newFields[i] = "difficulty";
			filters[i] = fieldsValue[i] + "";
		}
		SQLiteDatabase db = openDB();
		returnList = retrieveAllDialogsByDifficulty(db, cls, newFields, filters, isPopular, like, goalId, marker, markerTitle);
		db.close();
		
		return returnList;
	}
	
	/**
	 * fields and filters must line up one to one. With like false and fields {"name", "level"},
	 * the clause is "name =?  AND level =? " and the two filters are bound in order. Results are
	 * capped at DEFAULT_LIMIT, which is 25 rows.
	 */
	public <T> List<T> retrieveAll(SQLiteDatabase db, Class<T> cls, String[] fields, String[] filters, String orderBy, boolean like) {
		List<T> returnList = new LinkedList<T>();
		String comparison;
		
		if (like)
			comparison = " LIKE ? ";
		else
			comparison = " =? ";
		
		StringBuffer where = new StringBuffer(15);
		for (int i = 0; i < fields.length; ++i){
			if (i > 0)
				where.append(" AND ");

			where.append(fields[i])
				 .append(comparison);
		}
		
		Cursor c = db.query
			(
				getTableName(cls),
				null,
				where.toString(),
				filters,
				null,
				null,
				orderBy,
				Integer.toString(DEFAULT_LIMIT)
			);
		
		if(null == c)
			throw(new NoSuchElementException());
		
		if (c.moveToFirst()) {
			do {
				T newReturn = null;
				try {
					newReturn = cls.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
					break;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					break;
				}

		    	ReflectionDBMapping tr = dbMappings.get(cls);
		    	for (String str : tr.getStrings()) {
		    		try {
						getAccessibleField(cls, str).set(newReturn, c.getString(c.getColumnIndex(str)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
		    	}
		    	
		    	for (String i : tr.getInts()) {
		    		try {
						getAccessibleField(cls, i).set(newReturn, c.getInt(c.getColumnIndex(i)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
		    	}
		    	
		    	returnList.add(newReturn);
			} while (c.moveToNext());
		}
    	c.close();
		return returnList;
	}
	
	/**
	 * Starts at 0 and takes the single MAX(id) value from the table of the given model's class; it
	 * opens and closes its own connection.
	 */
	public int getMaxId(AbstractModel abstMod){
		int result = 0;
		SQLiteDatabase db = openDB();
		final Class<?> cls = abstMod.getClass();
		String table = getTableName(cls);
		Log.e("TABLE NAME", table);
		String query = "SELECT MAX(id) FROM " + table;
		Cursor c = db.rawQuery(query,null);
		if (c.moveToFirst()) {
			do {
				result = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return result;
	}
	
	/**
	 * Joins topics to dialogs through the TOPIC_DIALOG table. The difficulty conditions are ORed
	 * inside parentheses, so fields must hold at least one entry, and a goalId other than -1 also
	 * restricts the topic id.
	 */
	public <T> List<T> retrieveAllDialogsByDifficulty(SQLiteDatabase db, Class<T> cls, String[] fields, String[] filters, boolean isPopular, boolean like, int goalId, String marker, String markerTitle) {
		List<T> returnList = new LinkedList<T>();
		String comparison;
		
		if (like)
			comparison = " LIKE ? ";
		else
			comparison = " =? ";
		
		StringBuffer where = new StringBuffer(20);
		String red = "SELECT DISTINCT * FROM Topics as t " +
				" JOIN TOPIC_DIALOG as td " +
				" ON td.Topic = t.id " +
				" JOIN Dialog as d " +
				" ON d.id = td.Dialog ";
		where.append(red);
		// The goal placeholder comes first in the SQL, which is why its value is put at index 0 of
		// the parameter array further down.
		if(goalId != -1){
			where.append(" WHERE t.id =? AND ( ");
		}else{
			where.append(" WHERE ( ");
		}
		for (int i = 0; i < fields.length; ++i){
			if (i > 0)
				where.append(" OR ");

			where.append(fields[i])
				 .append(comparison);
		}
		// Only whether marker is null matters here; markerTitle holds a page number, so "2" gives
		// OFFSET 50. A non-numeric markerTitle makes Integer.parseInt throw NumberFormatException.
		if(marker != null){
			if(isPopular){
				where.append(" ) ORDER BY d.popularityWeight DESC LIMIT 25 OFFSET " + (Integer.parseInt(markerTitle) * 25));
			}else{
				where.append(" ) ORDER BY d.dateFirstPublished DESC LIMIT 25 OFFSET " + (Integer.parseInt(markerTitle) * 25));
			}
		} else {
			if(isPopular){
				where.append(" ) ORDER BY d.popularityWeight DESC LIMIT 25");
			}else{
				where.append(" ) ORDER BY d.dateFirstPublished DESC LIMIT 25 ");
			}
		}
		
		// Shifts the filters by one slot when a goal is set: filters {"1", "3"} with goalId 7
		// become {"7", "1", "3"}, matching the placeholders t.id=?, then the two difficulty
		// conditions.
		String[] newFilters;
		if (goalId==-1){
			newFilters = new String[filters.length];
		}else{
			newFilters = new String[filters.length+1];
		}
		for (int i=0;i<newFilters.length;i++){
			if(i==0 && goalId !=-1){
				newFilters[i]= Integer.toString(goalId);
			}else if(goalId==-1){
				newFilters[i]= filters[i];
			}else{
				newFilters[i]=filters[i-1];
			}
		}
		Cursor c = db.rawQuery(where.toString(), newFilters);
		
		if(null == c)
			throw(new NoSuchElementException());
		
		if (c.moveToFirst()) {
			do {
				T newReturn = null;
				try {
					newReturn = cls.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
					break;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					break;
				}

		    	ReflectionDBMapping tr = dbMappings.get(cls);
		    	for (String str : tr.getStrings()) {
		    		try {
						getAccessibleField(cls, str).set(newReturn, c.getString(c.getColumnIndex(str)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
		    	}
		    	
		    	for (String i : tr.getInts()) {
		    		try {
						getAccessibleField(cls, i).set(newReturn, c.getInt(c.getColumnIndex(i)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
		    	}
		    	
		    	returnList.add(newReturn);
			} while (c.moveToNext());
		}
    	c.close();
		return returnList;
	}
	
	/**
	 * Same as the overload below, but it opens its own connection and also logs timing splits.
	 */
	public void addLink(AbstractModel parentExample, Object parentKey, Object childKey) {
		TimingLogger linkLogger = new TimingLogger("TIMING", "DB Link");
		linkLogger.addSplit("before link");
		
		SQLiteDatabase db = openDB();
		addLink(db, parentExample, parentKey, childKey);
				
		db.close();
		linkLogger.addSplit("after link");
		linkLogger.dumpToLog();
		
	}
	
	/**
	 * Writes one link row into the Parent_Child table. For example, a Course parent whose child
	 * class is Unit writes into "Course_Unit" with columns Course and Unit, and both keys are
	 * stored as strings. parentExample only supplies the two classes, so its child class must not
	 * be null.
	 */
	public void addLink(SQLiteDatabase db, AbstractModel parentExample, Object parentKey, Object childKey) {
		TimingLogger linkLogger = new TimingLogger("TIMING", "DB Link inside");
		final Class<?> parentClass = parentExample.getClass();
		final Class<?> childClass = parentExample.getChildClass();
		
		ContentValues values = new ContentValues(2);

		
		String parentSimpleName = parentClass.getSimpleName();
		String childSimpleName = childClass.getSimpleName();
		
		values.put(parentSimpleName, parentKey.toString());
		values.put(childSimpleName, childKey.toString());

		db.insert
			(
				getMappingTableName(parentSimpleName,childSimpleName),
				null,
				values
			);
		linkLogger.addSplit("after inside");
		linkLogger.dumpToLog();
	}
	
	/**
	 * Returns the child keys, as strings, linked to parentKey in the parent's link table. The rows
	 * come back in whatever order the query returns them.
	 */
	public List<String> getLinks(AbstractModel parentExample, Object parentKey) {
		SQLiteDatabase db = openDB();
		
		final Class<?> parentClass = parentExample.getClass();
		final Class<?> childClass = parentExample.getChildClass();

		LinkedList<String> list = new LinkedList<String>();
		
		String parentSimpleName = parentClass.getSimpleName();
		String childSimpleName = childClass.getSimpleName();
		
		Cursor c = db.query
			(
				getMappingTableName(parentSimpleName,childSimpleName),
				new String[] {childSimpleName},
				parentSimpleName + "=?",
				new String[] {parentKey.toString()},
				null,
				null,
				null
			);
		
		if (null != c) {
			if (c.moveToFirst()) {
			    do {
			       list.add(c.getString(0));
			    } while (c.moveToNext());
			}
			c.close();
			db.close();
		}

		return list;
	}
	
	/**
	 * parentKey is used both as the field read from parentExample and as the link-table column, so
	 * it has to be both a field name and either the parent or the child column name.
	 */
	public void deleteLinks(AbstractModel parentExample, String parentKey) throws Exception {
		SQLiteDatabase db = openDB();
		
		try {
			final Class<?> parentClass = parentExample.getClass();
			final Class<?> childClass = parentExample.getChildClass();

			String parentSimpleName = parentClass.getSimpleName();
			String childSimpleName = childClass.getSimpleName();
			
			String parentId = "" + getAccessibleField(parentClass,parentKey).get(parentExample);
			
			db.delete
				(
					getMappingTableName(parentSimpleName,childSimpleName),
					parentKey + "=?",
					new String[] {parentId}
				);
		} finally {
			db.close();
		}
	}
	
	/**
	 * Empties every registered model table whose simple name lacks "Account", plus three listed
	 * link tables; other link tables keep their rows. The id cache is rebuilt afterwards so that
	 * objects from the cleared tables are not served again.
	 */
	public void deleteContentDataWhenActiveClassChanged() throws Exception{
		SQLiteDatabase db = openDB();
		try {
			String tableName;
			
			// loop through all "normal" models
			for (Class<?> c : Models.class.getClasses())
				if(!c.getSimpleName().contains("Account"))
					db.delete(getTableName(c), null, null);
			
			// loop through internal models
			for (Class<?> c : InternalModels.class.getClasses())
				if(!c.getSimpleName().contains("Account"))
					db.delete(getTableName(c), null, null);
						
			db.delete(
					getTableName(Models.Course.class),
					null,
					null
			);
			
			// Course_Unit table
			tableName = getMappingTableName(Models.Course.class.getSimpleName(), Models.Unit.class.getSimpleName());
			db.delete(tableName, null, null);
			
			// RootQuizWord_QuizWord table 
			tableName = getMappingTableName(InternalModels.RootQuizWord.class.getSimpleName(),InternalModels.QuizWord.class.getSimpleName());
			db.delete(tableName, null, null);
			
			// VocabQuiz_RootQuizWord table
			tableName = getMappingTableName(InternalModels.VocabQuiz.class.getSimpleName(),InternalModels.RootQuizWord.class.getSimpleName());
			db.delete(tableName, null, null);
			
			idCache.evictAll();
			idCache = new RetrieveByIdCache(this);
		} finally {
			db.close();
		}
	}
	
	/**
	 * Clears the same tables as the content variant, apart from its separate delete of the Courses
	 * table, and then rebuilds the id cache.
	 */
	public void deleteProgressDataWhenActiveClassChanged() throws Exception{
		SQLiteDatabase db = openDB();
		try {
			String tableName;
			
			// loop through all "normal" models
			for (Class<?> c : Models.class.getClasses())
				if(!c.getSimpleName().contains("Account"))
					db.delete(getTableName(c), null, null);
			
			// loop through internal models
			for (Class<?> c : InternalModels.class.getClasses())
				if(!c.getSimpleName().contains("Account"))
					db.delete(getTableName(c), null, null);
			
			// Course_Unit table
			tableName = getMappingTableName(Models.Course.class.getSimpleName(), Models.Unit.class.getSimpleName());
			db.delete(tableName, null, null);
			
			// RootQuizWord_QuizWord table 
			tableName = getMappingTableName(InternalModels.RootQuizWord.class.getSimpleName(),InternalModels.QuizWord.class.getSimpleName());
			db.delete(tableName, null, null);
			
			// VocabQuiz_RootQuizWord table
			tableName = getMappingTableName(InternalModels.VocabQuiz.class.getSimpleName(),InternalModels.RootQuizWord.class.getSimpleName());
			db.delete(tableName, null, null);
			
			idCache.evictAll();
			idCache = new RetrieveByIdCache(this);
		} finally {
			db.close();
		}
	}
	
	/**
	 * Unlike deleteLinks, this reads the key value from the field named keyId and matches it
	 * against the column named parentKey. For example, keyId "id" with parentKey "Course" deletes
	 * the rows whose Course column equals the model's id.
	 */
	public void deleteLinksWithId(AbstractModel parentExample, String parentKey, String keyId) throws Exception {
		
		SQLiteDatabase db = openDB();
		
		try {
			final Class<?> parentClass = parentExample.getClass();
			final Class<?> childClass = parentExample.getChildClass();

			String parentSimpleName = parentClass.getSimpleName();
			String childSimpleName = childClass.getSimpleName();
			
			String parentId = "" + getAccessibleField(parentClass,keyId).get(parentExample);
			
			db.delete
				(
					getMappingTableName(parentSimpleName,childSimpleName),
					parentKey + "=?",
					new String[] {parentId}
				);
		} finally {
			db.close();
		}

	}
	
	public void insert(Object o) {
		SQLiteDatabase db = openDB();
		insert(db, o);
		db.close();
	}
	
	/**
	 * Reflection failures are printed and the row is skipped, and SQLiteDatabase.insert reports
	 * errors by returning -1 instead of throwing, so a failed insert is silent here.
	 */
	public void insert(SQLiteDatabase db, Object o) {
		TimingLogger insertLogger = new TimingLogger("TIMING", "DB Insert");
		Class<?> c = o.getClass();
		try {
			ContentValues values = getValues(o, c);
			insertLogger.addSplit("before insert");
			db.insert(getTableName(c), null, values);
			insertLogger.addSplit("after insert");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		insertLogger.addSplit("finally");
		insertLogger.dumpToLog();
	}
	
	/**
	 * Replaces the row whose id column matches the object's id field.
	 */
	public void updateById(Object o) throws Exception {
		update(o, "id");
	}
	
	public void updateById(SQLiteDatabase db, Object o) throws Exception {
		update(db, o, "id");
	}
	
	/**
	 * The delete and insertOrThrow run in one transaction, so a failing insert rolls back the
	 * delete and the old row remains. Any exception is held until the connection is closed and is
	 * then rethrown.
	 */
	public void update(Object o, String key) throws Exception {
		Exception throwMe = null;
		SQLiteDatabase db = openDB();
		db.beginTransaction();
		try {
			delete(db, o, key);
			db.insertOrThrow(getTableName(o.getClass()), null, getValues(o, o.getClass()));
			db.setTransactionSuccessful();
		
		} catch (Exception e) {
			throwMe = e;
		} finally {
			db.endTransaction();
			db.close();
		}
		
		if(null != throwMe)
			throw throwMe;
	}
	
	/**
	 * This version starts no transaction, and insert does not throw on failure, so a failed insert
	 * leaves the row deleted unless the caller's own transaction is rolled back.
	 */
	public void update(SQLiteDatabase db, Object o, String key) throws Exception {
		Log.d("TIMING", "-- UPDATE START --");
		TimingLogger updateLogger = new TimingLogger("TIMING", "DB_UPDATE");
		Exception throwMe = null;
		updateLogger.addSplit("before delete insert");
		try {
			delete(db, o, key);
			insert(db, o);
			updateLogger.addSplit("after db transaction success");
		} catch (Exception e) {
			throwMe = e;
		}
		updateLogger.addSplit("after delete insert");
		updateLogger.dumpToLog();
		Log.d("TIMING", "-- UPDATE END --");

		if (null != throwMe)
			throw throwMe;
	}

	public void deleteById(Object o) throws Exception {
		delete(o, "id");
	}
	
	public void delete(Object o, String key) throws Exception {
		SQLiteDatabase db = openDB();
		try {
			delete(db, o, key);
		} finally {
			db.close();
		}
	}
	
	
	/**
	 * The key field's value is turned into a string and used as the match value. A cache entry is
	 * evicted only when the key is "id", because the cache is indexed by class and id.
	 */
	public void delete(SQLiteDatabase db, Object o, String key) throws Exception {
		TimingLogger deleteLogger = new TimingLogger("TIMING", "DB Delete");
		Class<?> cls = o.getClass();
		String objectId = "" + getAccessibleField(cls, key).get(o);
		deleteLogger.addSplit("before delete");
		db.delete(
				getTableName(cls),
				key +"=?",
				new String[] {objectId}
		);
		deleteLogger.addSplit("after delete");
		if(key.equals("id")){
			idCache.remove(new RetrieveByIdCache.ClassAndId(cls, objectId));
			deleteLogger.addSplit("after id cache");
		}
		deleteLogger.dumpToLog();
	}
	
	/**
	 * Strings are stored by toString, or as SQL NULL when the field is null; ints are read with
	 * getInt. A model with name "A" and level 2 gives {name="A", level=2}.
	 */
	private static ContentValues getValues(Object o, Class<?> cls) throws IllegalArgumentException, IllegalAccessException {
		ContentValues values = new ContentValues();
    	ReflectionDBMapping tr = dbMappings.get(cls);
    	for (String s : tr.getStrings()) {
    		Object val = getAccessibleField(cls, s).get(o);
    		values.put(s, val == null ? null : val.toString());
    	}
    	
    	for (String i : tr.getInts()) {
    		int val = getAccessibleField(cls, i).getInt(o);
    		values.put(i, val);
    	}
    	
    	return values;
	}

	/**
	 * Searches the class and then each superclass in turn, and returns null when no class in the
	 * chain declares the name; callers that use the result directly then fail with a
	 * NullPointerException. setAccessible lets private fields be read and written.
	 */
	private static Field getAccessibleField(Class<?> cls, String name) {
		Field f = null;
		try {
			f = cls.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			// from the android documentation: 
			// "Note that all types except interface types have a superclass--if no
			// superclass is defined in the declaration of a class, then the 
			// direct superclass is java.lang.Object"
			
			// so keep looking up the hierarchy tree so we get fields from 
			// parent as well as subclasses
			Class<?> parent = cls.getSuperclass();
			if(null != parent)
				f = getAccessibleField(parent,name);
		}
		
		if(null != f && !f.isAccessible())
			f.setAccessible(true);
		
		return f;
	}
	
	/**
	 * For example, Dialog maps to "Dialogs"; raw SQL elsewhere has to use the same pluralised
	 * names.
	 */
	private static String getTableName(Class<?> c) {
		return c.getSimpleName() + "s"; // add an "s" to the end
	}
	
	private static String getMappingTableName(String parentSimpleName, String childSimpleName) {
		return parentSimpleName + "_" + childSimpleName;
	}
	
	/**
	 * The column definitions come from the mapping; IF NOT EXISTS makes running it again harmless.
	 */
	private static String getCreateQuery(Class<?> c, ReflectionDBMapping cts) {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE IF NOT EXISTS ")
			.append(getTableName(c)).append('(')
			.append(cts.getBaseSQLTypes()).append(')');
		return sb.toString();
	}
	
	private static String getCreateQueryForChildTable(Class<?> parent, Class<?> child) {
		String parentSimpleName = parent.getSimpleName();
		String childSimpleName = child.getSimpleName();
		StringBuffer sb = new StringBuffer();
		
		// e.g. create table Dialog_Exchange (Dialog INT, Exchange INT)
		sb.append("CREATE TABLE IF NOT EXISTS ")
			.append(getMappingTableName(parentSimpleName,childSimpleName)).append('(')
			.append(parentSimpleName).append(" INT, ")
			.append(childSimpleName).append(" INT")
			.append(')');
		return sb.toString();
	}
	
	/**
	 * Collects the non-static String and int fields of cls and then of each superclass until
	 * Object's null superclass ends the recursion; fields of other types get no column. The child
	 * class is taken from the first class in the chain whose instance has a non-null
	 * getChildClass; classes that cannot be built or cast to AbstractModel are skipped because
	 * their exceptions are swallowed.
	 */
	private static ReflectionDBMapping getAllFields(ReflectionDBMapping fields, Class<?> cls) {
		Field[] classFields = cls.getDeclaredFields();
		
		for(Field field: classFields) {
			if(!Modifier.isStatic(field.getModifiers())) {
				Class<?> ft = field.getType();
				if (ft == String.class)
					fields.addString(field.getName());
				else if (ft == int.class)
					fields.addInt(field.getName());
				// else, we don't handle it...
			}
		}
		
		if (null == fields.getChildClass()) {
			try {
				AbstractModel bm = (AbstractModel) cls.newInstance();
				fields.setChild(bm.getChildClass());
			} catch (Exception e) {
				// swallow
			}
		}
		
		Class<?> superClass = cls.getSuperclass();
		if (null != superClass)
			return getAllFields(fields, superClass);
		else
			return fields;
	}
	
	
	/**
	 * Opens a connection, loads the word states linked to one unit, and closes the connection.
	 */
	public <T> List<T> retrieveAllWordStates(Class<T> cls, int unitId) {
		List<T> returnList = null;
		SQLiteDatabase db = openDB();
		returnList = retrieveAllWordStates(db, cls, unitId);
		db.close();
		
		return returnList;
	}
	
	/**
	 * Joins a unit through the Unit_ECACtivity link table to WordStates, matching the link's
	 * ECActivity column to the word-state id. Unlike the dialog query, it has no row limit.
	 */
	private <T> List<T> retrieveAllWordStates(SQLiteDatabase db, Class<T> cls, int unitId) {
		List<T> returnList = new LinkedList<T>();
		
		StringBuffer where = new StringBuffer(20);
		String red = "SELECT DISTINCT * FROM Units as u " +
				" JOIN Unit_ECACtivity as ue " +
				" ON ue.Unit = u.id " +
				" JOIN WordStates as w " +
				" ON w.id = ue.ECActivity ";
		where.append(red);
		where.append(" WHERE u.id =?");
									
		Cursor c = db.rawQuery(where.toString(), new String[]{unitId + ""});
		
		// SQLiteDatabase.rawQuery returns a cursor instead of null, so in practice this branch is
		// not reached.
		if(null == c)
			throw(new NoSuchElementException());
		
		if (c.moveToFirst()) {
			do {
				T newReturn = null;
				try {
					newReturn = cls.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
					break;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					break;
				}

		    	ReflectionDBMapping tr = dbMappings.get(cls);
		    	for (String str : tr.getStrings()) {
		    		try {
						getAccessibleField(cls, str).set(newReturn, c.getString(c.getColumnIndex(str)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						
						e.printStackTrace();
					}
		    	}
		    	
		    	for (String i : tr.getInts()) {
		    		try {
						getAccessibleField(cls, i).set(newReturn, c.getInt(c.getColumnIndex(i)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
		    	}
		    	
		    	// Every row is added even if some fields could not be set; those fields keep the
		    	// defaults of the newly created instance.
		    	returnList.add(newReturn);
			} while (c.moveToNext());
		}
    	c.close();
		return returnList;
	}

}
