/*
 * Plays rounds through Play to check slashing, combos, cut-in effects, SPLASH-mode slimes, the
 * menu, pause and resume, the frame-rate overlay, leaving scenes across a pause, and what a
 * finished round stores and shows. Several tests reach into game objects: they find EnemyManage
 * among Play.tasks() to place slimes with createEnemy, or read private fields through
 * ReflectionHelpers. They then let enough frames pass for kills and coins to land before checking
 * DataManage's counters. Combo is tested on its own by calling set and update directly.
 */
package com.mivalia.slimeslash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A round, its menu, the result and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	private final Play play = new Play();

	@After
	public void close() {
		play.close();
	}

	@Test
	public void aSwipeAcrossSlimesKillsThemForPointsAndCoins() {
		play.start();
		play.startEasyRound();
		assertEquals(GameManage.GAME_STATE.GAME, GameManage.gameState);
		// Seven horizontal swipes across the field, at y 120, 150 and so on up to 300.
		for (int y = 120; y <= 300; y += 30) play.run("swipe 10 " + y + " 470 " + y);
		assertTrue(DataManage.score > 0);
		assertTrue(DataManage.slashLimit > 0);
		// Kills and coins are counted later than the score, so 60 frames pass before checking
		// them.
		play.frames(60);
		assertTrue(DataManage.deadEnemy > 0);
		assertTrue(DataManage.getGold >= DataManage.deadEnemy);
	}

	@Test
	public void twoSlimesOfOneColourCutTogetherScoreAComboBonusAndDropTheirCoins() {
		play.start();
		play.startEasyRound();
		EnemyManage enemies = (EnemyManage) Play.tasks().stream().filter(t -> t instanceof EnemyManage).findFirst().get();
		// Two kind-3 slimes at one spot, so a single tap hits both.
		enemies.createEnemy(3, 240, 700);
		enemies.createEnemy(3, 240, 700);
		play.run("tap 240 700");
		// The second hit of the same colour carries a combo bonus of 1, giving 40 + 41.
		assertEquals(40 + 41, DataManage.score);
		assertEquals(2, DataManage.slashLimit);
		play.frames(60);
		assertEquals(2, DataManage.deadEnemy);
		assertEquals(2 * 2 * GoldManage.getGold(GoldManage.KIND_SILVER), DataManage.getGold);
	}

	@Test
	public void theLastOfADelayedCrossOrBurstSetShowsAsSoonAsItsWaitEnds() {
		play.start();
		play.startEasyRound();
		EnemyManage enemies = (EnemyManage) Play.tasks().stream().filter(t -> t instanceof EnemyManage).findFirst().get();
		for (int kind : new int[] {SlashEffect.KIND_CROSS, SlashEffect.KIND_BURST}) {
			DataManage.weaponKind = kind;
			enemies.createEnemy(3, 240, 700);
			play.run("tap 240 700");
			// After 3 * 4 frames for cross and 3 * 8 for burst, the last effect of the set has
			// waitTime 0 and full alpha.
			play.frames(kind == SlashEffect.KIND_CROSS ? 3 * 4 : 3 * 8);
			// A private static list, read by reflection.
			List<?> effects = ReflectionHelpers.getStaticField(SlashEffect.class, "effectList");
			Object last = effects.get(effects.size() - 1);
			assertEquals(0, (int) ReflectionHelpers.getField(last, "waitTime"));
			assertEquals(1f, (float) ReflectionHelpers.getField(last, "alpha"), 0f);
		}
	}

	@Test
	public void splashSlimesBurstUpFromBelowAndFallOutOfTheScreen() {
		play.start();
		DataManage.shopItem[DataManage.SHOP_SPLASH_MODE] = true;
		// The shop item unlocks SPLASH; START, then SPLASH, then 240 frames of the round.
		play.script("pause", "resume", "tap 240 540", "tap 240 676", "frames 240");
		assertEquals(DataManage.DIFFICULTY_SPLASH, DataManage.difficulty);
		boolean onScreen = false;
		for (int i = 0; i < EnemyManage.getEnemyNum(); i++) {
			// Each slime's centre Y reads 900, while at least one has posY below 854.
			assertEquals(900f, EnemyManage.getEnemy(i).getCenterPosY(), 0f);
			onScreen |= (float) ReflectionHelpers.getField(EnemyManage.getEnemy(i), "posY") < 854f;
		}
		assertTrue(onScreen);
		play.frames(120);
		assertTrue(DataManage.escapeEnemy > 0);
	}

	@Test
	public void aTapAboveTheFieldKillsNothing() {
		play.start();
		play.startEasyRound();
		play.frames(200);
		int slimes = EnemyManage.getEnemyNum();
		// The gauge is filled, so the test also shows that a tap above the field does not spend
		// it.
		DataManage.slashLimit = DataManage.SLASH_LIMIT;
		play.run("tap 240 60");
		assertEquals(0, DataManage.score);
		assertEquals(DataManage.SLASH_LIMIT, DataManage.slashLimit);
		// Checked with >= because more slimes may appear while the tap runs.
		assertTrue(EnemyManage.getEnemyNum() >= slimes);
	}

	@Test
	public void aFullSlashGaugeKillsEverySlimeWithTheNextTap() {
		play.start();
		play.startEasyRound();
		play.frames(200);
		int slimes = EnemyManage.getEnemyNum();
		assertTrue(slimes > 1);
		DataManage.slashLimit = DataManage.SLASH_LIMIT;
		play.run("tap 240 700");
		// The tap spends the whole gauge and sets SlashCutIn's state to 1; within 60 frames at
		// least as many slimes die as were counted before.
		assertEquals(0, DataManage.slashLimit);
		assertEquals(1, (int) ReflectionHelpers.getStaticField(SlashCutIn.class, "state"));
		play.frames(60);
		assertTrue(DataManage.deadEnemy >= slimes);
	}

	@Test
	public void hitsOfOneColourWithinSixtyFramesAddACombo() {
		// Combo keeps static state: a repeat of colour 2 gives bonus 1, set(-1) raises it to 2,
		// and a new colour 3 starts again at 0.
		Combo.set(2);
		Combo.set(2);
		assertEquals(1, Combo.getPointBonus());
		Combo.set(-1);
		assertEquals(2, Combo.getPointBonus());
		Combo.set(3);
		assertEquals(0, Combo.getPointBonus());
		// Sixty update calls pass, after which the same colour 3 again gives bonus 0.
		for (int i = 0; i < 60; i++) new Combo().update();
		Combo.set(3);
		assertEquals(0, Combo.getPointBonus());
	}

	@Test
	public void theMenuPausesAndClosesAndRetryStartsAgain() {
		play.start();
		play.startEasyRound();
		// 440 38 opens the menu and pauses the round, and time stays put over 30 frames.
		play.run("tap 440 38");
		assertTrue(GameManage.isMenu && GameManage.isPause);
		int time = DataManage.time;
		play.frames(30);
		assertEquals(time, DataManage.time);
		play.run("tap 440 38");
		assertFalse(GameManage.isMenu || GameManage.isPause);
		// In the menu, 240 518 closes it, 240 378 retries with time back at TIME_LIMIT, and 240
		// 448 leaves for the title.
		play.script("tap 440 38", "tap 240 518", "frames 15");
		assertFalse(GameManage.isMenu || GameManage.isPause);
		play.script("tap 440 38", "tap 240 378", "frames 60");
		assertEquals(GameManage.GAME_STATE.GAME, GameManage.gameState);
		assertEquals(DataManage.TIME_LIMIT, DataManage.time);
		play.script("tap 440 38", "tap 240 448", "frames 60");
		assertEquals(GameManage.GAME_STATE.TITLE, GameManage.gameState);
		assertTrue(play.banner());
	}

	@Test
	public void aRoundStaysThroughPauseAndSoundStopsAndResumes() {
		play.start();
		play.startEasyRound();
		play.run("swipe 10 150 470 150");
		int score = DataManage.score;
		int time = DataManage.time;
		assertTrue(Sound.isPlayingBgm());
		play.run("pause");
		assertFalse(Sound.isPlayingBgm());
		Texture before = TextureManage.getTexture(TextureManage.TEX_KIND_ENEMY_SLIME);
		play.run("resume");
		assertTrue(Sound.isPlayingBgm());
		assertEquals(GameManage.GAME_STATE.GAME, GameManage.gameState);
		assertEquals(score, DataManage.score);
		// Time may tick down a few units during the resume frames but never goes back up.
		assertTrue(DataManage.time <= time && DataManage.time > time - 5);
		// Resume gives the renderer a new GL, so the slime texture is a different object.
		assertFalse(before == TextureManage.getTexture(TextureManage.TEX_KIND_ENEMY_SLIME));
	}

	@Test
	public void theDebugOverlayIsLeftOutOfARoundInThisBuildAndMeasuresTheFrameRate() {
		play.start();
		play.startEasyRound();
		assertFalse(BuildConfig.DEBUG);
		// A non-debug round holds no FpsController; one added by hand still reports a positive
		// draw rate after 61 frames.
		assertFalse(Play.tasks().stream().anyMatch(t -> t instanceof FpsController));
		FpsController overlay = new FpsController();
		overlay.init();
		Play.tasks().add(overlay);
		play.frames(61);
		assertTrue(overlay.getDrawFps() > 0);
	}

	@Test
	public void leavingFromTheShopRebuildsItAndFromTheRankingGoesBackToTheTitle() {
		play.start();
		play.script("tap 240 740", "frames 30");
		Task shop = Play.tasks().get(0);
		play.script("pause", "resume");
		assertEquals(GameManage.GAME_STATE.SHOP, GameManage.gameState);
		// Pause and resume in the shop build a new Shop task, while a pause and resume in the
		// ranking lands on the title.
		assertTrue(Play.tasks().get(0) instanceof Shop && Play.tasks().get(0) != shop);
		// Leaving the shop goes to the title, where 240 640 opens the ranking.
		play.script("tap 240 736", "frames 30", "tap 240 640", "frames 30");
		assertEquals(GameManage.GAME_STATE.RANKING, GameManage.gameState);
		play.script("pause", "resume");
		assertEquals(GameManage.GAME_STATE.TITLE, GameManage.gameState);
	}

	@Test
	public void aPlayedRoundIsStoredAndRankedAndTheThirdRoundShowsTheInterstitial() {
		play.start();
		// The first two rounds are left through the menu, so the third is the one that reaches the
		// ranking and the ad.
		for (int i = 0; i < 2; i++) {
			play.startEasyRound();
			play.script("tap 440 38", "tap 240 448", "frames 60");
		}
		play.startEasyRound();
		for (int y = 120; y <= 300; y += 30) play.run("swipe 10 " + y + " 470 " + y);
		// Even after 4000 more frames the round is still running, so playToTheRanking's loop does
		// the rest.
		play.frames(4000);
		assertEquals(GameManage.GAME_STATE.GAME, GameManage.gameState);
		play.playToTheRanking();
		assertEquals(GameManage.GAME_STATE.RANKING, GameManage.gameState);
		int score = DataManage.score;
		assertTrue(score > 0);
		// Play.close reset the data before this start, so the stored gold is just this round's
		// coins.
		assertEquals(DataManage.getGold, DataManage.gold);
		assertEquals(score, DataManage.highScore[0]);
		assertEquals(score, DataManage.playLogScore[0][0]);
		assertFalse(DataManage.splashLock[0]);
		assertTrue(DataManage.isInterstitialLoadOK);
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "SaveData.dat").exists());

		// Right and left taps step the ranking's difficulty; the centre tap leaves for the title,
		// where the interstitial shows and the count is back at 0.
		play.script("tap 440 400", "frames 30");
		assertEquals(1, DataManage.difficulty);
		play.script("tap 20 400", "frames 30");
		assertEquals(0, DataManage.difficulty);
		play.script("tap 240 400", "frames 30");
		assertEquals(GameManage.GAME_STATE.TITLE, GameManage.gameState);
		assertNotNull(play.interstitial());
		assertEquals(0, DataManage.interstitialDispCount);
		int gold = DataManage.gold;
		// Clicking the ad and then closing it pays 500 gold with a toast, and the restart shows
		// that the gold was saved.
		play.script("ad", "close");
		assertEquals(gold + 500, DataManage.gold);
		assertEquals("500GOLD Get!", ShadowToast.getTextOfLatestToast());
		play.run("restart");
		assertEquals(gold + 500, DataManage.gold);
		assertEquals(score, DataManage.highScore[0]);
	}
}
