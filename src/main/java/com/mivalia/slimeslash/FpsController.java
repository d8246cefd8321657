/*
 * FpsController averages the call rate of update() and of draw() separately over 60-call windows,
 * using wall-clock milliseconds. Each frame it draws three numbers from the top-left corner: the
 * draw rate, the live enemy count and DataManage.time divided by 60.
 */
package com.mivalia.slimeslash;

public class FpsController extends Task {
    //スプライト
    private Sprite2DDiv spNum;
    private final float SIZE_X= 12f;    //スプライトサイズ
    private final float SIZE_Y= 19f;

    //FPS計算
    private long startTimeU = 0;
    private int cntU = 0;        //カウンタ
    private float fpsU = 0;
    private long startTimeD = 0;
    private int cntD = 0;        //カウンタ
    private float fpsD = 0;
    //定数
    private final int N = 60;        //平均を取るサンプル数

    //コンストラクタ
    public FpsController()    {
    }

    @Override
    public void init() {
        setSprite();
    }

    //スプライトの設定
    @Override
    public void setSprite() {
        //図形生成
        Texture tex = TextureManage.getTexture(TextureManage.TEX_KIND_NUMBER);
        spNum = new Sprite2DDiv(10, 10, 1, 0, 0, SIZE_X, SIZE_Y, tex, Sprite2D.ROT_LEFT_TOP);
    }

    //スプライトの破棄
    @Override
    public void dispose() {
        spNum.dispose();
    }

    @Override
    public void update() {
        //Update処理FPS計算
        if(cntU == 0){        //1フレーム目なら時刻を記憶
            // The first window starts timing at call 1 and is measured at call 61, and after that
            // the end of each window starts the next. Every window therefore spans exactly N frame
            // intervals.
            startTimeU = System.currentTimeMillis();
        }
        else if(cntU == N){    //nフレーム目なら平均fpsを計算
            long t = System.currentTimeMillis();
            // The rate is 1000 over the mean milliseconds per frame. For example, 60 frames in
            // 1000 ms gives 1000/16.67 = 60.
            fpsU = 1000f/((t-startTimeU)/(float)N);
            cntU = 0;
            startTimeU = t;
        }
        cntU++;
    }

    @Override
    public void draw() {
        //Draw処理FPS計算
        if(cntD == 0){        //1フレーム目なら時刻を記憶
            startTimeD = System.currentTimeMillis();
        }
        else if(cntD == N){    //nフレーム目なら平均fpsを計算
            long t = System.currentTimeMillis();
            fpsD = 1000f/((t-startTimeD)/(float)N);
            cntD = 0;
            startTimeD = t;
        }
        cntD++;

        //表示
        float x = 0f;
        float y = 0f;
        //FPS
        int n = (int)fpsD;
        // The 36 px and 48 px steps leave room for 3 and 4 digits of 12 px.
        drawNum(x, y, n); x += 36;
        //敵の数
        n = EnemyManage.getEnemyNum();
        drawNum(x, y, n); x += 48;
        //時間
        n = DataManage.time/60;
        drawNum(x, y, n);
    }

    public void drawNum(float x, float y, int e) {
        //桁数
        int n = String.valueOf(e).length();
        //桁数回繰り返す
        for(int i=0; i<n; i++){
            //i桁目を取り出す
            int s = (int)(e/Math.pow(10, i))%10;
            //表示
            spNum.sprite[s].draw(x-SIZE_X*(i-n)-SIZE_X, y);
        }
    }

    //Update処理のFps取得
    public float getUpdateFps(){
        return fpsU;
    }
    //文字列に変換
    public String getUpdateFpsString(){
        // String.format uses the default locale, so the decimal separator can differ between
        // devices.
        return String.format("%.1f", fpsU);
    }

    //Draw処理のFps取得
    public float getDrawFps(){
        return fpsD;
    }
    //文字列に変換
    public String getDrawFpsString(){
        return String.format("%.1f", fpsD);
    }
}
