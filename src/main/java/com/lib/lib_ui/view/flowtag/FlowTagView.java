/*
 * setAdapter registers a DataSetObserver, so every adapter change calls fillViews. That method
 * rebuilds all children from the adapter and attaches a click listener with each child's position.
 * onMeasure and onLayout then apply the same left-to-right wrap rule with the same spacing.
 * Measure sums the line widths and heights into the view's size; layout places each child at the
 * matching spot.
 */
package com.lib.lib_ui.view.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 流式标签布局：子 view 由 BaseAdapter 生成，从左到右排列，一行放不下就换行。
 * 适配器 notifyDataSetChanged 时重新生成子 view；点击某个标签回调它的位置。
 */
public class FlowTagView extends ViewGroup {

    /**
     * Receives the adapter position of the tapped tag.
     */
    public interface TagItemClickListener {
        void itemClick(int position);
    }

    /**
     * Null until setAdapter; the observer calls fillViews, which reads this field.
     */
    BaseAdapter adapter;
    TagItemClickListener itemClickListener;
    // 标签之间的横向、纵向间距
    int spacing;

    /**
     * Both callbacks do a full rebuild, because fillViews always recreates every child no matter
     * what changed.
     */
    DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    /**
     * The only constructor takes AttributeSet, so the view is built by layout inflation or with
     * attrs passed in.
     */
    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, used both between tags in a line and between lines.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its changes from rebuilding this view after it
            // has been replaced.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillViews();
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 按适配器重新生成全部标签，旧的子 view 作为 convertView 交给适配器复用
     */
    void fillViews() {
        // The children are copied before removeAllViews, because afterwards getChildAt can no
        // longer return them for reuse.
        View[] oldViews = new View[getChildCount()];
        for (int i = 0; i < oldViews.length; i++) {
            oldViews[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Reuse goes by position: child i is offered as convertView for item i. Items beyond
            // the old count get null and must be inflated by the adapter.
            View view = adapter.getView(i, i < oldViews.length ? oldViews[i] : null, this);
            final int position = i;
            // Any click listener the adapter set on the view is replaced here; position is copied
            // into a final local so that each lambda keeps its own index.
            view.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(position);
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 可用宽度；宽度不受限时只排一行
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // lineWidth > 0 means the first child in a line never wraps, so a tag wider than the
            // line still gets a line of its own. For example, with max 200, spacing 20 and three
            // 80-wide tags: 80, then 80+20+80=180, then 180+20+80=280 > 200 wraps, so usedWidth is
            // 180 over two lines.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                // Spacing is added only between lines, so n lines add n-1 gaps.
                totalHeight += lineHeight + spacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size for AT_MOST and UNSPECIFIED (capped by AT_MOST) and
        // returns the given size for EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit in the view's own coordinates. With left starting at the left padding,
        // the test below matches onMeasure's wrap test exactly when the view gets the width it
        // measured, so the two rules must change together.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // left > paddingLeft plays the role of lineWidth > 0 in onMeasure: the first tag of a
            // line is placed even when it overflows.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            // The trailing spacing is added after every child, which is why the wrap test has no
            // separate spacing term.
            left += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
