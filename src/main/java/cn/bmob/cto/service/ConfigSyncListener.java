/*
 * Stores a fetched Conf list into the local Config table. Each Conf is converted to a Config and
 * saved inside a single ActiveAndroid transaction, and the owner's onNotify reports the row count,
 * an empty result or the error.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.Conf;
import cn.bmob.cto.db.Config;
import cn.bmob.v3.listener.FindListener;

import com.activeandroid.ActiveAndroid;

import java.util.List;

class ConfigSyncListener extends FindListener<Conf> {

    final ConfigService owner;

    ConfigSyncListener(ConfigService owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Conf> list) {
        if (list != null && list.size() > 0) {
            owner.onNotify("本地配置表更新数：" + list.size());
            // If any save throws, the finally block calls endTransaction without
            // setTransactionSuccessful having run, so no row from this batch is kept.
            ActiveAndroid.beginTransaction();
            try {
                for (int i = 0; i < list.size(); i++) {
                    Conf conf = list.get(i);
                    Config config = new Config(conf);
                    config.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            }
            finally {
                ActiveAndroid.endTransaction();
            }
        } else {
            owner.onNotify("暂无配置信息");
        }
    }

    @Override
    public void onError(int code, String msg) {
        owner.onNotify("查询配置信息出错：" + msg + "(" + code + ")");
    }
}
