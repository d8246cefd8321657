/*
 * Runs the in-game pause menu: a tap on the corner button opens it and pauses play, and the
 * overlay offers retry, back to title and close. Each frame update2 turns touches into a
 * highlighted item. A release over an item moves a small state machine from waiting, to a confirm
 * step, to a fade, and then the game state is switched. The open, pause and option flags live in
 * GameManage and are shared with other tasks. draw only reads those flags plus state, select and
 * time.
 */
package com.mivalia.slimeslash;

/*******************************************
 *  メニュー
 */
public class Menu extends Task{
	
	//　定数：ボタンの表示位置・サイズ
	private final float MENU_BTN_POS_X = 414.0f;
	/**
	 * With the X above, the button covers x 414 to 468 and y 12 to 66, right and bottom edges
	 * excluded; the open test and the close test both reuse this box.
	 */
	private final float MENU_BTN_POS_Y =  12.0f;
	private final float MENU_BTN_SIZE_X=  54.0f;
	private final float MENU_BTN_SIZE_Y=  54.0f;
	
	// 定数：Stateの種類
	private final int  STATE_MENU 				= 0;		// メニュー表示
	/**
	 * The confirm step is entered on release over an item; for close it lasts 11 frames, while
	 * retry and title leave it on the same frame for the fade.
	 */
	private final int  STATE_MENU_SELECT_IN		= 1;		// 選択時入力待ち
	private final int  STATE_MENU_FADE			= 2;		// フェード処理
	
	// 定数：メニューの要素
	private final int  MENU_ITEM_RETRY = 0;		// リトライ
	/**
	 * Item indices double as rows of MENU_ITEM_POS and frames of spMenuItem, so their order has to
	 * stay the same as those.
	 */
	private final int  MENU_ITEM_TITLE = 1;		// タイトルに戻る
	private final int  MENU_ITEM_CLOSE = 2;		// プレイに戻る
	private final int  MENU_ITEM_NUM   = 3;		// 要素数
	// 定数：メニューの表示位置
	private final float MENU_ITEM_POS[][] = { {96.0f, 350.0f}, {96.0f, 420.0f}, {96.0f, 490.0f} };
	// 定数：メニューの各アイテムサイズ
	private final float MENU_ITEM_BACK_SIZE_X = 288.0f;
	private final float MENU_ITEM_BACK_SIZE_Y = 56.0f;
	private final float MENU_ITEM_TEXT_SIZE_X = 256.0f;
	private final float MENU_ITEM_TEXT_SIZE_Y = 32.0f;
	
	// 変数：描画用スプライト
	private Sprite2D spMenuBack;				// メニュー背景
	private Sprite2DDiv spMenuItemBack;			// メニュー項目背景
	private Sprite2D spMenuTitle;				// メニュータイトル
	private Sprite2DDiv spMenuItem;				// メニュー項目
	
	private Sprite2DFill spriteScreen;			// 画面フィルスプライト

	//　変数
	private int state;							// 状態
	/**
	 * -1 means nothing is highlighted; while the finger is down it is recomputed every frame.
	 */
	private int select;							// 選択している要素
	/**
	 * Counts frames only during the close delay; draw also reads it to blink the chosen item.
	 */
	private int time;							// 経過時間
	
	//　コンストラクタ
	public  Menu() {
		state = STATE_MENU;
		isMenuPush = false;
		select = -1;
		time   = 0;
	}
	public void  init() {
		// スプライト設定
		this.setSprite();
	}
	// スプライト設定
	public void setSprite() {
		Texture texture;
		spriteScreen = new Sprite2DFill(Graphics.screenW, Graphics.screenH);
		
		texture = TextureManage.getTexture( TextureManage.TEX_KIND_MENU_BTN );		// 項目背景スプライトの設定
		spMenuBack = new Sprite2D( 0.0f, 112.0f, 424.0f, 328.0f, texture, Sprite2D.ROT_LEFT_TOP );
		// Two frames: draw uses 0 for a normal item back and 1 for the highlighted one.
		spMenuItemBack = new Sprite2DDiv( 2, 1, 2,
											0, 0, MENU_ITEM_BACK_SIZE_X, MENU_ITEM_BACK_SIZE_Y, texture, Sprite2D.ROT_LEFT_TOP );
		
		texture = TextureManage.getTexture( TextureManage.TEX_KIND_MENU_TEXT );		// 項目テキストスプライトの設定
		spMenuTitle = new Sprite2D( 0.0f, 0.0f,      MENU_ITEM_TEXT_SIZE_X, MENU_ITEM_TEXT_SIZE_Y,
																	texture, Sprite2D.ROT_LEFT_TOP );
		spMenuItem  = new Sprite2DDiv( 3, 1, 3, 
									0.0f, MENU_ITEM_TEXT_SIZE_Y, MENU_ITEM_TEXT_SIZE_X, MENU_ITEM_TEXT_SIZE_Y,
									texture, Sprite2D.ROT_LEFT_TOP );
	} 
	// スプライトの解放
	public void  dispose() {
		spriteScreen.dispose();
		spMenuBack.dispose();
		spMenuTitle.dispose();
		spMenuItemBack.dispose();
		spMenuItem.dispose();
	}
	
	/**
	 * True only when the button was pressed while the menu was already open, so the opening tap
	 * leaves it false and only a later tap released on the button closes the menu.
	 */
	private boolean isMenuPush;
	
	//　更新処理
	public void  update2() {
		
		// ボタン押下での処理
		if ( Touch.getOneTouch() && 
				Touch.getX() >= MENU_BTN_POS_X     && Touch.getX() < MENU_BTN_POS_X     + MENU_BTN_SIZE_X &&
				Touch.getY() >= MENU_BTN_POS_Y && Touch.getY() < MENU_BTN_POS_Y + MENU_BTN_SIZE_Y ) {
			
			// Opening from closed resets the state machine, so a menu closed through the close
			// item, which leaves state in the confirm step, starts over.
			if ( !GameManage.isMenu ) {
				state = STATE_MENU;
				select = -1;
				time = 0;
			}
			// Read before isMenu is set below, which is what makes it false on the opening tap.
			isMenuPush = GameManage.isMenu;
			GameManage.isMenu         = true;
			GameManage.isPause        = true;
		}
		// 離したらメニューを閉じる
		if ( !Touch.getNowTouch() && isMenuPush && 
				Touch.getX() >= MENU_BTN_POS_X     && Touch.getX() < MENU_BTN_POS_X     + MENU_BTN_SIZE_X &&
				Touch.getY() >= MENU_BTN_POS_Y && Touch.getY() < MENU_BTN_POS_Y + MENU_BTN_SIZE_Y ) {
			
			isMenuPush = false;
			GameManage.isMenu         = false;
			GameManage.isOption       = false;
			GameManage.isPause        = false;
		}
		// Menu input and menu item drawing both stop while GameManage.isOption is set.
		if ( GameManage.isMenu && !GameManage.isOption ) {
			switch ( state ) {
			// メニュー
			case STATE_MENU:
				if ( Touch.getNowTouch() ) {
					// メニュー項目の座標から選択を決める
					select = -1;
					// No early exit is needed: the boxes start at y 350, 420 and 490 and are 56
					// tall, so they do not overlap and at most one matches.
					for ( int i = 0; i < MENU_ITEM_NUM; i++ ) {
						if ( Touch.getX() >= MENU_ITEM_POS[i][0] && Touch.getX() < MENU_ITEM_POS[i][0] + MENU_ITEM_BACK_SIZE_X &&
							 Touch.getY() >= MENU_ITEM_POS[i][1] && Touch.getY() < MENU_ITEM_POS[i][1] + MENU_ITEM_BACK_SIZE_Y ) {
							// 選択
							select = i;
						}
					}
					// タイトルに戻るを選択している場合、広告を表示する
					if ( select == MENU_ITEM_TITLE ) {
						DataManage.isAdViewDisp = true;
					}
					else {
						DataManage.isAdViewDisp = false;
					}
				}
				else {
					// タッチじゃなかった場合
					if ( select >= 0 ) {
						// ステートを進める(決定時演出)
						state = STATE_MENU_SELECT_IN;
					}
				}
				break;
			//　選択時演出
			case STATE_MENU_SELECT_IN:
				switch ( select ) {
				//　リトライ
				case MENU_ITEM_RETRY:
					// フェードアウト処理
					EffectFade.setFadeIn( 0.0f, 0.0f, 0.0f, 1.0f );		// 黒でフェードアウト
					state = STATE_MENU_FADE;
					break;
				//　タイトルに戻る
				case MENU_ITEM_TITLE:
					EffectFade.setFadeIn( 0.0f, 0.0f, 0.0f, 1.0f );		// 黒でフェードアウト
					state = STATE_MENU_FADE;
					break;
				//　閉じる
				case MENU_ITEM_CLOSE:
					// time climbs from 0 and the menu closes on the frame it reaches 11, after
					// which it goes back to 0.
					time ++;
					if ( time > 10 ) {
						time = 0;
						isMenuPush = false;
						GameManage.isMenu         = false;
						GameManage.isPause        = false;
					}
					break;
				}
				break;
			// フェード処理
			case STATE_MENU_FADE:
				// Waits for the fade started in the confirm step to finish before switching the
				// game state.
				if ( !EffectFade.getActive() ) {
					// フェードの効果を消して、次の状態を複元させる
					EffectFade.setFadeOut( 0.0f, 0.0f, 0.0f, 1.0f );
					switch ( select ) {
					// リトライ
					case MENU_ITEM_RETRY:
						isMenuPush = false;
						GameManage.isMenu         = false;
						GameManage.isPause        = false;
						
						GameManage.setState(GameManage.GAME_STATE.GAME);
						break;
					//　タイトル
					case MENU_ITEM_TITLE:
						isMenuPush = false;
						GameManage.isMenu         = false;
						GameManage.isPause        = false;
						
						GameManage.setState(GameManage.GAME_STATE.TITLE);
						break;
					}
					// Reset so the next pass through the menu starts in the waiting state with
					// nothing highlighted.
					state  = STATE_MENU;
					select = -1;
				}
				break;
			}
		}
	}
	
	// 描画処理
	public void  draw() {	
		if ( GameManage.isMenu ) {
			spriteScreen.draw( 0.0f, 0.0f,  0.0f, 0.5f );	//　背面
		}
		// メニュー
		if ( GameManage.isMenu && !GameManage.isOption ) {
			
			spMenuBack.draw( 28.0f, 260.0f );
			spMenuTitle.draw( 112.0f, 295.0f );
			
			switch ( state ) {
			case STATE_MENU:
			case STATE_MENU_SELECT_IN:
			case STATE_MENU_FADE:
				for ( int i=0; i<MENU_ITEM_NUM; i++ ) {
					int n = 0;
					// 選択状態は点灯させる(2フレームごとに点滅)
					if ( i == select && time%4 < 2 ) {
						n = 1;
					}
					spMenuItemBack.sprite[n].draw( MENU_ITEM_POS[i][0], MENU_ITEM_POS[i][1] );		//　メニュー項目
					// Text is inset 16 right and 12 down inside each 288 by 56 back.
					spMenuItem.sprite[i].draw( MENU_ITEM_POS[i][0] + 16.0f, MENU_ITEM_POS[i][1] + 12.0f );	// 文字
				}
			}
		}
	}
}
