package cn.bmob.im.query;

/**
 * Plain int constants, so any int can be passed where a kind is expected.
 */
public interface QueryKind {

    int KIND_PRIMARY = 1;

    int KIND_SECONDARY = 2;
}
