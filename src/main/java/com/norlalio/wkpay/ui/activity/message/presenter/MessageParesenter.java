/*
 * Keeps the current user's message list in step between the server and a local greenDAO store.
 * setData adds the user id to the map from singMap and posts it to getPushMessage. The listener
 * tags each returned message with that id, inserts it into dm and hands the batch to the view. dm
 * is created only in getDbData, so that call has to come before any server reply or delAllMessage.
 */
package com.norlalio.wkpay.ui.activity.message.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.dao.MessageDao;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.message.view.IMessageListView;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageParesenter extends BasePresenter<IMessageListView>{
    SubscriberOnNextListener<BaseResult<List<Message>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<Message>>>() {
        @Override
        public void onNext(BaseResult<List<Message>> listBaseResult) {
            // Only a reply with flag 1 and a non-empty list is stored and shown; an empty or
            // failed reply leaves both view and store unchanged.
            if(listBaseResult!=null&&listBaseResult.getFlag()==1&&listBaseResult.getData()!=null&&listBaseResult.getData().size()>0){
                for (Message bean:listBaseResult.getData()) {
                    bean.setU_id(Config.USERINFO.getId());
                    dm.insert(bean);
                }
                mView.setData(listBaseResult.getData());
            }
        }
    };
    /**
     * 清除所有
     */
    public void delAllMessage(){
        dm.deleteAll();
        // After the local table is cleared, the server is asked again so the list refills from the
        // network.
        setData();
    }

    MessagDbManger dm;
    //网络请求数据
    public void setData() {
            if(Config.USERINFO!=null) {
            Map map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            HttpMethods.getInstance().getPushMessage(new ProgressSubscriber<BaseResult<List<Message>>>(subscriberOnNextListener, context), map);
        }
    }

    //设置数据库数据
    public void getDbData() {
        // Each call makes a fresh manager, which the listener and delAllMessage then reuse.
        dm = new MessagDbManger();
        QueryBuilder<Message> mesageQueryBuilder = dm.getQueryBuilder();
        //当前用户的消息，按 P_time 排序
        mesageQueryBuilder.where(MessageDao.Properties.U_id.eq(Config.USERINFO.getId())).orderDesc(MessageDao.Properties.P_time);
        mView.setDbData(mesageQueryBuilder.list());
    }
}
