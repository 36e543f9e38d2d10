/*
 * Shows one match's chat room. Messages come from the NIM chat room history and from EventBus
 * ChatMsg events, are parsed into TalkBean rows in one list kept near 2000 rows, and are drawn by
 * ChatRoomTalkAdapter. loadData pulls history backward from the current time, and older pages are
 * fetched when the user scrolls near the top; each page is put in front of the same list. Typed
 * text or a hot phrase picked from a popup is sent through FragmentChatRoomTalkViewModel. The
 * flags isSending, isGettingHistory and isGettingHotWords keep one request of each kind in flight,
 * and setRoomID, called from outside, swaps the room and locks or unlocks input.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.adapter.ChatRoomHotAdapter;
import com.telrorio.fireeye.game_events.adapter.ChatRoomTalkAdapter;
import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseFragment;
import com.telrorio.fireeye.game_events.dto.ChatMsgDto;
import com.telrorio.fireeye.game_events.dto.SendMsgDto;
import com.telrorio.fireeye.game_events.dto.TalkBean;
import com.telrorio.fireeye.game_events.event.ChatMsg;
import com.telrorio.fireeye.game_events.ui.view.TopSmoothScroller;
import com.telrorio.fireeye.game_events.utils.AliLogUtils;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;
import com.telrorio.fireeye.game_events.utils.Log;
import com.telrorio.fireeye.game_events.utils.Toast;
import com.telrorio.fireeye.game_events.utils.Utils;
import com.telrorio.fireeye.game_events.viewmodel.FragmentChatRoomTalkViewModel;
import com.telrorio.models.base.ModelManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomTalkFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_will_start)
    TextView tvWillStart;
    @BindView(R.id.rv_talk)
    RecyclerView rvTalk;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.btn_send_msg)
    Button btnSendMsg;
    @BindView(R.id.et_msg)
    EditText etMsg;

    private LinearLayoutManager linearLayoutManager;
    private LinearSmoothScroller smoothScroller;
    private ChatRoomTalkAdapter adapter;

    /**
     * The one backing list used by the adapter, the history callback and the live-event handler.
     * Index 0 is the oldest row and the last index is the newest, and both loaders trim or
     * truncate against 2000 rows.
     */
    private ArrayList<TalkBean> list = new ArrayList<>();

    private FragmentChatRoomTalkViewModel viewModel;

    /**
     * Room id used for history pulls and for sends; it is set from the arguments and replaced by
     * setRoomID.
     */
    private String room_id;

    private String account;
    /**
     * Phrases offered in the hot popup; replaced by a new list object whenever a hot-words
     * response succeeds with data.
     */
    private List<String> hotList = new ArrayList<>();

    private long matchId;
    /**
     * matchId and matchStatus are only reported in the log event built in onCreate.
     */
    private String matchStatus;

    // 是否正在获取历史
    private boolean isGettingHistory = false;
    // 是否正在发送消息
    private boolean isSending = false;

    /**
     * Guards getHotWords so a second call while one is pending does nothing; the observer clears
     * it.
     */
    private boolean isGettingHotWords = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are written by newInstance; without them the fields stay at their defaults
        // (null strings, matchId 0) and the log below is still uploaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            room_id = bundle.getString("roomID");
            account = bundle.getString("account");
            matchId = bundle.getLong("matchId");
            matchStatus = bundle.getString("matchStatus");
        }

        // 上报阿里云日志
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", "1014");
        Map<String, String> odata = new HashMap<>();
        odata.put("game", "LOL");
        odata.put("matchId", matchId + "");
        odata.put("matchStatus", matchStatus);
        // odata is serialized to a JSON string and stored as a single value of params, so the log
        // carries the nested map as text.
        params.put("odata", new Gson().toJson(odata));
        AliLogUtils.asyncUploadLog(params, "gameMatch");
    }

    /**
     * Packs the four values under the same keys onCreate reads back; arguments set this way are
     * restored by the platform when the fragment is recreated.
     */
    public static ChatRoomTalkFragment newInstance(String roomID, String account, long matchId, String matchStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("roomID", roomID);
        bundle.putString("account", account);
        bundle.putLong("matchId", matchId);
        bundle.putString("matchStatus", matchStatus);
        ChatRoomTalkFragment fragment = new ChatRoomTalkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setView() {
        return R.layout.fragment_chatroom_talk;
    }

    @Override
    public void initView() {
        // Registered with the first view and unregistered in onDestroy; a rebuilt view keeps it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Scoped to this fragment, so the same ViewModel and its LiveData outlive a rebuilt view.
        viewModel = ViewModelProviders.of(this).get(FragmentChatRoomTalkViewModel.class);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        smoothScroller = new TopSmoothScroller(getActivity());

        rvTalk.setLayoutManager(linearLayoutManager);
        adapter = new ChatRoomTalkAdapter(list);
        // With up-fetch on, the adapter calls onUpFetch as the list nears its top, and the
        // listener pulls messages older than the time of row 0, the oldest row.
        adapter.setUpFetchEnable(true);

        // 滑到顶部时加载更早的历史消息
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                getHistory(list.get(0).getTime(), false);
            }
        });

        // Sets the item position from which the adapter starts the up-fetch, so an older page
        // starts loading a little before the very first row.
        adapter.setStartUpFetchPosition(2);

        rvTalk.setAdapter(adapter);

        // The list outlives the view; when the view is rebuilt with rows already loaded, jump to
        // the newest row at the bottom.
        if (list.size() > 0) {
            rvTalk.scrollToPosition(list.size() - 1);
        }

        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button slides in when text appears and slides out when the field is
                // emptied; the visibility checks keep a new animation from starting on every
                // keystroke.
                if (TextUtils.isEmpty(s)) {
                    if (btnSendMsg.getVisibility() == View.VISIBLE) {
                        btnSendMsgAni(false);
                    }
                } else {
                    if (btnSendMsg.getVisibility() == View.GONE) {
                        btnSendMsgAni(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        llHot.setOnClickListener(this);
        btnSendMsg.setOnClickListener(this);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();

        // Prefetches hot phrases so the popup usually has them when it first opens.
        getHotWords();
    }

    /** A message's content as ChatMsgDto; null when it is empty or not the expected JSON. */
    private static ChatMsgDto parseChatMsg(String content) {
        // JsonSyntaxException, Gson's error for malformed text, extends JsonParseException, so
        // this one catch covers it.
        try {
            return new Gson().fromJson(content, ChatMsgDto.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Asks the NIM chat room service for up to 100 messages older than startTime.
     * HistoryRequestResult handles the reply later: it puts the rows in front and clears
     * isGettingHistory. isFirst marks the initial load, which alone scrolls to the bottom.
     */
    private void getHistory(long startTime, boolean isFirst) {
        // Stops paging once the list already holds the 2000-row cap.
        if (list != null && list.size() >= 2000) {
            return;
        }

        // Up-fetch can fire again and again while scrolling; this flag lets only one pull run
        // until a callback clears it.
        if (isGettingHistory) {
            return;
        }
        isGettingHistory = true;

        NIMClient.getService(ChatRoomService.class).pullMessageHistoryEx(room_id, startTime, 100, QueryDirectionEnum.QUERY_OLD).setCallback(new HistoryRequestResult(isFirst));
    }

    @Override
    public void loadData() {
        // The first page starts at the current time, so it returns the latest messages.
        getHistory(System.currentTimeMillis(), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_msg:
                // isHot 0 marks typed text; the hot-phrase popup passes 1.
                sendMsg(etMsg.getText().toString(), 0);
                break;
            case R.id.ll_hot:
                Utils.hideKeyboard(etMsg);
                etMsg.clearFocus();
                showHotDialog(getActivity());
                break;
            default:
                break;
        }
    }

    private void showHotDialog(Activity context) {
        // With no phrases yet a fetch is started, but the popup below still opens at once with
        // whatever hotList holds now, so it may show nothing until it is reopened.
        if (hotList == null || hotList.size() == 0) {
            getHotWords();
        }

        View hotView = LayoutInflater.from(context).inflate(R.layout.dialog_hot, null);
        // Focusable popup 200dp tall across the full width, given a transparent background.
        PopupWindow popupWindow = new PopupWindow(hotView, FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 200), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        RecyclerView rvHot = hotView.findViewById(R.id.rv_hot);
        rvHot.setLayoutManager(new LinearLayoutManager(context));
        ChatRoomHotAdapter hotAdapter = new ChatRoomHotAdapter(R.layout.item_hot, hotList);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped phrase is sent as a hot message (isHot 1) and the popup closes;
                // sendMsg's checks still apply.
                sendMsg(hotList.get(position), 1);
                popupWindow.dismiss();
            }
        });
        rvHot.setAdapter(hotAdapter);

        // Shown relative to the bottom input bar llBottom.
        popupWindow.showAsDropDown(llBottom, Gravity.TOP, 0, 0);
    }

    /**
     * Handles live messages posted as ChatMsg events on the main thread, since it changes the list
     * and the views. The oldest rows are dropped first, then new rows are appended at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMsg(ChatMsg chatMsg) {
        if (chatMsg.getChatMsgList() != null && chatMsg.getChatMsgList().size() > 0) {
            int size = list.size();
            // 超过 2000 条时先移除最早的消息
            if (list.size() + chatMsg.getChatMsgList().size() > 2000) {
                // Example: 1990 rows plus 30 incoming gives removeSize 20, so the 20 oldest go and
                // the list ends at 2000. removeSize is clamped to the current size so it never
                // removes more rows than exist.
                int removeSize = list.size() + chatMsg.getChatMsgList().size() - 2000;
                if (removeSize > size) {
                    removeSize = size;
                }
                for (int i = 0; i < removeSize; i++) {
                    list.remove(0);
                }
            }

            for (int i = 0; i < chatMsg.getChatMsgList().size(); i++) {
                ChatRoomMessage message = chatMsg.getChatMsgList().get(i);

                // Each row starts as LEFT and becomes RIGHT only when the sender uid in the
                // extension matches the logged-in user's id.
                TalkBean talkBean = new TalkBean(TalkBean.LEFT);
                ChatMsgDto chatMsgDto = parseChatMsg(message.getContent());
                // Content that is not ChatMsgDto JSON is dropped, so fewer rows may be added than
                // messages received.
                if (chatMsgDto == null) continue;
                talkBean.setContent(chatMsgDto.getMsg());
                talkBean.setTime(message.getTime());

                Map<String, Object> map = message.getRemoteExtension();
                if (map != null) {
                    // Extension values are cast directly. A value of another type throws, the
                    // catch swallows it, and the row is still added with the fields set before the
                    // failure.
                    try {
                        if (map.containsKey("hot")) {
                            talkBean.setIsHot((Integer) map.get("hot"));
                        }
                        if (map.containsKey("name")) {
                            talkBean.setNickName((String) map.get("name"));
                        }
                        if (map.containsKey("icon")) {
                            talkBean.setHead_img((String) map.get("icon"));
                        }
                        if (map.containsKey("uid")) {
                            String uid = (String) map.get("uid");
                            // The uid arrives as text, so the numeric user id is turned into a
                            // string before comparing.
                            if (uid.equals("" + ModelManager.Companion.getShared().getId())) {
                                talkBean.setItemType(TalkBean.RIGHT);
                            }
                            Log.i("ljg", ModelManager.Companion.getShared().getId() + ":mUid:" + uid);
                        }
                    } catch (Exception e) {

                    }
                }

                list.add(talkBean);
            }

            if (adapter != null) {
                // The whole list is handed back to the adapter, then the view jumps to the newest
                // row.
                adapter.setNewData(list);
            }
            if (rvTalk != null) {
                rvTalk.scrollToPosition(list.size() - 1);
            }
        }
    }


    /**
     * Checks login, then a room id, then non-empty text, showing a toast for each failure. A call
     * made while a send is pending is dropped, and only the send observer clears isSending.
     */
    public void sendMsg(String msg, int isHot) {
        if (!ModelManager.Companion.getShared().isLogin()) {
            Toast.makeText(getActivity(), "请先登录！");
            return;
        }
        if (TextUtils.isEmpty(room_id)) {
            Toast.makeText(getActivity(), "房间ID为空！");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), "消息内容不能为空！");
            return;
        }

        if (isSending) {
            return;
        }
        isSending = true;
        sendChatRoomMsg(msg, isHot);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; tied to the fragment's destroy, not its view's.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Slides the send button 55dp along X over 200ms, in from the right when shown and out to the
     * right when hidden. It turns VISIBLE as the slide-in starts and GONE only after the slide-out
     * ends, so it stays visible while it slides away.
     */
    private void btnSendMsgAni(boolean isShow) {
        if (isShow) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(btnSendMsg, "translationX",
                    DisplayUtil.dip2px(getActivity(), 55), 0);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    btnSendMsg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(200);
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(btnSendMsg, "translationX",
                    0, DisplayUtil.dip2px(getActivity(), 55));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    btnSendMsg.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(200);
            animator.start();
        }
    }

    private void sendChatRoomMsg(String msg, int isHot) {
        // The sender is identified by the logged-in user's phone, turned into a string.
        viewModel.sendMsg(room_id, "" + ModelManager.Companion.getShared().getPhone(), msg, isHot);

        // Observes the send LiveData with this fragment as owner. The observer resets isSending,
        // clears the input on code 200 and otherwise shows the server's message.
        viewModel.getSendMsgLiveData().observe(this, new Observer<BaseDto<SendMsgDto>>() {
            @Override
            public void onChanged(@Nullable BaseDto<SendMsgDto> it) {
                isSending = false;
                if (it.getCode() == 200) {
                    etMsg.setText("");
                } else {
                    Toast.makeText(getActivity(), it.getMessage());
                }
            }
        });
    }

    /**
     * Requests hot phrases from the ViewModel and observes the result; hotList is replaced only on
     * code 200 with data, otherwise the old list stays.
     */
    public void getHotWords() {
        if (isGettingHotWords) {
            return;
        }
        isGettingHotWords = true;
        viewModel.getHotWords();
        viewModel.getGetHotWordLiveData().observe(this, new Observer<BaseDto<List<String>>>() {
            @Override
            public void onChanged(@Nullable BaseDto<List<String>> it) {
                isGettingHotWords = false;
                if (it.getCode() == 200 && it.getData() != null) {
                    hotList = it.getData();
                }
            }
        });
    }

    /**
     * Switches to a room and sets the start banner and the input lock from the start time and
     * status. It touches llHot, etMsg and btnSendMsg without null checks, so it needs the view to
     * be bound.
     */
    public void setRoomID(String roomID, long time, int status) {
        Log.i("ljg", "roomid" + roomID);
        this.room_id = roomID;
        // The banner shows only while the start time is still ahead and status is 0.
        if ((time - System.currentTimeMillis() > 0) && status == 0) {
            if (tvWillStart != null) {
                tvWillStart.setText("比赛将于\t " + Utils.getDateToString(time, "yyyy-MM-dd HH:mm") + "开赛");
            }
            if (llTop != null) {
                llTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvWillStart != null) {
                tvWillStart.setText("");
            }
            if (llTop != null) {
                llTop.setVisibility(View.GONE);
            }
        }

        // 3 * 60 * 60 * 1000 = 10,800,000 ms, three hours. With no room id ("0") and a start 4
        // hours away, input is locked with the opens-later notice. With no room id and a start 1
        // hour away or already past, it shows the closed notice. Any other room id unlocks input.
        if (time - System.currentTimeMillis() >= 3 * 60 * 60 * 1000
                && (roomID == null || "".equals(roomID) || "0".equals(roomID))) {
            llHot.setClickable(false);
            etMsg.setFocusable(false);
            etMsg.setFocusableInTouchMode(false);
            btnSendMsg.setClickable(false);
            // The notice is written into the locked input field itself, which is why the unlock
            // branch clears it.
            etMsg.setText("比赛开始前三个小时开放聊天室");
        } else if (roomID == null || "".equals(roomID) || "0".equals(roomID)) {
            llHot.setClickable(false);
            etMsg.setFocusable(false);
            etMsg.setFocusableInTouchMode(false);
            btnSendMsg.setClickable(false);
            etMsg.setText("聊天室已关闭");
        } else {
            llHot.setClickable(true);
            // Only a notice left by the locked states is cleared; a message being typed stays.
            if (!etMsg.isFocusable()) {
                etMsg.setText("");
            }
            etMsg.setFocusable(true);
            etMsg.setFocusableInTouchMode(true);
            btnSendMsg.setClickable(true);
        }
    }

    /**
     * When the animation ends it is reset and started again with a fresh listener, so it loops.
     */
    private class ReStartAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.reset();
            animation.setAnimationListener(new ReStartAnimationListener());
            animation.start();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Receives one history page for getHistory, and isFirst decides whether to scroll to the
     * newest row afterwards. Every outcome clears isGettingHistory so the next pull can run.
     */
    class HistoryRequestResult implements RequestCallback<List<ChatRoomMessage>> {
        private boolean isFirst;

        public HistoryRequestResult(boolean isFirst) {
            this.isFirst = isFirst;
        }

        @Override
        public void onSuccess(List<ChatRoomMessage> messages) {
            // An empty page ends paging quietly, still resetting the flag.
            if (messages == null || messages.size() == 0) {
                isGettingHistory = false;
                return;
            }
            Log.i("ljg", "getHistory:" + isFirst + "size:" + messages.size());

            // 最多保留 2000 条消息
            int messageSize = messages.size();
            // Example: 1950 rows and 100 messages gives messageSize 50, so only messages 0 to 49
            // of this page are used. Messages skipped as unparseable still count toward this
            // limit.
            if (list.size() + messages.size() > 2000) {
                messageSize = 2000 - list.size();
                if (messageSize > messages.size()) {
                    messageSize = messages.size();
                }
            }

            for (int i = 0; i < messageSize; i++) {
                ChatRoomMessage message = messages.get(i);

                TalkBean talkBean = new TalkBean(TalkBean.LEFT);
                // The row starts with the sender's nickname from the message, and a name in the
                // extension overrides it.
                talkBean.setNickName(message.getFromNick());
                ChatMsgDto chatMsgDto = parseChatMsg(message.getContent());
                if (chatMsgDto == null) continue;
                talkBean.setContent(chatMsgDto.getMsg());
                talkBean.setTime(message.getTime());

                Map<String, Object> map = message.getRemoteExtension();
                if (map != null) {
                    try {
                        if (map.containsKey("hot")) {
                            talkBean.setIsHot((Integer) map.get("hot"));
                        }
                        if (map.containsKey("name")) {
                            talkBean.setNickName((String) map.get("name"));
                        }
                        if (map.containsKey("icon")) {
                            talkBean.setHead_img((String) map.get("icon"));
                        }
                        if (map.containsKey("uid")) {
                            String uid = (String) map.get("uid");
                            if (uid != null) {
                                if (uid.equals("" + ModelManager.Companion.getShared().getId())) {
                                    talkBean.setItemType(TalkBean.RIGHT);
                                }
                            }
                            Log.i("ljg", ModelManager.Companion.getShared().getId() + ":mUid:" + uid);
                        }
                    } catch (Exception e) {

                    }
                }

                // Each row is inserted at index 0, so the page ends up in reverse of the order it
                // was returned, ahead of all existing rows.
                list.add(0, talkBean);
            }
            adapter.setNewData(list);
            // Only the first load jumps to the bottom; older pages do not scroll.
            if (isFirst) {
                if (rvTalk != null) {
                    Log.i("ljg", "history scroll");
                    rvTalk.scrollToPosition(list.size() - 1);
                }
            }
            isGettingHistory = false;
        }

        @Override
        public void onFailed(int code) {
            isGettingHistory = false;
        }

        @Override
        public void onException(Throwable throwable) {
            isGettingHistory = false;
        }
    }
}
