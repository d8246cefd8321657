package com.mivalia.slimeslash;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * Untextured rectangle from (0,0) to (w,h) with x, y only, so 8 bytes per vertex. Always drawn
 * from its top-left corner.
 */
public class Sprite2DFill {

	// *********************************************************************************
	// *** メンバー変数
	// *********************************************************************************
	private int[] buffers = null;

	// *********************************************************************************
	// *** コンストラクタ
	// *********************************************************************************
	public Sprite2DFill(float w, float h) {

		// buffers is still null here, so this has no effect.
		dispose();

		FloatBuffer verticesBuffer;

		float[] vertices = new float[] {
				0, 0,  w, 0,
				0, h,  w, h,
				};

		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
	    vbb.order(ByteOrder.nativeOrder());
	    verticesBuffer = vbb.asFloatBuffer();
	    verticesBuffer.put(vertices);
	    verticesBuffer.position(0);

		GL11 gl = GLES.gl;
		buffers = new int[1];

		gl.glGenBuffers(1, buffers, 0);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffers[0]);	// 最初に書け！
		// Size in bytes: 8 floats × 4 = 32.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, verticesBuffer.capacity() * 4, verticesBuffer, GL11.GL_STATIC_DRAW);
	}

	// *********************************************************************************
	// *** 解放
	// *********************************************************************************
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
	 * @param r				0.0f 〜 1.0f
	 * @param g				0.0f 〜 1.0f
	 * @param b				0.0f 〜 1.0f
	 * @param a				0.0f 〜 1.0f
	 */
	public void draw(float r, float g, float b, float a) {

		GL11 gl = GLES.gl;
		
		gl.glColor4f(r, g, b, a);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffers[0]);

		// Unbinding and disabling texturing makes glColor4f the only fill colour. GL_TEXTURE_2D is
		// left disabled, and Sprite2D.draw enables it again.
		gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		gl.glDisable(GL11.GL_TEXTURE_2D);

		// Stride 8 is two floats per vertex.
		gl.glVertexPointer(2, GL11.GL_FLOAT, 8, 0);

		gl.glMatrixMode(GL11.GL_MODELVIEW);
		// Identity with no offset, so the rectangle covers 0..w, 0..h in screen space.
		gl.glLoadIdentity();

		// 移動
		gl.glTranslatef(0, 0, 0);
		// 回転
		gl.glRotatef(0, 0, 0, 1);
		// 拡大
		gl.glScalef(1, 1, 1);

		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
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

		GL11 gl = GLES.gl;
		
		gl.glColor4f(r, g, b, a);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffers[0]);

		gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		gl.glDisable(GL11.GL_TEXTURE_2D);

		gl.glVertexPointer(2, GL11.GL_FLOAT, 8, 0);

		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glLoadIdentity();

		// 移動
		gl.glTranslatef(x, y, 0);
		// 回転
		gl.glRotatef(0, 0, 0, 1);
		// 拡大
		gl.glScalef(1, 1, 1);

		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * 描画
	 * 
	 * @param x				X座標
	 * @param y				Y座標
	 * @param scaleX		座標XのScale値
	 * @param scaleY		座標YのScale値
	 * @param r				0.0f 〜 1.0f
	 * @param g				0.0f 〜 1.0f
	 * @param b				0.0f 〜 1.0f
	 * @param a				0.0f 〜 1.0f
	 */
	public void draw(float x, float y, float scaleX, float scaleY, float r, float g, float b, float a) {

		GL11 gl = GLES.gl;
		
		gl.glColor4f(r, g, b, a);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffers[0]);

		gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		gl.glDisable(GL11.GL_TEXTURE_2D);

		gl.glVertexPointer(2, GL11.GL_FLOAT, 8, 0);

		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glLoadIdentity();

		// 移動
		gl.glTranslatef(x, y, 0);
		// 回転
		gl.glRotatef(0, 0, 0, 1);
		// 拡大
		gl.glScalef(scaleX, scaleY, 1);

		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
	}
}
