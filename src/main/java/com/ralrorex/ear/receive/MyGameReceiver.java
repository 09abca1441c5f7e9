/*
 * Bridges a game running elsewhere to the app's voice room through a custom broadcast. The
 * "action" extra selects a command: join or quit the channel, mute, play or stop audio, set
 * volume, heartbeat, open a profile, or refuse a call. Static fields hold the current room, the
 * heartbeat time and the handler, so the static helpers work between separate receiver instances.
 * A join registers EventHandler so the join callback can set the broadcaster role and audio.
 * Heartbeats start a main-thread timer, and quitGame ends the session if no heartbeat comes for
 * more than 5.5 seconds.
 */
package com.ralrorex.ear.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralrorex.ear.base.BaseApplication;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.CallRefuse;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseAgoraToken;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.tool.room.AGEventHandler;
import com.ralrorex.ear.utils.CacheClearUtils;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.Logger;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;

public class MyGameReceiver extends BroadcastReceiver {

    /**
     * Only intents with exactly this action are handled by onReceive.
     */
    public static String action = "android.intent.action.MyGAMEBROCAST";
    /**
     * Set to true only by the open-profile command (action 10).
     */
    public static boolean notChange = false;

    /**
     * Set when a join command arrives and used by quitGame to leave the channel; quitGame resets
     * it to an empty string.
     */
    public static String roomId;


    /**
     * Time of the last heartbeat in milliseconds; 0 means no heartbeat is pending.
     */
    public  static long time = 0;
    /**
     * Guards startTimerTask against posting the runnable again while the timer loop is running.
     */
    public static boolean isRun = false;
    /**
     * Bound to the main looper, so the heartbeat check always runs on the main thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    // 心跳超过 5.5 秒未刷新则退出游戏
    static public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            isRun = true;
            // Example: with the last heartbeat at t=0, the check at 5000 ms sees 5000 ≤ 5500 and
            // reschedules. At 10000 ms it quits unless another heartbeat has moved time forward.
            if(time>0&& (System.currentTimeMillis() - time) > 5500){
                mHandler.removeCallbacks(mRunnable);
                isRun = false;
                time = 0;
                // The timer is cleared before quitting, and quitGame clears it again.
                MyGameReceiver.quitGame("",gameCode);
            }else{
                mHandler.postDelayed(this, 5000);
            }
        }
    };

    public static void startTimerTask(){
        if(!isRun){
            mHandler.postDelayed(mRunnable,0);
        }
    }

    private static int gameCode =0;

    /**
     * Registered on a join command and removed in quitGame. Only a successful join has any effect.
     */
    public static AGEventHandler EventHandler = new AGEventHandler(){

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.e("游戏内game"+"onJoinChannelSuccess==>"+channel);
            // After joining, the user becomes a broadcaster. The recording volume is then set to 0
            // by micMute(false), and remote audio is unmuted by speakerMute(true).
            NewRoomManager.getInstance().rtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            Logger.e("游戏内"+"setClientRole==>"+"Constants.CLIENT_ROLE_BROADCASTER");
            micMute(false);
            speakerMute(true);
        }

        @Override
        public void onUserOffline(int uid, int reason) {

        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {

        }

        @Override
        public void onUserJoined(int uid, int elapsed) {

        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {


        }

        @Override
        public void onAudioMixingStateChanged(final int state, final int errorCode) {

        }


    };


    @Override
    public void onReceive(Context context, Intent intent) {
        if (action.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // This local int hides the static action string for the rest of the switch.
                int action = bundle.getInt("action");

                Logger.d("MyGameReceiver===>");

                switch (action) {
                    case 1:
                        String userInfo = bundle.getString("userInfo");
                        HttpResponseAgoraToken httpResponseAgoraToken = HttpUtil.parseData(userInfo, HttpResponseAgoraToken.class);

                        // The handler is added before joinChannel so the join callback is not
                        // missed.
                        NewRoomManager.getInstance().worker().eventHandler().addEventHandler(EventHandler);
                        roomId = bundle.getString("roomId");
                        // The volume extra is scaled by ten, so 5 becomes 50. A missing extra
                        // gives 0.
                        volume = bundle.getInt("volume") * 10;
                        // Joins using the room id, the token from the parsed userInfo JSON, and
                        // the cached user id.
                        NewRoomManager.getInstance().joinChannel(bundle.getString("roomId"), httpResponseAgoraToken.getDataBean().token, UserCache.userId);
                        Logger.e("游戏内"+"game开始加入频道" + roomId);

                        break;
                    case 2:
                        quitGame(bundle.getString("type"),bundle.getInt("gameCode"));
                        break;
                    case 3:
                        micMute(bundle.getBoolean("isOn"));
                        break;
                    case 4:
                        speakerMute(bundle.getBoolean("isOn"));
                        break;
                    case 5:
                        playMusic(bundle.getString("playUrl"), bundle.getInt("count"));
                        break;
                    case 6:
                        playEffect(bundle.getString("playUrl"));
                        break;
                    case 7:
                        // A type of 1 stops all effects and 0 stops music mixing. The default of
                        // -1 stops nothing.
                        int type = bundle.getInt("type", -1);
                        if (type == 1) {
                            NewRoomManager.getInstance().rtcEngine().getAudioEffectManager().stopAllEffects();
                        } else if (type == 0) {
                            NewRoomManager.getInstance().rtcEngine().stopAudioMixing();
                        }

                        break;
                    //心跳计时器

                    case 8:
                        // Each heartbeat moves the timestamp forward, which keeps the running
                        // timer from quitting.
                        time = System.currentTimeMillis();
                        intent.getIntExtra("gameCode",-1);
                        startTimerTask();
                        break;
                    case 9:
                        volume = bundle.getInt("volume") * 10;
                        // The same scaled volume is applied to both music mixing and effects.
                        NewRoomManager.getInstance().rtcEngine().adjustAudioMixingPlayoutVolume(volume == -1 ? 20 : volume);
                        NewRoomManager.getInstance().rtcEngine().getAudioEffectManager().setEffectsVolume(volume == -1 ? 20 : volume);
                        break;

                    case 10:

                        notChange = true;

                        int goUserId = bundle.getInt("userId");
                        Intent intentUserInfo = new Intent(context, UserInfoActivity.class);
                        intentUserInfo.putExtra("USER_ID", String.valueOf(goUserId));
                        // The receiver's context is not an Activity, so starting an activity from
                        // it needs FLAG_ACTIVITY_NEW_TASK.
                        intentUserInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(intentUserInfo);


                        break;
                    case 11:

                        // Posts a CallRefuse event on the default EventBus for any subscribers.
                        EventBus.getDefault().post(new CallRefuse());
                        break;

                }
            }
        }
    }

    /**
     * Stops the heartbeat, removes EventHandler, restores the recording volume to 100, unmutes
     * remote audio, and leaves the stored room. The order matters: the handler is removed before
     * leaving so it gets no further events.
     */
    public  static  void quitGame(String type,int gcode){
        Logger.e("游戏内"+"quitGame==>"+type+","+gcode);
        isRun= false;
        mHandler.removeCallbacks(mRunnable);
        NewRoomManager.getInstance().worker().eventHandler().removeEventHandler(EventHandler);

        micMute(true);
        speakerMute(true);
        NewRoomManager.getInstance().leaveChannel(roomId);
        roomId = "";
        //type 为 1 时清理游戏缓存
        if(type!=null&&type.equals("1")) {
            try {
                // Cache cleanup failures are only printed, so quitting still completes.
                CacheClearUtils.cleanAllCacheGame(BaseApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The isOn parameter means "on": true sets the recording volume to 100 and false sets it to 0.
     */
    public static void micMute(boolean isOn) {
        try {
            int adjustResult = NewRoomManager.getInstance().rtcEngine().adjustRecordingSignalVolume(isOn ? 100 : 0);
            Logger.e("游戏内"+"gamemicMute==>"+adjustResult+"adjustRecordingSignalVolume()"+!isOn);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void speakerMute(boolean isOn) {
        // With isOn true, muteAllRemoteAudioStreams gets false, so remote users are heard.
        NewRoomManager.getInstance().rtcEngine().muteAllRemoteAudioStreams(!isOn);
        Logger.d("游戏内"+"gamemuteAllRemoteAudioStreams==>"+!isOn);
    }

    /**
     * A per-instance field, so a value set by one broadcast is not seen by a later receiver
     * instance.
     */
    int volume = -1;

    public void playMusic(String playUrl, int pubCount) {
        // Mixes the file and repeats it by the count extra. The second and third arguments set
        // loopback on and replace off.
        NewRoomManager.getInstance().rtcEngine().startAudioMixing(playUrl, true, false, pubCount);
        Logger.d("playMusic==>volume" + volume);
        // The playout volume is fixed at 20 after each start, whatever the volume field holds.
        NewRoomManager.getInstance().rtcEngine().adjustAudioMixingPlayoutVolume(20);

    }

    public void playEffect(String playUrl) {
        // Plays with sound id -1, no loop, pitch 1, centred pan, gain 100 and publish off, then
        // sets the effects volume to 20.
        NewRoomManager.getInstance().rtcEngine().getAudioEffectManager().playEffect(-1, playUrl, 0, 1, 0, 100, false);
        Logger.d("playEffect==>volume" + volume);
        NewRoomManager.getInstance().rtcEngine().getAudioEffectManager().setEffectsVolume(20);
    }
}
