/*
 * Draws a half-circle gauge of fixed radius, centred in the view, with a grey background arc
 * across the top half, a progress arc over it, the whole-number percentage above the centre and a
 * fixed caption at the centre. setCircleProgress stores the target value and starts an
 * ObjectAnimator that drives the "progress" property through setProgress, whose invalidate makes
 * onDraw repaint on each frame. The styling setters only change fields that onDraw reads, and none
 * of them invalidates, so their effect shows on the next redraw. Bounce mode overshoots by
 * mBounceBackNum before settling on the target.
 */
package com.sellelia.focusapp.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class CircularProgress extends View {

    private ObjectAnimator animator;


    /**
     * Fixed in dp, not taken from the view size; at density 2.0 this is 160px, and the stroke
     * extends half its width beyond it.
     */
    private final float radius = dpToPixel(80);//半径


    private RectF arcRectF = new RectF();//弧形边框,里面放入圆形决定位置
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);  // 主paint，负责进度圆环和百分比文字
    private Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);  // 背景圆环
    private Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);  // 说明文字

    /**
     * A percentage: onDraw maps 100 to a 180-degree sweep. Starting at 100 shows a full arc before
     * any animation runs.
     */
    private float progress = 100; //进度数值
    /* 自定义属性 */
    private int numSize = 45;
    private int duration = 1000;    //动画时间
    private int CircleStrokeWidth = 15;  //圆环宽度
    private int mBounceBackNum = 10; //弹动回去的数值
    private int mCircleColor = Color.parseColor("#FF8E1A");  //圆环颜色
    private int mTextColor = Color.parseColor("#FF8E1A"); //文字颜色
    private int[] colorArr = new int[]{0xFF4FEAAC, 0xFFA8DD51,0xFFE8D30F,0xFFA8DD51, 0xFF4FEAAC};
    private boolean isShader = false;//是否开启着色，开启则colorArr生效


    private boolean isBounceBack = false;//是否开启弹动回去的效果

    public CircularProgress(Context context) {
        super(context);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The animators look up this getter and setProgress by the property name "progress", so
     * renaming them breaks the animation.
     */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division happens before the float conversion, so a width of 301 gives 150.
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        paint.setStyle(Paint.Style.STROKE);             //设置空心
        paint.setTextAlign(Paint.Align.CENTER);         //居中显示
        paint.setColor(mCircleColor);          //设置画笔宽度的圆环的颜色
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dpToPixel(CircleStrokeWidth));       //设置画笔宽度

        paint1.setStyle(Paint.Style.STROKE);             //设置空心
        paint1.setTextAlign(Paint.Align.CENTER);         //居中显示
        paint1.setColor(Color.parseColor("#E6E6E6"));          //设置画笔宽度的圆环的颜色
        paint1.setStrokeCap(Paint.Cap.SQUARE);
        paint1.setStrokeWidth(dpToPixel(CircleStrokeWidth));       //设置画笔宽度

        paint2.setStyle(Paint.Style.STROKE);             //设置空心
        paint2.setTextAlign(Paint.Align.CENTER);         //居中显示
        paint2.setColor(Color.parseColor("#1C1C1C"));          //设置画笔宽度的圆环的颜色
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStrokeWidth(dpToPixel(CircleStrokeWidth));       //设置画笔宽度
        // The gradient spans a fixed 100 by 100 pixel diagonal from the canvas origin and repeats,
        // whatever the arc's position. The later paint.reset() clears it, so it is rebuilt on
        // every draw.
        if (isShader) {
            //着色直接采用渐变，展示炫丽的色彩，使用setColor不会生效
            LinearGradient shader = new LinearGradient(0, 0, 100, 100,
                    colorArr, null, Shader.TileMode.REPEAT);
            paint.setShader(shader);
        }


        // A start angle of 180 is the leftmost point and the sweep runs clockwise over the top;
        // progress 60 gives 60 * 180 / 100 = 108 degrees of progress arc.
        arcRectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        Log.i("safasdf", "onDrawd: "+progress);
        // 画一个背景
        canvas.drawArc(arcRectF, 180, 180, false, paint1);
        // 画进度
        canvas.drawArc(arcRectF, 180.1f, progress * 180 / 100, false, paint);

        //擦除重绘
        paint.reset();
        // After the reset, the same paint is reused for text with no stroke style or shader left
        // over.
        paint.setTextSize(dpToPixel(numSize));        //设置中间的百分比的字体大小
        paint.setTextAlign(Paint.Align.CENTER);      //文字居中
        paint.setColor(mTextColor);                     //设置中间的百分比的字体颜色
        paint.setStyle(Paint.Style.FILL);
        // The text is raised a third of the radius. Subtracting half of ascent plus descent
        // (ascent is negative) centres the glyphs on that point, and the int cast truncates 67.9
        // to "67%".
        canvas.drawText((int) progress + "%", centerX, centerY - (radius / 3) - (paint.ascent() + paint.descent()) / 2, paint);


        paint2.reset();
        paint2.setTextSize(dpToPixel(14));        //设置说明文字的字体大小
        paint2.setTextAlign(Paint.Align.CENTER);      //文字居中
        paint2.setColor(Color.parseColor("#1C1C1C"));                     //设置说明文字的字体颜色
        paint2.setStyle(Paint.Style.FILL);
        // The caption uses the same centring, placed on the exact centre of the view.
        canvas.drawText(  "本节课专注力平均值", centerX, centerY - (paint2.ascent() + paint2.descent()) / 2, paint2);
    }

    /**
     * 设置动画
     */
    public void setCircleProgress(float progress) {
        this.progress = progress;
        // Bounce runs only when the overshoot stays below 100: a target of 80 with 10 peaks at 90,
        // while 95 with 10 reaches 105 and falls back to the plain animation.
        if (isBounceBack && !(progress + mBounceBackNum >= 100)) {
            beginBounceBackAnimator();
        } else {
            beginAnimator();
        }
    }

    /*----------------------------------配置属性方法----------------------------------*/

    /**
     * 设置百分比文本字体大小
     *
     * @param numSize 字体大小
     */
    public void setNumSize(int numSize) {
        // In dp; converted when drawing.
        this.numSize = numSize;
    }

    /**
     * 设置圆环宽度
     *
     * @param circleStrokeWidth 圆环宽度
     */
    public void setCircleStrokeWidth(int circleStrokeWidth) {
        // In dp; onDraw converts it for all three paints.
        CircleStrokeWidth = circleStrokeWidth;
    }

    /**
     * 设置动画时间
     *
     * @param duration 动画时间
     */
    public void setAnimatorDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 设置圆环颜色
     *
     * @param circleColor 圆环颜色
     */
    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
    }

    /**
     * 设置文字颜色
     *
     * @param textColor 文字颜色
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * 是否开启着色器渲染
     */
    public void isOpenShader(boolean isShader) {
        this.isShader = isShader;
    }

    /**
     * 设置着色器渲染颜色
     *
     * @param shaderColorArr 着色数组
     */
    public void setShaderColorArr(int[] shaderColorArr) {
        // Supplying colours always switches shading on.
        isOpenShader(true);//设置着色后必定开启
        this.colorArr = shaderColorArr;
    }

    /**
     * 是否开启弹动
     */
    public void isOpenBounceBack(boolean isOpen) {
        this.isBounceBack = isOpen;
    }

    /**
     * 弹动数值
     */
    public void setBounceBackNum(int num) {
        mBounceBackNum = num;
    }

    /*----------------------------------辅助方法----------------------------------*/

    /**
     * 进度动画
     */
    private void beginAnimator() {
        // Always animates up from 0, whatever value is currently shown.
        animator = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        animator.setDuration(duration);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

    /**
     * 弹动动画
     */
    private void beginBounceBackAnimator() {
        // At half the duration the value reaches target plus overshoot, then settles: for 70 and
        // 10 it runs 0, 80, 70.
        animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofKeyframe("progress", Keyframe.ofFloat(0, 0), Keyframe.ofFloat(0.5f, progress + mBounceBackNum), Keyframe.ofFloat(1, progress)));
        animator.setDuration(duration);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

    private float dpToPixel(float originSize) {
        // Uses the system display density, not the density of this view's context.
        return originSize * Resources.getSystem().getDisplayMetrics().density;
    }

}
