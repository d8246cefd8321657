/*
 * Runs the end-of-play result screen as a state sequence. It waits 30 frames, reveals six stat
 * values one by one, then counts the total-kills and gold displays up one per frame from the
 * stored totals toward those totals plus this run's values, capped at their maxima. After that, a
 * tap saves and fades to the ranking screen. A tap skips each reveal or count-up stage. draw reads
 * `state`, `time` and the local counters to decide what to show.
 */
package com.mivalia.slimeslash;

public class Result extends Task {
	private Sprite2D spBack;
	private Sprite2DFill spriteScreen;
	private DrawText drawTextTitle = new DrawText(48,-1);
	private final int LINE_NUM = 6;
	private final int TEXT_SIZE = 32;
	/**
	 * Column 0 holds the label of each line and column 1 its value from this run.
	 */
	private DrawText[][] drawText = new DrawText[LINE_NUM][2];

	private Sprite2D spTotalKillEnemy;
	private Sprite2D spTotalGold;
	private DrawNum spNum;

	private int state = 0;
	private int time = 0;
	private int totalKillEnemy = 0;
	private int gold = 0;

	/**
	 * Row 0 is English and row 1 Japanese, selected by DataManage.langKind in init.
	 */
	private String[][] textData = {
			{"SCORE","GOLD","KILL ENEMY","ESCAPE ENEMY","TOTAL COMBO","MAX COMBO"},
			{"スコア","ゴールド","倒した敵の数","逃した敵の数","合計コンボ数","最大コンボ数"}
	};

	/**
	 * The frame within state 1 at which line i's value appears, 30 frames apart.
	 */
	private int[] lineUpperTime = {60,90,120,150,180,210};

	@Override
	public void init() {
		spriteScreen = new Sprite2DFill(420,600);

		//背景
		Texture tex = TextureManage.getTexture(TextureManage.TEX_KIND_BACK3);
		spBack = new Sprite2D(0, 0, Graphics.screenW, Graphics.screenH, tex, Sprite2D.ROT_LEFT_TOP);

		//所持金
		tex = TextureManage.getTexture(TextureManage.TEX_KIND_RANKING_TEXT);
		spTotalKillEnemy = new Sprite2D(0,32,182,24,tex,Sprite2D.ROT_LEFT_TOP);	
		spTotalGold = new Sprite2D(0,56,86,24,tex,Sprite2D.ROT_LEFT_TOP);	

		//数
		tex = TextureManage.getTexture(TextureManage.TEX_KIND_POINT);
		spNum = new DrawNum(18,24,tex);

		//項目
		drawTextTitle.setText("RESULT");
		for(int i=0; i<LINE_NUM; i++) {
			drawText[i][0] = new DrawText(TEXT_SIZE,-1);
			drawText[i][0].setText(textData[DataManage.langKind][i]);
			drawText[i][1] = new DrawText(TEXT_SIZE,-1);
		}
		drawText[0][1].setText(""+DataManage.score);
		drawText[1][1].setText(""+DataManage.getGold);
		drawText[2][1].setText(""+DataManage.deadEnemy);
		drawText[3][1].setText(""+DataManage.escapeEnemy);
		drawText[4][1].setText(""+DataManage.totalCombo);
		drawText[5][1].setText(""+DataManage.maxCombo);

		// The counters start from the stored totals, so state 2 animates only this run's
		// additions.
		totalKillEnemy = DataManage.totalKillEnemy;
		gold = DataManage.gold;
	}

	@Override
	public void dispose() {
		spriteScreen.dispose();
		spBack.dispose();
		spTotalKillEnemy.dispose();
		spTotalGold.dispose();
		spNum.dispose();
	}

	@Override
	public void update() {
		if(state == 0) {

			time++;
			if(time >= 30) {
				state++;
				time = 0;
			}

		}
		else if(state == 1) {//各ライン表示演出
			time++;
			
			//タッチで全て表示
			if(Touch.getOneTouch())time = 270;
			
			//表示終了
			if(time >= 270) {
				time = 0;
				state++;
			}
		}
		else if(state == 2) {
			boolean isTotal = false;

			//合計倒した数
			if(totalKillEnemy < DataManage.totalKillEnemy+DataManage.deadEnemy) {
				totalKillEnemy++;
				isTotal = true;

				if(totalKillEnemy > DataManage.TOTAL_KILL_ENEMY_MAX) {
					totalKillEnemy = DataManage.TOTAL_KILL_ENEMY_MAX;
					isTotal = false;
				}

			}
			//合計所持金
			if(gold < DataManage.gold + DataManage.getGold) {
				gold++;
				isTotal = true;

				if(gold > DataManage.GOLD_MAX) {
					gold = DataManage.GOLD_MAX;
					isTotal = false;
				}
			}
			//タッチで表示終了
			if(Touch.getOneTouch()) {
				isTotal = false;
				totalKillEnemy = DataManage.totalKillEnemy+DataManage.deadEnemy;
				if(totalKillEnemy > DataManage.TOTAL_KILL_ENEMY_MAX)totalKillEnemy = DataManage.TOTAL_KILL_ENEMY_MAX;
				gold = DataManage.gold + DataManage.getGold;
				if(gold > DataManage.GOLD_MAX)gold = DataManage.GOLD_MAX;
			}



			//合計表示が終了
			if(!isTotal) {
				// `time` restarts so that the 60-frame tap guard in state 3 counts from here.
				time = 0;
				state++;
			}

		}
		else if(state == 3) {//共通
			time++;

			//タッチで戻る
    		if(time >= 60 && Touch.getOneTouch()) {
    			DataManage.setSaveData();
        		EffectFade.setFadeIn(0, 0, 0, 1);
				state++;
    		}
		}
		else if(state == 4) {
			//画面フェードが終了
			if(!EffectFade.getActive()) {
				EffectFade.setFadeOut(0, 0, 0, 1);//フェードアウト
				GameManage.setState(GameManage.GAME_STATE.RANKING);
			}
		}
	}

	@Override
	public void draw() {
		//背景
		spBack.draw(0,0);

		//リザルト表
		spriteScreen.draw(30,45,0.1f,0.1f,0.1f,0.5f);
		drawTextTitle.draw(60,80);
		for(int i=0; i<LINE_NUM; i++) {
			drawText[i][0].draw(60,220+i*60);

			//数字
			if(time >= lineUpperTime[i] || state >= 2) {
				drawText[i][1].draw(320,220+i*60);
			}
		}

		//合計倒した数、所持金
		spTotalGold.draw(80,708);
		spNum.draw(176,708,gold);
		spTotalKillEnemy.draw(80,753);
		spNum.draw(272,753,totalKillEnemy);

	}

}
