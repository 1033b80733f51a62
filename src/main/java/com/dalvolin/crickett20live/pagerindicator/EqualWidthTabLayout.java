package com.dalvolin.crickett20live.pagerindicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.R;

/** This class uses Custom Tab layout to equally spaced tabs*/
public class EqualWidthTabLayout extends HorizontalScrollView {

	/**
	 * Has no members; setCustomTabColorizer below ignores any value passed.
	 */
	public interface TabColorizer {
	}

	private int tabLayoutId;
	private int tabTextId;
	private final IndicatorStrip tabStrip;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener;
	private SparseArray<String> tabDescriptions = new SparseArray<>();
	private boolean distributeEvenly;

	private int tabPadding;

	public EqualWidthTabLayout(Context context) {
		this(context, null);
	}

	public EqualWidthTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EqualWidthTabLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Disable the Scroll Bar
		setHorizontalScrollBarEnabled(false);
		// Make sure that the Tab Strips fills this View
		setFillViewport(true);

		// 24dp of margin kept left of the selected tab when scrolling; at density 2.0 this is
		// 48px.
		tabPadding = (int) (24 * getResources().getDisplayMetrics().density);

		tabStrip = new IndicatorStrip(context);

		addView(tabStrip, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Builds one tab per adapter item. distributeEvenly and tabDescriptions are read only here, so
	 * set them before setViewPager.
	 */
	private void populateTabs() {
		final PagerAdapter adapter = viewPager.getAdapter();
		final EqualWidthTabLayout.TabClickListener tabClickListener = new EqualWidthTabLayout.TabClickListener();

		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = null;
			TextView tabTitleView = null;

			// The custom layout path runs only when tabLayoutId is non-zero; tabTextId then
			// locates the title inside it.
			if (tabLayoutId != 0) {
				// If there is a custom tab view layout id set, try and inflate
				// it
				tabView = LayoutInflater.from(getContext()).inflate(
						tabLayoutId, tabStrip, false);
				tabTitleView = (TextView) tabView.findViewById(tabTextId);
			}

			if (tabView == null) {
				tabView = createDefaultTabView(getContext());
			}

			// Fallback: the tab itself serves as the title when it is a TextView.
			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
			}

			if (distributeEvenly) {
				// The cast needs LinearLayout.LayoutParams, which createDefaultTabView sets. Zero
				// width with weight 1 gives every tab an equal share.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView
						.getLayoutParams();
				lp.width = 0;
				lp.weight = 1;
			}
			// A tab with no title view is left without text instead of failing.
			if (null != tabTitleView) {
				tabTitleView.setText(adapter.getPageTitle(i));
			}

			tabView.setOnClickListener(tabClickListener);
			String desc = tabDescriptions.get(i, null);
			if (desc != null) {
				tabView.setContentDescription(desc);
			}

			tabStrip.addView(tabView);

			// Only the starting page is marked here; onPageSelected keeps the selection in step later.
			if (i == viewPager.getCurrentItem()) {
				tabView.setSelected(true);
			}
		}
	}

	/**
	 * Scrolls so the tab sits tabPadding from the left edge, except the first tab at rest, which
	 * scrolls to its own left. Example: left 300, offset 0, padding 48 gives scrollTo(252).
	 * Out-of-range indexes are ignored.
	 */
	private void scrollToTab(int tabIndex, int positionOffset) {
		final int tabStripChildCount = tabStrip.getChildCount();
		if (tabStripChildCount == 0 || tabIndex < 0
				|| tabIndex >= tabStripChildCount) {
			return;
		}

		View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild != null) {
			int targetScrollX = selectedChild.getLeft() + positionOffset;

			if (tabIndex > 0 || positionOffset > 0) {
				// If we're not at the first child and are mid-scroll, make sure
				// we obey the offset
				targetScrollX -= tabPadding;
			}
			scrollTo(targetScrollX, 0);
		}
	}

	/**
	 * Only reached behind the SDK check in createDefaultTabView, which keeps setAllCaps off older
	 * platforms.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setAllcaps(TextView textView) {
		textView.setAllCaps(true);
	}

	protected TextView createDefaultTabView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(LiveCricketApp.getAppResources()
				.getColorStateList(R.color.tabselector));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setTypeface(Typeface.DEFAULT_BOLD);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);

		TypedValue outValue1 = new TypedValue();
		getContext().getTheme().resolveAttribute(
				android.R.attr.selectableItemBackground, outValue1, true);
		textView.setBackgroundResource(outValue1.resourceId);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setAllcaps(textView);
		}
		// 16dp padding on every side; 32px at density 2.0.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		// Each default tab is half the screen wide, e.g. 540px on a 1080px display, so two tabs
		// fill the width.
		int halfScreen = getResources().getDisplayMetrics().widthPixels / 2;
		textView.setWidth(halfScreen);
		return textView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Realigns to the current page once attached, in case setViewPager ran earlier.
		if (viewPager != null) {
			scrollToTab(viewPager.getCurrentItem(), 0);
		}
	}

	/**
	 * Custom tab colorizers are ignored by this layout.
	 */
	public void setCustomTabColorizer(EqualWidthTabLayout.TabColorizer tabColorizer) {
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	/**
	 * Sets a listener that also receives the page change events of the
	 * associated view pager.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageListener = listener;
	}

	/**
	 * Set the colors to be used for indicating the selected tab.
	 */
	public void setSelectedIndicatorColors(int... colors) {
		tabStrip.setSelectedIndicatorColors(colors);
	}

	/**
	 * Sets the associated view pager. Note that the assumption here is that the
	 * pager content (number of tabs and tab titles) does not change after this
	 * call has been made.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Clearing first keeps repeated calls from duplicating tabs. A null pager leaves the strip
		// empty.
		tabStrip.removeAllViews();

		this.viewPager = viewPager;
		if (viewPager != null) {
			// Replaces any listener set directly on the pager; use this layout's
			// setOnPageChangeListener to keep receiving events.
			viewPager.setOnPageChangeListener(new EqualWidthTabLayout.PageChangeListener());
			populateTabs();
		}
	}

	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Finds the clicked tab by identity and selects the page with the same index.
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				if (v == tabStrip.getChildAt(i)) {
					viewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		private int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Positions outside the strip are dropped before the indicator moves.
			int tabStripChildCount = tabStrip.getChildCount();
			if ((tabStripChildCount == 0) || (position < 0)
					|| (position >= tabStripChildCount)) {
				return;
			}

			tabStrip.onViewPagerPageChanged(position, positionOffset);

			View selectedTitle = tabStrip.getChildAt(position);
			// The scroll follows the drag: offset 0.5 on a 200px tab adds 100px.
			int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle
					.getWidth()) : 0;
			scrollToTab(position, extraOffset);

			// Forwarded after this layout has updated, so the outside listener sees the new state.
			if (pageListener != null) {
				pageListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Stored so onPageSelected can tell whether a drag is in progress.
			scrollState = state;

			if (pageListener != null) {
				pageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// When idle, no onPageScrolled call moves the strip, so the indicator and scroll are snapped
			// here.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				tabStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}

			// Exactly the tab at position ends up selected; an out-of-range position clears them
			// all.
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				tabStrip.getChildAt(i).setSelected(position == i);
			}
			if (pageListener != null) {
				pageListener.onPageSelected(position);
			}
		}

	}

}
