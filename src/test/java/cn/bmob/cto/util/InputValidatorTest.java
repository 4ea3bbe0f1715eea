/*
 * Checks InputValidator.validate on phone number, SMS code and password inputs, naming the exact
 * refusal message for each bad case. It also checks DateUtils.formatRelativeDay for today and for
 * a date a year back.
 */
package cn.bmob.cto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bmob.cto.util.InputValidator.ValidateResult;
import cn.bmob.cto.util.InputValidator.ValidateType;

/** The input rules that registration rests on: phone number, SMS code, password. */
@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

	private static void assertRefused(ValidateType type, String content, String message) {
		ValidateResult result = InputValidator.validate(type, content);
		// The input is passed as the assert message, so a failure names the value that was wrongly
		// accepted.
		assertFalse(content, result.getValid());
		assertEquals(message, result.getMessage());
	}

	@Test
	public void mobileMustBeElevenDigitsOnAKnownPrefix() {
		assertTrue(InputValidator.validate(ValidateType.mobile, "13812345678").getValid());
		assertRefused(ValidateType.mobile, "", "手机号码不能为空");
		// This number has eleven digits but is still refused, so the prefix is checked as well as
		// the length. The next case has only ten digits.
		assertRefused(ValidateType.mobile, "12812345678", "手机号码不符合规范，请检查后重试");
		assertRefused(ValidateType.mobile, "1381234567", "手机号码不符合规范，请检查后重试");
	}

	@Test
	public void relativeDayNamesOnlyTheLastThreeDays() {
		// formatRelativeDay takes seconds here, while formatDateTime below is given milliseconds.
		long now = System.currentTimeMillis() / 1000;
		assertTrue(DateUtils.formatRelativeDay(false, now).startsWith("今天 "));
		Calendar sameDay = Calendar.getInstance();
		// Twelve months back falls outside the named days, so the plain date-time format must come
		// out.
		sameDay.add(Calendar.MONTH, -12);
		assertEquals(DateUtils.formatDateTime(false, sameDay.getTimeInMillis()),
				DateUtils.formatRelativeDay(false, sameDay.getTimeInMillis() / 1000));
	}

	@Test
	public void verificationCodeMustBePresent() {
		assertTrue(InputValidator.validate(ValidateType.verification, "123456").getValid());
		assertRefused(ValidateType.verification, "", "验证码不能为空");
	}

	@Test
	public void passwordMustBeSixToTwentyCharacters() {
		// Both bounds are inclusive: 6 and 20 characters pass, while 5 and 21 fail with the same
		// message.
		assertTrue(InputValidator.validate(ValidateType.password, "abcdef").getValid());
		assertTrue(InputValidator.validate(ValidateType.password, "abcdefghij0123456789").getValid());
		assertRefused(ValidateType.password, "abcde", "密码长度不符合规范，请检查后重试");
		assertRefused(ValidateType.password, "abcdefghij0123456789x", "密码长度不符合规范，请检查后重试");
	}
}
