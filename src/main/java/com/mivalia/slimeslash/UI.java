package com.mivalia.slimeslash;

public class UI extends Task {
	
	//UIのスプライト
	private Sprite2D	spUIBase;
	private Sprite2D	spSlashGauge;
	private Sprite2D	spTimeGauge;
	private float		slashGaugeW;
	private int			time;
	
	/*	*	*	初期化処理	*	*	*	*	*/
	@Override
	public void init(){
		setSprite();
		slashGaugeW = 0;
		time = 0;
	}
	
	/*	スプライトの設定	*/
	@Override
	public void setSprite(){
		Texture texture = TextureManage.getTexture(TextureManage.TEX_KIND_UI);
		spUIBase = new Sprite2D(0,0,480,100,texture,Sprite2D.ROT_LEFT_TOP);
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_SLASH_GAUGE);
		spSlashGauge = new Sprite2D(0,0,196,12,texture,Sprite2D.ROT_LEFT_TOP);
		texture = TextureManage.getTexture(TextureManage.TEX_KIND_TIME_GAUGE);
		spTimeGauge = new Sprite2D(0,0,418,16,texture,Sprite2D.ROT_LEFT_TOP);
	}
	
	/*	*	*	解放処理	*	*	*	*	*/
	@Override
	public void dispose(){
		spUIBase.dispose();
		spSlashGauge.dispose();
		spTimeGauge.dispose();
	}

	/*	*	*	更新処理	*	*	*	*	*/
	@Override
	public void update(){
		// Target fill fraction; SLASH_LIMIT (50) is full, e.g. slashLimit 25 gives 0.5.
		float slashGaugeScale = (float)DataManage.slashLimit / DataManage.SLASH_LIMIT;
		
		if( slashGaugeW < slashGaugeScale){
			//目標値になるまで加算
			slashGaugeW += 0.005f;
		} else if( slashGaugeW > slashGaugeScale){
			//目標値を超えたら目標値に合わせる
			slashGaugeW = slashGaugeScale;
		}
		
		//ゲージ最大時にタイマー加算
		if( DataManage.slashLimit == DataManage.SLASH_LIMIT){
			time++;
		}
	}
	
	/*	*	*	描画処理	*	*	*	*	*/
	@Override
	public void draw(){
		spUIBase.draw(0, 0);
		// At full, the gauge blinks: 5 frames tinted, then 5 normal.
		if( DataManage.slashLimit == DataManage.SLASH_LIMIT && time%10< 5){
			spSlashGauge.draw(210,60,slashGaugeW,1,0,0.6f,0.6f,0.6f,1.0f);
		} else{
			spSlashGauge.draw(210,60,slashGaugeW);
		}
		float timeGaugeScale = (float)DataManage.time / DataManage.TIME_LIMIT;
		// A time of TIME_LIMIT fills the gauge. At 600 or below it blinks on a 20-frame period,
		// and at exactly TIME_LIMIT it stays tinted.
		if((DataManage.time <= 600 && (DataManage.time%20) < 10) || DataManage.time == DataManage.TIME_LIMIT){
			spTimeGauge.draw(56,78,timeGaugeScale,1,0,0.6f,0.6f,0.6f,1.0f);
		} else{
			spTimeGauge.draw(56,78,timeGaugeScale);
		}
	}
}
