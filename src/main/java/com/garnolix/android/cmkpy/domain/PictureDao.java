/*
 * Maps Picture objects to rows of the PICTURE table for greenDAO. createTable and dropTable shape
 * the schema, the two bindValues methods copy an entity's fields into statement slots 1 to 5, and
 * readKey and the readEntity pair rebuild entities from a cursor starting at a given column
 * offset. The column order must agree everywhere: the field with ordinal n in Properties goes to
 * bind slot n+1 and cursor column offset+n. After an insert, updateKeyAfterInsert writes the new
 * row id back into the entity. _queryConfiguration_Pictures builds one parameterised query the
 * first time it is called and reuses it for every owner id.
 */
package com.garnolix.android.cmkpy.domain;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "PICTURE".
*/
public class PictureDao extends AbstractDao<Picture, Long> {

    /**
     * createTable and dropTable spell the name out in their SQL instead of reading this constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "PICTURE";

    /**
     * Properties of entity Picture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position, and true marks the primary key, so id is read at
         * cursor offset+0 and bound to slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Picture_url = new Property(1, String.class, "picture_url", false, "PICTURE_URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * The schema declares this column as a plain INTEGER with no constraint, so a picture is
         * tied to its owner only by the filter in _queryConfiguration_Pictures.
         */
        public final static Property ConfigurationId = new Property(4, Long.class, "configurationId", false, "CONFIGURATION_ID");
    }

    /**
     * Stays null until the first call of _queryConfiguration_Pictures, which builds it under a
     * lock and then keeps it for later calls.
     */
    private Query<Picture> configuration_PicturesQuery;

    public PictureDao(DaoConfig config) {
        super(config);
    }
    
    public PictureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this when the table is already there does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so inserting with a null id makes
        // SQLite pick one, and updateKeyAfterInsert then copies it into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"PICTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PICTURE_URL\" TEXT," + // 1: picture_url
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"CONFIGURATION_ID\" INTEGER);"); // 4: configurationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With IF EXISTS, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PICTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Picture entity) {
        // Clearing first sets every slot to NULL, so a field that is null and skipped below
        // becomes NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so the insert gets a new rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String picture_url = entity.getPicture_url();
        if (picture_url != null) {
            stmt.bindString(2, picture_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        // For example, a picture with configurationId 7 binds 7 to slot 5, and the row is later
        // found by _queryConfiguration_Pictures(7).
        Long configurationId = entity.getConfigurationId();
        if (configurationId != null) {
            stmt.bindLong(5, configurationId);
        }
    }

    /**
     * Same binding for the raw SQLiteStatement path; both overloads must change together or the
     * two paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Picture entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String picture_url = entity.getPicture_url();
        if (picture_url != null) {
            stmt.bindString(2, picture_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Long configurationId = entity.getConfigurationId();
        if (configurationId != null) {
            stmt.bindLong(5, configurationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns begin partway through a wider cursor; with offset
        // 5, the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Picture readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column comes back as a null field
        // and not as a number or a string.
        Picture entity = new Picture( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // picture_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // configurationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Picture entity, int offset) {
        // Refills an existing object in place with the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPicture_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConfigurationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Picture entity, long rowId) {
        // Storing the row id lets later updates and deletes of this same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Picture entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Picture entity) {
        // A Picture counts as having a key only once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to rows that already exist.
        return true;
    }
    
    /** Internal query to resolve the "pictures" to-many relationship of Configuration. */
    public List<Picture> _queryConfiguration_Pictures(Long configurationId) {
        // Locking on the DAO means that when two threads make the first call together, only one
        // query is built.
        synchronized (this) {
            if (configuration_PicturesQuery == null) {
                QueryBuilder<Picture> queryBuilder = queryBuilder();
                // The null is only a placeholder; each call replaces parameter 0 with the owner
                // id.
                queryBuilder.where(Properties.ConfigurationId.eq(null));
                configuration_PicturesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query object for the calling thread, so setting the parameter
        // here does not affect other threads using the shared query. For example, id 7 lists every
        // row whose CONFIGURATION_ID is 7, or an empty list if there are none.
        Query<Picture> query = configuration_PicturesQuery.forCurrentThread();
        query.setParameter(0, configurationId);
        return query.list();
    }

}
