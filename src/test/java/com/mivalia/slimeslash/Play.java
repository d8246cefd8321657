/*
 * Holds one app instance under test. start builds and resumes SlimeSlashActivity, gives the
 * renderer a GL11 from StandInGL.create and draws the first frame; close tears the activity down
 * and resets DataManage's statics, so the next start reads only the save file. run maps one script
 * word to a touch, key, click, dialog button or life-cycle step, each ending in frame, so one
 * render frame plus 16 ms of main-looper time follows every input, and status then sums up the
 * game's statics, dialogs and toasts in one line. fingers keeps the pressed pointers in game units
 * with finger 0 at the front whenever it is down, and send scales them into display pixels for
 * each MotionEvent. The paused flag must match the controller: pause and resume refuse the wrong
 * order, frame skips drawing while paused, and close skips pause and stop when already paused.
 */
package com.mivalia.slimeslash;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.gl.StandInGL;

/**
 * The host's part under Robolectric: starts SlimeSlashActivity, plays the GL render thread with the
 * GL stand-in, and turns script lines into touches, keys and app life-cycle steps, printing what
 * the screen shows after each line. Start: mvn test-compile exec:exec -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * Indexed by DataManage.difficulty in status.
	 */
	static final String[] DIFFICULTY = {"EASY", "NORMAL", "HARD", "SPLASH"};
	/**
	 * Indexed by DataManage.weaponKind in status.
	 */
	static final String[] EFFECT = {"SLASH", "SHOCK", "CROSS", "BURST", "STAMP", "HOLY"};

	ActivityController<SlimeSlashActivity> controller;
	SlimeSlashActivity activity;
	GLRenderer renderer;
	GL11 gl;
	/**
	 * Read only by start, so a change takes effect at the next start or restart.
	 */
	boolean network = true;
	/**
	 * True from a pause line until its resume; frame and close both check it.
	 */
	boolean paused;
	/**
	 * Set when the first finger goes down and reused as the down time of every event until all
	 * fingers are up.
	 */
	private long downTime;
	private final List<float[]> fingers = new ArrayList<>();	// {id, x, y} in game units
	/**
	 * Number of toasts already reported, so status names each new toast once.
	 */
	private int toasts;

	public static void main(String[] args) {
		// JUnitCore creates the test instance itself, so the script path travels through a system
		// property.
		System.setProperty("play.script", args[0]);
		Result result = new JUnitCore().run(Play.class);
		for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws IOException {
		start();
		System.out.println("start: " + status());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play.script")))) {
			// Blank and # lines are skipped; only IllegalArgumentException is caught, so a bad
			// word is reported and the run goes on, while any other exception ends it.
			if (line.isBlank() || line.startsWith("#")) continue;
			String result;
			try {
				result = run(line.trim());
			} catch (IllegalArgumentException e) {
				result = "bad line skipped (" + e.getMessage() + ")";
			}
			System.out.println(line.trim() + ": " + result);
		}
	}

	/** Starts the app as the launcher would and renders its first frame. */
	public void start() {
		// Every media source reports a duration of Integer.MAX_VALUE and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		// The idle player that Sound.init makes reports errors as a device does.
		ShadowMediaPlayer.setCreateListener((player, shadow) ->
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// When network is false there is no active network info at all.
		shadowOf(cm).setActiveNetworkInfo(network ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		// create runs on its own so that the error-emulating listener covers only the players made
		// during onCreate.
		controller = Robolectric.buildActivity(SlimeSlashActivity.class).create();
		// Players created after this point keep Robolectric's default behaviour.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {});
		controller.start().postCreate(null).resume().visible();
		activity = controller.get();
		renderer = ReflectionHelpers.getField(activity, "glRenderer");
		// surface must run before frame, since onDrawFrame needs the GL that surface hands over.
		surface();
		frame();
	}

	/** The app is closed and its process ends: the next start begins with the game's first values. */
	public void close() {
		// A paused app is already paused and stopped, so only destroy is left to do.
		if (controller != null && !paused) controller.pause().stop();
		if (controller != null) controller.destroy();
		paused = false;
		// The statics outlive the activity inside one JVM, so they are reset here as they would be
		// by a new process.
		DataManage.reset();
		DataManage.isSave = false;
		DataManage.isAdViewDisp = true;
		DataManage.interstitialDispCount = 0;
	}

	private void surface() {
		GLSurfaceView view = ReflectionHelpers.getField(activity, "glView");
		// Pending main-thread work runs before the view's size is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Each call makes a new GL, so after a resume the renderer sees onSurfaceCreated again
		// with a different context; RoundTest checks that the slime texture object changes.
		gl = StandInGL.create();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
	}

	/** One frame of the render thread (paused with the app), then the main thread's share of the same 16 ms. */
	public void frame() {
		if (!paused) renderer.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	/** Runs one script line and returns the status line, or what went wrong with it. */
	public String run(String line) {
		// The words are split on runs of whitespace: w[0] picks the action, and num and word throw
		// IllegalArgumentException for a missing or non-numeric value.
		String[] w = line.split("\\s+");
		switch (w[0]) {
		case "down": touch(0, true, num(w, 1), num(w, 2)); break;
		case "down2": touch(1, true, num(w, 1), num(w, 2)); break;
		case "move": move(num(w, 1), num(w, 2)); break;
		// The up words pass 0,0, but send uses the finger's stored position, because touch removes
		// the finger only after sending.
		case "up": touch(0, false, 0, 0); break;
		case "up2": touch(1, false, 0, 0); break;
		case "tap": tap(num(w, 1), num(w, 2)); break;
		case "swipe": swipe(num(w, 1), num(w, 2), num(w, 3), num(w, 4)); break;
		case "frames": frames((int) num(w, 1)); break;
		case "back": back(); break;
		case "pause": if (paused) throw new IllegalArgumentException("the app is paused");
			// The frame here only idles the looper, since paused is already true.
			controller.pause().stop(); paused = true; frame(); break;
		case "resume": if (!paused) throw new IllegalArgumentException("the app is not paused");
			// surface runs again, so onSurfaceCreated and onSurfaceChanged are called with a new
			// GL before the next frame.
			controller.restart().start().resume(); paused = false; surface(); frame(); break;
		case "restart": close(); start(); break;
		// Only the field changes; the connectivity shadow keeps the state set by the last start
		// until the next start or restart.
		case "network": network = !"off".equals(word(w, 1)); frame(); break;
		// The AdView is clicked only while it is shown; otherwise click throws with the given
		// message.
		case "banner": click(banner() ? ReflectionHelpers.getField(activity, "adView") : null, "no banner shows"); break;
		// The first child of the interstitial's content view is what gets clicked as the ad.
		case "ad": click(interstitial() == null ? null : ((ViewGroup) interstitial().findViewById(android.R.id.content)).getChildAt(0), "no ad shows"); break;
		case "close": if (interstitial() == null) throw new IllegalArgumentException("no ad shows");
			interstitial().dismiss(); frame(); break;
		// ok and cancel press the positive or negative button of the latest AlertDialog.
		case "ok": button(AlertDialog.BUTTON_POSITIVE); break;
		case "cancel": button(AlertDialog.BUTTON_NEGATIVE); break;
		default: throw new IllegalArgumentException("unknown word " + w[0]);
		}
		return status();
	}

	/** Runs script lines one after another and returns the last status line. */
	public String script(String... lines) {
		String status = null;
		// Returns null when no lines are given.
		for (String line : lines) status = run(line);
		return status;
	}

	/** The current scene's tasks, first the one that leads it. */
	public static List<Task> tasks() {
		// A private static list read by reflection; tests add to it as well, as RoundTest does
		// with a frame-rate overlay.
		return ReflectionHelpers.getStaticField(GameManage.class, "taskList");
	}

	/** From the title: START, EASY, then the countdown runs out. */
	public void startEasyRound() {
		// The 300 frames let the countdown run out before the caller acts.
		script("tap 240 540", "tap 240 436", "frames 300");
	}

	/** From a round in progress to the ranking: the round ends, the result shows all and stores the round. */
	public void playToTheRanking() {
		while (GameManage.gameState == GameManage.GAME_STATE.GAME) frames(100);
		// The loop above advances 100 frames at a time, so the round may have ended up to 99
		// frames before the loop noticed. Three centre taps with waits between them then carry the
		// result screen through to the ranking.
		script("frames 30", "tap 240 400", "tap 240 400", "frames 60", "tap 240 400", "frames 30");
	}

	private static float num(String[] w, int i) {
		try {
			// Both a missing word and a failed parse become IllegalArgumentException, so play
			// reports either one as a skipped line.
			return Float.parseFloat(word(w, i));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a number: " + w[i]);
		}
	}

	private static String word(String[] w, int i) {
		if (i >= w.length) throw new IllegalArgumentException("missing value " + i);
		return w[i];
	}

	/**
	 * Each half goes through send, which draws a frame, so a tap spans two frames.
	 */
	public void tap(float x, float y) {
		touch(0, true, x, y);
		touch(0, false, x, y);
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		touch(0, true, x1, y1);
		// Eight equal steps, the last landing exactly on x2,y2; for example, 10 to 470 moves 57.5
		// units per step.
		for (int i = 1; i <= 8; i++) move(x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		touch(0, false, x2, y2);
	}

	public void move(float x, float y) {
		// Only finger 1 (id 0) can move, and when it is down it is always at index 0.
		if (fingers.isEmpty() || fingers.get(0)[0] != 0) throw new IllegalArgumentException("finger 1 is not down");
		fingers.get(0)[1] = x;
		fingers.get(0)[2] = y;
		send(MotionEvent.ACTION_MOVE, 0);
	}

	/** A finger (0 first, 1 second) goes down at x, y or lifts, as one device event. */
	public void touch(int id, boolean down, float x, float y) {
		int index = -1;
		// Index of this id in fingers, or -1 if it is up.
		for (int i = 0; i < fingers.size(); i++) if (fingers.get(i)[0] == id) index = i;
		// Pressing a finger that is already down, or lifting one that is up, is a script error.
		if (down == (index >= 0)) throw new IllegalArgumentException("finger " + (id + 1) + (down ? " is down" : " is not down"));
		if (down) {
			// The first finger down starts a new gesture time.
			if (fingers.isEmpty()) downTime = SystemClock.uptimeMillis();
			// Finger 0 goes in front and finger 1 at the end, which keeps finger 0 at index 0.
			index = id == 0 ? 0 : fingers.size();
			fingers.add(index, new float[] {id, x, y});
		}
		// The lifting finger is still listed, so a single listed finger gives a plain DOWN or UP;
		// with two it is POINTER_DOWN or POINTER_UP, with index naming which pointer.
		int action = fingers.size() == 1 ? (down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP)
				: (down ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP);
		send(action, index);
		// Removed only after sending, since the UP event must still carry this pointer.
		if (!down) fingers.remove(index);
	}

	private void send(int action, int index) {
		int n = fingers.size();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = (int) fingers.get(i)[0];
			coords[i] = new MotionEvent.PointerCoords();
			// Game units become display pixels by scaling with displayW / screenW and adding
			// wOffset; for example, if displayW were twice screenW with no offset, x 240 would
			// become 480.
			coords[i].x = fingers.get(i)[1] * Graphics.displayW / Graphics.screenW + Graphics.wOffset;
			coords[i].y = fingers.get(i)[2] * Graphics.displayH / Graphics.screenH + Graphics.hOffset;
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
				action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void back() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog gets Back itself; otherwise the activity receives a down and up key
		// pair.
		if (dialog != null && dialog.isShowing()) {
			dialog.onBackPressed();
		} else {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		frame();
	}

	private void click(View view, String none) {
		if (view == null) throw new IllegalArgumentException(none);
		view.performClick();
		frame();
	}

	private void button(int which) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog has these buttons; the interstitial, a plain Dialog, is
		// refused.
		if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) throw new IllegalArgumentException("no dialog shows");
		((AlertDialog) dialog).getButton(which).performClick();
		frame();
	}

	public boolean banner() {
		AdView adView = ReflectionHelpers.getField(activity, "adView");
		// isShown is false when the view or any ancestor is not visible.
		return adView.isShown();
	}

	/** The interstitial stand-in while it shows, else null. */
	public Dialog interstitial() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Any showing dialog that is not an AlertDialog counts as the interstitial; only the
		// latest dialog is looked at, so an AlertDialog opened on top hides it here.
		return dialog != null && !(dialog instanceof AlertDialog) && dialog.isShowing() ? dialog : null;
	}

	/** The message of a showing dialog, or null. */
	public String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
		TextView message = dialog.findViewById(android.R.id.message);
		// The text of the standard message view that AlertDialog uses.
		return message.getText().toString();
	}

	/** One line of what the screen shows. */
	public String status() {
		String scene = GameManage.gameState.name().toLowerCase();
		if (GameManage.isHelp) scene += "+help";
		if (GameManage.isOption) scene += "+option";
		// The play-data flag is read only while the options show.
		if (GameManage.isOption && (boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(renderer.gm, "option"), "isDispPlayData")) scene += "+play data";
		if (GameManage.isMenu) scene += "+menu";
		else if (GameManage.isPause) scene += "+pause";
		List<Task> tasks = tasks();
		// The logo position is added only when the leading task is a Title.
		if (!tasks.isEmpty() && tasks.get(0) instanceof Title) scene += " (logo at " + ReflectionHelpers.getField(tasks.get(0), "titlePosX")
				+ "," + ReflectionHelpers.getField(tasks.get(0), "titlePosY") + ")";
		int d = DataManage.difficulty;
		StringBuilder s = new StringBuilder(scene);
		// time is shown in units of 60, rounded up: 61 gives 2, 60 gives 1 and 0 gives 0.
		s.append(" | ").append(DIFFICULTY[d]).append(" | score ").append(DataManage.score)
				.append(" | time ").append((DataManage.time + 59) / 60).append("s | gold ").append(DataManage.gold)
				.append(" | coins ").append(DataManage.getGold).append(" | killed ").append(DataManage.deadEnemy)
				.append(" | escaped ").append(DataManage.escapeEnemy).append(" | max combo ").append(DataManage.maxCombo)
				.append(" | slash ").append(DataManage.slashLimit).append("/50 | effect ").append(EFFECT[DataManage.weaponKind])
				.append(" | high ").append(DataManage.highScore[d]).append(" | sound ").append(DataManage.isSound ? "on" : "off")
				.append(" | banner ").append(banner() ? "on" : "off");
		if (interstitial() != null) s.append(" | interstitial shows");
		if (dialog() != null) s.append(" | dialog \"").append(dialog()).append('"');
		// Only the latest toast is named, even if several came since the last status line.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			s.append(" | toast \"").append(ShadowToast.getTextOfLatestToast()).append('"');
		}
		if (activity.isFinishing()) s.append(" | app finished");
		return s.toString();
	}
}
