/*
 * Checks the shop's buying and equipping, the options page's data reset, sound switch and hidden
 * play-data page, and the round trip of each saved value through SaveData.dat. Tests set
 * DataManage's statics directly, act through Play's taps, then restart (Play.close, then
 * Play.start). Because close clears the statics before the new start, the values asserted after a
 * restart can only have come from the save file.
 */
package com.mivalia.slimeslash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The shop, the options and the save file. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	private final Play play = new Play();

	@After
	public void close() {
		play.close();
	}

	@Test
	public void buyingTakesThePriceAndEquipsOnlyWithEnoughGoldAndNotTwiceAndBackSaves() {
		play.start();
		// With 3500 gold the tap on item 2 buys nothing, while item 1 is bought and equipped,
		// leaving 3500 - 3000 = 500.
		DataManage.gold = 3500;
		play.script("tap 240 740", "frames 30");
		assertEquals(GameManage.GAME_STATE.SHOP, GameManage.gameState);
		play.run("tap 416 280");
		assertFalse(DataManage.shopItem[2]);
		play.run("tap 416 180");
		assertTrue(DataManage.shopItem[1]);
		assertEquals(500, DataManage.gold);
		assertEquals(DataManage.WEAPON_KIND_SHOCK, DataManage.weaponKind);
		// Refilled gold shows that a second tap on an owned item charges nothing.
		DataManage.gold = 3500;
		play.run("tap 416 180");
		assertEquals(3500, DataManage.gold);
		// Tapping the first slot switches back to the slash effect without any purchase.
		play.run("tap 200 120");
		assertEquals(DataManage.WEAPON_KIND_SLASH, DataManage.weaponKind);
		// Leaving the shop through its bottom button saves: the restart reads back shopItem[1] and
		// the refilled 3500.
		play.script("tap 240 736", "frames 30");
		assertEquals(GameManage.GAME_STATE.TITLE, GameManage.gameState);
		play.run("restart");
		assertTrue(DataManage.shopItem[1]);
		assertEquals(3500, DataManage.gold);
	}

	@Test
	public void aDataResetIsKeptAtTheNextStart() {
		play.start();
		// The banner click saves at once, so 100 gold and this 700 are on file; zeros after the
		// restart therefore show that the reset was saved too.
		DataManage.highScore[2] = 700;
		play.run("banner");
		assertEquals(100, DataManage.gold);
		// Options, reset, the dialog's left button (the next test uses 336 488 to cancel), then
		// 240 518, which closes the options.
		play.script("tap 420 715", "tap 240 448", "tap 144 488", "tap 240 518");
		assertFalse(GameManage.isOption);
		play.run("restart");
		assertEquals(0, DataManage.gold);
		assertEquals(0, DataManage.highScore[2]);
	}

	@Test
	public void cancelInTheResetDialogKeepsTheData() {
		play.start();
		DataManage.gold = 40;
		play.script("tap 420 715", "tap 240 448", "tap 336 488");
		assertEquals(40, DataManage.gold);
		assertTrue(GameManage.isOption);
	}

	@Test
	public void theSoundSwitchIsKeptAtTheNextStart() {
		play.start();
		play.run("banner");
		// 382 372 flips the sound switch; each flip is followed by closing the options and a
		// restart, so the value checked is the one read back from storage.
		play.script("tap 420 715", "tap 382 372");
		assertFalse(DataManage.isSound);
		play.script("tap 240 518", "restart");
		assertFalse(DataManage.isSound);
		play.script("tap 420 715", "tap 382 372", "tap 240 518", "restart");
		assertTrue(DataManage.isSound);
	}

	@Test
	public void theHiddenPlayDataPageOpensAfterEightSecondFingerPresses() {
		play.start();
		play.run("tap 420 715");
		// option and isDispPlayData are private, so they are read by reflection.
		Option option = ReflectionHelpers.getField(play.renderer.gm, "option");
		// Finger 1 stays down at 50,120 through the loop; each down2/up2 pair is one second-finger
		// press at 420,800, and the page opens only after the eighth.
		play.run("down 50 120");
		for (int i = 0; i < 8; i++) {
			assertFalse(ReflectionHelpers.getField(option, "isDispPlayData"));
			play.script("down2 420 800", "up2");
		}
		assertTrue(ReflectionHelpers.getField(option, "isDispPlayData"));
		// After both fingers lift, a tap elsewhere closes the page again.
		play.script("up", "tap 240 300");
		assertFalse(ReflectionHelpers.getField(option, "isDispPlayData"));
	}

	@Test
	public void everySavedValueIsReadBackInItsPlace() {
		play.start();
		// Each field gets a distinct value, so a value read back into the wrong field fails an
		// assertion.
		DataManage.gold = 7;
		DataManage.weaponKind = DataManage.WEAPON_KIND_BURST;
		DataManage.totalPlayTime = 11;
		DataManage.totalPlayCount = 3;
		DataManage.totalKillEnemy = 5;
		DataManage.isSound = false;
		for (int d = 0; d < DataManage.DIFFICULTY_NUM; d++) {
			DataManage.highScore[d] = 100 + d;
			// playLogScore[d][i] = d * 10 + i, so row 3 holds 30 to 39 and row 0 holds 0 to 9.
			for (int i = 0; i < DataManage.PLAY_LOG_NUM; i++) DataManage.playLogScore[d][i] = d * 10 + i;
		}
		DataManage.splashLock[1] = false;
		// splashLock[0] and [2] keep their default true; shopItem index 0 is already true, and
		// BURST and SPLASH_MODE add indices 3 and 6 in the expected array.
		DataManage.shopItem[DataManage.WEAPON_KIND_BURST] = DataManage.shopItem[DataManage.SHOP_SPLASH_MODE] = true;
		DataManage.isSave = true;
		play.script("tap 240 400", "restart");
		assertEquals(7, DataManage.gold);
		assertEquals(DataManage.WEAPON_KIND_BURST, DataManage.weaponKind);
		assertEquals(3, DataManage.totalPlayCount);
		assertEquals(5, DataManage.totalKillEnemy);
		// Play time can grow while the app runs again, so only a lower bound holds.
		assertTrue(DataManage.totalPlayTime >= 11);
		assertFalse(DataManage.isSound);
		assertArrayEquals(new int[] {100, 101, 102, 103}, DataManage.highScore);
		assertArrayEquals(new int[] {30, 31, 32, 33, 34, 35, 36, 37, 38, 39}, DataManage.playLogScore[3]);
		assertArrayEquals(new boolean[] {true, false, true}, DataManage.splashLock);
		assertArrayEquals(new boolean[] {true, false, false, true, false, false, true}, DataManage.shopItem);
	}

	@Test
	public void aShortSaveFileKeepsTheDefaultsForWhatItLacks() throws IOException {
		// Only a leading int of 1 and then 1234 are written; gold is read as 1234, and every field
		// past the end of the file keeps its default (weapon 0, sound on, splash locked).
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(
				RuntimeEnvironment.getApplication().getFileStreamPath("SaveData.dat")))) {
			out.writeInt(1);
			out.writeInt(1234);
		}
		play.start();
		assertEquals(1234, DataManage.gold);
		assertEquals(0, DataManage.weaponKind);
		assertTrue(DataManage.isSound);
		assertTrue(DataManage.splashLock[0]);
	}
}
