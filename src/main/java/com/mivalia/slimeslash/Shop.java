/*
 * Lists seven shop rows, each with a price and a buy button. A button is enabled only when gold
 * covers the price and the item is not owned. Buying marks the item owned, deducts its gold and,
 * for rows below SHOP_SPLASH_MODE, equips it. Tapping an owned row of that range equips it again.
 * The back button sets the ad and save flags on press, clears them if the press slides off, and on
 * release fades to the title.
 */
package com.mivalia.slimeslash;

import java.util.ArrayList;

public class Shop extends Task {

	private Sprite2D spBack;
	private Sprite2DDiv spBase;
	private Sprite2D spTotalGold;
	private DrawNum spNum;
	private Button btnBack;

	private final float BASE_POS_X = 0;
	private final float BASE_POS_Y = 80;
	private final float BASE_SIZE_X = 480;
	private final float BASE_SIZE_Y = 80;

	private final float TEXT_POS_X = 20;
	private final float TEXT_POS_Y = 100;

	private final float GOLD_POS_X = 265;
	private final float GOLD_POS_Y = 100;

	private final float BTN_POS_X = 368;
	private final float BTN_POS_Y = 92;
	private final float BTN_SIZE_X = 96;
	private final float BTN_SIZE_Y = 56;

	private final float SPACE_Y = 80;

	private final int LINE_NUM = 7;
	private final int TEXT_SIZE = 26;

	private final float BACK_POS_X = 112;
	private final float BACK_POS_Y = 700;
	private final float BACK_SIZE_X = 256;
	private final float BACK_SIZE_Y = 72;

	private int state = 0;

	private boolean isBuy = false;

	private final String[] ITEM_TEXT = {
		"Effect.1 「SLASH」","Effect.2 「SHOCK」",
		"Effect.3 「CROSS」","Effect.4 「BRUST」",
		"Effect.5 「STAMP」","Effect.6 「HOLY」","「SPLASH MODE」"
	};

	/**
	 * Prices run parallel to ITEM_TEXT and to DataManage.shopItem by index. Row 0 costs 0 and its
	 * price is never drawn.
	 */
	private final int[] ITEM_GOLD = {0,3000,5000,7000,9000,12000,15000};

	/**
	 * One row's item text, price text and buy button.
	 */
	private class Data {
		
		public DrawText drawTextItem;
		public DrawText drawTextGold;
		public Button btnBuy;
		
		Data(int index) {
			drawTextItem = new DrawText(TEXT_SIZE,-1);
			drawTextGold = new DrawText(TEXT_SIZE,-1);
			set(index);

			//ボタン
			Texture tex = TextureManage.getTexture(TextureManage.TEX_KIND_SHOP);
			// The button is built at the first row's position. draw moves it to its own row with
			// setPos every frame.
			btnBuy = new Button(BTN_POS_X, BTN_POS_Y, BTN_SIZE_X, BTN_SIZE_Y, 0, 160, tex, Button.DIV_X);
		}

		public void set(int index) {
			//文字
			drawTextItem.setText(ITEM_TEXT[index]);
			drawTextGold.setText(ITEM_GOLD[index]+" G");
		}

		
	}

	private ArrayList<Data> dataList = new ArrayList<Data>();

	@Override
	public void init() {
		//背景
		Texture tex = TextureManage.getTexture(TextureManage.TEX_KIND_BACK3);
		spBack = new Sprite2D(0, 0, Graphics.screenW, Graphics.screenH, tex, Sprite2D.ROT_LEFT_TOP);

		//アイテム
		tex = TextureManage.getTexture(TextureManage.TEX_KIND_SHOP);
		spBase = new Sprite2DDiv(2,1,2,0,0,BASE_SIZE_X, BASE_SIZE_Y, tex, Sprite2D.ROT_LEFT_TOP);

		//所持金
		tex = TextureManage.getTexture(TextureManage.TEX_KIND_RANKING_TEXT);
		spTotalGold = new Sprite2D(0,56,86,24,tex,Sprite2D.ROT_LEFT_TOP);	

		//数字
		tex = TextureManage.getTexture(TextureManage.TEX_KIND_POINT);
		spNum = new DrawNum(18,24,tex);

		//戻るボタン
		tex = TextureManage.getTexture(TextureManage.TEX_KIND_TITLE_BTN_DEF);
		btnBack = new Button(BACK_POS_X, BACK_POS_Y, BACK_SIZE_X, BACK_SIZE_Y, 0, 288, tex, Button.DIV_X);

		for(int i=0; i<LINE_NUM; i++) {
			Data data = new Data(i);
			dataList.add(data);
		}
	}

	@Override
	public void dispose() {
		spBack.dispose();
		spBase.dispose();
		spTotalGold.dispose();
		spNum.dispose();
		btnBack.dispose();

		// Each row's buy button is freed; DrawText has no release, so the row texts are not.
		for(int i=dataList.size()-1; i>=0; i--) {
			dataList.get(i).btnBuy.dispose();
			dataList.remove(i);
		}
	}

	@Override
	public void update() {
		if(state == 0) {
			// BTN_DOWN sets the flags and BTN_OUT clears them. The save flag is set only if
			// something was bought this visit.
			int btnState = btnBack.update();

			//戻る
			if(btnState == Button.BTN_DOWN) {
				DataManage.isAdViewDisp = true;
				if(isBuy)DataManage.isSave = true;
				
  	    	}
			else if(btnState == Button.BTN_OUT) {
				DataManage.isAdViewDisp = false;
				DataManage.isSave = false;
			}
			else if(btnState == Button.BTN_UP) {
				state = 1;
        		EffectFade.setFadeIn(0, 0, 0, 1);
			}


			for(int i=0; i<LINE_NUM; i++) {
				//ボタンアクティブ
				if(DataManage.gold >= ITEM_GOLD[i] && !DataManage.shopItem[i])dataList.get(i).btnBuy.setIsPush(true);
				else dataList.get(i).btnBuy.setIsPush(false);

				//ボタン
				if(dataList.get(i).btnBuy.update() == Button.BTN_UP) {

					DataManage.shopItem[i] = true;
					DataManage.gold -= ITEM_GOLD[i];

					if(i < DataManage.SHOP_SPLASH_MODE)DataManage.weaponKind = i;

					Sound.play(Sound.SE_SELECT);
					isBuy = true;
					// At most one purchase happens per frame. Later rows skip their button update
					// until the next frame.
					break;
				}
			}
			
			

			//選択
			if(Touch.getOneTouch()) {
				// Row i spans y from 80+80i to 160+80i. For example, y 250 falls in row 2 (240 to
				// 320). Only owned rows react.
				for(int i=0; i<DataManage.SHOP_SPLASH_MODE; i++) {
					if(DataManage.shopItem[i] && Touch.getX() >= 0 && Touch.getX() < BASE_SIZE_X) {
						if(Touch.getY() >= BASE_POS_Y+i*BASE_SIZE_Y && Touch.getY() < BASE_POS_Y+i*BASE_SIZE_Y+BASE_SIZE_Y) {
							DataManage.weaponKind = i;
							Sound.play(Sound.SE_EQUIP);
						}
					}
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



		//ゴールド
		spTotalGold.draw(145,33);
		spNum.draw(241,33,DataManage.gold);
		
		

		//アイテム描画
		for(int i=0; i<LINE_NUM; i++) {

			// Unowned rows are dimmed, and the last row takes a separate tint. Only unowned rows
			// draw a buy button.
			if(DataManage.shopItem[i] == false) {
				if(i == LINE_NUM-1)spBase.sprite[0].draw(BASE_POS_X,BASE_POS_Y+i*SPACE_Y,0.5f,0.2f,0.5f,1);

				else spBase.sprite[0].draw(BASE_POS_X,BASE_POS_Y+i*SPACE_Y,0.5f,0.5f,0.5f,1);

				//アイテム名
				dataList.get(i).drawTextItem.draw(TEXT_POS_X, TEXT_POS_Y+i*SPACE_Y,0.8f,0.8f,0.8f,1);
				//値段
				if(i > 0)dataList.get(i).drawTextGold.draw(GOLD_POS_X,GOLD_POS_Y+i*SPACE_Y);

				//購入ボタン
				dataList.get(i).btnBuy.setPos(BTN_POS_X,BTN_POS_Y+i*SPACE_Y);
				dataList.get(i).btnBuy.draw();
			}
			else {

				// For owned rows, frame 1 marks the equipped item and frame 0 marks the others.
				// The last row always uses a fixed tint.
				int no = (DataManage.weaponKind == i)? 1:0;

				if(i == LINE_NUM-1)spBase.sprite[0].draw(BASE_POS_X,BASE_POS_Y+i*SPACE_Y,1.0f,0.4f,1f,1);
				else spBase.sprite[no].draw(BASE_POS_X,BASE_POS_Y+i*SPACE_Y);

				//アイテム名
				dataList.get(i).drawTextItem.draw(TEXT_POS_X, TEXT_POS_Y+i*SPACE_Y);
				//値段
				if(i > 0)dataList.get(i).drawTextGold.draw(GOLD_POS_X,TEXT_POS_Y+i*SPACE_Y,0.6f,0.6f,0.6f,1);

			}

		}

		//戻る
		btnBack.draw();

	}

}
