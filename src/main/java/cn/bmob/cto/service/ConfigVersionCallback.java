/*
 * Acts on the server's answer to checkConfigVersion. A non-empty result means a newer config
 * version exists: the version is stored in CTOApplication, the local Config table is emptied, and
 * a fresh sync is started before the caller's listener gets onSuccess.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.db.Config;
import cn.bmob.v3.listener.FindCallback;
import cn.bmob.v3.listener.UpdateListener;

import com.activeandroid.query.Delete;

import org.json.JSONArray;
import org.json.JSONObject;

class ConfigVersionCallback implements FindCallback {

    final ConfigService owner;
    final UpdateListener listener;

    ConfigVersionCallback(ConfigService owner, UpdateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                JSONObject o = jsonArray.getJSONObject(0);
                ((CTOApplication) owner.getContext()).setConfVersion(o.getInt("version_i"));
                new Delete()
                        .from(Config.class)
                        .execute();
                // refreshConfigs only sends the request, so onSuccess below runs before the new
                // rows are saved.
                owner.refreshConfigs();
            } catch (Exception e) {
                // Any exception in these steps is reported as code 903 with its message, and the
                // return skips onSuccess.
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(903, e.getMessage());
                }
                return;
            }

            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                // No newer row means the local version is current, which is reported as failure
                // 900; listener may be null, so each call on it is guarded.
                listener.onFailure(900, "本地配置表版本高于线上版本");
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.onNotify("检测配置表更新失败：" + msg + "(" + code + ")");

        if (listener != null) {
            listener.onFailure(code, msg);
        }
    }
}
