/*
 * Sort-key constants for order(); a leading minus reverses the field's order.
 */
package cn.bmob.im.query;

public interface OrderKeys {

    /** 按更新时间降序 **/
    String ORDER_BY_UPDATED_AT = "-updatedAt";
}
