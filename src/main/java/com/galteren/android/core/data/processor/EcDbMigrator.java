/*
 * Starts a database migration chain by reflection. A class name is built from getClassnamePrefix
 * plus oldVersion + 1, the class's public (SQLiteDatabase, int, int) constructor is called with
 * the database and both versions, and executeChain runs the chain. Any failure, such as a missing
 * class or constructor or an error raised during migration, is logged with both versions and the
 * prefix and rethrown as a RuntimeException.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class EcDbMigrator {

    public void startMigrationChain(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            EcMigrationChain dbFirstMigrationChain = getFirstMigrationChain(db, oldVersion, newVersion);
            if (dbFirstMigrationChain != null) {
                dbFirstMigrationChain.executeChain();
            }
        } catch (Exception e) {
            Log.e(EcDbMigrator.class.getSimpleName(), "failed startMigrationChain", e);
            Crashlytics.setInt("oldVersion", oldVersion);
            Crashlytics.setInt("newVersion", newVersion);
            Crashlytics.setString("getClassnamePrefix()", getClassnamePrefix());
            Crashlytics.logException(e);
            throw new RuntimeException("failed startMigrationChain", e);
        }
    }

    /**
     * With prefix "a.b.Migration" and oldVersion 2, this loads "a.b.Migration3" and constructs it
     * with (db, 2, newVersion).
     */
    private EcMigrationChain getFirstMigrationChain(SQLiteDatabase db, int oldVersion, int newVersion)  throws Exception{
        // relies on naming conventions.
        Class dbFirstMigrationChainClass = getClass(getClassnamePrefix(), oldVersion + 1);

        Constructor dbFirstMigrationChainConstructor = getConstructor(
                dbFirstMigrationChainClass,
                new Class[] { SQLiteDatabase.class, int.class, int.class });

        // instantiate the migration chain, starting with the migration for oldVersion + 1;
        // the newer versions will then be pushed down the migration chain.
        EcMigrationChain dbFirstMigrationChain = (EcMigrationChain)createInstance(dbFirstMigrationChainConstructor,
                new Object[] { db, oldVersion, newVersion });

        return dbFirstMigrationChain;
    }

    private static Class getClass(String classnamePrefix, int oldVersion) throws ClassNotFoundException {
        // The version number is appended directly with no separator, and Class.forName needs the
        // fully qualified name, so the prefix must include the package.
        String className = classnamePrefix + oldVersion;
        return Class.forName(className);
    }

    private static Constructor getConstructor(Class cls, Class[] constructorArgClasses)
            throws NoSuchMethodException {
        // getConstructor finds only public constructors, so a migration class with a non-public
        // constructor fails with NoSuchMethodException.
        return cls.getConstructor(constructorArgClasses);
    }

    private static Object createInstance(Constructor constructor, Object[] constructorArgObjects)
            throws IllegalArgumentException, InstantiationException, IllegalAccessException,
            InvocationTargetException {
        // An exception thrown inside the migration constructor arrives wrapped in
        // InvocationTargetException.
        return constructor.newInstance(constructorArgObjects);
    }

    protected abstract String getClassnamePrefix();
}
