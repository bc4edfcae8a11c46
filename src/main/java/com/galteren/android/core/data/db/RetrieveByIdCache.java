/*
 * Keeps up to 400 recently used models keyed by class and id. On a miss, LruCache calls create,
 * which loads the row whose id column matches from the given ReflectionDB.
 */
package com.galteren.android.core.data.db;

import android.support.v4.util.LruCache;

import com.galteren.android.core.data.models.AbstractModel;

public class RetrieveByIdCache extends LruCache<RetrieveByIdCache.ClassAndId, AbstractModel> {

	static class ClassAndId {
		private Class<?> cls;
		private Object id;

		public ClassAndId(final Class<?> cls, final Object id) {
			this.cls = cls;
			this.id = id;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (cls == null ? 0 : cls.hashCode());
			// Hashes the id's string form to stay consistent with equals, which compares ids by
			// toString, so Integer 5 and String "5" address the same entry.
			result = prime * result + (id == null ? 0 : id.toString().hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ClassAndId other = (ClassAndId) obj;
			if (cls == null) {
				if (other.cls != null)
					return false;
			} else if (!cls.equals(other.cls))
				return false;
			if (id == null) {
				if (other.id != null)
					return false;
			} else if (!id.toString().equals(other.id.toString()))
				return false;
			return true;
		}

		@Override
		public String toString() {
			return "ClassAndId [cls=" + cls.getCanonicalName() + ", id=" + id + "]";
		}
	}

	private ReflectionDB db;
	private static final int SIZE = 400;

	public RetrieveByIdCache(ReflectionDB db) {
		super(SIZE);
		this.db = db;
	}

	@Override
	protected AbstractModel create(ClassAndId key) {
		// A null result from retrieve is not cached, so a missing row is looked up again on the
		// next get.
		return db.retrieve(key.cls, "id", key.id);
	}

}
