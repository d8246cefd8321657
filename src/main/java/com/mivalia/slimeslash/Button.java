/*
 * Turns touch input into per-frame events for a rectangular on-screen button and draws one of two
 * sprite frames cut from one texture. update is called once per frame and returns BTN_DOWN while a
 * touch that started inside stays inside, BTN_OUT once when a held touch slides outside, and
 * BTN_UP when a touch that was still inside is released. The field no, written by update, selects
 * the frame draw shows, so draw reflects the latest update.
 */
package com.mivalia.slimeslash;

public class Button{
	
	// 押した方向
	public static final int DIV_X = 0;
	public static final int DIV_Y = 1;

	// ボタンの状態の種類
	public static final int BTN_NONE = 0;
	public static final int BTN_DOWN = 1;
	public static final int BTN_UP = 2;
	public static final int BTN_OUT = 3;


	private float posX;	// left
	private float posY;	// top
	private float sizeX;
	private float sizeY;

	private Sprite2DDiv spBtn;	// ボタン画像

	private boolean isPush = true;// true:押せる false:押せない
	private boolean pushOn = false;// true:押した状態を維持 false:押している瞬間だけ

	// 押した状態かどうか
	private int no = 0;
	private int state = 0;	// 0or1 押していない、押している
	private final int STATE_NONE = 0;
	private final int STATE_PUSH = 1;

	/**
	 * DIV_X and any other divMode pass the same two division counts to Sprite2DDiv in swapped
	 * order; draw shows frame 0 when idle and frame 1 when pressed.
	 */
	public Button(float x,float y,float sizeX,float sizeY,float offX,float offY,Texture tex,int divMode){
		
		// own pos
		this.posX = x;
		this.posY = y;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		
 		// tex
		if(divMode==DIV_X){
			spBtn = new Sprite2DDiv(2,2,1,offX,offY,sizeX,sizeY,tex,Sprite2D.ROT_LEFT_TOP);
		}
		else{
			spBtn = new Sprite2DDiv(2,1,2,offX,offY,sizeX,sizeY,tex,Sprite2D.ROT_LEFT_TOP);
		}
	}
		

	public void dispose(){
		spBtn.dispose();
	}

	public int update(){

		// 押せないなら帰る
		if(!isPush) return BTN_NONE;

		// A fresh touch anywhere, or a continuing touch while this button is held, is tested
		// against the rectangle; a continuing touch that began elsewhere is ignored.
		if(Touch.getOneTouch()||(Touch.getNowTouch()&&state==STATE_PUSH)){

			// ボタンが押された
			if(Touch.getX()>=posX&&Touch.getX()<posX+sizeX
				&&Touch.getY()>=posY&&Touch.getY()<posY+sizeY)
			{
				state = STATE_PUSH;
				no = 1;
				return BTN_DOWN;
			}

			// 押した状態から、別の場所を押した
			else if(state==STATE_PUSH&&no==1){
				no = 0;
				return BTN_OUT;
			}
		}
		else{

			// 押した状態からはなした
			if(state==STATE_PUSH){
				state = STATE_NONE;
				if(no==1){
					return BTN_UP;
				}
			}
		}
		no = 0;
		return BTN_NONE;
	}

	public void draw(){
		if(isPush){
			// pushOn keeps the pressed frame shown by writing no, the same field update reads when
			// deciding BTN_OUT and BTN_UP.
			if(pushOn){
				no = 1;
			}
			spBtn.sprite[no].draw(posX,posY);
		}
		else{
			// A disabled button always draws frame 0 tinted to 40% brightness at full alpha.
			spBtn.sprite[0].draw(posX,posY,0.4f,0.4f,0.4f,1.0f);
		}
	}
	
	public void setPos(float x,float y){
		this.posX = x;
		this.posY = y;
	}
	
	public void setIsPush(boolean is){
		this.isPush = is;
	}
	
	public void setPushOn(boolean on){
		this.pushOn = on;
	}
	
}
