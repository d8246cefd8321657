package com.mivalia.slimeslash;

public class HitData {
	
	public int kind = 0			;				// attribute code
	public float posX = 0.0f,posY = 0.0f;		// position of the hit object
	/**
	 * Previous position, kept beside the current one so movement since the last update is known.
	 */
	public float oldPosX = 0.0f,oldPosY = 0.0f;	// position last time has been updated
	
	HitData() {}
}
