/*
 * Shows the in-play score icon and a number that eases toward DataManage.score instead of jumping
 * to it.
 */
package com.mivalia.slimeslash;

public class Score extends Task {

	private Sprite2D sprite;
	private DrawNum spNum;
		
    private final float SCORE_POS_X = 9;  //スコアアイコン座標
    private final float SCORE_POS_Y = 6; //スコアアイコン座標
    private final float SCORE_NUM_POS_X = 140;  //スコア数字座標
    private final float NUM_SIZE_X = 24;  //数1桁サイズ
    private final float NUM_SIZE_Y = 30;  //数長さ

    private int scoreNum;

    public Score() {

    }
    
	@Override
	public void init() {
		setSprite();
        scoreNum = 0;
	}
	
    @Override
    public void setSprite() {
    	//スコア
        Texture tex = TextureManage.getTexture(TextureManage.TEX_KIND_SCORE);
        sprite = new Sprite2D(0,0,130,32,tex,Sprite2D.ROT_LEFT_TOP);
        // The digits are cut from the same score texture, below the icon.
        spNum = new DrawNum(0,32,NUM_SIZE_X,NUM_SIZE_Y,tex);
    }

	@Override
	public void dispose() {
		sprite.dispose();
		spNum.dispose();
	}

	@Override
	public void update() {
		if(scoreNum < DataManage.score) {
			// Each frame adds 1/20 of the remaining gap plus 1. From 0 to 1000, the first step is
			// 51. The +1 keeps small gaps closing, and the clamp below stops overshoot and snaps
			// straight down if the score drops.
			scoreNum += (DataManage.score-scoreNum)/20 + 1;
		}
		if(scoreNum > DataManage.score) {
			scoreNum = DataManage.score;
		}
	}

	@Override
	public void draw() {
		//アイコン
        sprite.draw(SCORE_POS_X,SCORE_POS_Y);

        //スコア
        spNum.draw(SCORE_NUM_POS_X,SCORE_POS_Y,scoreNum);
        
	}
	

}
