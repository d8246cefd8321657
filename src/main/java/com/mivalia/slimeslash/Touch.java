/*
 * Holds touch input as static state shared by the whole game. Callers store converted coordinates
 * for each finger and the current finger count. update, called once per frame, compares that count
 * with the previous frame's to raise edge flags that last one frame. Screens then read positions
 * and the getters, which describe the state as of the last update call.
 */
package com.mivalia.slimeslash;

public class Touch {
	// 定数定義 (タッチ検出の種類)
	public final static int TOUCH_STATE_NOW = 1;
	public final static int TOUCH_STATE_ONE = 2;
	
	// 最大タッチ数定数定義
	public final static int TOUCH_NUM = 2;
	
	private static float x[] = new float[TOUCH_NUM];	//タッチ座標
	private static float y[] = new float[TOUCH_NUM];
	private static int touchNum;		//前回更新時のタッチ数
	private static int pointerCount;	// 同時に触れた指の数
	private static boolean touchCountDown;	//指の数変化検出用
	private static boolean touchCountUp;
	
	/**********************************
	 * タッチ座標の設定処理
	 * 
	 * @param　touchX, touchY タッチ座標値
	 * @param　touchNumber タッチ番号
	 */
	public static void setTouchPos(float touchX, float touchY, int touchNumber){
		//表示上の座標を画面座標に変換
		x[touchNumber] = (touchX - Graphics.wOffset) * Graphics.screenW / Graphics.displayW;
		// Display pixels map to game screen units by removing the offset and scaling. With no
		// offset, a 960-wide display and a 480-wide screen, touchX 600 becomes 300. touchNumber
		// must be 0 or 1.
		y[touchNumber] = (touchY - Graphics.hOffset) * Graphics.screenH / Graphics.displayH;		
	}

	/**********************************
	 * 同時に触れた指の数を設定する
	 * 
	 * @param　count	；指の数の設定
	 */
	public static void setPointerCount(int count){
		pointerCount = count;
		// Counts above TOUCH_NUM are clamped so they match the two stored coordinate slots.
		if(pointerCount > TOUCH_NUM){
			pointerCount = TOUCH_NUM;
		}
	}
	
	/**********************************
	 * 新しいタッチ情報を設定する
	 * 
	 */
	public static void update(){
		// Both flags last only until the next update, so calling update twice in one frame would
		// clear a press before any screen sees it.
		if(touchNum < pointerCount){	//以前の状態と比較し、状態変化を検出
			touchCountUp = true;
		} else{
			touchCountUp = false;
		}
		if(touchNum > pointerCount){
			touchCountDown = true;
		}else{
			touchCountDown = false;
		}
		touchNum = pointerCount;	//タッチ数を更新
	}
	
	/**********************************
	 * 1本目のタッチx座標を取得
	 * 
	 * @return  float x座標
	 */
	public static float getX(){
		return x[0];
	}
	
	/**********************************
	 * 1本目のタッチy座標を取得
	 * 
	 * @return  float y座標
	 */
	public static float getY(){
		return y[0];
	}
	
	/**********************************
	 * 指定したタッチ番号のx座標を取得
	 * 
	 * @param id タッチ番号
	 * @return x座標
	 */
	public static float getX(int id){
		return x[id];
	}
	
	/**********************************
	 * 指定したタッチ番号のy座標を取得
	 * 
	 * @param id タッチ番号
	 * @return y座標
	 */
	public static float getY(int id){
		return y[id];
	}
	
	/**********************************
	 * 同時に触れた指の数を取得
	 * @return タッチ数
	 */
	public static int getPointerCount(){
		return pointerCount;
	}
	
	/**********************************
	 * 1本指でタッチし始めたかの判定
	 * 
	 */
	public static boolean getOneTouch(){
		// True only on the update where the count rose and ended at exactly 1, as in 0 to 1. A
		// change from 1 to 2 or from 0 to 2 does not count.
		if(touchNum == 1 && touchCountUp == true){
			return true;
		} else{
			return false;
		}
	}
	
	/**********************************
	 * タッチ数が増えたかの判定
	 * 
	 */
	public static boolean getMultiTouch(){
		return touchCountUp;
	}
	
	/**********************************
	 * タッチ判定の確認
	 * 
	 */
	public static boolean getNowTouch(){
		if (touchNum > 0){
			return true;
		} else{
			return false;
		}
	}
	
	/**********************************
	 * タッチ数が減ったかの判定
	 * 
	 */
	public static boolean getTouchUp(){
		return touchCountDown;
	}
}
