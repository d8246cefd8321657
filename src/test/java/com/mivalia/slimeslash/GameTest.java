package com.mivalia.slimeslash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final Play play = new Play();

	@Test
	public void startReachesTheTitleWithEveryTextureLoaded() {
		play.start();
		play.frames(2);
		assertEquals(GameManage.GAME_STATE.TITLE, GameManage.gameState);
		for (int i = 0; i < TextureManage.TEX_KIND_NUM; i++) {
			assertNotEquals("texture " + i, 0, TextureManage.getTexture(i).width);
		}
		assertEquals(480, TextureManage.getTexture(TextureManage.TEX_KIND_TITLE).width);
	}
}
