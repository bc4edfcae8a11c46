package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_IN_APP_PURCHASE.
*/
public class EcInAppPurchaseDao extends AbstractDao<EcInAppPurchase, Long> {

    public static final String TABLENAME = "EC_IN_APP_PURCHASE";

    /**
     * Properties of entity EcInAppPurchase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property InAppPurchaseId = new Property(0, Long.class, "inAppPurchaseId", true, "IN_APP_PURCHASE_ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property InvoiceNumber = new Property(2, String.class, "invoiceNumber", false, "INVOICE_NUMBER");
        public final static Property PaymentMethod = new Property(3, String.class, "paymentMethod", false, "PAYMENT_METHOD");
        public final static Property ProductId = new Property(4, Long.class, "productId", false, "PRODUCT_ID");
        public final static Property PackageName = new Property(5, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property VersionName = new Property(6, String.class, "versionName", false, "VERSION_NAME");
        public final static Property DeveloperPayload = new Property(7, String.class, "developerPayload", false, "DEVELOPER_PAYLOAD");
        public final static Property Receipt = new Property(8, String.class, "receipt", false, "RECEIPT");
        public final static Property PurchaseDate = new Property(9, java.util.Date.class, "purchaseDate", false, "PURCHASE_DATE");
        public final static Property ExpirationDate = new Property(10, java.util.Date.class, "expirationDate", false, "EXPIRATION_DATE");
        public final static Property Active = new Property(11, Boolean.class, "active", false, "ACTIVE");
        public final static Property SubscriptionCurrent = new Property(12, Boolean.class, "subscriptionCurrent", false, "SUBSCRIPTION_CURRENT");
        public final static Property Type = new Property(13, Integer.class, "type", false, "TYPE");
        public final static Property ValidationStatus = new Property(14, Integer.class, "validationStatus", false, "VALIDATION_STATUS");
    };

    public EcInAppPurchaseDao(DaoConfig config) {
        super(config);
    }
    
    public EcInAppPurchaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_IN_APP_PURCHASE' (" + //
                "'IN_APP_PURCHASE_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: inAppPurchaseId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'INVOICE_NUMBER' TEXT," + // 2: invoiceNumber
                "'PAYMENT_METHOD' TEXT," + // 3: paymentMethod
                "'PRODUCT_ID' INTEGER," + // 4: productId
                "'PACKAGE_NAME' TEXT," + // 5: packageName
                "'VERSION_NAME' TEXT," + // 6: versionName
                "'DEVELOPER_PAYLOAD' TEXT," + // 7: developerPayload
                "'RECEIPT' TEXT," + // 8: receipt
                "'PURCHASE_DATE' INTEGER," + // 9: purchaseDate
                "'EXPIRATION_DATE' INTEGER," + // 10: expirationDate
                "'ACTIVE' INTEGER," + // 11: active
                "'SUBSCRIPTION_CURRENT' INTEGER," + // 12: subscriptionCurrent
                "'TYPE' INTEGER," + // 13: type
                "'VALIDATION_STATUS' INTEGER);"); // 14: validationStatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_IN_APP_PURCHASE_ACCOUNT_ID ON EC_IN_APP_PURCHASE" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_IN_APP_PURCHASE_INVOICE_NUMBER ON EC_IN_APP_PURCHASE" +
                " (INVOICE_NUMBER);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_IN_APP_PURCHASE_PAYMENT_METHOD ON EC_IN_APP_PURCHASE" +
                " (PAYMENT_METHOD);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_IN_APP_PURCHASE_PRODUCT_ID ON EC_IN_APP_PURCHASE" +
                " (PRODUCT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_IN_APP_PURCHASE_TYPE ON EC_IN_APP_PURCHASE" +
                " (TYPE);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_IN_APP_PURCHASE_VALIDATION_STATUS ON EC_IN_APP_PURCHASE" +
                " (VALIDATION_STATUS);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_IN_APP_PURCHASE_INVOICE_NUMBER_PAYMENT_METHOD ON EC_IN_APP_PURCHASE" +
                " (INVOICE_NUMBER,PAYMENT_METHOD);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_IN_APP_PURCHASE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcInAppPurchase entity) {
        stmt.clearBindings();
 
        Long inAppPurchaseId = entity.getInAppPurchaseId();
        if (inAppPurchaseId != null) {
            stmt.bindLong(1, inAppPurchaseId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        String invoiceNumber = entity.getInvoiceNumber();
        if (invoiceNumber != null) {
            stmt.bindString(3, invoiceNumber);
        }
 
        String paymentMethod = entity.getPaymentMethod();
        if (paymentMethod != null) {
            stmt.bindString(4, paymentMethod);
        }
 
        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(5, productId);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(6, packageName);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(7, versionName);
        }
 
        String developerPayload = entity.getDeveloperPayload();
        if (developerPayload != null) {
            stmt.bindString(8, developerPayload);
        }
 
        String receipt = entity.getReceipt();
        if (receipt != null) {
            stmt.bindString(9, receipt);
        }
 
        java.util.Date purchaseDate = entity.getPurchaseDate();
        if (purchaseDate != null) {
            stmt.bindLong(10, purchaseDate.getTime());
        }
 
        java.util.Date expirationDate = entity.getExpirationDate();
        if (expirationDate != null) {
            stmt.bindLong(11, expirationDate.getTime());
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(12, active ? 1L: 0L);
        }
 
        Boolean subscriptionCurrent = entity.getSubscriptionCurrent();
        if (subscriptionCurrent != null) {
            stmt.bindLong(13, subscriptionCurrent ? 1L: 0L);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(14, type);
        }
 
        Integer validationStatus = entity.getValidationStatus();
        if (validationStatus != null) {
            stmt.bindLong(15, validationStatus);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcInAppPurchase readEntity(Cursor cursor, int offset) {
        EcInAppPurchase entity = new EcInAppPurchase( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // inAppPurchaseId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // invoiceNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paymentMethod
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // productId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // packageName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // versionName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // developerPayload
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // receipt
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // purchaseDate
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // expirationDate
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // active
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // subscriptionCurrent
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // type
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // validationStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcInAppPurchase entity, int offset) {
        entity.setInAppPurchaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setInvoiceNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaymentMethod(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPackageName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersionName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeveloperPayload(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceipt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPurchaseDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setExpirationDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setActive(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setSubscriptionCurrent(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setValidationStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcInAppPurchase entity, long rowId) {
        entity.setInAppPurchaseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcInAppPurchase entity) {
        if(entity != null) {
            return entity.getInAppPurchaseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
