/*
 * A RecyclerView that lays its items out in a GridLayoutManager whose column count depends on the
 * device: one column off tablets, and on tablets either one per 216dp of width or a fixed 3 or 4
 * when autofit is off. The grid is attached only by updateLayout, which callers and configuration
 * changes trigger.
 */
package fr.telrobex.yatta.presentation.view.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import fr.telrobex.yatta.R;

public class AutofitRecyclerView extends RecyclerView {

    private boolean autofit;
    private int spanCount;
    private GridLayoutManager layoutManager;

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spanCount = 1;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutofitRecyclerView);
        try {
            // Autofit defaults to true when the XML attribute is absent.
            autofit = attributes.getBoolean(R.styleable.AutofitRecyclerView_autofit, true);
        }finally {
            attributes.recycle();
        }

        layoutManager = new GridLayoutManager(context, 1);
    }

    private int getTabletDefaultSpan() {
        if(DeviceUtils.isCompact(getContext()))
            return 3;
        else
            return 4;
    }

    public void updateLayout(){
        updateSpanCount();
        layoutManager.setSpanCount(spanCount);
        setLayoutManager(layoutManager);
    }

    private void updateSpanCount(){
        if(!DeviceUtils.INSTANCE.isTablet()) {
            spanCount = 1;
            return;
        }

        // One column per 216dp of screen width on tablets
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        spanCount = (int) ((displayMetrics.widthPixels / displayMetrics.density) / 216);
        // Example: 1280px at density 2 is 640dp, giving 2 columns with autofit; under 216dp always
        // yields 1 column, even with autofit off.
        spanCount = spanCount < 1 ? 1 : (autofit ? spanCount : getTabletDefaultSpan());
    }

    public int getCurrentSpan() {
        return spanCount;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    /**
     * A lookup set before updateLayout still applies, because the same manager instance is reused.
     */
    public void setSpanLookup(GridLayoutManager.SpanSizeLookup spanLookup){
        if (layoutManager != null)
            layoutManager.setSpanSizeLookup(spanLookup);
    }
}
