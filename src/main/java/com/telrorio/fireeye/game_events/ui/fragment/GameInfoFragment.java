/*
 * Shows one game's detail screen: team headers, ten ban and ten pick slots, a gold-difference line
 * chart with tower and dragon markers under it, and a player list, in four collapsible sections.
 * newInstance packs the arguments and onCreate reads them back. initView then creates the view
 * model, adapters, chart styling and the click and scroll listeners. loadData fires three
 * independent requests keyed by battleId, each guarded by its own busy flag that is set before the
 * call and cleared in its LiveData observer. The money reply feeds setSingleDatas for the curve
 * and addBlue/addRed for the markers, whose horizontal positions depend on v_width from onCreate.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.adapter.GamePlayerAdapter;
import com.telrorio.fireeye.game_events.adapter.ZhiBoAdapter;
import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseFragment;
import com.telrorio.fireeye.game_events.dto.GameMoneyDto;
import com.telrorio.fireeye.game_events.dto.GamePlayerInfoDto;
import com.telrorio.fireeye.game_events.dto.GamingBpDto;
import com.telrorio.fireeye.game_events.dto.ZhiBoBean;
import com.telrorio.fireeye.game_events.ui.view.CustomTextView;
import com.telrorio.fireeye.game_events.ui.view.MyLineDataSet;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;
import com.telrorio.fireeye.game_events.utils.Log;
import com.telrorio.fireeye.game_events.utils.ViewUtils;
import com.telrorio.fireeye.game_events.viewmodel.FragmentGameInfoViewModel;
import com.telrorio.fireeye.main.App;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The four section headers share this class's onClick, which tells them apart by view id, so a new
 * collapsible section needs both a setOnClickListener call in initView and its own case there.
 */
public class GameInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each annotated field is filled by ButterKnife from the id in its annotation, so it is usable
     * only after binding and must not be private for the generated binder to assign it.
     */
    @BindView(R.id.iv_team1)
    ImageView ivTeam1;
    @BindView(R.id.iv_team2)
    ImageView ivTeam2;
    @BindView(R.id.tv_team1_kill)
    CustomTextView tvTeam1Kill;
    @BindView(R.id.tv_team2_kill)
    CustomTextView tvTeam2Kill;
    @BindView(R.id.tv_tema1_name)
    TextView tvTema1Name;
    @BindView(R.id.tv_tema2_name)
    TextView tvTema2Name;
    @BindView(R.id.ll_bp)
    LinearLayout llBp;
    @BindView(R.id.ll_quxian)
    LinearLayout llQuxian;
    @BindView(R.id.iv_bp_jiantou)
    ImageView ivBpJiantou;
    @BindView(R.id.ll_bp_jiantou)
    LinearLayout llBpJiantou;
    @BindView(R.id.iv_quxian_jiantou)
    ImageView ivQuxianJiantou;
    @BindView(R.id.ll_quxian_jiantou)
    LinearLayout llQuxianJiantou;
    @BindView(R.id.iv_zhibo_jiantou)
    ImageView ivZhiboJiantou;
    @BindView(R.id.ll_zhibo_jiantou)
    LinearLayout llZhiboJiantou;
    @BindView(R.id.iv_xuanshou_jiantou)
    ImageView ivXuanshouJiantou;
    @BindView(R.id.ll_xuanshou_jiantou)
    LinearLayout llXuanshouJiantou;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.rv_zhibo)
    RecyclerView rvZhibo;
    @BindView(R.id.rv_xuanshou)
    RecyclerView rvXuanshou;
    @BindView(R.id.iv_team1_zhibo)
    ImageView ivTeam1Zhibo;
    @BindView(R.id.tv_tema1_name_zhibo)
    TextView tvTema1NameZhibo;
    @BindView(R.id.iv_team2_zhibo)
    ImageView ivTeam2Zhibo;
    @BindView(R.id.tv_tema2_name_zhibo)
    TextView tvTema2NameZhibo;
    @BindView(R.id.ll_zhibo)
    LinearLayout llZhibo;
    @BindView(R.id.ll_xuanshou)
    LinearLayout llXuanshou;
    /**
     * Ban slots: getBP puts team A's bans into 1 to 5 and team B's into 6 to 10, by list index.
     */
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
    @BindView(R.id.iv_hero6)
    ImageView ivHero6;
    @BindView(R.id.iv_hero7)
    ImageView ivHero7;
    @BindView(R.id.iv_hero8)
    ImageView ivHero8;
    @BindView(R.id.iv_hero9)
    ImageView ivHero9;
    @BindView(R.id.iv_hero10)
    ImageView ivHero10;
    @BindView(R.id.tv_hero1)
    TextView tvHero1;
    @BindView(R.id.tv_hero2)
    TextView tvHero2;
    @BindView(R.id.tv_hero3)
    TextView tvHero3;
    @BindView(R.id.tv_hero4)
    TextView tvHero4;
    @BindView(R.id.tv_hero5)
    TextView tvHero5;
    @BindView(R.id.tv_hero6)
    TextView tvHero6;
    @BindView(R.id.tv_hero7)
    TextView tvHero7;
    @BindView(R.id.tv_hero8)
    TextView tvHero8;
    @BindView(R.id.tv_hero9)
    TextView tvHero9;
    @BindView(R.id.tv_hero10)
    TextView tvHero10;
    /**
     * Pick slots use the same split as the ban slots: 1 to 5 for team A's picks, 6 to 10 for team
     * B's.
     */
    @BindView(R.id.iv_pick_hero1)
    ImageView ivPickHero1;
    @BindView(R.id.iv_pick_hero2)
    ImageView ivPickHero2;
    @BindView(R.id.iv_pick_hero3)
    ImageView ivPickHero3;
    @BindView(R.id.iv_pick_hero4)
    ImageView ivPickHero4;
    @BindView(R.id.iv_pick_hero5)
    ImageView ivPickHero5;
    @BindView(R.id.iv_pick_hero6)
    ImageView ivPickHero6;
    @BindView(R.id.iv_pick_hero7)
    ImageView ivPickHero7;
    @BindView(R.id.iv_pick_hero8)
    ImageView ivPickHero8;
    @BindView(R.id.iv_pick_hero9)
    ImageView ivPickHero9;
    @BindView(R.id.iv_pick_hero10)
    ImageView ivPickHero10;
    @BindView(R.id.tv_pick_hero1)
    TextView tvPickHero1;
    @BindView(R.id.tv_pick_hero2)
    TextView tvPickHero2;
    @BindView(R.id.tv_pick_hero3)
    TextView tvPickHero3;
    @BindView(R.id.tv_pick_hero4)
    TextView tvPickHero4;
    @BindView(R.id.tv_pick_hero5)
    TextView tvPickHero5;
    @BindView(R.id.tv_pick_hero6)
    TextView tvPickHero6;
    @BindView(R.id.tv_pick_hero7)
    TextView tvPickHero7;
    @BindView(R.id.tv_pick_hero8)
    TextView tvPickHero8;
    @BindView(R.id.tv_pick_hero9)
    TextView tvPickHero9;
    @BindView(R.id.tv_pick_hero10)
    TextView tvPickHero10;
    /**
     * The three fields below show the time of the last gold sample and who leads by how much;
     * getMoney writes them only when at least two samples arrive.
     */
    @BindView(R.id.tv_linxian_time)
    CustomTextView tvLinxianTime;
    @BindView(R.id.tv_linxian_content)
    TextView tvLinxianContent;
    @BindView(R.id.tv_linxian_money)
    TextView tvLinxianMoney;
    @BindView(R.id.iv_glod)
    ImageView ivGlod;
    /**
     * Containers for the tower and dragon markers of each side; getMoney empties both before
     * adding markers, so repeated replies do not stack duplicates.
     */
    @BindView(R.id.ll_team1_ta)
    FrameLayout llTeam1Ta;
    @BindView(R.id.ll_team2_ta)
    FrameLayout llTeam2Ta;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    ArrayList<String> singleNameList;
    private XAxis xAxis;
    /**
     * Key sent with every request in getBP, getMoney and getPlayersInfo; it stays 0 when the
     * fragment has no arguments.
     */
    private long battleId;
    private int bo;
    private int witch;
    private String team1_img;
    private String team1_name;
    private String team2_img;
    private String team2_name;
    private String title;
    /**
     * Makes the chart's reveal animation in the scroll listener run at most once for this fragment
     * instance.
     */
    private boolean isAlreadyShowAni = false;
    private GamePlayerAdapter gamePlayerAdapter;
    /**
     * The same list object is handed to the player adapter and later refilled in place by
     * getPlayersInfo, so it must not be reassigned.
     */
    private List<GamePlayerInfoDto> playerList = new ArrayList<>();
    private ArrayList<ZhiBoBean> listZhibo = new ArrayList<>();
    private ZhiBoAdapter adapter;
    private FragmentGameInfoViewModel viewModel;
    /**
     * Expanded state of each section, toggled in onClick; they start true to match
     * startAllOpenAni, which turns every arrow to its open position.
     */
    private boolean isBPOpen = true;
    private boolean isQuXianOpen = true;
    private boolean isZhiBoOpen = true;
    private boolean isXuanshouOpen = true;
    /**
     * Busy flags for the three requests: true from the request until its observer runs, so a
     * second loadData in that window does nothing.
     */
    private boolean isGetBP = false;
    private boolean isGetMoney = false;
    private boolean isGetPlayInfo = false;
    /**
     * Usable width for timeline markers in pixels: screen width minus 46 dp, used in getMoney to
     * turn a game time into an x offset.
     */
    private int v_width;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in newInstance; without a bundle every field keeps its
        // default, 0 or null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            battleId = bundle.getLong("battleId");
            bo = bundle.getInt("bo");
            witch = bundle.getInt("witch");
            team1_img = bundle.getString("team1_img");
            team1_name = bundle.getString("team1_name");
            team2_img = bundle.getString("team2_img");
            team2_name = bundle.getString("team2_name");
            title = bundle.getString("title");
        }

        //  宽度
        WindowManager wm = (WindowManager) App.Companion.getInstance().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // For example a 1080 px wide screen at a density where 46 dp is 138 px gives v_width =
        // 942.
        v_width = width - DisplayUtil.dip2px(getActivity(), 46);
    }


    public static GameInfoFragment newInstance(long battleId, String team1_img, String team1_name,
                                               String team2_img, String team2_name, String title,
                                               int bo, int witch) {
        // Values travel in the arguments bundle rather than constructor fields, so they are read
        // again in onCreate whenever the fragment is created.
        Bundle args = new Bundle();
        args.putLong("battleId", battleId);
        args.putInt("bo", bo);
        args.putInt("witch", witch);
        args.putString("team1_img", team1_img);
        args.putString("team1_name", team1_name);
        args.putString("team2_img", team2_img);
        args.putString("team2_name", team2_name);
        args.putString("title", title);
        GameInfoFragment fragment = new GameInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setView() {
        // Layout inflated for this fragment; all @BindView ids above must exist in it.
        return R.layout.fragment_gaming_info;
    }


    @Override
    public void initView() {
        // The view model is scoped to this fragment; loadData and the three request methods check
        // it for null, so they do nothing until this line has run.
        viewModel = ViewModelProviders.of(this).get(FragmentGameInfoViewModel.class);
        rvZhibo.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ZhiBoAdapter(listZhibo);
        rvZhibo.setAdapter(adapter);

        rvXuanshou.setLayoutManager(new LinearLayoutManager(getActivity()));
        gamePlayerAdapter = new GamePlayerAdapter(R.layout.item_player, playerList);
        rvXuanshou.setAdapter(gamePlayerAdapter);

        // A translucent white filter on the ban images only, so banned heroes look washed out next
        // to the picks.
        ivHero1.setColorFilter(Color.parseColor("#66FFFFFF"));
        ivHero2.setColorFilter(Color.parseColor("#66FFFFFF"));
        ivHero3.setColorFilter(Color.parseColor("#66FFFFFF"));
        ivHero4.setColorFilter(Color.parseColor("#66FFFFFF"));
        ivHero5.setColorFilter(Color.parseColor("#66FFFFFF"));
        ivHero6.setColorFilter(Color.parseColor("#66FFFFFF"));
        ivHero7.setColorFilter(Color.parseColor("#66FFFFFF"));
        ivHero8.setColorFilter(Color.parseColor("#66FFFFFF"));
        ivHero9.setColorFilter(Color.parseColor("#66FFFFFF"));
        ivHero10.setColorFilter(Color.parseColor("#66FFFFFF"));

        // 图标描述，关闭易变掉
        lineChart.getDescription().setEnabled(false);

        // Touch stays on, but dragging, scaling and highlighting are switched off below, so the
        // chart does not scroll or zoom.
        lineChart.setTouchEnabled(true);
        // 缓慢减速效果，当为0时，立马停止滚动
        lineChart.setDragDecelerationFrictionCoef(0.9f);

        //  禁止移动
        lineChart.setDragEnabled(false);
        // 禁止缩放
        lineChart.setScaleEnabled(false);
        // 是否画网格背景
        lineChart.setDrawGridBackground(false);
        // 设置为true，将为拖动而不是移动值而不是移动图表的管道提供高亮显示
        lineChart.setHighlightPerDragEnabled(true);

        lineChart.setBackgroundColor(Color.WHITE);

        //  无数据的文字
        lineChart.setNoDataText("数据获取中！");

        // 取得图的X轴,自定义图X轴
        xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.rgb(132, 132, 148));

        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#D8D8D8"));
        xAxis.setAxisLineWidth(1);
        xAxis.setGridColor(Color.parseColor("#D8D8D8"));
        xAxis.setGridLineWidth(1);
        // Granularity 1 keeps axis labels at least one second apart, so no two labels show the
        // same whole second.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float is cast to int before dividing, so 125.7 becomes 125 and gives minutes
                // 2 and seconds 5, shown as "02:05".
                int minutes = (int) value / 60;
                int seconds = (int) value % 60;

                String min = minutes < 10 ? "0" + minutes : "" + minutes;
                String sec = seconds < 10 ? "0" + seconds : "" + seconds;

                String label = min+":"+sec;
                Log.i("XValue", "" + value);
                return label;
            }
        });

        // 取得右侧轴
        YAxis rightAxis = lineChart.getAxisRight();
        // Only the right axis shows labels, because the left one is disabled below.
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGranularityEnabled(false);
        // A fully transparent axis line hides the axis itself while keeping its labels and grid.
        rightAxis.setAxisLineColor(Color.parseColor("#00ffffff"));
        rightAxis.setAxisLineWidth(1);
        rightAxis.setGridColor(Color.parseColor("#D8D8D8"));
        rightAxis.setGridLineWidth(1);
        rightAxis.setTextColor(Color.parseColor("#4A90E2"));
        rightAxis.setTextSize(10f);

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels show the size of the gap without a sign, rounded up: 2000.2 gives "2001",
                // and -1234.5 becomes 1234.5 and gives "1235".
                if (value >= 0) {

                    return "" + (int) Math.ceil(value);
                } else {
                    value = -value;
                    return "" + (int) Math.ceil(value);
                }
            }
        });

        //  关闭左侧
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);

        // 隐藏最上方/下方的Legend提示图标和值
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires once the scroll passes the top of the curve header, and only while the
                // curve section is expanded; later scrolls do nothing, because the flag is set
                // after the first animation.
                if (scrollY >= llQuxianJiantou.getTop()) {
                    if (llQuxian.getVisibility() == View.VISIBLE) {
                        if (!isAlreadyShowAni) {
                            lineChart.animateX(3000);
                            isAlreadyShowAni = true;
                        }
                    }
                }
            }
        });

        llBpJiantou.setOnClickListener(this);
        llZhiboJiantou.setOnClickListener(this);
        llQuxianJiantou.setOnClickListener(this);
        llXuanshouJiantou.setOnClickListener(this);
        // Turns all four arrows to the open position at start, matching the expanded flags that
        // all start true.
        startAllOpenAni();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only calls the superclass; all setup is in onCreate and initView.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void loadData() {
        // The three requests are independent; each has its own busy flag, so one still pending
        // does not stop the other two from starting.
        if (viewModel != null) {
            getBP();
            getMoney();
            getPlayersInfo();
        }
    }

    /**
     * Builds the chart from gold-difference samples in list order, with X as the sample time and Y
     * as the difference, and inserts an extra point wherever the sign changes between neighbours.
     */
    private void setSingleDatas(List<GameMoneyDto.MoneyDiffBean> data) {
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> old_values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            GameMoneyDto.MoneyDiffBean info = data.get(i);
            Entry entry = new Entry();
            // The difference passes through BigDecimal and back to float before becoming the Y
            // value.
            BigDecimal decimal = new BigDecimal(info.getDiff());
            float diff = decimal.floatValue();

            entry.setX(info.getTime());
            entry.setY(diff);
            old_values.add(entry);

            Log.i("ljg","X:"+entry.getX()+"Y"+entry.getY());
        }

        // 曲线穿过零轴时插入交点，使正负两段分别着色
        int i = 0;
        // Each point is copied, and a crossing point goes after it when the next point has the
        // other sign. The last point is added alone, so n samples give n points plus one per sign
        // change. An empty list gives an empty data set; one sample gives one point.
        while (i < old_values.size()) {
            if (i == old_values.size() - 1) {
                values.add(old_values.get(i));
                break;
            } else {
                Entry current = old_values.get(i);
                Entry next = old_values.get(i + 1);
                values.add(current);
                // Zero counts as positive, so a sample at exactly 0 followed by a negative one
                // still gets a crossing point.
                if (current.getY() >= 0) {
                    if (next.getY() < 0) {
                        // This inserts a point where the gold curve crosses zero, by linear
                        // interpolation between two neighbouring samples. k is the slope, and crossX is
                        // the X where the line reaches the target Y. For (10, 300) to (20, -100):
                        // k = -400 / 10 = -40, the intercept is 300 - 10 * -40 = 700, and crossX =
                        // (-1e-6 - 700) / -40 ≈ 17.5. So (17.5, -1e-6) is added between the two
                        // samples.
                        float k = (next.getY() - current.getY()) / (next.getX() - current.getX());
                        float crossX = (-1e-6f - (current.getY() - current.getX() * k)) / k;
                        values.add(new Entry(crossX, -1e-6f));
                    }
                } else {
                    // Mirror of the case above: going from negative to zero or positive adds a
                    // crossing point at +1e-6.
                    if (next.getY() >= 0) {
                        float k = (next.getY() - current.getY()) / (next.getX() - current.getX());
                        float crossX = (1e-6f - (current.getY() - current.getX() * k)) / k;
                        values.add(new Entry(crossX, 1e-6f));
                    }
                }
                i++;
            }
        }

        // Two colors are passed, red first and blue second; the choice between them is left to
        // MyLineDataSet.
        MyLineDataSet dataSet = new MyLineDataSet(values, "");
        dataSet.setColors(new int[]{Color.parseColor("#FF5555"), Color.parseColor("#4A90E2")});

        // The data set is bound to the left axis even though that axis is hidden; the labels shown
        // come from the right axis set up in initView.
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setValueTextColor(ColorTemplate.getHoloBlue());
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setHighLightColor(Color.rgb(244, 117, 117));
        dataSet.setHighlightEnabled(false);
        dataSet.setCircleColor(Color.WHITE);
        // 线条的宽度设置
        dataSet.setLineWidth(DisplayUtil.dip2px(getActivity(), 1f));
        dataSet.setCircleRadius(4f);
        // 设置绘制圆孔时画在数据点的中心，这将使整个数据点为一个圆孔
        dataSet.setDrawCircleHole(false);
        // 设置文本数值的大小
        dataSet.setValueTextSize(9f);
        dataSet.setDrawFilled(false);
        dataSet.setFillAlpha(65);
        dataSet.setFillColor(ColorTemplate.getHoloBlue());
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15.f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData lineData = new LineData(dataSets);
        // Setting new data replaces any earlier curve, and invalidate makes the chart redraw.
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    @Override
    public void onClick(View v) {
        // Every case follows one pattern: if the section is open, turn the arrow to closed, shrink
        // the content away and clear the flag; otherwise do the opposite. The flag flips when the
        // animation starts, not when it ends.
        switch (v.getId()) {
            case R.id.ll_bp_jiantou:
                if (isBPOpen) {
                    Animation ani_rote_close = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rote_close);
                    // Fill-after keeps the arrow at its final angle once the rotation ends;
                    // without it the arrow would snap back to its start position.
                    ani_rote_close.setFillAfter(true);
                    ivBpJiantou.startAnimation(ani_rote_close);
                    startCloseAni(llBp);
                    isBPOpen = false;
                } else {
                    Animation ani_rote_open = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rote_open);
                    ani_rote_open.setFillAfter(true);
                    ivBpJiantou.startAnimation(ani_rote_open);
                    startOpenAni(llBp);
                    isBPOpen = true;
                }

                break;
            case R.id.ll_quxian_jiantou:
                if (isQuXianOpen) {
                    Animation ani_rote_close = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rote_close);
                    ani_rote_close.setFillAfter(true);
                    ivQuxianJiantou.startAnimation(ani_rote_close);
                    startCloseAni(llQuxian);
                    isQuXianOpen = false;
                } else {
                    Animation ani_rote_open = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rote_open);
                    ani_rote_open.setFillAfter(true);
                    ivQuxianJiantou.startAnimation(ani_rote_open);
                    startOpenAni(llQuxian);
                    isQuXianOpen = true;
                }

                break;
            case R.id.ll_xuanshou_jiantou:
                if (isXuanshouOpen) {
                    Animation ani_rote_close = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rote_close);
                    ani_rote_close.setFillAfter(true);
                    ivXuanshouJiantou.startAnimation(ani_rote_close);
                    startCloseAni(llXuanshou);
                    isXuanshouOpen = false;
                } else {
                    Animation ani_rote_open = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rote_open);
                    ani_rote_open.setFillAfter(true);
                    ivXuanshouJiantou.startAnimation(ani_rote_open);
                    startOpenAni(llXuanshou);
                    isXuanshouOpen = true;
                }
                break;
            case R.id.ll_zhibo_jiantou:
                if (isZhiBoOpen) {
                    Animation ani_rote_close = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rote_close);
                    ani_rote_close.setFillAfter(true);
                    ivZhiboJiantou.startAnimation(ani_rote_close);
                    startCloseAni(llZhibo);
                    isZhiBoOpen = false;
                } else {
                    Animation ani_rote_open = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rote_open);
                    ani_rote_open.setFillAfter(true);
                    ivZhiboJiantou.startAnimation(ani_rote_open);
                    startOpenAni(llZhibo);
                    isZhiBoOpen = true;
                }
                break;
            default:
                break;
        }
    }

    public void startOpenAni(final View view) {
        // The view is made visible when the scale-in starts; a view left GONE by startCloseAni
        // would otherwise animate while hidden.
        Animation ani_show = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_top_to_bottom);
        ani_show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(ani_show);
    }


    public void startCloseAni(final View view) {
        // The view stays visible while it shrinks and is only set to GONE when the animation ends,
        // so the layout below moves up after the motion.
        Animation ani_hide = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_bottom_to_top);
        ani_hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(ani_hide);
    }

    private void startAllOpenAni() {
        // One Animation object is shared by all four arrows, with fill-after so each stays in the
        // open position.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rote_open);
        animation.setFillAfter(true);
        ivBpJiantou.startAnimation(animation);
        ivZhiboJiantou.startAnimation(animation);
        ivQuxianJiantou.startAnimation(animation);
        ivXuanshouJiantou.startAnimation(animation);
    }

    /**
     * 获取蓝红方详情信息
     */
    private void getBP() {
        if (viewModel == null) {
            return;
        }
        // The flag is set before the request, so a second loadData while a request is pending
        // starts nothing. It is cleared once onChanged has handled the reply.
        if (isGetBP) {
            return;
        }
        isGetBP = true;
        viewModel.getBpMsg(battleId);
        // The observer is the lifecycle owner's, so replies are delivered only while the fragment
        // is at least started.
        viewModel.getBpLiveData().observe(this, new Observer<BaseDto<GamingBpDto>>() {
            @Override
            public void onChanged(BaseDto<GamingBpDto> gamingBpDto) {
                // With any code other than 200 nothing on screen changes, but the busy flag is
                // still cleared at the end.
                if (gamingBpDto.getCode() == 200) {
                    GamingBpDto data = gamingBpDto.getData();
                    if (data == null) {
                        // The flag is cleared before the early return because this path skips the
                        // clearing at the end of onChanged.
                        isGetBP = false;
                        return;
                    } else {
                        if (data.getTeamA() != null) {
                            //  设置蓝方信息
                            ViewUtils.loadImage(getActivity(), ivTeam1, data.getTeamA().getLogo());
                            tvTema1Name.setText(data.getTeamA().getTeamName());
                            tvTeam1Kill.setText(data.getTeamA().getKillCount() + "");
                        }

                        if (data.getTeamB() != null) {
                            //  设置红方信息
                            tvTema2Name.setText(data.getTeamB().getTeamName());
                            tvTeam2Kill.setText(data.getTeamB().getKillCount() + "");
                            ViewUtils.loadImage(getActivity(), ivTeam2, data.getTeamB().getLogo());
                        }

                        //ban
                        ivHero1.setImageResource(R.drawable.default_iv_bg);
                        ivHero2.setImageResource(R.drawable.default_iv_bg);
                        ivHero3.setImageResource(R.drawable.default_iv_bg);
                        ivHero4.setImageResource(R.drawable.default_iv_bg);
                        ivHero5.setImageResource(R.drawable.default_iv_bg);
                        ivHero6.setImageResource(R.drawable.default_iv_bg);
                        ivHero7.setImageResource(R.drawable.default_iv_bg);
                        ivHero8.setImageResource(R.drawable.default_iv_bg);
                        ivHero9.setImageResource(R.drawable.default_iv_bg);
                        ivHero10.setImageResource(R.drawable.default_iv_bg);

                        tvHero1.setText("");
                        tvHero2.setText("");
                        tvHero3.setText("");
                        tvHero4.setText("");
                        tvHero5.setText("");
                        tvHero6.setText("");
                        tvHero7.setText("");
                        tvHero8.setText("");
                        tvHero9.setText("");
                        tvHero10.setText("");

                        //pick
                        ivPickHero1.setImageResource(R.drawable.default_iv_bg);
                        ivPickHero2.setImageResource(R.drawable.default_iv_bg);
                        ivPickHero3.setImageResource(R.drawable.default_iv_bg);
                        ivPickHero4.setImageResource(R.drawable.default_iv_bg);
                        ivPickHero5.setImageResource(R.drawable.default_iv_bg);
                        ivPickHero6.setImageResource(R.drawable.default_iv_bg);
                        ivPickHero7.setImageResource(R.drawable.default_iv_bg);
                        ivPickHero8.setImageResource(R.drawable.default_iv_bg);
                        ivPickHero9.setImageResource(R.drawable.default_iv_bg);
                        ivPickHero10.setImageResource(R.drawable.default_iv_bg);

                        tvPickHero1.setText("");
                        tvPickHero2.setText("");
                        tvPickHero3.setText("");
                        tvPickHero4.setText("");
                        tvPickHero5.setText("");
                        tvPickHero6.setText("");
                        tvPickHero7.setText("");
                        tvPickHero8.setText("");
                        tvPickHero9.setText("");
                        tvPickHero10.setText("");

                        //  设置Ban信息 --- 第一次Ban英雄
                        if (data.getTeamA() != null) {
                            if (data.getTeamA().getBanList() != null) {
                                int size = data.getTeamA().getBanList().size();
                                // Only indexes 0 to 4 have a case, so a list of more than five
                                // leaves the extras off the screen, and a shorter list leaves the
                                // remaining slots at the default image with empty text.
                                for (int i = 0; i < size; i++) {
                                    GamingBpDto.TeamABean.BanListBean banListBean = data.getTeamA().getBanList().get(i);
                                    switch (i) {
                                        case 0:
                                            ViewUtils.loadImage(getActivity(), ivHero1, banListBean.getAvatar());
                                            tvHero1.setText(banListBean.getNumber() + "");
                                            break;
                                        case 1:
                                            ViewUtils.loadImage(getActivity(), ivHero2, banListBean.getAvatar());
                                            tvHero2.setText(banListBean.getNumber() + "");
                                            break;
                                        case 2:
                                            ViewUtils.loadImage(getActivity(), ivHero3, banListBean.getAvatar());
                                            tvHero3.setText(banListBean.getNumber() + "");
                                            break;
                                        case 3:
                                            ViewUtils.loadImage(getActivity(), ivHero4, banListBean.getAvatar());
                                            tvHero4.setText(banListBean.getNumber() + "");
                                            break;
                                        case 4:
                                            ViewUtils.loadImage(getActivity(), ivHero5, banListBean.getAvatar());
                                            tvHero5.setText(banListBean.getNumber() + "");
                                            break;
                                    }
                                }
                            }
                        }

                        //  设置Ban信息 --- 第二次Ban英雄
                        if (data.getTeamB() != null) {
                            if (data.getTeamB().getBanList() != null) {
                                int size = data.getTeamB().getBanList().size();
                                // Team B's bans use the same index mapping shifted to slots 6 to
                                // 10.
                                for (int i = 0; i < size; i++) {
                                    GamingBpDto.TeamBBean.BanListBeanX banListBeanX = data.getTeamB().getBanList().get(i);
                                    switch (i) {
                                        case 0:
                                            ViewUtils.loadImage(getActivity(), ivHero6, banListBeanX.getAvatar());
                                            tvHero6.setText(banListBeanX.getNumber() + "");
                                            break;
                                        case 1:
                                            ViewUtils.loadImage(getActivity(), ivHero7, banListBeanX.getAvatar());
                                            tvHero7.setText(banListBeanX.getNumber() + "");
                                            break;
                                        case 2:
                                            ViewUtils.loadImage(getActivity(), ivHero8, banListBeanX.getAvatar());
                                            tvHero8.setText(banListBeanX.getNumber() + "");
                                            break;
                                        case 3:
                                            ViewUtils.loadImage(getActivity(), ivHero9, banListBeanX.getAvatar());
                                            tvHero9.setText(banListBeanX.getNumber() + "");
                                            break;
                                        case 4:
                                            ViewUtils.loadImage(getActivity(), ivHero10, banListBeanX.getAvatar());
                                            tvHero10.setText(banListBeanX.getNumber() + "");
                                            break;
                                    }
                                }
                            }
                        }

                        //  设置Pick信息 --- 第一次Pick英雄， 没有数据跳过
                        if (data.getTeamA() != null) {
                            if (data.getTeamA().getPickList() != null) {
                                int size = data.getTeamA().getPickList().size();
                                List<String> singleImageList = new ArrayList<>();
                                // Picks use the same index-to-slot mapping as bans; besides
                                // filling slots, each avatar is also added to a local list.
                                for (int i = 0; i < size; i++) {
                                    GamingBpDto.TeamABean.PickListBean pickListBean = data.getTeamA().getPickList().get(i);
                                    singleImageList.add(pickListBean.getAvatar());

                                    switch (i) {
                                        case 0:
                                            ViewUtils.loadImage(getActivity(), ivPickHero1, pickListBean.getAvatar());
                                            tvPickHero1.setText(pickListBean.getNumber() + "");
                                            break;
                                        case 1:
                                            ViewUtils.loadImage(getActivity(), ivPickHero2, pickListBean.getAvatar());
                                            tvPickHero2.setText(pickListBean.getNumber() + "");
                                            break;
                                        case 2:
                                            ViewUtils.loadImage(getActivity(), ivPickHero3, pickListBean.getAvatar());
                                            tvPickHero3.setText(pickListBean.getNumber() + "");
                                            break;
                                        case 3:
                                            ViewUtils.loadImage(getActivity(), ivPickHero4, pickListBean.getAvatar());
                                            tvPickHero4.setText(pickListBean.getNumber() + "");
                                            break;
                                        case 4:
                                            ViewUtils.loadImage(getActivity(), ivPickHero5, pickListBean.getAvatar());
                                            tvPickHero5.setText(pickListBean.getNumber() + "");
                                            break;
                                    }
                                }
                            }
                        }

                        //  设置Pick信息 --- 第二次Pick英雄， 没有数据跳过
                        if (data.getTeamB() != null) {
                            if (data.getTeamB().getPickList() != null) {
                                int size = data.getTeamB().getPickList().size();
                                List<String> redImageList = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    GamingBpDto.TeamBBean.PickListBeanX pickListBeanX = data.getTeamB().getPickList().get(i);
                                    redImageList.add(pickListBeanX.getAvatar());

                                    switch (i) {
                                        case 0:
                                            ViewUtils.loadImage(getActivity(), ivPickHero6, pickListBeanX.getAvatar());
                                            tvPickHero6.setText(pickListBeanX.getNumber() + "");
                                            break;
                                        case 1:
                                            ViewUtils.loadImage(getActivity(), ivPickHero7, pickListBeanX.getAvatar());
                                            tvPickHero7.setText(pickListBeanX.getNumber() + "");
                                            break;
                                        case 2:
                                            ViewUtils.loadImage(getActivity(), ivPickHero8, pickListBeanX.getAvatar());
                                            tvPickHero8.setText(pickListBeanX.getNumber() + "");
                                            break;
                                        case 3:
                                            ViewUtils.loadImage(getActivity(), ivPickHero9, pickListBeanX.getAvatar());
                                            tvPickHero9.setText(pickListBeanX.getNumber() + "");
                                            break;
                                        case 4:
                                            ViewUtils.loadImage(getActivity(), ivPickHero10, pickListBeanX.getAvatar());
                                            tvPickHero10.setText(pickListBeanX.getNumber() + "");
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached on every path through onChanged except the null-data one, which clears
                // the flag itself, so a later loadData can request again.
                isGetBP = false;
            }
        });
    }

    /**
     * 获取经济详情
     */
    private void getMoney() {
        if (viewModel == null) {
            return;
        }
        if (isGetMoney) {
            return;
        }
        isGetMoney = true;
        viewModel.getMoneyMsg(battleId);
        // Each reply redraws the header text, the curve and the markers from this reply alone;
        // nothing is carried over from earlier replies except what the else branches clear.
        viewModel.getMoneyLiveData().observe(this, new Observer<BaseDto<GameMoneyDto>>() {
            @Override
            public void onChanged(BaseDto<GameMoneyDto> gameMoneyDto) {

                if (gameMoneyDto.getCode() == 200) {
                    GameMoneyDto data = gameMoneyDto.getData();

                    if (data == null) {
                        isGetMoney = false;
                        return;
                    } else {

                        // Stays 0 unless the gold samples or the event list supply a time; it is
                        // the denominator when marker positions are worked out below.
                        long maxTime = 0;
                        // At least two samples are needed for the header and curve; with zero or
                        // one, the else branch gives the chart an empty list.
                        if (data.getMoneyDiff() != null && data.getMoneyDiff().size() > 1) {

                            //  设置游戏时间

                            GameMoneyDto.MoneyDiffBean lastMoneyDiff = data.getMoneyDiff().get(data.getMoneyDiff().size() - 1);
                            long lastGametime = lastMoneyDiff.getTime();
                            float last_money_diff = lastMoneyDiff.getDiff();
                            // 754 seconds gives mins 12 and seconds 34, shown as "12:34"; values
                            // under 10 get a leading zero.
                            int mins = (int) (lastGametime / 60);
                            int seconds = (int) (lastGametime % 60);
                            String min = "";
                            String second = "";

                            if (mins < 10) {
                                min = "0" + mins;
                            } else {
                                min = "" + mins;
                            }

                            if (seconds < 10) {
                                second = "0" + seconds;
                            } else {
                                second = "" + seconds;
                            }
                            tvLinxianTime.setText(min + ":" + second);

                            if (ivGlod.getVisibility() != View.VISIBLE) {
                                ivGlod.setVisibility(View.VISIBLE);
                            }

                            // 领先方的经济差显示为正数
                            if (last_money_diff >= 0) {
                                tvLinxianContent.setText(data.getTeamA() + "领先" + data.getTeamB());
                                int dif = (int) last_money_diff;
                                tvLinxianMoney.setText("+" + dif);
                            } else {
                                tvLinxianContent.setText(data.getTeamB() + "领先" + data.getTeamA());
                                // For -420.3 the cast gives -420, and negating it shows "+420", so
                                // the gap always shows as a positive number after the plus sign.
                                int dif = (int) last_money_diff;
                                tvLinxianMoney.setText("+" + -dif);
                            }

                            //  设置曲线数据
                            setSingleDatas(data.getMoneyDiff());

                            //  计算最大时长，用来计算图标数据
                            maxTime = lastMoneyDiff.getTime();
                        } else {
                            setSingleDatas(new ArrayList<GameMoneyDto.MoneyDiffBean>());
                        }

                        if (data.getSourceInfo() != null && data.getSourceInfo().size() > 0) {
                            int sourcesize = data.getSourceInfo().size();
                            //  计算最大时长，用来计算图标数据
                            GameMoneyDto.SourceInfoBean lastSource = data.getSourceInfo().get(sourcesize - 1);
                            // maxTime becomes the larger of the last sample time and the last
                            // event time, so markers stay within v_width as long as events come in
                            // time order.
                            if (maxTime == 0) {
                                maxTime = lastSource.getGameTime();
                            } else {
                                if (lastSource.getGameTime() > maxTime) {
                                    maxTime = lastSource.getGameTime();
                                }
                            }

                            llTeam1Ta.removeAllViews();
                            llTeam2Ta.removeAllViews();
                            for (int i = 0; i < sourcesize; i++) {
                                GameMoneyDto.SourceInfoBean sourceInfoBean = data.getSourceInfo().get(i);
                                // Example: v_width 942, event at 300 s, maxTime 1200 s gives m =
                                // 235.5. If half a marker (6.5 dp) is 20 px, x = 215, and adding
                                // 10 dp (30 px) gives 245.
                                double m = (sourceInfoBean.getGameTime() / (double) maxTime) * v_width;
                                int x = (int) m - DisplayUtil.dip2px(getActivity(), 13f / 2);
                                // Clamping before the 10 dp shift means an event at time 0 sits
                                // exactly 10 dp from the left edge.
                                if (x < 0) {
                                    x = 0;
                                }
                                x = x + DisplayUtil.dip2px(getActivity(), 10);
                                // Constant-first equals handles a null side, and any side other
                                // than blue or red adds no marker.
                                if ("blue".equals(sourceInfoBean.getSide())) {
                                    addBlue(sourceInfoBean.getSourceType(), x);
                                } else if ("red".equals(sourceInfoBean.getSide())) {
                                    addRed(sourceInfoBean.getSourceType(), x);
                                }
                            }
                        } else {
                            // With no events, both marker rows are emptied so markers from an
                            // earlier reply do not remain.
                            llTeam1Ta.removeAllViews();
                            llTeam2Ta.removeAllViews();
                        }
                    }
                }
                isGetMoney = false;
            }
        });
    }

    /**
     * 获取游戏中玩家信息
     */
    private void getPlayersInfo() {
        if (viewModel == null) {
            return;
        }

        if (isGetPlayInfo) {
            return;
        }

        isGetPlayInfo = true;
        viewModel.getPlayersShow(battleId);
        // Replies replace the whole list; a null data field or a code other than 200 leaves the
        // previous players on screen.
        viewModel.getPlayerLiveData().observe(this, new Observer<BaseDto<List<GamePlayerInfoDto>>>() {
            @Override
            public void onChanged(BaseDto<List<GamePlayerInfoDto>> listBaseDto) {
                if (listBaseDto.getCode() == 200) {
                    if (listBaseDto.getData() != null) {
                        //刷新选手数据
                        playerList.clear();
                        playerList.addAll(listBaseDto.getData());
                        gamePlayerAdapter.setNewData(playerList);
                    }
                }
                isGetPlayInfo = false;
            }
        });
    }

    public void addBlue(int type, int x) {
        // Builds one team A marker: a vertical column with the icon on top and a 1 by 5 dp grey
        // tick under it, placed x pixels from the left and 8 dp below the top of its frame.
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 8);

        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Type 0 uses ta_blue and type 1 uses dragon_blue; any other type leaves the image empty,
        // but the 13 by 16 dp slot and the tick are still added.
        if (type == 0) {
            imageView.setImageResource(R.mipmap.ta_blue);
        } else if (type == 1) {
            imageView.setImageResource(R.mipmap.dragon_blue);
        }

        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 13f), DisplayUtil.dip2px(getActivity(), 16));

        linearLayout.addView(imageView, imageLayout);

        View view = new View(getActivity());
        view.setBackgroundColor(Color.parseColor("#9B9B9B"));
        LinearLayout.LayoutParams viewLayout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 1f), DisplayUtil.dip2px(getActivity(), 5));
        // The tick is centred in the column, so it lines up under the middle of the 13 dp icon.
        viewLayout.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(view, viewLayout);
        llTeam1Ta.addView(linearLayout, layoutParams);
    }

    public void addRed(int type, int x) {
        // Mirror of addBlue for team B: the tick comes first and the icon below it, and the column
        // is held 8 dp above the bottom of its frame, so both rows point at the line between them.
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DisplayUtil.dip2px(getActivity(), 8);
        layoutParams.leftMargin = x;

        View view = new View(getActivity());
        view.setBackgroundColor(Color.parseColor("#9B9B9B"));
        LinearLayout.LayoutParams viewLayout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 1f), DisplayUtil.dip2px(getActivity(), 5));
        viewLayout.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(view, viewLayout);

        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Same type mapping as addBlue, with the red images; other types again leave an empty 13
        // by 16 dp slot.
        if (type == 0) {
            imageView.setImageResource(R.mipmap.ta_red);
        } else if (type == 1) {
            imageView.setImageResource(R.mipmap.dragon_red);
        }

        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 13f), DisplayUtil.dip2px(getActivity(), 16));
        linearLayout.addView(imageView, imageLayout);
        llTeam2Ta.addView(linearLayout, layoutParams);
    }
}
