/*
 * Cuts a grid of equal-sized sprites out of one texture, row by row, and keeps them in an array
 * for lookup by index and batch disposal.
 */
package com.mivalia.slimeslash;

public class Sprite2DDiv {

	public Sprite2D[] sprite;
	
	public int num;

	/**
	 * Cells are taken left to right, texW per row and texH rows, starting at pixel (u1, v1); with
	 * num 5, texW 3, texH 2 the first row gives indices 0-2, the second 3-4, then the loop
	 * returns.
	 */
	public Sprite2DDiv(int num, int texW, int texH, float u1, float v1, float w, float h, Texture texture, int rot) {
		float u1_ = u1 / texture.width;
		float v1_ = v1 / texture.height;

		float w_ = w / texture.width;
		float h_ = h / texture.height;

		this.num = num;
		sprite = new Sprite2D[num];

		int idx = 0;

		for(int y = 0; y < texH; y++) {
		
			float u = u1_;
			
			for(int x = 0; x < texW; x++) {
				// The size arguments are normalised to 0..1 here; Sprite2D adds them to the start
				// coordinate to find the far corner.
				sprite[idx] = new Sprite2D(w, h, u, v1_, w_, h_, texture.textureId, rot);
				u += w_;

				idx++;
				if(idx >= num) return;
			}
			v1_ += h_;
		}
		
	}
		
	public Sprite2DDiv(int num, int texW, int texH, int u1, int v1, int w, int h, Texture texture, int rot) {
		
		// Casting first keeps integer division from truncating, e.g. 32/256 would give 0.
		float u1_ = (float)u1 / texture.width;
		float v1_ = (float)v1 / texture.height;

		float w_ = (float)w / texture.width;
		float h_ = (float)h / texture.height;

		this.num = num;
		sprite = new Sprite2D[num];

		int idx = 0;

		for(int y = 0; y < texH; y++) {
			
			float u = u1_;
			
			for(int x = 0; x < texW; x++) {
				sprite[idx] = new Sprite2D(w, h, u, v1_, w_, h_, texture.textureId, rot);
				u += w_;

				idx++;
				if(idx >= num) return;
			}
			v1_ += h_;
		}
	}
	
	// ****************************************************************************************************
	// *** 解放
	// ****************************************************************************************************
	public void dispose() {
		for(int i = 0; i < num; ++i) {
			// Entries stay null when num exceeds texW * texH, so nulls are skipped.
			if(sprite[i] != null) sprite[i].dispose();
		}
	}
	
	public Sprite2D getSprite(int idx) {
		return sprite[idx];
	}
}
