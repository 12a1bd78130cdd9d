/*
 * Drives RunGameActivity under Robolectric from both sides. playGame invokes the activity's
 * registered callbacks as the game would, and key dispatches key events. The checks read view
 * visibility, the bgMediaPlayer field and log lines. EgretRuntime and the analytics classes write
 * what they receive under EgretRuntime.TAG and "Umeng", so assertions that use positions depend on
 * the lines setup already wrote.
 */
package com.lannolia.androidtv.egretruntimeadapter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolia.androidtv.egretruntimeadapter.R;
import com.lannolia.androidtv.egretruntimeadapter.utils.Content;

import org.egret.egretframeworknative.engine.EgretRuntime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunGameActivityTest {
    private ActivityController<RunGameActivity> controller;
    private RunGameActivity activity;
    private EgretRuntime game;

    @Before
    public void start() {
        // setup runs create, start and resume. The log therefore already holds the runtime's "run"
        // and "resume" lines, and the Umeng init and onResume lines, before any test runs.
        controller = Robolectric.buildActivity(RunGameActivity.class).setup();
        activity = controller.get();
        // getField's generic return is cast to EgretRuntime on assignment, which gives the test
        // access to playGame.
        game = ReflectionHelpers.getField(activity, "externalInterface");
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Setting the source lets tests choose between remote, gamepad and keyboard. The method
     * returns whether the activity handled the key.
     */
    private boolean key(int action, int code, int source) {
        KeyEvent event = new KeyEvent(action, code);
        event.setSource(source);
        return activity.dispatchKeyEvent(event);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startsRuntimeWithLoadingOverlayOnTop() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child order is drawing order, so the loading overlay's container at index 1 covers the
        // game view at index 0.
        assertSame(game.getGameView(), content.getChildAt(0));
        assertSame(activity.findViewById(R.id.loading_layout).getParent(), content.getChildAt(1));
        // The runtime logs "run " plus the package it was given, so this checks which game package
        // the activity started.
        assertTrue(logs(EgretRuntime.TAG).contains("run game_code_1442397993.zip"));
    }

    @Test
    public void splashGivesWayToSteppingLoadingText() {
        assertEquals(View.VISIBLE, visibility(R.id.loading_dangbei_img));
        assertEquals(View.GONE, visibility(R.id.loading_layout));
        // After 1300 ms the splash image must be gone and the overlay shown with the first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(View.GONE, visibility(R.id.loading_dangbei_img));
        assertEquals(View.VISIBLE, visibility(R.id.loading_layout));
        TextView text = activity.findViewById(R.id.loading_ui_text);
        assertEquals(Content.LOADING_TEXT[0], text.getText().toString());
        // One more second, 2300 ms in all, steps the text to the second entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Content.LOADING_TEXT[1], text.getText().toString());
    }

    @Test
    public void beginHidesLoadingAndShowsBottomBackground() {
        game.playGame("android_begin", "");
        assertEquals(View.GONE, visibility(R.id.loading_dangbei_img));
        assertEquals(View.GONE, visibility(R.id.loading_layout));
        assertEquals(View.VISIBLE, visibility(R.id.iv_background));
        // Running past the splash time checks that a pending splash timer does not show the
        // overlay again once the game has begun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(View.GONE, visibility(R.id.loading_layout));
    }

    @Test
    public void backgroundMusicPlaysStopsAndFollowsPauseAndResume() {
        // Every media source gets a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Pausing and resuming before any sound is opened must leave bgMediaPlayer null.
        controller.pause().resume();
        assertNull(ReflectionHelpers.getField(activity, "bgMediaPlayer"));
        game.playGame("android_openSound", "bgm,1");
        MediaPlayer player = ReflectionHelpers.getField(activity, "bgMediaPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);
        // The payload "bgm,1" must leave the music playing; only the plain "bgm" payload stops it.
        game.playGame("android_closeSound", "bgm,1");
        assertTrue(player.isPlaying());
        game.playGame("android_closeSound", "bgm");
        assertFalse(player.isPlaying());
        // Resuming is expected to start the music again even after android_closeSound stopped it,
        // and pausing stops it.
        controller.pause().resume();
        assertTrue(player.isPlaying());
        controller.pause();
        assertFalse(player.isPlaying());
    }

    @Test
    public void quitStopsRuntimeAndFinishes() {
        game.playGame("android_quit", "");
        assertTrue(logs(EgretRuntime.TAG).contains("stop"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debugMessageIsTakenAndNotPrintedWithoutLogDebug() {
        game.playGame("android_game_debug", "hello");
        // An unregistered name would log "no callback android_game_debug", so the absence of that
        // line shows the callback exists. The empty RunGameActivity.TAG log holds only while
        // LOG_DEBUG is off.
        assertFalse(logs(EgretRuntime.TAG).contains("no callback android_game_debug"));
        assertTrue(logs(RunGameActivity.TAG).isEmpty());
    }

    @Test
    public void levelAnalyticsReportsKnownStatusesOnly() {
        game.playGame("level_analyze", "3,start");
        game.playGame("level_analyze", "3,finish");
        game.playGame("level_analyze", "4,fail");
        game.playGame("level_analyze", "4,pause");
        // The last three reports are read because setup's lines come first. "pause" is expected to
        // report nothing, and a level is sent as "level-" plus its number.
        List<String> reports = logs("Umeng");
        assertEquals(List.of("startLevel level-3", "finishLevel level-3", "failLevel level-4"),
                reports.subList(reports.size() - 3, reports.size()));
    }

    @Test
    public void buttonAnalyticsSendsTheButtonOrAnEmptyMap() {
        game.playGame("game_analyze", "game_start");
        game.playGame("game_analyze", "p2_button_click");
        game.playGame("game_analyze", "unknown");
        // Only game_start is expected to give a one-entry map; p2_button_click and unknown names
        // both send an empty map.
        List<String> reports = logs("Umeng");
        assertEquals(List.of("game_control_analyze {game_start=game_start}", "game_control_analyze {}",
                "game_control_analyze {}"), reports.subList(reports.size() - 3, reports.size()));
    }

    @Test
    public void analyticsSessionFollowsActivity() {
        // MobclickAgent logs here only in debug mode, so these lines also show that the activity
        // turned debug mode on.
        assertEquals(List.of("init com.lannolia.androidtv.egretruntimeadapter", "onResume RunGameActivity"),
                logs("Umeng"));
        controller.pause();
        assertTrue(logs("Umeng").contains("onPause RunGameActivity"));
    }

    @Test
    public void remoteKeysReachTheGameAsPlayerOne() {
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, InputDevice.SOURCE_DPAD));
        assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, InputDevice.SOURCE_DPAD));
        assertFalse(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, InputDevice.SOURCE_KEYBOARD));
        // Indexes 0 and 1 hold setup's "run" and "resume" lines. The volume key returns false and
        // adds no line, so the two left calls come next.
        assertEquals(List.of("call android_keyDown left,1", "call android_keyUp left,1"),
                logs(EgretRuntime.TAG).subList(2, 4));
    }

    @Test
    public void playModelDoubleMakesGamepadPlayerTwo() {
        // In double mode a gamepad centre press is player 2 and Enter from the D-pad is player 1.
        // After switching back to single, a gamepad back key is player 1.
        game.playGame("GAME_PLAY_MODEL", "double");
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, InputDevice.SOURCE_GAMEPAD);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, InputDevice.SOURCE_DPAD);
        game.playGame("GAME_PLAY_MODEL", "single");
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_GAMEPAD);
        assertEquals(List.of("call android_keyDown ok,2", "call android_keyDown ok,1", "call android_keyDown back,1"),
                logs(EgretRuntime.TAG).subList(2, 5));
        // Each GAME_PLAY_MODEL payload is also reported, after setup's init and onResume at
        // indexes 0 and 1.
        assertEquals(List.of("game_play_model {play_model_value=double}", "game_play_model {play_model_value=single}"),
                logs("Umeng").subList(2, 4));
    }
}
