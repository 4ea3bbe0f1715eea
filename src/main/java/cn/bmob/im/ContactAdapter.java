/*
 * Query parameters built only from the given conditions; the manager argument is unused.
 */
package cn.bmob.im;

import cn.bmob.im.query.QueryParams;

import java.util.List;

final class ContactAdapter extends QueryParams{
    ContactAdapter(ChatUserManager manager, List conditions) {
        super(conditions);
    }

}
