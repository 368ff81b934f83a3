/*
 * Checks that a lock pattern saved through the application's shared LockPatternUtils is reported
 * as existing. It checks that the pattern is accepted by a second instance built on the same
 * application and that the reversed sequence is rejected. After clearLock the pattern no longer
 * exists and no longer matches.
 */
package com.dravebex.lottery.activity.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilsTest {

	@Test
	public void savedPatternUnlocksUntilCleared() {
		// The Robolectric application must be the object AppContext hands out, so both instances
		// below read the same stored pattern.
		assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
		LockPatternUtils lock = AppContext.getInstance().getLockPatternUtils();
		assertFalse(lock.savedPatternExists());

		lock.saveLockPattern(Arrays.asList(0, 1, 2, 5, 8));
		assertTrue(lock.savedPatternExists());
		assertTrue(new LockPatternUtils(AppContext.getInstance()).checkPattern(Arrays.asList(0, 1, 2, 5, 8)));
		assertFalse(lock.checkPattern(Arrays.asList(8, 5, 2, 1, 0)));

		lock.clearLock();
		assertFalse(lock.savedPatternExists());
		assertFalse(lock.checkPattern(Arrays.asList(0, 1, 2, 5, 8)));
	}
}
