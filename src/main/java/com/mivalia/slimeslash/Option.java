/*
 * Shows the options overlay: a sound toggle, a data-reset item and a back item, plus a confirm
 * dialog for the reset and a hidden statistics page. update picks one of three modes from
 * isDispPlayData and isDispDataReset: the statistics page, the OK/Cancel dialog, or the normal
 * list. draw follows the same two flags, so what is drawn matches what takes input. Settings go
 * into DataManage with isSave set, and leaving is signalled by clearing GameManage.isOption. init
 * must run before update, draw or dispose because it builds every sprite and button.
 */
package com.mivalia.slimeslash;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*******************************************
 *  オプション
 */
public class Option extends Task{
	
	//　要素と要素数：オプションの要素
	private final int  OPTION_ITEM_SOUND = 0;		//　サウンド設定
	private final int  OPTION_ITEM_DATA_RESET = 1;	// データ削除
	private final int  OPTION_ITEM_BACK         = 2;		//　戻る
	private final int  OPTION_ITEM_NUM   = 3;		//　要素数
	/**
	 * Only item 0, sound, is an ON/OFF row; the touch box loop skips indices below this count, and
	 * draw gives them buttons instead of an item back.
	 */
	private final int  ON_OFF_OPTION_ITEM_NUM  = 1;	// ON/OFFの種類数
	private final int  OPTION_ITEM_BTN_ON      = 0;		//　ボタンON
	private final int  OPTION_ITEM_BTN_OFF     = 1;		//　ボタンOFF
	private final int  OPTION_ITEM_BTN_NUM     = 2;		//　ボタンの種類数
	
	//　要素の座標とサイズ
	private final float MENU_ITEM_POS[][]       = { {45.0f, 350.0f}, {96.0f, 420.0f}, {96.0f, 490.0f} };
	private final float MENU_ITEM_BACK_SIZE_X   = 288.0f;
	private final float MENU_ITEM_BACK_SIZE_Y   = 56.0f;
	private final float MENU_ITEM_TEXT_SIZE_X   = 256.0f;
	private final float MENU_ITEM_TEXT_SIZE_Y   = 32.0f;
	/**
	 * Touch boxes per item, sized by ITEM_BTN_SIZE; row 0 is the 96 by 56 ON/OFF button, while
	 * rows 1 and 2 match the drawn item backs.
	 */
	private final float ITEM_BTN_POS[][]        = { {334.0f, 344.0f}, {96.0f, 420.0f}, {96.0f, 490.0f} };
	private final float ITEM_ON_OFF_SIZE_X      = 96.0f;
	private final float ITEM_ON_OFF_SIZE_Y      = 56.0f;
	private final float ITEM_BTN_SIZE[][]       = { {96.0f, 56.0f}, {288.0f, 56.0f}, {288.0f, 56.0f} };
	
	//　OK・キャンセル領域
	private final float OK_POS_X = 80.0f;
	private final float OK_POS_Y = 460.0f;
	private final float OK_SIZE_X = 128.0f;
	private final float OK_SIZE_Y = 56.0f;
	private final float CANCEL_POS_X = 272.0f;
	private final float CANCEL_POS_Y = 460.0f;
	private final float CANCEL_SIZE_X = 128.0f;
	private final float CANCEL_SIZE_Y = 56.0f;
	
	// 変数
	private Sprite2DFill spriteScreen;					//　背面
	private Sprite2DFill spriteItemBack;				//　選択肢背面(オプションの項目が選択状態用)
	private Sprite2D     spMenuBack;					//　メニュー背景
	private Sprite2DDiv  spMenuItemBack;				//　メニュー項目
	private Sprite2D     spMenuTitle;					//　メニュータイトル
	private Sprite2DDiv  spOptionItem;					// オプションの文字
	private Sprite2D     spFrameBack;					//　選択時の説明メッセージ用背面
	
	private DrawText     drawText = new DrawText();		//　テキスト
	/**
	 * One pair per ON/OFF item, [i][0] for ON and [i][1] for OFF; only the one matching the
	 * current value is updated or drawn.
	 */
	private Button       btnOnOff[][] = new Button[ON_OFF_OPTION_ITEM_NUM][OPTION_ITEM_BTN_NUM];	// ON/OFF用ボタン
	private Button       btnOK;							// OK/Cancel用ボタン
	private Button       btnCancel;						// OK/Cancel用ボタン
	
	/**
	 * -1 means no item is under the finger; it is set while touching and acted on at release.
	 */
	private int          select         = -1;				//　選択している位置
	private boolean      isDispDataReset = false;		//　ダイアログを表示しているか
	private boolean		 isDispPlayData  = false;		// ゲーム情報を表示しているか
	
	
	// 隠しコマンドの入力回数
	private int command;
	private final float SPACE_Y = 30.0f;			// テキストの行間
	private final float TEXT_SIZE = 24.0f;			// テキストのサイズ
	
	/**
	 * The row is chosen by DataManage.langKind, 0 for English and 1 for Japanese; column 0 is the
	 * question and column 1 the note.
	 */
	private final String dataResetMessage[][]  = {
			{ "Do you Reset GameData?", "※Start from the beginning." },				// English
			{ "ゲームデータをリセットしますか？", "※最初から始めます。" },
	};
	
	//　コンストラクタ
	public  Option() {
	}
	
	//　初期化処理
	public void  init() {
		spriteScreen   = new Sprite2DFill(Graphics.screenW, Graphics.screenH);
		// A 390 by 60 fill, drawn 8 pixels above the sound row as that row's background.
		spriteItemBack = new Sprite2DFill( 390.0f, 60.0f );
		
		// スプライトの設定
		Texture texture;
		
		texture = TextureManage.getTexture( TextureManage.TEX_KIND_MENU_BTN );		//　背景と項目背景スプライト
		spMenuBack = new Sprite2D( 0.0f, 112.0f, 424.0f, 328.0f, texture, Sprite2D.ROT_LEFT_TOP );
		spMenuItemBack = new Sprite2DDiv( 2, 1, 2,
											0, 0, MENU_ITEM_BACK_SIZE_X, MENU_ITEM_BACK_SIZE_Y, texture, Sprite2D.ROT_LEFT_TOP );
		
		for ( int i=0; i<ON_OFF_OPTION_ITEM_NUM; i++ ) {
			for ( int j=0; j<OPTION_ITEM_BTN_NUM; j++ ) {
				// ON and OFF share position and size and differ only in the argument j times 56,
				// which is 0 or 56.
				btnOnOff[i][j] = new Button( ITEM_BTN_POS[i][0], ITEM_BTN_POS[i][1],
						ITEM_ON_OFF_SIZE_X, ITEM_ON_OFF_SIZE_Y, MENU_ITEM_BACK_SIZE_X, 
						j * ITEM_ON_OFF_SIZE_Y, texture, Button.DIV_X );
			}
		}
		texture = TextureManage.getTexture( TextureManage.TEX_KIND_MENU_TEXT );		//　項目テキストスプライト
		spMenuTitle = new Sprite2D( 0.0f, 128.0f,      MENU_ITEM_TEXT_SIZE_X, MENU_ITEM_TEXT_SIZE_Y, 
												texture, Sprite2D.ROT_LEFT_TOP );
		spOptionItem  = new Sprite2DDiv( 3, 1, 3, 
									  0.0f, 160.0f,       MENU_ITEM_TEXT_SIZE_X, MENU_ITEM_TEXT_SIZE_Y,
									 texture, Sprite2D.ROT_LEFT_TOP    );
		
		//　ダイアログ背景
		texture = TextureManage.getTexture( TextureManage.TEX_KIND_TITLE_BTN );
		spFrameBack = new Sprite2D( 0.0f, 320.0f, 512.0f, 192.0f, texture, Sprite2D.ROT_LEFT_TOP );
		
		//　OK/Cancelボタン
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_BUTTON);
		btnOK = new Button( OK_POS_X,    OK_POS_Y,
				            OK_SIZE_X, OK_SIZE_Y,
				            0.0f, 0.0f, texture, Button.DIV_X );
		btnCancel = new Button( CANCEL_POS_X, CANCEL_POS_Y,
				                CANCEL_SIZE_X, CANCEL_SIZE_Y,
				                0.0f, 56.0f, texture, Button.DIV_X );
	}
	
	//　スプライトの解放
	public void  dispose() {
		spriteScreen.dispose();
		spriteItemBack.dispose();
		spMenuBack.dispose();
		spMenuItemBack.dispose();
		for ( int i=0; i<ON_OFF_OPTION_ITEM_NUM; i++ ) {
			for ( int j=0; j<OPTION_ITEM_BTN_NUM; j++ ) {
				 btnOnOff[i][j].dispose();
			}
		}
		
		spMenuTitle.dispose();
		spOptionItem.dispose();
		spFrameBack.dispose();
		
		btnOK.dispose();
		btnCancel.dispose();
	}
	
	//　更新処理
	public void  update() {
		// タッチでゲーム情報表示
		if ( !isDispPlayData ) {
			if ( !isDispDataReset ) {
				// Holds three entries, but only index 0 is read because ON_OFF_OPTION_ITEM_NUM is
				// 1.
				boolean status[] = { DataManage.isSound, DataManage.isSound, DataManage.isSound };
				//　各ON/OFFの項目に対してボタンが実行された場合の処理
				for ( int i=0; i<ON_OFF_OPTION_ITEM_NUM; i++ ) {
					// Only the button matching the current setting is updated, so a tap toggles
					// the setting once, on release (BTN_UP).
					int n = status[i] ? OPTION_ITEM_BTN_ON : OPTION_ITEM_BTN_OFF;
					if ( btnOnOff[i][n].update() == Button.BTN_UP ) {
						if ( i == 0 ) {
							// XOR with true flips the flag; Sound is then switched to match the
							// new value.
							DataManage.isSound ^= true;
							DataManage.isSave = true;
							
							// サウンド切り替え
							if ( DataManage.isSound ) {
								Sound.on();
							}
							else {
								Sound.off();
							}
						}
					}
				}
				// オプションの項目のタッチ状態からの選択
				if ( Touch.getNowTouch() ) {
					// メニュー項目の座標から選択を決める
					select = -1;
					// Starts at 1 because the sound row is handled by its buttons above.
					for ( int i=1; i<OPTION_ITEM_NUM; i++ ) {
						if ( Touch.getX() >= ITEM_BTN_POS[i][0] && Touch.getX() < ITEM_BTN_POS[i][0] + ITEM_BTN_SIZE[i][0] &&
						      Touch.getY() >= ITEM_BTN_POS[i][1] && Touch.getY() < ITEM_BTN_POS[i][1] + ITEM_BTN_SIZE[i][1] ) {
							// 選択
							select = i;
						}
					}
					// 隠しコマンド処理 左上と右下を同時にタッチし続けるとゲーム情報を表示
					if ( Touch.getX() >= 0 && Touch.getX() < 150 &&
						 Touch.getY() >= 0 && Touch.getY() < 150 ) {
						// The top-left box is tested with getX()/getY(), and the bottom-right box,
						// x 380 to 480 and y 730 to 854, with index 1; exactly two pointers are
						// required.
						if ( Touch.getMultiTouch() ) {
							if ( Touch.getPointerCount() == 2 ) {
								if ( Touch.getX(1) >= 380 && Touch.getX(1) < 480 &&
							         Touch.getY(1) >= 730 && Touch.getY(1) < 854 ) {
								    // ゲーム情報を表示
								    command ++;
								    // command is cleared only when a release acts on a selected
								    // item, so frames from separate holds add up toward 8.
								    if ( command >= 8 ) {
								    	isDispPlayData = true; 
								    	command = 8;
								    }
								}
							}
						}
					}
				}
				else {
					// The action happens on release and uses the select from the last touched
					// frame, so sliding off every item before lifting does nothing.
					if ( select >= 0 ) {
						
						switch ( select ) {
						case OPTION_ITEM_DATA_RESET:
							// タイトルはリセット可能
							if ( GameManage.gameState == GameManage.GAME_STATE.TITLE ) {
								isDispDataReset = true;
							}
							else {
								GameManage.isOption = false;
							}
							break;
						//　戻る
						case OPTION_ITEM_BACK:
							GameManage.isOption = false;
							break;
						}
						select = -1;
						command = 0;
					}
				}
			}
			else  {
				//　ダイアログの処理
				//
				//　YESの場合ボタン処理
				if ( btnOK.update() == Button.BTN_UP ) {
					isDispDataReset = false;
					
					// データ初期化処理
					DataManage.reset();
					DataManage.isSave = true;
				}
				//　NOの場合ボタン処理
				if ( btnCancel.update() == Button.BTN_UP ) {
					isDispDataReset = false;
				}
			}
		}
		else {
			// ゲーム情報を表示
			if ( Touch.getOneTouch() ) {
				isDispPlayData = false;
			}
		}
	}
	
	//　描画処理
	public void  draw() {
		if ( !isDispPlayData ) {
			boolean status[] = { DataManage.isSound };
			spriteScreen.draw( 0.1f, 0.1f,  0.1f, 0.4f );
			
			spMenuBack.draw( 28.0f, 260.0f );
			spMenuTitle.draw( 112.0f, 295.0f );
			for ( int i=0; i<OPTION_ITEM_NUM; i++ ) {
				if ( i < ON_OFF_OPTION_ITEM_NUM ) {
					// The sound row gets this translucent black fill instead of an item back; rows
					// 1 and 2 use frame 1 of spMenuItemBack when selected.
					spriteItemBack.draw( MENU_ITEM_POS[i][0], MENU_ITEM_POS[i][1]-8.0f, 0.0f, 0.0f, 0.0f, 0.4f );	//　選択状態の背景
				}
				else {
					int n = 0;
					if ( i == select ) {
						n = 1;
					}
					spMenuItemBack.sprite[n].draw( MENU_ITEM_POS[i][0], MENU_ITEM_POS[i][1] );	//　パラメータ背景
				}
				// Text y comes from ITEM_BTN_POS, so row 0 text sits at 356 while rows 1 and 2 sit
				// 12 below their backs, at 432 and 502.
				spOptionItem.sprite[i].draw( MENU_ITEM_POS[i][0] + 16.0f, ITEM_BTN_POS[i][1] + 12.0f );
				//　ON/OFFボタンの描画
				if ( i < ON_OFF_OPTION_ITEM_NUM ) {
					if ( status[i] ) {
						btnOnOff[i][OPTION_ITEM_BTN_ON].draw();
					}
					else {
						btnOnOff[i][OPTION_ITEM_BTN_OFF].draw();
					}
				}
			}
			//　ダイアログ表示
			if ( isDispDataReset ) {
				// ダイアログ描画
				spFrameBack.draw( 28.0f, 344.0f );
				// Only the question line passes its own colour, 0xffff4040; the note line uses
				// drawF without one.
				drawText.drawF( 24 + 26, 370, dataResetMessage[DataManage.langKind][0], TEXT_SIZE, 0xffff4040 );
				drawText.drawF( 24 + 26, 410, dataResetMessage[DataManage.langKind][1], TEXT_SIZE );
				//　ボタン
				btnOK.draw();
				btnCancel.draw();
			}
		}
		else {
			String str;
			//　ゲーム情報表示
			spriteScreen.draw( 0.1f, 0.1f,  1.0f, 0.5f );
			drawText.setTextColor( 0xffffffff );
			
			// 現在の時間を表示
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy/MM/dd kk:mm:ss", Locale.US ); 
			Date date = new Date( System.currentTimeMillis() );
			str = "現在の本体時間：" + simpleDateFormat.format(date);

			drawText.drawF( 10, 10, str, TEXT_SIZE );

			// totalPlayTime gets one more division by 60 than a clock needs, so it counts
			// sixtieths of a second; 219600 gives 3660 seconds and the text 01:01:00.
			int h = DataManage.totalPlayTime/60/60/60;
			int m = DataManage.totalPlayTime/60/60 % 60;
			int s = DataManage.totalPlayTime/60%60;
			// Pads each field to at least two digits; hours above 99 print in full.
			DecimalFormat df = new DecimalFormat("00");
			String hour = df.format(h);
			String min  = df.format(m);
			String sec  = df.format(s);
			
			str = "ゲームの総プレイ時間：" + hour + ":" + min + ":" + sec;
			drawText.drawF( 10, 10 + 30, str, TEXT_SIZE );

			str = "ゲームの総プレイ回数：" + DataManage.totalPlayCount;
			drawText.drawF( 10, 10 + 60, str, TEXT_SIZE );

			str = "ゴールド：" + DataManage.gold;
			drawText.drawF( 10, 10 + 90, str, TEXT_SIZE );

			str = "倒した敵の総数：" + DataManage.totalKillEnemy;
			drawText.drawF( 10, 10 + 120, str, TEXT_SIZE );

			str = "合計コンボ数：" + DataManage.totalCombo;
			drawText.drawF( 10, 10 + 150, str, TEXT_SIZE );

			str = "最大コンボ数：" + DataManage.maxCombo;
			drawText.drawF( 10, 10 + 180, str, TEXT_SIZE );
		}
	}
}
