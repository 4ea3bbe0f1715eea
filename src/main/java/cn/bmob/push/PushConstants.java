package cn.bmob.push;

/**
 * Names shared by the push service and the app that receives its messages.
 *
 * @ClassName: PushConstants
 */
public final class PushConstants {

	/**
	 * Action of the broadcast that carries a pushed message to the app (package-targeted).
	 */
	public static final String actionMessage = "cn.bmob.push.action.MESSAGE";

	/**
	 * Intent extra holding the pushed message as a JSON string.
	 */
	public static final String messageKey = "msg";
}
