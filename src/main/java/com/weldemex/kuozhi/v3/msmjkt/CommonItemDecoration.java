/*
 * Gives every item the same fixed margins, so neighbouring items end up separated by the full
 * amounts and the outer edges get half.
 */
package com.weldemex.kuozhi.v3.msmjkt;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces items by the given pixel amounts, half on each side of every item.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontal;
    private final int mVertical;

    public CommonItemDecoration(int horizontal, int vertical) {
        mHorizontal = horizontal;
        mVertical = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // An odd amount puts the extra pixel on the right or bottom: horizontal 5 gives left 2 and
        // right 3, so two neighbours sit 5 apart.
        outRect.set(mHorizontal / 2, mVertical / 2, mHorizontal - mHorizontal / 2, mVertical - mVertical / 2);
    }
}
