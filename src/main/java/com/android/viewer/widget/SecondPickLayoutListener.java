/*
 * Mirror of FirstPickLayoutListener for the second wheel. Once that wheel has a real size, it
 * stores a rectangle starting at the window's horizontal centre and one wheel wide, then
 * unregisters itself.
 */
package com.android.viewer.widget;

import android.view.ViewTreeObserver;

class SecondPickLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WheelPickerDialog dialog;

    SecondPickLayoutListener(WheelPickerDialog wheelPickerDialog) {
        dialog = wheelPickerDialog;
    }

    @Override
    public void onGlobalLayout(){
        if(dialog.secondPicker.getWidth() != 0 && dialog.secondPicker.getHeight()!=0){
            //获取第二个pick的宽与高
            int width = dialog.secondPicker.getWidth();
            int height = dialog.secondPicker.getHeight();

            int containerWidth = dialog.getWindow().getDecorView().getWidth();
            int containerHeight = dialog.getWindow().getDecorView().getHeight();
            dialog.secondTop = 0;
            dialog.secondLeft = containerWidth/2 ;
            // For example, a window 1000 wide and a wheel 400 wide give left 500 and right
            // 1000-(500-400)=900.
            dialog.secondRight = containerWidth - (containerWidth/2 - width);
            dialog.secondBottom = containerHeight - (containerHeight-height)/2;
            dialog.secondPicker.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
