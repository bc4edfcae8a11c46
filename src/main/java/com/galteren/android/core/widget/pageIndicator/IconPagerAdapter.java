/*
 * Supplies a page count and, for each page index, an icon resource id computed with the given
 * database objects.
 */
package com.galteren.android.core.widget.pageIndicator;

import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.db.ReflectionDB;

public interface IconPagerAdapter {
	int getIconResId(int index, ReflectionDB reflectionDB, SQLiteDatabase database);

	int getCount();
}
