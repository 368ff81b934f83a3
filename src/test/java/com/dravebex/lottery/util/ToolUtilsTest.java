/*
 * Exercises the ToolUtils and DateUtils helpers on the Robolectric application context. It covers
 * phone, email and bank-card checks, the two-decimal filter on an EditText, date labels relative
 * to today, and reading and writing preferences.
 */
package com.dravebex.lottery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.widget.EditText;

@RunWith(RobolectricTestRunner.class)
public class ToolUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void inputChecks() {
		assertTrue(ToolUtils.isMobileNO("13812345678"));
		// A second digit of 2 is rejected, and the next line rejects ten digits.
		assertFalse(ToolUtils.isMobileNO("12812345678"));
		assertFalse(ToolUtils.isMobileNO("1381234567"));
		assertTrue(ToolUtils.emailValidation("li.lei@mail.example.com"));
		assertFalse(ToolUtils.emailValidation("li.lei@example"));
		assertTrue(ToolUtils.checkBankCard("6222021001123456789"));
		// This differs from the accepted number only in its last digit, so the card check depends
		// on that digit.
		assertFalse(ToolUtils.checkBankCard("6222021001123456788"));
		assertFalse(ToolUtils.checkBankCard("6222 0210 0112 3456"));

		EditText money = new EditText(context);
		ToolUtils.setPricePoint(money);
		money.setText("12.345");
		// After setPricePoint the field keeps at most two decimals, and a leading dot gains a 0.
		assertEquals("12.34", money.getText().toString());
		money.setText(".5");
		assertEquals("0.5", money.getText().toString());
	}

	@Test
	public void dateChecks() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String today = f.format(new Date());
		// Yesterday and tomorrow are taken as now minus or plus 86400000 ms, one day.
		String yesterday = f.format(new Date(System.currentTimeMillis() - 86400000L));
		String tomorrow = f.format(new Date(System.currentTimeMillis() + 86400000L));

		// Only today's date gets the "(今)" suffix; other dates come back as the bare yyyy-MM-dd.
		assertEquals(today + "(今)", DateUtils.getFormatDate(today + " 08:30:00"));
		assertEquals(yesterday, DateUtils.getFormatDate(yesterday + " 23:59:59"));
		assertTrue(ToolUtils.isYMDToday(today));
		assertFalse(ToolUtils.isYMDToday(tomorrow));

		// "" 为今天：终止日期不能晚于今天，起始日期不能晚于终止日期
		assertTrue(ToolUtils.DateCompare("", yesterday));
		assertTrue(ToolUtils.DateCompare("", today));
		assertFalse(ToolUtils.DateCompare("", tomorrow));
		assertFalse(ToolUtils.DateCompare(yesterday, today));
	}

	@Test
	public void prefsNeverNull() {
		// An unknown key reads as "", and saving null reads back as "" rather than null.
		assertEquals("", ToolUtils.getXmlData(context, "userid"));
		ToolUtils.SaveXmlData(context, "userid", "42");
		assertEquals("42", ToolUtils.getXmlData(context, "userid"));
		ToolUtils.SaveXmlData(context, "userid", null);
		assertEquals("", ToolUtils.getXmlData(context, "userid"));
	}
}
