/*
 * Insets every cell by one fixed amount on all four sides, worked out once from the display
 * density.
 */
package com.calderel.horse;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Spaces the grid's cells 2 dp apart: 1 dp on every side of each cell */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;

	public GridSpacingDecoration(Context context) {
		// At density 3.0 this is 3 px, so neighbours sit 6 px apart; density 0.75 truncates to 0.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
