/*
 * Ties the base manager's generic operations to Message rows keyed by Long, using the shared
 * session's MessageDao.
 */
package com.norlalio.wkpay.dao;

import com.norlalio.wkpay.model.Message;

import org.greenrobot.greendao.AbstractDao;

/**
 * 推送/系统消息的本地存储
 */
public class MessagDbManger extends AbstractDatabaseManager<Message, Long> {

    @Override
    AbstractDao<Message, Long> getAbstractDao() {
        return daoSession.getMessageDao();
    }
}
