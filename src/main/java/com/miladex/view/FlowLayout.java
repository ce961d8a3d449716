/*
 * Wraps its children into rows. onMeasure and onLayout walk the visible children with the same
 * rule: a child starts a new row when it would cross the right padding edge, unless it is already
 * first in its row. Because both use this rule, the laid-out positions match the measured size.
 * Spacing between items and between rows comes from the two setters, which request a new layout.
 */
package com.miladex.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 */
public class FlowLayout extends ViewGroup {

	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;

	public FlowLayout(Context context) {
		super(context);
	}

	public void setHorizontalSpacing(int pixelSize) {
		horizontalSpacing = pixelSize;
		requestLayout();
	}

	public void setVerticalSpacing(int pixelSize) {
		verticalSpacing = pixelSize;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int right = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		int maxRight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A GONE child takes no room and adds no spacing.
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// x greater than the left padding means the row already holds a child. A child wider
			// than the whole row therefore sits alone on its own row instead of wrapping again.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += rowHeight + verticalSpacing;
				rowHeight = 0;
			}
			x += w;
			// maxRight is taken before the spacing is added, so trailing spacing does not widen
			// the result. Example: widths 100 and 80 with spacing 10 and no left padding end at
			// 190.
			maxRight = Math.max(maxRight, x);
			x += horizontalSpacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		int height = y + rowHeight + getPaddingBottom();
		// With an EXACTLY or AT_MOST width, the full given width is reported. Only an unspecified
		// width shrinks to the widest row plus the right padding.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = maxRight + getPaddingRight();
		}
		// resolveSize respects an exact or capped height from the parent and otherwise uses the
		// total height of the rows.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are in the view's own coordinates, so the right edge is the width minus the
		// right padding, the same edge onMeasure used.
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += rowHeight + verticalSpacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + horizontalSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
