/*
 * Maps EcActivity objects to rows of the SQLite table EC_ACTIVITY for the greenDAO AbstractDao
 * base class, which calls these hooks when it inserts, updates and loads rows. Properties fixes
 * the five column positions. createTable, bindValues and both readEntity variants follow that same
 * order: ACTIVITY_ID, TYPE_ID, POINTS, THUMBNAIL_URL, METADATA_TITLE. An entity inserted without
 * an id gets its key from SQLite through updateKeyAfterInsert, and attachEntity hands each entity
 * the DAO's session.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class EcActivityDao extends AbstractDao<EcActivity, Long>
{

	public static final String TABLENAME = "EC_ACTIVITY";

	public static class Properties
	{

		/**
		 * Ordinal 0 is the key column, as the true flag marks, and each ordinal must match the
		 * column's position in createTable and the cursor offset read in readEntity.
		 */
		public final static Property ActivityId = new Property(0, Long.class, "activityId", true, "ACTIVITY_ID");

		public final static Property TypeId = new Property(1, Integer.class, "typeId", false, "TYPE_ID");

		public final static Property Points = new Property(2, Integer.class, "points", false, "POINTS");

		public final static Property ThumbnailUrl = new Property(3, String.class, "thumbnailUrl", false,
				"THUMBNAIL_URL");

		public final static Property MetadataTitle = new Property(4, String.class, "metadataTitle", false,
				"METADATA_TITLE");
	};

	/**
	 * Stays null when the one-argument constructor is used, and attachEntity then passes null on
	 * to the entity.
	 */
	private DaoSession daoSession;

	public EcActivityDao(DaoConfig config)
	{
		super(config);
	}

	public EcActivityDao(DaoConfig config, DaoSession daoSession)
	{
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists)
	{
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Declaring ACTIVITY_ID as INTEGER PRIMARY KEY makes it SQLite's rowid alias, which is why
		// the row id of an insert can be written back as the key.
		db.execSQL("CREATE TABLE " + constraint + "'EC_ACTIVITY' (" + //
				"'ACTIVITY_ID' INTEGER PRIMARY KEY ," + // 0: activityId
				"'TYPE_ID' INTEGER," + // 1: typeId
				"'POINTS' INTEGER," + // 2: points
				"'THUMBNAIL_URL' TEXT," + // 3: thumbnailUrl
				"'METADATA_TITLE' TEXT);"); // 4: metadataTitle
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists)
	{
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACTIVITY'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, EcActivity entity)
	{
		// The statement is reused, so clearing is needed: a null field below is left unbound and
		// is stored as NULL rather than a value from the previous entity. Statement indexes are
		// 1-based, so index 1 holds column 0.
		stmt.clearBindings();

		Long activityId = entity.getActivityId();
		if (activityId != null)
		{
			stmt.bindLong(1, activityId);
		}

		Integer typeId = entity.getTypeId();
		if (typeId != null)
		{
			stmt.bindLong(2, typeId);
		}

		Integer points = entity.getPoints();
		if (points != null)
		{
			stmt.bindLong(3, points);
		}

		String thumbnailUrl = entity.getThumbnailUrl();
		if (thumbnailUrl != null)
		{
			stmt.bindString(4, thumbnailUrl);
		}

		String metadataTitle = entity.getMetadataTitle();
		if (metadataTitle != null)
		{
			stmt.bindString(5, metadataTitle);
		}
	}

	@Override
	protected void attachEntity(EcActivity entity)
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
	public EcActivity readEntity(Cursor cursor, int offset)
	{
		// Each column is tested with isNull first, since the primitive cursor getters cannot
		// return null.
		EcActivity entity = new EcActivity(//
				cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // activityId
				cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), // typeId
				cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), // points
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnailUrl
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // metadataTitle
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, EcActivity entity, int offset)
	{
		entity.setActivityId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
		entity.setTypeId(cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)));
		entity.setPoints(cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)));
		entity.setThumbnailUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setMetadataTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(EcActivity entity, long rowId)
	{
		// In an empty table, an entity inserted with a null id gets rowId 1, and that value
		// becomes its activityId.
		entity.setActivityId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(EcActivity entity)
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

}
