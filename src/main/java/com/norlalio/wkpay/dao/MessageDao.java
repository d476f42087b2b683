/*
 * Maps Message objects to rows of the MESSAGE table and back for greenDAO. Properties sets the
 * column order used throughout: Property ordinal i is bind slot i + 1 in bindValues and cursor
 * column offset + i in readEntity, so all of them must change together. _id is the primary key. A
 * Message with a null id is inserted without a key, SQLite assigns the row id, and
 * updateKeyAfterInsert writes it back into the entity.
 */
package com.norlalio.wkpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norlalio.wkpay.model.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE" (按 greenDAO 生成器的格式, 列与 model.Message 的字段一一对应).
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. id is ordinal 1, not 0, which is why readKey
         * reads offset + 1.
         */
        public final static Property P_content = new Property(0, String.class, "p_content", false, "P_CONTENT");
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property P_time = new Property(2, String.class, "p_time", false, "P_TIME");
        public final static Property P_titile = new Property(3, String.class, "p_titile", false, "P_TITILE");
        public final static Property RedTag = new Property(4, int.class, "redTag", false, "RED_TAG");
        public final static Property U_id = new Property(5, int.class, "u_id", false, "U_ID");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The column order in this statement must match the Properties ordinals.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"P_CONTENT\" TEXT," + // 0: p_content
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: id
                "\"P_TIME\" TEXT," + // 2: p_time
                "\"P_TITILE\" TEXT," + // 3: p_titile
                "\"RED_TAG\" INTEGER NOT NULL ," + // 4: redTag
                "\"U_ID\" INTEGER NOT NULL );"); // 5: u_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing comes first because a null field skips its bind; the slot is then NULL rather
        // than a value left over from the previous entity on a reused statement.
        stmt.clearBindings();

        String p_content = entity.getP_content();
        if (p_content != null) {
            stmt.bindString(1, p_content);
        }

        // A null id leaves slot 2 as NULL, so the INTEGER PRIMARY KEY column receives a row id
        // from SQLite on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String p_time = entity.getP_time();
        if (p_time != null) {
            stmt.bindString(3, p_time);
        }

        String p_titile = entity.getP_titile();
        if (p_titile != null) {
            stmt.bindString(4, p_titile);
        }
        // redTag and u_id are primitive ints and their columns are NOT NULL, so they are bound on
        // every call.
        stmt.bindLong(5, entity.getRedTag());
        stmt.bindLong(6, entity.getU_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();

        String p_content = entity.getP_content();
        if (p_content != null) {
            stmt.bindString(1, p_content);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String p_time = entity.getP_time();
        if (p_time != null) {
            stmt.bindString(3, p_time);
        }

        String p_titile = entity.getP_titile();
        if (p_titile != null) {
            stmt.bindString(4, p_titile);
        }
        stmt.bindLong(5, entity.getRedTag());
        stmt.bindLong(6, entity.getU_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity start partway through a cursor row, as in joined queries; the key
        // is the entity's second column.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Nullable text and id columns become null, and
        // the NOT NULL int columns are read directly.
        Message entity = new Message( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // p_content
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // p_time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // p_titile
                cursor.getInt(offset + 4), // redTag
                cursor.getInt(offset + 5) // u_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Fills an existing entity in the same column order instead of creating a new one.
        entity.setP_content(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setP_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setP_titile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRedTag(cursor.getInt(offset + 4));
        entity.setU_id(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id equals the _id value; for example,
        // inserting a null-id Message into an empty table stores 1 and sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
