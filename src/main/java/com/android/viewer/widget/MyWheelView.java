/*
 * Draws a picker of strings with the item at currentIndex in the middle of five visible rows, and
 * wraps the index at both ends of the list. Each frame redraws the text into an off-screen bitmap
 * and lays a fixed overlay of edge fades, a selection bar and an optional unit on top. Drags
 * arrive through beginTouch, scrollBy and settleScroll. Big moves start a fling that a Handler
 * steps every 25 ms until wrapIndex and alignCurrentItem snap to a whole item. onLayout must run
 * before onDraw, since it sizes the rows and builds the bitmaps.
 */
package com.android.viewer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.veltazo.android.IPCamWatcher.R;

public class MyWheelView extends View implements Handler.Callback {

	private int viewWidth;
	private int viewHeight;
	private int currentIndex;
	private int topPadding = 20;
	private int bottomPadding =20;
	/** 显示项目个数 */
	private final int visibleCount = 5;
	/** 绘制项目个数 */
	private final int slotCount = 7;
	/**
	 * Top y of each item's row inside textBitmap, parallel to items.
	 */
	private float[] itemOffsets;

	private Paint unselectedPaint;
	private Paint selectedPaint;
	private String[] items = new String[] { "", "", "", "", "", "", "" };
	private float itemHeight = 110;
	private float minOffset = -itemHeight;
	/** 总高度 */
	private float totalHeight = itemHeight * visibleCount;
	/** 卷动偏移量 */
	private float totalOffset;
	/** 上次触屏事件有效偏移量 */
	private float pendingScroll;
	/** 目标距离 */
	private float targetDistance;
	private int animOffset;
	/** 卷动平滑帧数步长 */
	private int frameStep;
	/**
	 * True while a fling animates; scrollBy and settleScroll ignore input meanwhile.
	 */
	private boolean scrolling;
	private Handler handler = new Handler(this);
	private Canvas textCanvas;
	private Bitmap textBitmap;
	private Bitmap overlayBitmap;
	private String unit;
	
	public MyWheelView(Context context) {
		super(context);
		initViews(context);
	}

	public MyWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		itemOffsets = new float[items.length];
		unselectedPaint = new Paint();
		unselectedPaint.setColor(Color.parseColor("#cccccc"));
		unselectedPaint.setAntiAlias(true);
		
		selectedPaint = new Paint();
		selectedPaint.setColor(Color.parseColor("#6cb3fc"));
		selectedPaint.setAntiAlias(true);
		pendingScroll = 0;
		this.currentIndex = 0;
	}

	/**
	 * 向上或向下移动
	 * 
	 * @param diff
	 *            偏移量
	 */
	private void shiftItems(float diff) {
		// Counted even when the list is too short to move, so settleScroll still changes the
		// index.
		pendingScroll += diff;
		if (itemOffsets != null) {
			int count = itemOffsets.length;
			if (count <= slotCount) {
				return;
			}
			for (int i = 0; i < count; i++) {
				// A positive diff moves every row up; a row passing either limit jumps a full
				// cycle of count rows toward the other end.
				float newOffset = itemOffsets[i] - diff;
				// 最底部
				if (newOffset > itemHeight * (count - visibleCount)) {
					newOffset = newOffset - itemHeight * count;
				} else if (newOffset < -(itemHeight * (count - visibleCount) - viewHeight)) {
					newOffset = newOffset + itemHeight * count;
				}
				itemOffsets[i] = newOffset;
				invalidate();
			}
		}

	}

	/**
	 * 生成缓存Bitmap
	 */
	private boolean prepareBitmaps() {
		// Built once: later layouts reuse the bitmaps, and after an OutOfMemoryError textCanvas
		// stays null, so the next onLayout retries.
		if (textCanvas == null) {
			setCurrentItem(currentIndex);
			try {
				// The heights follow the size that onLayout has just read.
				textBitmap = Bitmap.createBitmap(viewWidth,viewHeight-(topPadding+bottomPadding), Bitmap.Config.ARGB_8888);
				overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
						Bitmap.Config.ARGB_8888);
				setBackgroundResource(R.drawable.scroll_picker_bg);
				Canvas overlayCanvas = new Canvas(overlayBitmap);
				Paint paint = new Paint();
				paint.setShader(new LinearGradient(0, 0, 0, viewHeight / 4,
						0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
				overlayCanvas.drawRect(5, 5, viewWidth-5, viewHeight / 4, paint);
				paint.setShader(new LinearGradient(0, viewHeight / 4 * 3,
						0, viewHeight, 0x00FFFFFF, 0xFFFFFFFF,
						Shader.TileMode.CLAMP));
				overlayCanvas.drawRect(5, viewHeight / 4 * 3, viewWidth-5, viewHeight-5, paint);
				
				//当前项指示条
				Rect textBound = new Rect();
				selectedPaint.getTextBounds(items[currentIndex], 0, items[currentIndex].length(), textBound);
				// The bar is centred in the third row and is as tall as the selected text. With
				// itemHeight 100 and text 40 high, startY is 300-70=230 and endY is 200+70=270,
				// each plus topPadding.
				float startY = itemHeight*3-(textBound.height()+itemHeight)/2;
				startY  = startY+ topPadding;
				float endY = itemHeight*2+(textBound.height()+itemHeight)/2+topPadding;
				Paint barPaint = new Paint();
				barPaint.setColor(Color.parseColor("#6cb3fc"));
				
				overlayCanvas.drawRect(viewWidth/6, startY, viewWidth/6 + viewWidth / 25, endY, barPaint);
				
				if(unit != null){
					Paint unitPaint = new Paint();
					unitPaint.setColor(Color.parseColor("#6cb3fc"));
					unitPaint.setTextSize(itemHeight / 7 * 3);
					Rect unitBound = new Rect();
					unitPaint.getTextBounds(unit, 0, unit.length(), unitBound);
					float showUnitAtX = viewWidth - unitPaint.measureText(unit)- viewWidth/10;
					float showUnitAtY = itemHeight * 3 - unitBound.height() + 2;
					overlayCanvas.drawText(unit, showUnitAtX, showUnitAtY+ topPadding, unitPaint);
				}
				textCanvas = new Canvas(textBitmap);
			} catch (OutOfMemoryError e) {
				return false;
			}

		}
		return true;
	}

	/**
	 * 将当前项移动到目标位置
	 */
	private void alignCurrentItem() {
		if (itemOffsets != null) {
			final int count = itemOffsets.length;
			if (count == 0 || currentIndex >= itemOffsets.length
					|| currentIndex < 0 ) {
				return;
			}
			Rect textBound = new Rect();
			unselectedPaint.getTextBounds(items[currentIndex], 0, items[currentIndex].length(), textBound);
			// Matches the offset setCurrentItem gives the chosen item: itemHeight 100 and text 40
			// high give 300-(100-60)=260, and height()/2 divides as ints.
			float centerOffset = itemHeight*3 - (itemHeight - textBound.height() / 2 * 3);
			// 当前项与垂直中心的偏移量
			float offset = centerOffset -itemOffsets[currentIndex];
			for (int i = 0; i < itemOffsets.length; i++) {
				itemOffsets[i] += offset;
			}
			// Neighbours wrap past the array ends: with count 10, index 0 gets 9 and 8 above it,
			// and index 9 gets 0 and 1 below it.
			if (currentIndex - 1 >= 0) {
				itemOffsets[currentIndex - 1] = itemOffsets[currentIndex] - itemHeight;
			} else {
				itemOffsets[count-1] = itemOffsets[currentIndex] - itemHeight;
			}
			if (currentIndex - 2 >= 0) {
				itemOffsets[currentIndex - 2] = itemOffsets[currentIndex] - itemHeight * 2;
			}else{
				if(currentIndex - 2 == -1){
					itemOffsets[count-1] = itemOffsets[currentIndex] - itemHeight * 2;
				}else{
					itemOffsets[count-2] = itemOffsets[currentIndex] - itemHeight * 2;
				}
			}
			if (currentIndex + 1 <= count - 1) {
				itemOffsets[currentIndex + 1] = itemOffsets[currentIndex] + itemHeight;
			} else {
				itemOffsets[0] = itemOffsets[currentIndex] + itemHeight;
			}
			if (currentIndex + 2 <= count - 1) {
				itemOffsets[currentIndex + 2] = itemOffsets[currentIndex] + itemHeight * 2; 
			}else{
				if(currentIndex + 2 == count){
					itemOffsets[0] = itemOffsets[currentIndex] + itemHeight * 2; 
				}else{
					itemOffsets[1] = itemOffsets[currentIndex] + itemHeight * 2; 
				}
			}
			invalidate();
			// 当前项与指定项的偏移量
			totalOffset += offset;

		}
	}

	private void wrapIndex() {
		if (itemOffsets != null) {
			final int count = itemOffsets.length;
			if (count == 0) {
				return;
			}
			// The compound assignment truncates toward zero: index 2 with target 1250 and
			// itemHeight 100 gives 2+12.5, so 14.
			currentIndex += targetDistance / itemHeight;
		    
			// With count 10, -3 becomes 7 and 23 becomes 3; -10 becomes 10, which the last check
			// turns into 0.
			if (currentIndex < 0) {
				currentIndex = count - Math.abs(currentIndex) % count;
			}
			if ( currentIndex > count) {
				currentIndex = Math.abs(currentIndex) % count;
			}
			if (currentIndex == count) {
				currentIndex = 0;
			}
		}
	}

	/**
	 * Runs on finger up: it rounds the drag since beginTouch to whole rows with Math.rint, with
	 * halves going to even, then snaps. With itemHeight 100, a pendingScroll of 260 moves the
	 * index by 3 and one of -150 moves it by -2.
	 */
	public void settleScroll() {
		if (scrolling) {
			return;
		}
		float settleDistance = Math.abs(pendingScroll);
		if (settleDistance == 0) {
			return;
		}
		if (itemOffsets == null) {
			return;
		}
		final int count = itemOffsets.length;
		if (count == 0) {
			return;
		}
		if (pendingScroll < 0) {
			currentIndex -= Math.rint(settleDistance / itemHeight);
		} else {
			currentIndex += Math.rint(settleDistance / itemHeight);
		}

		if (currentIndex < 0) {
			currentIndex = count - Math.abs(currentIndex) % count;
		}
		if ( currentIndex > count) {
			currentIndex = Math.abs(currentIndex) % count;
		}
		if (currentIndex == count) {
			currentIndex = 0;
		}
		
		alignCurrentItem();
	}

	public void beginTouch(float y) {
		pendingScroll = 0;
	}

	public void scrollBy(float x, float y) {
		if (scrolling) {
			return;
		}
		 // With itemHeight 100, y 120 starts a fling of 1200, y 50 is doubled to 100, and y 15
		 // moves 15.
		 if(Math.abs(y)>itemHeight){
			// 快速滚动
			fling(y * 10);
		 }else{
			 if(Math.abs(y) > itemHeight/5)
			     y = y * 2;
			shiftItems(y);
		 }
		
	}

	public void redraw() {
		invalidate();
	}

	public void fling(float y) {
		// A fling during another drops its queued frame and commits the old target's index first.
		if (scrolling) {
			handler.removeMessages(1);
			wrapIndex();
		}
		
		scrolling = true;
		targetDistance = y;
		resetAnimation();
		animateStep();
	}

	/**
	 * Steps start at half a row and grow one pixel per frame. With itemHeight 100 and target 1200
	 * the steps are 50, 51, 52 and so on, passing 1200 on frame 21 at 1260, about half a second.
	 */
	public void animateStep() {
		boolean finished = false;
		if (targetDistance > 0) {
			shiftItems(frameStep);
			animOffset += frameStep;
			frameStep++;
			if (animOffset > targetDistance) {
				finished = true;
			}
		} else {
			shiftItems(-Math.abs(frameStep));
			animOffset -= Math.abs(frameStep);
			frameStep = - Math.abs(frameStep)-1;
			if (animOffset < targetDistance) {
				finished = true;
			}
		}
		// The index moves by targetDistance rather than by the distance animated; pendingScroll is
		// cleared because the animation's shifts were added to it.
		if (finished) {
			wrapIndex();
			alignCurrentItem();
			scrolling = false;
			pendingScroll = 0;
			return;
		}
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 25);
	}

	public void resetAnimation() {
		frameStep = (int) (itemHeight / 2);
		animOffset = 0;
	}

	public int getCurrentItem() {
		return currentIndex;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			animateStep();
			break;
		}
		return false;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if (items != null && itemOffsets != null) {
			// Needs textCanvas from prepareBitmaps; the text layer is cleared to transparent each
			// frame.
			textCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			for (int i = 0; i < itemOffsets.length; i++) {
				float offsetY = itemOffsets[i];
				String item = items[i];
				Rect textBound = new Rect();
				selectedPaint.getTextBounds(item, 0, item.length(), textBound);
				float drawY = (itemHeight - textBound.height()) / 2;

				if ( i == currentIndex) {
					float itemWidth  = selectedPaint.measureText(item);
					textCanvas.drawText(item, (viewWidth- itemWidth)/2, offsetY + drawY, selectedPaint);
				} else {
					float itemWidth  = unselectedPaint.measureText(item);
					textCanvas.drawText(item, (viewWidth- itemWidth)/2, offsetY + drawY, unselectedPaint);
				}
			}
		}
		canvas.drawBitmap(textBitmap, 0, topPadding, null);
		canvas.drawBitmap(overlayBitmap, 0, 0, null);
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = getWidth();
		viewHeight = getHeight();
		topPadding = viewHeight/20;
		bottomPadding = viewHeight/20;
		// A height of 600 gives paddings of 30, itemHeight 108 and text sizes 54 and 86.4.
		itemHeight = (float)(viewHeight -topPadding -bottomPadding)/ visibleCount;
		// 设置字体大小
		unselectedPaint.setTextSize(itemHeight / 2);
		selectedPaint.setTextSize(itemHeight / 5 * 4);

		// Comes after the sizes above, since row offsets and the bar are measured from them.
		prepareBitmaps();

	}

	public void setAdapterList(String[] list) {
		// Offsets start at zero and currentIndex is kept, so rows overlap until setCurrentItem
		// places them.
		items = list;
		itemOffsets = new float[items.length];
	}

	public void setCurrentItem(int index) {
		if(itemOffsets !=null){
		if(index<itemOffsets.length){
			currentIndex = index;
			//设置所有项目在垂直坐标中的push 值
			int current = currentIndex-3;
			if(current < 0){
				current = current+itemOffsets.length;
			}
			
			Rect textBound = new Rect();
			unselectedPaint.getTextBounds(items[currentIndex], 0, items[currentIndex].length(), textBound);
			for (int i = 0; i < itemOffsets.length ; i++) {
				itemOffsets[current] = i * itemHeight -(itemHeight - textBound.height() / 2 * 3) ;
				current++;
				if(current >= itemOffsets.length){
					current = current - itemOffsets.length;
				}
			}
				
				
			}
		}
	}

	/**
	 * Takes effect only if set before the overlay is built on the first layout.
	 */
	public void setUnit(String unit){
		this.unit = unit;
	}
}
