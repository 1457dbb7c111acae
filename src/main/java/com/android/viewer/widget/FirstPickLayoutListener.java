/*
 * Once the first wheel has a real size, records the touch rectangle WheelPickerDialog uses to send
 * gestures to that wheel. The rectangle is one wheel width ending at the window's horizontal
 * centre, and runs from the top down to where the wheel's bottom edge would be if centred
 * vertically. The listener removes itself after that measurement.
 */
package com.android.viewer.widget;

import android.view.ViewTreeObserver;

class FirstPickLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WheelPickerDialog dialog;

    FirstPickLayoutListener(WheelPickerDialog wheelPickerDialog) {
        dialog = wheelPickerDialog;
    }

    @Override
    public void onGlobalLayout(){
        if(dialog.firstPicker.getWidth() != 0 && dialog.firstPicker.getHeight()!=0){
            //获取第一个pick的宽与高
            int width = dialog.firstPicker.getWidth();
            int height = dialog.firstPicker.getHeight();

            int containerWidth = dialog.getWindow().getDecorView().getWidth();
            int containerHeight = dialog.getWindow().getDecorView().getHeight();
            dialog.firstTop = 0;
            dialog.firstLeft = containerWidth/2 - width;
            dialog.firstRight = containerWidth/2 ;
            dialog.firstBottom = containerHeight - (containerHeight-height)/2 ;
            dialog.firstPicker.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
