/*
 * Lets the user reorder device tiles in Livelayout's list by drag and drop, or drop one on the ADD
 * or DELETE tile to open the delete dialog. A drop swaps the two devices in CommonData under the
 * devices lock, moves the matching views, retags the tiles with device ids and re-finds
 * currentChannel, then saves on a SaveDataThread. Drag start animates the arrows, enter, exit and
 * end set tile alpha, and drag location scrolls the list near its edges.
 */
package com.android.viewer.layout;

import android.view.DragEvent;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class LiveDragListener implements View.OnDragListener {
	
	final Livelayout layout;

	LiveDragListener(Livelayout layout) { this.layout = layout; }
	
	@Override
	public boolean onDrag(View v, DragEvent event) {
		int action = event.getAction();
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			layout.animateArrows();
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			v.setAlpha(1f);
			// At full capacity a leftover DELETE tile is removed when the drag ends.
			if (CommonData.devices.size()==CommonData.maxDevices&&layout.deviceList.getChildAt(layout.deviceList.getChildCount()-1).getTag().equals("DELETE")){
				View lastTile = layout.deviceList.getChildAt(layout.deviceList.getChildCount()-1);
				if(lastTile.getTag().equals("DELETE")){
					layout.deviceList.removeView(lastTile);
				}
			}
			// Below capacity the last tile gets the add icon back.
			if (CommonData.devices.size()!=CommonData.maxDevices&&!layout.deviceList.getChildAt(layout.deviceList.getChildCount()-1).getTag().equals("DELETE")){
				((CameraItemView)layout.deviceList.getChildAt(layout.deviceList.getChildCount()-1)).setImageBitmap(layout.loadBitmap(layout.getContext(), R.drawable.icon_add));
			}
			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			v.setAlpha(0.5f);
			break;
		case DragEvent.ACTION_DRAG_EXITED:        
			v.setAlpha(1f);
			break;
		case DragEvent.ACTION_DROP:
			boolean needSave = false;
			int dropIndex = 0;
			View dropView = null;
			//handle the dragged item drop on any part of the list
			synchronized (CommonData.devices) {
				String currentDeviceId = CommonData.devices.get(CommonData.currentChannel).devId;
				View draggedView = (View)event.getLocalState();
				// The ADD tile itself can't be dragged; returning false rejects the drop.
				if(draggedView.getTag().equals("ADD")){
					return false;
				}
				int draggedIndex = CommonData.findDeviceIndex(draggedView.getTag()+"");
				for (int i=0;i<layout.deviceList.getChildCount();i++){
					if (layout.deviceList.getChildAt(i)==v) {
						dropView= null;
						// Dropping on the ADD or DELETE tile asks to delete the dragged device and
						// changes no order.
						if(layout.deviceList.getChildAt(i).getTag().equals("ADD") || layout.deviceList.getChildAt(i).getTag().equals("DELETE")){
							layout.showDeleteDialog(draggedView.getTag()+"");
							break;
						}
						needSave=true;
						dropIndex = i;
						if (CommonData.devices.size() == CommonData.maxDevices) {
							View lastTile = layout.deviceList.getChildAt(layout.deviceList.getChildCount() - 1);
							if (lastTile.getTag().equals("DELETE")) {
								layout.deviceList.removeView(lastTile);
							}
						}
						CommonData.swapDevices(draggedIndex, i);
						// Neighbours, or the same tile, need only one move: with draggedIndex 3
						// and i 4, removing child 3 shifts the old child 4 to slot 3, and
						// re-adding at 4 swaps them. Farther drops keep dropView for the two-view
						// swap below.
						if (Math.abs(i-draggedIndex) > 1) {
							dropView = layout.deviceList.getChildAt(i);
						} else {
							layout.deviceList.removeView(draggedView);
							layout.deviceList.addView(draggedView,i);
							//save data
							CommonData.saveAllDevices();
						}
						break;
					}
				}
				if(needSave){
					// The higher index is removed first so the lower one still names the right
					// child, and the lower slot is refilled first. With draggedIndex 5 and
					// dropIndex 2: remove 5, remove 2, add at 2, add at 5.
					if (draggedIndex-dropIndex>1){
						layout.deviceList.removeView(layout.deviceList.getChildAt(draggedIndex));
						layout.deviceList.removeView(layout.deviceList.getChildAt(dropIndex));
						layout.deviceList.addView(draggedView,dropIndex);
						layout.deviceList.addView(dropView,draggedIndex);
					}else if(draggedIndex-dropIndex<-1){
						layout.deviceList.removeView(layout.deviceList.getChildAt(dropIndex));
						layout.deviceList.removeView(layout.deviceList.getChildAt(draggedIndex));
						layout.deviceList.addView(dropView,draggedIndex);
						layout.deviceList.addView(draggedView,dropIndex);
					}
					// Retags every child except the last with its device id in the new order, so
					// later drags look up the right devices.
					for (int i=0;i<layout.deviceList.getChildCount()-1;i++){
						layout.deviceList.getChildAt(i).setTag(CommonData.devices.get(i).devId);
					}
					// currentChannel follows the device that was current, not its old slot.
					CommonData.currentChannel = CommonData.findDeviceIndex(currentDeviceId);
				}
			}
			
			if(needSave){
				// Saving runs off the UI thread, after the lock is released.
				new SaveDataThread(this).start();
			}
			if (CommonData.devices.size()!=CommonData.maxDevices&&!layout.deviceList.getChildAt(layout.deviceList.getChildCount()-1).getTag().equals("DELETE")){
				((CameraItemView)layout.deviceList.getChildAt(layout.deviceList.getChildCount()-1)).setImageBitmap(layout.loadBitmap(layout.getContext(), R.drawable.icon_camera));
			}
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			// Auto-scrolls by 20 px: with a tile width of 100, a position past 250 from the scroll
			// offset scrolls right, and one under 50 scrolls left.
			if(v.getX()-layout.deviceListScroll.getScrollX() > v.getMeasuredWidth()*3-v.getMeasuredWidth()/2){
				layout.deviceListScroll.smoothScrollBy(20, 0);
			}else if(v.getX()-layout.deviceListScroll.getScrollX() < v.getMeasuredWidth()/2){
				layout.deviceListScroll.smoothScrollBy(-20, 0);
			}
		}
		return true;
	}
}
