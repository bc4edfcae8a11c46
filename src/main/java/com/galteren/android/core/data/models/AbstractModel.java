/*
 * Base for stored records: an int id, which together with the concrete class defines equality and
 * hash, a child class, and a lazily filled child cache. getChildren reads the child ids linked to
 * this model from ReflectionDB and retrieves each one as childClass, caching the list until
 * invalidateChildren or updateChild clears it. updateChild writes a child back and swaps it into
 * the cached list by equality. getNumericGrade returns 0.0 unless a subclass overrides it.
 */
package com.galteren.android.core.data.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.db.ReflectionDB;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractModel {

	private int id;
	
	/**
	 * Stays null until a subclass constructor calls setChildClass; getChildren passes it on as the
	 * class to retrieve.
	 */
	private Class<?> childClass = null;
	
	/**
	 * Protected so subclasses such as Line can fill it themselves; null means not loaded yet.
	 */
	protected List<AbstractModel> children = null;
	
	void setChildClass(Class<?> childClass) {
		this.childClass = childClass;
	} 

	public Class<?> getChildClass() {
		return childClass;
	}

	/**
	 * The first call loads the list; later calls return that same list even if stored links
	 * change, until invalidateChildren resets it.
	 */
	protected List<AbstractModel> getChildren(Context context) {
		if (children == null) {
			children = getChildren(context, new LinkedList<AbstractModel>(), getChildClass());
		}
		return children;
	}
	
	/**
	 * Every id is retrieved as clazz, and the container keeps the order in which getLinks returned
	 * the ids.
	 */
	protected List<AbstractModel> getChildren(Context context, List<AbstractModel> container, Class<?> clazz) {
		ReflectionDB db = ReflectionDB.getInstance(context);
		List<String> childIds = db.getLinks(this, getId());
		for(String id : childIds) {
			container.add(db.retrieveById(clazz, id));
		}
		return container;
	}
	
	protected void setChildren(List<AbstractModel> children) {
		this.children = children;
	}
	
	public void invalidateChildren() {
		this.children = null;
	}
	
	/**
	 * A failed write is only printed, and the cached list is still updated below.
	 */
	void updateChild(AbstractModel child, ReflectionDB db) {
		try {
			db.updateById(child);
		} catch(Exception e) {
			e.printStackTrace();
		}
		if (children != null) {
			// equals compares class and id, so the matching entry is replaced at the same index by
			// the new object.
			for(int i = 0; i < children.size(); i++) {
				AbstractModel curr = children.get(i);
				if (curr.equals(child)) {
					children.remove(i);
					children.add(i, child);
					return;
				}
			}
			
			//it wasn't here if we got this far, so we need to repull
			setChildren(null);
		}
	}
	
	public int getId() {
		return id;
	}

	protected void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Default grade; Line overrides both overloads to read its speak score.
	 */
	double getNumericGrade(Context ctx) {
		return 0.0;
	}
	
	double getNumericGrade(Context ctx, SQLiteDatabase db, ReflectionDB reflectionDB) {
		return 0.0;
	}
	
	@Override
	public int hashCode() {
		// Hash depends on id only, e.g. id 5 gives 31 * 1 + 5 = 36.
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check: a Line and a QuizExample with the same id are not equal.
		if (getClass() != obj.getClass())
			return false;
		AbstractModel other = (AbstractModel) obj;
		if (id != other.id)
			return false;
		return true;
	}


	/**
	 * Yields for example "Line (7)".
	 */
	public String toString() {
		return getClass().getSimpleName() + " (" + getId() + ")";
	}
}
