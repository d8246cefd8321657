/*
 * Drives the app through Play's script lines to check four things: the banner hides during a round
 * and comes back on the title, clicking it pays and saves 100 gold, Back behaves differently with
 * and without a loaded interstitial, and a dialog shows when there is no network at start. Each
 * test starts the app fresh through Play.start. The @After hook calls Play.close, which resets
 * DataManage's statics so no test sees another's gold or counters.
 */
package com.mivalia.slimeslash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Ads, the Back key and the network check. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own Play.
	 */
	private final Play play = new Play();

	@After
	public void close() {
		play.close();
	}

	@Test
	public void theBannerHidesThroughARoundAndComesBackOnTheTitle() {
		play.start();
		assertTrue(play.banner());
		// START, then EASY pressed but not released: the banner still shows while the finger is
		// down.
		play.script("tap 240 540", "down 240 436");
		assertTrue(play.banner());
		// It hides only after the release and 200 frames into the round.
		play.script("up", "frames 200");
		assertFalse(play.banner());
		// Menu button, then the button that leaves the round for the title.
		play.script("tap 440 38", "tap 240 448", "frames 60");
		assertTrue(play.banner());
	}

	@Test
	public void leavingFromTheBannerGivesOneHundredGoldSavedAtOnce() {
		play.start();
		play.run("banner");
		assertEquals(100, DataManage.gold);
		assertEquals("100GOLD Get!", ShadowToast.getTextOfLatestToast());
		// restart closes and starts again, so the gold read here comes from the save file.
		play.run("restart");
		assertEquals(100, DataManage.gold);
	}

	@Test
	public void backWithNoAdLoadedAsksToExitAndOkEndsTheApp() {
		play.start();
		play.run("back");
		assertNull(play.interstitial());
		assertEquals("Do you finish application?", play.dialog());
		play.run("cancel");
		assertNull(play.dialog());
		assertFalse(play.activity.isFinishing());
		play.run("back");
		play.run("ok");
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void backWithAnAdLoadedShowsItAndClosingItAsksToExit() {
		play.start();
		play.startEasyRound();
		play.playToTheRanking();
		assertTrue(DataManage.isInterstitialLoadOK);
		play.script("tap 240 400", "frames 30");
		assertEquals(GameManage.GAME_STATE.TITLE, GameManage.gameState);
		assertNull("the first round shows no ad on leaving the ranking", play.interstitial());
		play.run("back");
		assertNotNull(play.interstitial());
		assertNull(play.dialog());
		play.run("close");
		assertNull(play.interstitial());
		assertEquals("Do you finish application?", play.dialog());
	}

	@Test
	public void startingWithNoNetworkShowsTheNetworkDialog() {
		// Must be set before start, which is the only place Play passes the network state to the
		// connectivity shadow.
		play.network = false;
		play.start();
		assertEquals("It is not connected to the network.", play.dialog());
		play.run("ok");
		assertNull(play.dialog());
		// Only the field changes with "network on"; the restart is what makes the new start see a
		// network.
		play.script("network on", "restart");
		assertNull(play.dialog());
	}
}
