/*
 * Plain Handler subclass with no overrides; it only queues posted runnables.
 */
package cn.bmob.cto.base;

import android.os.Handler;

final class DelayHandler extends Handler {
}
