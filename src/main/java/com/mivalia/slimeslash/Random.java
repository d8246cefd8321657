/*
 * Static helpers over Math.random: get returns 0 to n-1 for positive n. The two table pickers draw
 * one value and walk a running sum of weights.
 */
package com.mivalia.slimeslash;

/*******************************************
 *  乱数処理クラス
 */
public class Random {
	
	// 定数
	public static final int PARSENT = 0;
	public static final int NUM     = 1;
	
	// 乱数取り出し
	// 入力：比率の表
	// 出力：決まった乱数
	public static int getRandomNum( int random[] ) {
		int no;
		int rand,r;
		no = 0;
		rand=0;
		// 乱数範囲の表を作る
		for ( int i=0;i<random.length;i+=2 ) {
			rand += random[i];
		}
		
		// 乱数の取り出し
		r = Random.get( rand );
		rand = 0;
		for ( int i=0;i<random.length;i+=2 ) {
			rand += random[i];
			if ( r < rand ) {
				no = random[i+1];
				break;
			}
		}

		return no;
	}
	
	// 乱数番号取り出し
	public static int getRandomNo( int random[] ) {
		int no;
		int rand,r;
		no = 0;
		rand=0;
		// 乱数範囲の表を作る
		for ( int i=0;i<random.length;i++ ) {
			rand += random[i];
		}
		
		// 乱数の取り出し
		r = Random.get( rand );
		rand = 0;
		for ( int i=0;i<random.length;i++ ) {
			rand += random[i];
			if ( r < rand ) {
				no = i;
				break;
			}
		}

		return no;
	}
	
	// 乱数取得
	public static int  get( int n ) {
		return (int)( n * Math.random() );
	}
	
	// 0～1までの乱数を取得
	public static float getF() {
		return (float)Math.random();
	}
	// -0.5～0.5までの乱数を取得
	public static float getFH() {
		return (float)Math.random() - 0.5f;
	}
}
