package cn.bmob.cto.wxapi;

import com.umeng.socialize.weixin.c.a_2;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends a_2{
}
