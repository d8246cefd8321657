/*
 * Checks the title side: start-up reaching the title with each texture loaded, a Japanese locale
 * switching the texts, the draggable logo, the difficulty select leading into a round, the SPLASH
 * lock rules, and the help page. The @After hook also restores the default locale to US, because
 * aJapaneseDeviceGetsJapaneseTexts changes it for the whole JVM and the other tests expect
 * langKind 0.
 */
package com.mivalia.slimeslash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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

	@Test
	public void startReachesTheTitleWithEveryTextureLoaded() {
		play.start();
		play.frames(2);
		assertEquals(GameManage.GAME_STATE.TITLE, GameManage.gameState);
		assertTrue(Play.tasks().get(0) instanceof Title);
		for (int i = 0; i < TextureManage.TEX_KIND_NUM; i++) {
			// A texture id of 0 is not a name OpenGL hands out, so 0 means the texture for that
			// kind was never created.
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
		Help help = ReflectionHelpers.getField(play.renderer.gm, "help");
		String[][] texts = ReflectionHelpers.getField(help, "textData");
		DrawText[] lines = ReflectionHelpers.getField(help, "drawText");
		// langKind is 1, so texts[1] is the row in use, and the first drawn help line must carry
		// its first string.
		assertEquals(texts[1][0], ReflectionHelpers.getField(lines[0], "text").toString());
		play.run("back");
		assertEquals("アプリを終了しますか？", play.dialog());
	}

	@Test
	public void theLogoBobsUntilTwoTapsThenIsDraggedFlungAndKeptOnScreen() {
		play.start();
		play.frames(2);
		Task title = Play.tasks().get(0);
		// After two taps titleTapCount reads 0 again and the logo rests at 80; from here it
		// follows the finger, so a 100-unit move down takes it from 80 to 180.
		play.script("tap 240 200", "tap 240 200");
		assertEquals(0, (int) ReflectionHelpers.getField(title, "titleTapCount"));
		assertEquals(80f, ReflectionHelpers.getField(title, "titlePosY"), 0f);
		play.script("down 240 200", "move 240 300");
		assertEquals(180f, ReflectionHelpers.getField(title, "titlePosY"), 0f);
		play.script("move 240 840", "up");
		// Dragged far past the bottom, titlePosY stops at 854 + 21 - 256 = 619.
		assertEquals(854f + 21 - 256, ReflectionHelpers.getField(title, "titlePosY"), 0f);
		// A short upward drag and release flings the logo: 10 frames later it is more than 40
		// units above 619.
		play.script("down 240 700", "move 240 660", "up", "frames 10");
		assertTrue((float) ReflectionHelpers.getField(title, "titlePosY") < 619f - 40);
	}

	@Test
	public void startOpensTheDifficultySelectAndEasyStartsARound() {
		play.start();
		play.script("tap 240 540", "tap 240 436", "frames 30");
		assertEquals(GameManage.GAME_STATE.GAME, GameManage.gameState);
		assertEquals(0, DataManage.difficulty);
		// Starting a round adds one to interstitialDispCount.
		assertEquals(1, DataManage.interstitialDispCount);
	}

	/** From the title: START, SPLASH; back to the title from a round that starts. */
	private GameManage.GAME_STATE pressSplash() {
		play.script("pause", "resume", "tap 240 540", "tap 240 676", "frames 30");
		GameManage.GAME_STATE state = GameManage.gameState;
		// The menu is used only when a round actually started, so each call ends on the title
		// whichever way the press went.
		if (state == GameManage.GAME_STATE.GAME) play.script("tap 440 38", "tap 240 448", "frames 60");
		return state;
	}

	@Test
	public void splashIsLockedUntilEachOtherDifficultyIsPlayedOrTheModeIsBought() {
		play.start();
		// With lock [2] still set, SPLASH stays on the title; clearing all three locks opens it;
		// setting one lock again while owning the shop mode opens it as well.
		DataManage.splashLock[0] = DataManage.splashLock[1] = false;
		assertEquals(GameManage.GAME_STATE.TITLE, pressSplash());
		DataManage.splashLock[2] = false;
		assertEquals(GameManage.GAME_STATE.GAME, pressSplash());
		assertEquals(DataManage.DIFFICULTY_SPLASH, DataManage.difficulty);
		DataManage.splashLock[2] = true;
		DataManage.shopItem[DataManage.SHOP_SPLASH_MODE] = true;
		assertEquals(GameManage.GAME_STATE.GAME, pressSplash());
	}

	@Test
	public void helpOpensFromTheTitleAndATapClosesIt() {
		play.start();
		// 60 715 opens help, and the banner hides while help shows.
		play.script("tap 60 715", "frames 30");
		assertTrue(GameManage.isHelp);
		assertFalse(play.banner());
		play.script("tap 240 400", "frames 30");
		assertFalse(GameManage.isHelp);
		assertTrue(play.banner());
	}
}
