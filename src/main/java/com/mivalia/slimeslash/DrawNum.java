/*
 * Draws integers as rows of digit cells taken from one divided texture, reading the value's
 * decimal digits from the ones place upward. Every convenience overload forwards to the
 * ten-argument draw with an alignment pair, a pad count and a color. The fraction overloads call
 * that draw twice, with cell 10 drawn between the two numbers. The cell size given at construction
 * is also the horizontal step from one digit to the next.
 */
package com.mivalia.slimeslash;

// 数値描画
public class DrawNum {
	/**
	 * Eleven cells: cell n is drawn for digit value n (0-9), and cell 10 is the separator used by
	 * the fraction overloads.
	 */
	private Sprite2DDiv spNum;	// 数字スプライト（1スプライトに複数）
	/**
	 * Width of one cell and the x distance between neighbouring digits; sizeY_ is only used to
	 * halve the height for vertical centering.
	 */
	private float sizeX_;		// 描画サイズ
	private float sizeY_;

	/**
	 * Worked with sizeX 10, x 100, num 45: LEFT puts 4 at 100 and 5 at 110; RIGHT with pad 0 puts
	 * 5 at 90 and 4 at 80; CENTER puts 4 at 90 and 5 at 100.
	 */
	enum KIND_X {	// X座標指定方法
		LEFT, CENTER, RIGHT, RIGHT0,
	};
	enum KIND_Y {	// Y座標指定方法
		UP, CENTER,
	};

	public DrawNum(float sizeX, float sizeY,Texture texture) {
		sizeX_ = sizeX;
		sizeY_ = sizeY;
		spNum = new Sprite2DDiv(
				11, 11, 1,		//  横、縦、重なりパターン
				0.0f, 0.0f,		//  オフセット位置（上下に重なるパターン）
				sizeX, sizeY,		//  サイズ
				texture,
				Sprite2D.ROT_LEFT_TOP);
	}

	public DrawNum(float offsetX, float offsetY,float sizeX, float sizeY,Texture texture) {
		sizeX_ = sizeX;
		sizeY_ = sizeY;
		spNum = new Sprite2DDiv(
				11, 11, 1,		//  横、縦、重なりパターン
				offsetX, offsetY,		//  オフセット位置（上下に重なるパターン）
				sizeX, sizeY,		//  サイズ
				texture,
				Sprite2D.ROT_LEFT_TOP);
	}

	public void dispose() {
		spNum.dispose();
	}

	public void draw(float x, float y, int num) {		// 描画（左上基準）
		draw(x, y, num, KIND_X.LEFT, KIND_Y.UP, 0, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	public void draw(float x, float y, int num, float r, float g, float b, float a) {		// 描画（左上基準）
		draw(x, y, num, KIND_X.LEFT, KIND_Y.UP, 0, r,g,b,a);
	}

	public void drawC(float x, float y, int num) {		// 描画（中央基準）
		draw(x, y, num, KIND_X.CENTER, KIND_Y.CENTER, 0, 1.0f,1.0f,1.0f,1.0f);
	}

	public void drawC(float x, float y, int num, float r, float g, float b, float a) {		// 描画（中央基準）
		draw(x, y, num, KIND_X.CENTER, KIND_Y.CENTER, 0, r,g,b,a);
	}

	public void drawCU(float x, float y, int num) {		// 描画（左上基準,中央位置）
		draw(x, y, num, KIND_X.CENTER, KIND_Y.UP, 0, 1.0f,1.0f,1.0f,1.0f);
	}

	public void drawCU(float x, float y, int num, float r, float g, float b, float a) {		// 描画（左上基準,中央位置）
		draw(x, y, num, KIND_X.CENTER, KIND_Y.UP, 0, r,g,b,a);
	}

	public void drawR(float x, float y, int num) {		// 描画（右上基準）
		draw(x, y, num, KIND_X.RIGHT, KIND_Y.UP, 0, 1.0f,1.0f,1.0f,1.0f);
	}

	public void drawR(float x, float y, int num, float r, float g, float b, float a) {		// 描画（右上基準）
		draw(x, y, num, KIND_X.RIGHT, KIND_Y.UP, 0, r,g,b,a);
	}

	public void drawR(float x, float y, int num, int pad) {		// 描画（右上基準）
		draw(x, y, num, KIND_X.RIGHT, KIND_Y.UP, pad, 1.0f,1.0f,1.0f,1.0f);
	}

	public void drawR(float x, float y, int num, int pad, float r, float g, float b, float a) {		// 描画（右上基準）
		draw(x, y, num, KIND_X.RIGHT, KIND_Y.UP, pad, r,g,b,a);
	}

	public void drawR0(float x, float y, int num, int pad) {		// 描画（0詰め、右上基準）
		draw(x, y, num, KIND_X.RIGHT0, KIND_Y.UP, pad, 1.0f,1.0f,1.0f,1.0f);
	}

	public void drawR0(float x, float y, int num, int pad, float r, float g, float b, float a) {		// 描画（0詰め、右上基準）
		draw(x, y, num, KIND_X.RIGHT0, KIND_Y.UP, pad, r,g,b,a);
	}

	/**
	 * x is first moved right by num2's digit count; num is then right-aligned to it, the separator
	 * sits at x and num2 starts one cell later, e.g. x 0, sizeX 8, 3 over 10 gives 3 at 8,
	 * separator at 16, 1 at 24 and 0 at 32.
	 */
	public void draw(float x, float y, int num, int num2) {		// 分数（左上基準）
		x = x + String.valueOf(num2).length()*sizeX_;
		draw(x, y, num, KIND_X.RIGHT, KIND_Y.UP, 0, 1.0f,1.0f,1.0f,1.0f);
		spNum.sprite[10].draw(x, y);
		draw(x+sizeX_, y, num2, KIND_X.LEFT, KIND_Y.UP, 0, 1.0f,1.0f,1.0f,1.0f);
	}

	public void draw(float x, float y, int num, int num2, float r, float g, float b, float a) {		// 分数（左上基準）
		x = x + String.valueOf(num2).length()*sizeX_;
		draw(x, y, num, KIND_X.RIGHT, KIND_Y.UP, 0, r,g,b,a);
		spNum.sprite[10].draw(x, y, r,g,b,a);
		draw(x+sizeX_, y, num2, KIND_X.LEFT, KIND_Y.UP, 0, r,g,b,a);
	}

	public void draw(float x, float y, int num, KIND_X kind_x, KIND_Y kind_y, int pad, float r, float g, float b, float a) {		// 描画
		int digit = String.valueOf(num).length();	// 整数の桁数
		// After this, pad is the cell count used to place digits: the digit count for CENTER and
		// LEFT, the caller's value for RIGHT, and both pad and digit for RIGHT0.
		if (kind_x==KIND_X.CENTER) pad = digit;	// 中央の場合、桁数分の詰めとなる
		else if (kind_x==KIND_X.RIGHT0) digit = pad;	// 0詰め（指定桁数分描画）
		else if (kind_x!=KIND_X.RIGHT) pad = digit;	// 左詰め
		float centerX = 0;
		// Cell i lands at x + (pad - i - 1) * sizeX_ minus the extra half width for CENTER, so 123
		// at sizeX 10 centred on x uses cells at x-15, x-5 and x+5.
		if (kind_x==KIND_X.CENTER) centerX = sizeX_ + (digit * sizeX_)/2;	// 中央の場合、中央座標基準をずらす
		else centerX = sizeX_;
		if (kind_y==KIND_Y.CENTER) y -= sizeY_/2;
		for (int i = 0; i < digit; i++) {
			// Dividing by 10^i and taking the remainder picks digit i; for RIGHT0 with pad 3 and
			// num 7 the higher places give 0, so 007 is drawn, while a num wider than pad loses
			// its leading digits.
			int n = (int)(num / Math.pow(10, i)) % 10;
			spNum.sprite[n].draw(x-(i-pad)*sizeX_-centerX, y, r,g,b,a);
		}
	}

}
