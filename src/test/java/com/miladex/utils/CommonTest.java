/*
 * Checks the Common phone and e-mail validators, the date-text helpers of Common and DateUtils
 * with the zone held fixed, and that UrlConfig's token equals an MD5 computed here.
 */
package com.miladex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miladex.config.UrlConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** The input checks of the forms, the date texts of the lists and the request token. */
public class CommonTest {

	@Test
	public void phoneAndEmailChecks() {
		for (String s : new String[] { "13800138000", "19912345678" }) {
			assertTrue(s, Common.isMobile(s) && Common.isMobile2(s));
		}
		// isMobile rejects a wrong prefix, 10 or 12 digits, a letter, a dashed landline and null.
		for (String s : new String[] { "12800138000", "1380013800", "138001380001", "1380013800a", "020-12345678", null }) {
			assertFalse(s, Common.isMobile(s));
		}
		// isMobile2 also takes landlines, dashed or not, as long as the area code has three or
		// more digits.
		assertTrue(Common.isMobile2("020-12345678") && Common.isMobile2("07551234567"));
		for (String s : new String[] { "20-12345678", "020-123456", "12800138000", null }) {
			assertFalse(s, Common.isMobile2(s));
		}
		// An empty text passes isEmail.
		assertTrue(Common.isEmail("xiao.ming+1@mail.example.com") && Common.isEmail(""));
		for (String s : new String[] { "xiaoming", "xiaoming@", "a@example", "a b@example.com" }) {
			assertFalse(s, Common.isEmail(s));
		}
	}

	@Test
	public void dateTextsInTheDeviceZone() {
		TimeZone zone = TimeZone.getDefault();
		// Pinning the default zone to UTC+8 makes the date texts the same on any machine.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			// 2016-05-01 00:00 in 广州 is still 2016-04-30 in UTC
			assertEquals("2016.05.01", Common.getByTimeDatePoint("1462032000"));
			assertEquals("2016-05-01", Common.getByTimeDateAcross("1462032000"));
			assertEquals("", Common.getByTimeDatePoint(null));
			assertEquals("", Common.getByTimeDateAcross("abc"));
			// 1462062600000 ms is 30600 s, or 8.5 hours, after 1462032000 s, so it shows as 08:30
			// on the same day.
			assertEquals("2016-05-01 08:30", DateUtils.timeStamp2Date("1462062600000", "yyyy-MM-dd HH:mm"));
			assertEquals("2016-05-01", DateUtils.unixToDate2(1462032000L));
		} finally {
			// Restoring the zone keeps the other tests on the machine's zone.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void tokenIsMd5OfTodayAndKey() throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(
				(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "YOUR_ENCRYPT_KEY").getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : md5) {
			// Each byte becomes two lowercase hex digits, high nibble first; the & 15 masks out
			// the sign bits of negative bytes.
			hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
		}
		assertEquals(hex.toString(), UrlConfig.getCEncryKeyStr());
	}
}
