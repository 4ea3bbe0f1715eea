/*
 * Static helpers shared across the SDK: a clock in seconds corrected by an offset, readable file
 * sizes, second-based date formatting and parsing, MD5 hex digests, an XOR toggle on strings, and
 * conversions between user lists and maps keyed by object id. Only getCurrentTime reads shared
 * state, the public mutable timeOffset field; every other method depends only on its arguments.
 */
package cn.bmob.im.util;

import cn.bmob.im.bean.BmobChatUser;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class CommonUtils {

    /**
     * 服务器时间与本地时间差
     */
    public static int timeOffset = 0;

    /**
     * 获取当前时间
     */
    public static long getCurrentTime() {
        // Integer division drops milliseconds before the offset is taken away, e.g. 125900 ms with
        // offset 5 gives 120 seconds.
        return (System.currentTimeMillis() / 1000) - timeOffset;
    }

    public static String formatFileSize(double fileS) {
        String fileSizeString;
        // Divides by 1024 once per unit until the next quotient falls below 1, e.g. 1536 bytes
        // gives fb 1.5 and fk below 1, so "1.50KB".
        double fb = fileS / 1024.0;
        if (fb < 1) { // .B
            // Raw bytes keep the double's own text form, e.g. 512.0 gives "512.0Byte(s)".
            fileSizeString = fileS + "Byte(s)";
            return fileSizeString;
        }
        double fk = fb / 1024.0;
        if (fk < 1) { // .KB
            // Going through Double.toString rounds the shortest decimal form of the double, half
            // up to two places, rather than its exact binary value.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(fb));
            fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
            return fileSizeString;
        }
        double fm = fk / 1024.0;
        if (fm < 1) { // .MB
            BigDecimal bigDecimal = new BigDecimal(Double.toString(fk));
            fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
            return fileSizeString;
        }
        double fg = fm / 1024.0;
        if (fg < 1) {// .GB
            BigDecimal bigDecimal = new BigDecimal(Double.toString(fm));
            fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
            return fileSizeString;
        }
        // The double constructor is used here, so rounding works on the exact binary value; 1024
        // GB or more is always shown in TB, with no larger unit.
        BigDecimal bigDecimal = new BigDecimal(fg);
        fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
        return fileSizeString;
    }

    public static String formatDate(long time) {
        // Input is seconds and is scaled to milliseconds for Date; the text uses the device's
        // default time zone.
        Date date = new Date(time * 1000);
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * md5加密
     */
    public static String md5(String s) {
        // Returns a 32-character lowercase hex string, or an empty string when no MD5 digest is
        // available.
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        char[] cs = s.toCharArray();
        byte[] bs = new byte[cs.length];
        for (int i = 0; i < cs.length; i++) {
            // Each char is cut to its low 8 bits, so ASCII input hashes the same as its UTF-8
            // bytes, but characters above 0xFF lose their high byte and can give the same hash.
            bs[i] = (byte) cs[i];
        }
        byte[] md5bs = digest.digest(bs);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < md5bs.length; i++) {
            int val = md5bs[i] & 0xff;
            // Values below 16 get a leading zero so that each of the 16 digest bytes yields
            // exactly two hex digits.
            if (val < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

    /**
     * 将Map形式的user对象转化为list类型
     */
    public static List<BmobChatUser> toUserList(Map<String, BmobChatUser> users) {
        List<BmobChatUser> friends = new ArrayList<BmobChatUser>();
        // Output follows the map's iteration order and drops the keys; a null map throws
        // NullPointerException.
        Set<Entry<String, BmobChatUser>> set = users.entrySet();
        for (Entry<String, BmobChatUser> entry : set) {
            friends.add(entry.getValue());
        }
        return friends;
    }

    /**
     * 将List形式的user对象转化为map类型
     */
    public static Map<String, BmobChatUser> toUserMap(List<BmobChatUser> users) {
        Map<String, BmobChatUser> friends = new HashMap<String, BmobChatUser>();
        for (BmobChatUser user : users) {
            // Users that share an objectId collapse to the last one in the list.
            friends.put(user.getObjectId(), user);
        }
        return friends;
    }

    /**
     * 判断集合是否不为空
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    /**
     * 对字符做异或运算
     */
    public static String toggleXor(String pwd) {
        char[] cs = pwd.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // XOR with 't' undoes itself, so calling toggleXor twice returns the original string.
            cs[i] = (char) (cs[i] ^ 't');
        }
        return new String(cs);
    }

    /**
     * 获取所有的用户名
     */
    public static List<String> getUsernames(List<BmobChatUser> users) {
        List<String> usernames = new ArrayList<String>();
        // A null or empty list gives an empty list, never null.
        if (users != null && users.size() > 0) {
            for (BmobChatUser user : users) {
                usernames.add(user.getUsername());
            }
        }
        return usernames;
    }

    /**
     * 把一个日期字符串根据format转成时间戳
     */
    public static long parseTimestamp(String strDate) {
        long date = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Result is in seconds; unparseable or null input is caught and returns 0.
            date = format.parse(strDate).getTime() / 1000;
        } catch (Exception e) {

        }
        return date;
    }
}
