package com.mivalia.slimeslash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The title side: start, logo, buttons, difficulty select and help. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final Play play = new Play();

	@After
	public void close() {
		play.close();
		Locale.setDefault(Locale.US);
	}

	private static Task scene() {
		List<Task> tasks = ReflectionHelpers.getStaticField(GameManage.class, "taskList");
		return tasks.get(0);
	}

	@Test
	public void startReachesTheTitleWithEveryTextureLoaded() {
		play.start();
		play.frames(2);
		assertEquals(GameManage.GAME_STATE.TITLE, GameManage.gameState);
		assertTrue(scene() instanceof Title);
		for (int i = 0; i < TextureManage.TEX_KIND_NUM; i++) {
			assertNotEquals("texture " + i, 0, TextureManage.getTexture(i).textureId);
		}
		assertEquals(480, TextureManage.getTexture(TextureManage.TEX_KIND_TITLE).width);
		assertEquals(0, DataManage.langKind);
	}

	@Test
	public void aJapaneseDeviceGetsJapaneseTexts() {
		Locale.setDefault(Locale.JAPAN);
		play.start();
		assertEquals(1, DataManage.langKind);
		play.run("back");
		assertEquals("アプリを終了しますか？", play.dialog());
	}

	@Test
	public void theLogoBobsUntilTwoTapsThenIsDraggedAndKeptOnScreen() {
		play.start();
		play.frames(2);
		Task title = scene();
		play.script("tap 240 200", "tap 240 200");
		assertEquals(0, (int) ReflectionHelpers.getField(title, "titleTapCount"));
		assertEquals(80f, ReflectionHelpers.getField(title, "titlePosY"), 0f);
		play.script("down 240 200", "move 240 300");
		assertEquals(180f, ReflectionHelpers.getField(title, "titlePosY"), 0f);
		play.script("move 240 840", "up");
		assertEquals(854f + 21 - 256, ReflectionHelpers.getField(title, "titlePosY"), 0f);
	}

	@Test
	public void startOpensTheDifficultySelectAndEasyStartsARound() {
		play.start();
		play.script("tap 240 540", "tap 240 436", "frames 30");
		assertEquals(GameManage.GAME_STATE.GAME, GameManage.gameState);
		assertEquals(0, DataManage.difficulty);
		assertEquals(1, DataManage.interstitialDispCount);
	}

	@Test
	public void splashIsLockedUntilTheModeIsBought() {
		play.start();
		play.script("tap 240 540", "tap 240 676", "frames 30");
		assertEquals(GameManage.GAME_STATE.TITLE, GameManage.gameState);
		DataManage.shopItem[DataManage.SHOP_SPLASH_MODE] = true;
		play.script("pause", "resume", "tap 240 540", "tap 240 676", "frames 30");
		assertEquals(GameManage.GAME_STATE.GAME, GameManage.gameState);
		assertEquals(DataManage.DIFFICULTY_SPLASH, DataManage.difficulty);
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
	public void helpOpensFromTheTitleAndATapClosesIt() {
		play.start();
		play.script("tap 60 715", "frames 30");
		assertTrue(GameManage.isHelp);
		assertFalse(play.banner());
		play.script("tap 240 400", "frames 30");
		assertFalse(GameManage.isHelp);
		assertTrue(play.banner());
	}
}
