/*
 * Keeps the game's global state in static fields: settings, per-run results, lifetime totals, high
 * scores and score logs per difficulty, unlocks, owned shop items and ad flags. reset restores the
 * saved progress fields to defaults, initGame clears per-run results before a play, and
 * setSaveData folds a finished run into the totals and records. Arrays are sized by
 * DIFFICULTY_NUM, PLAY_LOG_NUM, SPLASH_LOCK_NUM and SHOP_ITEM_NUM, so difficulty must stay within
 * 0..DIFFICULTY_NUM-1.
 */
package com.mivalia.slimeslash;

public class DataManage{
	
	// モード
	static public final int GAME_START = 1;
	static public final int GAME_CLEAR = 2;
	
	static public final int ATK_KIND_NORMAL = 0;	
	static public final int ATK_KIND_SLASH = 1;
	
	
	// 武器の種類
	static public final int WEAPON_KIND_SLASH = 0;
	static public final int WEAPON_KIND_SHOCK = 1;
	static public final int WEAPON_KIND_CROSS = 2;
	static public final int WEAPON_KIND_BURST = 3;
	static public final int WEAPON_KIND_STAMP = 4;
	static public final int WEAPON_KIND_HOLY = 5;
	
	static public final int SHOP_ITEM_NUM = 7;
	static public final int SHOP_SPLASH_MODE = 6;
	
	// 切りつけ回数制限
	static public final int SLASH_LIMIT = 50;
	
	static public final int PLAY_LOG_NUM = 10;// プレイ記録保持の件数
	static public final int DIFFICULTY_NUM = 4;	// 難易度の数
	/**
	 * The splash level is the last difficulty index, 3.
	 */
	static public final int DIFFICULTY_SPLASH = DIFFICULTY_NUM-1;// スプラッシュレベルの難易度
	
	
	static public final int GAME_LINE_Y = 100;
	
	// 現在選択されている難易度
	static public int difficulty;		// 0-3 (3:スプラッシュ)
	
	// ハイスコア
	static public boolean isHighScore = false;			// ハイスコアの更新があった場合true
	
	// プレイ記録
	static public boolean isPlayLog = false;			// プレイ記録の更新があった場合true
	
	// 言語の種類
	static public int langKind;
	
	
	// 難易度選択時の難易度
	static public int playDifficulty;
	
	static public int startTime;
	private static final int START_TIME = 120;
	static public int time;
	static public final int TIME_LIMIT = 3600;
	
	// ゲーム状態
	static public int gameFlag;
	
	// プレイ結果
	static public int score;
	static public int getGold;
	static public int deadEnemy;
	static public int escapeEnemy;
	static public int totalCombo;
	static public int maxCombo;
	static public int slashLimit;
	
	// ハイスコア
	static public int[] highScore = new int[DataManage.DIFFICULTY_NUM];
	
	// バージョン
	static public int version;
	
	// プレイ記録
	static public int[][] playLogScore = new int[DIFFICULTY_NUM][PLAY_LOG_NUM];
	
	static public final int SCORE_MAX = 99999;
	static public final int TOTAL_KILL_ENEMY_MAX = 9999999;
	
	// summary
	static public int gold;
	static public int totalPlayTime;
	static public int totalPlayCount;
	static public int totalKillEnemy;
	
	
	static public final int GOLD_MAX = 9999999;
	
	
	
	// セーブが実行されたかどうか
	static public boolean isSave;
	
	// ロックの管理
	static public final int SPLASH_LOCK_NUM = 3;// スプラッシュのロック数
	/**
	 * One entry per non-splash difficulty (0-2); setSaveData clears the entry for the difficulty
	 * just played.
	 */
	static public boolean[] splashLock = {true, true, true};
	
	// 装備
	static public int weaponKind;
	
	// アイテムの所持の有無
	static public boolean[] shopItem = {true, false, false, false, false, false, false};

	// サウンド
	static public boolean isSound = true;
	
	// 広告挿入の管理
	static public boolean isAdStart = false;
	static public boolean isAdViewDisp = true; // 広告表示の有無
	
	// インタースティシャル広告管理
	static public int interstitialDispCount;
	static public boolean isInterstitialDisp;
	static public boolean isInterstitialLoadStart;
	static public boolean isInterstitialLoadOK;
	
	// ゲームのリセットを行う
	static public void reset(){
		

		difficulty=0;
		playDifficulty=0;
		isHighScore = false;
		isPlayLog = false;
		
		gold=0;
		
		weaponKind = 0;
		
		totalPlayTime = 0;
		totalPlayCount = 0;
		totalKillEnemy = 0;
		
		isSound = true;
		
		// The loop variable shadows the static difficulty, which stays at the 0 set above.
		for(int difficulty=0;difficulty<DIFFICULTY_NUM;difficulty++){
			
			// ハイスコア
			highScore[difficulty] = 0;
			
			// プレイ記録
			for(int log=0;log<PLAY_LOG_NUM;log++){
				playLogScore[difficulty][log] = 0;
			}
		}
		
		// スプラッシュのロック
		for(int splash=0;splash<SPLASH_LOCK_NUM;splash++){
			splashLock[splash] = true;		
		}
		
		// 先頭のアイテムのみ所持
		shopItem[0] = true;
		for(int item=1;item<SHOP_ITEM_NUM;item++){
			shopItem[item] = false;
		}
		
	}
	
	// 初期化 play -> gameOver 
	static public void initGame(){
		
		// Only per-run values are cleared; gold, lifetime totals and highScore carry over.
		startTime = START_TIME;
		time = TIME_LIMIT;
		gameFlag = 0;
		score = 0;
		getGold = 0;
		deadEnemy = 0;
		escapeEnemy = 0;
		
		
		totalCombo = 0;
		maxCombo = 0;
		
		slashLimit = 0;
		
		isHighScore = false;
		isPlayLog = false;
		
	}
	
	// 初期化
	static public void initTitle(){
	}
	
	static public void setSaveData(){
		
		// 保存処理を実行した事を保持
		DataManage.isSave = true;
		
		// The run's gold is added then clamped to GOLD_MAX.
		gold += getGold;
		if(gold>GOLD_MAX)gold=GOLD_MAX;
		totalPlayTime += time;
		totalPlayCount++;
		
		totalKillEnemy += deadEnemy;
		if(totalKillEnemy>TOTAL_KILL_ENEMY_MAX)totalKillEnemy=TOTAL_KILL_ENEMY_MAX;
		
		playDifficulty = difficulty;
		
		// ハイスコアの更新
		if(highScore[difficulty]<score){
			highScore[difficulty] = score;
			isHighScore = true;
		}
		
		isPlayLog = true;
		
		// プレイ記録をずらす
		for(int i=PLAY_LOG_NUM-1;i>0;i--){
			playLogScore[difficulty][i] = playLogScore[difficulty][i-1];
		}
		
		playLogScore[difficulty][0] = score;
		
		// スプラッシュの解禁
		if(DataManage.difficulty==DataManage.DIFFICULTY_SPLASH){
			for(int i=0;i<SPLASH_LOCK_NUM;i++){
				splashLock[i] = true;
			}
		}
		else{
			splashLock[DataManage.difficulty] = false;
		}
		
		// インタースティシャル広告処理の開始
		if(!isInterstitialLoadOK){
			isInterstitialLoadStart = true;
		}
		
		
	}
	
	/**
	 * getGold is the per-run total that setSaveData later adds to gold; addGold changes gold
	 * directly with the same clamp.
	 */
	static public void addGetGold(int t){
		getGold += t;
	}
	
	static public void addGold(int t){
		gold += t;
		if(gold>GOLD_MAX)gold=GOLD_MAX;
	}
	
	
	
}
