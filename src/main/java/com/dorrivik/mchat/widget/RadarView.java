/*
 * Draws a radar scanner: static rings, a cross and dots around a centre point, plus a
 * sweep-gradient disc that rotates. start spawns a ScanThread that posts to the UI thread every 7
 * ms; each post bumps the shared start counter, rebuilds matrix as a rotation about the centre and
 * invalidates. onDraw applies that matrix only to the sweep disc, and stop clears the flags the
 * thread polls.
 */
package com.dorrivik.mchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 扫描雷达View
 *
 */
public class RadarView extends FrameLayout {

    public boolean isstart = false;

    private Paint mRoundLine; // 圆形线画笔
    private Paint mPaintCircle; // 圆形填充画笔
    private Paint mStraightLine; // 直线画笔
    private Paint mPaintSector; // 扫描样式画笔
    private Shader mShader; // 渐变效果

    /**
     * Volatile so the scan thread sees at once when start has replaced it, and exits its loop.
     */
    private volatile ScanThread mThread;
    private Context mContext;

    /**
     * Screen width in pixels unless set by setViewSize, used as both the width and the height of the view.
     */
    private int viewSize;

    public static final int ANTI_CLOCK_WISE = -1;
    public static final int CLOCK_WISE = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ANTI_CLOCK_WISE, CLOCK_WISE})
    public @interface RADAR_DIRECTION {
    }

    private static final int DEFAULT_DIERCTION = CLOCK_WISE;

    public RadarView(Context context) {
        super(context);
        viewSize = this.getResources().getDisplayMetrics().widthPixels;
        this.mContext = context;
        initPaint();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewSize = this.getResources().getDisplayMetrics().widthPixels;
        this.mContext = context;
        initPaint();
    }

    private void initPaint() {
        // 设置View透明
        this.setBackgroundColor(Color.TRANSPARENT);
        // 设置外圆画笔
        mRoundLine = new Paint();
        mRoundLine.setStrokeWidth(3);
        mRoundLine.setAntiAlias(true); // 抗锯齿
        mRoundLine.setStyle(Paint.Style.STROKE); // 空心
        mRoundLine.setColor(Color.parseColor("#99EAED"));

        // 设置直线画笔
        mStraightLine = new Paint();
        mStraightLine.setStrokeWidth(1.5f);
        mStraightLine.setAntiAlias(true); // 抗锯齿
        mStraightLine.setStyle(Paint.Style.STROKE);
        mStraightLine.setColor(Color.parseColor("#5551C4D4"));

        // 设置外圆填充画笔
        mPaintCircle = new Paint();
        mPaintCircle.setStrokeWidth(2.5f);
        mPaintCircle.setAntiAlias(true); // 抗锯齿

        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setColor(Color.parseColor("#55358ED2"));

        // 设置扫描样式画笔
        mPaintSector = new Paint();
        mPaintSector.setColor(Color.parseColor("#337CB8"));
        mPaintSector.setAntiAlias(true); // 抗锯齿
        // 设置扫描渐变色
        mShader = new SweepGradient(viewSize / 2, (int) (viewSize / 2 * 0.765), 0, Color.parseColor("#996CBEFB"));
        mPaintSector.setShader(mShader);
    }

    public void setViewSize(int size) {
        viewSize = size;
        initPaint();
        setMeasuredDimension(viewSize, viewSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: the view is always a viewSize square, for example 1080 by
        // 1080 px when viewSize is a 1080 px screen width.
        setMeasuredDimension(viewSize, viewSize);


    }

    public void start() {
        // Each call creates a new thread that replaces the previous one, so only the latest loop
        // keeps running and one stop ends it.
        threadRunning = true;
        isstart = true;
        mThread = new ScanThread(this);
        mThread.setName("radar");
        mThread.start();
    }

    /**
     * Clears the flags the scan loop polls so it exits after its current sleep; runnables already
     * posted still run and advance the rotation.
     */
    public void stop() {
        if (isstart) {
            threadRunning = false;
            isstart = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For viewSize 1080, w is 540 and h is (int)(540 * 0.765) = 413, so the centre sits above
        // the middle of the square.
        int w = viewSize / 2;
        int h = (int) (w * 0.765);

        // Radii are fractions of w; w / 3 and w / 6 use integer division, giving 180 and 90 for w
        // = 540.
        canvas.drawCircle(w, h, (float) (0.57 * w), mPaintCircle); // 画填充圆
        canvas.drawCircle(w, h, (float) (0.65 * w), mRoundLine);
        canvas.drawCircle(w, h, (float) (0.57 * w), mRoundLine);
        canvas.drawCircle(w, h, (float) (w / 3), mRoundLine);
        canvas.drawCircle(w, h, (float) (w / 6), mRoundLine);
        canvas.drawCircle(w, h, (float) (0.75 * w), mRoundLine);
        canvas.drawCircle(w, h, (float) 10 , mRoundLine);

        // 画十字
        // 垂直线
        canvas.drawLine(w, h - (float) (0.57 * w), w, h + (float) (0.57 * w), mStraightLine);
        // 水平线
        canvas.drawLine(w - (float) (0.57 * w), h, w + (float) (0.57 * w), h, mStraightLine);
        // 斜线
        canvas.drawLine((float) (w - 0.57 * w / Math.sqrt(2)), (float) (h - 0.57 * w / Math.sqrt(2)), (float) (w + 0.57 * w / Math.sqrt(2)), (float) (h + 0.57 * w / Math.sqrt(2)), mStraightLine);
        // Both diagonals offset each end by 0.57 * w / sqrt(2) per axis, ending on the filled
        // circle's edge; about 217.6 px for w = 540.
        canvas.drawLine((float) (w + 0.57 * w / Math.sqrt(2)), (float) (h - 0.57 * w / Math.sqrt(2)), (float) (w - 0.57 * w / Math.sqrt(2)), (float) (h + 0.57 * w / Math.sqrt(2)), mStraightLine);






        // Dots scale w and h from the top-left corner, not the centre; for w = 540 and h = 413
        // this dot lands at (729, 268).
        int star1X =(int) (w * 1.35);
        int star1Y =(int) (h * 0.65);

        int star3X =(int) (w * 0.75);
        int star3Y =(int) (h * 1.36);

        int star4X =(int) (w * 1.37);
        int star4Y =(int) (h * 1.28);

        int star5X =(int) (w * 0.62);
        int star5Y =(int) (h * 0.7);


        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setColor(Color.WHITE);

        paint1 = new Paint();
        paint1.setAntiAlias(false);
        paint1.setColor(Color.WHITE);

        paint2 = new Paint();
        paint2.setAntiAlias(false);
        paint2.setColor(Color.parseColor("#40B9FF"));

        paint3 = new Paint();
        paint3.setAntiAlias(false);
        paint3.setColor(Color.parseColor("#40B9FF"));

        paint4 = new Paint();
        paint4.setAntiAlias(false);
        paint4.setColor(Color.parseColor("#40B9FF"));
        canvas.drawCircle(star1X, star1Y, (float) (w/35), paint);
        canvas.drawCircle(w, h, (float) (w/50), paint1);
        canvas.drawCircle(star3X, star3Y, (float) (w/35), paint2);
        canvas.drawCircle(star4X, star4Y, (float) (w/35), paint3);
        canvas.drawCircle(star5X, star5Y, (float) (w/35), paint4);
        // Applied after all static shapes, so only the sweep disc drawn next rotates; the scan
        // loop's posted runnable rebuilds matrix.
        canvas.concat(matrix); // 旋转
        // 画扫描后效
        canvas.drawCircle(w, h, (float) (0.57 * w), mPaintSector);
        super.onDraw(canvas);
    }
    private Paint paint;
    private Paint paint1;
    private Paint paint2;
    private Paint paint3;
    private Paint paint4;

    /**
     * Multiplies the rotation angle: 1 turns the sweep clockwise on screen, -1 anticlockwise.
     */
    private int direction = DEFAULT_DIERCTION;

    public void setDirection(@RADAR_DIRECTION int direction) {
        if (direction != CLOCK_WISE && direction != ANTI_CLOCK_WISE) {
            throw new IllegalArgumentException("Use @RADAR_DIRECTION constants only!");
        }
        this.direction = direction;
    }

    private boolean threadRunning = true; // 刷新线程
    private Matrix matrix;
    /**
     * Rotation in degrees, incremented once per posted runnable and never reset, so a restart
     * continues from the last angle.
     */
    private int start = 0;

    protected class ScanThread extends Thread {
        private RadarView view;

        public ScanThread(RadarView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // An older thread sees mThread changed and quits at its next check after start is
            // called again.
            while (threadRunning && view.mThread == this) {
                if (isstart) {
                    view.post(new Runnable() {// 在主线程中更新
                        @Override
                        public void run() {
                            start++;
                            matrix = new Matrix();
                            // Each post adds one degree, so with the 7 ms sleep a full turn takes
                            // at least 360 * 7 ms, about 2.5 s.
                            matrix.preRotate(direction * start, viewSize / 2, (float) (viewSize / 2 * 0.765));
                            view.invalidate();
                        }
                    });

                    try {
                        // 刷新频率较高，处于可见状态时比较耗电
                        Thread.sleep(7);
                    } catch (InterruptedException ie) {
                        // An interrupt is only logged; the loop keeps going until stop or a
                        // replacement thread ends it.
                        ie.printStackTrace();
                    }
                }


            }
        }
    }

}
