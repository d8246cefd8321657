/*
 * Loads an image from assets or resources into an OpenGL texture and keeps its ID and pixel size,
 * which sprites use to normalise texture coordinates.
 */
package com.mivalia.slimeslash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL11;

public class Texture {

	// テクスチャフィルタ
	public static final int NEAREST = 0;	// ニアレストネイバー（default）
	public static final int LINEAR = 1;		// バイリニアフィルタリング

	// *********************************************************************************
	// *** メンバー変数
	// *********************************************************************************
	public int textureId = 0;	// テクスチャID
	
	public int texFilter;
	
	public int width;
	public int height;
	
	// *********************************************************************************
	// *** テクスチャの初期化
	// *********************************************************************************
	/**
	 * テクスチャを解放
	 */
	public void dispose() {
		if(textureId != 0) {
			GLES.gl.glDeleteTextures(1, new int[]{textureId}, 0);
			textureId = 0;
		}
	}

	/**
	 * Any earlier texture is deleted first, so reloading into the same object does not keep the
	 * old GL texture alive.
	 */
	public void createInstance(Bitmap bmp) {
		
		GL11 gl = GLES.gl;
		
		//テクスチャがすでに存在する場合はテクスチャを解放する
		dispose();

		int[] textureNo = new int[1];
		gl.glGenTextures(1, textureNo, 0);
		textureId = textureNo[0];
		
		width = bmp.getWidth();
		height = bmp.getHeight();

		// テクスチャのバインディング
		gl.glEnable(GL11.GL_TEXTURE_2D);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId); 

		// テクスチャのビットマップをテクスチャにコピー
		GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bmp, 0);	// ここで正しくテクスチャ生成
		
		// テクスチャのフィルタ処理
		if(texFilter == NEAREST) {
	        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
	        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		} else {
	        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
	        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		}

		// テクスチャのラップモード（S方向）
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
		
		// テクスチャのラップモード（T方向）
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);

		// テクスチャと色の乗算
		gl.glTexEnvf(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
	}

	// *********************************************************************************
	// *** テクスチャの作成
	// *********************************************************************************
	/**
	 * assets/フォルダからテクスチャを読み込み、テクスチャ作成
	 *
	 * @param fileName			ファイル名
	 * @param texFilter			テクスチャフィルタ	0:ニアレストネイバー	1:バイリニアフィルタリング
	 * @return					生成結果				true:成功 false:失敗
	 */
	public boolean createTextureFromAsset(String fileName, int texFilter) {

		this.texFilter = texFilter;

		boolean result = false;

		// Any exception, including an unreadable image that reaches createInstance as null, is
		// logged and the method returns false.
		// assetsフォルダ内の画像を読み込み
		try (InputStream istream = GLES.context.getAssets().open(fileName)) {
			Bitmap bmp = BitmapFactory.decodeStream(istream);
			createInstance(bmp);
			
			// The pixels have already been copied into GL, so the bitmap's memory can be freed.
			bmp.recycle();
			result = true;
		}
		catch ( Exception e ) {
			Log.e("debug", e.toString() );
			StackTraceElement[] s = e.getStackTrace();
			for( int i = 0, length = s.length; i < length; i++ ){
				Log.e("debug", "    " + s[ i ] );
			}
		}
		return result;
	}

	/**
	 * res/drawable/フォルダからテクスチャを読み込み、テクスチャ作成
	 * ※必ずR.drawable.*を指定すること
	 *
	 * @param id              		テクスチャのID(R.drawable.*)
	 * @param texFilter			テクスチャフィルタ	0:ニアレストネイバー	1:バイリニアフィルタリング
	 */
	public void loadTexture(int id, int texFilter) {

		// Unlike the asset loader, failures here are only logged, and the caller gets no result.
		this.texFilter = texFilter;

		// リソースの画像を読み込み
		try (InputStream istream = GLES.context.getResources().openRawResource(id)) {
			Bitmap bmp = BitmapFactory.decodeStream(istream);
			createInstance(bmp);
			
			bmp.recycle();
		}
		catch ( Exception e ) {
			Log.e("debug", e.toString() );
			StackTraceElement[] s = e.getStackTrace();
			for( int i = 0, length = s.length; i < length; i++ ){
				Log.e("debug", "    " + s[ i ] );
			}
		}
	}
}
