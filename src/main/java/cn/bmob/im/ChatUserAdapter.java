/*
 * Query parameters from a condition list and limit; the second boolean argument is ignored and
 * true is passed instead.
 */
package cn.bmob.im;

import cn.bmob.im.query.QueryParams;

import java.util.List;

final class ChatUserAdapter extends QueryParams {
    ChatUserAdapter(ChatUserManager manager, boolean flag, boolean b, List conditions, int limit) {
        super(flag, true, conditions, limit);
    }
}
