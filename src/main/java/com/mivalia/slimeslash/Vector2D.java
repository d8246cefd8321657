package com.mivalia.slimeslash;

public class Vector2D {

	public	float	x;
	public	float	y;
	
	/**********************************************
	 * コンストラクタ（引数なし）
	 */
	public Vector2D(){
		x = 0.0f;
		y = 0.0f;
	}
	
	/**********************************************
	 * コンストラクタ（xとyの引数あり）
	 * @param　mX		：ベクトルのx値
	 * @param　mY		：ベクトルのy値
	 */
	public Vector2D(float mX,float mY){
		x = mX;
		y = mY;
	}
	
	/**********************************************
	 * 長さの逆数を掛けてベクトルを正規化する
	 * 
	 * @return　float		：正規化前の長さ
	 */
	public float normalize0(){
		// A zero vector gives NaN components and returns 0; normalize() does the same.
		float len = (float)Math.sqrt(x*x+y*y);
		float lenInv = 1.0f/len;
		x *= lenInv;
		y *= lenInv;
		return len;
	}
	
	/**********************************************
	 * ベクトルを正規化（大きさ1）にする
	 * 
	 * @return　float		：正規化前の長さ
	 */
	public float normalize(){
		float len = (float)Math.sqrt(x*x+y*y);
		x /= len;
		y /= len;
		return len;
	}
	
	/**********************************************
	 * ベクトルの直交ベクトルに変換する
	 */
	public void perp(){
		// Rotates 90 degrees, e.g. (1,0) becomes (0,1).
		float	tmpF = -y;
		y = x;
		x = tmpF;
	}
	
	/**********************************************
	 * ベクトルの長さを指定した値にする
	 * @param　val		：長さ
	 */
	public void setLength(float val){
		float len = (float)Math.sqrt(x*x+y*y);
		// For example, (3,4) has length 5, so setLength(10) gives (6,8). A zero vector gives NaN.
		len = val/len;
		x *= len;
		y *= len;
	}
	
	/**********************************************
	 * ベクトル値を指定した値で乗算する
	 * @param　val		：乗算する値
	 */
	public void multiply(float val){
		x *= val;
		y *= val;
	}

	/**********************************************
	 * ベクトルの大きさを求める。
	 * 
	 * @return　float		：ベクトルの長さ
	 */
	public float getDist(){
		return (float)Math.sqrt(x*x+y*y);
	}
	
	/**********************************************
	 * ベクトルの角度を求める
	 * 
	 * @return　float		：ベクトルの角度
	 */
	public float getDirAngle(){
		// Degrees from the +x axis in -180..180, e.g. (0,1) gives 90.
		float f = (float)Math.atan2(y,x);
		return (float)Math.toDegrees(f);
	}
	
	/**********************************************
	 * 角度によるベクトル値の設定
	 * @param　val		：ベクトルの角度
	 */
	public void setDirAngle(float val){
		// Always yields a unit vector, e.g. 90 gives about (0,1).
		x = (float)Math.cos(Math.toRadians(val));
		y = (float)Math.sin(Math.toRadians(val));
	}
}
