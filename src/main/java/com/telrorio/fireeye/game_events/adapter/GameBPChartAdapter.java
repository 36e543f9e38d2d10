/*
 * Draws a bar chart in which each row has a blue bar and a red bar of equal width, labelled with a
 * percentage. Only the list's size is used: each row's width and label come from its position, not
 * from the list contents. The constructor works out pixel widths once from the screen width, and
 * each MyViewHolder reads them from the enclosing adapter when setData runs.
 */
package com.telrorio.fireeye.game_events.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;

import java.util.List;

public class GameBPChartAdapter extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater mLayoutInflater;
    private List<String> list;
    /**
     * v_width is the full bar length and tv_width is the smallest width a percentage label is
     * given.
     */
    private int v_width,tv_width;

    public GameBPChartAdapter(Context context, List<String> list){
        this.context=context;
        this.list=list;
        mLayoutInflater=LayoutInflater.from(context);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int  screenWidth=wm.getDefaultDisplay().getWidth();
        // Half of what remains after 93dp is taken from the screen width. For example, with a
        // 1080px screen and 93dp equal to 279px, this is (1080 - 279) / 2 = 400, using integer
        // division.
        v_width= (screenWidth- DisplayUtil.dip2px(context,93.0F))/2;
        tv_width=DisplayUtil.dip2px(context,30.0F);

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.item_bp, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder= (MyViewHolder) holder;

        // Passes only the position; the list item at that position is never read.
        myHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, and reuses them on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_blue,rl_red;
        private View v_blue,v_red;
        private ImageView iv_blue,iv_red;
        private TextView tv_blue,tv_red;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_blue=itemView.findViewById(R.id.rl_blue);
            rl_red=itemView.findViewById(R.id.rl_red);
            tv_blue=itemView.findViewById(R.id.tv_blue);
            tv_red=itemView.findViewById(R.id.tv_red);
            v_blue=itemView.findViewById(R.id.v_blue);
            v_red=itemView.findViewById(R.id.v_red);
            iv_blue=itemView.findViewById(R.id.iv_blue);
            iv_red=itemView.findViewById(R.id.iv_red);


        }

        public void setData(int position) {

            // Position 0 gives 20% and position 4 gives 100%, in steps of 20%. Position 5 gives
            // 120%, which makes the bar longer than v_width.
            double value=0.2*(position+1);
            // With v_width 400, position 1 gives value 0.4, a width of 160px and a label of "40%".
            int width=(int)(v_width*value);
            v_blue.getLayoutParams().width=width;
            v_red.getLayoutParams().width=width;


            // The label is never narrower than tv_width (30dp), so the percentage text still fits
            // beside a short bar.
            if(width>tv_width){
                tv_blue.getLayoutParams().width=width;
            }else{
                tv_blue.getLayoutParams().width=tv_width;
            }
            tv_blue.setGravity(Gravity.RIGHT);

            if(width>tv_width){
                tv_red.getLayoutParams().width=width;
            }else{
                tv_red.getLayoutParams().width=tv_width;
            }
            tv_red.setGravity(Gravity.LEFT);

           // Truncates to int. At position 2, value * 100 is slightly above 60 in floating point,
           // so the label reads 60%.
           int percent=(int)(value*100);

            tv_red.setText(percent+"%");
            tv_blue.setText(percent+"%");

            v_blue.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ani_scale_left_to_right));
            v_red.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ani_scale_right_to_left));

            // The blue label starts shifted left by the bar width minus its text size, then slides
            // back to its place over 2 seconds.
            Animation blueSlide = new TranslateAnimation(-width+tv_blue.getTextSize(), 0, 0, 0);//X轴方向向右平移
            blueSlide.setDuration(2000);
            tv_blue.setAnimation(blueSlide);
            blueSlide.startNow();




            // The red label mirrors the blue one, starting shifted right by the same amount
            // (computed from tv_blue's text size) and sliding left over 2 seconds.
            Animation redSlide = new TranslateAnimation(width-tv_blue.getTextSize(), 0, 0, 0);//X轴方向向左平移
            redSlide.setDuration(2000);
            tv_red.setAnimation(redSlide);
            redSlide.startNow();


        }

    }
}
