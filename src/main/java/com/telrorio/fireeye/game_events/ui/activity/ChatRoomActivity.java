/*
 * Runs the screen for one match's chat room. It polls the match header, enters the match's chat
 * room once a room id is known, and passes incoming room messages to EventBus as ChatMsg events.
 * initView registers with EventBus and starts a background loop that wakes the main-thread handler
 * every 15 seconds until the match ends, and the handler fetches only while the activity is
 * resumed. Each header response updates the top bar, enters the room if it hasn't been entered
 * yet, rebuilds the tabs when the match status changes, and passes room id, start time and status
 * to the chat tab. onDestroy leaves the room, removes both listeners, uploads an exit log and
 * stops the loop.
 */
package com.telrorio.fireeye.game_events.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseFragmentActivity;
import com.telrorio.fireeye.game_events.dto.GameMatchHeadDto;
import com.telrorio.fireeye.game_events.event.ChatMsg;
import com.telrorio.fireeye.game_events.ui.fragment.ChatRoomStrength1Fragment;
import com.telrorio.fireeye.game_events.ui.fragment.ChatRoomTalkFragment;
import com.telrorio.fireeye.game_events.ui.fragment.ChatroomGameSituationFragment;
import com.telrorio.fireeye.game_events.ui.view.CustomTextView;
import com.telrorio.fireeye.game_events.utils.AliLogUtils;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;
import com.telrorio.fireeye.game_events.utils.Log;
import com.telrorio.fireeye.game_events.utils.StatusBarUtils;
import com.telrorio.fireeye.game_events.utils.Utils;
import com.telrorio.fireeye.game_events.utils.ViewUtils;
import com.telrorio.fireeye.game_events.viewmodel.GameActivityViewModel;
import com.telrorio.models.base.ModelManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_team1)
    TextView tvTeam1;
    @BindView(R.id.iv_team1_icon)
    ImageView ivTeam1Icon;
    @BindView(R.id.tv_game_time)
    TextView tvGameTime;
    @BindView(R.id.iv_team2_icon)
    ImageView ivTeam2Icon;
    @BindView(R.id.tv_team2)
    TextView tvTeam2;
    @BindView(R.id.tv_game_no_start)
    TextView tvGameNoStart;
    @BindView(R.id.tl_chatroom_layout)
    TabLayout tlChatroomLayout;
    @BindView(R.id.vp_charroom)
    ViewPager vpCharroom;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_game_start_time)
    TextView tvGameStartTime;
    @BindView(R.id.tv_vs)
    CustomTextView tvVs;
    /**
     * Parallel lists: titles.get(i) is the tab label of fragments.get(i). setFragments clears and
     * refills both together, and the pager adapter reads both by the same index.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();


    private GameActivityViewModel gameActivityViewModel;

    private String account;
    private long matchID;
    public String matchStatus;
    private String room_id;//当前直播间ID
    private long startTime;
    private int bestOf;
    /**
     * Set only in a successful entry callback. The header response, the login event and late
     * callbacks all check it, so the room is entered and observed once.
     */
    private boolean isLoginChatRoom = false;//登录直播间
    /**
     * Both counts are sent as speakNum and hotWords in the exit log uploaded from onDestroy.
     */
    public  int speakNum=0;//发言数
    public int hotWords=0;//热词数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).init();

        // Only when a status-bar height is reported, the top bar is pushed down by that height
        // plus 10dp converted to pixels, so its content starts below the status bar.
        if (StatusBarUtils.getStatusBarHeight(this) > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
            params.topMargin = StatusBarUtils.getStatusBarHeight(this) + DisplayUtil.dip2px(this, 10);
            rlTop.setLayoutParams(params);
        }
        // Entry log: a pid plus a JSON string odata holding game, match id, source page and match
        // status, uploaded asynchronously under the "gameMatch" topic.
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", "1012");
        HashMap<String, String> odata = new HashMap<>();
        odata.put("game", "LOL");
        odata.put("matchId", "" + matchID);
        odata.put("fromPage", "2");
        odata.put("matchStatus", matchStatus);
        params.put("odata", new Gson().toJson(odata));
        AliLogUtils.asyncUploadLog(params, "gameMatch");



    }


    @Override
    protected void initView() {

        // The ViewModel is scoped to this activity, so getMatchHead reuses the same instance and
        // LiveData across calls.
        gameActivityViewModel = ViewModelProviders.of(this).get(GameActivityViewModel.class);
        // Needed for onImLoginEvent to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ModelManager modelManager = new ModelManager();
        account = modelManager.getPhone();

        // Defaults to 0 when the extra is missing, and loadData then starts no polling.
        matchID = getIntent().getLongExtra("MatchID", 0);
        if (!TextUtils.isEmpty(room_id)) {
            loginChatRoom(room_id);
        }

        llBack.setOnClickListener(this);

        loadData();

    }

    /**
     * Enters the room asynchronously. Success registers the message observer, while failure and
     * exceptions are only logged and leave isLoginChatRoom false, so a later header response or
     * login event tries again.
     */
    public void loginChatRoom(String room) {
        EnterChatRoomData data = new EnterChatRoomData(room);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 30).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                // Another entry that was in flight and succeeds later keeps the one observer
                // already registered, the one onDestroy unregisters. An entry that succeeds after
                // onDestroy registers none, as nothing would unregister it.
                if (isLoginChatRoom || isDestroyed()) return;
                isLoginChatRoom = true;
                Log.i("ljg", enterChatRoomResultData.getMember() + "进入聊天室成功");
                // Only the first successful entry creates the observer and sets this field.
                incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {

                    @Override
                    public void onEvent(List<ChatRoomMessage> messages) {
                        // The whole batch goes out as one ChatMsg, so any EventBus subscriber gets
                        // every message in it.
                        Log.i("ljg", "收到聊天室消息：" + messages.get(0).getContent());
                        ChatMsg chatMsg = new ChatMsg(messages);
                        EventBus.getDefault().post(chatMsg);
                    }
                };
                // true adds the observer; onDestroy passes false with this same instance to remove
                // it.
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
            }

            @Override
            public void onFailed(int code) {
                Log.i("ljg", "进入聊天室失败" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.i("ljg", "进入聊天室错误" + throwable.getMessage());
            }
        });
    }

    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出聊天室
        NIMClient.getService(ChatRoomService.class).exitChatRoom(room_id);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
        EventBus.getDefault().unregister(this);

        HashMap<String, String> params = new HashMap<>();
        params.put("pid", "1013");
        HashMap<String, String> odata = new HashMap<>();
        odata.put("game", "LOL");
        odata.put("matchId", "" + matchID);
        odata.put("toPage", "0");
        odata.put("matchStatus", matchStatus);
        odata.put("speakNum", "" + speakNum);
        odata.put("hotWords", "" + hotWords);
        params.put("odata", new Gson().toJson(odata));
        AliLogUtils.asyncUploadLog(params, "gameMatch");
        // isExit ends the polling loop at its next check, after its current sleep; a null mHandler
        // keeps that last wake-up from posting a refetch.
        isExit=true;
        mHandler=null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The room id survives recreation and is read back in onRestoreInstanceState.
        outState.putString("roomID", room_id);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString yields null when no room id was saved.
        room_id = savedInstanceState.getString("roomID");
    }

    @Override
    protected int setView() {
        return R.layout.activity_chat_room;
    }

    @Override
    public void onClick(View v) {
        // Only the back control is registered with this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Gets every String posted on EventBus, on the main thread like the header callback; only
     * "YXLOGIN" acts, and only while the room hasn't been entered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLoginEvent(String event) {
        if ("YXLOGIN".equals(event) && !isLoginChatRoom) {
            loginChatRoom(room_id);
        }

    }


    private void loadData() {
        if (matchID != 0L) {


            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Checks isExit and state before each 15-second sleep. State 2 ends the thread
                    // for good, so a finished match is refetched only from onResume.
                    while (!isExit) {
                        if (state == 2) {
                            return;
                        }
                        try {
                            Thread.sleep(1000 * 15);
                            // mHandler is null once onDestroy has run.
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();


        }
    }

    private boolean isExit = false;
    private boolean isShow = false;
    /**
     * The no-argument Handler binds to the main looper the activity is built on, so getMatchHead
     * and its view updates run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Wake-ups while paused are dropped; onResume fetches as soon as the screen returns.
            if (isShow) {
                getMatchHead();
            }
        }
    };

    /**
     * Blocks overlapping fetches. Each callback of the header observer clears it, including
     * non-200 codes and null data.
     */
    private boolean isGetting = false;
    /**
     * -1 matches no status, so the first successful response always builds the tabs.
     */
    private int state = -1; // 0=未开始 1=进行中 2=已结束

    private void getMatchHead() {
        if (isGetting) {
            return;
        }
        isGetting = true;
        gameActivityViewModel.getMatchHead(matchID);
        gameActivityViewModel.getLiveDataHead().observe(this, new androidx.lifecycle.Observer<BaseDto<GameMatchHeadDto>>() {
            @Override
            public void onChanged(BaseDto<GameMatchHeadDto> baseDto) {
                // A non-200 response leaves the screen unchanged and only clears isGetting.
                if (baseDto.getCode() == 200) {
                    GameMatchHeadDto data = baseDto.getData();
                    if (data == null) {
                        isGetting = false;
                        return;
                    }

                    // The response's room id replaces any restored one and is the id later used
                    // for entry and exit.
                    room_id = "" + data.getRoomid();
                    if (!isLoginChatRoom) {
                        loginChatRoom(room_id);
                    }
                    startTime = data.getStartTime();
                    team1_id = data.getTeamAId();
                    team2_id = data.getTeamBId();

                    tvTitle.setText(data.getLeagueName());
                    title = data.getLeagueName();
                    tvTeam1.setText(data.getTeamAName());
                    team1_name = data.getTeamAName();
                    tvTeam2.setText(data.getTeamBName());
                    team2_name = data.getTeamBName();

                    tvGameTime.setText("BO" + data.getBo());
                    bestOf = data.getBo();

                    ViewUtils.loadImage(ChatRoomActivity.this, ivTeam1Icon, data.getTeamALogo());
                    ViewUtils.loadImage(ChatRoomActivity.this, ivTeam2Icon, data.getTeamBLogo());
                    team1_img = data.getTeamALogo();
                    team2_img = data.getTeamBLogo();


                    tvGameStartTime.setText(Utils.getDateToString(data.getStartTime(), "MM/dd  HH:mm"));

                    // A status outside 0 to 2 leaves both labels as they were, yet still reaches
                    // setFragments below.
                    if (data.getStatus() == 0) {
                        tvGameNoStart.setText("比赛尚未开赛，请等待···");
                        tvVs.setText("VS");

                    } else if (data.getStatus() == 1) {
                        tvGameNoStart.setText("进行中");
                        tvVs.setText(data.getTeamAScore() + " - " + data.getTeamBScore());
                    } else if (data.getStatus() == 2) {
                        tvGameNoStart.setText("已结束");
                        tvVs.setText(data.getTeamAScore() + " - " + data.getTeamBScore());
                    }

                    //状态刷新fragment
                    if (state != data.getStatus()) {
                        setFragments(data.getStatus());
                    }
                    state = data.getStatus();
                    // The chat tab gets the current room id, start time and status on every poll.
                    if (chatRoomTalkFragment != null) {
                        chatRoomTalkFragment.setRoomID(room_id, startTime, state);
                    }

                    // Non-null only after tabs were built for a non-zero status; it is asked to
                    // refresh its data on each poll.
                    if (chatroomGameSituationFragment != null) {
                        chatroomGameSituationFragment.getBattleMsg();
                    }
                }
                isGetting = false;
            }
        });
    }

    private String team1_name;
    private String team1_img;
    private String team2_name;
    private String team2_img;
    private long team1_id;
    private long team2_id;

    private String title;

    private ChatroomGameSituationFragment chatroomGameSituationFragment = null;
    private ChatRoomTalkFragment chatRoomTalkFragment = null;
    private ChatRoomStrength1Fragment chatRoomStrength1Fragment = null;

    /**
     * Builds fresh fragments every call. For status 0 the tabs are chat and strength; for any
     * other status they are situation, chat and strength, with titles added in the same order.
     */
    private void setFragments(int state) {
        fragments.clear();
        titles.clear();

        if (state != 0) {
            chatroomGameSituationFragment = ChatroomGameSituationFragment.newInstance(room_id, account, matchID, matchStatus, bestOf, title, team1_name, team1_img, team2_name, team2_img, team1_id, team2_id);
            fragments.add(chatroomGameSituationFragment);
            titles.add("赛况");
        }

        chatRoomTalkFragment = ChatRoomTalkFragment.newInstance(room_id, account, matchID, matchStatus);
        fragments.add(chatRoomTalkFragment);

        chatRoomStrength1Fragment = ChatRoomStrength1Fragment.newInstance(team1_id, team2_id);
        fragments.add(chatRoomStrength1Fragment);
        titles.add("聊天室");
        titles.add("实力对比");

        // A new adapter replaces the previous one, so the pager shows the lists just rebuilt.
        vpCharroom.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The limit is at least the page count, 2 before the match and 3 otherwise, so no tab is
        // destroyed while the others are shown.
        if (state == 0) {
            vpCharroom.setOffscreenPageLimit(2);
        } else {
            vpCharroom.setOffscreenPageLimit(3);
        }

        // Tab labels come from the adapter's getPageTitle, so they follow titles.
        tlChatroomLayout.setupWithViewPager(vpCharroom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches right away instead of waiting up to 15 seconds for the next polling wake-up.
        getMatchHead();
        isShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }
}
