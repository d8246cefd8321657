/*
 * Keeps a static list of floating score numbers: set adds one, and update moves each up and drops
 * it after 90 frames. draw renders the rest with a fading alpha.
 */
package com.mivalia.slimeslash;

import java.util.ArrayList;

//******************************************************************************************************
// 得点の数字を描画
//******************************************************************************************************
public class PointDraw  extends Task{
	private final float NUM_SIZE_X = 18.0f;
	private final float NUM_SIZE_Y = 24.0f;
	
	// 変数
	private static DrawNum spNum;
	private static ArrayList<Point> pointList = new ArrayList<Point>();
	
	//　コンストラクタ
	public PointDraw() {
	}
	public  void init() {
		this.setSprite();
	}
	public  void setSprite() {
		Texture texture;
		texture = TextureManage.getTexture( TextureManage.TEX_KIND_POINT );
		spNum = new DrawNum( NUM_SIZE_X, NUM_SIZE_Y, texture );
	}
	public  void dispose() {
		spNum.dispose();
		while ( pointList.size() > 0 ) {
			pointList.remove(0);
		}
	}
	public void  update() {
		for ( int i=0; i<pointList.size(); i++ ) {
			pointList.get(i).update();
			if ( !pointList.get(i).active ) {
				pointList.remove(i);
				// Step back after a removal so the element shifted into slot i is not skipped.
				i--;
			}
		}
	}
	public  void draw() {
		for ( Point point : pointList ) {
			point.draw();
		}
	}
											
	public static void set( int num, float x, float y ) {
		// Placed 16 pixels above the given point; each number then rises 0.4 per frame, 36 over
		// its 90 frames.
		pointList.add( new Point( x, y - 16.0f, num) );
	}
	
	//*************************************************************
	// 点データクラス
	//
	private static class Point {
		// 変数
		public  boolean active;									// 状態
		public  float   posX;										// 位置
		public  float   posY;										//
		public  int     pointNum;									// 描画数字
		public  int     time;										// 経過時間(90フレームで消す)
		
		// 初期化
		public Point( float x, float y, int num ) {
			this.active = true;
			this.posX   = x;
			this.posY   = y;
			this.pointNum = num;
			this.time = 0;
		}
		// 更新
		public void update() {
			this.posY -= 0.4f;
			time++;
			if ( time >= 90 ) {
				this.active = false;
			}
		}
		// 描画
		public void draw() {
			float fx = posX;
			float fy = posY;
			float alpha;
			// Alpha rises over time 0 to 14 (time 6 gives 0.4), holds at 1 until 29, then falls
			// toward 0 at 90 (time 60 gives 0.5).
			if ( time < 15 ) {
				alpha = (float)time/15.0f;
			}
			else if ( time < 30 ) {
				alpha = 1;
			}
			else {
				alpha = 1.0f - (float)(time-30)/60.0f;
			}

			int pointNumber = this.pointNum;
			// Moves left 9, half an 18-wide digit, for each digit so the number is centred on x;
			// 345 starts 27 left, and 0 still counts as one digit.
			do {
				fx -= 9.0f;			// 描画位置調整
				pointNumber/=10;
			}while ( pointNumber > 0 );
			spNum.draw( fx, fy, this.pointNum, 1.0f, 0.9f, 0.4f, alpha  );
		}
	}												
}
