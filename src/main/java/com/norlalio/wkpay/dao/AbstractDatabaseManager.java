/*
 * Gives subclasses insert, update, delete and query operations over one greenDAO entity, all
 * routed through getAbstractDao on the single static DaoSession. initOpenHelper must run before
 * any of these calls, because daoSession stays null until then.
 */
package com.norlalio.wkpay.dao;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库管理基类: 持有全进程共用的 DaoSession, 子类给出对应的 Dao
 *
 * @param <M> 实体类型
 * @param <K> 主键类型
 */
public abstract class AbstractDatabaseManager<M, K> {

    private static final String DEFAULT_DATABASE_NAME = "wkpay.db";

    protected static DaoSession daoSession;

    /**
     * 在 Application.onCreate 中调用一次, 打开数据库
     */
    public static void initOpenHelper(Context context) {
        // DevOpenHelper drops and recreates every table when the schema version changes, so stored
        // rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DEFAULT_DATABASE_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * 插入; 主键已存在时不插入(保留本地的已读状态)
     */
    public void insert(M m) {
        // Relies on the primary-key constraint: a duplicate id raises SQLiteConstraintException,
        // which is swallowed and leaves the existing row as it was. Any other exception still
        // propagates.
        try {
            getAbstractDao().insert(m);
        } catch (SQLiteConstraintException e) {
            // 已存在
        }
    }

    /**
     * 插入或替换
     */
    public void insertOrReplace(M m) {
        getAbstractDao().insertOrReplace(m);
    }

    public void update(M m) {
        getAbstractDao().update(m);
    }

    public void delete(M m) {
        getAbstractDao().delete(m);
    }

    /**
     * 清空整张表
     */
    public void deleteAll() {
        getAbstractDao().deleteAll();
    }

    public QueryBuilder<M> getQueryBuilder() {
        return getAbstractDao().queryBuilder();
    }

    /**
     * 子类给出对应的 Dao
     */
    abstract AbstractDao<M, K> getAbstractDao();
}
