/*
 * Checks CommonUtil's JSON helpers, which give null or an empty list for bad input. It also checks
 * CheckUtil's date conversions through millisecond text and the period labels that
 * setSelectTimeDate turns into date ranges.
 */
package com.belvitra.kbd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.reqobj.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	@Test
	public void jsonToBeanReadsTheEnvelopeAndGivesNullForBadInput() {
		// Parses a full login envelope, with status as a number, down to the nested project list.
		User user = CommonUtil.jsonToBean("{\"status\":1,\"detail\":\"登录成功\",\"data\":{\"key\":\"k1\","
				+ "\"projectList\":{\"content\":[{\"id\":\"12\",\"themeName\":\"某某楼盘\"}]}}}", User.class);
		assertTrue(user.isOk());
		assertEquals("k1", user.getData().key);
		User.ProjectContentObj project = user.getData().getProjectList().getContent().get(0);
		assertEquals("12", project.id);
		assertEquals("某某楼盘", project.getThemeName());

		// A status of "0" as text reads as not ok, so status is accepted both as a number and as
		// text.
		assertFalse(CommonUtil.jsonToBean("{\"status\":\"0\",\"detail\":\"原密码错误\"}", BaseObj.class).isOk());
		// Non-JSON, empty and null input each give null rather than throwing.
		assertNull(CommonUtil.jsonToBean("<html>", BaseObj.class));
		assertNull(CommonUtil.jsonToBean("", BaseObj.class));
		assertNull(CommonUtil.jsonToBean(null, BaseObj.class));
	}

	@Test
	public void jsonToListIsEmptyForEmptyInput() {
		// jsonToList gives an empty list, not null, for empty or null input.
		assertTrue(CommonUtil.jsonToList("", User.ProjectContentObj.class).isEmpty());
		assertTrue(CommonUtil.jsonToList(null, User.ProjectContentObj.class).isEmpty());
		ArrayList<User.ProjectContentObj> list = CommonUtil.jsonToList("[{\"id\":\"1\"},{\"id\":\"2\"}]", User.ProjectContentObj.class);
		assertEquals("2", list.get(1).id);
	}

	@Test
	public void datesRoundTripThroughMillisText() {
		// The result is epoch milliseconds as text, which is the form the getdate methods take.
		String millis = CheckUtil.date2TimeStamp("2015-03-09 10:20:30", "yyyy-MM-dd HH:mm");
		assertEquals("2015年03月", CheckUtil.getdateyyyymm(millis));
		assertEquals("03-09 10:20", CheckUtil.getdatemmddhhmm(millis));
		// The replace lets the check hold whether the weekday pattern E renders as 星期 or 周
		// followed by the day.
		assertEquals("2015-03-09 周一", CommonUtil.getTimeFormat("yyyy-MM-dd E", Long.parseLong(millis)).replace("星期", "周"));
		String now = CheckUtil.getNowTime();
		// Round trip on the current time: the "yyyy-MM" prefix of getNowTime becomes "yyyy年MM月".
		assertEquals(now.substring(0, 7).replace("-", "年") + "月",
				CheckUtil.getdateyyyymm(CheckUtil.date2TimeStamp(now, "yyyy-MM-dd HH:mm")));
	}

	@Test
	public void periodLabelsBecomeDateRanges() {
		String today = CommonUtil.getTimeFormat("yyyy-MM-dd", System.currentTimeMillis());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -7);
		String week = CommonUtil.getTimeFormat("yyyy-MM-dd", c.getTimeInMillis());
		// "7天" becomes a range from seven days back to today, joined by 至, while "全部" is returned
		// unchanged.
		assertEquals(week + "至" + today, CommonUtil.setSelectTimeDate("7天"));
		assertEquals("全部", CommonUtil.setSelectTimeDate("全部"));
	}
}
