/*
 * Maps SubscribeMovie objects to rows of the SUBSCRIBE_MOVIE SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long row id. bindValues copies an entity's seven fields into an
 * insert or update statement. readKey and the readEntity methods rebuild or refresh an entity from
 * a cursor row, and updateKeyAfterInsert writes the generated id back. The Properties ordinals,
 * the CREATE TABLE column order, the bind positions and the cursor offsets all follow one order,
 * so adding or moving a column means changing each of them together.
 */
package com.garnolix.android.cmkpy.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SUBSCRIBE_MOVIE".
*/
public class SubscribeMovieDao extends AbstractDao<SubscribeMovie, Long> {

    /**
     * The same name is also written as a literal inside createTable and dropTable, so a rename
     * must change those too.
     */
    public static final String TABLENAME = "SUBSCRIBE_MOVIE";

    /**
     * Properties of entity SubscribeMovie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key on column "_id". Every ordinal here
         * equals its cursor offset in readEntity and is one less than its bind index in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Installation_id = new Property(1, String.class, "installation_id", false, "INSTALLATION_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property App_identifier = new Property(3, String.class, "app_identifier", false, "APP_IDENTIFIER");
        public final static Property Tag_name = new Property(4, String.class, "tag_name", false, "TAG_NAME");
        public final static Property Group_name = new Property(5, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Start_date = new Property(6, String.class, "start_date", false, "START_DATE");
    }

    public SubscribeMovieDao(DaoConfig config) {
        super(config);
    }
    
    public SubscribeMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid, so a row inserted with
        // no id bound is given one, and that value is what reaches updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_MOVIE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INSTALLATION_ID\" TEXT," + // 1: installation_id
                "\"TOKEN\" TEXT," + // 2: token
                "\"APP_IDENTIFIER\" TEXT," + // 3: app_identifier
                "\"TAG_NAME\" TEXT," + // 4: tag_name
                "\"GROUP_NAME\" TEXT," + // 5: group_name
                "\"START_DATE\" TEXT);"); // 6: start_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_MOVIE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeMovie entity) {
        // The statement is reused between entities. Clearing resets every parameter to NULL, so a
        // null field left unbound below is stored as NULL rather than as a previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so ordinal n binds at n + 1: the id at 1 through
            // start_date at 7.
            stmt.bindLong(1, id);
        }
 
        String installation_id = entity.getInstallation_id();
        if (installation_id != null) {
            stmt.bindString(2, installation_id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String app_identifier = entity.getApp_identifier();
        if (app_identifier != null) {
            stmt.bindString(4, app_identifier);
        }
 
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(5, tag_name);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(6, group_name);
        }
 
        String start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindString(7, start_date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeMovie entity) {
        // This is the same binding for Android's own SQLiteStatement. Both overloads must stay
        // identical so that either path writes the same row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String installation_id = entity.getInstallation_id();
        if (installation_id != null) {
            stmt.bindString(2, installation_id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String app_identifier = entity.getApp_identifier();
        if (app_identifier != null) {
            stmt.bindString(4, app_identifier);
        }
 
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(5, tag_name);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(6, group_name);
        }
 
        String start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindString(7, start_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them. isNull keeps a NULL id as null instead of whatever getLong would yield.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SubscribeMovie readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 to offset + 6 in constructor-argument order. With offset 3, for
        // example, id comes from column 3 and start_date from column 9, and each NULL column
        // becomes a null field.
        SubscribeMovie entity = new SubscribeMovie(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // installation_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // app_identifier
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // group_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // start_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubscribeMovie entity, int offset) {
        // Refreshes an existing instance in place with the same offsets, overwriting every field,
        // NULL columns included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInstallation_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApp_identifier(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroup_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStart_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SubscribeMovie entity, long rowId) {
        // Storing the row id returned by the insert gives the entity a key, so getKey and hasKey
        // report it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SubscribeMovie entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SubscribeMovie entity) {
        // Unlike getKey, this dereferences the entity directly, so it must be given a non-null
        // one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports that SubscribeMovie may be changed in place, as the refreshing
        // readEntity and updateKeyAfterInsert both do through its setters.
        return true;
    }
    
}
