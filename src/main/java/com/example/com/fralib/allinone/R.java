package com.example.com.fralib.allinone;

public final class R
{
  public static final class attr
  {
    public static final int adSize = 2130771968;
    public static final int adSizes = 2130771969;
    public static final int adUnitId = 2130771970;
    public static final int cameraBearing = 2130771972;
    public static final int cameraTargetLat = 2130771973;
    public static final int cameraTargetLng = 2130771974;
    public static final int cameraTilt = 2130771975;
    public static final int cameraZoom = 2130771976;
    public static final int mapType = 2130771971;
    public static final int uiCompass = 2130771977;
    public static final int uiRotateGestures = 2130771978;
    public static final int uiScrollGestures = 2130771979;
    public static final int uiTiltGestures = 2130771980;
    public static final int uiZoomControls = 2130771981;
    public static final int uiZoomGestures = 2130771982;
    public static final int useViewLifecycle = 2130771983;
    public static final int zOrderOnTop = 2130771984;
  }

  public static final class color
  {
    public static final int common_action_bar_splitter = 2131296265;
    public static final int common_signin_btn_dark_text_default = 2131296256;
    public static final int common_signin_btn_dark_text_disabled = 2131296258;
    public static final int common_signin_btn_dark_text_focused = 2131296259;
    public static final int common_signin_btn_dark_text_pressed = 2131296257;
    public static final int common_signin_btn_default_background = 2131296264;
    public static final int common_signin_btn_light_text_default = 2131296260;
    public static final int common_signin_btn_light_text_disabled = 2131296262;
    public static final int common_signin_btn_light_text_focused = 2131296263;
    public static final int common_signin_btn_light_text_pressed = 2131296261;
    public static final int common_signin_btn_text_dark = 2131296266;
    public static final int common_signin_btn_text_light = 2131296267;
  }

  public static final class drawable
  {
    public static final int common_signin_btn_icon_dark = 2130837611;
    public static final int common_signin_btn_icon_disabled_dark = 2130837612;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837613;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837614;
    public static final int common_signin_btn_icon_disabled_light = 2130837615;
    public static final int common_signin_btn_icon_focus_dark = 2130837616;
    public static final int common_signin_btn_icon_focus_light = 2130837617;
    public static final int common_signin_btn_icon_light = 2130837618;
    public static final int common_signin_btn_icon_normal_dark = 2130837619;
    public static final int common_signin_btn_icon_normal_light = 2130837620;
    public static final int common_signin_btn_icon_pressed_dark = 2130837621;
    public static final int common_signin_btn_icon_pressed_light = 2130837622;
    public static final int common_signin_btn_text_dark = 2130837623;
    public static final int common_signin_btn_text_disabled_dark = 2130837624;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837625;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837626;
    public static final int common_signin_btn_text_disabled_light = 2130837627;
    public static final int common_signin_btn_text_focus_dark = 2130837628;
    public static final int common_signin_btn_text_focus_light = 2130837629;
    public static final int common_signin_btn_text_light = 2130837630;
    public static final int common_signin_btn_text_normal_dark = 2130837631;
    public static final int common_signin_btn_text_normal_light = 2130837632;
    public static final int common_signin_btn_text_pressed_dark = 2130837633;
    public static final int common_signin_btn_text_pressed_light = 2130837634;
    public static final int ic_plusone_medium_off_client = 2130837635;
    public static final int ic_plusone_small_off_client = 2130837636;
    public static final int ic_plusone_standard_off_client = 2130837637;
    public static final int ic_plusone_tall_off_client = 2130837638;
  }

  public static final class id
  {
    public static final int hybrid = 2131099770;
    public static final int none = 2131099766;
    public static final int normal = 2131099767;
    public static final int satellite = 2131099768;
    public static final int terrain = 2131099769;
  }

  public static final class integer
  {
    public static final int google_play_services_version = 2131361792;
  }

  public static final class string
  {
    public static final int auth_client_needs_enabling_title = 2131034214;
    public static final int auth_client_needs_installation_title = 2131034215;
    public static final int auth_client_needs_update_title = 2131034216;
    public static final int auth_client_play_services_err_notification_msg = 2131034217;
    public static final int auth_client_requested_by_msg = 2131034218;
    public static final int auth_client_using_bad_version_title = 2131034213;
    public static final int common_google_play_services_enable_button = 2131034199;
    public static final int common_google_play_services_enable_text = 2131034198;
    public static final int common_google_play_services_enable_title = 2131034197;
    public static final int common_google_play_services_install_button = 2131034196;
    public static final int common_google_play_services_install_text_phone = 2131034194;
    public static final int common_google_play_services_install_text_tablet = 2131034195;
    public static final int common_google_play_services_install_title = 2131034193;
    public static final int common_google_play_services_invalid_account_text = 2131034205;
    public static final int common_google_play_services_invalid_account_title = 2131034204;
    public static final int common_google_play_services_network_error_text = 2131034203;
    public static final int common_google_play_services_network_error_title = 2131034202;
    public static final int common_google_play_services_unknown_issue = 2131034206;
    public static final int common_google_play_services_unsupported_date_text = 2131034209;
    public static final int common_google_play_services_unsupported_text = 2131034208;
    public static final int common_google_play_services_unsupported_title = 2131034207;
    public static final int common_google_play_services_update_button = 2131034210;
    public static final int common_google_play_services_update_text = 2131034201;
    public static final int common_google_play_services_update_title = 2131034200;
    public static final int common_signin_button_text = 2131034211;
    public static final int common_signin_button_text_long = 2131034212;
  }

  public static final class styleable
  {
    public static final int[] AdsAttrs = { 2130771968, 2130771969, 2130771970 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] MapAttrs = { 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984 };
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_uiCompass = 6;
    public static final int MapAttrs_uiRotateGestures = 7;
    public static final int MapAttrs_uiScrollGestures = 8;
    public static final int MapAttrs_uiTiltGestures = 9;
    public static final int MapAttrs_uiZoomControls = 10;
    public static final int MapAttrs_uiZoomGestures = 11;
    public static final int MapAttrs_useViewLifecycle = 12;
    public static final int MapAttrs_zOrderOnTop = 13;
  }
}
