/*
 * Turns a string into an OpenGL texture by drawing it with an Android Paint onto a bitmap,
 * uploading it, and then drawing it as a screen-aligned rectangle through the OES draw_texture
 * extension. setTextSize and the Paint color set how the text looks; setText measures it, sizes
 * the bitmap and calls createTexture, which replaces the single texture this object owns. draw
 * only shows the texture made by the last setText, while drawF rebuilds the texture on every call.
 * Positions are given in base units scaled by Graphics.screenRate, with y measured downward.
 */
package com.mivalia.slimeslash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

// ------------------------------------
// 文字列描画
// ------------------------------------
public class DrawText {
	/**
	 * Holds the one GL texture name; textureId stays 0 until the first createTexture, which is how
	 * createTexture knows whether there is an old texture to delete.
	 */
	private int[] textures = new int[1];
	private Bitmap bitmap;
	private Paint paint;
	private float textSize;
	private static final float TEXT_SIZE = 16;
	private static final int TEXT_COLOR = Color.WHITE;
	private int textureId = 0;
	private int bmpWidth = 256;
	private int bmpHeight = 16;
	private float stringWidth = 0;
	private float drawX = 0;
	/**
	 * Text baseline inside the bitmap; setTextSize sets it to the scaled text size so glyphs sit
	 * below the top edge.
	 */
	private float drawY = 15;
	private StringBuffer text = new StringBuffer(32);

	public DrawText() {
		paint = new Paint();
		setTextSize(TEXT_SIZE);
		paint.setColor(TEXT_COLOR);
	}
	public DrawText(float s, int c) {
		paint = new Paint();
		setTextSize(s);
		paint.setColor(c);
	}

	public void setTextSize(float s) {
		// Text size is scaled to the screen once here, so later drawing uses the bitmap's pixel
		// size with no further scaling.
		textSize = s * Graphics.screenRate;
		paint.setTextSize(textSize);
		drawY = textSize;
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	public void setText(String _text) {
		text.delete(0, text.length());
		text.append(_text);
		// Summed glyph advances give the string width used to size the bitmap.
		float[] widths = new float[text.length()];
		paint.getTextWidths(text.toString(), widths);
		stringWidth = 0.0f;
		for ( int i = 0 ; i < widths.length ; i++ ) {
			stringWidth += widths[i];
		}
		// Both bitmap sides grow from 2 by doubling to the first power of two at or above the
		// need, e.g. a 100-pixel string at text size 24 gets a 128 by 32 bitmap.
		bmpWidth = 2;
		while (stringWidth > bmpWidth) bmpWidth *= 2;
		bmpHeight = 2;
		while (paint.getTextSize() > bmpHeight) bmpHeight *= 2;
		createTexture();
	}
	public void setText(String _text, float s) {
		setTextSize(s);
		setText(_text);
	}

	public void createTexture() {
		GL10 gl = GLES.gl;
		// The previous texture is deleted before a new name is generated, so repeated setText
		// calls keep only one texture alive.
		if ( textureId != 0 ) {
			gl.glDeleteTextures(1,textures,0);
		}
		gl.glGenTextures( 1, textures, 0 );
		textureId = textures[0];
		gl.glBindTexture( GL10.GL_TEXTURE_2D, textureId );
		bitmap = Bitmap.createBitmap( bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( bitmap );
		canvas.drawText( text.toString(), drawX, drawY, paint );
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
		// The pixels are already uploaded to GL at this point, so the bitmap's memory can be
		// released.
		bitmap.recycle();
	}

	public void draw(float x, float y) {
		GL10 gl = GLES.gl;
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture( GL10.GL_TEXTURE_2D, textureId );
		// The crop starts at row bmpHeight with a negative height, flipping the texture vertically
		// so the bitmap's top-down rows appear upright.
		int[] rect = { 0, bmpHeight, bmpWidth, -bmpHeight };
		((GL11)gl).glTexParameteriv( GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0 );
		x *= Graphics.screenRate;
		// Converts the downward y to GL window coordinates, which count from the bottom;
		// subtracting bmpHeight puts the bitmap's top edge at y.
		y = Graphics.displayH - y * Graphics.screenRate;
		((GL11Ext)gl).glDrawTexfOES( x, y - bmpHeight, 0, bmpWidth, bmpHeight );
	}

	public void draw(float x, float y, float r, float g, float b, float a) {
		GL10 gl = GLES.gl;
		gl.glColor4f(r, g, b, a);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture( GL10.GL_TEXTURE_2D, textureId );
		int[] rect = { 0, bmpHeight, bmpWidth, -bmpHeight };
		((GL11)gl).glTexParameteriv( GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0 );
		x *= Graphics.screenRate;
		y = Graphics.displayH - y * Graphics.screenRate;
		((GL11Ext)gl).glDrawTexfOES( x, y - bmpHeight, 0, bmpWidth, bmpHeight );
	}

	// ------------------------------------
	// 文字表示
	// ------------------------------------

	public void drawF(float x, float y, String msg, float size) {
		// Rebuilds the texture from msg and size on each call before drawing; the new size stays
		// set for later calls.
		GL10 gl = GLES.gl;
		gl.glColor4f(1, 1, 1, 1);

		// 文字列作成テクスチャ作成
		setText(msg,size);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture( GL10.GL_TEXTURE_2D, textureId );
		int[] rect = { 0, bmpHeight, bmpWidth, -bmpHeight };
		((GL11)gl).glTexParameteriv( GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0 );

		x *= Graphics.screenRate;
		y = Graphics.displayH - y * Graphics.screenRate;
		((GL11Ext)gl).glDrawTexfOES( x, y - bmpHeight, 0, bmpWidth, bmpHeight );
	}

	public void drawF(float x, float y, String msg, float size, float r,float g, float b, float a) {
		GL10 gl = GLES.gl;
		gl.glColor4f(r, g, b, a);

		// 文字列作成テクスチャ作成
		setText(msg,size);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture( GL10.GL_TEXTURE_2D, textureId );
		int[] rect = { 0, bmpHeight, bmpWidth, -bmpHeight };
		((GL11)gl).glTexParameteriv( GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0 );

		x *= Graphics.screenRate;
		y = Graphics.displayH - y * Graphics.screenRate;
		((GL11Ext)gl).glDrawTexfOES( x, y - bmpHeight, 0, bmpWidth, bmpHeight );
	}

	public void drawF(float x, float y, String msg, float size, int color) {
		// The color stays set on the Paint and applies to every later texture this object builds.
		paint.setColor(color);
		drawF(x, y, msg, size);
	}

}
