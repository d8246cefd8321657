/*
 * Draws a full-screen color overlay whose alpha ramps up or down over a set number of frames. All
 * state is static and shared: init must create the sprite before draw runs, a setFadeIn or
 * setFadeOut call starts the ramp, and each draw call advances it by one frame. getActive reports
 * whether a fade is still running, and reset stops it at once.
 */
package com.mivalia.slimeslash;

public class EffectFade {
	/**
	 * Cleared when the ramp finishes or reset is called; while false, draw does nothing.
	 */
	private static boolean m_active = false;			// フェード中
	/**
	 * True makes the overlay alpha rise from 0 to m_a, false makes it fall from m_a to 0.
	 */
	private static boolean m_fadeIn;					// フェードイン/フェードアウトフラグ
	private static int m_time;							// フェード経過時間
	private static float m_r,m_g,m_b,m_a;				// フェード色
	private static final int FADE_TIME = 20;			// フェード時間
	private static int m_fadeTime;
	private static Sprite2DFill sprite;					// フェード用スプライト

	public static void init() {
		sprite = new Sprite2DFill(Graphics.screenW,Graphics.screenH);
	}
	public static void dispose() {
		sprite.dispose();
	}

	public static void reset() {
		m_active = false;
	}

	public static void draw() {
		if (!m_active) return;
		float a;
		// Example with m_fadeTime 20 and m_a 0.8: at frame 5 a fade-in draws alpha 0.2 and a
		// fade-out draws 0.6.
		if (m_fadeIn) a = (float)m_time/m_fadeTime;		// フェードイン
		else a = 1.0f - (float)m_time/m_fadeTime;			// フェードアウト
		sprite.draw(m_r,m_g,m_b,m_a*a);
		m_time++;
		// The ramp draws frames 0 through m_fadeTime, so a fade of length 20 takes 21 draw calls
		// before m_active is cleared.
		if (m_time > m_fadeTime) m_active = false;			// フェード処理終了
	}

	// フェードイン開始
	public static void setFadeIn(float r, float g, float b, float a) {
		m_active = true;			// フェード処理ON
		m_fadeIn = true;			// フェードイン
		m_time = 0;
		m_r = r;
		m_g = g;
		m_b = b;
		m_a = a;
		m_fadeTime = FADE_TIME;
	}

	// フェードイン開始
	public static void setFadeIn(float r, float g, float b, float a ,int fadeTime) {
		m_active = true;			// フェード処理ON
		m_fadeIn = true;			// フェードイン
		m_time = 0;
		m_r = r;
		m_g = g;
		m_b = b;
		m_a = a;
		m_fadeTime = fadeTime;
	}

	// フェードアウト
	public static void setFadeOut(float r, float g, float b, float a ) {
		m_active = true;			// フェード処理ON
		m_fadeIn = false;			// フェードアウト
		m_time = 0;
		m_r = r;
		m_g = g;
		m_b = b;
		m_a = a;
		m_fadeTime = FADE_TIME;
	}

	// フェードアウト
	public static void setFadeOut(float r, float g, float b, float a ,int fadeTime) {
		m_active = true;			// フェード処理ON
		m_fadeIn = false;			// フェードアウト
		m_time = 0;
		m_r = r;
		m_g = g;
		m_b = b;
		m_a = a;
		m_fadeTime = fadeTime;
	}

	public static boolean getActive() {
		return m_active;
	}

}
