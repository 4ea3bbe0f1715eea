package cn.bmob.im;

import cn.bmob.im.query.QueryParams;

import java.util.List;

/**
 * The second argument to QueryParams is always true, whatever flag1 holds.
 */
final class PagedUserListTask extends QueryParams {
	PagedUserListTask(ChatUserManager manager, boolean flag, boolean flag1, List conditions, int limit) {
        super(flag, true, conditions, limit);
    }
}
