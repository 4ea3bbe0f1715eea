/*
 * Wraps a FindListener for user searches. A non-empty result list is passed on, a null or empty
 * one becomes onError with code 900, and errors are forwarded unchanged.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.bean.User;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * 筛选技术人员
 * 
 */
class UserSearchListener extends FindListener<User> {

    UserSearchService userSearchService;
    
    FindListener listener;

    UserSearchListener(UserSearchService userSearchService, FindListener listener) {
        this.userSearchService = userSearchService;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<User> list) {
        if (list != null && list.size() > 0) {
        	listener.onSuccess(list);
        }else{
        	listener.onError(900, "暂无技术人列表");
        }
    }

    @Override
    public void onError(int code, String msg) {
    	listener.onError(code, msg);
    }

}
