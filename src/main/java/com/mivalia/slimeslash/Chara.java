/*
 * Shared data for a game character: a state-machine value, position and movement, hit points,
 * score rewards and animation bookkeeping, kept in protected fields for the package and
 * subclasses. getIsHit derives from the state whether collision currently applies. setAnimeState
 * switches animation and restarts it from frame 0 only when the state actually changes.
 */
package com.mivalia.slimeslash;

public class Chara{
	
	enum STATE{
		MOVE,			// 移動
		DASH,			// ダッシュ
		JAMP,			// ジャンプ中
		HIGH_JAMP,		// ハイジャンプ中
		VANISH,			// 消滅中
		DEAD			// 倒された
	}
	
	static public final int DIR_LEFT = 0;
	static public final int DIR_RIGHT = 1;
	
	static protected final int HIT_KIND_NUM = 3;
	
	protected STATE state;
	protected boolean active;
	
	protected int kind;
	protected float posX;
	protected float posY;
	protected float centerPosX;
	protected float centerPosY;
	
	protected float moveX;
	protected float moveY;
	protected float moveSpeed;
	protected float angle;
	protected float rotSpeed;	// 回転しない場合は値0
	
	protected int hp;
	protected int hpMax;
	protected int time;
	protected int dir;			// 向き DIR_LEFT/DIR_RIGHT
	
	protected float addPosX;
	protected float addPosY;
	protected float addMoveY;
	
	protected float hitSize;
	protected int hitTime;
	
	protected int point;
	protected int gold;
	
	protected int movePattern;	
	
	protected int animeState;
	protected boolean animePlay;	// true:play false:stop
	protected int animeCount;
	protected int animeFrame;
	protected int animeNo;
	protected float alpha;
	
	public void setPosX(float x){
		this.posX = x;
	}
	
	public void setPosY(float y){
		this.posY = y;
	}
	
	public boolean getActive(){
		return this.active;
	}
	
	public int getKind(){
		return this.kind;
	}
	
	public float getCenterPosX(){
		return this.posX;
	}
	
	public float getCenterPosY(){
		return this.centerPosY;
	}
	
	public float getHitSize(){
		return this.hitSize;
	}
	
	// 当たり判定がいきているか
	public boolean getIsHit(){
		if(state==STATE.MOVE||
			state==STATE.DASH||
			state==STATE.JAMP||
			(state==STATE.HIGH_JAMP&&addPosY>=-30.0f&&addMoveY>0.0f))
		{
			return true;
		}
		return false;
	}
	
	public void setState(STATE num){
		state = num;
	}
	
	// 位相を変える
	// 引数：状態
	public void setAnimeState(int state){
		// Re-setting the current state only resumes playback and keeps animeCount and animeFrame,
		// so calling this every frame does not freeze the animation at frame 0.
		if(animeState!=state){
			animeState = state;
			animeCount = 0;
			animeFrame = 0;
			animePlay = true;
		}
		else animePlay = true;
	}

}
