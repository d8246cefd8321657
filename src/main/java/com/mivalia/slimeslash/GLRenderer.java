package com.mivalia.slimeslash;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLRenderer implements GLSurfaceView.Renderer {

	final GameManage gm = new GameManage();
	
	// Constructor
	public GLRenderer(Context context) {

		// Kept statically so code with no reference to this renderer can reach the context.
		GLES.context = context;
	}
	
	// Called when surface is created
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// Kept for static helpers such as the Graphics blend calls; nothing can draw before this
		// runs.
		GLES.gl = (GL11) gl;
		
		// Enable client mode of the internal rendering
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		
		// Setting of alpha
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_ALPHA_TEST);
	}

	// Called when surface is changed
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		int newW,newH;
		
		// grow a 9:16 area in steps until it reaches the surface size
		newW = 0;
		newH = 0;
		// Stops at the first step where either side reaches the surface, so 1080x2340 gives
		// 1080x1920 with a 210 pixel top offset. If a side is not a multiple of 9 or 16, the area
		// can pass the surface by up to 8x15 pixels and an offset goes negative.
		while(true) {
			
			if(newW >= width || newH >= height)
				break;
			
			newW += 9;
			newH += 16;
		}
		
		float x,y;		// distance from edge
		x = (float)(width - newW) / 2;
		y = (float)(height - newH) / 2;
		
		// OpenGL rendering progress
		gl.glViewport((int)x, (int)y, newW, newH);
		
		// save infomation of display
		Graphics.wOffset = (int)x;
		Graphics.hOffset = (int)y;
		Graphics.displayW = newW;
		Graphics.displayH = newH;
		Graphics.screenRate = (float)Graphics.displayW / (float)Graphics.screenW;
		
		// Specify the coordinate system
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom and top are swapped so y grows downward, in 480x854 game units whatever the
		// viewport size.
		GLU.gluOrtho2D(gl, 0f, (float)Graphics.screenW, (float)Graphics.screenH, 0f);
	}

	// Called when the screen is drawn
	@Override
	public void onDrawFrame(GL10 gl) {
		
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Loading and scene setup run from here, on the thread that holds the GL context.
		gm.update();
		gm.draw();
	}
}
