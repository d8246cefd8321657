package com.mivalia.slimeslash;

import java.util.ArrayList;

public class GameManage {
	
	enum GAME_STATE{
		TITLE,
		GAME,
		RESULT,
		RANKING,
		SHOP,
	};
	/**
	 * Static, so tasks can change it through setState without a manager reference.
	 */
	public static GAME_STATE gameState = GAME_STATE.TITLE;
	
	public static boolean loadOK = false;
	public static boolean setupOK = false;
	public static boolean isPause = false;
	public static boolean isMenu = false;
	public static boolean isHelp = false;
	public static boolean isOption = false;
	
	private static ArrayList<Task> taskList = new ArrayList<Task>();
	
	private Menu menu = null;
	private Help help = null;
	private Option option = null;
	
	private static void init() {
		
		loadOK = false;
		setupOK = false;
		isPause = false;
		isMenu = false;
		isHelp = false;
		isOption = false;
		
		while(taskList.size() > 0) {
			
			taskList.get(0).dispose();
			taskList.remove(0);
		}
	}
	
	// Reset Game
	public static void reset() {
		
		GameManage.init();
		gameState = GAME_STATE.TITLE;
	}
	
	// Called at pause
	public static void pause() {
		
		// reload resources but keep the running game
		if(gameState == GAME_STATE.GAME) {
			
			// Forces load() next frame to rebuild textures and task sprites, while the task list
			// and the round in progress stay as they are.
			loadOK = false;
		}
		// to Title
		else if(gameState == GAME_STATE.RANKING) {
			
			reset();
		}
		// rebuild the current state
		else {
			
			// Clears tasks and flags but keeps gameState, so the same scene is rebuilt on the next
			// frame.
			init();
		}
	}
	
	// Changes the game state
	public static void setState(GAME_STATE state) {
		
		gameState = state;
		// The scene is rebuilt on the next update, not here. Tasks call this from inside the task
		// loop, and changing taskList during that loop would break the iteration.
		setupOK = false;
	}
	
	// Load files at the beginning
	public boolean load() {
		
		TextureManage.init();
		TextureManage.loadAll();
		EffectFade.init();
		
		// Load the occasionally shown screens
		help = new Help();
		help.init();
		
		option = new Option();
		option.init();
		
		// Set the texture for the object
		for(Task t : taskList) {
			
			// The list is empty on the first load; after a pause, this gives existing tasks
			// sprites from the reloaded textures.
			t.setSprite();
		}
		
		loadOK = true;
		
		return true;
	}
	
	// Build a scene for each game state
	public boolean setup() {
		
		while(taskList.size() > 0) {
			
			taskList.get(0).dispose();
			taskList.remove(0);
		}
		
		switch(gameState) {
			
			case TITLE:
			isMenu = false;
			taskList.add(new Title());
			DataManage.initTitle();
			gameState = GAME_STATE.TITLE;
			EffectFade.setFadeOut(0,0,0,1);
			break;
			
			case GAME:
			taskList.add(new Player());
			taskList.add(new Stage());
			taskList.add(new EnemyManage());
			taskList.add(new GoldManage());
			taskList.add(new SlashEffect());
			taskList.add(new PointDraw());
			taskList.add(new GameText());
			taskList.add(new SlashCutIn());
			taskList.add(new UI());
			taskList.add(new Score());
			taskList.add(new Combo());
			menu = new Menu();
			taskList.add(menu);
			// デバッグ表示（fps、敵の数、残り秒数）
			if(BuildConfig.DEBUG)
				taskList.add(new FpsController());
			DataManage.initGame();
			GameText.set(DataManage.GAME_START);
			Sound.loadBgm(Sound.BGM_0);
			Sound.playBgm();
			break;
			
			case RESULT:
			taskList.add(new Result());
			break;
			
			case RANKING:
			taskList.add(new Ranking());
			break;
			
			case SHOP:
			taskList.add(new Shop());
			break;
		}
		
		// Runs only after every task of the scene has been added.
		for(Task t : taskList) {
			
			t.init();
		}
		
		setupOK = true;
		return true;
	}
	
	// Called when the program ends
	public void dispose() {
		
		while(taskList.size() > 0) {
			
			taskList.get(0).dispose();
			taskList.remove(0);
		}
		
		EffectFade.dispose();
		
		if(help != null)
			help.dispose();
		
		if(option != null)
			option.dispose();
		
		TextureManage.disposeAll();
		
		loadOK = false;
		setupOK = false;
	}

	// Called every frame
	public void update() {
		
		// Load must come before setup, since task init takes textures.
		if(!loadOK)
			load();
		if(!setupOK) {

			setup();
			return;			// after this, it won't build the game scene until next frame
		}
		
		// add the playable time
		DataManage.totalPlayTime++;
		
		// Update touch state
		Touch.update();
		
		// Update the help screen
		if(isHelp) {
			
			help.update();
			return;			// skip below game program
		}
		
		// Display Menu
		if(gameState == GAME_STATE.GAME) {
			
			// Runs even while paused or in options, unlike the task updates below.
			menu.update2();
		}
		
		if(!isPause && !isOption) {
			
			for(Task t : taskList) {
				
				t.update();
			}
		} else if(isOption) {
			
			option.update();
		}
		
		// setupOK is checked again because a task may have called setState this frame. Both
		// countdowns stop at zero and halt while paused, and the start countdown runs out before
		// the game timer moves.
		if(gameState == GAME_STATE.GAME && setupOK && !isPause) {
			
			if(DataManage.startTime > 0) {
				
				DataManage.startTime--;
			} else {
				
				if(DataManage.time > 0) {
					
					DataManage.time--;
				}
			}
		}
	}

	// Called when the screen is drawn
	public void draw() {
		
		if(isHelp) {
			
			help.draw();
		} else {
			
			for(Task t : taskList) {
				
				t.draw();
			}
		}
		
		if(isOption)
			option.draw();
		
		// Draw fade in/out afterwards
		EffectFade.draw();
		
		// Update the BGM and SE
		Sound.update();
	}
}
