/*
 * Checks the preference rules of SharedPreferencesService: how updateWeek advances a saved week,
 * and where the login info and the class-table JSON are stored.
 */
package cn.edu.prirelio.tuteclient.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesServiceRulesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);

	/** The week that updateWeek gives today when the given week was saved some days ago. */
	private int updatedWeek(int week, int daysAgo) {
		Calendar then = Calendar.getInstance();
		then.add(Calendar.DAY_OF_YEAR, -daysAgo);
		// Calendar counts Sunday as 1, so subtracting 1 gives Monday 1 through Saturday 6 and
		// Sunday 0, which is stored as 7 for a Monday-first week.
		int dayOfWeek = then.get(Calendar.DAY_OF_WEEK) - 1;
		config.edit().putInt("week", week).putInt("day_of_year", then.get(Calendar.DAY_OF_YEAR))
				.putInt("day_of_week", dayOfWeek == 0 ? 7 : dayOfWeek).commit();
		SharedPreferencesService.updateWeek(app);
		return config.getInt("week", 0);
	}

	@Test
	public void weekRollsOnOncePerMondayPassedAndStartsAgainAfter24() {
		for (int daysAgo = 0; daysAgo <= 20; daysAgo++) {
			Calendar day = Calendar.getInstance();
			int mondays = 0;
			for (int d = 0; d < daysAgo; d++) {
				// Counts the Mondays from today back to the day after the save; e.g. today
				// Tuesday, saved Sunday two days ago: Tuesday and Monday are checked, giving one
				// Monday, so week 3 becomes 4.
				if (day.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) mondays++;
				day.add(Calendar.DAY_OF_YEAR, -1);
			}
			assertEquals("saved " + daysAgo + " days ago", 3 + mondays, updatedWeek(3, daysAgo));
		}
		// Week 24 saved a full week ago wraps to 1, while saving it today keeps 24.
		assertEquals(1, updatedWeek(24, 7));
		assertEquals(24, updatedWeek(24, 0));
	}

	@Test
	public void loginInfoAndClasstableAreKept() {
		SharedPreferencesService.saveLoginInfo(app, "2014010101", "123456");
		SharedPreferencesService.saveClasstableJson(app, "{\"week\":1}");
		assertEquals("2014010101", config.getString("username", null));
		assertEquals("123456", config.getString("password", null));
		assertEquals("{\"week\":1}", app.getSharedPreferences("classtable", 0).getString("classtablejson", null));
	}
}
