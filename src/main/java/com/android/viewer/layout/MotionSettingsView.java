/*
 * Shows the motion-detection settings page for the camera on CommonData.currentChannel: a master
 * switch plus a list of four rows for interval, mail, FTP and push. User actions go through
 * selectItem, which updates local flags, builds a param.cgi update URL in commandUrl and sends it
 * with request code 52. If the device is not connected, selectItem reconnects and hands the send
 * to CommandRetryThread. Progress and result states travel as messages 1, 2 and 3 through handler.
 * The interval row instead opens a wheel picker, and that picker's listeners finish the send. The
 * last constructed instance is kept statically and returned by getlayout.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.MyWheelView;
import com.veltazo.android.IPCamWatcher.R;

import java.util.LinkedList;

public class MotionSettingsView extends LinearLayout implements View.OnClickListener {
   /**
    * Set by every constructor call and never cleared, so getlayout returns the most recently built
    * view.
    */
   private static MotionSettingsView instance;
   Context context;
   private LinearLayout backLayout;
   ImageButton motionToggle;
   private TextView titleText;
   private Button backButton;
   private Button nextButton;
   private TextView backText;
   private TextView nextText;
   private com.android.viewer.widget.GestureDialog progressDialog;
   com.android.viewer.widget.GestureDialog messageDialog;
   ListView motionList;
   private PageSwitcher settingsNavigator;
   String[] intervalOptions;
   String[] extraOptions;
   /**
    * Created on the constructing thread, so runnables posted here run on that thread's looper.
    */
   Handler uiHandler = new Handler();
   /**
    * Row labels in the order interval, mail, FTP, push, matching the selectItem indices 0 to 3
    * that setSendData uses.
    */
   LinkedList menuItems = new LinkedList();
   boolean motionEnabled = false;
   /**
    * Delay in seconds as text, such as "30". It is copied from the device and replaced by the
    * interval picker.
    */
   String delayValue = "";
   boolean mailEnabled = false;
   boolean ftpEnabled = false;
   boolean pushEnabled = false;
   int selectedIndex = -1;
   /**
    * The last update URL that was built. CommandRetryThread reads it when it finally sends.
    */
   String commandUrl = "";
   DeviceController cameraCommands;
   boolean optionWheelVisible = false;
   MotionSettingAdapter adapter;
   Handler handler = new SettingUpdateHandler(this);
   /**
    * Shared by the picker, progress and message dialogs; whichever dialog was built last owns it.
    */
   View dialogView;

   public MotionSettingsView(Context context) {
      super(context);
      this.context = context;
      instance = this;
      this.initViews();
      if(this.settingsNavigator == null) {
         this.settingsNavigator = PageSwitcher.getInstance((Mainlayout)null);
      }

      if(this.cameraCommands == null) {
         this.cameraCommands = DeviceController.getInstance();
      }

   }

   /**
    * Index 0 opens the interval picker. Indices 1 to 3 flip the mail, FTP or push flag, refresh
    * the list and build the matching enable URL with 1 or 0. Index 4 builds MD_enable from
    * motionEnabled as the caller already set it.
    */
   final void selectItem(int index) {
      this.selectedIndex = index;
      // The picker path posts message 1 only after OK, so it is skipped here for index 0.
      if(this.selectedIndex != 0) {
         Message toggleMsg = new Message();
         toggleMsg.what = 1;
         this.handler.sendMessage(toggleMsg);
      }

      if(this.selectedIndex == 0) {
         this.showIntervalPicker();
      } else {
         if(this.selectedIndex == 1) {
            this.mailEnabled = !this.mailEnabled;
            this.adapter.notifyDataSetChanged();
            if(this.mailEnabled) {
               // For example, turning mail on gives a commandUrl ending in MD_SMTPenable=1.
               this.commandUrl = "/camera-cgi/admin/param.cgi?action=update&MD_SMTPenable=" + 1;
            } else {
               this.commandUrl = "/camera-cgi/admin/param.cgi?action=update&MD_SMTPenable=" + 0;
            }
         } else if(this.selectedIndex == 2) {
            this.ftpEnabled = !this.ftpEnabled;
            this.adapter.notifyDataSetChanged();
            if(this.ftpEnabled) {
               this.commandUrl = "/camera-cgi/admin/param.cgi?action=update&MD_FTPenable=" + 1;
            } else {
               this.commandUrl = "/camera-cgi/admin/param.cgi?action=update&MD_FTPenable=" + 0;
            }
         } else if(this.selectedIndex == 3) {
            this.pushEnabled = !this.pushEnabled;
            this.adapter.notifyDataSetChanged();
            if(this.pushEnabled) {
               this.commandUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_MD=" + 1;
            } else {
               this.commandUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_MD=" + 0;
            }
         } else if(this.selectedIndex == 4) {
            // Index 4 does not flip motionEnabled itself, because onClick has already done so.
            if(this.motionEnabled) {
               this.commandUrl = "/camera-cgi/admin/param.cgi?action=update&MD_enable=" + 1;
            } else {
               this.commandUrl = "/camera-cgi/admin/param.cgi?action=update&MD_enable=" + 0;
            }
         }

         // When not connected, request a reconnect and let CommandRetryThread wait out the init
         // state before sending.
         if(CommonData.devices.get(CommonData.currentChannel).connectStatus != DeviceInfo.connect_status.connect) {
            this.cameraCommands.reconnect(CommonData.devices.get(CommonData.currentChannel));
            (new CommandRetryThread(this)).start();
         } else {
            this.cameraCommands.requestCustom(CommonData.devices.get(CommonData.currentChannel), this.commandUrl, 52);
         }

      }
   }

   private void initViews() {
      // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
      // below search the new layout.
      LayoutInflater.from(this.getContext()).inflate(R.layout.viewer_motion, this, true);
      this.motionList = (ListView)this.findViewById(R.id.motion_list);
      this.titleText = (TextView)this.findViewById(R.id.title_txt);
      this.backText = (TextView)this.findViewById(R.id.Button_back_txt);
      this.nextText = (TextView)this.findViewById(R.id.Button_next_txt);
      this.backButton = (Button)this.findViewById(R.id.Button_back);
      this.nextButton = (Button)this.findViewById(R.id.Button_next);
      // This page has no next step.
      this.nextButton.setVisibility(View.GONE);
      this.menuItems.add(this.context.getString(R.string.setting_motion_interval));
      this.menuItems.add(this.context.getString(R.string.setting_motion_mail));
      this.menuItems.add(this.context.getString(R.string.setting_motion_ftp));
      this.menuItems.add(this.context.getString(R.string.setting_motion_push));
      this.motionToggle = (ImageButton)this.findViewById(R.id.settings_show_sd_enable_button);
      this.motionToggle.setOnClickListener(this);
      this.backText.setOnClickListener(this);
      this.nextText.setOnClickListener(this);
      this.backButton.setOnClickListener(this);
      this.nextButton.setOnClickListener(this);
      this.backLayout = (LinearLayout)this.findViewById(R.id.back_layout);
      this.backLayout.setOnClickListener(this);
      // Local state starts as a copy of the current device's stored settings. This method does not
      // write the device record.
      this.titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
      this.motionEnabled = CommonData.devices.get(CommonData.currentChannel).motionEnabled;
      this.delayValue = CommonData.devices.get(CommonData.currentChannel).motionDelay;
      this.mailEnabled = CommonData.devices.get(CommonData.currentChannel).motionMailEnabled;
      this.ftpEnabled = CommonData.devices.get(CommonData.currentChannel).ftpEnabled;
      this.pushEnabled = CommonData.devices.get(CommonData.currentChannel).pushMotion;
      this.refreshToggle();
   }

   /**
    * Rebuilds the list. It is visible only while motion detection is on.
    */
   private void refreshToggle() {
      this.setupList();
      if(this.motionEnabled) {
         this.motionToggle.setImageResource(R.drawable.on);
         this.motionList.setVisibility(View.VISIBLE);
      } else {
         this.motionToggle.setImageResource(R.drawable.off);
         this.motionList.setVisibility(View.GONE);
      }

   }

   public static MotionSettingsView getlayout() {
      return instance;
   }

   /**
    * A fresh adapter is built on each call, and selectItem calls notifyDataSetChanged on it after
    * flipping a flag.
    */
   private void setupList() {
      this.adapter = new MotionSettingAdapter(this.context);

      for(int i = 0; i < this.menuItems.size(); ++i) {
         this.adapter.addItem((String)this.menuItems.get(i));
      }

      this.motionList.setLayoutAnimation(AnimationHolder.layoutAnimation);
      this.motionList.setAdapter(this.adapter);
      this.motionList.setOnItemClickListener(new MotionListItemClickListener(this));
   }

   private void showIntervalPicker() {
      // Eight entries hold the four delays twice, so the wheel position modulo 4 picks the delay.
      this.intervalOptions = new String[]{"60s", "30s", "20s", "10s", "60s", "30s", "20s", "10s"};
      // Keeps the second wheel hidden. IntervalPickerShowListener reads this flag.
      this.optionWheelVisible = false;
      com.android.viewer.widget.WheelPickerDialog dialog = new com.android.viewer.widget.WheelPickerDialog(this.context, R.style.MyDialog, null);
      this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.own_dialog_picker, null);
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      dialog.setContentView(this.dialogView);
      MyWheelView intervalWheel = (MyWheelView)this.dialogView.findViewById(R.id.pick1);
      MyWheelView optionWheel = (MyWheelView)this.dialogView.findViewById(R.id.pick2);
      Button okButton = (Button)this.dialogView.findViewById(R.id.wheelviewbutton_ok);
      // The wheels are looked up from this dialogView now and passed in, because later dialogs may
      // replace the field.
      dialog.setOnShowListener(new IntervalPickerShowListener(this, optionWheel, intervalWheel, okButton, dialog));
      dialog.show();
   }

   void returnToMenu() {
      this.settingsNavigator.showPage(PageType.setting_list);
      this.hideKeyboard();
   }

   public void hideKeyboard() {
      InputMethodManager imm = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if(imm != null) {
         // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED, and the call is
         // guarded because imm may be null.
         imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }

   }

   protected void showProgress() {
      this.progressDialog = new com.android.viewer.widget.GestureDialog(this.context, R.style.MyDialog, DialogType.password_input);
      this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.own_dialog_progressbar, null);
      TextView txt = (TextView)this.dialogView.findViewById(R.id.progress_txt);
      txt.setText(R.string.setting_progress);
      this.progressDialog.setContentView(this.dialogView);
      // Not cancelable, so it stays until dismissProgress runs.
      this.progressDialog.setCancelable(false);
      this.progressDialog.show();
   }

   protected void dismissProgress() {
      // Precondition: showProgress must have run first, or progressDialog is null.
      this.progressDialog.dismiss();
   }

   protected void showMessageDialog() {
      // Posting with zero delay puts the dialog build on the uiHandler thread's next loop pass
      // instead of running it inside the caller.
      this.uiHandler.postDelayed(new MessageDialogRunnable(this), 0L);
   }

   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.back_layout:
      case R.id.Button_back:
      case R.id.Button_back_txt:
         this.returnToMenu();
         break;
      case R.id.settings_show_sd_enable_button:
         // The flag flips first so that selectItem(4) builds MD_enable from the new value. For
         // example, switching on gives MD_enable=1.
         this.motionEnabled = !this.motionEnabled;
         if(this.motionEnabled) {
            this.motionToggle.setImageResource(R.drawable.on);
         } else {
            this.motionToggle.setImageResource(R.drawable.off);
         }

         this.selectItem(4);
         break;
      default:
         break;
      }

   }

   public void setOverSettingMotion(int state) {
      // Results are posted as messages rather than handled inline, so the handling runs on the
      // handler's thread.
      if(state == 0) {
         Message msg0 = new Message();
         msg0.what = 2;
         this.handler.sendMessage(msg0);
      } else {
         Message msg1 = new Message();
         msg1.what = 3;
         this.handler.sendMessage(msg1);
      }

   }

   public void setSendData(String title) {
      // Matches the row label against the same strings used in initViews. An unknown label does
      // nothing.
      if(title.equals(this.context.getString(R.string.setting_motion_interval))) {
         this.selectItem(0);
      } else if(title.equals(this.context.getString(R.string.setting_motion_mail))) {
         this.selectItem(1);
      } else if(title.equals(this.context.getString(R.string.setting_motion_ftp))) {
         this.selectItem(2);
      } else if(title.equals(this.context.getString(R.string.setting_motion_push))) {
         this.selectItem(3);
      }

   }
}
