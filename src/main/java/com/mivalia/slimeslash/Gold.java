/*
 * A single coin dropped in play: it drifts with a random velocity, jumps and bounces on a separate
 * height offset, loops through four frames of its kind, and fades and deactivates after 120
 * frames. GoldManage calls update() each frame and drops the coin once getActive() is false.
 */
package com.mivalia.slimeslash;

public class Gold {
	
	private final float FALL_SPEED = 0.4f;			// fall speed
	private final float EARTH_REF_RATE = 0.7f;		// earth repel rate
	private final float FRICTION = 0.98f;			// friction
	private float hitSizeYH = 7.0f;
	
	private boolean active;
	
	private int kind;		// Gold type
	private int time;
	private float posX,posY;			// Position
	private float moveX,moveY,addMoveY;	// speed
	private float addPosY;
	private float alpha;
	
	// Animation
	protected int animeNo,animeSpeed,animeCount,animeFrame;
	private final int ANIME_INDEX_NUM = 4;
	
	/**
	 * One row of four sprite indices per kind, so kind must be 0 to 2 to index it.
	 */
	private final int[][] animeData = {
		{0,1,2,3},
		{4,5,6,7},
		{8,9,10,11},
	};
	
	public boolean getActive() {
		
		return active;
	}
	
	public int getKind() {
		
		return kind;
	}

	public Gold(int kind, float posX, float posY) {
		
		this.active = true;
		
		this.kind = kind;	// Gold type
		this.posX = posX;	// Position
		this.posY = posY;
		
		this.time = 0;
		this.moveX = Random.getFH() * 3.0f;
		this.moveY = Random.getFH() * 3.0f;
		this.addPosY = 0;
		// A negative height speed sends the coin upward first; FALL_SPEED then pulls it back each
		// frame.
		this.addMoveY = -6.0f - Random.getF() * 3f; // Jumping
		
		// Alpha
		this.alpha = 1.0f;
		
		// Animation
		this.animeNo = 0;
		this.animeSpeed = Random.get(6) + 2;
		// A random starting counter and frame keep coins spawned together out of step.
		this.animeCount = Random.get(animeSpeed);
		this.animeFrame = Random.get(ANIME_INDEX_NUM);
	}

	// Called every frame
	public void update() {
		
		animeCount++;
		
		if(animeCount >= animeSpeed) {
			animeCount = 0;
			animeFrame++;
			if(animeFrame >= ANIME_INDEX_NUM)
				animeFrame = 0;
		}
		
		animeNo = animeData[kind][animeFrame];
		
		// Fall
		addMoveY += FALL_SPEED;
		
		// no bouncing on the ground in difficulty 3
		if(DataManage.difficulty != DataManage.DIFFICULTY_SPLASH) {
			
			// Passing a height offset of 7 counts as landing: vertical speed reverses at 70% and
			// drift slows by 2%, so a landing at speed 5 rebounds at 3.5.
			if(addPosY > hitSizeYH) {
				
				addPosY = hitSizeYH;
				addMoveY *= -EARTH_REF_RATE;
				moveX *= FRICTION;
				moveY *= FRICTION;
			}
		}
		
		posX += moveX;
		posY += moveY;
		addPosY += addMoveY;
		
		// Alpha
		if(time >= 105)
			alpha = 1.0f - (float)(time - 105) / 15.0f;
		
		// Do not appear
		time++;
		// The fade runs from time 105 to 119, e.g. time 112 gives alpha 1 - 7/15, about 0.53; the
		// coin deactivates at 120.
		if(time >= 120)
			active = false;
	}
	
	// Called when the screen is drawn
	public void draw(Sprite2DDiv sp){
		
		sp.sprite[animeNo].draw(posX, posY + addPosY, 1f, 1f, 1f, alpha);
	}
}
