/*
 * Counts consecutive hits on the same enemy kind and shows the combo count on screen. State is
 * static so set can be called from anywhere; update ticks the combo window and display timers each
 * frame, and draw renders the number with a short hop and a fade. set also accumulates
 * DataManage.totalCombo and maxCombo.
 */
package com.mivalia.slimeslash;

public class Combo extends Task{
	
	static final int COMBO_TIME = 60;
	final float COMBO_POS_X = 9.0f;
	final float COMBO_POS_Y = 42.0f;
	final float NUM_SIZE_X = 24;
	final float NUM_SIZE_Y = 30;
	
	static final int COMBO_EFFECTIVE_COUNT = 2;
	
	private static int time;
	private static int comboNum;
	private static int comboDispNum;
	private static int hitEnemyKind = -1;
	
	static final int COMBO_DISP_TIME = 90;
	private static int dispTime;
	private static float addY;
	private static float moveY;		// 吹っ飛び成分
	
	Sprite2D sprite;
	DrawNum spNum;
	
	public Combo(){
	}

	
	// 初期化
	public void init(){
		setSprite();
		
		comboNum = 0;
		comboDispNum = 0;
		time = 0;
		dispTime = 0;
		hitEnemyKind = 0;
	}
	
	// Spriteをセット
	public void setSprite(){
		Texture tex =TextureManage.getTexture(TextureManage.TEX_KIND_COMBO);
		sprite = new Sprite2D(0,0,146,30,tex,Sprite2D.ROT_LEFT_TOP);
		spNum = new DrawNum(0,32.0f,NUM_SIZE_X,NUM_SIZE_Y,tex);
	}
	
	// 破棄
	public void dispose(){
		sprite.dispose();
		spNum.dispose();
	}
	
	// 更新
	public void update(){
		if(time>0){
			time--;
		}
		if(dispTime>0){
			dispTime--;
			if(comboDispNum>=COMBO_EFFECTIVE_COUNT){
				// For the first 19 frames moveY climbs from -2 by 0.2 per frame; the offsets sum
				// to zero, so the number hops up and settles back at addY = 0.
				if(dispTime>70){
					moveY += 0.2f;
					addY += moveY;
				}
			}
			if(dispTime==0){
				comboDispNum = 0;
			}
		}
	}
	
	// 描画
	public void draw(){
		if(dispTime==0)return;
		
		if(comboDispNum<COMBO_EFFECTIVE_COUNT)return;
		float a;
		// Fades over the last 30 frames: dispTime 15 gives alpha 0.5.
		if(dispTime<COMBO_DISP_TIME/3){
			a = (float)dispTime/(COMBO_DISP_TIME/3);
		}
		else a = 1.0f;
		spNum.draw(COMBO_POS_X,COMBO_POS_Y+addY,comboDispNum,1.0f,1.0f,1.0f,a);
		// Counts digits to place the label just right of the number; e.g. 123 has 3 digits, so
		// offx = 9 + 3*24 = 81.
		int temp=comboDispNum;
		float offx = COMBO_POS_X;
		do{
			offx += NUM_SIZE_X;
			
			temp/=10;
		}while(temp>0);
		sprite.draw(offx,COMBO_POS_Y,1.0f,1.0f,1.0f,a);
	}
	
	// コンボの設定
	public static void set(int kind){
		
		// Comboしなかった場合
		if((time==0||kind!=hitEnemyKind)&&kind!=-1){
			comboNum = 0;
		}
		
		hitEnemyKind = kind;
		
		time = COMBO_TIME;	// コンボのボーナスを入れる時間を設定
		comboNum++;	// コンボ数より１多くなる
		
		
		
		
		// The first hit leaves comboNum at 1 and shows nothing; a same-kind hit within 60 frames
		// makes it 2, the first displayed combo.
		if(comboNum<COMBO_EFFECTIVE_COUNT)return;
		dispTime = COMBO_DISP_TIME;
		comboDispNum = comboNum;
		addY = 0;
		moveY = -2;
		
		// summary の保存
		DataManage.totalCombo++;
		// Reaching the threshold adds 2 in total so the opening hit is counted too; each later hit
		// adds 1.
		if(comboNum==COMBO_EFFECTIVE_COUNT){
			DataManage.totalCombo++;
		}
		if(DataManage.maxCombo<comboNum){
			DataManage.maxCombo = comboNum;
		}
	}
	
	public static int getComboNum(){
		return comboDispNum;
	}
	public static int getPointBonus(){
		// One less than the hits in the current chain; e.g. the third hit gives 2.
		return comboNum-1;
	}
	
}
