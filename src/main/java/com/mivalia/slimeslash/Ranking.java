/*
 * Shows the saved high score and play-log scores for one difficulty per page, and slides between
 * difficulty pages through touch zones at the left and right screen edges. A tap anywhere else
 * sets the ad flags, starts a fade and returns to the title once the fade ends. update and draw
 * share `time`, `scrollState` and `moveX`. update runs `time` as a 120-frame cycle and moves
 * `moveX` during a slide. draw uses `time` for the arrow pulse and the blinking of new records,
 * and uses `scrollState` and `moveX` to draw the current page and the incoming one side by side.
 */
package com.mivalia.slimeslash;

public class Ranking extends Task {

	private Sprite2D spBack;
	private Sprite2DDiv spDifficulty;
	private Sprite2D spHighScore;
	private Sprite2D spScore;
	private DrawNum spNum;
	private DrawNum spNum2;
	private DrawNum spNum3;
	private Sprite2D spTotalKillEnemy;
	private Sprite2D spTotalGold;
	
	/**
	 * Horizontal offset of the current difficulty page: it rises during a left slide, falls during
	 * a right slide, and returns to 0 when the slide ends.
	 */
	private float moveX;

	private final int BTN_ARROW_NUM = 2;						//矢印ボタン個数
	private Sprite2DDiv[] spArrow = new Sprite2DDiv[BTN_ARROW_NUM];
	private final int[][] BTN_ARROW_POS = {{30,360},{410,360}};	//矢印バタン位置
	private final int[] BTN_ARROW_SIZE = {40,80};				//矢印ボタンサイズ

	private final int BTN_ARROW_PUSH_SIZE = 80;		//矢印ボタンサイズ
	private final int TEX_X = 0;//画像X座標番号
	private final int TEX_Y = 1;//画像Y座標番号
	private final int[][] texArrow = {{0,160},{80,160}};	//矢印ボタン座標

	/**
	 * 0 accepts touches and scrolls; 1 waits for the fade-in to finish before switching to the
	 * title.
	 */
	private int state = 0;
	private int time = 0;
	
	private final float SCROLL_SPEED = 20;
	private final int SCROLL_LEFT = 1;
	private final int SCROLL_RIGHT = 2;
	/**
	 * 0 means idle. A slide can only start from idle, so taps on an arrow during a slide are
	 * ignored.
	 */
	private int scrollState = 0;


	@Override
	public void init() {
		//背景
		Texture tex = TextureManage.getTexture(TextureManage.TEX_KIND_BACK3);
		spBack = new Sprite2D(0, 0, Graphics.screenW, Graphics.screenH, tex, Sprite2D.ROT_LEFT_TOP);


		tex = TextureManage.getTexture(TextureManage.TEX_KIND_RANKING_DEF);
		spDifficulty = new Sprite2DDiv(4,1,4,0,0,256,40,tex,Sprite2D.ROT_LEFT_TOP);

		//矢印ボタン
		for(int i=0; i<BTN_ARROW_NUM; i++) {
			// tex still holds the ranking-difficulty texture loaded above, so the arrows are cut
			// from it. sprite[0] is the idle frame and sprite[1] the pressed frame, as draw
			// selects them.
			spArrow[i] = new Sprite2DDiv(2, 2, 1,
					texArrow[i][TEX_X], texArrow[i][TEX_Y], BTN_ARROW_SIZE[0], BTN_ARROW_SIZE[1],
					tex, Sprite2D.ROT_LEFT_TOP);
		}

		tex = TextureManage.getTexture(TextureManage.TEX_KIND_RANKING_TEXT);
		spHighScore = new Sprite2D(0,0,184,32,tex,Sprite2D.ROT_LEFT_TOP);	
		spTotalKillEnemy = new Sprite2D(0,32,182,24,tex,Sprite2D.ROT_LEFT_TOP);
		spTotalGold = new Sprite2D(0,56,86,24,tex,Sprite2D.ROT_LEFT_TOP);	

		tex = TextureManage.getTexture(TextureManage.TEX_KIND_SCORE);
		spScore = new Sprite2D(0,0,130,32,tex,Sprite2D.ROT_LEFT_TOP);	
		spNum = new DrawNum(0,32,24,32,tex);


		tex = TextureManage.getTexture(TextureManage.TEX_KIND_RANKING_NUMBER);
		spNum2 = new DrawNum(0,0,24,32,tex);

		tex = TextureManage.getTexture(TextureManage.TEX_KIND_POINT);
		spNum3 = new DrawNum(18,24,tex);


		
	}

	@Override
	public void dispose() {
		spBack.dispose();
		spDifficulty.dispose();

		spHighScore.dispose();
		spTotalKillEnemy.dispose();
		spTotalGold.dispose();
		spScore.dispose();

		spNum.dispose();
		spNum2.dispose();
		spNum3.dispose();

		//矢印ボタン
		for(int i=0; i<BTN_ARROW_NUM; i++) {
			spArrow[i].dispose();
		}


	}

	@Override
	public void update() {
		// `time` cycles through 0..119 and drives both the arrow alpha pulse and the 5-frame blink
		// in drawScore.
		time++;
		if(time >= 120) {
			time = 0;
		}

		if(state == 0) {
			//タッチ処理
			if(Touch.getOneTouch()) {
				// The left zone covers x in [0, 80), and the right zone covers the last 80 pixels
				// of the screen. Each uses the same width as the hit test in draw.
				if(Touch.getX() >= 0 && Touch.getX() < BTN_ARROW_PUSH_SIZE) {//左
					if(scrollState == 0)scrollState = SCROLL_LEFT;
				}
				else if(Touch.getX() >= Graphics.screenW - BTN_ARROW_PUSH_SIZE && Touch.getX() < Graphics.screenW) {//右
					if(scrollState == 0)scrollState = SCROLL_RIGHT;
				}

				else {
	        		
					DataManage.isAdViewDisp = true;
					// The interstitial flag is raised only once the display count has reached 3.
					if(DataManage.interstitialDispCount >= 3)DataManage.isInterstitialDisp = true;

	        		EffectFade.setFadeIn(0, 0, 0, 1);
					state++;
				}
			}




			//スクロール座標
			if(scrollState == SCROLL_LEFT) {
				// At 20 per frame, a slide takes 24 frames to reach 480. The difficulty then steps
				// down, wrapping from 0 to DIFFICULTY_NUM-1, and the offset resets so the new page
				// sits at 0.
				moveX += SCROLL_SPEED;
				if(moveX >= 480) {
					moveX = 0;
					scrollState = 0;
					DataManage.difficulty--;
					if(DataManage.difficulty < 0)DataManage.difficulty = DataManage.DIFFICULTY_NUM-1;
				}
			}
			else if(scrollState == SCROLL_RIGHT) {
				// A mirror of the left slide: the difficulty steps up and wraps from
				// DIFFICULTY_NUM-1 back to 0.
				moveX -= SCROLL_SPEED;
				if(moveX <= -480) {
					moveX = 0;
					scrollState = 0;
					DataManage.difficulty++;
					if(DataManage.difficulty >= DataManage.DIFFICULTY_NUM)DataManage.difficulty = 0;
				}
			}
		}
		else if(state == 1) {
			//画面フェードが終了
			if(!EffectFade.getActive()) {
				EffectFade.setFadeOut(0, 0, 0, 1);//フェードアウト
				GameManage.setState(GameManage.GAME_STATE.TITLE);
			}
		}

	}

	@Override
	public void draw() {
		//背景
		spBack.draw(0,0);

		

		//ランキング
		drawScore(DataManage.difficulty,moveX);//現在の難易度
		if(scrollState == SCROLL_LEFT) {
			// Picks the same neighbour that update will switch to. When moveX reaches 480, that
			// page sits at 0 and becomes the current page at offset 0, so the hand-over is
			// seamless.
			int no = (DataManage.difficulty-1 < 0)? DataManage.DIFFICULTY_NUM-1: DataManage.difficulty-1;
			drawScore(no,moveX-480);
		}
		else if(scrollState == SCROLL_RIGHT) {
			int no = (DataManage.difficulty+1 >= DataManage.DIFFICULTY_NUM)? 0: DataManage.difficulty+1;
			drawScore(no,moveX+480);
		}


		
		//矢印ボタン
		float a;
		boolean isTouch;
		Sprite2D sp;
		for(int i=0; i<BTN_ARROW_NUM; i++) {

			//アルファ値
			if(time < 60)a = 0.5f + time/120f;
			else a = 1 - (time-60)/120f;
			isTouch = false;

			// This uses the held-touch state, unlike the one-shot tap in update, so an arrow shows
			// its pressed frame at full alpha for as long as a finger stays in its zone.
			if(Touch.getNowTouch()) {
				if(i == 0 && Touch.getX() >= 0 && Touch.getX() < BTN_ARROW_PUSH_SIZE) {
					isTouch = true;
					a = 1;
				}
				else if(i == 1 && Touch.getX() >= Graphics.screenW - BTN_ARROW_PUSH_SIZE && Touch.getX() < Graphics.screenW) {
					isTouch = true;
					a = 1;
				}

			}

			//矢印描画
			sp = spArrow[i].sprite[(isTouch)? 1:0];
			sp.draw(BTN_ARROW_POS[i][0],BTN_ARROW_POS[i][1],1,1,1,a);
		}

		//所持金
		spTotalGold.draw(80,708);
		spNum3.draw(176,708,DataManage.gold);

		//累計倒した敵
		spTotalKillEnemy.draw(80,753);
		spNum3.draw(272,753,DataManage.totalKillEnemy);
	}

	//ランキング描画
    private void drawScore(int dif,float x) {
    	// Every element adds x, so a whole page moves as one during a slide.
    	spDifficulty.sprite[dif].draw(x+112,20);

		spHighScore.draw(x+152,80);
		spNum.drawR0(x+210,125,DataManage.highScore[dif],5);
		// Only the difficulty just played blinks, and only when a new high score was flagged. A
		// dimmed copy is drawn over the number on frames where time % 10 < 5.
		if(dif == DataManage.playDifficulty &&
				DataManage.isHighScore && time % 10 < 5)spNum.drawR0(x+210,125,DataManage.highScore[dif],5,0.5f,0.5f,0.5f,0.4f);


		spScore.draw(x+206,180);
		// Rows are 45 pixels apart from y 225, with the rank i+1 at the left. Only row 0 blinks,
		// when the play log was flagged for the difficulty just played.
		for(int i=0; i<DataManage.PLAY_LOG_NUM; i++) {
			spNum2.drawR(x+144,225+45*i,i+1,2);
			spNum.drawR0(x+210,225+45*i,DataManage.playLogScore[dif][i],5);
			if(i == 0 && dif == DataManage.playDifficulty &&
					DataManage.isPlayLog && time % 10 < 5) {
				spNum2.drawR(x+144,225+45*i,i+1,2,0.5f,0.5f,0.5f,0.4f);
				spNum.drawR0(x+210,225+45*i,DataManage.playLogScore[dif][i],5,0.5f,0.5f,0.5f,0.4f);//スコア
			}
		}
	}

}
