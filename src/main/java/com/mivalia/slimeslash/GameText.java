/*
 * Plays the two banner texts of a round: a start text that jumps up and settles, and a clear text
 * that stretches in and then leads to the result screen. DataManage.gameFlag picks which sequence
 * runs, and the static state and time counters step through its phases one frame at a time. set()
 * picks the sequence and restarts both counters, and update() must run before draw() each frame so
 * alpha, addY and scaleY are current.
 */
package com.mivalia.slimeslash;

public class GameText extends Task {

	/**
	 * Static, like time, moveY and addY, so the static set() can restart a sequence without an
	 * instance.
	 */
	private static int state = 0;
	private Sprite2D spStart,spClear;
	
	private static float moveY,addY;
	private float scaleY;
	private static int time = 0;
	private float alpha;
	
	@Override
	public void init() {
		
		setSprite();
		
		// Start is process at first
		state = 0;
	}
	
	@Override
	public void setSprite() {
		
		Texture tex = TextureManage.getTexture(TextureManage.TEX_KIND_GAME_TEXT);
		
		// Both texts come from one texture: the start text in the top 88-pixel band, the clear
		// text in the band below it.
		spStart = new Sprite2D(0,0,368,88,tex,Sprite2D.ROT_CENTER);
		spClear = new Sprite2D(0,88,380,88,tex,Sprite2D.ROT_CENTER);
	}

	@Override
	public void dispose() {
		
		spStart.dispose();
		spClear.dispose();
	}

	@Override
	public void update() {
				
		// GAME_START plays the start text and GAME_CLEAR the clear text; any other value
		// leaves both hidden.
		if(DataManage.gameFlag == DataManage.GAME_START) {
			
			time++;
			
			// The start text stays hidden for the first 10 frames before the sound plays and the
			// jump begins.
			if(state == 0) {
				alpha = 0.0f;
				
				if(time >= 10) {
					
					time = 0;
					addY = 0.0f;
					moveY = -5.0f;
					state++;
					Sound.play(Sound.SE_START);
				}
			}
			
			// Start
			else if(state == 1) {
				
				// Fades in over 30 frames, e.g. time 15 gives alpha 0.5.
				alpha = (float)time / 30.0f;

				if(alpha > 1.0f)
					alpha = 1.0f;
				
				if(time < 60) {
					
					// Simple gravity: moveY starts at -5 and gains 0.2 per frame, so over the 59
					// frames addY peaks at -65 after 25 frames and ends at about +47.2.
					addY += moveY;
					moveY += 0.2f;
				}
				else {
					
					time = 0;
					state++;
				}
			}
			// Display 1 sec
			else if(state == 2) {
				
				if(time >= 60) {
					
					time = 0;
					state++;
				}
			}
			// Fade
			else {
				
				// Fades out over 20 frames; at time 21 alpha drops below zero, and clearing
				// gameFlag hides the text and stops the sequence.
				alpha = 1.0f - (float)time / 20.0f;
				
				if(alpha < 0.0f) {
					
					alpha = 0.0f;
					DataManage.gameFlag = 0;
				}
			}
		}
		
		else if(DataManage.gameFlag == DataManage.GAME_CLEAR) {
			
			time++;
			
			// The first frame only resets the counters, because time has already been increased
			// above.
			if(state == 0) {
				time = 0;
				alpha = 0;
				this.scaleY = 0.0f;
				state++;
			}
			
			// Wait 1 sec
			else if(state == 1) {
				
				if(time >= 60) {
					
					time = 0;
					state++;
					Sound.play(Sound.SE_CLEAR);
				}
			}
			// clear
			else if(state == 2) {
				
				this.alpha = (float)time / 20.0f;
				
				if(this.alpha > 1.0f) {
					
					this.alpha = 1.0f;
				}
				
				// scaleY grows from 0 to 1 over 60 frames while alpha reaches 1 after 20.
				scaleY = (float)time / 60.0f;
				
				if(time >= 60) {
					
					time = 0;
					state++;
				}
			}
			// Wait 2 sec
			else if(state == 3) {
				
				if(time >= 120) {
					
					EffectFade.setFadeIn(0, 0, 0, 1);
					state++;
				}
			}
			// screen fade out
			else if(state == 4) {
				
				// Waits for the screen fade started in state 3 to finish.
				if(!EffectFade.getActive()) {
					
					// setState clears setupOK, so GameManage builds the result scene on the next
					// frame; the fade-out then shows it.
					GameManage.setState(GameManage.GAME_STATE.RESULT);
					EffectFade.setFadeOut(0, 0, 0, 1f);
				}
			}
		}
	}

	@Override
	public void draw() {
		
		if(DataManage.gameFlag == DataManage.GAME_START)
			spStart.draw(Graphics.screenWHalf,Graphics.screenHHalf - 40 + addY,1,1,1,alpha);
		else if(DataManage.gameFlag == DataManage.GAME_CLEAR)
			spClear.draw(Graphics.screenWHalf,Graphics.screenHHalf,1,scaleY,0,1,1,1,alpha);
	}
	
	public static void set(int gameFlag) {
		
		DataManage.gameFlag = gameFlag;
		state = 0;
		time = 0;
	}
}
