/*
 * Checks text input against rules chosen by ValidateType and returns a ValidateResult holding a
 * pass flag and a message naming the field. validate takes length bounds, an optional regex and
 * the field label from the type. It then tests the value in order (non-empty, then length, then
 * pattern) and returns at the first failure.
 */
package cn.bmob.cto.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框自动校验
 */
public class InputValidator {
	public enum ValidateType {
		password,verification,mobile,identitycard,other
	}
	public static class ValidateResult{
		private boolean valid;
		private String message;
		public boolean getValid() {
			return valid;
		}
		public void setValid(boolean valid) {
			this.valid = valid;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
	}
	
	public static ValidateResult validate(ValidateType type, String content){
		// The default bounds of 0 to 99 apply to every type except password, which uses 6 to 20.
		int min = 0;
		int max = 99;
		String errTxt = "参数";
		// Eleven digits: a leading 1, then 3, 4, 5, 7, 8 or 9, then nine more digits.
		String mobile = "^[1][345789][0-9]{9}$";
		// With matches(), this accepts 15 or 18 characters that are digits except for a last
		// character that may be a letter.
		String idcard = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
		
		String pattern = null;
		// content must be non-null, because length() is called before the empty check.
		int length = content.length();

		switch (type) {
		case password:
			min = 6;
			max = 20;
			errTxt="密码";
			break;
		case verification:
			errTxt="验证码";
			break;
		case mobile:
			pattern = mobile;
			errTxt="手机号码";
			break;
		case identitycard:

			pattern = idcard;
			errTxt="身份证号";
			break;
		default:
			break;
		}
	
		//验证非空
		if (TextUtils.isEmpty(content)) {
			return buildResult(false, errTxt + "不能为空");
		}
		ValidateResult lengthResult = buildResult(length >= min && length <= max, errTxt
				+ "长度不符合规范，请检查后重试");
		//验证长度
		if (!lengthResult.getValid()) {
			return lengthResult;
		}
		//验证正则规范
		if (pattern != null) {
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(content);
			ValidateResult patternResult = buildResult(m.matches(), errTxt
					+ "不符合规范，请检查后重试");
			if (!patternResult.getValid()) {
				return patternResult;
			}
		}
		// A passing result still carries a message; only getValid tells success from failure.
		return buildResult(true, "未知错误");
	}
	
	private static ValidateResult buildResult(boolean valid,String message){
		ValidateResult result = new ValidateResult();
		result.setValid(valid);
		result.setMessage(message);
		return result;
	}
}
