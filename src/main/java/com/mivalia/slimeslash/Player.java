/*
 * Tracks the finger as a slash: update keeps the current and previous touch points in static
 * fields. getHitData turns the latest move below DataManage.GAME_LINE_Y into an attack segment.
 */
package com.mivalia.slimeslash;

//******************************************
// 　プレイヤー処理
//
public class Player extends Task{
	// 変数
	private static float posX;							// 位置
	private static float posY;							//
	private static float oldPosX;						// 直前の位置
	private static float oldPosY;
	
	
	// あたり判定データ
	private static HitData atHitData = new HitData();
	
	public Player() {
	}
	public void  init() {
		setSprite();
	}
	public void  setSprite() {
	}
	public void  update() {
		if ( Touch.getNowTouch() ) {
			oldPosX = posX;
			oldPosY = posY;
			posX = Touch.getX();
			posY = Touch.getY();
			// On a new touch both points match, so no segment runs from where the last stroke
			// ended.
			if ( Touch.getOneTouch() ) {
				oldPosX = posX;
				oldPosY = posY;
			}
		}
	}
	public  void draw() {
	}
	public  void dispose() {
	}
	public static HitData getHitData() {
		float dist;
		
		if ( Touch.getNowTouch() && posY >= DataManage.GAME_LINE_Y ) {
			dist = Calc.getDist( posX - oldPosX, posY - oldPosY );
			if ( dist >= 2  ||  Touch.getOneTouch() ) {
				// 画面に触れたとき 現在の位置をいれる
				if ( Touch.getOneTouch() ) {
					// A fresh touch gets a 1 pixel upward segment so it can still hit; the same
					// HitData object is returned on every call.
					oldPosY = posY - 1;
					oldPosX = posX;
				}
				atHitData.kind   = DataManage.ATK_KIND_NORMAL;
				atHitData.posX = posX;
				atHitData.posY = posY;
				atHitData.oldPosX = oldPosX;
				atHitData.oldPosY = oldPosY;
				return atHitData;
			}
		}
		return null;
	}
}
