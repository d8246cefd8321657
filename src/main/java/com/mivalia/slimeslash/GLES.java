/*
 * Holds the Android Context and GL11 handle in static fields for shared access.
 */
package com.mivalia.slimeslash;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class GLES {
    //システム
    public static Context context;    //コンテキスト
    public static GL11 gl;            //OpenGL変数
}
