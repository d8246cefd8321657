/*
 * Plays short sound effects through two SoundPools and one looping background track through a
 * MediaPlayer, all held in static state shared by every method. init must run first because it
 * builds the player, the pools and the per-pool stream slots that the other methods read. The
 * soundData table picks the pool and raw resource for each effect number. play records each new
 * stream in its pool's slots, and stopSE, setVolumeSe and release walk those slots. update
 * advances a fade started by setFadeOutBgm. The DataManage.isSound flag gates play, playBgm and
 * on.
 */
package com.mivalia.slimeslash;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class Sound {

	// *****************************************************************************
	// *** 定数
	// *****************************************************************************
	//----- プール
	public static final int SP_SINGLE 		= 0;
	public static final int SP_SINGLE_2 		= 1;

	public static final int SP_NUM = 2;
	
	public static final int SP_NO = 0;

	/**
	 * Sets both the SoundPool stream limit and the number of StreamData slots per pool, so at 1
	 * each pool remembers only its latest stream.
	 */
	public static final int CHANNEL_MAX = 1;

	//----- SE

	public static final int SE_SELECT 		= 0;
	public static final int SE_EQUIP 		= 1;
	public static final int SE_START 		= 2;
	public static final int SE_CLEAR 	= 3;
	public static final int SE_DEAD      	= 4;
	public static final int SE_HIT_SLASH	= 5;
	public static final int SE_HIT_SHOCK	= 6;
	public static final int SE_HIT_CROSS     	= 7;
	public static final int SE_HIT_BURST	= 8;
	public static final int SE_HIT_STAMP     	= 9;
	public static final int SE_HIT_HOLY	= 10;

	/**
	 * Must match the row count of soundData, since init loads exactly this many rows into soundID.
	 */
	public static final int SE_NUM = 11;

	// サウンドデータ（プール番号, リソースID）
	public static final int[][] soundData = {
		{SP_SINGLE, R.raw.select},
		{SP_SINGLE, R.raw.equip},
		{SP_SINGLE, R.raw.start},
		{SP_SINGLE, R.raw.clear},
		{SP_SINGLE_2, R.raw.enemy_dead},
		{SP_SINGLE, R.raw.hit_slash},
		{SP_SINGLE, R.raw.hit_shock},
		{SP_SINGLE, R.raw.hit_cross},
		{SP_SINGLE, R.raw.hit_burst},
		{SP_SINGLE, R.raw.hit_stamp},
		{SP_SINGLE, R.raw.hit_holy},
	};

	/**
	 * Column of soundData holding the raw resource ID; init also passes it as the load priority
	 * argument.
	 */
	public static final int RESOURCE_NO = 1;
	
	//----- BGM
	public static final int BGM_0		= 0;

	// サウンドデータ
	public static final int[] bgmData = {
		R.raw.bgm0
	};

	// プールごとのチャンネル数
	public static final int[] SP_CHANNEL_NUM = {
		CHANNEL_MAX, CHANNEL_MAX
	};
	
	// デフォルトの音量
	private static final float DEFAULT_VOLUME_SE = 1.0f;
	private static final float DEFAULT_VOLUME_BGM = 1.0f;
	
	private static MediaPlayer mpBGM;									// MediaPlayer

	private static SoundPool[] sPool = new SoundPool[SP_NUM];										// サウンドプール
	private static int[] soundID = new int[SE_NUM];													// サウンドID
	/**
	 * Indexed by pool number in play; it holds the slot that the next stream of that pool
	 * overwrites.
	 */
	private static int[] streamNo = new int[SE_NUM];												// 再生したサウンドストリームの番号
	private static StreamData[][] streamData = new StreamData[SP_NUM][CHANNEL_MAX];	// サウンドストリームのデータ


	// SEとBGMのボリューム
	private static float volumeSe;	// SEの音量
	private static float volumeBgm;	// BGMの音量

	// フェードアウト
	private static boolean fadeOut;
	/**
	 * time counts update calls since setFadeOutBgm, and fadeTime is how many calls the fade lasts.
	 */
	private static int time;
	private static int fadeTime;

	public static void init() {

		// SE音量初期化
		volumeSe = DEFAULT_VOLUME_SE;

		// BGM音量初期化
		volumeBgm = DEFAULT_VOLUME_BGM;

		// Gives loadBgm, which resets and releases the current player before making a new one, a
		// player to release on its first call.
		mpBGM = new MediaPlayer();

		// サウンドプールを作成
		for(int sp = 0; sp < SP_NUM; sp++) {
			sPool[sp] = new SoundPool(SP_CHANNEL_NUM[sp], AudioManager.STREAM_MUSIC, SP_NO);
		}

		// サウンドプールにサウンドデータをロード
		for(int i = 0; i < SE_NUM; i++) {
			soundID[i] = sPool[soundData[i][0]].load(GLES.context, soundData[i][RESOURCE_NO], RESOURCE_NO);
		}

		// サウンドのデータを作成
		for(int sp = 0; sp < SP_NUM; sp++) {
			for(int i = 0; i < SP_CHANNEL_NUM[sp]; i++) {
				streamData[sp][i] = new StreamData();
			}
		}
	}

	/**
	 * Stops recorded streams, unloads, then frees the pools and the player in that order; init
	 * must run again before any other method is used.
	 */
	public static void release() {

		// 再生中のSEを停止
		for(int sp = 0; sp < SP_NUM; sp++) {
		for(int i = 0; i < SP_CHANNEL_NUM[sp]; i++) {
			sPool[soundData[streamData[sp][i].seNo][0]].stop(streamData[sp][i].streamID);
		}}

		// サウンドプールからサウンドデータをアンロード
		for(int i = 0; i < SE_NUM; i++) {
			sPool[soundData[i][0]].unload(soundID[i]);
		}

		// サウンドプールを解放
		for(int sp = 0; sp < SP_NUM; sp++) {
			sPool[sp].release();
		}

		// 再生中のBGMを停止
		mpBGM.reset();

		// MediaPlayerを解放
		mpBGM.release();
	}

	public static void setDefault() {

		// SE音量初期化
		volumeSe = DEFAULT_VOLUME_SE;

		// BGM音量初期化
		volumeBgm = DEFAULT_VOLUME_BGM;
	}

	/**
	 * Each call advances an active fade by one step.
	 */
	public static void update() {

		// フェードアウト
		if(fadeOut) {

			// Volume falls linearly from 1.0 whatever it was before: with fadeTime 60, the 30th
			// call gives 1 - 30/60 = 0.5, and the 60th clamps it to 0 and ends the fade.
			time++;

			// フェードアウト中の音量
			volumeBgm = 1.0f - (float)time / fadeTime;

			// フェードアウト完了
			if(time >= fadeTime) {
				fadeOut = false;
				volumeBgm = 0.0f;
			}
			mpBGM.setVolume(volumeBgm, volumeBgm);
		}
	}

	/**
	 * 再生
	 *
	 * @param seNo			SE ID
	 **/
	public static void play(int seNo) {

		// With sound off nothing plays and the slot state stays unchanged.
		if(!DataManage.isSound) return;

		// SE_DEAD maps to pool 1, so it plays in its own one-stream pool apart from every other
		// effect.
		int sp = soundData[seNo][0];

		// 読み込み済みのサウンドを再生
		streamData[sp][streamNo[sp]].streamID = sPool[sp].play(soundID[seNo], volumeSe, volumeSe, 0, 0, 1.0f);
		// Storing the effect number lets stopSE and setVolumeSe find the pool that owns this
		// stream.
		streamData[sp][streamNo[sp]].seNo = seNo;

		// 再生チャンネルを一つ進める
		if(streamNo[sp] + 1 < SP_CHANNEL_NUM[sp]) {
			streamNo[sp]++;
		}
		else {
			streamNo[sp] = 0;
		}
	}

	public static void stopSE() {

		for(int sp = 0; sp < SP_NUM; sp++) {
		for(int i = 0; i < SP_CHANNEL_NUM[sp]; i++) {
			// Only the stream recorded in each slot is stopped; before any play a slot holds
			// effect 0 and stream ID 0.
			sPool[soundData[streamData[sp][i].seNo][0]].stop(streamData[sp][i].streamID);
		}}
	}

	/**
	 * SEの音量を設定
	 *
	 * @param vol			音量
	 **/
	public static void setVolumeSe(int vol) {
		// The int argument is widened to float, so only whole values such as 0 or 1 can be set
		// here; later play calls also use it.
		volumeSe = vol;

		// 再生中のSEの音量を変える
		for(int sp = 0; sp < SP_NUM; sp++) {
			for(int i = 0; i < SP_CHANNEL_NUM[sp]; i++) {
				sPool[soundData[streamData[sp][i].seNo][0]].setVolume(streamData[sp][i].streamID, volumeSe, volumeSe);
			}
		}
	}

	/**
	 * BGMを読み込み
	 *
	 * @param bgmNo			BGMの番号
	 **/
	public static void loadBgm(int bgmNo) {

		mpBGM.reset();
		mpBGM.release();

		// The previous player was released just above, so mpBGM must already hold a player from
		// init or an earlier load.
		mpBGM = MediaPlayer.create(GLES.context, bgmData[bgmNo]);
		mpBGM.seekTo(0);
	}

	public static void releaseBgm() {
		mpBGM.reset();
		mpBGM.release();
	}

	/**
	 * BGMの再生開始、再生再開
	 **/
	public static void playBgm() {
		// With sound off the track is started and then paused at once, so it stays loaded and on()
		// can resume it later.
		mpBGM.start();
		mpBGM.setLooping(true);
		if(!DataManage.isSound) {
			mpBGM.pause();
		}
	}

	/**
	 * BGMの再生中断
	 **/
	public static void pauseBgm() {
		if(mpBGM.isPlaying()) {
			mpBGM.pause();
		}
	}

	/**
	 * BGMの再生停止
	 **/
	public static void stopBgm() {
		if(mpBGM.isPlaying()) {
			mpBGM.stop();
		}
	}

	/**
	 * BGMの音量を設定
	 * 
	 * @param vol			音量
	 **/
	public static void setVolumeBgm(float vol) {
		volumeBgm = vol;
		
		// A fade in progress overwrites this value on the next update call.
		mpBGM.setVolume(vol, vol);
	}

	/**
	 * BGMの再生中かどうかを返す
	 * 
	 * @return				true:再生中、false:再生していない
	 **/
	public static boolean isPlayingBgm() {
		return mpBGM.isPlaying();
	}

	/**
	 * フェードアウト
	 **/
	public static void setFadeOutBgm(int fTime) {
		// Resetting time restarts the fade even when one is already running; update does the work.
		fadeTime = fTime;
		time = 0;
		fadeOut = true;
	}

	/**
	 * 全ての音を停止
	 **/
	public static void stopAll() {
		// 再生中のSEを停止
		stopSE();

		// 再生中のBGMを停止
		stopBgm();
	}

	/**
	 * 再開
	 **/
	public static void on() {
		// Only the track resumes; effects stopped by off are not restarted.
		if(!DataManage.isSound) return;
		mpBGM.start();
	}

	/**
	 * 中断
	 **/
	public static void off() {

		// 再生中のSEを停止
		stopSE();

		// 再生中のBGMを停止
		if(mpBGM.isPlaying()) {
			mpBGM.pause();
		}
	}

	// *********************************************************************************
	// *** サウンドストリームのデータ
	// *********************************************************************************
	private static class StreamData {
		/**
		 * Both start at 0, so walks over the slots before any play use effect 0's pool and stream
		 * ID 0.
		 */
		private int streamID = 0;	// サウンドストリームID
        private int seNo = 0;		// SE番号

        public StreamData() {
        }
	}
}
