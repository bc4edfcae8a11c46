package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_WORD.
*/
public class EcWordDao extends AbstractDao<EcWord, Long> {

    public static final String TABLENAME = "EC_WORD";

    /**
     * Properties of entity EcWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property WordId = new Property(0, Long.class, "wordId", true, "WORD_ID");
        public final static Property WordInstanceId = new Property(1, Long.class, "wordInstanceId", false, "WORD_INSTANCE_ID");
        public final static Property WordRootId = new Property(2, Long.class, "wordRootId", false, "WORD_ROOT_ID");
        public final static Property WordHeadId = new Property(3, Long.class, "wordHeadId", false, "WORD_HEAD_ID");
        public final static Property Orthography = new Property(4, String.class, "orthography", false, "ORTHOGRAPHY");
        public final static Property WordRootOrthography = new Property(5, String.class, "wordRootOrthography", false, "WORD_ROOT_ORTHOGRAPHY");
        public final static Property Pronunciation = new Property(6, String.class, "pronunciation", false, "PRONUNCIATION");
        public final static Property CambridgeBand = new Property(7, Integer.class, "cambridgeBand", false, "CAMBRIDGE_BAND");
        public final static Property Definition = new Property(8, String.class, "definition", false, "DEFINITION");
        public final static Property WordRootDefinitionId = new Property(9, Long.class, "wordRootDefinitionId", false, "WORD_ROOT_DEFINITION_ID");
        public final static Property Example = new Property(10, String.class, "example", false, "EXAMPLE");
        public final static Property PartOfSpeech = new Property(11, String.class, "partOfSpeech", false, "PART_OF_SPEECH");
        public final static Property IsStudiable = new Property(12, Boolean.class, "isStudiable", false, "IS_STUDIABLE");
        public final static Property AudioUrl = new Property(13, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property LocalizedDefinition = new Property(14, String.class, "localizedDefinition", false, "LOCALIZED_DEFINITION");
        public final static Property DifficultyLevel = new Property(15, Integer.class, "difficultyLevel", false, "DIFFICULTY_LEVEL");
        public final static Property CliplistCount = new Property(16, Integer.class, "cliplistCount", false, "CLIPLIST_COUNT");
        public final static Property ThumbnailURL = new Property(17, String.class, "thumbnailURL", false, "THUMBNAIL_URL");
        public final static Property Excluded = new Property(18, Boolean.class, "excluded", false, "EXCLUDED");
    };

    public EcWordDao(DaoConfig config) {
        super(config);
    }
    
    public EcWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_WORD' (" + //
                "'WORD_ID' INTEGER PRIMARY KEY ," + // 0: wordId
                "'WORD_INSTANCE_ID' INTEGER," + // 1: wordInstanceId
                "'WORD_ROOT_ID' INTEGER," + // 2: wordRootId
                "'WORD_HEAD_ID' INTEGER," + // 3: wordHeadId
                "'ORTHOGRAPHY' TEXT," + // 4: orthography
                "'WORD_ROOT_ORTHOGRAPHY' TEXT," + // 5: wordRootOrthography
                "'PRONUNCIATION' TEXT," + // 6: pronunciation
                "'CAMBRIDGE_BAND' INTEGER," + // 7: cambridgeBand
                "'DEFINITION' TEXT," + // 8: definition
                "'WORD_ROOT_DEFINITION_ID' INTEGER," + // 9: wordRootDefinitionId
                "'EXAMPLE' TEXT," + // 10: example
                "'PART_OF_SPEECH' TEXT," + // 11: partOfSpeech
                "'IS_STUDIABLE' INTEGER," + // 12: isStudiable
                "'AUDIO_URL' TEXT," + // 13: audioUrl
                "'LOCALIZED_DEFINITION' TEXT," + // 14: localizedDefinition
                "'DIFFICULTY_LEVEL' INTEGER," + // 15: difficultyLevel
                "'CLIPLIST_COUNT' INTEGER," + // 16: cliplistCount
                "'THUMBNAIL_URL' TEXT," + // 17: thumbnailURL
                "'EXCLUDED' INTEGER);"); // 18: excluded
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_WORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcWord entity) {
        stmt.clearBindings();
 
        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(1, wordId);
        }
 
        Long wordInstanceId = entity.getWordInstanceId();
        if (wordInstanceId != null) {
            stmt.bindLong(2, wordInstanceId);
        }
 
        Long wordRootId = entity.getWordRootId();
        if (wordRootId != null) {
            stmt.bindLong(3, wordRootId);
        }
 
        Long wordHeadId = entity.getWordHeadId();
        if (wordHeadId != null) {
            stmt.bindLong(4, wordHeadId);
        }
 
        String orthography = entity.getOrthography();
        if (orthography != null) {
            stmt.bindString(5, orthography);
        }
 
        String wordRootOrthography = entity.getWordRootOrthography();
        if (wordRootOrthography != null) {
            stmt.bindString(6, wordRootOrthography);
        }
 
        String pronunciation = entity.getPronunciation();
        if (pronunciation != null) {
            stmt.bindString(7, pronunciation);
        }
 
        Integer cambridgeBand = entity.getCambridgeBand();
        if (cambridgeBand != null) {
            stmt.bindLong(8, cambridgeBand);
        }
 
        String definition = entity.getDefinition();
        if (definition != null) {
            stmt.bindString(9, definition);
        }
 
        Long wordRootDefinitionId = entity.getWordRootDefinitionId();
        if (wordRootDefinitionId != null) {
            stmt.bindLong(10, wordRootDefinitionId);
        }
 
        String example = entity.getExample();
        if (example != null) {
            stmt.bindString(11, example);
        }
 
        String partOfSpeech = entity.getPartOfSpeech();
        if (partOfSpeech != null) {
            stmt.bindString(12, partOfSpeech);
        }
 
        Boolean isStudiable = entity.getIsStudiable();
        if (isStudiable != null) {
            stmt.bindLong(13, isStudiable ? 1L: 0L);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(14, audioUrl);
        }
 
        String localizedDefinition = entity.getLocalizedDefinition();
        if (localizedDefinition != null) {
            stmt.bindString(15, localizedDefinition);
        }
 
        Integer difficultyLevel = entity.getDifficultyLevel();
        if (difficultyLevel != null) {
            stmt.bindLong(16, difficultyLevel);
        }
 
        Integer cliplistCount = entity.getCliplistCount();
        if (cliplistCount != null) {
            stmt.bindLong(17, cliplistCount);
        }
 
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(18, thumbnailURL);
        }
 
        Boolean excluded = entity.getExcluded();
        if (excluded != null) {
            stmt.bindLong(19, excluded ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcWord readEntity(Cursor cursor, int offset) {
        EcWord entity = new EcWord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // wordId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wordInstanceId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // wordRootId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // wordHeadId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orthography
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // wordRootOrthography
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pronunciation
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // cambridgeBand
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // definition
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // wordRootDefinitionId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // example
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // partOfSpeech
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isStudiable
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // audioUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // localizedDefinition
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // difficultyLevel
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // cliplistCount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // thumbnailURL
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0 // excluded
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcWord entity, int offset) {
        entity.setWordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordInstanceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWordRootId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWordHeadId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOrthography(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWordRootOrthography(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPronunciation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCambridgeBand(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDefinition(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWordRootDefinitionId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setExample(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPartOfSpeech(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsStudiable(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setAudioUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocalizedDefinition(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDifficultyLevel(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCliplistCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setThumbnailURL(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExcluded(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcWord entity, long rowId) {
        entity.setWordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcWord entity) {
        if(entity != null) {
            return entity.getWordId();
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
