/*
 * Each Enemy steps one slime per frame: update() runs move(), then hitCheck(), then animation()
 * unless dead. move() hands the frame to one moveSlimeN method chosen by movePattern, which sets
 * moveX/moveY, the jump state and the animation state. The shared code after it stops slimes that
 * overlap, runs the jump arc and removes slimes that leave the screen. The ground position is
 * centerPosX/centerPosY, addPosX/addPosY are offsets added to it, and posX/posY is the drawn
 * result. A kill sets state DEAD and hitTime to DEAD_RIGID_TIME; move() counts hitTime down, and
 * at zero it drops coins and deactivates.
 */
package com.mivalia.slimeslash;

public class Enemy extends Chara {
    //移動
    private final int DEAD_RIGID_TIME = 50;     //死亡後の硬直時間
    /**
     * Added to addMoveY every jumping frame. A jump that starts at addMoveY -4 reaches addPosY >=
     * 0 again after about 19 frames, since -4k + 0.2k(k+1) = 0 at k = 19.
     */
    private final float FALL_SPEED = 0.4f;      //落下の速さ

    //ジャンプ
    private final float LR_JAMP_WIDTH = 32f;    //左・右方向の飛距離
    /**
     * Divisor for sideways jumps, so moveX covers the gap to the ±32 target in about this many
     * frames, close to the ~19-frame length of a -4 jump.
     */
    private final float LR_JAMP_TIME = 20f;     //左・右方向にかかる時間

    /***移動パターン***/
    private final int MOVE_PATTERN_SLIME1 = 0;  //加速と前進を繰り返す
    private final int MOVE_PATTERN_SLIME2 = 1;  //定期的にジャンプして前進
    private final int MOVE_PATTERN_SLIME3 = 2;  //加速と停止を繰り返す
    private final int MOVE_PATTERN_SLIME4 = 3;  //跳ねつつ斜め移動
    private final int MOVE_PATTERN_SLIME5 = 4;  //ランダム移動
    private final int MOVE_PATTERN_SLIME6 = 5;  //ジャンプ＆前進
    private final int MOVE_PATTERN_SLIME7 = 6;  //前進＆半透明になり攻撃不可
    private final int MOVE_PATTERN_SLIME8 = 7;  //跳ねつつ前進
    private final int MOVE_PATTERN_SLIME9 = 8;  //ジャンプして散開

    //アニメーション状態
    private final int ANIM_STATE_STOP = 0;              //停止
    private final int ANIM_STATE_SLIME_MOVE = 1;        //歩き
    private final int ANIM_STATE_SLIME_DASH = 2;        //加速中
    private final int ANIM_STATE_SLIME_JAMP = 3;        //跳ねてる
    private final int ANIM_STATE_SLIME_QUICK_MOVE = 4;  //素早い歩き
    private final int ANIM_STATE_SLIME_QUICK_DASH = 5;  //素早い加速中

    //スプライト
    private final int SP_NO = 0;    //キャラテクスチャの番号
    private final int WAIT = 1;     //アニメーション更新ウェイト



    //アニメーションデータ（画像番号, ウェイト）
    private final int[][][] animData = {
        //停止アニメーション
        {
                {SP_NO, 0},
        },
        //歩きアニメーション
        {
                {SP_NO, WAIT*15},
                {SP_NO+1, WAIT*15},
                {SP_NO, WAIT*15},
                {SP_NO+2, WAIT*15},
        },
        //加速アニメーション
        {
                {SP_NO, WAIT*5},
                {SP_NO+1, WAIT*5},
                {SP_NO, WAIT*5},
                {SP_NO+2, WAIT*5},
        },
        //ジャンプアニメーション
        {
                {SP_NO+2, WAIT*10},
        },
        //素早い歩きアニメーション
        {
                {SP_NO, WAIT*10},
                {SP_NO+1, WAIT*10},
                {SP_NO, WAIT*10},
                {SP_NO+2, WAIT*10},
        },
        //素早い加速アニメーション
        {
                {SP_NO, WAIT*3},
                {SP_NO+1, WAIT*3},
                {SP_NO, WAIT*3},
                {SP_NO+2, WAIT*3},
        },
    };

    //アニメーションの数
    private final int[] animIndexNum = {
            1,
            4,
            4,
            1,
            4,
            4,
    };

/**
 * The enemy starts walking left in state MOVE with no offsets and hp 1, so one hit kills it. The
 * float fields are zeroed here because the pattern methods add to them.
 */
public Enemy(int kind, float centerPosX, float centerPosY, int[] charaData, float moveSpeedAdd) {
        this.active = true;
        this.kind = kind;
        this.dir = DIR_LEFT;
        this.centerPosX = centerPosX;
        posX = centerPosX;
        this.centerPosY = centerPosY;
        posY = centerPosY;
        addPosX = 0f;
        addPosY = 0f;
        addMoveY = 0f;
        moveX = 0f;
        moveY = 0f;
        this.state = STATE.MOVE;
        animePlay = true;
        animeNo = 0;
        animeCount = 0;
        animeFrame = 0;
        animeState = 0;
        hpMax = 1;
        hp = hpMax;
        // The per-frame speed is (table speed + difficulty bonus) × 0.1. For example, kind 0 (6)
        // at bonus 0 gives 0.6 px per frame, and kind 7 (14) at bonus 6 gives 2.0.
        moveSpeed = (charaData[EnemyManage.DATA_KIND_MOVE] + moveSpeedAdd)*0.1f;
        hitSize = charaData[EnemyManage.DATA_KIND_HIT_SIZE];
        // On DIFFICULTY_SPLASH every kind uses the scatter pattern, whatever its table entry says.
        if (DataManage.difficulty == DataManage.DIFFICULTY_SPLASH) {
            movePattern = MOVE_PATTERN_SLIME9;
        }
        else {
            movePattern = charaData[EnemyManage.DATA_KIND_MOVE_PATTERN];
        }
        point = charaData[EnemyManage.DATA_KIND_POINT];
        gold = charaData[EnemyManage.DATA_KIND_GOLD];
        hitTime = 0;
        time = 0;
        alpha = 1f;
    }

    public void update() {
        move();    //移動
        hitCheck();    //判定
        //アニメーション
        if (state != STATE.DEAD) {
            animation();
        }
    }

    public void draw(Sprite2DDiv sp, Sprite2DDiv spShadow) {
        // While hitTime counts down (50 frames after death), the sprite is skipped on 3 of every 6
        // frames, which makes it blink. At hitTime 0 it is always drawn.
        if (hitTime % 6 >= 3) {
            return;    //点滅表示
        }
        //影
        float scaleShadow = 1f + addPosY*0.01f;
        spShadow.sprite[animeNo].draw(posX, centerPosY, 1, 1, 1, scaleShadow*alpha);
        //敵本体
        sp.sprite[animeNo].draw(posX, posY, 1,1,angle , 1, 1, 1,alpha);
    }

    //アニメーション
    private void animation() {
        // Plays the frame list of animData[animeState] once. animePlay is then cleared and the
        // last sprite stays until something sets it true again, as moveSlime9 does every frame.
        if (animePlay == true) {
            if (animeCount == 0) {
                // The sprite index is read only on the first tick of a frame. A walk frame with
                // wait 15 shows for 15 updates, so the 4-frame walk takes 60.
                animeNo = animData[animeState][animeFrame][0];  //画像番号を読み込む
            }
            animeCount++;
            // The stop animation has wait 0, so after one tick it reaches its end and halts on
            // sprite SP_NO.
            if (animeCount >= animData[animeState][animeFrame][1]) {
                //カウント初期化
                animeCount = 0;        //Wait初期化
                animeFrame++;    //フレームを進める
                //アニメーションの終わり
                if (animeFrame >= animIndexNum[animeState]) {
                    animeFrame = 0;        //アニメを最初からにする
                    animePlay = false;
                }
            }
        }
    }

    //移動
    private void move() {
        //接触後無敵時間
        if (hitTime > 0) {
            // hitTime is both the blink timer and the post-death countdown that the DEAD branch
            // below waits on.
            hitTime--;
        }
        // VANISH slimes still move. Only hitCheck() treats them differently.
        if (state == STATE.MOVE
                || state == STATE.JAMP
                || state == STATE.HIGH_JAMP
                || state == STATE.VANISH) {
            //移動状態
            //移動パターン
            if (movePattern == MOVE_PATTERN_SLIME1) {
                moveSlime1();
            }
            else if (movePattern == MOVE_PATTERN_SLIME2) {
                moveSlime2();
            }
            else if (movePattern == MOVE_PATTERN_SLIME3) {
                moveSlime3();
            }
            else if (movePattern == MOVE_PATTERN_SLIME4) {
                moveSlime4();
            }
            else if (movePattern == MOVE_PATTERN_SLIME5) {
                moveSlime5();
            }
            else if (movePattern == MOVE_PATTERN_SLIME6) {
                moveSlime6();
            }
            else if (movePattern == MOVE_PATTERN_SLIME7) {
                moveSlime7();
            }
            else if (movePattern == MOVE_PATTERN_SLIME8) {
                moveSlime8();
            }
            else {
                // The scatter pattern moves posX/posY itself, so it returns before the collision,
                // jump and centerPosY code. It is removed only while falling (moveY > 0), so the
                // check never fires during the upward part of its arc.
                moveSlime9();
                //落下して画面外に消える
                if (posY - hitSize > Graphics.screenH && moveY > 0f) {
                    active = false;
                    DataManage.escapeEnemy++;
                }
                return;
            }
            //スライム同士の当たり判定
            for (int i=0; i<EnemyManage.getEnemyNum(); i++) {
                Enemy hitEnemy = EnemyManage.getEnemy(i);
                //自分以外
                if (this != hitEnemy && this.getIsHit() && hitEnemy.getIsHit()) {
                    //当たり判定
                    if (Calc.hitCheckCircleCross(hitEnemy.getCenterPosX(), hitEnemy.getCenterPosY(), posX, centerPosY, hitEnemy.getHitSize()+hitSize-4) == true) {
                        if (this.centerPosY < hitEnemy.getCenterPosY()) {
                            //後ろ側（画面上方向）のスライムは停止
                            moveX = 0f;
                            moveY = 0f;
                        }
                    }
                }
            }
            // addPosX accumulates sideways travel, and centerPosX itself never changes, so the x
            // position is always spawn x plus offset.
            addPosX += moveX;
            posX = centerPosX + addPosX;
            //状態
            if (this.state == STATE.JAMP || this.state == STATE.HIGH_JAMP) {
                // Vertical velocity grows by FALL_SPEED each frame. On landing, the velocity,
                // moveX and moveY are all zeroed, which ends sideways drift and any forward speed
                // set at take-off.
                addMoveY += FALL_SPEED;
                addPosY += addMoveY;
                if (addPosY >= 0f) {
                    //着地
                    addPosY = 0f;
                    moveY = 0f;
                    moveX = 0f;
                    addMoveY = 0f;
                    state = STATE.MOVE;
                }
            }
            // Only centerPosY advances, which keeps the ground line used by the shadow and by
            // sorting. The jump height is then layered on top in posY.
            centerPosY += moveY;
            posY = centerPosY + addPosY;
            //画面外に消える
            if (posY - hitSize > Graphics.screenH) {
                active = false;
                DataManage.escapeEnemy++;
            }
        }
        else if (state == STATE.DEAD && hitTime == 0) {
            Sound.play(Sound.SE_DEAD);
            //死亡後硬直時間の経過で消滅
            active = false;
            DataManage.deadEnemy++;
            //ゴールド
            int n100 = gold/100;
            int n10 = (gold%100)/10;
            int n1 = gold%10;
            for(int i=0; i<n100; i++) {
                GoldManage.set(GoldManage.KIND_GOLD, posX, posY);
            }
            for(int i=0; i<n10; i++) {
                GoldManage.set(GoldManage.KIND_SILVER, posX, posY);
            }
            for(int i=0; i<n1; i++) {
                GoldManage.set(GoldManage.KIND_COPPER, posX, posY);
            }
        }
    }

    //移動パターン SLIME1: 加速と前進を繰り返す
    private void moveSlime1() {
        //タイマーによる加速
        final int BUILDUP_TIME = 40;
        // This is a 120-frame cycle: 40 frames at triple speed, then 80 at base speed. At speed
        // 0.6 that is 1.8 px per frame, then 0.6.
        final int CYCLE = 120;
        if (time < BUILDUP_TIME) {
            setAnimeState(ANIM_STATE_SLIME_DASH);
            moveY = moveSpeed*3;
        }
        else {
            setAnimeState(ANIM_STATE_SLIME_MOVE);
            moveY = moveSpeed;
        }
        //タイマー
        time++;
        if (time >= CYCLE) {
            time = 0;
        }
    }

    //移動パターン SLIME2: 定期的にジャンプして前進
    private void moveSlime2() {
        //移動中
        if (state == STATE.MOVE) {
            // moveY is set only when a jump starts, so between jumps it keeps its landing value of
            // 0 and the slime advances only in the air.
            setAnimeState(ANIM_STATE_SLIME_MOVE);
            //ジャンプ開始
            if (time >= 60) {
                // Subtracting 60 instead of zeroing keeps any overshoot. time also keeps counting
                // during the jump, so the airtime counts toward the next 60.
                time -= 60;
                state = STATE.JAMP;
                setAnimeState(ANIM_STATE_SLIME_JAMP);
                addMoveY = -4f;
                moveY = moveSpeed*5;
            }
        }
        else if (state == STATE.JAMP) {
            // This resets the forward speed each air frame, so the collision code zeroing moveY
            // stalls the jump for only one frame.
            moveY = moveSpeed*5;
        }
        //タイマー
        time++;
    }

    //移動パターン SLIME3: 加速と停止を繰り返す
    private void moveSlime3() {
        //タイマーによる加速
        final int BUILDUP_TIME = 40;
        // This is an 80-frame cycle: 40 frames dashing at triple speed, then 40 frames standing
        // still.
        final int CYCLE = 80;
        if (time < BUILDUP_TIME) {
            setAnimeState(ANIM_STATE_SLIME_DASH);
            moveY = moveSpeed*3;
        }
        else {
            setAnimeState(ANIM_STATE_STOP);
            moveY = 0;
        }
        //タイマー
        time++;
        if (time >= CYCLE) {
            time = 0;
        }
    }

    //移動パターン SLIME4: 跳ねつつ斜め移動
    private void moveSlime4() {
        //移動中
        if (state == STATE.MOVE) {
            setAnimeState(ANIM_STATE_SLIME_MOVE);
            //ジャンプ開始
            if (time >= 60) {
                time -= 60;
                state = STATE.JAMP;
                setAnimeState(ANIM_STATE_SLIME_JAMP);
                addMoveY = -4f;
                moveY = moveSpeed*5;
                //方向転換
                if (dir == DIR_LEFT) {
                    // The target is 32 px left or right of the spawn x. moveX is the remaining gap
                    // over 20 frames: from addPosX 0 going left it is -1.6, and from about -32
                    // going right it is (32+32)/20 = 3.2.
                    moveX = (-LR_JAMP_WIDTH - addPosX)/LR_JAMP_TIME;
                    dir = DIR_RIGHT;
                }
                else {
                    moveX = (LR_JAMP_WIDTH - addPosX)/LR_JAMP_TIME;
                    dir = DIR_LEFT;
                }
            }
        }
        //タイマー
        time++;
    }

    //移動パターン SLIME5: ランダム移動
    private void moveSlime5() {
        //移動中
        if (state == STATE.MOVE) {
            setAnimeState(ANIM_STATE_SLIME_MOVE);
            //ジャンプ開始
            if (time >= 60) {
                // time only counts while on the ground here, so the 60 frames are measured between
                // landing and take-off.
                time -= 60;
                state = STATE.JAMP;
                setAnimeState(ANIM_STATE_SLIME_JAMP);
                addMoveY = -4f;
                moveY = moveSpeed*5;
                //方向転換
                if (Random.get(2) < 1) {
                    if (dir == DIR_LEFT) {
                        moveX = (-LR_JAMP_WIDTH - addPosX)/LR_JAMP_TIME;
                        dir = DIR_RIGHT;
                    }
                    else {
                        moveX = (LR_JAMP_WIDTH - addPosX)/LR_JAMP_TIME;
                        dir = DIR_LEFT;
                    }
                }
            }
            //タイマー
            time++;
        }
    }

    //移動パターン SLIME6: ジャンプ＆前進
    private void moveSlime6() {
        //移動中
        if (state == STATE.MOVE) {
            //移動
            if ((time >= 30 && time < 60) || (time >= 90 && time < 120)) {
                setAnimeState(ANIM_STATE_SLIME_QUICK_DASH);
                moveY = moveSpeed * 6;
            }
            else {
                setAnimeState(ANIM_STATE_SLIME_QUICK_MOVE);
                moveY = moveSpeed;
            }
            //タイマーによるジャンプ
            if (time >= 60 && time%30 == 0) {
                //確率
                if (Random.get(120) < time) {
                    time = 0;
                    state = STATE.HIGH_JAMP;        //大ジャンプ
                    // With -8, landing takes about 39 frames (-8k + 0.2k(k+1) = 0 at k = 39).
                    // During that time this method does nothing and time is held at 0.
                    addMoveY = -8f;
                    moveY = moveSpeed*5;
                    setAnimeState(ANIM_STATE_SLIME_JAMP);
                }
            }
            //タイマー
            time++;
            if (time >= 120) {
                time = 0;
            }
        }
    }

    //移動パターン SLIME7: 前進＆半透明になり攻撃不可
    private void moveSlime7() {
        //アニメーション
        setAnimeState(ANIM_STATE_SLIME_MOVE);
        moveY = moveSpeed;
        // This is a 160-frame cycle. The slime fades out over frames 0–39, is invisible for 40–79,
        // fades in over 80–119 and is fully shown for 120–159.
        final int CYCLE = 160;
        if (time < CYCLE/4) {
            alpha = 1f - time/(float)(CYCLE/4);    //fade out
        }
        else if (time < CYCLE/2) {
            alpha = 0f;    //invisible
        }
        else if (time < 3*CYCLE/4) {
            alpha = (time - CYCLE/2)/(float)(CYCLE/4);    //fade in
        }
        else {
            alpha = 1f;    //visible
        }
        //タイマー
        time++;
        if (time >= CYCLE) {
            time = 0;
        }
        // The state follows the alpha computed above. alpha is 0.5 at time 20, so VANISH lasts
        // from frame 20 until frame 101, when the fade-in first passes 0.5. hitCheck() ignores
        // that state.
        if (alpha > 0.5f) {
            state = STATE.MOVE;
        }
        else {
            state = STATE.VANISH;
        }
    }

    //移動パターン SLIME8: 跳ねつつ前進
    private void moveSlime8() {
        //移動中
        if (state == STATE.MOVE) {
            // As in the other jumping patterns, moveY is not set on the ground, so forward travel
            // happens only during jumps.
            setAnimeState(ANIM_STATE_STOP);
            //ジャンプ開始
            if (time >= 30 && time%30 == 0) {
                //確率
                if (Random.get(60) < time) {
                    state = STATE.JAMP;        //中ジャンプ
                    addMoveY = -3f;
                    moveY = moveSpeed*3;
                    setAnimeState(ANIM_STATE_SLIME_JAMP);
                }
            }
            if (time >= 60 && time%30 == 0) {
                //確率
                if (Random.get(90) < time) {
                    time -= 60;
                    state = STATE.HIGH_JAMP;        //大ジャンプ
                    addMoveY = -15f;
                    moveY = moveSpeed;
                    setAnimeState(ANIM_STATE_SLIME_JAMP);
                }
            }
            if (time >= 60 && time%30 == 0) {
                //確率
                if (Random.get(90) < time) {
                    time -= 60;
                    state = STATE.HIGH_JAMP;        //大ジャンプ
                    addMoveY = -30f;
                    moveY = moveSpeed;
                    setAnimeState(ANIM_STATE_SLIME_JAMP);
                }
            }
            //タイマー
            time++;
        }
    }

    //移動パターン SLIME9: ジャンプして散開（マニアック）
    private void moveSlime9() {
        //初期化
        if (time == 0) {
            setAnimeState(Random.get(ANIM_STATE_SLIME_QUICK_DASH+1));
            moveX = Random.getFH()*3f*2f;
            moveY = -17f - Random.getF()*4f*2f;
            angle = Random.getFH()*360f;
            rotSpeed = Random.getFH()*25f*2f;
            time++;
        }
        //アニメ
        animePlay = true;
        //移動
        posX += moveX;
        // This is straight ballistic motion with the same gravity as a jump. centerPosY is left
        // alone, so the shadow stays at the spawn height.
        posY += moveY;
        moveY += FALL_SPEED;
        //回転
        angle += rotSpeed;
    }

    //判定
    private void hitCheck() {
        // DEAD and VANISH enemies cannot be hit by the swipe. Each landed hit fills the slash
        // gauge by one, up to DataManage.SLASH_LIMIT.
        if (state != STATE.DEAD
                && state != STATE.VANISH) {
            //スラッシュ
            if (hit(Player.getHitData()) == true && DataManage.slashLimit < DataManage.SLASH_LIMIT) {
                DataManage.slashLimit++;
            }
        }
    }

    private boolean hit(HitData hitData) {
        // null means there is no swipe this frame.
        if (hitData == null) {
            return false;
        }
        // The swipe segment runs from the old to the new touch position and is tested against a
        // circle of radius hitSize at the drawn position. The crossing point places the effect,
        // and the swipe delta gives its direction.
        Vector2D hitPos = Calc.hitCheckLineCircleCross(hitData.posX, hitData.posY, hitData.oldPosX, hitData.oldPosY, posX, posY, hitSize);
        if (hitPos != null) {
            //エフェクト
            SlashEffect.set(DataManage.weaponKind, hitPos.x, hitPos.y, hitData.posX-hitData.oldPosX, hitData.posY-hitData.oldPosY);
            damage(hitData.kind);
            return true;
        }
        return false;
    }

    /**
     * Combo kind is -1 when atkKind is ATK_KIND_SLASH, otherwise this enemy's kind.
     */
    private void damage(int atkKind) {
        //スラッシュ攻撃(1)はコンボ種類-1
        Combo.set(atkKind == DataManage.ATK_KIND_SLASH?-1:kind);
        //HP処理
        hp--;
        // hp starts at 1, so the first hit always reaches this branch. The combo bonus is folded
        // into point before it is shown and added to the score.
        if (hp <= 0) {
            //死亡
            hp = 0;
            alpha = 1f;
            state = STATE.DEAD;
            hitTime = DEAD_RIGID_TIME;
            point += Combo.getPointBonus();
            PointDraw.set(point, posX, posY);    //ポイント表示
            DataManage.score += point;
        }
    }

    //スラッシュ攻撃
    public void slash() {
        // This is the full-screen attack. Unlike hitCheck() it reaches VANISH slimes too, and the
        // effect gets a random direction because there is no swipe.
        if (state != STATE.DEAD) {
            Vector2D vec = new Vector2D(Random.getFH(), Random.getFH());
            SlashEffect.set(DataManage.weaponKind, posX, posY, vec.x, vec.y);    //ヒットエフェクト
            damage(DataManage.ATK_KIND_SLASH);
        }
    }
}
