/*
 * Keeps a static list of short hit effects that play out frame by frame. Static set() turns one
 * hit into one or more Effect entries, each with its own position, angle and start delay, and
 * plays that kind's sound. update() advances every entry's per-kind timeline and drops finished
 * ones. draw() renders each entry with the sprite for its kind. setSprite() must fill the sprite
 * table before draw() runs.
 */
package com.mivalia.slimeslash;

import java.util.ArrayList;
import java.util.Iterator;

public class SlashEffect extends Task
{
	// エフェクトの種類
	public static int KIND_NUM = 6;
	/**
	 * The KIND_* values index both seTbl and spEffect, so each must stay below KIND_NUM.
	 */
	public static int KIND_SLASH = 0;
	public static int KIND_SHOCK = 1;
	public static int KIND_CROSS = 2;
	public static int KIND_BURST = 3;
	public static int KIND_STAMP = 4;
	public static int KIND_HOLY = 5;
	
	// SEテーブル
	public static int seTbl[] = {
		Sound.SE_HIT_SLASH,
		Sound.SE_HIT_SHOCK,
		Sound.SE_HIT_CROSS,
		Sound.SE_HIT_BURST,
		Sound.SE_HIT_STAMP,
		Sound.SE_HIT_HOLY
	};

	
	/**
	 * Filled by setSprite() in the same KIND_* order that draw() uses to pick each effect's
	 * sprite.
	 */
	private static Sprite2D spEffect[] = new Sprite2D[KIND_NUM];
	
	
	// エフェクトクラス
	private static class Effect
	{
		private boolean active;		// 有効、無効状態
		private int kind;			// 種類
		private float posX,posY;	// 座標
		private float angle;		// 角度
		/**
		 * Only CROSS and BURST count this down; draw() shows nothing until it reaches 0, which
		 * staggers groups of effects.
		 */
		private int waitTime;		// 待ち時間
		private float scaleX,scaleY;// スケール
		private float alpha;		// 透明度
		private int time;			// 経過時間
		
		// コンストラクタ
		public Effect(int kind, float x, float y, float ang, int wait)
		{
			active = true;
			this.kind = kind;
			posX = x;
			posY = y;
			angle = ang;
			waitTime = wait;
			scaleX = 1.0f;
			scaleY = 1.0f;
			alpha = 1.0f;
			time = 0;
		}
		

		// 更新
		public void update()
		{
			// SLASH lasts 14 frames: width grows as time/8, height rises over 3 frames and then
			// shrinks, and fading starts at frame 8. For example, at time 8 scaleX is 1.0, scaleY
			// is 1-5/10 = 0.5 and alpha is 1.
			if(kind == KIND_SLASH) {
				scaleX = time/8.0f;
				if(time < 3)
					scaleY = time/3.0f;
				else
					scaleY = 1.0f-(time-3)/10.0f;
				if(time >= 8)
					alpha = 1.0f-(time-8)/6.0f;
				time++;
				if(time >= 14)
					active = false;
			}
			else if(kind == KIND_SHOCK) {
				scaleX = scaleY = time/15.0f;
				if(time >= 8)
					alpha = 1.0f-(time-8)/12.0f;
				time++;
				if(time >= 20)
					active = false;
			}
			else if(kind == KIND_CROSS) {
				// While waiting, time does not advance, so every delayed copy plays the same
				// 26-frame grow-and-fade once its delay ends.
				if(waitTime > 0) {
					waitTime--;
					alpha = 0.0f;
				}
				else {
					scaleX = scaleY =  time/22.0f;
					if(time >= 8)
						alpha = 1.0f-(time-8)/18.0f;
					else
						alpha = 1.0f;
					time++;
					if(time >= 26)
						active = false;
				}
			}
			else if(kind == KIND_BURST) {
				if(waitTime > 0) {
					waitTime--;
					alpha = 0.0f;
				}
				else {
					scaleX = scaleY =  time/20.0f;
					if(time >= 8)
						alpha = 1.0f-(time-8)/10.0f;
					else
						alpha = 1.0f;
					time++;
					if(time >= 18)
						active = false;
				}
			}
			else if(kind == KIND_STAMP) {
				// STAMP holds at 0.8 scale for 10 frames, then grows and fades over the next 10.
				// At time 15, scale is 0.8+5/20 = 1.05 and alpha is 0.5.
				if(time >= 10) {
					scaleX = scaleY = 0.8f + (time-10)/20.0f;
					alpha = 1.0f-(time-10)/10.0f;
				}
				else {
					scaleX = scaleY = 0.8f;
				}
				time++;
				if(time >= 20)
					active = false;
			}
			else if(kind == KIND_HOLY) {
				// The spin speeds up as time passes: +10 degrees per frame at time 0, +15 at time
				// 50. The three phases are shrink and fade in, hold at half size, then grow and
				// fade out, for 85 frames in all.
				angle += 10.0f+(time/10.0f);
				if(time < 20) {
					scaleX = scaleY = 1.0f-time/40.0f;
					alpha = time/20.0f;
				}
				else if(time < 65) {
					scaleX = scaleY = 0.5f;
					alpha = 1.0f;
				}
				else {
					scaleX = scaleY = 0.5f+(time-65)/30.0f;
					alpha = 1.0f-(time-65)/20.0f;
				}
				time++;
				if(time >= 85)
					active = false;
			}
		}
		
		// 描画
		public void draw(Sprite2D spEffect)
		{
			if(waitTime == 0) {
				if(kind == KIND_HOLY) {
					// Orbit radius follows scale. At scale 1.0 r is 75, and at the 0.5 hold r is
					// 25. Three copies sit 120 degrees apart on the spinning angle, each drawn
					// unrotated.
					float r = (scaleX-0.25f)*100.0f;
					for (int i=0; i<3; i++) {
						float ang = angle+(120.0f*i);
						float px = r*(float)Math.cos(Math.toRadians(ang));
						float py = r*(float)Math.sin(Math.toRadians(ang));
						spEffect.draw(posX+px,posY+py,scaleX,scaleY,0,1.0f,1.0f,1.0f,alpha);
					}
				}
				else {
					spEffect.draw(posX,posY,scaleX,scaleY,angle,1.0f,1.0f,1.0f,alpha);
				}
			}
		}
	}
	
	

	// エフェクトリスト
	private static ArrayList<Effect> effectList = new ArrayList<Effect>();

	
	public void init()
	{
		setSprite();
	}
	
	public void setSprite()
	{
		Texture texture;
		
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_HIT_SLASH);
		spEffect[KIND_SLASH] = new Sprite2D(0,0,256,32,texture,Sprite2D.ROT_CENTER);
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_HIT_SHOCK);
		spEffect[KIND_SHOCK] = new Sprite2D(0,0,128,128,texture,Sprite2D.ROT_CENTER);
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_HIT_CROSS);
		spEffect[KIND_CROSS] = new Sprite2D(0,0,128,128,texture,Sprite2D.ROT_CENTER);
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_HIT_BURST);
		spEffect[KIND_BURST] = new Sprite2D(0,0,128,128,texture,Sprite2D.ROT_CENTER);
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_HIT_STAMP);
		spEffect[KIND_STAMP] = new Sprite2D(0,0,128,128,texture,Sprite2D.ROT_CENTER);
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_HIT_HOLY);
		spEffect[KIND_HOLY] = new Sprite2D(0,0,63,63,texture,Sprite2D.ROT_CENTER);
	}
	
	public void dispose()
	{
		for(int i = 0; i < KIND_NUM; i++)
			spEffect[i].dispose();
		// The static list is emptied here so effects left from this session are not drawn with
		// disposed sprites.
		while(effectList.size() > 0)
			effectList.remove(0);
	}
	
	
	// 更新
	public void update()
	{
		// Removing at i shifts the next entry into i, so i-- keeps it from being skipped.
		for(int i = 0; i < effectList.size(); i++) {
			effectList.get(i).update();
			if(effectList.get(i).active == false) {
				effectList.remove(i);
				i--;
			}
		}
	}
	
	// 描画
	public void draw()
	{
		// Additive blending for every weapon but STAMP; normal blending is always restored
		// afterwards.
		if(DataManage.weaponKind != DataManage.WEAPON_KIND_STAMP)
			Graphics.setBlendAdd();
		for (Iterator<Effect> ei = effectList.iterator(); ei.hasNext();) {
			Effect effect = ei.next();
			effect.draw(spEffect[effect.kind]);
		}
		Graphics.setBlendNormal();
	}
	
	// セット
	public static void set(int kind, float sX, float sY, float dX, float dY)
	{
		if(kind == KIND_SLASH) {
			// atan2 of the direction gives the slash's rotation in degrees; for example, (dX,dY) =
			// (0,1) gives 90.
			float ang = (float)Math.toDegrees(Math.atan2(dY,dX));
			effectList.add(new Effect(kind,sX,sY,ang,0));
		}
		else if(kind == KIND_CROSS) {
			// vHorz is the unit hit direction and vVert is perpendicular to it. The first copy
			// starts 13 px back and 8 px to the side.
			Vector2D vHorz = new Vector2D(dX, dY);
			vHorz.normalize();
			Vector2D vVert = new Vector2D(vHorz.x,vHorz.y);
			vVert.perp();
			
			float diffX = -vHorz.x*13.0f-vVert.x*8.0f;
			float diffY = -vHorz.y*13.0f-vVert.y*8.0f;
			// Four copies step 16 px along the direction, alternating 16 px to either side in a
			// zigzag. Delays are 0, 4, 8 and 12 frames, and each position is jittered by
			// Random.getFH() scaled by 12.
			for(int i=0; i<4; i++) {
			effectList.add(new Effect(kind,sX+diffX+Random.getFH()*12.0f,sY+diffY+Random.getFH()*12.0f,0.0f,i*4));
			diffX += vHorz.x*16.0f;
			diffY += vHorz.y*16.0f;
			if(i%2 == 0) {
				diffX += 16.0f*vVert.x;
				diffY += 16.0f*vVert.y;
			}
			else {
				diffX -= 16.0f*vVert.x;
				diffY -= 16.0f*vVert.y;
			}
			}
		}
		else if(kind == KIND_BURST) {
			// Four copies at random offsets scaled by 50 around the hit point, started 0, 8, 16
			// and 24 frames apart.
			for(int i=0; i<4; i++)
			effectList.add(new Effect(kind,sX+Random.getFH()*50.0f,sY+Random.getFH()*50.0f,0.0f,i*8));
		}
		else {
			effectList.add(new Effect(kind,sX,sY,0.0f,0));
		}
		
		// Any kind reaches this line, so kind must lie within seTbl or the lookup throws.
		Sound.play(seTbl[kind]);
	}

}
