/*
 * Slides a slash sprite once across the screen centre. Static set() arms it 490 px to the right,
 * update() moves it left each frame, and draw() renders it only while armed; position and state
 * are static, so every instance shares them.
 */
package com.mivalia.slimeslash;

public class SlashCutIn extends Task
{
	// 座標
	private static float moveX = 0;

	// 状態
	private static int state = 0;

	private Sprite2D spEffect;
	
	public void init()
	{
		setSprite();
		state = 0;
	}
	
	public void setSprite()
	{
		Texture texture = TextureManage.getTexture(TextureManage.TEX_KIND_SLASH);
		spEffect = new Sprite2D(0,0,400,96,texture,Sprite2D.ROT_CENTER);
	}

	public void dispose()
	{
		spEffect.dispose();
	}

	public void update()
	{
		// From 490, twelve 40 px steps reach 10. Then 0.5 px steps crawl through the centre to
		// -10.5, and 40 px steps resume until the position passes -480.
		if(state == 1) {
			// 中央付近ではゆっくり移動する
			if(moveX >= -10 && moveX <= 10)
				moveX -= 0.5f;
			else
				moveX -= 40;
			if(moveX <= -480) {
				state = 0;
			}
		}
	}
	
	public void draw()
	{
		if(state == 1) {
			spEffect.draw(Graphics.screenWHalf+moveX, Graphics.screenHHalf);
		}
	}
	
	public static void set()
	{
		moveX = 490;
		state = 1;
	}
}
