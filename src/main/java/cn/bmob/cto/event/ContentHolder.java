/*
 * Mutable holder for a piece of content text, created empty and filled by assigning text.
 */
package cn.bmob.cto.event;

public class ContentHolder {

    public String text;

    public ContentHolder() {
    }

}
