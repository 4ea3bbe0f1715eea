/*
 * Generic callback that receives a typed result on success, or an error code and message.
 */
package cn.bmob.cto.callback;

/**
 * 获取结果回调
 * 
 */
public interface ResultListener<T> {
    void onSuccess(T result);
    
    void onFailure(int code, String msg);
}
