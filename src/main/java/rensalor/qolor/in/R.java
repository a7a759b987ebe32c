package rensalor.qolor.in;

/** Application resources identifiers. */
@SuppressWarnings("all")
public final class R {
  private R() {}

  /** Resource type definitions. */
  public static final class color {
    /** Color resource ID. */
    public static int app_primary = 0x7f06001d;

    /** Color resource ID. */
    public static int bg = 0x7f060022;

    /** Color resource ID. */
    public static int black = 0x7f060024;

    /** Color resource ID. */
    public static int blue = 0x7f060025;

    /** Color resource ID. */
    public static int gold = 0x7f060071;

    /** Color resource ID. */
    public static int grey = 0x7f060072;

    /** Color resource ID. */
    public static int ic_launcher_background = 0x7f060075;

    /** Color resource ID. */
    public static int orange = 0x7f0603b1;

    /** Color resource ID. */
    public static int white = 0x7f0603c8;

    private color() {}
  }

  /** Resource type definitions. */
  public static final class drawable {
    /** Drawable resource ID. */
    public static int app_logo = 0x7f080078;

    /** Drawable resource ID. */
    public static int app_logo_tiny = 0x7f080079;

    /** Drawable resource ID. */
    public static int bg_button = 0x7f08007c;

    /** Drawable resource ID. */
    public static int bg_dialog = 0x7f08007d;

    /** Drawable resource ID. */
    public static int bg_loading = 0x7f08007e;

    /** Drawable resource ID. */
    public static int bottom = 0x7f08007f;

    /** Drawable resource ID. */
    public static int button_bg = 0x7f080088;

    /** Drawable resource ID. */
    public static int dialog_bg = 0x7f0800a1;

    /** Drawable resource ID. */
    public static int ic_back = 0x7f0800a7;

    /** Drawable resource ID. */
    public static int ic_coin = 0x7f0800b0;

    /** Drawable resource ID. */
    public static int ic_launcher_background = 0x7f0800b4;

    /** Drawable resource ID. */
    public static int ic_launcher_foreground = 0x7f0800b5;

    /** Drawable resource ID. */
    public static int ic_more = 0x7f0800b9;

    /** Drawable resource ID. */
    public static int ic_person = 0x7f0800c3;

    /** Drawable resource ID. */
    public static int ic_privacy = 0x7f0800c4;

    /** Drawable resource ID. */
    public static int ic_share = 0x7f0800c6;

    /** Drawable resource ID. */
    public static int ic_spin = 0x7f0800c7;

    /** Drawable resource ID. */
    public static int ic_support = 0x7f0800c8;

    /** Drawable resource ID. */
    public static int ic_terms = 0x7f0800c9;

    /** Drawable resource ID. */
    public static int icon_home = 0x7f0800ca;

    /** Drawable resource ID. */
    public static int icon_players = 0x7f0800cb;

    /** Drawable resource ID. */
    public static int icon_premium = 0x7f0800cc;

    /** Drawable resource ID. */
    public static int icon_teams = 0x7f0800cd;

    /** Drawable resource ID. */
    public static int main_bg = 0x7f0800da;

    /** Drawable resource ID. */
    public static int red_dot = 0x7f080118;

    /** Drawable resource ID. */
    public static int selector_home = 0x7f080119;

    /** Drawable resource ID. */
    public static int selector_more = 0x7f08011a;

    /** Drawable resource ID. */
    public static int selector_players = 0x7f08011b;

    /** Drawable resource ID. */
    public static int selector_spin = 0x7f08011c;

    /** Drawable resource ID. */
    public static int selector_teams = 0x7f08011d;

    /** Drawable resource ID. */
    public static int spin_wheel = 0x7f08011e;

    /** Drawable resource ID. */
    public static int start_screen = 0x7f08011f;

    private drawable() {}
  }

  /** Resource type definitions. */
  public static final class id {
    /** ID resource ID. */
    public static int backImg = 0x7f090060;

    /** ID resource ID. */
    public static int btnClaim = 0x7f090072;

    /** ID resource ID. */
    public static int btnExit = 0x7f090073;

    /** ID resource ID. */
    public static int btnPrivacy = 0x7f090074;

    /** ID resource ID. */
    public static int btnShareApp = 0x7f090075;

    /** ID resource ID. */
    public static int btnSpin = 0x7f090076;

    /** ID resource ID. */
    public static int btnSupport = 0x7f090077;

    /** ID resource ID. */
    public static int btnTerms = 0x7f090078;

    /** ID resource ID. */
    public static int btnUpdate = 0x7f090079;

    /** ID resource ID. */
    public static int emailEditText = 0x7f0900c7;

    /** ID resource ID. */
    public static int etEmail = 0x7f0900cf;

    /** ID resource ID. */
    public static int imageView2 = 0x7f090100;

    /** ID resource ID. */
    public static int loadingAdLayout = 0x7f090116;

    /** ID resource ID. */
    public static int main = 0x7f090118;

    /** ID resource ID. */
    public static int mainLayout = 0x7f090119;

    /** ID resource ID. */
    public static int nav_home = 0x7f090154;

    /** ID resource ID. */
    public static int nav_more = 0x7f090155;

    /** ID resource ID. */
    public static int nav_player = 0x7f090156;

    /** ID resource ID. */
    public static int nav_profile = 0x7f090157;

    /** ID resource ID. */
    public static int nav_spin = 0x7f090158;

    /** ID resource ID. */
    public static int progressBar = 0x7f090199;

    /** ID resource ID. */
    public static int rewardBtn = 0x7f0901a2;

    /** ID resource ID. */
    public static int rewardLayout = 0x7f0901a3;

    /** ID resource ID. */
    public static int spinWheel = 0x7f0901d2;

    /** ID resource ID. */
    public static int textView = 0x7f0901fe;

    /** ID resource ID. */
    public static int tvMessage = 0x7f09021c;

    /** ID resource ID. */
    public static int tvReward = 0x7f09021d;

    /** ID resource ID. */
    public static int tvTitle = 0x7f09021e;

    /** ID resource ID. */
    public static int txtExitMessage = 0x7f09021f;

    /** ID resource ID. */
    public static int txtUpdateInfo = 0x7f090220;

    /** ID resource ID. */
    public static int webView = 0x7f090231;

    /** ID resource ID. */
    public static int wonTxt = 0x7f090237;

    private id() {}
  }

  /** Resource type definitions. */
  public static final class layout {
    /** Layout resource ID. */
    public static int activity_main = 0x7f0c001c;

    /** Layout resource ID. */
    public static int activity_more = 0x7f0c001d;

    /** Layout resource ID. */
    public static int activity_page = 0x7f0c001e;

    /** Layout resource ID. */
    public static int activity_spin_and_win = 0x7f0c001f;

    /** Layout resource ID. */
    public static int activity_splash = 0x7f0c0020;

    /** Layout resource ID. */
    public static int dialog_daily_checkin = 0x7f0c0033;

    /** Layout resource ID. */
    public static int dialog_exit = 0x7f0c0034;

    /** Layout resource ID. */
    public static int dialog_update = 0x7f0c0035;

    private layout() {}
  }

  /** Resource type definitions. */
  public static final class menu {
    /** Menu resource ID. */
    public static int main_btn = 0x7f0e0000;

    private menu() {}
  }

  /** Resource type definitions. */
  public static final class mipmap {
    /** Mipmap resource ID. */
    public static int ic_launcher = 0x7f0f0000;

    /** Mipmap resource ID. */
    public static int ic_launcher_foreground = 0x7f0f0001;

    /** Mipmap resource ID. */
    public static int ic_launcher_round = 0x7f0f0002;

    private mipmap() {}
  }

  /** Resource type definitions. */
  public static final class string {
    /** String resource ID. */
    public static int app_name = 0x7f12001f;

    /** String resource ID. */
    public static int exit_app_title = 0x7f120048;

    /** String resource ID. */
    public static int gcm_defaultSenderId = 0x7f120057;

    /** String resource ID. */
    public static int google_api_key = 0x7f12005b;

    /** String resource ID. */
    public static int google_app_id = 0x7f12005c;

    /** String resource ID. */
    public static int google_crash_reporting_api_key = 0x7f12005d;

    /** String resource ID. */
    public static int google_storage_bucket = 0x7f12005e;

    /** String resource ID. */
    public static int onesignal_app_id = 0x7f1200d3;

    /** String resource ID. */
    public static int privacy_policy_link = 0x7f1200dc;

    /** String resource ID. */
    public static int project_id = 0x7f1200dd;

    /** String resource ID. */
    public static int support_mail = 0x7f1200e5;

    /** String resource ID. */
    public static int terms_link = 0x7f1200e6;

    /** String resource ID. */
    public static int unity_id = 0x7f1200e7;

    /** String resource ID. */
    public static int update_button_text = 0x7f1200e8;

    /** String resource ID. */
    public static int update_dialog_message = 0x7f1200e9;

    /** String resource ID. */
    public static int update_dialog_title = 0x7f1200ea;

    private string() {}
  }

  /** Resource type definitions. */
  public static final class style {
    /** Style resource ID. */
    public static int Base_Theme_QolorESports = 0x7f130077;

    /** Style resource ID. */
    public static int Theme_QolorESports = 0x7f1302bc;

    private style() {}
  }

  /** Resource type definitions. */
  public static final class xml {
    /** XML resource ID. */
    public static int backup_rules = 0x7f150000;

    /** XML resource ID. */
    public static int data_extraction_rules = 0x7f150001;

    private xml() {}
  }
}
