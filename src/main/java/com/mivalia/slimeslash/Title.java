/*
 * Runs the title screen as a Task. init builds the background, a draggable floating logo with its
 * shadow, five menu buttons and five difficulty buttons from shared textures, and update and draw
 * then run each frame. update first advances the float wave and handles dragging or flinging the
 * logo. It then drives two levels of state: state chooses between reading buttons and waiting for
 * a fade, and stateSub chooses between the main menu and the difficulty list. select carries the
 * pressed button across the fade, so GameManage switches screens only after EffectFade stops being
 * active.
 */
package com.mivalia.slimeslash;

public class Title extends Task{
	
	//画像のスプライト
	private Sprite2D	spBack;
	private Sprite2D	spTitle;
	private Sprite2D	spTitleShadow;
	
	//ボタンの種類定数
	private final int	BTN_START		=	0;
	private final int	BTN_SCORE		=	1;
	private final int	BTN_SHOP		=	2;
	private final int	BTN_HELP		=	3;
	private final int	BTN_OPTION		=	4;
	private final int	BTN_NUM			=	5;
	//ボタンインスタンスのリスト
	private Button[]	btn = new Button[BTN_NUM];
	//ボタンの位置とサイズの設定リスト
	private final int[][] BTN_POS = {
		{ 116, 500 },
		{ 116, 600 },
		{ 116, 700 },
		{ 20, 675 },
		{ 380, 675 },
	};
	private final int[][] BTN_SIZE = {
		{ 248,80 },
		{ 248,80 },
		{ 248,80 },
		{ 80,80 },
		{ 80,80 }
	};
	//ボタンの配列定数
	private final int	TEX_X	=	0;
	private final int	TEX_Y	=	1;
	//ボタンスプライトの座標設定リスト
	private final int[][] texKindData = {
		{ 0,0 },
		{ 0,80 },
		{ 0,160 },
		{ 0,240 },
		{ 160,240 }
	};
	
	//難易度選択ボタン
	private final int BTN_DEF_BACK	=	4;
	/**
	 * BTN_DEF_BACK, index 4, is the last of these five buttons. Indices 0 to 3 are stored directly
	 * as DataManage.difficulty when pressed.
	 */
	private final int	BTN_DEF_NUM	= 	5;
	private Button[]	btnDef = new Button[BTN_DEF_NUM];
	private final int[][]	BTN_DEF_POS =	{
		{ 112, 400 },
		{ 112, 480 },
		{ 112, 560 },
		{ 112, 640 },
		{ 112, 720 },
	};
	private final int[]	BTN_DEF_SIZE =	{ 256, 72 };
	
	
	//鍵のスプライト
	private Sprite2DDiv spLock;
	
	//ステート管理
	private final int STATE_TITLE	=	0;
	private final int STATE_FADE	=	1;
	/**
	 * These sub-states reuse the values 0 and 1 but live in stateSub, separate from state, so they
	 * are never compared with STATE_TITLE or STATE_FADE.
	 */
	private final int STATE_SUB_TITLE	=	0;
	private final int STATE_SUB_SELECT	=	1;
	
	//画像の移動・初期座標位置の制限値
	private final int TITLE_MOVE_LEFT		=	16;
	private final int TITLE_MOVE_RIGHT		=	16;
	private final int TITLE_MOVE_TOP		=	10;
	private final int TITLE_MOVE_BOTTOM	=	21;
	
	
	//ステート管理
	private int		state	=	0;
	private int		select	=	-1;
	private int		stateSub=	STATE_SUB_TITLE;
	private int		time	=	0;
	private float	moveWave	=	0;
	private float	moveSpeed	=	0;
	private float	titlePosX	=	0;
	private float	titlePosY	=	80;
	// 画像の移動値
	private boolean isCatch;
	private float	offsetX;
	private float	offsetY;
	private float	touchX;
	private float	touchY;
	private float	touchXOld;
	private float	touchYOld;
	//ベクトルの移動ベクトル
	private Vector2D vecMoveSpeed =	new Vector2D();
	//浮遊効果をリセットできる残りタップ回数
	private int		titleTapCount = 2;
	
	@Override
	public void init() {
		
		//背景テクスチャをロードし、スプライトのインスタンスを生成
		Texture	texture =	TextureManage.getTexture(TextureManage.TEX_KIND_BACK1);
		spBack = new Sprite2D(0,0,Graphics.screenW,Graphics.screenH,texture,Sprite2D.ROT_LEFT_TOP);
		
		//タイトルテクスチャをロードし、スプライトのインスタンスを生成
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_TITLE);
		spTitle = new Sprite2D(0,0,Graphics.screenW,256,texture,Sprite2D.ROT_LEFT_TOP);
		spTitleShadow = new Sprite2D(0,256,Graphics.screenW,256,texture,Sprite2D.ROT_LEFT_TOP);
		
		//ボタンテクスチャをロードし、スプライトのインスタンスを生成
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_TITLE_BTN);
		for(int i=0;i<BTN_NUM;i++){
			btn[i] = new Button(BTN_POS[i][TEX_X],BTN_POS[i][TEX_Y],BTN_SIZE[i][TEX_X],BTN_SIZE[i][TEX_Y],
								texKindData[i][TEX_X],texKindData[i][TEX_Y],texture,Button.DIV_X);
		}
		//難易度選択ボタンのテクスチャをロードし、スプライトのインスタンスを生成
		texture =TextureManage.getTexture(TextureManage.TEX_KIND_TITLE_BTN_DEF);
		for (int i=0;i<BTN_DEF_NUM;i++){
			// Each difficulty button reads the next 72-pixel strip of the TITLE_BTN_DEF texture,
			// so button i starts at y = i*72; the back button, for example, starts at y = 288.
			btnDef[i] = new Button(BTN_DEF_POS[i][0],BTN_DEF_POS[i][1],
									BTN_DEF_SIZE[0],BTN_DEF_SIZE[1],
									0,i*BTN_DEF_SIZE[1],texture,Button.DIV_X);
		}
		
		//btnDef[3]のロックを表す鍵テクスチャのスプライトを生成
		spLock = new Sprite2DDiv(2,2,1,0,360,72,72,texture,Sprite2D.ROT_LEFT_TOP);
		// The button is disabled only while at least one of the three splashLock flags is set and
		// the SHOP_SPLASH_MODE item is not owned. draw repeats the same test to decide whether to
		// show the lock icons.
		if((DataManage.splashLock[0]||DataManage.splashLock[1]||DataManage.splashLock[2])&&
		  (!DataManage.shopItem[DataManage.SHOP_SPLASH_MODE])){
			//いずれかがロック中かつショップアイテム6が未購入ならbtnDef[3]を押下不可にする
			btnDef[3].setIsPush(false);
		}
	}

	@Override
	public void dispose() {
		spBack.dispose();
		spTitle.dispose();
		spTitleShadow.dispose();
		spLock.dispose();
		for(int i=0;i<BTN_NUM;i++){
			btn[i].dispose();
		}
		for(int i=0;i<BTN_DEF_NUM;i++){
			btnDef[i].dispose();
		}
	}

	@Override
	public void update() {
		//浮遊効果の更新
		if(time < 40){
			// moveSpeed rises for 40 frames, falls for 80 and rises for 40 more. Over each
			// 160-frame cycle it goes from 0 to 0.28, down to -0.28 and back to 0, so moveWave,
			// its running sum, swings up and back.
			moveSpeed += 0.007f;
		} else if(time < 120){
			moveSpeed -= 0.007f;
		} else{
			moveSpeed += 0.007f;
		}
		moveWave += moveSpeed;
		time++;
		if(time >= 160){
			time = 0;
		}
		
		//タイトル画像のタッチ計算
		if(Touch.getNowTouch()){
			// The hit test runs only on the frame where exactly one finger first lands. Later
			// frames of the same touch just continue a drag already started.
			if(Touch.getOneTouch()){
				isCatch = false;
				if(Touch.getX() >= titlePosX && Touch.getX() < titlePosX + 480){
					if(Touch.getY() >= titlePosY && Touch.getY() < titlePosY + 256){
						// The first two taps on the logo only restart the float. From the third
						// tap on, a touch on the logo starts a drag instead.
						if(titleTapCount > 0){
							// タイトルをタップして浮遊効果を初期化（titleTapCountの回数のみ）
							titleTapCount--;
							time = 0;
							moveSpeed = 0;
							moveWave = 0;
						} else{
							isCatch = true;			//タッチON
							touchX = Touch.getX();	//タッチしていた画面の座標を記憶
							touchY = Touch.getY();
							touchXOld = touchX;		//一フレ前のタッチ座標を記憶
							touchYOld = touchY;
							offsetX = titlePosX;	//画像の座標を記録
							offsetY = titlePosY;
						}
					}
				}
			}
			if(isCatch){
				// The fling velocity is half the finger's last-frame movement. For example, a
				// 20-pixel step leaves 10 pixels per frame once the finger lifts.
				vecMoveSpeed.x = Touch.getX() - touchXOld;	//1フレ前のタッチ座標との差を移動ベクトルに設定する
				vecMoveSpeed.y = Touch.getY() - touchYOld;
				touchXOld = Touch.getX();					//今フレームのタッチ座標を記憶
				touchYOld = Touch.getY();
				vecMoveSpeed.multiply(0.5f);				//移動ベクトルを小さくする
				
				//画像の新座標を・画像の移動座標試算
				titlePosX = offsetX - touchX + Touch.getX();
				// The logo follows the finger by the offset it had when grabbed, so it does not
				// jump to the touch point.
				titlePosY = offsetY - touchY + Touch.getY();
				
				//浮遊効果をクリアにする
				time = 0;
				moveSpeed = 0;
				moveWave = 0;
			}
		} else{
			//タッチOFF時の処理
			//画像を移動ベクトルの分動かす
			titlePosX += vecMoveSpeed.x;
			titlePosY += vecMoveSpeed.y;
			//移動ベクトルの減少
			float nonTouchScale	= 0.94f + (float)time*0.001f;
			if(nonTouchScale > 0.99f){
				nonTouchScale = 0.99f;
				
			}
			vecMoveSpeed.multiply(nonTouchScale);
		}
		//移動範囲の制限
		if(titlePosX < -TITLE_MOVE_LEFT){
			titlePosX = -TITLE_MOVE_LEFT;
		}else if(titlePosX + 480 > Graphics.screenW + TITLE_MOVE_RIGHT){
			// Clamping runs every frame, touching or not, so a fling stops at the edge. With a
			// 480-wide screen, X ends up between -16 and 16.
			titlePosX = Graphics.screenW + TITLE_MOVE_RIGHT - 480;
		}
		if(titlePosY < -TITLE_MOVE_TOP){
			titlePosY = -TITLE_MOVE_TOP;
		}else if(titlePosY + 256 > Graphics.screenH + TITLE_MOVE_BOTTOM){
			titlePosY = Graphics.screenH + TITLE_MOVE_BOTTOM - 256;
		}
		
		if(state == STATE_TITLE){
			if(stateSub == STATE_SUB_TITLE){
				//サブステートがタイトル時
				for(int i=0;i<BTN_NUM;i++){
					//ボタンの更新処理
					int res = btn[i].update();
					// For SCORE, SHOP and HELP, BTN_DOWN hides the ad and BTN_OUT shows it again.
					// BTN_UP is a press.
					if( i == BTN_SCORE || i == BTN_SHOP || i == BTN_HELP){
						//ランキング・ショップ・ヘルプはボタンの状態で広告表示を切り替える
						if(res == Button.BTN_DOWN){
							DataManage.isAdViewDisp = false;
						} else if(res == Button.BTN_OUT){
							DataManage.isAdViewDisp = true;
						}
					}
					if(res == Button.BTN_UP){
						//ボタンが押下されたら処理を開始
						select = i;
						// Every handled press breaks out of the loop, so at most one button acts
						// per frame and the buttons after it skip their update that frame.
						if(i== BTN_START){
							//START選択時：難易度選択画面へ
							stateSub = STATE_SUB_SELECT;
							break;
						} else if(i==BTN_SCORE || i==BTN_SHOP || i==BTN_HELP){
							//ランキング・ショップ・ヘルプ選択時
							state= STATE_FADE;
							EffectFade.setFadeIn(0, 0, 0, 1);
							break;
						} else if(i == BTN_OPTION){
							//オプション選択時：フラグを変更して後ろのタスクで処理実行
							GameManage.isOption = true;
							// select is cleared at once because no fade follows an option press.
							state = STATE_TITLE;
							select = -1;
							break;
						}
					}
				}
			} else if(stateSub == STATE_SUB_SELECT){
				for(int i=0;i<BTN_DEF_NUM;i++){
					int res = btnDef[i].update();
					// Ads toggle for the four difficulty buttons but not for the back button.
					if(i < BTN_DEF_NUM - 1){
						if(res == Button.BTN_DOWN){
							DataManage.isAdViewDisp = false;
						}else if(res == Button.BTN_OUT){
							DataManage.isAdViewDisp = true;
						}
					}
					if(res == Button.BTN_UP){
						if(i != BTN_DEF_BACK){
							// The button index doubles as the difficulty value, 0 to 3. select
							// still holds BTN_START from the main menu, so the fade ends in the
							// game state.
							DataManage.difficulty = i;
							state = STATE_FADE;
							EffectFade.setFadeIn(0, 0, 0, 1);
							break;
						} else{
							// Back returns to the main menu without a fade.
							stateSub = STATE_SUB_TITLE;
							break;
						}
					}
				}
			} 				
		} else if(state == STATE_FADE){
			// Polled each frame. Once the fade-in ends, the matching fade-out starts and the
			// screen switch happens a single time.
			if(EffectFade.getActive()==false){
				//フェードが終了したときに処理開始
				if(select == BTN_START){
					// Counted only for game starts, not for ranking, shop or help.
					DataManage.interstitialDispCount++;
					EffectFade.setFadeOut(0, 0, 0, 1);
					GameManage.setState(GameManage.GAME_STATE.GAME);
				} else if(select == BTN_SCORE){
					EffectFade.setFadeOut(0, 0, 0, 1);
					GameManage.setState(GameManage.GAME_STATE.RANKING);
				} else if(select == BTN_SHOP){
					EffectFade.setFadeOut(0, 0, 0, 1);
					GameManage.setState(GameManage.GAME_STATE.SHOP);
				} else if(select == BTN_HELP){
					EffectFade.setFadeOut(0, 0, 0, 1);
					GameManage.isHelp=true;
				}
				// Resetting here means later frames on this screen read buttons again instead of
				// re-entering this branch.
				state = STATE_TITLE;
				select= -1;
			}
		}
	}

	@Override
	public void draw() {
		//背景スプライトの描画
		spBack.draw(0, 0);
		if(stateSub == STATE_SUB_TITLE){
			//サブステートがタイトル時の処理
			for(int i=0;i<BTN_NUM;i++){
				btn[i].draw();
			}
		} else{
			//サブステートが難易度選択時の処理
			for(int i=0;i<BTN_DEF_NUM;i++){
				btnDef[i].draw();
			}
			
			// Three lock icons are drawn over button 3 at x offsets 12, 93 and 174, one for each
			// splashLock flag. Sprite 1 marks a cleared flag and sprite 0 a set one.
			if((DataManage.splashLock[0]||DataManage.splashLock[1]||DataManage.splashLock[2])&&
			  (!DataManage.shopItem[DataManage.SHOP_SPLASH_MODE])){
				int boolToInt = 0;
				//splashLock[0]が解除済みのときは鍵アンロック状態のスプライトを表示
				if(!DataManage.splashLock[0]){
					boolToInt = 1;
				}
				spLock.sprite[boolToInt].draw(BTN_DEF_POS[3][0]+12, BTN_DEF_POS[3][1]);
				//splashLock[1]が解除済みのときは鍵アンロック状態のスプライトを表示
				boolToInt = 0;
				if(!DataManage.splashLock[1]){
					boolToInt = 1;
				}
				spLock.sprite[boolToInt].draw(BTN_DEF_POS[3][0]+93, BTN_DEF_POS[3][1]);
				//splashLock[2]が解除済みのときは鍵アンロック状態のスプライトを表示
				boolToInt = 0;
				if(!DataManage.splashLock[2]){
					boolToInt = 1;
				}
				spLock.sprite[boolToInt].draw(BTN_DEF_POS[3][0]+174, BTN_DEF_POS[3][1]);
			}
		}
		//移動座標計算済みのタイトル・影スプライトを表示
		spTitleShadow.draw(titlePosX+10 + 0.5f*moveWave, titlePosY+10 + 0.5f*moveWave);
		// The shadow sits 10 units down and right and moves diagonally by half the wave, while the
		// logo moves only vertically, by the full wave in the opposite direction.
		spTitle.draw(titlePosX, titlePosY - moveWave);
					
	}

}
