/*
 * Shows the how-to-play screen over a grey fill until the player touches, then fades out and hands
 * control back to the scene. GameManage creates and initialises it once while loading, and while
 * GameManage.isHelp is set it runs only this screen's update() and draw() in place of the scene's
 * tasks. A touch starts a screen fade; once EffectFade reports it finished, the screen clears
 * isHelp, starts the reverse fade and goes back to waiting, so the next opening starts fresh.
 */
package com.mivalia.slimeslash;

public class Help extends Task {

	private Sprite2DFill spriteScreen;
	
	private final int STATE_HELP = 0;
	private final int STATE_FADE = 1;
	
	/**
	 * Both language rows of textData hold exactly 28 lines, so init() can read this many entries
	 * from either row.
	 */
	private final int LINE_NUM = 28;			// line of how to play
	private final int TEXT_SIZE = 24;		// size of font
	private DrawText[] drawText = new DrawText[LINE_NUM];
	
	/**
	 * Kept between openings; it is reset to STATE_HELP on each exit.
	 */
	private int state = 0;
	
	// how to play
	private final String[][] textData = {
		
		// English
		{
			"\u300cHow to play\u300d",
			"Various slime comes out from the top.",
			"Slime will have various movement.",
			"Please defeat attack the slime at the tap or",
			"swipe to the time limit within 1 minute.",
			"It will compete the score of that time.",
			"",
			"\u300cAbout acquisition point\u300d",
			"Slime is different point for each color.",
			"When more than 2 of slime with the same",
			"color is killing continuously within 1 second,",
			"it'll be a combo.",
			"The number of combos is added to a point.",
			"",
			"If the slime kill 50 bodies, a SLASH gage",
			"collects, and a special slash is actuated.",
			"It annihilates the enemy in a moment.",
			"Then the number of combos is also added.",
			"",
			"\u300cAbout SPLASH mode\u300d",
			"Clearing the three EASY, HARD, NORMAL,",
			"A SPLASH mode can be done now.",
			"Slime is splashing from the bottom like a",
			"fountain.Gold can be earned quickly.",
			"",
			"\u300cAbout shop\u300d",
			"When the enemy is beat and gold is saved,",
			"a new effect can be bought now by [SHOP].",
		},
		
		// JAPANESE
		{
			"\u300c\u904a\u3073\u65b9\u300d",
			"\u753b\u9762\u4e0a\u304b\u3089\u8272\u3005\u306a\u30b9\u30e9\u30a4\u30e0\u304c\u51fa\u3066\u6765\u307e\u3059\u3002",
			"\u30b9\u30e9\u30a4\u30e0\u9054\u306f\u30b8\u30e3\u30f3\u30d7\u3092\u3057\u305f\u308a\u30c0\u30c3\u30b7\u30e5\u3092",
			"\u3057\u305f\u308a\u8272\u3005\u306a\u52d5\u304d\u3092\u3057\u3066\u304d\u307e\u3059\u3002",
			"\u5236\u9650\u6642\u9593\uff11\u5206\u5185\u306b\u30bf\u30c3\u30d7\u304b\u30b9\u30ef\u30a4\u30d7\u3067",
			"\u30b9\u30e9\u30a4\u30e0\u3092\u653b\u6483\u3057\u3066\u5012\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
			"\u305d\u306e\u6642\u306e\u30b9\u30b3\u30a2\u3092\u7af6\u3044\u307e\u3059\u3002",
			"",
			"\u300c\u7372\u5f97\u30dd\u30a4\u30f3\u30c8\u8aac\u660e\u300d",
			"\u30b9\u30e9\u30a4\u30e0\u306f\u8272\u6bce\u306b\u30dd\u30a4\u30f3\u30c8\u304c\u9055\u3044\u307e\u3059\u3002",
			"\uff11\u79d2\u4ee5\u5185\u306b\u7d9a\u3051\u3066\u540c\u3058\u8272\u306e\u30b9\u30e9\u30a4\u30e0\u3092",
			"\uff12\u5339\u4ee5\u4e0a\u5012\u3059\u3068\u30b3\u30f3\u30dc\u306b\u306a\u308a\u307e\u3059\u3002",
			"\u30b3\u30f3\u30dc\u6570\u306e\u5206\u3060\u3051\u5012\u3057\u305f\u6642\u306e\u30dd\u30a4\u30f3\u30c8\u304c",
			"\u52a0\u7b97\u3055\u308c\u307e\u3059\u3002",
			"\u30b9\u30e9\u30a4\u30e0\u309250\u5339\u5012\u3059\u3068\u3001SLASH\u30b2\u30fc\u30b8\u304c",
			"\u6e9c\u307e\u308a\u3001\u5fc5\u6bba\u30b9\u30e9\u30c3\u30b7\u30e5\u304c\u767a\u52d5\u3057\u307e\u3059\u3002",
			"\u4e00\u77ac\u3067\u753b\u9762\u5185\u306e\u6575\u3092\u5168\u6ec5\u3055\u305b\u307e\u3059\u3002",
			"\u305d\u306e\u6642\u30b3\u30f3\u30dc\u6570\u3082\u52a0\u7b97\u3055\u308c\u307e\u3059\u3002",
			"",
			"\u300cSPLASH\u30e2\u30fc\u30c9\u306b\u3064\u3044\u3066\u300d",
			"EASY\u3001NORMAL\u3001HARD\u3092\u30af\u30ea\u30a2\u3059\u308b\u3068\u3001",
			"SPLASH\u30e2\u30fc\u30c9\u304c\u51fa\u6765\u308b\u69d8\u306b\u306a\u308a\u307e\u3059\u3002",
			"\u30b9\u30e9\u30a4\u30e0\u304c\u5674\u6c34\u306e\u69d8\u306b\u4e0b\u304b\u3089\u6e67\u304d\u51fa\u3066\u304d\u3066\u3001",
			"\u4e00\u6c17\u306b\u30b4\u30fc\u30eb\u30c9\u3092\u7a3c\u3052\u307e\u3059\u3002",
			"",
			"\u300cSHOP\u306b\u3064\u3044\u3066\u300d",
			"\u6575\u3092\u5012\u3057\u3066\u30b4\u30fc\u30eb\u30c9\u3092\u8caf\u3081\u308b\u3068[SHOP]\u3067",
			"\u65b0\u3057\u3044\u30a8\u30d5\u30a7\u30af\u30c8\u3092\u8cb7\u3048\u308b\u69d8\u306b\u306a\u308a\u307e\u3059\u3002",
		},
	};
	
	@Override
	public void init() {
		
		// effect screen
		spriteScreen = new Sprite2DFill(Graphics.screenW, Graphics.screenH);
		
		// Set the text
		for(int i=0; i<LINE_NUM; i++) {
			
			drawText[i] = new DrawText(TEXT_SIZE,-1);
			// The language is read only here, so a later change of DataManage.langKind reaches
			// this screen only when init() runs again.
			drawText[i].setText(textData[DataManage.langKind][i]);
		}
	}

	@Override
	public void dispose() {
		
		spriteScreen.dispose();
	}

	@Override
	public void update() {
		
		if(state == STATE_HELP) {
			
			// Touch to transit
			if(Touch.getOneTouch()) {
				
				DataManage.isAdViewDisp = true;
				
				// Fade out
				state = STATE_FADE;
				// The help text stays on screen during this fade while update() waits in
				// STATE_FADE.
				EffectFade.setFadeIn(0,0,0,1);
			}
		}
		else if(state == STATE_FADE) {
			
			// EffectFade going inactive means the fade has finished, so the screen can be dropped
			// under full cover.
			if(!EffectFade.getActive()) {
				EffectFade.setFadeOut(0,0,0,1);
				
				// Clearing isHelp lets GameManage resume the scene's tasks on the next frame.
				GameManage.isHelp = false;		// exit help screen
				state = STATE_HELP;
			}
		}
	}

	@Override
	public void draw() {
		
		// effect screen
		spriteScreen.draw(0,0,0.3f,0.3f,0.3f,1.0f);
				
		for(int i=0; i<LINE_NUM; i++) {
			
			// Lines are 30 pixels apart from the top at x 8, so the 28th line sits at y 810,
			// inside the 854-pixel-high screen.
			drawText[i].draw(8, 30 * i + 0);
		}
	}
}
