/*
 * EnemyManage owns the static list of live enemies, their sprites and the spawn schedule. Enemy
 * reads the list through getEnemyNum/getEnemy for slime-to-slime overlap. init() must run first:
 * it builds the sprites and fills enemyKindUpperArray with the order of kinds to spawn. update()
 * then fires the full-screen slash when the gauge is full, steps and prunes enemies, sorts them by
 * y, checks for clear and spawns the next enemy when the timer runs out. draw() paints in list
 * order, so the sort also sets the overlap order.
 */
package com.mivalia.slimeslash;

import java.util.ArrayList;
import java.util.Collections;

public class EnemyManage extends Task {

/***変数***/
    //○スプライトの変数
    private final int KIND_NUM = 8;     // 画像の種類の数
    private Sprite2DDiv sp[] = new Sprite2DDiv[KIND_NUM];
    private static Sprite2DDiv spShadow;
    private final int TEX_NO = 0;       // テクスチャ番号
    private final int NUM_ALL = 1;      // 総数
    private final int TEX_Y = 2;         // テクスチャの座標
    private final int SIZE_X = 3;       // スプライトのサイズ
    private final int SIZE_Y = 4;
    /**
     * Each row gives one enemy kind its 3 frames, taken from a band 64 px lower in the same
     * texture as the row before. The row index must match the kind used in charaKindData.
     */
    private final int texKindData[][] = {
            //TEXNO, 総数, 座標y, sizex, sizey
            {TextureManage.TEX_KIND_ENEMY_SLIME, 3, 0, 64, 64},
            {TextureManage.TEX_KIND_ENEMY_SLIME, 3, 64, 64, 64},
            {TextureManage.TEX_KIND_ENEMY_SLIME, 3, 128, 64, 64},
            {TextureManage.TEX_KIND_ENEMY_SLIME, 3, 192, 64, 64},
            {TextureManage.TEX_KIND_ENEMY_SLIME, 3, 256, 64, 64},
            {TextureManage.TEX_KIND_ENEMY_SLIME, 3, 320, 64, 64},
            {TextureManage.TEX_KIND_ENEMY_SLIME, 3, 384, 64, 64},
            {TextureManage.TEX_KIND_ENEMY_SLIME, 3, 448, 64, 64},
    };

    //○キャラ情報
    /*kind:敵の種類*/
    public static final int DATA_KIND_MOVE = 0;             //移動
    public static final int DATA_KIND_HIT_SIZE = 1;         //当たり判定
    public static final int DATA_KIND_MOVE_PATTERN = 2;    //移動パターン
    public static final int DATA_KIND_POINT = 3;            //ポイント(得点)
    public static final int DATA_KIND_GOLD = 4;            //所持金

    /**
     * Rows are indexed by kind and columns by the DATA_KIND_* constants. The movement-pattern
     * column matches the row number.
     */
    private final int charaKindData[][] = {
            //移動, hitSize, 移動パターン, ポイント(得点), 所持金
            {6, 32, 0, 10, 1},
            {8, 32, 1, 20, 2},
            {10, 32, 2, 30, 3},
            {11, 32, 3, 40, 20},
            {12, 32, 4, 50, 21},
            {12, 32, 5, 60, 30},
            {14, 32, 6, 70, 120},
            {14, 32, 7, 80, 210},
    };

    //移動速度
    private final int DEF_MOVE_SPEED_ADD[] = {0, 2, 4, 6};

    //スポーン
    private static ArrayList<Enemy> enemyList = new ArrayList<>();
    /**
     * These arrays are indexed by DataManage.difficulty, so it must stay within 0–3.
     */
    private final int DEF_UPPER_TIME[] = new int[]{30, 20, 15, 5};  //発生タイマー
    private final int enemyUpperNum[] = new int[]{120, 180, 240, 720}; //発生数
    private final int enemyUpperKindMax[] = new int[]{4, 6, 8, 8};  //発生する敵の種類

    //○モンスター発生
    //難易度ごとの敵の種類別発生数
    private int enemyKindUpperCount[][] = {
            /*初級*/{30, 30, 30, 30, 0, 0, 0, 0},
            /*中級*/{30, 30, 30, 30, 30, 30, 0, 0},
            /*上級*/{30, 30, 30, 30, 30, 30, 30, 30},
            /*激ムズ*/{90, 90, 90, 90, 90, 90, 90, 90},
    };
    /**
     * Sized for the largest total, 720.
     */
    private int enemyKindUpperArray[] = new int[720];    //発生配列

    private final int UPPER_POS_X_NUM = 5;  //発生位置チェック種類
    /**
     * Holds the x positions of the last five normal spawns, newest first, so new spawns avoid
     * them.
     */
    private float upperPosX[] = {0f, 0f, 0f, 0f, 0f};

    private int upperTime = 0;
    private int enemyUpperCount = 0;

    //コンストラクタ
    public EnemyManage() {
    }

    @Override
    public void init() {
        //スプライトの設定
        setSprite();
        //モンスター発生
        int n = 0;
        // The kind ceiling rises by one every 20 slots (every 30 on DIFFICULTY_SPLASH), so later
        // spawns can reach stronger kinds. For example, slot 45 gives 45/20+1 = 3, capped at
        // enemyUpperKindMax.
        while (n < enemyUpperNum[DataManage.difficulty]) {
            int kind;
            //マニアックは難易度が一気に変わる
            if (DataManage.difficulty == DataManage.DIFFICULTY_SPLASH) {
                kind = (n/30);
            }
            else {
                kind = (n/20);
            }
            kind++;
            //最大値
            if (kind > enemyUpperKindMax[DataManage.difficulty]) {
                kind = enemyUpperKindMax[DataManage.difficulty];
            }
            kind = Random.get(kind);
            // A draw whose kind has no count left is retried without advancing n. Each kind
            // therefore fills exactly its count of slots and the loop ends when the totals run
            // out.
            if (enemyKindUpperCount[DataManage.difficulty][kind] > 0) {
                //残数があれば設定
                enemyKindUpperCount[DataManage.difficulty][kind]--;
                enemyKindUpperArray[n] = kind;
                n++;
            }
        }
    }

    //スプライトの設定
    @Override
    public void setSprite() {
        //スプライトインスタンス生成
        for(int i=0; i<KIND_NUM; i++) {
            //テクスチャ
            Texture tex = TextureManage.getTexture(texKindData[i][TEX_NO]);
            sp[i] = new Sprite2DDiv(texKindData[i][NUM_ALL], texKindData[i][NUM_ALL], 1, 0, texKindData[i][TEX_Y], texKindData[i][SIZE_X], texKindData[i][SIZE_Y], tex, Sprite2D.ROT_CENTER);
        }
        //影
        Texture tex = TextureManage.getTexture(TextureManage.TEX_KIND_SHADOW);
        spShadow = new Sprite2DDiv(3, 3, 1, 0, 0, 64, 64, tex, Sprite2D.ROT_CENTER);
    }

    //スプライトの破棄
    @Override
    public void dispose() {
        for(int i=0; i<KIND_NUM; i++) {
            sp[i].dispose();
        }
        spShadow.dispose();
        //リストクリア
        while (enemyList.size() > 0) {
            enemyList.remove(0);
        }
    }

    @Override
    public void update() {
        // Nothing moves or spawns while the start countdown is positive.
        if (DataManage.startTime > 0) {
            return;
        }
        //スラッシュ
        if (DataManage.slashLimit >= DataManage.SLASH_LIMIT) {
            if (Touch.getOneTouch() == true) {
                // The full-screen slash needs a full gauge and a single touch at or below
                // GAME_LINE_Y. The gauge is reset before the hits, which do not refill it.
                if (Touch.getY() >= DataManage.GAME_LINE_Y) {
                    //全ての敵に攻撃
                    DataManage.slashLimit = 0;
                    for (int i=0; i<enemyList.size(); i++) {
                        Enemy enemy = enemyList.get(i);
                        enemy.slash();
                    }
                    //カットイン表示
                    SlashCutIn.set();
                }
            }
        }
        //移動
        for (int i=0; i<enemyList.size(); i++) {
            enemyList.get(i).update();
            if (enemyList.get(i).getActive() == false) {
                //消えたので削除
                enemyList.remove(i);
                i--;
            }
        }
        //y軸ソート(マニアックは使用しない）
        if (DataManage.difficulty != DataManage.DIFFICULTY_SPLASH) {
            // Scatter enemies move posY directly and keep their spawn centerPosY, so sorting by it
            // would not reflect where they are.
            if (enemyList.size() > 0) {
                Collections.sort(enemyList, new EnemyComparator());
            }
        }
        //クリア
        if (enemyList.size() == 0 && DataManage.time == 0) {
            if (DataManage.gameFlag == 0) {
                GameText.set(DataManage.GAME_CLEAR);
            }
        }

        //モンスターの発生
        upperTime--;
        // After each spawn the timer is reset to the difficulty's interval (30, 20, 15 or 5
        // frames). Once enemyUpperCount reaches the total, no more enemies spawn.
        if (upperTime <= 0) {
            if (enemyUpperCount < enemyUpperNum[DataManage.difficulty]) {
                upperTime = DEF_UPPER_TIME[DataManage.difficulty];
                //マニアックは単一パターンのみ
                if (DataManage.difficulty == DataManage.DIFFICULTY_SPLASH) {
                    float x = 240f + Random.getFH()*80f;
                    createEnemy(enemyKindUpperArray[enemyUpperCount], x, 900f);
                    enemyUpperCount++;
                }
                else {
                    float x = 0f;
                    boolean except;
                    do {
                        // The x is rerolled while it lies within 32 px of any of the last five
                        // spawn positions.
                        x = 40f + Random.getF()*400f;
                        except = false;
                        for (int i=0; i<UPPER_POS_X_NUM; i++) {
                            if (x >= upperPosX[i]-32 && x < upperPosX[i]+32) {
                                except = true;
                            }
                        }
                    } while(except == true);
                    createEnemy(enemyKindUpperArray[enemyUpperCount], x, 50f);
                    enemyUpperCount++;
                    //x座標変更
                    for (int i=UPPER_POS_X_NUM-2; i>=0; i--) {
                        upperPosX[i+1] = upperPosX[i];
                    }
                    upperPosX[0] = x;
                }
            }
        }
    }

    @Override
    public void draw() {
        for (Enemy enemy : enemyList) {
            // The kind picks the sprite set, so it must be a valid index of sp.
            enemy.draw(sp[enemy.getKind()], spShadow);
        }
    }

    public void createEnemy(int kind, float x, float y) {
        // kind must be a valid row of charaKindData.
        enemyList.add(new Enemy(kind, x, y, charaKindData[kind], DEF_MOVE_SPEED_ADD[DataManage.difficulty]));
    }

/***ゲッター***/
    public static int getEnemyNum() {
        return enemyList.size();
    }
    public static Enemy getEnemy(int id) {
        // An index past the end returns null instead of throwing.
        if (id >= enemyList.size()) {
            return null;
        }
        return enemyList.get(id);
    }
}
