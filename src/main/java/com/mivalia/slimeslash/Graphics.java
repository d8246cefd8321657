package com.mivalia.slimeslash;

import javax.microedition.khronos.opengles.GL10;

public class Graphics {

	// size of the screen
	public static int screenW = 480;
	/**
	 * Game units; the halves below must stay equal to half of these values.
	 */
	public static int screenH = 854;
	public static int screenWHalf = 240;
	public static int screenHHalf = 427;
	
	// Actual display coordinates and position
	public static int wOffset = 0;			// left side
	public static int hOffset = 0;			// upper side
	public static int displayW = 0;
	public static int displayH = 0;
	public static float screenRate;
	
	// Normal blending
	public static void setBlendNormal() {
		
		// The same function onSurfaceCreated sets; GLES.gl must be set first.
		GLES.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	// Superposition
	public static void setBlendAdd() {
		
		// Adds source onto destination, so overlaps only brighten.
		GLES.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	}
}
