/*
 * Hosts the game on the runtime base activity. It overlays a loading view, switches from splash to
 * cycling loading text through a static handler until the game signals it has begun, and wires
 * named callbacks from the game's external interface to background music, analytics events and
 * quitting. Key events go to a control helper together with the current play mode, which the game
 * sets through a callback. Music stops on pause and restarts on resume only if a player was
 * created earlier. The handler and several views are static so the nested static handler class can
 * reach them without an activity reference.
 */
package com.lannolia.androidtv.egretruntimeadapter.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannolia.androidtv.egretruntimeadapter.BuildConfig;
import com.lannolia.androidtv.egretruntimeadapter.R;
import com.lannolia.androidtv.egretruntimeadapter.base.RuntimeBaseActivity;
import com.lannolia.androidtv.egretruntimeadapter.utils.Content;
import com.lannolia.androidtv.egretruntimeadapter.utils.ControlUtil;
import com.lannolia.androidtv.egretruntimeadapter.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.IOException;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.IGameExternalInterface;

public class RunGameActivity extends RuntimeBaseActivity {
    public static final String TAG = RunGameActivity.class.getSimpleName();
    public static final String PACKAGE_NAME = "RunGameActivity";
    private View loadingView;
    /**
     * Static so the static MyHandler can post to itself; a new one is assigned on each onCreate.
     */
    private static MyHandler myHandler;
    private static ImageView loadingImageView;
    private ImageView backgroundImageView;
    private static RelativeLayout myLoadingLayout;
    private static TextView loadingTextView;
    private ViewGroup rootView;
    private ViewGroup.LayoutParams layoutParam;
    private MediaPlayer bgMediaPlayer;
    /**
     * 1 for single play and 2 for double. The GAME_PLAY_MODEL callback sets it, and every key
     * event passes it on.
     */
    private int playModel = 1;
    private Context mContext;
    private ControlUtil controlUtil;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The loading view is added to this content frame after super.onCreate, so it is the last
        // child and draws over earlier children.
        rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with a null parent, so layoutParam supplies its full-screen size when it is
        // added below.
        loadingView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading_ui,null);
        loadingImageView = loadingView.findViewById(R.id.loading_dangbei_img);
        myLoadingLayout = loadingView.findViewById(R.id.loading_layout);
        loadingTextView = loadingView.findViewById(R.id.loading_ui_text);
        backgroundImageView = loadingView.findViewById(R.id.iv_background);
        rootView.addView(loadingView,layoutParam);
        myHandler = new MyHandler();
        // With the splash, the image shows first and the text layout stays hidden until ADVERSTOP
        // swaps them.
        if (BuildConfig.IS_NEED_SPLASH){
            loadingImageView.setVisibility(View.VISIBLE);
            myLoadingLayout.setVisibility(View.GONE);
        }
        // After 1300 ms the splash image gives way to the loading layout, and the text starts
        // changing at 1.3 s, 2.3 s, 3.3 s and so on, unless the game has begun by then. This is
        // posted whether or not IS_NEED_SPLASH is set.
        myHandler.sendEmptyMessageDelayed(MyHandler.ADVERSTOP,1300);
        UMGameAgent.setDebugMode(true);
        UMGameAgent.init(mContext);

        // Shares the base activity's externalInterface with the key-handling helper.
        controlUtil = new ControlUtil(externalInterface,this);


        externalInterface.addCallBack("android_openSound", new IGameExternalInterface.IGameExternalInterfaceCallBack() {

            @Override
            public void callBack(String s) {
                Logger.d(TAG,"open music name ==> " + s);
                // Takes the name before the first comma, so "bgm,1" gives "bgm". The payload must
                // contain a comma, or indexOf returns -1 and substring throws.
                String name = s.substring(0,s.indexOf(","));
                if (name.equals("bgm")){
                    playBgMusic();
                }
            }
        });

        externalInterface.addCallBack("android_closeSound", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                Logger.d(TAG,"close music name ==> " + s);
                // Unlike opening, the whole payload is compared, so only exactly "bgm" stops the
                // music.
                if (s.equals("bgm")){
                    stopBgMusic();
                }
            }
        });

        externalInterface.addCallBack("android_begin", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                removeLoadingView();
            }
        });

        externalInterface.addCallBack("android_quit", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                // Stops the engine before finishing the activity.
                engineStop();
                finish();
            }
        });

        externalInterface.addCallBack("android_game_debug", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                Logger.d(TAG,"debug message ==> " + s);
            }
        });

        externalInterface.addCallBack("level_analyze", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                Logger.d(TAG,"umeng_level_analyze_msg ==> " + s);
                // The payload is "level,status": "3,finish" gives status "finish" and number "3",
                // reported as "level-3". Any status other than finish, fail or start is ignored.
                String level_analyze_status = s.substring(s.indexOf(",")+1,s.length());
                String level_number = s.substring(0,s.indexOf(","));
                if (level_analyze_status.equals("finish")){
                    UMGameAgent.finishLevel("level-"+level_number);
                } else if (level_analyze_status.equals("fail")){
                    UMGameAgent.failLevel("level-"+level_number);
                } else if (level_analyze_status.equals("start")){
                    UMGameAgent.startLevel("level-" + level_number);
                }
            }
        });
    }


    private void playBgMusic(){
        if (bgMediaPlayer != null){
            // reset returns an existing player to idle so a new data source can be set; a fresh
            // player is made only the first time.
            bgMediaPlayer.reset();
        } else {
            bgMediaPlayer = new MediaPlayer();
        }
        AssetManager assetManager = getAssets();
        AssetFileDescriptor fileDescriptor;
        try {
            fileDescriptor = assetManager.openFd("bgm.mp3");
            // The asset lies inside the package file, so the offset and length select its bytes
            // within that file.
            bgMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            fileDescriptor.close();
            // prepare blocks until the player is ready. Playback then starts at half volume and
            // looping keeps it repeating. On IOException the stack trace is printed and nothing
            // plays.
            bgMediaPlayer.prepare();
            bgMediaPlayer.setVolume(0.5f,0.5f);
            bgMediaPlayer.start();
            bgMediaPlayer.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



   /**
    * stop is called only while playing; a stopped player is reused later by playBgMusic through
    * reset.
    */
   private void stopBgMusic(){
       if (bgMediaPlayer != null){
           if (bgMediaPlayer.isPlaying()){
               bgMediaPlayer.stop();
           }
       }
   }

    private static class MyHandler extends Handler{
        public final static int ADVERSTOP = 1;

        public final static  int TEXTBEGIN = 2;
        private final static  long  MSG_DELAY = 1000;
        /**
         * Counts text steps across messages. position%7 cycles indices 0 to 6, so the eighth
         * message, with position 7, shows index 0 again.
         */
        private int position = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case ADVERSTOP:
                    // ADVERSTOP swaps the splash for the text layout and starts the text loop at
                    // once.
                    loadingImageView.setVisibility(View.GONE);
                    myLoadingLayout.setVisibility(View.VISIBLE);
                    myHandler.sendEmptyMessage(TEXTBEGIN);
                    break;
                case TEXTBEGIN:
                    loadingTextView.setText(Content.LOADING_TEXT[position%7]);
                    position ++;
                    // Each TEXTBEGIN schedules the next one second later, so the loop runs until
                    // removeCallbacksAndMessages clears it.
                    myHandler.sendEmptyMessageDelayed(TEXTBEGIN,MSG_DELAY);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
        // Music stops whenever the activity leaves the foreground.
        stopBgMusic();
    }

    @Override
    public void onResume() {
        super.onResume();
        //以下代码统计游戏中button的click
        externalInterface.addCallBack("game_analyze", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                Logger.d(TAG,"umeng_game_analyze_msg ==> " + s);
                HashMap<String,String> hashMap = new HashMap<>();
                switch (s){
                    case "again_game_single_button_click":
                        hashMap.put("again_game_single_button_click","again_game_single_button_click");
                        break;
                    case "again_game_double_click":
                        hashMap.put("again_game_double_click","again_game_double_click");
                        break;
                    case "single_model_button_click":
                        hashMap.put("single_model_button_click","single_model_button_click");
                        break;
                    case "double_model_button_click":
                        hashMap.put("double_model_button_click","double_model_button_click");
                        break;
                    case "assist_model_button_click":
                        hashMap.put("assist_model_button_click","assist_model_button_click");
                        break;
                    case "p2_button_click":
                        break;
                    case "game_start":
                        hashMap.put("game_start","game_start");
                        break;
                }
                MobclickAgent.onEvent(mContext,"game_control_analyze",hashMap);
            }
        });

        externalInterface.addCallBack("GAME_PLAY_MODEL", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                // Any value other than "double" counts as single play and sets playModel back to
                // 1.
                if (s.equals("double")){
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("play_model_value","double");
                    MobclickAgent.onEvent(mContext,"game_play_model",hashMap);
                    playModel = 2;
                } else{
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("play_model_value","single");
                    MobclickAgent.onEvent(mContext,"game_play_model",hashMap);
                    Logger.d(TAG,"play_single");
                    playModel = 1;
                }
            }
        });
        UMGameAgent.onResume(this);
        // Music restarts only if a player already exists, that is, if bgm was opened at least
        // once. Before that, resuming starts nothing.
        if (bgMediaPlayer != null){
            if (!bgMediaPlayer.isPlaying()){
                playBgMusic();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending splash and text messages so the static handler stops updating the views
        // of a destroyed activity. The player is then released.
        myHandler.removeCallbacksAndMessages(null);
        if (bgMediaPlayer != null){
            bgMediaPlayer.release();
        }
    }

    /**
     * Called once the game reports "android_begin". It drops the pending splash and text messages,
     * hides both loading views and shows the background image.
     */
    private void removeLoadingView(){
        myHandler.removeCallbacksAndMessages(null);
        myLoadingLayout.setVisibility(View.GONE);
        loadingImageView.setVisibility(View.GONE);
        backgroundImageView.setVisibility(View.VISIBLE);
        // Invalidating and requesting layout make the frame redraw and re-measure after the
        // visibility changes.
        rootView.invalidate();rootView.requestLayout();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key down and key up both go to the helper with the current play mode. Its boolean result
        // is returned as whether the event was handled.
        return controlUtil.playControl(event,playModel);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return controlUtil.playControl(event,playModel);
    }
}
