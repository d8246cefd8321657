/*
 * Keeps every live coin in one static list, so other code spawns coins through the static set()
 * while the task instance updates, draws and clears them. All coins share one 4x3 sheet of 16x16
 * sprites.
 */
package com.mivalia.slimeslash;

import java.util.ArrayList;

public class GoldManage extends Task {

	private static ArrayList<Gold> goldList = new ArrayList<Gold>();
	
	private Sprite2DDiv sp;

	private final float SIZE_X = 16.0f;
	private final float SIZE_Y = 16.0f;
	private final int SP_NUM = 12;
	private final int SP_X_NUM = 4;
	private final int SP_Y_NUM = 3;
	
	public static final int KIND_COPPER = 0;
	public static final int KIND_SILVER = 1;
	public static final int KIND_GOLD = 2;
	public static final int KIND_NUM = 3;
	
	/**
	 * Gold credited per kind, indexed by the KIND_ constants: copper 1, silver 2, gold 3.
	 */
	private static final int[] goldData = {
		
		1,2,3,
	};
	
	public static int getGold(int kind) {
		
		return goldData[kind];
	}

	@Override
	public void init() {
		
		setSprite();
	}
	
	@Override
	public void setSprite() {
		
		Texture tex = TextureManage.getTexture(TextureManage.TEX_KIND_GOLD);
		sp = new Sprite2DDiv(SP_NUM,SP_X_NUM,SP_Y_NUM,0,0,SIZE_X,SIZE_Y,tex,Sprite2D.ROT_CENTER);
	}

	@Override
	public void dispose() {
		
		sp.dispose();
		
		while(goldList.size() > 0) {
			
			goldList.remove(0);
		}
	}

	@Override
	public void update() {
		
		for(int i=0; i<goldList.size(); i++) {
			
			goldList.get(i).update();
			
			// delete gold INACTIVE
			if(goldList.get(i).getActive() == false) {
				
				// Stepping i back keeps the coin that shifted into slot i from being skipped.
				goldList.remove(i);
				i=i-1;
			}
		}
	}

	@Override
	public void draw() {
		
		for(Gold g : goldList) {
			
			g.draw(sp);
		}
	}
	
	public static void set(int kind,float posX,float posY) {
		
		// The gold is credited the moment the coin spawns, not when it disappears.
		DataManage.addGetGold(goldData[kind]);
		GoldManage.goldList.add(new Gold(kind,posX,posY));
	}
}
