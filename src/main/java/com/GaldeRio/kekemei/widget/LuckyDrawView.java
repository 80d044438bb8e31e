/*
 * Builds a 3x3 prize grid in code: eight prize cells around the edge and a start button in the
 * center, kept square by onMeasure. start posts a runnable on the main looper that moves the
 * selected state one cell clockwise every 80 ms. stop fixes a target cell and a step count, and
 * from then on each step waits 25 ms longer until the highlight lands on the target. start, stop
 * and the runnable share isRunning, currentIndex, stopIndex, remainSteps and delay. The listener
 * hears start when spinning begins and stop with the final index.
 */
package com.GaldeRio.kekemei.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 九宫格抽奖：外圈 8 个奖品格（从左上角起顺时针，下标 0-7 与奖品列表一致），中间是开始按钮。
 * start() 后高亮格一圈圈转动，stop(n) 后减速再转一圈多停在第 n 格，并回调 OnLuckyDrawListener.stop(n)。
 */
public class LuckyDrawView extends LinearLayout {

    private static final int PRIZE_COUNT = 8;
    //外圈格子所在的行、列（顺时针）
    private static final int[][] RING = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    private static final int SPEED = 80;       //匀速转动的间隔 ms
    private static final int SLOW_DOWN = 25;   //减速时每步增加的间隔 ms

    private LinearLayout[] prizeViews = new LinearLayout[PRIZE_COUNT];
    private ImageView[] prizeImages = new ImageView[PRIZE_COUNT];
    private TextView[] prizeTexts = new TextView[PRIZE_COUNT];
    private ImageView startView;

    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isRunning = false;
    /**
     * At -1 the first step selects (-1+1)%8 = 0, the top-left cell. The value is kept after a
     * spin, so the next spin continues from the last cell.
     */
    private int currentIndex = -1;
    private int stopIndex = -1;
    private int remainSteps = -1;   //-1 表示还没有调用 stop
    /**
     * Reset to 80 ms on each start; it grows only after stop has set remainSteps.
     */
    private int delay = SPEED;

    private onClickListener clicksListener;
    private OnLuckyDrawListener luckyDrawListener;

    public LuckyDrawView(Context context) {
        this(context, null);
    }

    public LuckyDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init(context);
    }

    private void init(Context context) {
        View[][] cells = new View[3][3];
        for (int i = 0; i < PRIZE_COUNT; i++) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.addView(image, new LayoutParams(dp(40), dp(40)));
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTextColor(0xFF333333);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            item.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            prizeViews[i] = item;
            prizeImages[i] = image;
            prizeTexts[i] = text;
            // Puts cell i in the grid slot RING gives it, so prize index i and its position on
            // screen stay tied.
            cells[RING[i][0]][RING[i][1]] = item;
        }
        startView = new ImageView(context);
        startView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        startView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //转动中不响应
                if (!isRunning && clicksListener != null) {
                    clicksListener.onClick(v);
                }
            }
        });
        // The center slot is the only one RING leaves empty.
        cells[1][1] = startView;

        int margin = dp(3);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                // Width 0 with weight 1 gives three equal columns; each row is added below with
                // height 0 and weight 1, which gives three equal rows.
                LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(margin, margin, margin, margin);
                line.addView(cells[row][col], lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /**
     * 九宫格保持正方形，高度跟随宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Both sides are forced to the parent's width, so the grid stays square whatever height
        // was requested.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

    /**
     * 每个奖品格的背景（选中时高亮，需带 state_selected）
     */
    public void setPrizeBackgroudResource(int resId) {
        for (LinearLayout item : prizeViews) {
            item.setBackgroundResource(resId);
        }
    }

    /**
     * 中间开始按钮的背景
     */
    public void setStartBackgroudResource(int resId) {
        startView.setBackgroundResource(resId);
    }

    /**
     * 中间开始按钮的图片
     */
    public void setStartResource(int resId) {
        startView.setImageResource(resId);
    }

    /**
     * 奖品图片，按顺时针依次放入，最多 8 个
     */
    public void setPrizeResources(List<Integer> resIds) {
        // Copies at most eight entries. A shorter list leaves the remaining cells unchanged, and
        // entries past eight are ignored.
        for (int i = 0; i < PRIZE_COUNT && i < resIds.size(); i++) {
            prizeImages[i].setImageResource(resIds.get(i));
        }
    }

    /**
     * 奖品文字，按顺时针依次放入，最多 8 个
     */
    public void setPrizeText(List<String> texts) {
        for (int i = 0; i < PRIZE_COUNT && i < texts.size(); i++) {
            prizeTexts[i].setText(texts.get(i));
        }
    }

    public void setOnClicksListener(onClickListener listener) {
        this.clicksListener = listener;
    }

    public void setOnLuckyDrawListener(OnLuckyDrawListener listener) {
        this.luckyDrawListener = listener;
    }

    /**
     * 开始转动，直到 stop 被调用
     */
    public void start() {
        // A call made while spinning is ignored, so the listener's start fires once per spin.
        if (isRunning) return;
        isRunning = true;
        // With remainSteps at -1 the runnable keeps a constant speed until stop is called.
        remainSteps = -1;
        stopIndex = -1;
        delay = SPEED;
        if (luckyDrawListener != null) {
            luckyDrawListener.start();
        }
        // The first step runs on a later pass of the main looper, not inside this call.
        handler.post(runnable);
    }

    /**
     * 减速后停在 luckyNum 格（0-7）
     */
    public void stop(int luckyNum) {
        // Only the first stop of a running spin counts; later calls return early.
        if (!isRunning || remainSteps >= 0) return;
        // A non-negative luckyNum of 8 or more wraps into 0-7. The step count is the clockwise
        // distance to the target plus one full lap, and the double modulo keeps that distance
        // non-negative. From cell 5 to cell 2: (2-5)%8 = -3, adding 8 and taking %8 gives 5, and
        // adding 8 gives 13 steps, ending at (5+13)%8 = 2.
        stopIndex = luckyNum % PRIZE_COUNT;
        //多转一圈再停
        remainSteps = ((stopIndex - currentIndex) % PRIZE_COUNT + PRIZE_COUNT) % PRIZE_COUNT + PRIZE_COUNT;
    }

    public boolean isRunning() {
        return isRunning;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Zero is reached only after stop. The run that finds it ends the spin without moving
            // and reports the cell that is already selected.
            if (remainSteps == 0) {
                isRunning = false;
                if (luckyDrawListener != null) {
                    luckyDrawListener.stop(stopIndex);
                }
                return;
            }
            select((currentIndex + 1) % PRIZE_COUNT);
            // Before stop, remainSteps is -1 and the delay stays fixed. After stop, each step
            // counts down and adds 25 ms, so a 13-step stop ends with a wait of 80+13*25 = 405 ms.
            if (remainSteps > 0) {
                remainSteps--;
                delay += SLOW_DOWN;
            }
            handler.postDelayed(this, delay);
        }
    };

    private void select(int index) {
        currentIndex = index;
        for (int i = 0; i < PRIZE_COUNT; i++) {
            // Only the chosen cell is selected; this is what switches a state_selected background
            // set through setPrizeBackgroudResource.
            prizeViews[i].setSelected(i == index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the pending runnable ends the loop when the view leaves the window; in this
        // case the stop listener is not called.
        handler.removeCallbacks(runnable);
        isRunning = false;
    }

    private int dp(float value) {
        // applyDimension returns a float, which the cast truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 中间开始按钮的点击
     */
    public interface onClickListener {
        void onClick(View v);
    }

    public interface OnLuckyDrawListener {
        void start();

        void stop(int luckyNum);
    }
}
