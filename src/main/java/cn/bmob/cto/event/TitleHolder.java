/*
 * Mutable holder for title text, created empty and filled by assigning text.
 */
package cn.bmob.cto.event;

public class TitleHolder {

    public String text;

    public TitleHolder() {
    }

}
