/*
 * Maps Configuration entities to the CONFIGURATION SQLite table through greenDAO. The table has
 * five columns (_id, NAME, VALUE, DATA_TYPE, IMAGE_TYPE), and each Properties ordinal is both the
 * cursor offset of its column and one less than its statement bind index. bindValues fills insert
 * and update statements, readEntity builds or refreshes an entity from a cursor row, and
 * updateKeyAfterInsert copies the new row id back into the entity. Entities loaded through this
 * DAO are given the DaoSession it was built with.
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
 * DAO for table "CONFIGURATION".
*/
public class ConfigurationDao extends AbstractDao<Configuration, Long> {

    public static final String TABLENAME = "CONFIGURATION";

    /**
     * Properties of entity Configuration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key column _id; the Long type allows a null id before
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Data_type = new Property(3, String.class, "data_type", false, "DATA_TYPE");
        /**
         * A primitive boolean, stored as an INTEGER that cannot be NULL.
         */
        public final static Property Image_type = new Property(4, boolean.class, "image_type", false, "IMAGE_TYPE");
    }

    /**
     * Stays null when the DAO is built with the one-argument constructor, so attachEntity would
     * then hand entities a null session.
     */
    private DaoSession daoSession;


    public ConfigurationDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"VALUE\" TEXT," + // 2: value
                "\"DATA_TYPE\" TEXT," + // 3: data_type
                "\"IMAGE_TYPE\" INTEGER NOT NULL );"); // 4: image_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIGURATION\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based: the column with ordinal n is bound at n + 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Configuration entity) {
        // Clearing first means a null field is left unbound and goes to the database as NULL,
        // instead of keeping a value from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String data_type = entity.getData_type();
        if (data_type != null) {
            stmt.bindString(4, data_type);
        }
        // Always bound because the column is NOT NULL; true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getImage_type() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement version, for a raw Android SQLiteStatement; any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Configuration entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String data_type = entity.getData_type();
        if (data_type != null) {
            stmt.bindString(4, data_type);
        }
        stmt.bindLong(5, entity.getImage_type() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Configuration entity) {
        // The base class runs first, then the entity is given the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work when this table's columns begin partway through a
        // wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Configuration readEntity(Cursor cursor, int offset) {
        Configuration entity = new Configuration(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data_type
            cursor.getShort(offset + 4) != 0 // image_type
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, including setting null for
     * columns that are NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Configuration entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_type(cursor.getShort(offset + 4) != 0);
     }
    
    /**
     * The rowid returned by the insert is the new _id, so it is written back into the entity and
     * returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Configuration entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Configuration entity) {
        // A null entity has no key, so null is returned instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Configuration entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update existing rows from entity objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
