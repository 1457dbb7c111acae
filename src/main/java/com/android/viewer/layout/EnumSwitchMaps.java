/*
 * Builds two lookup tables from enum ordinals to small case numbers, so code can switch on the int
 * looked up for a SlideDirection or PageType rather than on the ordinal itself. Both tables are
 * filled once in the static initializer; an ordinal with no entry stays 0, which matches none of
 * the assigned cases. SlideDirection constants map to 1 through 4 and PageType constants to 1
 * through 17, in the order written.
 */
package com.android.viewer.layout;

class EnumSwitchMaps
{
  /**
   * Sized from values() so every ordinal is a valid index; for example, the slot at
   * LEFT_to_RIGHT's ordinal reads 4.
   */
  static final int[] slideDirectionSwitchMap = new int[SlideDirection.values().length];
  static final int[] pageTypeSwitchMap;
 
  static
  {
    // Each store sits in its own try, so a constant missing at run time only leaves its slot at 0
    // instead of failing class initialization.
    try
    {
      slideDirectionSwitchMap[SlideDirection.UP_to_DOWN.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      slideDirectionSwitchMap[SlideDirection.DOWN_to_UP.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      slideDirectionSwitchMap[SlideDirection.RIGHT_to_LEFT.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      slideDirectionSwitchMap[SlideDirection.LEFT_to_RIGHT.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    // Assigned here rather than at its declaration, after the SlideDirection entries; being final,
    // it is set exactly once.
    pageTypeSwitchMap = new int[PageType.values().length];
    try
    {
      pageTypeSwitchMap[PageType.live.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.add_device.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.event.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.event_new.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.info.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.info_language.ordinal()] = 6;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.setting_list.ordinal()] = 7;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.setting.ordinal()] = 8;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.set_volume.ordinal()] = 9;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.set_video.ordinal()] = 10;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.set_motion.ordinal()] = 11;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.set_sound.ordinal()] = 12;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.set_push.ordinal()] = 13;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.set_system.ordinal()] = 14;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.set_time.ordinal()] = 15;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.set_mail.ordinal()] = 16;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      pageTypeSwitchMap[PageType.set_ftp.ordinal()] = 17;
    }
    catch (NoSuchFieldError e) {}
  }
}
