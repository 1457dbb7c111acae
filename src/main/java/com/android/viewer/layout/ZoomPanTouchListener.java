/*
 * Turns touches on a live image view into a tap, double tap, one-finger pan, two-finger pinch or
 * pan-tilt swipe, by adding flags into touchState and testing its value after each event. Zoom and
 * pan edit imageView.matrix, pull the result back into range with clampScale and clampTranslation,
 * and hand it to the view with setImageMatrix under imageView.lock. Fit, fill and max scales come
 * from imageView, and which one applies depends on CommonData.portrait. With CommonData.panTiltOn,
 * a released swipe is instead turned into a direction sent through imageView.manager.requestCustom
 * to the current channel's device.
 */
package com.android.viewer.layout;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

class ZoomPanTouchListener
  implements View.OnTouchListener
{
  // touchState is built by adding these flags as touch events arrive
  private int resetMode = 0;
  /**
   * The sums stay distinct: ACTION_DOWN sets 1, a second finger makes 17, and releasing a lone
   * finger makes 4097. onTouch acts only on 1 (pan), 17 (pinch) and 4097 (tap, double tap or
   * swipe); any other sum, such as 273 after a second finger lifts, is ignored until the next
   * ACTION_DOWN.
   */
  private int singleTouchMode = 1;
  private int pointerDownFlag = 16;
  private int pointerUpFlag = 256;
  private int releaseFlag = 4096;
  /**
   * Set by any ACTION_MOVE and cleared only by ACTION_DOWN, so a release after even a small move
   * is never taken as a tap.
   */
  private boolean moved = false;
  final live_OwnImageView imageView;

  /**
   * Start of the current pan step: set at ACTION_DOWN and advanced on each pan move; it is also
   * the pinch pivot and the double-tap anchor.
   */
  private float downX = 0.0F;
  private float downY = 0.0F;
  private float upX = 0.0F;
  private float upY = 0.0F;
  private int touchState = 0;
  /**
   * Finger distance at the previous pinch step, so each move scales by the ratio to that step, not
   * to the start of the pinch.
   */
  private float pointerSpacing = 0.0F;
  boolean clickPending = false;
  private float startScale = 0.0F;

  Runnable singleTapTask = new SingleTapTask(this);

  ZoomPanTouchListener(live_OwnImageView imageView)
  {
      this.imageView = imageView;
  }

  /**
   * When the view has no PageSwitcher, fetches one with getInstance(null) and stores it on the
   * view before showing the live controls.
   */
  final void dispatchTap()
  {
    if (this.imageView.pageSwitcher == null)
    {
        imageView.pageSwitcher = PageSwitcher.getInstance(null);
    }
   imageView.pageSwitcher.showLiveControls();
  }

  /**
   * Applies one pinch step. A step that would take either axis above maxScale is dropped whole, so
   * zoom stops short rather than clipping. A step at or below the fit scale resets to the centered
   * fit. Otherwise the scale pivots on (centerX, centerY): with center (300, 400) and zoomScale
   * 1.1, postScale moves that point to (330, 440) and the translate of (-30, -40) brings it back.
   */
  private void zoomAt(float zoomScale, float centerX, float centerY)
  {
    float[] values = new float[10];
    imageView.matrix.getValues(values);
    float minScaleX = 0;
    float minScaleY = 0;
    if (CommonData.portrait)
    {
    	minScaleX = imageView.portraitFitScale;
    	minScaleY = imageView.portraitFitScale;
    }
    else
    {
    	minScaleX = imageView.fitScale;
    	minScaleY = imageView.fitScale;
    }
    if ((values[0] * zoomScale > imageView.maxScale) || (values[4] * zoomScale > imageView.maxScale))
    	return;
    if (!(values[0] * zoomScale <= minScaleX) && !(values[4] * zoomScale <= minScaleY))
    {
      imageView.matrix.postScale(zoomScale, zoomScale);
      imageView.matrix.postTranslate(centerX - centerX * zoomScale, centerY - centerY * zoomScale);
    }
    else
    {
      // zoomed below the fit scale: snap back to the centered fit
      if (CommonData.portrait)
      {
          float offsetX = (imageView.viewWidth - imageView.imageWidth * imageView.portraitFitScale) / 2.0F;
          float offsetY = Math.abs((imageView.viewHeight - imageView.imageHeight * imageView.portraitFitScale) / 2.0F);
          imageView.matrix.reset();
          imageView.matrix.postScale(imageView.portraitFitScale, imageView.portraitFitScale);
          imageView.matrix.postTranslate(offsetX, offsetY);
      }
      else
      {
        imageView.matrix.reset();
        imageView.matrix.postScale(imageView.fitScale, imageView.fitScale);
        float offsetX = (imageView.viewWidth - imageView.imageWidth * imageView.fitScale) / 2.0F;
        float offsetY = Math.abs((imageView.viewHeight - imageView.imageHeight * imageView.fitScale) / 2.0F);
        imageView.matrix.postTranslate(offsetX, offsetY);
      }
    }
    synchronized (imageView.lock)
    {
      imageView.setImageMatrix(imageView.matrix);
    }
  }

  /**
   * After a pinch, recenters on the axis that no longer fills: vertically in portrait below
   * fillScale, horizontally in landscape when narrower than the view. Scale and the other
   * axis' translation are kept.
   */
  private void clampScale(MotionEvent event)
  {
    float[] values = new float[10];
    imageView.matrix.getValues(values);
    float offsetX;
    float offsetY;
    if (CommonData.portrait)
    {
    	float minScale = imageView.fillScale;
      if (values[0] < minScale)
      {
    	  // values was read before the reset, so values[0] and values[2] still hold the old scale
    	  // and x translation.
    	  imageView.matrix.reset();
          offsetX = values[2];
          offsetY = Math.abs((imageView.viewHeight - imageView.imageHeight * values[0]) / 2.0F);
          imageView.matrix.postScale(values[0], values[0]);
          imageView.matrix.postTranslate(offsetX, offsetY);
      }
    }
    else if (imageView.imageWidth * values[0] < imageView.viewWidth)
    {
    	imageView.matrix.reset();
    	offsetX = Math.abs((imageView.viewWidth - imageView.imageWidth * values[0]) / 2.0F);
      offsetY = values[5];
      imageView.matrix.postScale(values[0], values[0]);
      imageView.matrix.postTranslate(offsetX, offsetY);
    }
    synchronized (imageView.lock)
    {
      imageView.setImageMatrix(imageView.matrix);
    }
  }

  /**
   * Pulls the image back so no gap shows between an image edge and the view edge. Example: an
   * image 640 wide at scale 2 is 1280 wide in a 720 view; a translation of -600 is past the -560
   * limit, so offsetX is 40 and the right edge lands on the view's right edge. With ignoreEvent
   * false, each correction also adds downX or downY minus the event position.
   */
  private void clampTranslation(MotionEvent event, boolean ignoreEvent)
  {
    float[] values = new float[10];
    imageView.matrix.getValues(values);
    float offsetX = 0.0F;
    float offsetY = 0.0F;
    if (values[2] > 0)
    {
      offsetX = -values[2];
      if (!ignoreEvent)
      {
        float eventX = event.getX();
        offsetX = offsetX - eventX + downX;
      }
    }
    else if (values[2] < -(imageView.imageWidth * values[0]) + imageView.getWidth())
    {
      offsetX = -(values[2] + (imageView.imageWidth * values[0] - imageView.getWidth()));
      if (!ignoreEvent)
      {
        float eventX = event.getX();
        offsetX = offsetX - eventX + downX;
      }
    }
    if (values[5] > 0)
    {
      offsetY = -values[5];
      if (!ignoreEvent)
      {
        float eventY = event.getY();
        offsetY = offsetY - eventY + downY;
      }
    }
    else if (values[5] < -(imageView.imageHeight * values[4]) + imageView.getHeight())
    {
      offsetY = -(values[5] + (imageView.imageHeight * values[4] - imageView.getHeight()));
      if (!ignoreEvent)
      {
        float eventY = event.getY();
        offsetY = offsetY - eventY + downY;
      }
    }
    // Runs after the edge tests and overrides them: on an axis where the scaled image is smaller
    // than the view, the translation is left as it is.
    if (imageView.imageWidth * values[0] < imageView.getWidth())
    {
      offsetX = 0.0F;
    }
    if (values[4] * imageView.imageHeight < imageView.getHeight())
    {
      offsetY = 0.0F;
    }
    if ((offsetY != 0.0F) | (offsetX != 0.0F))
    {
      imageView.matrix.postTranslate(offsetX, offsetY);
    }
    synchronized (imageView.lock)
    {
      imageView.setImageMatrix(imageView.matrix);
    }
  }

  /**
   * Toggles between fit scale and the zoomed scale: fillScale in portrait, maxScale in
   * landscape. The exact == test sends any other scale, pinched ones included, back to fit.
   */
  private void handleDoubleTap(MotionEvent event)
  {
    float[] values = new float[10];
    imageView.matrix.getValues(values);
    if (CommonData.portrait)
    {
      if (values[0] == imageView.portraitFitScale)
      {
          imageView.matrix.reset();
          imageView.matrix.postScale(imageView.fillScale, imageView.fillScale);
          // Zooms toward the tap's x: with downX 200 and fillScale twice portraitFitScale, offsetX
          // is -300; clampTranslation then pulls any exposed edge back.
          float offsetX = -downX * (imageView.fillScale / imageView.portraitFitScale) + 100.0F;
          float offsetY = Math.abs((imageView.viewHeight - imageView.imageHeight * imageView.fillScale) / 2.0F);
          imageView.matrix.postTranslate(offsetX, offsetY);
          clampTranslation(event, true);
      }
      else
      {
          float offsetX = (imageView.viewWidth - imageView.imageWidth * imageView.portraitFitScale) / 2.0F;
          float offsetY = Math.abs((imageView.viewHeight - imageView.imageHeight * imageView.portraitFitScale) / 2.0F);
          imageView.matrix.reset();
          imageView.matrix.postScale(imageView.portraitFitScale, imageView.portraitFitScale);
          imageView.matrix.postTranslate(offsetX, offsetY);
      }
    }
    else
    {
      if (values[0] == imageView.fitScale)
      {
          imageView.matrix.reset();
          imageView.matrix.postScale(imageView.maxScale, imageView.maxScale);
          // Scales the tap's distance from the centered fit image's left edge by maxScale and
          // shifts by viewWidth: a 1280 view and a 640 image at fitScale 2 with maxScale 4 and
          // downX 400 give -(400 - 0) * 4 + 1280 = -320.
          float offsetX = -(downX - (imageView.viewWidth / 2 - imageView.imageWidth * imageView.fitScale / 2.0F)) * imageView.maxScale + imageView.viewWidth;
          float offsetY = -(downY - (imageView.viewHeight / 2 - imageView.imageHeight * imageView.fitScale / 2.0F)) * imageView.maxScale + imageView.viewHeight;
          imageView.matrix.postTranslate(offsetX, offsetY);
          // ignoreEvent is true because this event is the release, not a drag, so only the matrix
          // edges are corrected.
          clampTranslation(event, true);
      }
      else
      {
          imageView.matrix.reset();
          imageView.matrix.postScale(imageView.fitScale, imageView.fitScale);
          float offsetX = (imageView.viewWidth - imageView.imageWidth * imageView.fitScale) / 2.0F;
          float offsetY = Math.abs((imageView.viewHeight - imageView.imageHeight * imageView.fitScale) / 2.0F);
          imageView.matrix.postTranslate(offsetX, offsetY);
      }
    }
    synchronized (imageView.lock)
    {
      imageView.setImageMatrix(imageView.matrix);
    }
  }

  /**
   * Euclidean distance between pointers 0 and 1; it needs a second pointer, which is down at
   * ACTION_POINTER_DOWN and while touchState is 17.
   */
  private float spacing(MotionEvent motionEvent)
  {
    float offsetX = motionEvent.getX(0) - motionEvent.getX(1);
    float offsetY = motionEvent.getY(0) - motionEvent.getY(1);
    return FloatMath.sqrt(offsetX * offsetX + offsetY * offsetY);
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    // Masking with ACTION_MASK strips the pointer index, so pointer down and up match for any finger.
    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
    {
      case MotionEvent.ACTION_DOWN:
        moved = false;
        touchState = singleTouchMode;
        downX = motionEvent.getX();
        downY = motionEvent.getY();
        break;
      case MotionEvent.ACTION_UP:
        touchState += releaseFlag;
        upX = motionEvent.getX();
        upY = motionEvent.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        moved = true;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        touchState += pointerDownFlag;
        pointerSpacing = spacing(motionEvent);
        break;
      case MotionEvent.ACTION_POINTER_UP:
    	  touchState += pointerUpFlag;
        break;
    }
    // A lone finger released. The first arms singleTapTask for 200 ms; a second release before it
    // fires cancels it and counts as a double tap.
    if (touchState == releaseFlag + singleTouchMode && !moved)
    {
      imageView.handler.removeCallbacks(singleTapTask);
      if (clickPending)
      {
        clickPending = false;
        handleDoubleTap(motionEvent);
        return true;
      }
        imageView.handler.postDelayed(singleTapTask, 200L);
        clickPending = true;
    }
    // A one-finger drag before release; with panTiltOn it does nothing here and the swipe is
    // handled when the finger lifts.
    if ((moved) && (touchState == singleTouchMode))
    {
      if (!CommonData.panTiltOn)
      {
        float[] values = new float[10];
        imageView.matrix.getValues(values);
        // panning only applies while zoomed away from the fit scale
        if (CommonData.portrait ? values[0] != imageView.portraitFitScale : values[0] != imageView.fitScale)
        {
          // downX and downY advance after each move, so each event pans only its own delta.
          // Portrait at or below fillScale pans horizontally only; landscape narrower
          // than the view pans vertically only.
          if ((CommonData.portrait) && (values[0] <= imageView.fillScale))
            imageView.matrix.postTranslate(motionEvent.getX() - downX, 0.0F);
          else if ((!CommonData.portrait) && (imageView.imageWidth * values[0] - imageView.viewWidth < 0.0F))
            imageView.matrix.postTranslate(0.0F, motionEvent.getY() - downY);
          else
            imageView.matrix.postTranslate(motionEvent.getX() - downX, motionEvent.getY() - downY);
          downX = motionEvent.getX();
          downY = motionEvent.getY();
          imageView.matrix.getValues(values);
          // downX and downY were just set to this event's position, so the event terms in
          // clampTranslation add nothing and only the edge correction applies.
          clampTranslation(motionEvent, false);
        }
      }
    }
    else
    {
      // A single finger that moved and then lifted: with panTiltOn this is a swipe command;
      // otherwise nothing happens.
      if ((moved) && (touchState == releaseFlag + singleTouchMode))
      {
        if (CommonData.panTiltOn)
        {
          int nMovement = 5;
          double nMinMove = 60.0D;
          double difX = (upX - downX);
          double difY = (upY - downY);
          // a swipe shorter than the threshold on both axes sends nothing
          if (!(Math.abs(difX) < nMinMove) || !(Math.abs(difY) < nMinMove))
          {
            // Devices not in ptz mode get eight directions with message id 13; ptz devices get
            // four directions, each with its own id.
            if (CommonData.devices.get(CommonData.currentChannel).modeInfo != DeviceInfo.mode_Info.ptz)
            {
              // atan2(difX, difY) measures from the downward screen axis, positive toward the
              // right, so the command names the direction opposite to the finger. A swipe from
              // (100, 100) to (300, 120) gives about 84 degrees, inside 60 to 120, so "left". The
              // sector bounds are 30, 60, 120 and 150 degrees.
              double d = Math.atan2(difX, difY) * 180 / Math.PI;
              String strDirection = "";
              if (d > nMovement * 30.0D || d < -nMovement * 30.0D)
                strDirection = "down";
              else if (d > nMovement * 24.0D && d < nMovement * 30.0D)
                strDirection = "downleft";
              else if (d > nMovement * 12.0D && d < nMovement * 24.0D)
                strDirection = "left";
              else if (d > nMovement * 6.0D && d < nMovement * 12.0D)
                strDirection = "upleft";
              else if (d > -nMovement * 6.0D && d < nMovement * 6.0D)
                strDirection = "up";
              else if (d > -nMovement * 12.0D && d < -nMovement * 6.0D)
                strDirection = "upright";
              else if (d > -nMovement * 24.0D && d < -nMovement * 12.0D)
                strDirection = "right";
              else if (d > -nMovement * 30.0D && d < -nMovement * 24.0D)
                strDirection = "downright";
              imageView.manager.requestCustom(CommonData.devices.get(CommonData.currentChannel), "/cgi/ptz/ptz.cgi?move=" + strDirection, 13);
            }
            else
            {
              // Four sectors split at 45 and 135 degrees, with ids 30 up, 31 down, 32 left and 33
              // right; the same swipe gives "left" with id 32.
              double d = Math.atan2(difX, difY) * 180 / Math.PI;
              String strDirection = "";
              int messageId = -1;
              if (d > 3 * nMovement * 9.0D || d < -3 * nMovement * 9.0D)
              {
                strDirection = "down";
                messageId = 31;
              }
              else if (d > nMovement * 9.0D && d < 3 * nMovement * 9.0D)
              {
                strDirection = "left";
                messageId = 32;
              }
              else if (d > -nMovement * 9.0D && d < nMovement * 9.0D)
              {
                strDirection = "up";
                messageId = 30;
              }
              else if (d > -3 * nMovement * 9.0D && d < -nMovement * 9.0D)
              {
                strDirection = "right";
                messageId = 33;
              }
              imageView.manager.requestCustom(CommonData.devices.get(CommonData.currentChannel), "/cgi/ptz/ptz.cgi?move=" + strDirection, messageId);
            }
          }
          // Only this branch sets touchState back to 0; in every other case it stays until the
          // next ACTION_DOWN.
          touchState = resetMode;
        }
      }
      else
      {
          // 17 means a second finger joined a single touch. Each move scales by the new spacing
          // over the previous one, so 200 px growing to 220 px gives 1.1, pivoting on downX and
          // downY rather than on the midpoint between the fingers.
          if ((moved) && (touchState == 17))
          {
            float nSpacing = spacing(motionEvent);
            float zoomScale = nSpacing / pointerSpacing;
            zoomAt(zoomScale, downX, downY);
            pointerSpacing = nSpacing;
            // clampScale recenters an axis that no longer fills the view, then clampTranslation
            // closes any edge gap left on the other axis.
            clampScale(motionEvent);
            clampTranslation(motionEvent, true);
          }
      }
    }
    return true;
  }
}
