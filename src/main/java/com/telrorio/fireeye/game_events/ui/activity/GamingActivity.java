/*
 * Shows a live or finished match: a header with team names, logos, kills, towers, dragons, gold,
 * game clock, winner marks and hero picks, above a tabbed pager of fragments. initView reads the
 * launch intent's extras, builds the pager and, for an unfinished battle, starts a background
 * thread that posts to mHandler every 15 seconds. The handler refreshes only while isShow is true,
 * which onResume and onPause toggle, by calling getTopInfo and reloading the game-info fragment.
 * getTopInfo's observer fills the header and stores state and liveList, which stop the polling
 * loop and feed the live-stream picker dialog. onDestroy sets isExit so the polling thread ends.
 */
package com.telrorio.fireeye.game_events.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.adapter.DialogSelectLiveAdapter;
import com.telrorio.fireeye.game_events.base.BaseActivity;
import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.GamingTopDto;
import com.telrorio.fireeye.game_events.ui.fragment.ChatRoomStrength1Fragment;
import com.telrorio.fireeye.game_events.ui.fragment.ChatRoomTalkFragment;
import com.telrorio.fireeye.game_events.ui.fragment.GameInfoFragment;
import com.telrorio.fireeye.game_events.ui.view.CustomTextView;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;
import com.telrorio.fireeye.game_events.utils.Log;
import com.telrorio.fireeye.game_events.utils.StatusBarUtils;
import com.telrorio.fireeye.game_events.utils.ViewUtils;
import com.telrorio.fireeye.game_events.viewmodel.GamingActivityViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back button and the go-live button, both registered at
 * the end of initView.
 */
public class GamingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_team1)
    ImageView ivTeam1;
    @BindView(R.id.iv_team2)
    ImageView ivTeam2;
    @BindView(R.id.tv_tema1_name)
    TextView tvTema1Name;
    @BindView(R.id.tv_tema2_name)
    TextView tvTema2Name;
    @BindView(R.id.tv_game_time)
    TextView tvGameTime;
    @BindView(R.id.tv_game_round_total)
    TextView tvGameRoundTotal;
    /**
     * Kept as a field so the polling handler can call loadData on it; initView creates it in both
     * the finished and unfinished branches, so it is non-null after initView.
     */
    private GameInfoFragment gameInfoFragment;
    @BindView(R.id.ll_go_live)
    LinearLayout llGoLive;
    @BindView(R.id.tv_team1_kill)
    CustomTextView tvTeam1Kill;
    @BindView(R.id.tv_team2_kill)
    CustomTextView tvTeam2Kill;
    @BindView(R.id.tv_team1_ta)
    TextView tvTeam1Ta;
    @BindView(R.id.tv_team2_ta)
    TextView tvTeam2Ta;
    @BindView(R.id.tv_team1_long)
    TextView tvTeam1Long;
    @BindView(R.id.tv_team2_long)
    TextView tvTeam2Long;
    @BindView(R.id.tv_team1_jinbi)
    TextView tvTeam1Jinbi;
    @BindView(R.id.tv_team2_jinbi)
    TextView tvTeam2Jinbi;
    @BindView(R.id.iv_hero1)
    ImageView ivHero1;
    @BindView(R.id.iv_hero2)
    ImageView ivHero2;
    @BindView(R.id.iv_hero3)
    ImageView ivHero3;
    @BindView(R.id.iv_hero4)
    ImageView ivHero4;
    @BindView(R.id.iv_hero5)
    ImageView ivHero5;
    @BindView(R.id.iv_hero10)
    ImageView ivHero10;
    @BindView(R.id.iv_hero9)
    ImageView ivHero9;
    @BindView(R.id.iv_hero8)
    ImageView ivHero8;
    @BindView(R.id.iv_hero7)
    ImageView ivHero7;
    @BindView(R.id.iv_hero6)
    ImageView ivHero6;
    @BindView(R.id.iv_team1_win)
    ImageView ivTeam1Win;
    @BindView(R.id.iv_team2_win)
    ImageView ivTeam2Win;
    @BindView(R.id.ll_gaming)
    LinearLayout llGaming;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_witch_game)
    TextView tvWitchGame;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    private GamingActivityViewModel viewModel;
    /**
     * Intent values passed unchanged to ChatRoomTalkFragment; only used when the match is not
     * finished.
     */
    private String room_id;
    private String account;
    /**
     * Defaults to -1 when the intent lacks "battleId", and -1 turns off the polling thread.
     */
    private long battleId;
    /**
     * Starts from the intent (-1 if absent) and is overwritten by the status in every response
     * that has data; the polling loop reads it to decide whether to continue.
     */
    private int state;
    public long matchId;
    public String matchStatus;
    /**
     * Set in onDestroy; the polling loop checks it only between sleeps, so the thread can still
     * wake once after destroy, but isShow is false by then and the handler does nothing.
     */
    private boolean isExit;//退出全局控制
    @BindView(R.id.tl_chatroom_layout)
    TabLayout tlChatroomLayout;
    /**
     * Parallel to titles: titles.get(i) is the tab label of fragments.get(i), so both lists must
     * stay the same size or getPageTitle goes out of range.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    @BindView(R.id.vp_charroom)
    ViewPager vpCharroom;
    /**
     * Null until a response with data arrives; the go-live dialog does not open while it is null
     * or empty.
     */
    private List<GamingTopDto.LiveVideoBean> liveList;

    /**
     * True only between onResume and onPause; gates the polling handler.
     */
    private boolean isShow = false;

    /**
     * Created during activity construction on the main thread with the no-argument constructor, so
     * messages run on the main looper and may touch views; the message's what value is never read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Polls that arrive while paused are dropped rather than queued; onResume fetches once
            // on return instead.
            if (isShow) {//当前界面显示的时候刷新
                getTopInfo();
                if (gameInfoFragment != null) {
                    gameInfoFragment.loadData();
                }
            }
        }
    };

    @Override
    protected void initView() {
        StatusBarUtils.with(this).init();
        // Pushes the header below the status bar by adding the bar height plus 10dp to its top
        // margin; the cast requires rlTop's parent to be a LinearLayout.
        if (StatusBarUtils.getStatusBarHeight(this) > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this) + DisplayUtil.dip2px(this, 10f);
            rlTop.setLayoutParams(layoutParams);
        }


        viewModel = ViewModelProviders.of(this).get(GamingActivityViewModel.class);
        // Missing extras fall back to: matchId 0, battleId -1, state -1, bo 0, witch 0, team ids
        // 0, and null strings.
        room_id = getIntent().getStringExtra("roomID");
        account = getIntent().getStringExtra("account");
        matchId = getIntent().getLongExtra("matchId", 0);
        matchStatus = getIntent().getStringExtra("matchStatus");
        battleId = getIntent().getLongExtra("battleId", -1);
        state = getIntent().getIntExtra("state", -1);//1已结束
        int bo = getIntent().getIntExtra("bo", 0);
        int witch = getIntent().getIntExtra("witch", 0);
        String team1_img = getIntent().getStringExtra("team1_img");
        String team1_name = getIntent().getStringExtra("team1_name");
        String team2_img = getIntent().getStringExtra("team2_img");
        String team2_name = getIntent().getStringExtra("team2_name");
        String title = getIntent().getStringExtra("title");

        long team1_id = getIntent().getLongExtra("team1_id",0);
        long team2_id = getIntent().getLongExtra("team2_id",0);

        tvTitle.setText(title);
        String witchText = "";
        // witch values 1 to 7 choose a game-number label; any other value, including the default
        // 0, leaves the label empty.
        switch (witch) {
            case 1:
                witchText = "第一局";
                break;
            case 2:
                witchText = "第二局";
                break;
            case 3:
                witchText = "第三局";
                break;
            case 4:
                witchText = "第四局";
                break;
            case 5:
                witchText = "第五局";
                break;
            case 6:
                witchText = "第六局";
                break;
            case 7:
                witchText = "第七局";
                break;
            default:
                break;
        }
        tvWitchGame.setText(witchText);
        // For example bo 3 shows "BO3"; a missing extra shows "BO0".
        tvGameRoundTotal.setText("BO" + bo);

        // An unfinished match gets three pages (info, chat, team strength) with titles added in
        // the same order; a finished match (state 1) gets only the info page, one empty title to
        // keep the lists equal in size, and a hidden tab strip.
        if (state != 1) {
            gameInfoFragment = GameInfoFragment.newInstance(battleId, team1_img, team1_name, team2_img, team2_name, title, bo, witch);
            fragments.add(gameInfoFragment);
            titles.add("赛况");
            fragments.add(ChatRoomTalkFragment.newInstance(room_id, account, matchId, matchStatus));
            fragments.add(ChatRoomStrength1Fragment.newInstance(team1_id, team2_id));
            titles.add("聊天室");
            titles.add("实力对比");
            // With three pages a limit of 3 keeps every page alive, so the chat page is not torn
            // down when swiping away.
            vpCharroom.setOffscreenPageLimit(3);//这个数值要根据数量来变化
        } else {
            gameInfoFragment = GameInfoFragment.newInstance(battleId, team1_img, team1_name, team2_img, team2_name, title, bo, witch);
            fragments.add(gameInfoFragment);
            titles.add("");
            tlChatroomLayout.setVisibility(View.GONE);
        }

        // getItem returns the instances prebuilt in fragments instead of creating new ones per
        // position.
        vpCharroom.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }


            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

        });
        // Builds one tab per page from getPageTitle, so the tab labels come from titles.
        tlChatroomLayout.setupWithViewPager(vpCharroom);

        llBack.setOnClickListener(this);
        llGoLive.setOnClickListener(this);

        Log.i("ljg", "Gaming" + battleId + ":" + state);
        // Polling runs only when a battle id was supplied and the match is not already finished;
        // the loop ends once isExit is set or a response sets state to 1.
        if (battleId != -1 && state != 1) {
            //开启定时器每15秒刷新数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isExit && state != 1) {
                        try {
                            // Any exception, including an interrupt during the sleep, is printed
                            // and the loop keeps going.
                            Thread.sleep(15000);
                            if (mHandler != null)
                                mHandler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_go_live:
                // Passes the list from the latest response; the dialog does nothing until one has
                // arrived.
                showSelectLiveDialog(GamingActivity.this, liveList);
                break;
        }
    }

    /**
     * Returns without showing anything for a null or empty list. Otherwise it shows a full-width
     * dialog at the bottom of the screen listing the streams; tapping a row opens
     * VideoWebViewActivity with that stream's name as "title" and its url as "url", then cancels
     * the dialog.
     */
    public void showSelectLiveDialog(Activity act, List<GamingTopDto.LiveVideoBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(act).create();
        View inflate = act.getLayoutInflater().inflate(R.layout.dialog_select_live, null);
        dialog.setView(inflate);
        dialog.show();
        // These window changes are made on the dialog after show(): full width, wrap height,
        // bottom gravity, zero decor padding and a transparent background, so the inflated layout
        // draws edge to edge.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        RecyclerView rvSelectLive = inflate.findViewById(R.id.rv_select_live);
        rvSelectLive.setLayoutManager(new LinearLayoutManager(act));
        if (list != null && list.size() > 0) {
            DialogSelectLiveAdapter dialogSelectLiveAdapter = new DialogSelectLiveAdapter(R.layout.item_select_live, list);
            dialogSelectLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // position indexes the same list the adapter was built from, so the row and
                    // the opened stream match.
                    Intent intent = new Intent(act, VideoWebViewActivity.class);
                    intent.putExtra("title", list.get(position).getName());
                    intent.putExtra("url", list.get(position).getUrl());
                    startActivity(intent);
                    dialog.cancel();
                }
            });
            rvSelectLive.setAdapter(dialogSelectLiveAdapter);
        }
        // The cancel button only dismisses; it starts nothing.
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling loop at its next check.
        isExit = true;
    }

    /**
     * Fetches the header data for battleId and fills the score views. isGetting stops a second
     * request from starting until the observer has handled a response.
     */
    public void getTopInfo() {
        // Returns if initView has not yet created the view model.
        if (viewModel == null) {
            return;
        }
        if (isGetting)
            return;
        isGetting = true;
        viewModel.getLiveInfo(battleId);
        // Each call that gets past isGetting observes the new LiveData the view model made for this
        // request, tied to this activity's lifecycle.
        viewModel.getTopLiveData().observe(this, new Observer<BaseDto<GamingTopDto>>() {
            @Override
            public void onChanged(BaseDto<GamingTopDto> gamingTopDtoBaseDto) {
                // A response with a code other than 200 leaves every view unchanged but still
                // clears isGetting at the end.
                if (gamingTopDtoBaseDto.getCode() == 200) {
                    GamingTopDto gamingTopDto = gamingTopDtoBaseDto.getData();
                    if (gamingTopDto == null) {
                        // A response with no data still releases the isGetting guard so later polls
                        // can run.
                        isGetting = false;
                        return;
                    }
                    liveList = gamingTopDto.getLiveVideo();
                    // A status of 1 here also ends the polling thread at its next check.
                    state = gamingTopDto.getStatus();//赛事状态
                    if (state == 1) {
                        // Shows the winner mark by comparing the winner id with each team id; if
                        // it matches neither, both marks keep their previous visibility.
                        if (gamingTopDto.getWinTeamId() == gamingTopDto.getTeamAId()) {
                            ivTeam1Win.setVisibility(View.VISIBLE);
                            ivTeam2Win.setVisibility(View.GONE);
                        } else if (gamingTopDto.getWinTeamId() == gamingTopDto.getTeamBId()) {
                            ivTeam1Win.setVisibility(View.GONE);
                            ivTeam2Win.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivTeam1Win.setVisibility(View.GONE);
                        ivTeam2Win.setVisibility(View.GONE);
                    }
                    tvTeam1Ta.setText(gamingTopDto.getTeamATower() + "");
                    tvTeam2Ta.setText(gamingTopDto.getTeamBTower() + "");
                    tvTeam1Long.setText(gamingTopDto.getTeamADragon() + "");
                    tvTeam2Long.setText(gamingTopDto.getTeamBDragon() + "");
                    tvTeam1Jinbi.setText(gamingTopDto.getTeamAMoney() + "");
                    tvTeam2Jinbi.setText(gamingTopDto.getTeamBMoney() + "");
                    tvTema1Name.setText(gamingTopDto.getTeamAName());
                    tvTema2Name.setText(gamingTopDto.getTeamBName());
                    ViewUtils.loadImage(GamingActivity.this, ivTeam1, gamingTopDto.getTeamALogo());
                    ViewUtils.loadImage(GamingActivity.this, ivTeam2, gamingTopDto.getTeamBLogo());
                    // Game time is split into minutes and seconds and zero-padded: 605 gives 10
                    // and 5, shown as 10'05''; 65 shows as 01'05''.
                    int minute = (int) (gamingTopDto.getGameTime() / 60);
                    int second = (int) (gamingTopDto.getGameTime() % 60);
                    String time;
                    if (minute < 10) {
                        time = "0" + minute;
                    } else {
                        time = minute + "";
                    }
                    if (second < 10) {
                        time = time + "'0" + second + "''";
                    } else {
                        time = time + "'" + second + "''";
                    }
                    tvGameTime.setText(time);

                    // Team A's picks fill the first five hero images in list order; entries past
                    // the fifth are ignored, and a shorter list leaves the remaining images as
                    // they were.
                    if (gamingTopDto.getPickAList() != null) {
                        for (int i = 0; i < gamingTopDto.getPickAList().size(); i++) {
                            GamingTopDto.PickAListBean pickAListBean = gamingTopDto.getPickAList().get(i);
                            switch (i) {
                                case 0:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero1, pickAListBean.getAvatar());
                                    break;
                                case 1:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero2, pickAListBean.getAvatar());
                                    break;
                                case 2:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero3, pickAListBean.getAvatar());
                                    break;
                                case 3:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero4, pickAListBean.getAvatar());
                                    break;
                                case 4:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero5, pickAListBean.getAvatar());
                                    break;
                            }
                        }
                    }
                    // Team B's picks fill ivHero6 through ivHero10 in that order, with the same
                    // limits as team A.
                    if (gamingTopDto.getPickBList() != null) {
                        for (int i = 0; i < gamingTopDto.getPickBList().size(); i++) {
                            GamingTopDto.PickBListBean pickBListBean = gamingTopDto.getPickBList().get(i);
                            switch (i) {
                                case 0:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero6, pickBListBean.getAvatar());
                                    break;
                                case 1:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero7, pickBListBean.getAvatar());
                                    break;
                                case 2:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero8, pickBListBean.getAvatar());
                                    break;
                                case 3:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero9, pickBListBean.getAvatar());
                                    break;
                                case 4:
                                    ViewUtils.loadImage(GamingActivity.this, ivHero10, pickBListBean.getAvatar());
                                    break;
                            }
                        }
                    }
                    tvTeam2Kill.setText(gamingTopDto.getTeamBScore() + "");
                    tvTeam1Kill.setText(gamingTopDto.getTeamAScore() + "");
                }
                // Cleared after every 200 response that has data, and after every non-200
                // response, so the next poll or resume can send a new request.
                isGetting = false;
            }
        });
    }

    /**
     * Read and written only from onResume, the main-thread handler and the LiveData observer,
     * which all run on the main thread.
     */
    private boolean isGetting = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches at once on every resume so that returning to the screen does not wait for the
        // next 15-second poll.
        getTopInfo();
        isShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next resume, polling messages are ignored.
        isShow = false;
    }

    @Override
    protected int setView() {
        return R.layout.activity_gaming;
    }
}
