/*
 * Maps EcActivityTest objects to rows of the SQLite table EC_ACTIVITY_TEST for greenDAO's
 * AbstractDao, and supplies the query that lists the tests of one dialog. Properties fixes the
 * four column positions, and createTable, bindValues and both readEntity variants follow the same
 * order. DIALOG_ID is a primitive, NOT NULL, indexed column, and _queryEcDialog_ActivityTests
 * filters on it. attachEntity hands the session from the two-argument constructor to each entity
 * through __setDaoSession.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table EC_ACTIVITY_TEST.
 */
public class EcActivityTestDao extends AbstractDao<EcActivityTest, Long>
{

	public static final String TABLENAME = "EC_ACTIVITY_TEST";

	/**
	 * Properties of entity EcActivityTest.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties
	{

		public final static Property ActivityId = new Property(0, Long.class, "activityId", true, "ACTIVITY_ID");

		public final static Property ActivityTypeId = new Property(1, Integer.class, "activityTypeId", false,
				"ACTIVITY_TYPE_ID");

		public final static Property Title = new Property(2, String.class, "title", false, "TITLE");

		/**
		 * Uses long.class rather than Long.class because dialogId can't be null, matching the NOT
		 * NULL column.
		 */
		public final static Property DialogId = new Property(3, long.class, "dialogId", false, "DIALOG_ID");
	};

	private DaoSession daoSession;

	/**
	 * Built once on first use and then shared across threads; each call takes a per-thread copy
	 * before setting its parameter.
	 */
	private Query<EcActivityTest> ecDialog_ActivityTestsQuery;

	public EcActivityTestDao(DaoConfig config)
	{
		super(config);
	}

	public EcActivityTestDao(DaoConfig config, DaoSession daoSession)
	{
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists)
	{
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Creates the table, then an index on DIALOG_ID, and both honour the same IF NOT EXISTS
		// choice. The index serves the per-dialog lookup in _queryEcDialog_ActivityTests.
		db.execSQL("CREATE TABLE " + constraint + "'EC_ACTIVITY_TEST' (" + //
				"'ACTIVITY_ID' INTEGER PRIMARY KEY ," + // 0: activityId
				"'ACTIVITY_TYPE_ID' INTEGER," + // 1: activityTypeId
				"'TITLE' TEXT," + // 2: title
				"'DIALOG_ID' INTEGER NOT NULL );"); // 3: dialogId
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACTIVITY_TEST_DIALOG_ID" + " ON " + TABLENAME + " ("
				+ Properties.DialogId.columnName + ");");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists)
	{
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACTIVITY_TEST'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, EcActivityTest entity)
	{
		// Clearing leaves a null id, type or title unbound, which SQLite stores as NULL. dialogId
		// is a primitive and is always bound, so a test never given a dialog id is stored with 0.
		stmt.clearBindings();

		Long activityId = entity.getActivityId();
		if (activityId != null)
		{
			stmt.bindLong(1, activityId);
		}

		Integer activityTypeId = entity.getActivityTypeId();
		if (activityTypeId != null)
		{
			stmt.bindLong(2, activityTypeId);
		}

		String title = entity.getTitle();
		if (title != null)
		{
			stmt.bindString(3, title);
		}
		stmt.bindLong(4, entity.getDialogId());
	}

	@Override
	protected void attachEntity(EcActivityTest entity)
	{
		super.attachEntity(entity);
		entity.__setDaoSession(daoSession);
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset)
	{
		return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
	}

	/** @inheritdoc */
	@Override
	public EcActivityTest readEntity(Cursor cursor, int offset)
	{
		// Column 3 is read without an isNull check because the NOT NULL constraint keeps it
		// filled. The other columns map NULL to null.
		EcActivityTest entity = new EcActivityTest(//
				cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // activityId
				cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), // activityTypeId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
				cursor.getLong(offset + 3) // dialogId
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, EcActivityTest entity, int offset)
	{
		entity.setActivityId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
		entity.setActivityTypeId(cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)));
		entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDialogId(cursor.getLong(offset + 3));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(EcActivityTest entity, long rowId)
	{
		// The SQLite row id is the same value as ACTIVITY_ID, since that column is declared
		// INTEGER PRIMARY KEY.
		entity.setActivityId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(EcActivityTest entity)
	{
		if (entity != null)
		{
			return entity.getActivityId();
		} else
		{
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable()
	{
		return true;
	}

	/** Internal query to resolve the activity tests to-many relationship of EcDialog. */
	public List<EcActivityTest> _queryEcDialog_ActivityTests(long dialogId)
	{
		// The lock guards only the one-time build, so two threads can't each build and store a
		// query. eq(null) is a placeholder that setParameter replaces below.
		synchronized (this)
		{
			if (ecDialog_ActivityTestsQuery == null)
			{
				QueryBuilder<EcActivityTest> queryBuilder = queryBuilder();
				queryBuilder.where(Properties.DialogId.eq(null));
				ecDialog_ActivityTestsQuery = queryBuilder.build();
			}
		}
		// forCurrentThread returns a query instance owned by the calling thread. Setting parameter
		// 0 here therefore cannot change the dialog id another thread is using.
		Query<EcActivityTest> query = ecDialog_ActivityTestsQuery.forCurrentThread();
		query.setParameter(0, dialogId);
		return query.list();
	}

}
