/*
 * Names two media kinds, image and voice, with no further data.
 */
package cn.bmob.im.callback;

public enum MediaType {

    TYPE_IMAGE,
    TYPE_VOICE
}
