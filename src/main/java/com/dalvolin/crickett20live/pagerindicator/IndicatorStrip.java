package com.dalvolin.crickett20live.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs. It draws a bar along its bottom edge under the selected tab, sliding towards
 * the next tab as the pager is dragged.
 */
class IndicatorStrip extends LinearLayout {

	private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

	private final int indicatorThickness;
	private final Paint indicatorPaint = new Paint();
	private SlidingTabLayout.TabColorizer customTabColorizer;
	private int[] indicatorColors = {DEFAULT_INDICATOR_COLOR};
	private int selectedPosition;
	private float selectionOffset;

	IndicatorStrip(Context context) {
		super(context);
		setWillNotDraw(false);
		// 3dp; 6px at density 2.0.
		indicatorThickness = (int) (3 * getResources().getDisplayMetrics().density);
	}

	void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
		this.customTabColorizer = customTabColorizer;
		invalidate();
	}

	/**
	 * Tab i takes colors[i % colors.length]; a colorizer set earlier is dropped.
	 */
	void setSelectedIndicatorColors(int... colors) {
		customTabColorizer = null;
		indicatorColors = colors;
		invalidate();
	}

	void onViewPagerPageChanged(int position, float positionOffset) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		View selectedTab = getChildAt(selectedPosition);
		if (selectedTab != null) {
			int left = selectedTab.getLeft();
			int right = selectedTab.getRight();
			View nextTab = getChildAt(selectedPosition + 1);
			if (selectionOffset > 0f && nextTab != null) {
				left = (int) (selectionOffset * nextTab.getLeft() + (1f - selectionOffset) * left);
				right = (int) (selectionOffset * nextTab.getRight() + (1f - selectionOffset) * right);
			}
			indicatorPaint.setColor(customTabColorizer != null
					? customTabColorizer.getIndicatorColor(selectedPosition)
					: indicatorColors[selectedPosition % indicatorColors.length]);
			canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
		}
	}
}
