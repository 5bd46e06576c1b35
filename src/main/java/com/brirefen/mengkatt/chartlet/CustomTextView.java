/*
 * Draws its text, or its hint when the text is empty, inside a fixed square, shrinking the font
 * until the wrapped text fits. onMeasure forces the size. On each onDraw, fitTextSize searches
 * downward for a size whose estimated line count times line height fits the inner height.
 * splitLines then cuts the string at that size, and each line is drawn one line height below the
 * previous one.
 */
package com.brirefen.mengkatt.chartlet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brirefen.mengkatt.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：调整字体自适应
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getCurrentTextColor());
    }

    public CustomTextView(Context context) {
        super(context);
        paint.setColor(getCurrentTextColor());
    }

    // 画笔工具
    Paint paint = new Paint();

    // 文字行高
    float lineHeight;

    //文字宽度
    float textWidth = Integer.MAX_VALUE;

    //固定长度
    int fixedSize = DisplayUtils.dpToPx(150.0F);

    //默认字体大小
    float defaultTextSize = 10;

    //固定行数
    int lineCount = 1;

    //内容区域
    Rect contentRect = new Rect();

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 重新计算内容区域
        contentRect.set(getPaddingLeft() + left, getPaddingTop() + top, right
                - getPaddingRight(), bottom - getPaddingBottom());


    }

    /**
     * 根据原文本和字体大小分行
     *
     * @param textSize 字体大小
     * @return
     */
    private List<String> splitLines(float textSize) {
        String text = getText().toString();
        if (TextUtils.isEmpty(text)){
            text=getHint().toString();
        }

        List<String> lines = new ArrayList<>();
        //限制内容的实际宽度
        float limitWidth = getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight() - textSize;
        textWidth = getPaint().measureText(text);
        String tempText = new String(text);
        int startPosition = 0;
        int loopIndex = 1;
        // Text narrower than the limit becomes one line. Otherwise a substring grows one character
        // at a time and is cut once its width reaches the limit, so a line can exceed limitWidth
        // by up to one character. With 30 px characters and a 100 px limit, "abcdefg" gives "abcd"
        // (120 px); the loop then ends at loopIndex 8 and the tail "efg" is added below.
        if(limitWidth > getPaint().measureText(text)) {
            lines.add(text);
        }else {
            while (true) {
                String line = tempText.substring(startPosition, loopIndex);
                float lineWidth = getPaint().measureText(line);
                if (lineWidth < limitWidth) {//以一个字符一个字符进行遍历，直到宽度不小于限制宽度，然后作为一行数据
                    loopIndex++;
                } else {
                    lines.add(line);
                    startPosition = loopIndex;
                }
                if (loopIndex > text.length()) {
                    break;
                }
            }
        }
        // startPosition stays 0 when the whole text was added as one line, so this adds only the
        // leftover after the last cut.
        if (startPosition != 0 && startPosition < text.length()) {
            lines.add(tempText.substring(startPosition, text.length()));//将最后一行添加到集合当中
        }

        return lines;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 设置CustomTextView的长宽
        setMeasuredDimension(fixedSize,fixedSize);
    }

    /**
     * 自适应文字大小，返回较小的数字
     * @return
     */
    private float fitTextSize() {
        String text = getText().toString();
        if (TextUtils.isEmpty(text)){
            text = getHint().toString();
        }

        // 可画文字区域的宽度
        int rectWidth = getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight();
        // 可画文字区域的高度
        int rectHeight = getMeasuredHeight() - getPaddingTop()
                - getPaddingBottom();

        // 不能超出的最大宽度
        float sizeFloat = getTextSize();
        float widthLimit = rectWidth;
        // 不能超出的最大高度
        float heightLimit = rectHeight;

        // The first size tried is the current size plus 0.9, so the fitted text can end up
        // slightly larger than getTextSize().
        sizeFloat++;//先放大一点，再在循环中逐步减小

        // Measuring uses a fresh Paint with the default typeface, while drawing uses the view's
        // own paint and typeface.
        Paint paint=new Paint();
        float spacing=0;
        float line;
        do {
            // 减小存储的字体大小
            sizeFloat -= .1;
            // 初始化字体画笔
            paint.setTextSize(sizeFloat);
            // 获取文字宽度
            float bounds = paint.measureText(text);
            // 加上行间距判断
            spacing=paint.measureText("");

            // The line count is a float: the text width over the usable width, plus one when they
            // don't divide evenly. For 300 px of text in 120 px, that is 2.5 + 1 = 3.5 lines, and
            // a 20 px line height needs 70 px.
            line = bounds / (widthLimit-spacing);
            if (bounds%(widthLimit-spacing)!=0){
                line++;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            lineHeight = (float) Math.ceil(fm.descent - fm.ascent);

            // 总行高超出可用高度时，说明字体过大，则继续循环
        } while (line*lineHeight>heightLimit-spacing);

        return sizeFloat;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 计算字体大小
        float textSize = fitTextSize();

        TextPaint tp = getPaint();

        // 设置字体颜色
        tp.setColor(getCurrentTextColor());
        // The size must be set on getPaint() before splitLines runs, because splitLines measures
        // with this same paint.
        tp.setTextSize(textSize);


        tp.setTypeface(getTypeface());
        tp.drawableState = getDrawableState();

        // 开始分行
        List<String> lines = splitLines(textSize);
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                Paint.FontMetricsInt fontMetricsInt = tp.getFontMetricsInt();
                float lineHeight = (float) Math.ceil(fontMetricsInt.descent - fontMetricsInt.ascent);
                // The baseline of line i sits (i + 1) line heights below the top padding.
                canvas.drawText(line, getPaddingLeft(), lineHeight * (i + 1) + getPaddingTop(), tp);//绘制一行文字
            }
        }
    }
}
