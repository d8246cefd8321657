/*
 * Keeps one shared Texture per kind in a static array indexed by the TEX_KIND_ constants,
 * alongside a table that pairs each kind with its drawable resource and an option value. init must
 * run first to create the Texture objects. loadTexture and loadAll then pass each table row to
 * Texture.loadTexture, and dispose and disposeAll release the textures again. Screens such as the
 * title get these shared instances through getTexture instead of owning their own, so a reload or
 * release of one kind reaches every sprite built on it.
 */
package com.mivalia.slimeslash;

public class TextureManage {
	//テクスチャの種類
	public final static int	TEX_KIND_TITLE				=	0;
	public final static int	TEX_KIND_TITLE_BTN			=	1;
	public final static int	TEX_KIND_TITLE_BTN_DEF		=	2;
	public final static int	TEX_KIND_BUTTON				=	3;
	public final static int	TEX_KIND_MENU_BTN			=	4;
	public final static int	TEX_KIND_MENU_TEXT			=	5;
	public final static int	TEX_KIND_BACK1				=	6;
	public final static int	TEX_KIND_BACK2				=	7;
	public final static int	TEX_KIND_BACK3				=	8;
	public final static int	TEX_KIND_UI					=	9;
	public final static int	TEX_KIND_SCORE				=	10;
	public final static int	TEX_KIND_COMBO				=	11;
	public final static int	TEX_KIND_SLASH_GAUGE		=	12;
	public final static int	TEX_KIND_TIME_GAUGE			=	13;
	public final static int	TEX_KIND_GAME_TEXT			=	14;
	public final static int	TEX_KIND_SLASH				=	15;
	public final static int	TEX_KIND_POINT				=	16;
	public final static int	TEX_KIND_GOLD				=	17;
	public final static int	TEX_KIND_SHADOW				=	18;
	public final static int	TEX_KIND_ENEMY_SLIME		=	19;
	public final static int	TEX_KIND_RANKING_DEF		=	20;
	public final static int	TEX_KIND_RANKING_TEXT		=	21;
	public final static int	TEX_KIND_RANKING_NUMBER		=	22;
	public final static int	TEX_KIND_SHOP				=	23;
	public final static int	TEX_KIND_HIT_SLASH			=	24;
	public final static int	TEX_KIND_HIT_SHOCK			=	25;
	public final static int	TEX_KIND_HIT_CROSS			=	26;
	public final static int	TEX_KIND_HIT_BURST			=	27;
	public final static int	TEX_KIND_HIT_STAMP			=	28;
	public final static int	TEX_KIND_HIT_HOLY			=	29;
	public final static int	TEX_KIND_NUMBER				=	30;
	/**
	 * This is a count of kinds, not a kind itself, and it sizes both the texture array and the
	 * 31-row resource table. A new kind needs its constant placed before this one, a table row at
	 * the same index, and this value raised by one.
	 */
	public final static int	TEX_KIND_NUM				=	31;
	
	//テクスチャ本体
	public static Texture[] texture = new Texture[TEX_KIND_NUM];
	
	//リソースとオプションの設定
	private static int[][] textureRes = {
		{ R.drawable.title,						Texture.LINEAR },	
		{ R.drawable.title_btn,					Texture.LINEAR },	
		{ R.drawable.title_btn_def,				Texture.LINEAR },	
		{ R.drawable.button,					Texture.LINEAR },	
		{ R.drawable.menu_btn,					Texture.LINEAR },	
		{ R.drawable.menu_text,					Texture.LINEAR },	
		{ R.drawable.back1,						Texture.LINEAR },	
		{ R.drawable.back2,						Texture.LINEAR },	
		{ R.drawable.back3,						Texture.LINEAR },	
		{ R.drawable.ui,						Texture.LINEAR },	
		{ R.drawable.score,						Texture.LINEAR },	
		{ R.drawable.combo,						Texture.LINEAR },	
		{ R.drawable.slash_gauge,				Texture.LINEAR },	
		{ R.drawable.time_gauge,				Texture.LINEAR },	
		{ R.drawable.game_text,					Texture.LINEAR },	
		{ R.drawable.slash,						Texture.LINEAR },	
		{ R.drawable.point,						Texture.LINEAR },	
		{ R.drawable.gold,						Texture.LINEAR },	
		{ R.drawable.shadow,					Texture.LINEAR },	
		{ R.drawable.enemy_slime,				Texture.LINEAR },	
		{ R.drawable.ranking_def,				Texture.LINEAR },	
		{ R.drawable.ranking_text ,				Texture.LINEAR },	
		{ R.drawable.ranking_number,			Texture.LINEAR },	
		{ R.drawable.shop,						Texture.LINEAR },	
		{ R.drawable.hit_slash,					Texture.LINEAR },	
		{ R.drawable.hit_shock,					Texture.LINEAR },	
		{ R.drawable.hit_cross,					Texture.LINEAR },	
		{ R.drawable.hit_burst,					Texture.LINEAR },	
		{ R.drawable.hit_stamp,					Texture.LINEAR },	
		{ R.drawable.hit_holy,					Texture.LINEAR },	
		{ R.drawable.number,					Texture.LINEAR },	
	};
	
	/*	初期化処理					*/
	public static void init(){
		//texture[]の初期化処理
		for (int i =0; i< TEX_KIND_NUM;i++){
			// Every slot is filled here. Until init runs the array holds nulls, so any getter,
			// load or dispose call made before it throws a NullPointerException.
			texture[i] = new Texture();
		}
	}
	
	/*	テクスチャ管理のテクスチャIDの取得		*/
	public static int getTextureId(int texKind){
		// Reads the id field straight from the shared Texture. texKind must be 0 to TEX_KIND_NUM -
		// 1, or the array access throws.
		return texture[texKind].textureId;
	}
	
	/*	指定したテクスチャ管理のテクスチャを取得		*/
	public static Texture getTexture(int texKind){
		return texture[texKind];
	}
	
	/*	テクスチャのロード処理		*/
	public static void loadTexture(int texKind){
		// Column 0 of the kind's row is the drawable resource id and column 1 is the option value.
		// Both go to that kind's Texture, so row order must match the TEX_KIND_ numbering exactly.
		texture[texKind].loadTexture(textureRes[texKind][0],textureRes[texKind][1]);
	}
	
	/*	テクスチャの一括ロード処理	*/
	public static void loadAll(){
		// Walks every kind from 0 to TEX_KIND_NUM - 1 in table order, loading all 31 resources in
		// one call.
		for (int i = 0;i< TEX_KIND_NUM;i++){
			loadTexture(i);
		}
	}
	
	/*	テクスチャの開放処理	*/
	public static void dispose(int disposeTexture){
		texture[disposeTexture].dispose();
	}
	
	/*	テクスチャの一括開放処理	*/
	public static void disposeAll(){
		// The Texture objects stay in the array after release, so later calls still find non-null
		// entries.
		for (int i = 0;i< TEX_KIND_NUM;i++){
			texture[i].dispose();
		}
	}
}
