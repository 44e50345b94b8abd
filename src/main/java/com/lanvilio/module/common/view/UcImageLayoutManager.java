package com.lanvilio.module.common.view;

import android.graphics.Rect;

import com.lanvilio.base.view.CircleCombineImageView;

/**
 * Places a group's member avatars in a square grid of equal cells: 2 side by side, 3 as one over
 * two, 4 as two by two, up to 9 as three by three, and so on. A row that is not full is the top
 * one, centred; the whole grid is centred in the box.
 */
public class UcImageLayoutManager implements CircleCombineImageView.LayoutManager {

    @Override
    public Rect[] layoutChildren(int width, int height, int count) {
        Rect[] bounds = new Rect[count];
        if (count <= 0) {
            return bounds;
        }
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        int cell = Math.min(width / columns, height / rows);
        int top = (height - rows * cell) / 2;
        int firstRowCount = count - (rows - 1) * columns;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRowCount : columns;
            int left = (width - inRow * cell) / 2;
            for (int column = 0; column < inRow; column++) {
                int x = left + column * cell;
                int y = top + row * cell;
                bounds[index++] = new Rect(x, y, x + cell, y + cell);
            }
        }
        return bounds;
    }
}
