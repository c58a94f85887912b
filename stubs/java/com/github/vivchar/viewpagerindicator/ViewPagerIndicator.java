// Stand-in for ViewPagerIndicator (com.github.vivchar, not served here): a row with one dot per page of the pager, the current page's dot marked.
package com.github.vivchar.viewpagerindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_PUNTO = 0x80FFFFFF;
    private static final int COLOR_ACTUAL = 0xFFFFFFFF;

    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener escucha = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            marcar(position);
        }
    };

    public ViewPagerIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(escucha);
        }
        viewPager = pager;
        removeAllViews();
        int paginas = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int tamano = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < paginas; i++) {
            View punto = new View(getContext());
            LayoutParams params = new LayoutParams(tamano, tamano);
            params.setMargins(tamano / 2, 0, tamano / 2, 0);
            GradientDrawable forma = new GradientDrawable();
            forma.setShape(GradientDrawable.OVAL);
            punto.setBackground(forma);
            addView(punto, params);
        }
        pager.addOnPageChangeListener(escucha);
        marcar(pager.getCurrentItem());
    }

    private void marcar(int actual) {
        for (int i = 0; i < getChildCount(); i++) {
            View punto = getChildAt(i);
            punto.setSelected(i == actual);
            ((GradientDrawable) punto.getBackground()).setColor(i == actual ? COLOR_ACTUAL : COLOR_PUNTO);
        }
    }
}
