/*
 * A switch that still toggles on tap but cannot be dragged, because move events never reach the
 * switch's own touch handling.
 */
package com.bramenix.shellmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

public class DisDragSwitch extends Switch {
    public DisDragSwitch(Context context) {
        super(context);
    }

    public DisDragSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisDragSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Moves return false and are not consumed; down and up events still go to the switch, so a
        // tap toggles it.
        if(ev.getAction()==MotionEvent.ACTION_MOVE) {
        return false;//拖动Switch组件时触发的是ACTION_MOVE，直接忽略以禁止拖动
        }
        return super.onTouchEvent(ev);
    }
}
