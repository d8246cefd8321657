package com.mivalia.slimeslash;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * One vertex buffer holding 4 vertices of x, y, u, v floats (16 bytes each), drawn as a triangle
 * strip.
 */
public class Sprite2D {
	
	// 座標の基準
	public final static int ROT_CENTER = 0;		// 中心
	public final static int ROT_LEFT_TOP = 1;	// 左上
	public final static int ROT_CENTER_TOP = 2;	// 上辺中心

	// *********************************************************************************
	// *** メンバー変数
	// *********************************************************************************
	private int[] buffers = null;

	private int textureId = 0;	// テクスチャID

	// *********************************************************************************
	// *** コンストラクタ
	// *********************************************************************************
	/**
	 * スプライトを作成
	 * 
	 * @param w				幅
	 * @param h				高さ
	 * @param u1			テクスチャ座標(0.0f 〜 1.0f)
	 * @param v1			テクスチャ座標(0.0f 〜 1.0f)
	 * @param u2			テクスチャ座標(0.0f 〜 1.0f)
	 * @param v2			テクスチャ座標(0.0f 〜 1.0f)
	 * @param tId			テクスチャID
	 * @param rot			座標の原点
	 */
	public Sprite2D(float w, float h, float u1, float v1, float u2, float v2, int tId, int rot) {
		createSprite(w, h, u1, v1, u2, v2, tId, rot);
	}

	/**
	 * スプライトをテクスチャの一部から作成
	 * 上手く正規化されるので、メガビットマップから簡単に切り出せます
	 * 
	 * @param u1			スプライト左上
	 * @param v1			スプライト左上
	 * @param w				幅
	 * @param h				高さ
	 * @param texture		テクスチャ
	 * @param rot			座標の原点
	 */
	public Sprite2D(float u1, float v1, float w, float h, Texture texture, int rot) {
		// u2 and v2 are given as width and height in texture units. Example: texture 256 wide, u1
		// 64, w 32 gives 0.25 and 0.125, so the right edge is at 0.375.
		createSprite(w, h, u1 / texture.width, v1 / texture.height, w / texture.width, h / texture.height, texture.textureId, rot);
	}

	/**
	 * スプライトをテクスチャから作成
	 * 
	 * @param texture		テクスチャ
	 * @param rot			座標の原点
	 */
	public Sprite2D(Texture texture, int rot) {
		createSprite(texture.width, texture.height, 0, 0, 1.0f, 1.0f, texture.textureId, rot);
	}

	// *********************************************************************************
	// *** 初期化
	// *********************************************************************************
	private void createSprite(float w, float h, float u1, float v1, float u2, float v2, int tId, int rot) {

		// Frees any earlier buffer, so rebuilding a sprite does not leak it.
		dispose();

		textureId = tId;

		FloatBuffer verticesBuffer;

		float[] vertices = null;
		// u2 and v2 are extents, not end coordinates, so the far edge is start plus extent.
		float u_1 = u1 + u2;
		float v_1 = v1 + v2;

		if(rot == ROT_CENTER) {
			float w_2 = w / 2;
			float h_2 = h / 2;
			vertices = new float[] {
					-w_2,-h_2,u1,v1,  w_2,-h_2,u_1,v1,
					-w_2, h_2,u1,v_1,  w_2, h_2,u_1,v_1,
					};
		}
		else if(rot == ROT_LEFT_TOP) {
			vertices = new float[] {
					0, 0,u1,v1,  w, 0,u_1,v1,
					0, h,u1,v_1,  w, h,u_1,v_1,
					};
		}
		else if(rot == ROT_CENTER_TOP) {
			float w_2 = w / 2;
			vertices = new float[] {
					-w_2, 0,u1,v1,  w_2, 0,u_1,v1,
					-w_2, h,u1,v_1,  w_2, h,u_1,v_1,
					};
		}

		// Any rot other than the three ROT_ values leaves vertices null, and this line then throws
		// NullPointerException.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
	    vbb.order(ByteOrder.nativeOrder());
	    verticesBuffer = vbb.asFloatBuffer();
	    verticesBuffer.put(vertices);
	    verticesBuffer.position(0);

		GL11 gl = GLES.gl;
		buffers = new int[1];

		gl.glGenBuffers(1, buffers, 0);
		// glBufferData fills whichever buffer is bound, so binding must come first.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffers[0]);	// 最初に書け！
		// Size in bytes: 16 floats × 4 = 64.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, verticesBuffer.capacity() * 4, verticesBuffer, GL11.GL_STATIC_DRAW);
	}

	/**
	 * テクスチャIDを変更
	 * 
	 * @param tId			テクスチャID
	 */
	public void setTextureId(int tId) {
		textureId = tId;
	}

	/**
	 * メモリ解放
	 */
	public void dispose() {
		if(buffers != null) {
			GLES.gl.glDeleteBuffers(1, buffers, 0);
			buffers = null;
		}
	}

	// *********************************************************************************
	// *** 描画
	// *********************************************************************************
	/**
	 * 描画
	 * 
	 * @param x				座標X
	 * @param y				座標Y
	 */
	public void draw(float x, float y) {
		draw(x, y, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * 描画
	 * 
	 * @param x				座標X
	 * @param y				座標Y
	 * @param scaleX		座標XのScale値
	 */
	public void draw(float x, float y, float scaleX) {
		draw(x, y, scaleX, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * 描画
	 * 
	 * @param x				座標X
	 * @param y				座標Y
	 * @param scaleX		座標XのScale値
	 * @param scaleY		座標YのScale値
	 */
	public void draw(float x, float y, float scaleX, float scaleY) {
		draw(x, y, scaleX, scaleY, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * 描画
	 * 
	 * @param x				座標X
	 * @param y				座標Y
	 * @param angle			角度0.0f (0 - 360)
	 */
	public void draw(float x, float y, float scaleX, float scaleY, float angle) {
		draw(x, y, scaleX, scaleY, angle, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * 描画
	 * 
	 * @param x				X座標
	 * @param y				Y座標
	 * @param r				0.0f 〜 1.0f
	 * @param g				0.0f 〜 1.0f
	 * @param b				0.0f 〜 1.0f
	 * @param a				0.0f 〜 1.0f
	 */
	public void draw(float x, float y, float r, float g, float b, float a) {
		draw(x, y, 1.0f, 1.0f, 0.0f, r, g, b, a);
	}

	/**
	 * 描画
	 * 
	 * @param x				X座標
	 * @param y				Y座標
	 * @param scaleX		座標XのScale値
	 * @param scaleY		座標YのScale値
	 * @param angle				角度 (VertexArray + glRotatef)
	 */
	public void draw(float x, float y, float scaleX, float scaleY, float angle, float r, float g, float b, float a) {

		GL11 gl = GLES.gl;
		gl.glColor4f(r, g, b, a);
		// Requires buffers; calling this after dispose() throws.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffers[0]);

		gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
		gl.glEnable(GL11.GL_TEXTURE_2D);

		// Stride 16 is four floats per vertex. Texture coordinates start 8 bytes in, after x and
		// y.
		gl.glVertexPointer(2, GL11.GL_FLOAT, 16, 0);
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 16, 8);

		gl.glMatrixMode(GL11.GL_MODELVIEW);
		// The modelview is reset each draw, so earlier transforms do not carry over. The sprite is
		// scaled, then rotated about its rot origin, then moved to x, y.
		gl.glLoadIdentity();

		// 移動
		gl.glTranslatef(x, y, 0);
		// 回転
		gl.glRotatef(angle, 0, 0, 1);
		// 拡大
		gl.glScalef(scaleX, scaleY, 1);

		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
	}
}
