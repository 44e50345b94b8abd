package com.lanvilio.module.common.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * The list of a menu: it takes the height of all its rows, so the menu around it sizes to fit and
 * scrolls as a whole.
 */
public class InnerListView extends ListView {

    /** Told of a tap on a menu row. */
    public interface OnItemClickListener {
        void onMenuClick(BaseAdapter adapter, View view, int position, long id);
    }

    public InnerListView(Context context) {
        super(context);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
