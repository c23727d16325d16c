/*
 * Lays children out left to right and wraps them onto a new row when the current row runs out of
 * width, optionally stopping at three rows. onMeasure measures every child with its margins, sums
 * row heights and keeps the widest row, using these sums only when the spec is not EXACTLY.
 * onLayout rebuilds rows and rowHeights from the measured sizes against the actual width and
 * places each child row by row. Children must carry MarginLayoutParams, which generateLayoutParams
 * supplies for children inflated from XML.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DefineFlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout; index i of rows and rowHeights describe the same row, its height
     * being the tallest child plus vertical margins.
     */
    public List<List<View>> rows = new ArrayList<List<View>>();
    public List<Integer> rowHeights = new ArrayList<Integer>();

    /**
     * When true, both measuring and layout stop at three rows, and children beyond them are not
     * positioned.
     */
    public boolean limitLines = false;

    public DefineFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        // 当前ViewGroup的宽度
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        // 记录每一行的所有View
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 如果当前View的宽度超过了当前ViewGroup的宽度，就换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                // 记录当前行的高度
                rowHeights.add(lineHeight);
                // 记录当前行的Views
                rows.add(lineViews);
                // 重置行的宽高
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                // 重置View集合
                lineViews = new ArrayList<View>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // 处理最后一行
        rowHeights.add(lineHeight);
        rows.add(lineViews);

        // 设置子View的位置
        int left = 0;
        int top = 0;
        int rNum = rows.size();
        if (rNum > 3 && limitLines) {
            rNum = 3;
        }

        for (int i = 0; i < rNum; i++) {
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);

            int k;
            for (k = 0; k < lineViews.size(); k++) {
                View child = lineViews.get(k);
                // GONE children get no position, but their measured width was still counted when
                // the rows were built.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Positions start at 0,0: left grows by width plus both margins, top by each row's
                // height, so rows 40 and 52 high put the third row at top 92.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = 0;
            top += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取设置给ViewGroup的宽度、高度大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 获取设置给ViewGroup的测量模式
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // 如果不是EXACTLY，则宽高由所有childView计算得出
        int width = 0;
        int height = 0;
        // 所有行的宽&高中较大的值
        int childLineWidth = 0;
        int childLineHeight = 0;
        int cCount = getChildCount();
        // 记录每一行的宽高
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 1;
        // E.g. spec width 300, children 120, 120 and 120 wide with heights 40, 50 and 30 and no
        // margins: the first two share a row 240 wide and 50 high, the third wraps to a row 30
        // high, giving 240 by 80.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wrapping here uses the spec width while onLayout uses getWidth(), so the rows agree
            // when the final width equals the spec size.
            if (lineWidth + childWidth > sizeWidth) {
                lines ++;
                // With limitLines, reaching a fourth line closes the row in progress and stops;
                // three rows 40 high measure 120 however many children follow.
                if (lines > 3 && limitLines) {
                    childLineWidth = Math.max(childLineWidth, lineWidth);
                    childLineHeight += lineHeight;
                    break;
                }
                // 取最大宽度
                childLineWidth = Math.max(childLineWidth, lineWidth);
                // 重新开启行，开始记录
                lineWidth = childWidth;
                // 叠加行高
                childLineHeight += lineHeight;
                lineHeight = childHeight;
            } else {
                // 否则累加值lineWidth，lineHeight 取最大高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一行，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                childLineWidth = Math.max(childLineWidth, lineWidth);
                childLineHeight += lineHeight;
            }
        }
        // EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both use the content size, which is
        // not clamped to an AT_MOST limit.
        width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : childLineWidth;
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : childLineHeight;

        setMeasuredDimension(width, height);
    }
}
