/*
 * Queries the current user's blacklist relation on the Bmob backend, either page by page or as a
 * count, and copies fetched users into the IM module's blacklist. findBlacklist hands its results
 * to BlacklistListener, which calls syncBlacklistToIm before forwarding them, so each non-empty
 * page also updates the IM side.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.User;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单服务
 */
public class BlacklistService extends BaseController {

    /**
     * Created eagerly when the class loads, and getInstance returns this same object on every
     * call.
     */
    private static BlacklistService instance = new BlacklistService();

    public static BlacklistService getInstance(){
        return instance;
    }

    private BlacklistService()
    {}

    /**
     * 查找黑名单用户
     * @param page          黑名单页索引
     * @param listener      Bmob回调
     */
    public void findBlacklist(final int page, FindListener<User> listener)
    {
        BmobQuery<User> query = new BmobQuery<User>();
        query.addWhereRelatedTo("blacklist", new BmobPointer(getCurrentUser()));
        query.setLimit(10);
        // Pages hold ten rows. Page 0 skips none, and page 2 skips 20 and returns rows 21 to 30,
        // newest first.
        query.setSkip(page * 10);
        query.order("-createdAt");
        // onStart is called on the caller's listener here, before the request is sent, because
        // BlacklistListener does not call it.
        listener.onStart();
        query.findObjects(getContext(), new BlacklistListener(this, listener));
    }

    /**
     * 将黑名单用户同步到IM
     * @param users         用户列表
     */
    void syncBlacklistToIm(List<User> users) {
        // Each User is copied field by field (avatar, objectId, nick, username) into a
        // BmobChatUser, the type the IM conversation manager accepts. An empty list adds nothing.
        List<BmobChatUser> imUsers = new ArrayList<BmobChatUser>();
        for (int i = 0; i < users.size(); i++) {
            BmobChatUser user = new BmobChatUser();
            user.setAvatar(users.get(i).getAvatar());
            user.setObjectId(users.get(i).getObjectId());
            user.setNick(users.get(i).getNick());
            user.setUsername(users.get(i).getUsername());
            imUsers.add(user);
        }
        cn.bmob.im.db.ImConversationManager.getInstance(getContext()).addAllToBlacklist(imUsers);
    }

    /**
     * 统计黑名单用户
     * @param listener          Bmob回调
     */
    public void countBlacklist(CountListener listener)
    {
        BmobQuery<User> query = new BmobQuery<User>();
        // Uses the same blacklist relation as findBlacklist, so the count covers the total across
        // all pages.
        query.addWhereRelatedTo("blacklist", new BmobPointer(getCurrentUser()));
        query.count(getContext(), User.class, listener);
    }
}
