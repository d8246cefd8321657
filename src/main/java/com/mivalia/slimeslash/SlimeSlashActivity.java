/*
 * Hosts the game in a full-screen portrait activity. onCreate() loads the save file into
 * DataManage statics, layers a GLSurfaceView under a banner ad, prepares an interstitial ad and
 * sound, and warns when no network is connected. The game asks for platform work through
 * DataManage flags: banner visibility, interstitial loading and showing, and saving.
 * onTouchEvent() reads those flags on each finger lift. The back key shows a ready interstitial
 * first and defers the exit dialog until the ad closes. loadData() and saveData() must read and
 * write the same fields in the same order.
 */
package com.mivalia.slimeslash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class SlimeSlashActivity extends Activity implements OnDismissListener
{
	// ファイル名
	private final String SaveDataFileName  = "SaveData.dat";

	// 終了メッセージ
	private final String[] exitMessage = {
			"Do you finish application?",
			"アプリを終了しますか？",
	};
	/**
	 * Rows are indexed by DataManage.langKind; column 0 labels the positive button and column 1
	 * the negative.
	 */
	private final String [][] selectMessage = {
			{ "OK",  "Cancel" },
			{ "はい",  "いいえ" },
	};
	
	// ネットワークエラーメッセージ
	private final String[] networkErrorMessage = {
			"It is not connected to the network.",
			"ネットワークに接続されていません。",
	};
	
	// 金貨獲得メッセージ
	private final String[] goldGetMessage = {
			"100GOLD Get!",
			"500GOLD Get!",
	};

	// 広告バナー表示状態
	private boolean adViewDisp = true;

	
	// 描画ビュー
	private GLSurfaceView glView;
	// 描画クラス
	private GLRenderer glRenderer;

	// レイアウト
	private FrameLayout layout;
	
	// 広告バナー
	private LinearLayout adLayout;

	// 広告
	private AdView adView;
	/**
	 * Loaded on demand by loadInterstitial() and shown only through displayInterstitial().
	 */
	private InterstitialAd interstitial;


	// ダイアログ表示中
	private boolean isDialogDisp = false;
	// ダイアログID
	private final int DIALOG_ID_APP_EXIT = 0;
	/**
	 * dispDialog() shows at most one dialog at a time; these ids pick which one.
	 */
	private final int DIALOG_ID_NETWORK_ERROR = 1;

	// バックボタンのフラッグ
	private int backBtnFlag = 0;
	/**
	 * NONE means idle. PUSH means back was pressed. AD_CLOSE means the back press showed an
	 * interstitial, so onAdClosed() must open the exit dialog. onDismiss() resets it to NONE.
	 */
	private final int BACK_BTN_FLAG_NONE     = 0;
	private final int BACK_BTN_FLAG_PUSH     = 1;
	private final int BACK_BTN_FLAG_AD_CLOSE = 2;
	
	/**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
       
        // スクリーンタイトルを表示しない
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // スクリーンステータスバーを表示しない
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // スクリーンを横にしない
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // システムの言語を取得japanese or other
        if(Locale.JAPAN.equals(Locale.getDefault())) {
        	// langKind indexes every message table, so it must stay 0 or 1. Locale.JAPAN equals
        	// only the exact ja_JP locale, so other Japanese variants get English.
        	DataManage.langKind = 1;
		}
        else {
        	DataManage.langKind = 0;
        }
        

        // セーブデータ読み込み
        loadData();
        
        // glViewとglRendererを結び付ける
        glRenderer = new GLRenderer(this);
        glView = new GLSurfaceView(this);
        glView.setRenderer(glRenderer);
        
        // レイアウト作成
        layout = new FrameLayout(this);
        adLayout = new LinearLayout(this);
        
      	// 描画viewを貼りつけ
        layout.addView(glView);
        
    	// レイアウトをセット
        setContentView(layout);
    
    	// The completion callback is empty; ad requests below are issued without waiting for it.
    	MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override public void onInitializationComplete(InitializationStatus status) {
            }
        });
    	
        
    	// バナー広告
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new AdListener() {
        	@Override
        	public void onAdLeftApplication() {
        		// Following the banner out of the app grants 100 gold and saves at once rather
        		// than waiting for a touch.
        		DataManage.addGold(100);
        		saveData();
        		Toast.makeText(SlimeSlashActivity.this, goldGetMessage[0], Toast.LENGTH_LONG).show();
        	}
        });
        adLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    	// The banner layer sits on top of the GL view and starts attached, matching adViewDisp's
    	// initial true.
    	layout.addView(adLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        // インタースティシャル広告
    	interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        interstitial.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
        		// Lets game code see that an interstitial is ready before it asks for one to be
        		// shown.
        		DataManage.isInterstitialLoadOK = true;
        	}
        	@Override
        	public void onAdLeftApplication() {
        		DataManage.addGold(500);
        		saveData();
        		Toast.makeText(SlimeSlashActivity.this, goldGetMessage[1], Toast.LENGTH_LONG).show();
        	}
        	@Override
        	public void onAdClosed() {
        		// Only an ad shown by a back press leads to the exit dialog; ads shown for other
        		// requests just close.
        		if(backBtnFlag == BACK_BTN_FLAG_AD_CLOSE) {
        			dispDialog(DIALOG_ID_APP_EXIT);
        		}
        		
        	}
        });
        // Clear the interstitial handshake flags so state kept in DataManage statics from an
        // earlier activity instance does not trigger a load or show.
        DataManage.isInterstitialLoadStart = false;
        DataManage.isInterstitialLoadOK = false;
        DataManage.isInterstitialDisp = false;
        

        // 広告読み込み
        loadBanner();
        
    	// サウンド全読み込み
    	Sound.init();

    	// ネットワーク未接続ならエラーダイアログ（ゲームはそのまま続く）
    	NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    	// The network dialog only informs; play continues either way.
    	if(networkInfo == null || !networkInfo.isConnected()) {
    		dispDialog(DIALOG_ID_NETWORK_ERROR);
    	}
    }

    private void loadBanner()
    {
    	AdRequest adRequest = new AdRequest.Builder().build();
    	AdSize adSize = getAdSize();
    	adView.setAdSize(adSize);
    	adView.loadAd(adRequest);
    }
    
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp for the adaptive banner; for example, 1080 px at density 2.75
        // gives 392 dp.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    
    // インタースティシャル広告を読み込む
    public void loadInterstitial() 
    {
    	AdRequest adRequest = new AdRequest.Builder().build();
    	interstitial.loadAd(adRequest);
    }

	// 広告表示
    public void displayInterstitial()
    {
    	// Runs only when a show was requested and consumes that request even if no ad is loaded.
    	// The display counter resets only when an ad is actually shown. A pending back press moves
    	// to AD_CLOSE so onKeyDown() skips its immediate dialog.
    	if(DataManage.isInterstitialDisp) {
    		DataManage.isInterstitialLoadOK = false;
    		DataManage.isInterstitialDisp = false;
    		if(interstitial.isLoaded()) {
    			DataManage.interstitialDispCount = 0;
    			if(backBtnFlag == BACK_BTN_FLAG_PUSH) 
    				backBtnFlag = BACK_BTN_FLAG_AD_CLOSE;
    			interstitial.show();
    		}
    	}
    }
    
	// アクティビティのスタート
	@Override
	protected void onStart() 
	{
	    super.onStart();
	}

	// アクティビティの再開
	@Override
	public void onResume()
	{
		super.onResume();
		adView.resume();
		glView.onResume();	// for surfaceview
		Sound.on();
	}
	
	// アクティビティの停止
	@Override
	public void onPause()
	{
		// The banner pauses before the superclass and the GL view after it.
		adView.pause();
		super.onPause();
		glView.onPause();	// for surfaceview
		// Pauses the game automatically whenever the activity leaves the foreground.
		GameManage.pause();	// ゲーム中の一時停止（自動で）	
		Sound.off();
		// A save asked for since the last touch is written before the app may be killed.
		if(DataManage.isSave) {
			saveData();
		}
	}

	// アクティビティの完全終了前
	@Override
	protected void onStop() 
	{
	    super.onStop();
	}

	// アクティビティの完全終了
	@Override
	public void onDestroy()
	{
		// Frees the banner first; game state and every loaded sound are released last.
		adView.destroy();
		super.onDestroy();
		GameManage.reset();
		// 全サウンドリリース
		Sound.release();
	}
	

	// タッチ時
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		int pointerCount = event.getPointerCount();
		int action = event.getAction();
		// Pointer index of the finger involved in a POINTER_UP or POINTER_DOWN, taken from the
		// action bits.
		int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		// タッチ情報をセットする（カウント分だけ）
		if(pointerCount >= 1) {
			// Slot 0 tracks the first pointer and slot 1 the second; any further fingers are
			// ignored.
			Touch.setTouchPos(event.getX(), event.getY(), 0);
		}
		if(pointerCount >= 2) {
			Touch.setTouchPos(event.getX(1), event.getY(1), 1);
		}
		
		// 各アクションの処理
		switch(action & MotionEvent.ACTION_MASK) {
		// スクリーンを触れた時
		case MotionEvent.ACTION_DOWN:
			break;
		// いずれかのポインターがタッチされた時
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		// 指やペンがスクリーン上で移動しているとき
		case MotionEvent.ACTION_MOVE:
			break;
		// スクリーンから指やペンが離れた時
		case MotionEvent.ACTION_UP:
			// 広告バナー表示・非表示処理
			if(adViewDisp != DataManage.isAdViewDisp) {
				if(DataManage.isAdViewDisp) 
					layout.addView(adLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				else
					layout.removeView(adLayout);
				adViewDisp = DataManage.isAdViewDisp;
			}
			// 広告読み込み
			if(DataManage.isInterstitialLoadStart) {
				// The load request is consumed here so it runs once, and isAdStart tells game code
				// a load has begun.
				DataManage.isInterstitialLoadStart = false;
				DataManage.isAdStart = true;
				loadInterstitial();
			}
    		// 広告表示
    		displayInterstitial();

			// After the last finger lifts, the reported count is 0 whatever getPointerCount()
			// returned.
			pointerCount = 0;
			break;
		// 最後のポインタが離れる以外の時
		case MotionEvent.ACTION_POINTER_UP:
			// If the first finger lifted, the second finger's position moves into slot 0 so slot 0
			// always tracks a finger still down. The count then drops to 1.
			if(pointerCount >= 2) {
				if(index == 0) {
					Touch.setTouchPos(event.getX(1), event.getY(1), 0);
				}
			}
			pointerCount = 1;
			break;
		// ジェスチャーが中断された時
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		
		// タッチカウントをセット
		Touch.setPointerCount(pointerCount);
		
		// プレイデータの書き込み
		if(DataManage.isSave) {
			// Saving on touch batches any game request for a save into the next touch event.
			saveData();
		}
		
		return super.onTouchEvent(event); 
	}


	// バックボタン：広告があれば表示し、閉じた後に終了ダイアログ、無ければすぐに終了ダイアログ
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// displayInterstitial() turns PUSH into AD_CLOSE when it shows an ad. Only if no ad was
		// shown does the exit dialog open now. Returning true consumes the key, so the activity
		// never finishes without the dialog.
		backBtnFlag = BACK_BTN_FLAG_PUSH;
		DataManage.isInterstitialDisp = true;
		displayInterstitial();
		if(backBtnFlag == BACK_BTN_FLAG_PUSH) {
			dispDialog(DIALOG_ID_APP_EXIT);
		}
		return true;
	}

	/**
	 * セーブデータ読み込み
	 */
	private void loadData() 
	{
		// With no save file, the IOException is caught and DataManage keeps its defaults. A
		// shorter file ends in an EOFException, which keeps every field read so far and leaves the
		// rest at defaults.
		try {
			FileInputStream fis = openFileInput(SaveDataFileName);
			BufferedInputStream filein = new BufferedInputStream(fis);
			DataInputStream di = new DataInputStream(filein);
			try {
				// Save Data
				DataManage.version = di.readInt();
				DataManage.gold = di.readInt();
				DataManage.weaponKind = di.readInt();
				DataManage.totalPlayTime = di.readInt();
				DataManage.totalPlayCount = di.readInt();
				DataManage.totalKillEnemy = di.readInt();
				DataManage.isSound = di.readBoolean();
				for (int i=0; i<DataManage.DIFFICULTY_NUM; i++) {
					DataManage.highScore[i] = di.readInt();
					for (int j=0; j<DataManage.PLAY_LOG_NUM; j++)
						DataManage.playLogScore[i][j] = di.readInt();
				}
				for (int i=0; i<DataManage.SPLASH_LOCK_NUM; i++)
					DataManage.splashLock[i] = di.readBoolean();
				for (int i=0; i<DataManage.SHOP_ITEM_NUM; i++) {
					DataManage.shopItem[i] = di.readBoolean();
				}
			}
			catch (EOFException e) {
			}
			di.close();
			filein.close();
			fis.close();
		}
		catch (IOException e) {
		}
	}

	/**
	 * セーブデータ書き込み
	 */
	private void saveData()
	{
		// Cleared before writing, so a failed write is not retried until the game asks again.
		DataManage.isSave = false;
		try {
			// Save Data
			FileOutputStream fos = openFileOutput(SaveDataFileName, Context.MODE_PRIVATE); 
			BufferedOutputStream fileout = new  BufferedOutputStream(fos); 
			DataOutputStream  dout = new DataOutputStream(fileout);
			try {
				dout.writeInt(DataManage.version);
				dout.writeInt(DataManage.gold);
				dout.writeInt(DataManage.weaponKind);
				dout.writeInt(DataManage.totalPlayTime);
				dout.writeInt(DataManage.totalPlayCount);
				dout.writeInt(DataManage.totalKillEnemy);
				dout.writeBoolean(DataManage.isSound);
				for (int i=0; i<DataManage.DIFFICULTY_NUM; i++) {
					dout.writeInt(DataManage.highScore[i]);
					for (int j=0; j<DataManage.PLAY_LOG_NUM; j++)
						dout.writeInt(DataManage.playLogScore[i][j]);
				}
				for (int i=0; i<DataManage.SPLASH_LOCK_NUM; i++)
					dout.writeBoolean(DataManage.splashLock[i]);
				for (int i=0; i<DataManage.SHOP_ITEM_NUM; i++) {
					dout.writeBoolean(DataManage.shopItem[i]);
				}
			}
			catch (EOFException e) {
				// A DataOutputStream write does not raise EOFException; write failures reach the
				// outer IOException handler.
				Toast.makeText(this, "save eof:"+e, Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			finally {
				dout.close();
				fileout.close();
				fos.close();
			}
		}
		catch(IOException e) {
			Toast.makeText(this, "save error:"+e, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	
	/**
	 * ダイアログ表示
	 */
	private void dispDialog(int id)
	{
		// A request made while any dialog is open is dropped. For example, a back press while the
		// network dialog is up shows no exit dialog.
		if(isDialogDisp) return;
		isDialogDisp = true;
		
        switch(id)
        {
        case DIALOG_ID_APP_EXIT:
        	Dialog exitDialog = new AlertDialog.Builder(this)
        	.setTitle(getString(R.string.app_name))
        	.setMessage(exitMessage[DataManage.langKind])
        	.setPositiveButton(selectMessage[DataManage.langKind][0], new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton){
        			// Only the positive button ends the activity; the negative button just
        			// dismisses the dialog.
        			finish();
        		}
        	})
        	.setNegativeButton(selectMessage[DataManage.langKind][1], null)
        	.create();
	    	exitDialog.setOnDismissListener(this);
        	exitDialog.show();
        	break;
        	
        case DIALOG_ID_NETWORK_ERROR:
        	Dialog networkDialog = new AlertDialog.Builder(this)
        	.setMessage(networkErrorMessage[DataManage.langKind])
        	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton){
        		}
        	})
        	.create();
        	networkDialog.setOnDismissListener(this);
        	networkDialog.show();
        	break;
        }
	}

	/**
	 * ダイアログ閉じた時
	 */
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		// Runs for either dialog, reopening dialogs and forgetting any pending back press.
		isDialogDisp = false;
		backBtnFlag = BACK_BTN_FLAG_NONE;
	}
}
