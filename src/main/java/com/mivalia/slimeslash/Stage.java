/*
 * Draws one background sprite spanning the full screen width from the game line down to the screen
 * bottom.
 */
package com.mivalia.slimeslash;

public class Stage extends Task {

	private Sprite2D spStage;

	public void init() {
		setSprite();
	}

	public void setSprite() {

		Texture texture;
		// The SPLASH difficulty uses the BACK1 texture, and all others use BACK2.
		if(DataManage.difficulty == DataManage.DIFFICULTY_SPLASH) {
			texture = TextureManage.getTexture(TextureManage.TEX_KIND_BACK1);
		}
		else {
			texture = TextureManage.getTexture(TextureManage.TEX_KIND_BACK2);
		}
		// The sprite uses the texture's top-left region in pixels, sized to the area below the
		// game line.
		spStage = new Sprite2D(0, 0, Graphics.screenW, Graphics.screenH - DataManage.GAME_LINE_Y, texture, Sprite2D.ROT_LEFT_TOP);
	}

	public void dispose() {
		spStage.dispose();
	}

	public void draw() {
		spStage.draw(0, DataManage.GAME_LINE_Y);
	}
}
