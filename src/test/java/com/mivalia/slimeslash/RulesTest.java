/*
 * Checks the game rules held in static state: DataManage storing a finished round, the flags Touch
 * derives on each update, and Calc's swipe-against-circle hit test. Each test writes static fields
 * directly and calls the method under test, and reset() after each test returns everything to a
 * fresh game.
 */
package com.mivalia.slimeslash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The rules under the jobs: storing a round, touch flags and the slash's hit test. */
public class RulesTest {

	@After
	public void reset() {
		// All state is static, so without this a test's scores, gold and locks would carry into
		// the next test.
		DataManage.reset();
		DataManage.initGame();
		// The count alone sets no flags; update() turns it into the touch flags.
		Touch.setPointerCount(0);
		Touch.update();
	}

	@Test
	public void storingARoundKeepsTheHighScoreUnlessBeatenAndShiftsTheLastTen() {
		DataManage.difficulty = 1;
		for (int i = 1; i <= 11; i++) {
			// The first round scores 500 and the next ten score 2 to 11, so only the first sets
			// the high score.
			DataManage.score = i == 1 ? 500 : i;
			DataManage.setSaveData();
			assertEquals(i == 1, DataManage.isHighScore);
			// Cleared so the next round's assertion sees only what that round sets.
			DataManage.isHighScore = false;
		}
		assertEquals(500, DataManage.highScore[1]);
		// Eleven rounds go into ten slots, newest first, so the first round's 500 has been shifted
		// out.
		assertArrayEquals(new int[] {11, 10, 9, 8, 7, 6, 5, 4, 3, 2}, DataManage.playLogScore[1]);
		assertEquals(0, DataManage.highScore[0] + DataManage.playLogScore[0][0]);
		assertEquals(11, DataManage.totalPlayCount);
	}

	@Test
	public void storedGoldAndKillsStopAtTheirMaximum() {
		// Stored gold would be GOLD_MAX + 5, but is expected to be held at GOLD_MAX.
		DataManage.gold = DataManage.GOLD_MAX - 5;
		DataManage.getGold = 10;
		DataManage.totalKillEnemy = DataManage.TOTAL_KILL_ENEMY_MAX;
		DataManage.deadEnemy = 3;
		DataManage.setSaveData();
		assertEquals(DataManage.GOLD_MAX, DataManage.gold);
		assertEquals(DataManage.TOTAL_KILL_ENEMY_MAX, DataManage.totalKillEnemy);
		DataManage.addGold(100);
		assertEquals(DataManage.GOLD_MAX, DataManage.gold);
	}

	@Test
	public void playingEachDifficultyUnlocksSplashAndASplashRoundLocksItAgain() {
		for (int d = 0; d < 3; d++) {
			DataManage.difficulty = d;
			DataManage.setSaveData();
		}
		assertFalse(DataManage.splashLock[0] || DataManage.splashLock[1] || DataManage.splashLock[2]);
		DataManage.difficulty = DataManage.DIFFICULTY_SPLASH;
		DataManage.setSaveData();
		assertTrue(DataManage.splashLock[0] && DataManage.splashLock[1] && DataManage.splashLock[2]);
	}

	@Test
	public void touchFlagsLastOneUpdateAfterTheFingerCountChanges() {
		Graphics.displayW = 960;
		Graphics.displayH = 1708;
		Touch.setTouchPos(480, 854, 0);
		// Both coordinates read back as half the value given.
		assertEquals(240f, Touch.getX(), 0f);
		assertEquals(427f, Touch.getY(), 0f);
		Touch.setPointerCount(1);
		Touch.update();
		assertTrue(Touch.getOneTouch() && Touch.getMultiTouch());
		Touch.update();
		assertFalse(Touch.getOneTouch() || Touch.getMultiTouch());
		assertTrue(Touch.getNowTouch());
		Touch.setPointerCount(3);
		Touch.update();
		// Three fingers are expected to be reported as two.
		assertEquals(2, Touch.getPointerCount());
		assertTrue(Touch.getMultiTouch());
		assertFalse(Touch.getOneTouch());
		Touch.setPointerCount(0);
		Touch.update();
		assertTrue(Touch.getTouchUp());
		assertFalse(Touch.getNowTouch());
	}

	/** The slash tests the swipe from its new point back to its old one against a slime's circle. */
	@Test
	public void aSwipeHitsASlimeWhereItFirstCrossesItsCircle() {
		Vector2D hit = Calc.hitCheckLineCircleCross(200, 100, 0, 100, 100, 100, 32);
		// 68 is 100 - 32, the circle's left edge, crossed on the way back to (0, 100).
		assertEquals(68f, hit.x, 1e-3f);
		assertEquals(100f, hit.y, 1e-3f);
		hit = Calc.hitCheckLineCircleCross(90, 100, 0, 100, 100, 100, 32);
		// A start point inside the circle is returned as it is.
		assertEquals(90f, hit.x, 0f);
		assertNull(Calc.hitCheckLineCircleCross(60, 100, 0, 100, 100, 100, 32));
		// A line that only touches the circle at one point counts as a miss.
		assertNull(Calc.hitCheckLineCircleCross(200, 132, 0, 132, 100, 100, 32));
	}
}
