/*
 * Abstract common parent that ties the query classes to BmobQuery and adds no members of its own.
 */
package cn.bmob.im.query;

import cn.bmob.v3.BmobQuery;

public abstract class BaseQuery<T> extends BmobQuery<T> {

}
