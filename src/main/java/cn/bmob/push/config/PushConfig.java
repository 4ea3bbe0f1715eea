package cn.bmob.push.config;

/**
 * 保存服务器地址、版本等信息的静态变量
 * 
 * @ClassName PushConfig
 */
public final class PushConfig {

	/**
	 * 请求服务器端的URL
	 */
	public static String serverUrl = "http://push.bmob.cn";

	/**
	 * 版本,默认为0.6
	 */
	public static String version = "0.6";

	/**
	 * 心跳间隔,默认为120
	 */
	public static int heartbeatInterval = 120;
}
