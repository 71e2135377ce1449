/*
 * Maps layout keys to binding classes for 137 layouts. A static SparseIntArray turns each R.layout
 * key into a private code from 1 to 137. getDataBinder switches on that code, requires the view's
 * tag to equal the single string accepted for that layout, and builds the matching BindingImpl
 * from the component and view. getLayoutId goes the other way, from a tag string to an R.layout
 * key, through a HashMap in a nested class, and convertBrIdToString names three ids from a second
 * nested table. The code table, the switch cases and the tag map must stay in step, one entry per
 * layout in each.
 */
package com.sellelia.focusapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.databinding.AboutActivityBindingImpl;
import com.sellelia.focusapp.databinding.ActivityAddBabyBindingImpl;
import com.sellelia.focusapp.databinding.ActivityBabyInitBindingImpl;
import com.sellelia.focusapp.databinding.ActivityFireGameBoxBindingImpl;
import com.sellelia.focusapp.databinding.ActivityFireGameBoxNoringBindingImpl;
import com.sellelia.focusapp.databinding.ActivityFuyaozhishangGameBoxBindingImpl;
import com.sellelia.focusapp.databinding.ActivityFuyaozhishangGameBoxNoringBindingImpl;
import com.sellelia.focusapp.databinding.ActivityHpBindingImpl;
import com.sellelia.focusapp.databinding.ActivityMultiChoose1BindingImpl;
import com.sellelia.focusapp.databinding.ActivityMultiChooseBindingImpl;
import com.sellelia.focusapp.databinding.ActivityRecord2BindingImpl;
import com.sellelia.focusapp.databinding.ActivityRecordBindingImpl;
import com.sellelia.focusapp.databinding.ActivityRecordListBindingImpl;
import com.sellelia.focusapp.databinding.ActivityTrainReadyGameBoxBindingImpl;
import com.sellelia.focusapp.databinding.ActivityTrainReadyGameBoxNoringBindingImpl;
import com.sellelia.focusapp.databinding.ActivityTrainReadyQuizBindingImpl;
import com.sellelia.focusapp.databinding.ActivityTrainReadyToyBindingImpl;
import com.sellelia.focusapp.databinding.ActivityTrainSystemAttBindingImpl;
import com.sellelia.focusapp.databinding.ActivityTrainSystemAttHeadBindingImpl;
import com.sellelia.focusapp.databinding.ActivityTrainsfigurationGameBoxBindingImpl;
import com.sellelia.focusapp.databinding.ActivityTrainsfigurationGameBoxNoringBindingImpl;
import com.sellelia.focusapp.databinding.ActivityZoumaguanhuaGameBoxBindingImpl;
import com.sellelia.focusapp.databinding.ActivityZoumaguanhuaGameBoxNoringBindingImpl;
import com.sellelia.focusapp.databinding.AddAddressActivityBindingImpl;
import com.sellelia.focusapp.databinding.AddressActivityBindingImpl;
import com.sellelia.focusapp.databinding.AlarmMainBindingImpl;
import com.sellelia.focusapp.databinding.AnnexActivityBindingImpl;
import com.sellelia.focusapp.databinding.BundleClassActivityBindingImpl;
import com.sellelia.focusapp.databinding.CameraUploadActivityBindingImpl;
import com.sellelia.focusapp.databinding.CepinActivityBindingImpl;
import com.sellelia.focusapp.databinding.CepinCodeActivityBindingImpl;
import com.sellelia.focusapp.databinding.CepinFourtwoWebviewActivityBindingImpl;
import com.sellelia.focusapp.databinding.CepinInfomationActivityBindingImpl;
import com.sellelia.focusapp.databinding.CepinReportActivityBindingImpl;
import com.sellelia.focusapp.databinding.CepinReportWebviewActivityBindingImpl;
import com.sellelia.focusapp.databinding.CepinWebviewActivityBindingImpl;
import com.sellelia.focusapp.databinding.CheckuserActivityBindingImpl;
import com.sellelia.focusapp.databinding.CompleteActivityBindingImpl;
import com.sellelia.focusapp.databinding.CourseDetailActivityBindingImpl;
import com.sellelia.focusapp.databinding.CourseDetailFragment1BindingImpl;
import com.sellelia.focusapp.databinding.CourseDetailFragmentBindingImpl;
import com.sellelia.focusapp.databinding.CourseMindfulActivity1BindingImpl;
import com.sellelia.focusapp.databinding.CourseMindfulActivityBindingImpl;
import com.sellelia.focusapp.databinding.CourseMuluFragment1BindingImpl;
import com.sellelia.focusapp.databinding.CourseMuluFragmentBindingImpl;
import com.sellelia.focusapp.databinding.CourseSpecificActivityBindingImpl;
import com.sellelia.focusapp.databinding.CourseSpecificDetailFragmentBindingImpl;
import com.sellelia.focusapp.databinding.CourseSpecificMuluFragmentBindingImpl;
import com.sellelia.focusapp.databinding.Courseh5ActivityBindingImpl;
import com.sellelia.focusapp.databinding.DeleteuserActivityBindingImpl;
import com.sellelia.focusapp.databinding.DeviceIllustrateActivityBindingImpl;
import com.sellelia.focusapp.databinding.EditnameActivityBindingImpl;
import com.sellelia.focusapp.databinding.EditphoneActivityBindingImpl;
import com.sellelia.focusapp.databinding.EvaluateActivityBindingImpl;
import com.sellelia.focusapp.databinding.FirmwareActivityBindingImpl;
import com.sellelia.focusapp.databinding.FirmwareReadyActivityBindingImpl;
import com.sellelia.focusapp.databinding.FragmentCouponExpiredBindingImpl;
import com.sellelia.focusapp.databinding.FragmentCouponGottenBindingImpl;
import com.sellelia.focusapp.databinding.FragmentCouponOverdueBindingImpl;
import com.sellelia.focusapp.databinding.FragmentCourseAttBindingImpl;
import com.sellelia.focusapp.databinding.FragmentCourseMindfulBindingImpl;
import com.sellelia.focusapp.databinding.FragmentCourseParentBindingImpl;
import com.sellelia.focusapp.databinding.FragmentCourseSpecificBindingImpl;
import com.sellelia.focusapp.databinding.FragmentEnterLogin1BindingImpl;
import com.sellelia.focusapp.databinding.FragmentEnterLoginBindingImpl;
import com.sellelia.focusapp.databinding.FragmentEnterSignup1BindingImpl;
import com.sellelia.focusapp.databinding.FragmentEnterSignupBindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpBle1BindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpBle2BindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpBleBindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpCourse1BindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpCourseBindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpCourseHeadBindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpMe1BindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpMeBindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpTrain1BindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpTrain2BindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpTrain3BindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpTrain4BindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpTrainBindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpTrainHeadBindingImpl;
import com.sellelia.focusapp.databinding.FragmentSystemMessageBindingImpl;
import com.sellelia.focusapp.databinding.FragmentTrainGroundBindingImpl;
import com.sellelia.focusapp.databinding.FragmentTrainSystemBindingImpl;
import com.sellelia.focusapp.databinding.HomeFragmentBindingImpl;
import com.sellelia.focusapp.databinding.ItemHeaderBindingImpl;
import com.sellelia.focusapp.databinding.ItemOpiniondetailBindingImpl;
import com.sellelia.focusapp.databinding.ItemQianyiImageBindingImpl;
import com.sellelia.focusapp.databinding.JinjiActivityBindingImpl;
import com.sellelia.focusapp.databinding.MeActivityBindingImpl;
import com.sellelia.focusapp.databinding.MiniCepinReportWebviewActivityBindingImpl;
import com.sellelia.focusapp.databinding.ModelActivityReportBindingImpl;
import com.sellelia.focusapp.databinding.ModelDetailConcentrationBindingImpl;
import com.sellelia.focusapp.databinding.ModelDetailMed1BindingImpl;
import com.sellelia.focusapp.databinding.ModelDetailMed2BindingImpl;
import com.sellelia.focusapp.databinding.ModelDetailMed4BindingImpl;
import com.sellelia.focusapp.databinding.ModelDetailMedBindingImpl;
import com.sellelia.focusapp.databinding.ModelDetailToyBindingImpl;
import com.sellelia.focusapp.databinding.MoreActivityBindingImpl;
import com.sellelia.focusapp.databinding.MoreMedActivity1BindingImpl;
import com.sellelia.focusapp.databinding.MoreMedActivityBindingImpl;
import com.sellelia.focusapp.databinding.MoreOtherFragmentBindingImpl;
import com.sellelia.focusapp.databinding.MoreZhengnianFragmentBindingImpl;
import com.sellelia.focusapp.databinding.MyOrderActivityBindingImpl;
import com.sellelia.focusapp.databinding.MycourseActivityBindingImpl;
import com.sellelia.focusapp.databinding.MydeviceActivityBindingImpl;
import com.sellelia.focusapp.databinding.NodeviceIllustrateActivityBindingImpl;
import com.sellelia.focusapp.databinding.OfflineDetailConcentration1BindingImpl;
import com.sellelia.focusapp.databinding.OfflineDetailConcentrationBindingImpl;
import com.sellelia.focusapp.databinding.OkUpdatephoneActivityBindingImpl;
import com.sellelia.focusapp.databinding.OpinionActivityBindingImpl;
import com.sellelia.focusapp.databinding.OrderDetailActivityBindingImpl;
import com.sellelia.focusapp.databinding.PinjiaActivity1BindingImpl;
import com.sellelia.focusapp.databinding.PinjiaActivityBindingImpl;
import com.sellelia.focusapp.databinding.PinjiaActivityNewBindingImpl;
import com.sellelia.focusapp.databinding.PrivacyActivity1BindingImpl;
import com.sellelia.focusapp.databinding.PrivacyActivityBindingImpl;
import com.sellelia.focusapp.databinding.PrivacyListActivityBindingImpl;
import com.sellelia.focusapp.databinding.RatioDetailActivityBindingImpl;
import com.sellelia.focusapp.databinding.RecordHeadBindingImpl;
import com.sellelia.focusapp.databinding.ReportActivity2BindingImpl;
import com.sellelia.focusapp.databinding.ReportActivityBindingImpl;
import com.sellelia.focusapp.databinding.ReportAdultActivityBindingImpl;
import com.sellelia.focusapp.databinding.RingActivityBindingImpl;
import com.sellelia.focusapp.databinding.SearchActivityBindingImpl;
import com.sellelia.focusapp.databinding.SevenGameReadActivityBindingImpl;
import com.sellelia.focusapp.databinding.StudentWorkFragmentBindingImpl;
import com.sellelia.focusapp.databinding.TrainCourseDetail1BindingImpl;
import com.sellelia.focusapp.databinding.TrainCourseDetailBindingImpl;
import com.sellelia.focusapp.databinding.TrainDetailConcentrationBindingImpl;
import com.sellelia.focusapp.databinding.TrainDetailFragmentBindingImpl;
import com.sellelia.focusapp.databinding.TrainDetailMedBindingImpl;
import com.sellelia.focusapp.databinding.TrainMindfulActivityBindingImpl;
import com.sellelia.focusapp.databinding.TrainMuluFragmentBindingImpl;
import com.sellelia.focusapp.databinding.UserMessageBindingImpl;
import com.sellelia.focusapp.databinding.WorkLevelActivityBindingImpl;
import com.sellelia.focusapp.databinding.ZxingScanningBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper and overrides five of its methods. All state is static and final: the
 * code table below and the two nested lookup classes. Each is filled once in a static initializer
 * and afterwards only read by the methods here, so any instance behaves exactly like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private codes for the layouts, one per constant, numbered 1 to 137 without gaps. Each name is
   * the layout name in upper case with its underscores dropped, so activity_fire_game_box_noring
   * becomes LAYOUT_ACTIVITYFIREGAMEBOXNORING. Zero is never a code because SparseIntArray.get
   * returns 0 for a key it does not hold, and getDataBinder reads 0 as "not one of these layouts".
   * A new code must therefore be positive and not already taken.
   */
  private static final int LAYOUT_ABOUTACTIVITY = 1;

  private static final int LAYOUT_ACTIVITYADDBABY = 2;

  private static final int LAYOUT_ACTIVITYBABYINIT = 3;

  /**
   * Codes 4 to 7 form two pairs: a plain game-box layout followed directly by its _noring form.
   * Each half of a pair has its own code, its own put, its own case with its own tag string, and
   * its own BindingImpl class, so the two never share a path through the mapper.
   */
  private static final int LAYOUT_ACTIVITYFIREGAMEBOX = 4;

  private static final int LAYOUT_ACTIVITYFIREGAMEBOXNORING = 5;

  private static final int LAYOUT_ACTIVITYFUYAOZHISHANGGAMEBOX = 6;

  private static final int LAYOUT_ACTIVITYFUYAOZHISHANGGAMEBOXNORING = 7;

  private static final int LAYOUT_ACTIVITYHP = 8;

  /**
   * The codes follow the ASCII order of the layout names, which is why activity_multi_choose gets
   * 9 and activity_multi_choose1 gets 10, and why activity_record2 (12) comes before
   * activity_record_list (13): the digit '2' sorts below '_'. Lookup does not depend on this
   * order. Only uniqueness matters, since each code is both a table value and a case label, and
   * two equal codes would be a duplicate case label, which Java rejects at compile time.
   */
  private static final int LAYOUT_ACTIVITYMULTICHOOSE = 9;

  private static final int LAYOUT_ACTIVITYMULTICHOOSE1 = 10;

  private static final int LAYOUT_ACTIVITYRECORD = 11;

  private static final int LAYOUT_ACTIVITYRECORD2 = 12;

  private static final int LAYOUT_ACTIVITYRECORDLIST = 13;

  /**
   * Codes 14 and 15 repeat the plain-then-_noring pairing, as do 20 and 21 and 22 and 23 further
   * down, for five such pairs in all.
   */
  private static final int LAYOUT_ACTIVITYTRAINREADYGAMEBOX = 14;

  private static final int LAYOUT_ACTIVITYTRAINREADYGAMEBOXNORING = 15;

  private static final int LAYOUT_ACTIVITYTRAINREADYQUIZ = 16;

  private static final int LAYOUT_ACTIVITYTRAINREADYTOY = 17;

  private static final int LAYOUT_ACTIVITYTRAINSYSTEMATT = 18;

  private static final int LAYOUT_ACTIVITYTRAINSYSTEMATTHEAD = 19;

  private static final int LAYOUT_ACTIVITYTRAINSFIGURATIONGAMEBOX = 20;

  private static final int LAYOUT_ACTIVITYTRAINSFIGURATIONGAMEBOXNORING = 21;

  private static final int LAYOUT_ACTIVITYZOUMAGUANHUAGAMEBOX = 22;

  private static final int LAYOUT_ACTIVITYZOUMAGUANHUAGAMEBOXNORING = 23;

  /**
   * add_address_activity takes 24 and address_activity 25 because "add_" sorts before "addr". They
   * are separate layouts with separate BindingImpl classes and separate tags, despite the shared
   * word.
   */
  private static final int LAYOUT_ADDADDRESSACTIVITY = 24;

  private static final int LAYOUT_ADDRESSACTIVITY = 25;

  /**
   * Not every name ends in activity or fragment. alarm_main at 26 and user_message at 135 are
   * handled exactly like the rest, since nothing in the mapper reads meaning from the ending of a
   * name.
   */
  private static final int LAYOUT_ALARMMAIN = 26;

  private static final int LAYOUT_ANNEXACTIVITY = 27;

  private static final int LAYOUT_BUNDLECLASSACTIVITY = 28;

  private static final int LAYOUT_CAMERAUPLOADACTIVITY = 29;

  private static final int LAYOUT_CEPINACTIVITY = 30;

  private static final int LAYOUT_CEPINCODEACTIVITY = 31;

  private static final int LAYOUT_CEPINFOURTWOWEBVIEWACTIVITY = 32;

  private static final int LAYOUT_CEPININFOMATIONACTIVITY = 33;

  private static final int LAYOUT_CEPINREPORTACTIVITY = 34;

  private static final int LAYOUT_CEPINREPORTWEBVIEWACTIVITY = 35;

  private static final int LAYOUT_CEPINWEBVIEWACTIVITY = 36;

  private static final int LAYOUT_CHECKUSERACTIVITY = 37;

  private static final int LAYOUT_COMPLETEACTIVITY = 38;

  /**
   * The course layouts fill 39 to 49. Names with a trailing 1, such as course_detail_fragment1 at
   * 41, are separate layouts with their own BindingImpl class, not aliases of the unsuffixed name.
   * Each form goes through the mapper on its own entries.
   */
  private static final int LAYOUT_COURSEDETAILACTIVITY = 39;

  private static final int LAYOUT_COURSEDETAILFRAGMENT = 40;

  private static final int LAYOUT_COURSEDETAILFRAGMENT1 = 41;

  private static final int LAYOUT_COURSEMINDFULACTIVITY = 42;

  private static final int LAYOUT_COURSEMINDFULACTIVITY1 = 43;

  private static final int LAYOUT_COURSEMULUFRAGMENT = 44;

  private static final int LAYOUT_COURSEMULUFRAGMENT1 = 45;

  private static final int LAYOUT_COURSESPECIFICACTIVITY = 46;

  private static final int LAYOUT_COURSESPECIFICDETAILFRAGMENT = 47;

  private static final int LAYOUT_COURSESPECIFICMULUFRAGMENT = 48;

  /**
   * courseh5_activity follows course_specific_mulu_fragment because '_' sorts before 'h', which
   * puts code 49 after the whole course_ run rather than among it.
   */
  private static final int LAYOUT_COURSEH5ACTIVITY = 49;

  private static final int LAYOUT_DELETEUSERACTIVITY = 50;

  private static final int LAYOUT_DEVICEILLUSTRATEACTIVITY = 51;

  private static final int LAYOUT_EDITNAMEACTIVITY = 52;

  private static final int LAYOUT_EDITPHONEACTIVITY = 53;

  private static final int LAYOUT_EVALUATEACTIVITY = 54;

  private static final int LAYOUT_FIRMWAREACTIVITY = 55;

  private static final int LAYOUT_FIRMWAREREADYACTIVITY = 56;

  /**
   * The fragment_ layouts take 57 to 84, the longest run sharing one prefix: 28 codes.
   */
  private static final int LAYOUT_FRAGMENTCOUPONEXPIRED = 57;

  private static final int LAYOUT_FRAGMENTCOUPONGOTTEN = 58;

  private static final int LAYOUT_FRAGMENTCOUPONOVERDUE = 59;

  private static final int LAYOUT_FRAGMENTCOURSEATT = 60;

  private static final int LAYOUT_FRAGMENTCOURSEMINDFUL = 61;

  private static final int LAYOUT_FRAGMENTCOURSEPARENT = 62;

  private static final int LAYOUT_FRAGMENTCOURSESPECIFIC = 63;

  private static final int LAYOUT_FRAGMENTENTERLOGIN = 64;

  private static final int LAYOUT_FRAGMENTENTERLOGIN1 = 65;

  private static final int LAYOUT_FRAGMENTENTERSIGNUP = 66;

  private static final int LAYOUT_FRAGMENTENTERSIGNUP1 = 67;

  /**
   * fragment_hp_ble, fragment_hp_ble1 and fragment_hp_ble2 are three separate layouts at 68, 69
   * and 70. The same numbered-variant pattern repeats for the hp course, me and train layouts up
   * to 81.
   */
  private static final int LAYOUT_FRAGMENTHPBLE = 68;

  private static final int LAYOUT_FRAGMENTHPBLE1 = 69;

  private static final int LAYOUT_FRAGMENTHPBLE2 = 70;

  private static final int LAYOUT_FRAGMENTHPCOURSE = 71;

  private static final int LAYOUT_FRAGMENTHPCOURSE1 = 72;

  private static final int LAYOUT_FRAGMENTHPCOURSEHEAD = 73;

  private static final int LAYOUT_FRAGMENTHPME = 74;

  private static final int LAYOUT_FRAGMENTHPME1 = 75;

  private static final int LAYOUT_FRAGMENTHPTRAIN = 76;

  private static final int LAYOUT_FRAGMENTHPTRAIN1 = 77;

  private static final int LAYOUT_FRAGMENTHPTRAIN2 = 78;

  private static final int LAYOUT_FRAGMENTHPTRAIN3 = 79;

  /**
   * fragment_hp_train4 at 80 precedes fragment_hp_train_head at 81 because digits sort below '_'.
   */
  private static final int LAYOUT_FRAGMENTHPTRAIN4 = 80;

  private static final int LAYOUT_FRAGMENTHPTRAINHEAD = 81;

  private static final int LAYOUT_FRAGMENTSYSTEMMESSAGE = 82;

  private static final int LAYOUT_FRAGMENTTRAINGROUND = 83;

  private static final int LAYOUT_FRAGMENTTRAINSYSTEM = 84;

  /**
   * home_fragment at 85 sits outside the fragment_ run because its name starts with "home". The
   * order is set by the whole name, not by what kind of layout it is.
   */
  private static final int LAYOUT_HOMEFRAGMENT = 85;

  private static final int LAYOUT_ITEMHEADER = 86;

  private static final int LAYOUT_ITEMOPINIONDETAIL = 87;

  private static final int LAYOUT_ITEMQIANYIIMAGE = 88;

  private static final int LAYOUT_JINJIACTIVITY = 89;

  private static final int LAYOUT_MEACTIVITY = 90;

  private static final int LAYOUT_MINICEPINREPORTWEBVIEWACTIVITY = 91;

  private static final int LAYOUT_MODELACTIVITYREPORT = 92;

  /**
   * The model_detail_med variants run from 94 to 97 with no suffix, then 1, 2 and 4. The codes
   * stay consecutive because they count layouts, not suffix values.
   */
  private static final int LAYOUT_MODELDETAILCONCENTRATION = 93;

  private static final int LAYOUT_MODELDETAILMED = 94;

  private static final int LAYOUT_MODELDETAILMED1 = 95;

  private static final int LAYOUT_MODELDETAILMED2 = 96;

  private static final int LAYOUT_MODELDETAILMED4 = 97;

  private static final int LAYOUT_MODELDETAILTOY = 98;

  private static final int LAYOUT_MOREACTIVITY = 99;

  private static final int LAYOUT_MOREMEDACTIVITY = 100;

  private static final int LAYOUT_MOREMEDACTIVITY1 = 101;

  private static final int LAYOUT_MOREOTHERFRAGMENT = 102;

  private static final int LAYOUT_MOREZHENGNIANFRAGMENT = 103;

  /**
   * my_order_activity (104) precedes mycourse_activity (105) because '_' sorts before 'c'.
   */
  private static final int LAYOUT_MYORDERACTIVITY = 104;

  private static final int LAYOUT_MYCOURSEACTIVITY = 105;

  private static final int LAYOUT_MYDEVICEACTIVITY = 106;

  private static final int LAYOUT_NODEVICEILLUSTRATEACTIVITY = 107;

  private static final int LAYOUT_OFFLINEDETAILCONCENTRATION = 108;

  private static final int LAYOUT_OFFLINEDETAILCONCENTRATION1 = 109;

  private static final int LAYOUT_OKUPDATEPHONEACTIVITY = 110;

  private static final int LAYOUT_OPINIONACTIVITY = 111;

  private static final int LAYOUT_ORDERDETAILACTIVITY = 112;

  /**
   * pinjia_activity, pinjia_activity1 and pinjia_activity_new take 113 to 115. report_activity,
   * report_activity2 and report_adult_activity below follow the same ordering rule at 121 to 123.
   */
  private static final int LAYOUT_PINJIAACTIVITY = 113;

  private static final int LAYOUT_PINJIAACTIVITY1 = 114;

  private static final int LAYOUT_PINJIAACTIVITYNEW = 115;

  private static final int LAYOUT_PRIVACYACTIVITY = 116;

  private static final int LAYOUT_PRIVACYACTIVITY1 = 117;

  private static final int LAYOUT_PRIVACYLISTACTIVITY = 118;

  private static final int LAYOUT_RATIODETAILACTIVITY = 119;

  /**
   * record_head at 120 is matched like any screen layout. Its binding needs a tag of the same
   * "layout/<name>_0" form.
   */
  private static final int LAYOUT_RECORDHEAD = 120;

  private static final int LAYOUT_REPORTACTIVITY = 121;

  private static final int LAYOUT_REPORTACTIVITY2 = 122;

  private static final int LAYOUT_REPORTADULTACTIVITY = 123;

  private static final int LAYOUT_RINGACTIVITY = 124;

  private static final int LAYOUT_SEARCHACTIVITY = 125;

  private static final int LAYOUT_SEVENGAMEREADACTIVITY = 126;

  private static final int LAYOUT_STUDENTWORKFRAGMENT = 127;

  private static final int LAYOUT_TRAINCOURSEDETAIL = 128;

  private static final int LAYOUT_TRAINCOURSEDETAIL1 = 129;

  private static final int LAYOUT_TRAINDETAILCONCENTRATION = 130;

  private static final int LAYOUT_TRAINDETAILFRAGMENT = 131;

  private static final int LAYOUT_TRAINDETAILMED = 132;

  private static final int LAYOUT_TRAINMINDFULACTIVITY = 133;

  private static final int LAYOUT_TRAINMULUFRAGMENT = 134;

  /**
   * user_message at 135 is one of the last three codes. The remaining two, work_level_activity and
   * zxing_scanning, close the alphabetical run.
   */
  private static final int LAYOUT_USERMESSAGE = 135;

  private static final int LAYOUT_WORKLEVELACTIVITY = 136;

  /**
   * 137 is the highest code and equals the number of layouts, which is also the capacity passed to
   * both lookup tables. A new layout would take 138 unless the list is renumbered, and renumbering
   * works only if every constant stays distinct and positive and the matching puts and cases move
   * with it.
   */
  private static final int LAYOUT_ZXINGSCANNING = 137;

  /**
   * Maps R.layout keys to the codes above. 137 is only an initial capacity, and the array grows if
   * more entries are put. The static block below fills it when the class is initialized, before
   * any method of this class can run, and no method writes to it afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(137);

  static {
    // Each put pairs one R.layout key with its code. A key put twice would keep only the later
    // code. A layout left out here makes getDataBinder return null for it, even though a case
    // exists for its code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_activity, LAYOUT_ABOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_baby, LAYOUT_ACTIVITYADDBABY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_init, LAYOUT_ACTIVITYBABYINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fire_game_box, LAYOUT_ACTIVITYFIREGAMEBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fire_game_box_noring, LAYOUT_ACTIVITYFIREGAMEBOXNORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fuyaozhishang_game_box, LAYOUT_ACTIVITYFUYAOZHISHANGGAMEBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fuyaozhishang_game_box_noring, LAYOUT_ACTIVITYFUYAOZHISHANGGAMEBOXNORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hp, LAYOUT_ACTIVITYHP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_multi_choose, LAYOUT_ACTIVITYMULTICHOOSE);
    // activity_multi_choose1 and activity_multi_choose are distinct keys with distinct codes.
    // getDataBinder tells them apart first by key, then confirms by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_multi_choose1, LAYOUT_ACTIVITYMULTICHOOSE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record, LAYOUT_ACTIVITYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record2, LAYOUT_ACTIVITYRECORD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_list, LAYOUT_ACTIVITYRECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_ready_game_box, LAYOUT_ACTIVITYTRAINREADYGAMEBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_ready_game_box_noring, LAYOUT_ACTIVITYTRAINREADYGAMEBOXNORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_ready_quiz, LAYOUT_ACTIVITYTRAINREADYQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_ready_toy, LAYOUT_ACTIVITYTRAINREADYTOY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_system_att, LAYOUT_ACTIVITYTRAINSYSTEMATT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_system_att_head, LAYOUT_ACTIVITYTRAINSYSTEMATTHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trainsfiguration_game_box, LAYOUT_ACTIVITYTRAINSFIGURATIONGAMEBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trainsfiguration_game_box_noring, LAYOUT_ACTIVITYTRAINSFIGURATIONGAMEBOXNORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zoumaguanhua_game_box, LAYOUT_ACTIVITYZOUMAGUANHUAGAMEBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zoumaguanhua_game_box_noring, LAYOUT_ACTIVITYZOUMAGUANHUAGAMEBOXNORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_address_activity, LAYOUT_ADDADDRESSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_activity, LAYOUT_ADDRESSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alarm_main, LAYOUT_ALARMMAIN);
    // The order of these puts does not affect lookups. SparseIntArray keeps its keys sorted and
    // finds them by binary search, so R.layout keys and codes need not rise together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.annex_activity, LAYOUT_ANNEXACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bundle_class_activity, LAYOUT_BUNDLECLASSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_upload_activity, LAYOUT_CAMERAUPLOADACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cepin_activity, LAYOUT_CEPINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cepin_code_activity, LAYOUT_CEPINCODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cepin_fourtwo_webview_activity, LAYOUT_CEPINFOURTWOWEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cepin_infomation_activity, LAYOUT_CEPININFOMATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cepin_report_activity, LAYOUT_CEPINREPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cepin_report_webview_activity, LAYOUT_CEPINREPORTWEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cepin_webview_activity, LAYOUT_CEPINWEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkuser_activity, LAYOUT_CHECKUSERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.complete_activity, LAYOUT_COMPLETEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_detail_activity, LAYOUT_COURSEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_detail_fragment, LAYOUT_COURSEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_detail_fragment1, LAYOUT_COURSEDETAILFRAGMENT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_mindful_activity, LAYOUT_COURSEMINDFULACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_mindful_activity1, LAYOUT_COURSEMINDFULACTIVITY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_mulu_fragment, LAYOUT_COURSEMULUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_mulu_fragment1, LAYOUT_COURSEMULUFRAGMENT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_specific_activity, LAYOUT_COURSESPECIFICACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_specific_detail_fragment, LAYOUT_COURSESPECIFICDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_specific_mulu_fragment, LAYOUT_COURSESPECIFICMULUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.courseh5_activity, LAYOUT_COURSEH5ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deleteuser_activity, LAYOUT_DELETEUSERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_illustrate_activity, LAYOUT_DEVICEILLUSTRATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.editname_activity, LAYOUT_EDITNAMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.editphone_activity, LAYOUT_EDITPHONEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluate_activity, LAYOUT_EVALUATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firmware_activity, LAYOUT_FIRMWAREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firmware_ready_activity, LAYOUT_FIRMWAREREADYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_expired, LAYOUT_FRAGMENTCOUPONEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_gotten, LAYOUT_FRAGMENTCOUPONGOTTEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_overdue, LAYOUT_FRAGMENTCOUPONOVERDUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_att, LAYOUT_FRAGMENTCOURSEATT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_mindful, LAYOUT_FRAGMENTCOURSEMINDFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_parent, LAYOUT_FRAGMENTCOURSEPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_specific, LAYOUT_FRAGMENTCOURSESPECIFIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_login, LAYOUT_FRAGMENTENTERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_login1, LAYOUT_FRAGMENTENTERLOGIN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_signup, LAYOUT_FRAGMENTENTERSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_signup1, LAYOUT_FRAGMENTENTERSIGNUP1);
    // Three hp_ble keys go to three consecutive codes. Binding a view with the wrong one of the
    // three still reaches a case, but that case's tag test then fails.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_ble, LAYOUT_FRAGMENTHPBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_ble1, LAYOUT_FRAGMENTHPBLE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_ble2, LAYOUT_FRAGMENTHPBLE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_course, LAYOUT_FRAGMENTHPCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_course1, LAYOUT_FRAGMENTHPCOURSE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_course_head, LAYOUT_FRAGMENTHPCOURSEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_me, LAYOUT_FRAGMENTHPME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_me1, LAYOUT_FRAGMENTHPME1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_train, LAYOUT_FRAGMENTHPTRAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_train1, LAYOUT_FRAGMENTHPTRAIN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_train2, LAYOUT_FRAGMENTHPTRAIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_train3, LAYOUT_FRAGMENTHPTRAIN3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_train4, LAYOUT_FRAGMENTHPTRAIN4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hp_train_head, LAYOUT_FRAGMENTHPTRAINHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_system_message, LAYOUT_FRAGMENTSYSTEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_train_ground, LAYOUT_FRAGMENTTRAINGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_train_system, LAYOUT_FRAGMENTTRAINSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header, LAYOUT_ITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opiniondetail, LAYOUT_ITEMOPINIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_qianyi_image, LAYOUT_ITEMQIANYIIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jinji_activity, LAYOUT_JINJIACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_activity, LAYOUT_MEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_cepin_report_webview_activity, LAYOUT_MINICEPINREPORTWEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.model_activity_report, LAYOUT_MODELACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.model_detail_concentration, LAYOUT_MODELDETAILCONCENTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.model_detail_med, LAYOUT_MODELDETAILMED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.model_detail_med1, LAYOUT_MODELDETAILMED1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.model_detail_med2, LAYOUT_MODELDETAILMED2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.model_detail_med4, LAYOUT_MODELDETAILMED4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.model_detail_toy, LAYOUT_MODELDETAILTOY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_activity, LAYOUT_MOREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_med_activity, LAYOUT_MOREMEDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_med_activity1, LAYOUT_MOREMEDACTIVITY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_other_fragment, LAYOUT_MOREOTHERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_zhengnian_fragment, LAYOUT_MOREZHENGNIANFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_order_activity, LAYOUT_MYORDERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mycourse_activity, LAYOUT_MYCOURSEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mydevice_activity, LAYOUT_MYDEVICEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nodevice_illustrate_activity, LAYOUT_NODEVICEILLUSTRATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offline_detail_concentration, LAYOUT_OFFLINEDETAILCONCENTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offline_detail_concentration1, LAYOUT_OFFLINEDETAILCONCENTRATION1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ok_updatephone_activity, LAYOUT_OKUPDATEPHONEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.opinion_activity, LAYOUT_OPINIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_activity, LAYOUT_ORDERDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pinjia_activity, LAYOUT_PINJIAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pinjia_activity1, LAYOUT_PINJIAACTIVITY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pinjia_activity_new, LAYOUT_PINJIAACTIVITYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_activity, LAYOUT_PRIVACYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_activity1, LAYOUT_PRIVACYACTIVITY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_list_activity, LAYOUT_PRIVACYLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ratio_detail_activity, LAYOUT_RATIODETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_head, LAYOUT_RECORDHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_activity, LAYOUT_REPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_activity2, LAYOUT_REPORTACTIVITY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_adult_activity, LAYOUT_REPORTADULTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ring_activity, LAYOUT_RINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_activity, LAYOUT_SEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seven_game_read_activity, LAYOUT_SEVENGAMEREADACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_work_fragment, LAYOUT_STUDENTWORKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_course_detail, LAYOUT_TRAINCOURSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_course_detail1, LAYOUT_TRAINCOURSEDETAIL1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_detail_concentration, LAYOUT_TRAINDETAILCONCENTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_detail_fragment, LAYOUT_TRAINDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_detail_med, LAYOUT_TRAINDETAILMED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_mindful_activity, LAYOUT_TRAINMINDFULACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_mulu_fragment, LAYOUT_TRAINMULUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_message, LAYOUT_USERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.work_level_activity, LAYOUT_WORKLEVELACTIVITY);
    // Last of exactly 137 puts, one per code, so every case in getDataBinder is reachable through
    // some R.layout key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zxing_scanning, LAYOUT_ZXINGSCANNING);
  }

  /**
   * Builds the binding for a single view. layoutId is turned into a code through
   * INTERNAL_LAYOUT_ID_LOOKUP. A key the table does not hold gives 0, and the method returns null
   * without looking at the view. For a known key, the view's tag must be non-null and equal the
   * one string listed in that code's case, or an exception is thrown. On a match, a new
   * BindingImpl is built from component and view. Example: R.layout.activity_hp gives 8, the tag
   * must be "layout/activity_hp_0", and an ActivityHpBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown keys yield 0, the SparseIntArray default, rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are codes. The 0 miss value skips both the tag check and the switch and
    // goes straight to the final return.
    if(localizedLayoutId > 0) {
      // getTag here is the view's plain, unkeyed tag. It is read once, so the null test and every
      // case compare the same object.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch. This one check covers all 137 layouts, and the
      // cases below never see null.
      if(tag == null) {
        // An absent tag throws a plain RuntimeException, while a wrong tag throws
        // IllegalArgumentException below. Since the latter is a subclass of the former, a catch
        // for RuntimeException sees both.
        throw new RuntimeException("view must have a tag");
      }
      // Each code has exactly one case, and every case ends in a return or a throw, so none falls
      // through into the next. Because all 137 stored codes are handled, the switch never
      // completes normally for a positive code.
      switch(localizedLayoutId) {
        // All cases share one shape. The string literal calls equals on the tag, so a tag of any
        // type other than String compares false and reaches the throw instead of causing a
        // ClassCastException.
        case  LAYOUT_ABOUTACTIVITY: {
          // The accepted tag is "layout/", then the layout name, then "_0". A view tagged with any
          // other spelling, for example "layout/about_activity" without the suffix, is rejected.
          if ("layout/about_activity_0".equals(tag)) {
            // A new binding object is created on each successful call. Nothing is cached, so two
            // calls with the same view return two distinct objects.
            return new AboutActivityBindingImpl(component, view);
          }
          // The message names the layout without the "layout/" prefix and "_0" suffix, followed by
          // the tag as received through string concatenation. A log line therefore shows which
          // layout was being bound and what tag was actually found.
          throw new IllegalArgumentException("The tag for about_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDBABY: {
          if ("layout/activity_add_baby_0".equals(tag)) {
            return new ActivityAddBabyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_baby is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBABYINIT: {
          if ("layout/activity_baby_init_0".equals(tag)) {
            return new ActivityBabyInitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_baby_init is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIREGAMEBOX: {
          if ("layout/activity_fire_game_box_0".equals(tag)) {
            return new ActivityFireGameBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fire_game_box is invalid. Received: " + tag);
        }
        // Worked case: R.layout.activity_fire_game_box_noring maps to 5 and lands here. A view
        // tagged "layout/activity_fire_game_box_0", the tag of the plain layout at code 4, fails
        // this test and throws, because each case accepts only its own layout's tag.
        case  LAYOUT_ACTIVITYFIREGAMEBOXNORING: {
          if ("layout/activity_fire_game_box_noring_0".equals(tag)) {
            return new ActivityFireGameBoxNoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fire_game_box_noring is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUYAOZHISHANGGAMEBOX: {
          if ("layout/activity_fuyaozhishang_game_box_0".equals(tag)) {
            return new ActivityFuyaozhishangGameBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fuyaozhishang_game_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUYAOZHISHANGGAMEBOXNORING: {
          if ("layout/activity_fuyaozhishang_game_box_noring_0".equals(tag)) {
            return new ActivityFuyaozhishangGameBoxNoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fuyaozhishang_game_box_noring is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHP: {
          if ("layout/activity_hp_0".equals(tag)) {
            return new ActivityHpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMULTICHOOSE: {
          if ("layout/activity_multi_choose_0".equals(tag)) {
            return new ActivityMultiChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multi_choose is invalid. Received: " + tag);
        }
        // activity_multi_choose1 at 10 accepts only "layout/activity_multi_choose1_0". The equals
        // test is exact, so the tag of code 9 is neither a prefix match nor a fallback here.
        case  LAYOUT_ACTIVITYMULTICHOOSE1: {
          if ("layout/activity_multi_choose1_0".equals(tag)) {
            return new ActivityMultiChoose1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multi_choose1 is invalid. Received: " + tag);
        }
        // activity_record at 11 and activity_record2 at 12 differ by one character in both name
        // and tag. Each equals test still separates them, because String.equals compares every
        // character and the lengths differ.
        case  LAYOUT_ACTIVITYRECORD: {
          if ("layout/activity_record_0".equals(tag)) {
            return new ActivityRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORD2: {
          if ("layout/activity_record2_0".equals(tag)) {
            return new ActivityRecord2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDLIST: {
          if ("layout/activity_record_list_0".equals(tag)) {
            return new ActivityRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINREADYGAMEBOX: {
          if ("layout/activity_train_ready_game_box_0".equals(tag)) {
            return new ActivityTrainReadyGameBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_ready_game_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINREADYGAMEBOXNORING: {
          if ("layout/activity_train_ready_game_box_noring_0".equals(tag)) {
            return new ActivityTrainReadyGameBoxNoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_ready_game_box_noring is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINREADYQUIZ: {
          if ("layout/activity_train_ready_quiz_0".equals(tag)) {
            return new ActivityTrainReadyQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_ready_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINREADYTOY: {
          if ("layout/activity_train_ready_toy_0".equals(tag)) {
            return new ActivityTrainReadyToyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_ready_toy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINSYSTEMATT: {
          if ("layout/activity_train_system_att_0".equals(tag)) {
            return new ActivityTrainSystemAttBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_system_att is invalid. Received: " + tag);
        }
        // Code 19 builds ActivityTrainSystemAttHeadBindingImpl. Although its name extends that of
        // code 18, the two layouts share nothing in this mapper beyond the naming pattern.
        case  LAYOUT_ACTIVITYTRAINSYSTEMATTHEAD: {
          if ("layout/activity_train_system_att_head_0".equals(tag)) {
            return new ActivityTrainSystemAttHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_system_att_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINSFIGURATIONGAMEBOX: {
          if ("layout/activity_trainsfiguration_game_box_0".equals(tag)) {
            return new ActivityTrainsfigurationGameBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trainsfiguration_game_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINSFIGURATIONGAMEBOXNORING: {
          if ("layout/activity_trainsfiguration_game_box_noring_0".equals(tag)) {
            return new ActivityTrainsfigurationGameBoxNoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trainsfiguration_game_box_noring is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZOUMAGUANHUAGAMEBOX: {
          if ("layout/activity_zoumaguanhua_game_box_0".equals(tag)) {
            return new ActivityZoumaguanhuaGameBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_zoumaguanhua_game_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZOUMAGUANHUAGAMEBOXNORING: {
          if ("layout/activity_zoumaguanhua_game_box_noring_0".equals(tag)) {
            return new ActivityZoumaguanhuaGameBoxNoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_zoumaguanhua_game_box_noring is invalid. Received: " + tag);
        }
        // The tags for codes 24 and 25 differ only in the "add_" part, and the exact equals keeps
        // them apart.
        case  LAYOUT_ADDADDRESSACTIVITY: {
          if ("layout/add_address_activity_0".equals(tag)) {
            return new AddAddressActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_address_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDRESSACTIVITY: {
          if ("layout/address_activity_0".equals(tag)) {
            return new AddressActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for address_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ALARMMAIN: {
          if ("layout/alarm_main_0".equals(tag)) {
            return new AlarmMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alarm_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ANNEXACTIVITY: {
          if ("layout/annex_activity_0".equals(tag)) {
            return new AnnexActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for annex_activity is invalid. Received: " + tag);
        }
        // bundle_class_activity at 28 follows the general rule: one key, one code, one tag, one
        // class. The case cannot be reached without its put in the code table.
        case  LAYOUT_BUNDLECLASSACTIVITY: {
          if ("layout/bundle_class_activity_0".equals(tag)) {
            return new BundleClassActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bundle_class_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERAUPLOADACTIVITY: {
          if ("layout/camera_upload_activity_0".equals(tag)) {
            return new CameraUploadActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_upload_activity is invalid. Received: " + tag);
        }
        // The cepin_ cases run from 30 to 36, and each builds a different BindingImpl class and
        // checks its own tag. Adding another cepin_ layout takes a new constant, put, case and
        // tag-map entry, with no change to these.
        case  LAYOUT_CEPINACTIVITY: {
          if ("layout/cepin_activity_0".equals(tag)) {
            return new CepinActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cepin_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CEPINCODEACTIVITY: {
          if ("layout/cepin_code_activity_0".equals(tag)) {
            return new CepinCodeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cepin_code_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CEPINFOURTWOWEBVIEWACTIVITY: {
          if ("layout/cepin_fourtwo_webview_activity_0".equals(tag)) {
            return new CepinFourtwoWebviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cepin_fourtwo_webview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CEPININFOMATIONACTIVITY: {
          if ("layout/cepin_infomation_activity_0".equals(tag)) {
            return new CepinInfomationActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cepin_infomation_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CEPINREPORTACTIVITY: {
          if ("layout/cepin_report_activity_0".equals(tag)) {
            return new CepinReportActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cepin_report_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CEPINREPORTWEBVIEWACTIVITY: {
          if ("layout/cepin_report_webview_activity_0".equals(tag)) {
            return new CepinReportWebviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cepin_report_webview_activity is invalid. Received: " + tag);
        }
        // cepin_webview_activity at 36 sorts after cepin_report_webview_activity because 'w'
        // follows 'r'. The case order in the switch carries no meaning; codes are matched by
        // value.
        case  LAYOUT_CEPINWEBVIEWACTIVITY: {
          if ("layout/cepin_webview_activity_0".equals(tag)) {
            return new CepinWebviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cepin_webview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKUSERACTIVITY: {
          if ("layout/checkuser_activity_0".equals(tag)) {
            return new CheckuserActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkuser_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPLETEACTIVITY: {
          if ("layout/complete_activity_0".equals(tag)) {
            return new CompleteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for complete_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEDETAILACTIVITY: {
          if ("layout/course_detail_activity_0".equals(tag)) {
            return new CourseDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEDETAILFRAGMENT: {
          if ("layout/course_detail_fragment_0".equals(tag)) {
            return new CourseDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEDETAILFRAGMENT1: {
          if ("layout/course_detail_fragment1_0".equals(tag)) {
            return new CourseDetailFragment1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_detail_fragment1 is invalid. Received: " + tag);
        }
        // course_mindful_activity and course_mindful_activity1, codes 42 and 43, have separate
        // cases. Binding the 1 layout with the key of the plain one lands in case 42 and throws on
        // the tag.
        case  LAYOUT_COURSEMINDFULACTIVITY: {
          if ("layout/course_mindful_activity_0".equals(tag)) {
            return new CourseMindfulActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_mindful_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEMINDFULACTIVITY1: {
          if ("layout/course_mindful_activity1_0".equals(tag)) {
            return new CourseMindfulActivity1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_mindful_activity1 is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEMULUFRAGMENT: {
          if ("layout/course_mulu_fragment_0".equals(tag)) {
            return new CourseMuluFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_mulu_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEMULUFRAGMENT1: {
          if ("layout/course_mulu_fragment1_0".equals(tag)) {
            return new CourseMuluFragment1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_mulu_fragment1 is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESPECIFICACTIVITY: {
          if ("layout/course_specific_activity_0".equals(tag)) {
            return new CourseSpecificActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_specific_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESPECIFICDETAILFRAGMENT: {
          if ("layout/course_specific_detail_fragment_0".equals(tag)) {
            return new CourseSpecificDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_specific_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESPECIFICMULUFRAGMENT: {
          if ("layout/course_specific_mulu_fragment_0".equals(tag)) {
            return new CourseSpecificMuluFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_specific_mulu_fragment is invalid. Received: " + tag);
        }
        // Courseh5ActivityBindingImpl keeps the lower-case h5 of the layout name
        // courseh5_activity. Class names here are the layout names in camel case with
        // "BindingImpl" appended.
        case  LAYOUT_COURSEH5ACTIVITY: {
          if ("layout/courseh5_activity_0".equals(tag)) {
            return new Courseh5ActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for courseh5_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DELETEUSERACTIVITY: {
          if ("layout/deleteuser_activity_0".equals(tag)) {
            return new DeleteuserActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deleteuser_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEILLUSTRATEACTIVITY: {
          if ("layout/device_illustrate_activity_0".equals(tag)) {
            return new DeviceIllustrateActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_illustrate_activity is invalid. Received: " + tag);
        }
        // editname_activity at 52 and editphone_activity at 53 sit side by side in the table.
        // Their tags share the "layout/edit" start, but equals compares the whole string.
        case  LAYOUT_EDITNAMEACTIVITY: {
          if ("layout/editname_activity_0".equals(tag)) {
            return new EditnameActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for editname_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITPHONEACTIVITY: {
          if ("layout/editphone_activity_0".equals(tag)) {
            return new EditphoneActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for editphone_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATEACTIVITY: {
          if ("layout/evaluate_activity_0".equals(tag)) {
            return new EvaluateActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluate_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRMWAREACTIVITY: {
          if ("layout/firmware_activity_0".equals(tag)) {
            return new FirmwareActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firmware_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRMWAREREADYACTIVITY: {
          if ("layout/firmware_ready_activity_0".equals(tag)) {
            return new FirmwareReadyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firmware_ready_activity is invalid. Received: " + tag);
        }
        // The coupon fragments 57 to 59 follow the same pattern. A wrong tag there reports "The
        // tag for fragment_coupon_expired is invalid. Received: " followed by the tag's String
        // form.
        case  LAYOUT_FRAGMENTCOUPONEXPIRED: {
          if ("layout/fragment_coupon_expired_0".equals(tag)) {
            return new FragmentCouponExpiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONGOTTEN: {
          if ("layout/fragment_coupon_gotten_0".equals(tag)) {
            return new FragmentCouponGottenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_gotten is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONOVERDUE: {
          if ("layout/fragment_coupon_overdue_0".equals(tag)) {
            return new FragmentCouponOverdueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_overdue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEATT: {
          if ("layout/fragment_course_att_0".equals(tag)) {
            return new FragmentCourseAttBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_att is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEMINDFUL: {
          if ("layout/fragment_course_mindful_0".equals(tag)) {
            return new FragmentCourseMindfulBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_mindful is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEPARENT: {
          if ("layout/fragment_course_parent_0".equals(tag)) {
            return new FragmentCourseParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSESPECIFIC: {
          if ("layout/fragment_course_specific_0".equals(tag)) {
            return new FragmentCourseSpecificBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_specific is invalid. Received: " + tag);
        }
        // Worked failure: a view tagged "layout/fragment_enter_login1_0" but bound with
        // R.layout.fragment_enter_login reaches code 64, fails the equals, and throws with a
        // message ending in "Received: layout/fragment_enter_login1_0".
        case  LAYOUT_FRAGMENTENTERLOGIN: {
          if ("layout/fragment_enter_login_0".equals(tag)) {
            return new FragmentEnterLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERLOGIN1: {
          if ("layout/fragment_enter_login1_0".equals(tag)) {
            return new FragmentEnterLogin1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_login1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERSIGNUP: {
          if ("layout/fragment_enter_signup_0".equals(tag)) {
            return new FragmentEnterSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERSIGNUP1: {
          if ("layout/fragment_enter_signup1_0".equals(tag)) {
            return new FragmentEnterSignup1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_signup1 is invalid. Received: " + tag);
        }
        // fragment_hp_ble, fragment_hp_ble1 and fragment_hp_ble2 are cases 68 to 70. A view
        // inflated from one of them passes only its own case, so swapping the R.layout key without
        // changing the view gives an IllegalArgumentException.
        case  LAYOUT_FRAGMENTHPBLE: {
          if ("layout/fragment_hp_ble_0".equals(tag)) {
            return new FragmentHpBleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_ble is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPBLE1: {
          if ("layout/fragment_hp_ble1_0".equals(tag)) {
            return new FragmentHpBle1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_ble1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPBLE2: {
          if ("layout/fragment_hp_ble2_0".equals(tag)) {
            return new FragmentHpBle2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_ble2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPCOURSE: {
          if ("layout/fragment_hp_course_0".equals(tag)) {
            return new FragmentHpCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPCOURSE1: {
          if ("layout/fragment_hp_course1_0".equals(tag)) {
            return new FragmentHpCourse1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_course1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPCOURSEHEAD: {
          if ("layout/fragment_hp_course_head_0".equals(tag)) {
            return new FragmentHpCourseHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_course_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPME: {
          if ("layout/fragment_hp_me_0".equals(tag)) {
            return new FragmentHpMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPME1: {
          if ("layout/fragment_hp_me1_0".equals(tag)) {
            return new FragmentHpMe1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_me1 is invalid. Received: " + tag);
        }
        // Five fragment_hp_train cases, 76 to 80, then fragment_hp_train_head at 81. Each builds a
        // distinct class, and a tag from one never satisfies another.
        case  LAYOUT_FRAGMENTHPTRAIN: {
          if ("layout/fragment_hp_train_0".equals(tag)) {
            return new FragmentHpTrainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_train is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPTRAIN1: {
          if ("layout/fragment_hp_train1_0".equals(tag)) {
            return new FragmentHpTrain1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_train1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPTRAIN2: {
          if ("layout/fragment_hp_train2_0".equals(tag)) {
            return new FragmentHpTrain2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_train2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPTRAIN3: {
          if ("layout/fragment_hp_train3_0".equals(tag)) {
            return new FragmentHpTrain3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_train3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPTRAIN4: {
          if ("layout/fragment_hp_train4_0".equals(tag)) {
            return new FragmentHpTrain4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_train4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHPTRAINHEAD: {
          if ("layout/fragment_hp_train_head_0".equals(tag)) {
            return new FragmentHpTrainHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hp_train_head is invalid. Received: " + tag);
        }
        // fragment_system_message at 82 is reachable only through its put in the code table. The
        // switch never sees R.layout keys directly, only the codes the table produces.
        case  LAYOUT_FRAGMENTSYSTEMMESSAGE: {
          if ("layout/fragment_system_message_0".equals(tag)) {
            return new FragmentSystemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_system_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAINGROUND: {
          if ("layout/fragment_train_ground_0".equals(tag)) {
            return new FragmentTrainGroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_train_ground is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAINSYSTEM: {
          if ("layout/fragment_train_system_0".equals(tag)) {
            return new FragmentTrainSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_train_system is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        // The item_ layouts at 86 to 88 use the same check. Nothing here treats list items
        // differently from screens; the mapper only matches key, code and tag.
        case  LAYOUT_ITEMHEADER: {
          if ("layout/item_header_0".equals(tag)) {
            return new ItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPINIONDETAIL: {
          if ("layout/item_opiniondetail_0".equals(tag)) {
            return new ItemOpiniondetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_opiniondetail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQIANYIIMAGE: {
          if ("layout/item_qianyi_image_0".equals(tag)) {
            return new ItemQianyiImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_qianyi_image is invalid. Received: " + tag);
        }
        // jinji_activity at 89 and me_activity at 90 are plain single cases with no numbered
        // variants, built the same way as all others.
        case  LAYOUT_JINJIACTIVITY: {
          if ("layout/jinji_activity_0".equals(tag)) {
            return new JinjiActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jinji_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MEACTIVITY: {
          if ("layout/me_activity_0".equals(tag)) {
            return new MeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MINICEPINREPORTWEBVIEWACTIVITY: {
          if ("layout/mini_cepin_report_webview_activity_0".equals(tag)) {
            return new MiniCepinReportWebviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mini_cepin_report_webview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MODELACTIVITYREPORT: {
          if ("layout/model_activity_report_0".equals(tag)) {
            return new ModelActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for model_activity_report is invalid. Received: " + tag);
        }
        // The model_detail_ cases run from 93 to 98. ModelDetailMed4BindingImpl at 97 comes
        // straight after ModelDetailMed2BindingImpl at 96, because codes number layouts in order.
        case  LAYOUT_MODELDETAILCONCENTRATION: {
          if ("layout/model_detail_concentration_0".equals(tag)) {
            return new ModelDetailConcentrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for model_detail_concentration is invalid. Received: " + tag);
        }
        case  LAYOUT_MODELDETAILMED: {
          if ("layout/model_detail_med_0".equals(tag)) {
            return new ModelDetailMedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for model_detail_med is invalid. Received: " + tag);
        }
        case  LAYOUT_MODELDETAILMED1: {
          if ("layout/model_detail_med1_0".equals(tag)) {
            return new ModelDetailMed1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for model_detail_med1 is invalid. Received: " + tag);
        }
        case  LAYOUT_MODELDETAILMED2: {
          if ("layout/model_detail_med2_0".equals(tag)) {
            return new ModelDetailMed2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for model_detail_med2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MODELDETAILMED4: {
          if ("layout/model_detail_med4_0".equals(tag)) {
            return new ModelDetailMed4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for model_detail_med4 is invalid. Received: " + tag);
        }
        case  LAYOUT_MODELDETAILTOY: {
          if ("layout/model_detail_toy_0".equals(tag)) {
            return new ModelDetailToyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for model_detail_toy is invalid. Received: " + tag);
        }
        // more_activity, more_med_activity and more_med_activity1 take 99 to 101. Each needs its
        // own tag, so a view from one is rejected by the other two.
        case  LAYOUT_MOREACTIVITY: {
          if ("layout/more_activity_0".equals(tag)) {
            return new MoreActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREMEDACTIVITY: {
          if ("layout/more_med_activity_0".equals(tag)) {
            return new MoreMedActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_med_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREMEDACTIVITY1: {
          if ("layout/more_med_activity1_0".equals(tag)) {
            return new MoreMedActivity1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_med_activity1 is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREOTHERFRAGMENT: {
          if ("layout/more_other_fragment_0".equals(tag)) {
            return new MoreOtherFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_other_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREZHENGNIANFRAGMENT: {
          if ("layout/more_zhengnian_fragment_0".equals(tag)) {
            return new MoreZhengnianFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_zhengnian_fragment is invalid. Received: " + tag);
        }
        // my_order_activity at 104 builds MyOrderActivityBindingImpl with a capital O, while
        // mycourse_activity at 105 builds MycourseActivityBindingImpl. Underscores in the layout
        // name decide where the class name is capitalized.
        case  LAYOUT_MYORDERACTIVITY: {
          if ("layout/my_order_activity_0".equals(tag)) {
            return new MyOrderActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_order_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MYCOURSEACTIVITY: {
          if ("layout/mycourse_activity_0".equals(tag)) {
            return new MycourseActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mycourse_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MYDEVICEACTIVITY: {
          if ("layout/mydevice_activity_0".equals(tag)) {
            return new MydeviceActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mydevice_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NODEVICEILLUSTRATEACTIVITY: {
          if ("layout/nodevice_illustrate_activity_0".equals(tag)) {
            return new NodeviceIllustrateActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nodevice_illustrate_activity is invalid. Received: " + tag);
        }
        // offline_detail_concentration and its 1 variant, at 108 and 109, each need their own tag;
        // the tag of one never satisfies the other.
        case  LAYOUT_OFFLINEDETAILCONCENTRATION: {
          if ("layout/offline_detail_concentration_0".equals(tag)) {
            return new OfflineDetailConcentrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offline_detail_concentration is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFLINEDETAILCONCENTRATION1: {
          if ("layout/offline_detail_concentration1_0".equals(tag)) {
            return new OfflineDetailConcentration1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offline_detail_concentration1 is invalid. Received: " + tag);
        }
        case  LAYOUT_OKUPDATEPHONEACTIVITY: {
          if ("layout/ok_updatephone_activity_0".equals(tag)) {
            return new OkUpdatephoneActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ok_updatephone_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_OPINIONACTIVITY: {
          if ("layout/opinion_activity_0".equals(tag)) {
            return new OpinionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for opinion_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERDETAILACTIVITY: {
          if ("layout/order_detail_activity_0".equals(tag)) {
            return new OrderDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PINJIAACTIVITY: {
          if ("layout/pinjia_activity_0".equals(tag)) {
            return new PinjiaActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pinjia_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PINJIAACTIVITY1: {
          if ("layout/pinjia_activity1_0".equals(tag)) {
            return new PinjiaActivity1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pinjia_activity1 is invalid. Received: " + tag);
        }
        // pinjia_activity_new at 115 sorts after pinjia_activity1 at 114 because '1' precedes '_'.
        case  LAYOUT_PINJIAACTIVITYNEW: {
          if ("layout/pinjia_activity_new_0".equals(tag)) {
            return new PinjiaActivityNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pinjia_activity_new is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYACTIVITY: {
          if ("layout/privacy_activity_0".equals(tag)) {
            return new PrivacyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYACTIVITY1: {
          if ("layout/privacy_activity1_0".equals(tag)) {
            return new PrivacyActivity1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_activity1 is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYLISTACTIVITY: {
          if ("layout/privacy_list_activity_0".equals(tag)) {
            return new PrivacyListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RATIODETAILACTIVITY: {
          if ("layout/ratio_detail_activity_0".equals(tag)) {
            return new RatioDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ratio_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDHEAD: {
          if ("layout/record_head_0".equals(tag)) {
            return new RecordHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for record_head is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTACTIVITY: {
          if ("layout/report_activity_0".equals(tag)) {
            return new ReportActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTACTIVITY2: {
          if ("layout/report_activity2_0".equals(tag)) {
            return new ReportActivity2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_activity2 is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTADULTACTIVITY: {
          if ("layout/report_adult_activity_0".equals(tag)) {
            return new ReportAdultActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_adult_activity is invalid. Received: " + tag);
        }
        // ring_activity at 124 and search_activity at 125 follow the standard pattern, each with a
        // single accepted tag.
        case  LAYOUT_RINGACTIVITY: {
          if ("layout/ring_activity_0".equals(tag)) {
            return new RingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ring_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHACTIVITY: {
          if ("layout/search_activity_0".equals(tag)) {
            return new SearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SEVENGAMEREADACTIVITY: {
          if ("layout/seven_game_read_activity_0".equals(tag)) {
            return new SevenGameReadActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for seven_game_read_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTWORKFRAGMENT: {
          if ("layout/student_work_fragment_0".equals(tag)) {
            return new StudentWorkFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_work_fragment is invalid. Received: " + tag);
        }
        // train_course_detail and train_course_detail1 sit at 128 and 129, followed by the
        // remaining train_ layouts up to 134.
        case  LAYOUT_TRAINCOURSEDETAIL: {
          if ("layout/train_course_detail_0".equals(tag)) {
            return new TrainCourseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for train_course_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINCOURSEDETAIL1: {
          if ("layout/train_course_detail1_0".equals(tag)) {
            return new TrainCourseDetail1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for train_course_detail1 is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINDETAILCONCENTRATION: {
          if ("layout/train_detail_concentration_0".equals(tag)) {
            return new TrainDetailConcentrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for train_detail_concentration is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINDETAILFRAGMENT: {
          if ("layout/train_detail_fragment_0".equals(tag)) {
            return new TrainDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for train_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINDETAILMED: {
          if ("layout/train_detail_med_0".equals(tag)) {
            return new TrainDetailMedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for train_detail_med is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINMINDFULACTIVITY: {
          if ("layout/train_mindful_activity_0".equals(tag)) {
            return new TrainMindfulActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for train_mindful_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINMULUFRAGMENT: {
          if ("layout/train_mulu_fragment_0".equals(tag)) {
            return new TrainMuluFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for train_mulu_fragment is invalid. Received: " + tag);
        }
        // user_message at 135 builds UserMessageBindingImpl. Its tag, "layout/user_message_0", has
        // no activity or fragment word, which the exact match does not care about.
        case  LAYOUT_USERMESSAGE: {
          if ("layout/user_message_0".equals(tag)) {
            return new UserMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_message is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKLEVELACTIVITY: {
          if ("layout/work_level_activity_0".equals(tag)) {
            return new WorkLevelActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for work_level_activity is invalid. Received: " + tag);
        }
        // Last case, code 137. Since every stored code has a case, only the 0 miss value from the
        // lookup can leave the if block without returning or throwing.
        case  LAYOUT_ZXINGSCANNING: {
          if ("layout/zxing_scanning_0".equals(tag)) {
            return new ZxingScanningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zxing_scanning is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup missed, meaning the key is not one of this mapper's layouts.
    // The result is null, no exception is thrown, and the view's tag is never read on this path.
    return null;
  }

  /**
   * Overload for a binding spanning several views. It returns null for a null or empty array, for
   * a key not in the lookup, and for a known key whose first view has a tag. It throws only when
   * the key is known and views[0] has no tag. No BindingImpl is built on any path, and elements
   * after views[0] are never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The emptiness check comes first so that views[0] below cannot throw
    // ArrayIndexOutOfBoundsException. A null array is treated the same as an empty one.
    if (views == null || views.length == 0) {
      return null;
    }
    // Same key-to-code lookup as the single-view overload, giving 0 for an unknown key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. Only the array itself is checked for null, so a
      // null element at index 0 throws NullPointerException here.
      final Object tag = views[0].getTag();
      // Same exception type and message as the single-view overload, so an absent tag reads alike
      // from either entry point.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, including a known key whose first view
    // has a tag.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout key; null and unknown tags both give 0.
   * Example: "layout/record_head_0" gives R.layout.record_head, which the code table maps to 120,
   * and case 120 accepts that same tag. "layout/record_head" without the suffix is not a key and
   * gives 0. Matching is exact and case-sensitive, since HashMap compares String keys with equals.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null avoids touching InnerLayoutIdLookup, so a null tag never triggers
    // that class's initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block, building the
    // 137-entry map on the first call with a non-null tag. The runtime runs a class initializer
    // once, even if several threads arrive together.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, because unboxing null would throw
    // NullPointerException. 0 stands for no match, the same miss value the code table uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding id: 0 gives "_all", 1 gives "contentIndex" and 2 gives "eventListener". Any
   * other id, including negative ones, gives null, which SparseArray.get returns for a missing
   * key; no default name is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Touching InnerBrLookup here runs its static block on first use, so the three-entry table is
    // built only if this method is ever called.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The value is returned as found, null included, with no fallback string.
    return tmpVal;
  }

  /**
   * Lists the other mappers to use alongside this one. The list holds one element, a new instance
   * of the mapper in androidx.databinding.library.baseAdapters. A fresh ArrayList and a fresh
   * instance are made on each call, so changing the returned list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below; adding another would only grow the list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because that class shares the simple name DataBinderMapperImpl
    // with this one, and Java forbids importing a type whose simple name matches the class
    // declared in the file.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString. As a nested class, it is initialized
   * separately from DataBinderMapperImpl, on the first read of sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 3 for exactly three entries, with ids as the SparseArray keys and names as
     * the values.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Ids start at 0 here, unlike the layout codes, because a SparseArray miss returns null
      // rather than 0, which leaves 0 free to be a real key.
      sKeys.put(0, "_all");
      sKeys.put(1, "contentIndex");
      sKeys.put(2, "eventListener");
    }
  }

  /**
   * Holds the tag-to-key map for getLayoutId, the inverse of the tag checks in getDataBinder. Each
   * key here must be spelled exactly like the literal in the matching case. If the two drift
   * apart, getLayoutId returns a key whose case then rejects the very tag that produced it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 137 is an initial capacity hint for the 137 entries. HashMap resizes itself if more are
     * added, so the number need not be exact.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(137);

    static {
      // Keys are the same strings the switch accepts, and values are the same R.layout keys the
      // code table starts from. The order of puts does not matter, and a duplicate tag would keep
      // only the later value.
      sKeys.put("layout/about_activity_0", R.layout.about_activity);
      sKeys.put("layout/activity_add_baby_0", R.layout.activity_add_baby);
      sKeys.put("layout/activity_baby_init_0", R.layout.activity_baby_init);
      sKeys.put("layout/activity_fire_game_box_0", R.layout.activity_fire_game_box);
      sKeys.put("layout/activity_fire_game_box_noring_0", R.layout.activity_fire_game_box_noring);
      sKeys.put("layout/activity_fuyaozhishang_game_box_0", R.layout.activity_fuyaozhishang_game_box);
      sKeys.put("layout/activity_fuyaozhishang_game_box_noring_0", R.layout.activity_fuyaozhishang_game_box_noring);
      // Example round trip: "layout/activity_hp_0" maps to R.layout.activity_hp, which the code
      // table turns into 8. Case 8 accepts "layout/activity_hp_0" and builds
      // ActivityHpBindingImpl.
      sKeys.put("layout/activity_hp_0", R.layout.activity_hp);
      sKeys.put("layout/activity_multi_choose_0", R.layout.activity_multi_choose);
      sKeys.put("layout/activity_multi_choose1_0", R.layout.activity_multi_choose1);
      sKeys.put("layout/activity_record_0", R.layout.activity_record);
      sKeys.put("layout/activity_record2_0", R.layout.activity_record2);
      sKeys.put("layout/activity_record_list_0", R.layout.activity_record_list);
      sKeys.put("layout/activity_train_ready_game_box_0", R.layout.activity_train_ready_game_box);
      sKeys.put("layout/activity_train_ready_game_box_noring_0", R.layout.activity_train_ready_game_box_noring);
      sKeys.put("layout/activity_train_ready_quiz_0", R.layout.activity_train_ready_quiz);
      sKeys.put("layout/activity_train_ready_toy_0", R.layout.activity_train_ready_toy);
      sKeys.put("layout/activity_train_system_att_0", R.layout.activity_train_system_att);
      sKeys.put("layout/activity_train_system_att_head_0", R.layout.activity_train_system_att_head);
      sKeys.put("layout/activity_trainsfiguration_game_box_0", R.layout.activity_trainsfiguration_game_box);
      sKeys.put("layout/activity_trainsfiguration_game_box_noring_0", R.layout.activity_trainsfiguration_game_box_noring);
      sKeys.put("layout/activity_zoumaguanhua_game_box_0", R.layout.activity_zoumaguanhua_game_box);
      sKeys.put("layout/activity_zoumaguanhua_game_box_noring_0", R.layout.activity_zoumaguanhua_game_box_noring);
      sKeys.put("layout/add_address_activity_0", R.layout.add_address_activity);
      sKeys.put("layout/address_activity_0", R.layout.address_activity);
      sKeys.put("layout/alarm_main_0", R.layout.alarm_main);
      sKeys.put("layout/annex_activity_0", R.layout.annex_activity);
      sKeys.put("layout/bundle_class_activity_0", R.layout.bundle_class_activity);
      sKeys.put("layout/camera_upload_activity_0", R.layout.camera_upload_activity);
      sKeys.put("layout/cepin_activity_0", R.layout.cepin_activity);
      sKeys.put("layout/cepin_code_activity_0", R.layout.cepin_code_activity);
      sKeys.put("layout/cepin_fourtwo_webview_activity_0", R.layout.cepin_fourtwo_webview_activity);
      sKeys.put("layout/cepin_infomation_activity_0", R.layout.cepin_infomation_activity);
      sKeys.put("layout/cepin_report_activity_0", R.layout.cepin_report_activity);
      sKeys.put("layout/cepin_report_webview_activity_0", R.layout.cepin_report_webview_activity);
      sKeys.put("layout/cepin_webview_activity_0", R.layout.cepin_webview_activity);
      sKeys.put("layout/checkuser_activity_0", R.layout.checkuser_activity);
      sKeys.put("layout/complete_activity_0", R.layout.complete_activity);
      sKeys.put("layout/course_detail_activity_0", R.layout.course_detail_activity);
      // course_detail_fragment and course_detail_fragment1 have distinct tags, ending "fragment_0"
      // and "fragment1_0". A variant digit always sits before the "_0" ending, never after it.
      sKeys.put("layout/course_detail_fragment_0", R.layout.course_detail_fragment);
      sKeys.put("layout/course_detail_fragment1_0", R.layout.course_detail_fragment1);
      sKeys.put("layout/course_mindful_activity_0", R.layout.course_mindful_activity);
      sKeys.put("layout/course_mindful_activity1_0", R.layout.course_mindful_activity1);
      sKeys.put("layout/course_mulu_fragment_0", R.layout.course_mulu_fragment);
      sKeys.put("layout/course_mulu_fragment1_0", R.layout.course_mulu_fragment1);
      sKeys.put("layout/course_specific_activity_0", R.layout.course_specific_activity);
      sKeys.put("layout/course_specific_detail_fragment_0", R.layout.course_specific_detail_fragment);
      sKeys.put("layout/course_specific_mulu_fragment_0", R.layout.course_specific_mulu_fragment);
      sKeys.put("layout/courseh5_activity_0", R.layout.courseh5_activity);
      sKeys.put("layout/deleteuser_activity_0", R.layout.deleteuser_activity);
      sKeys.put("layout/device_illustrate_activity_0", R.layout.device_illustrate_activity);
      sKeys.put("layout/editname_activity_0", R.layout.editname_activity);
      sKeys.put("layout/editphone_activity_0", R.layout.editphone_activity);
      sKeys.put("layout/evaluate_activity_0", R.layout.evaluate_activity);
      sKeys.put("layout/firmware_activity_0", R.layout.firmware_activity);
      sKeys.put("layout/firmware_ready_activity_0", R.layout.firmware_ready_activity);
      sKeys.put("layout/fragment_coupon_expired_0", R.layout.fragment_coupon_expired);
      sKeys.put("layout/fragment_coupon_gotten_0", R.layout.fragment_coupon_gotten);
      sKeys.put("layout/fragment_coupon_overdue_0", R.layout.fragment_coupon_overdue);
      sKeys.put("layout/fragment_course_att_0", R.layout.fragment_course_att);
      sKeys.put("layout/fragment_course_mindful_0", R.layout.fragment_course_mindful);
      sKeys.put("layout/fragment_course_parent_0", R.layout.fragment_course_parent);
      sKeys.put("layout/fragment_course_specific_0", R.layout.fragment_course_specific);
      sKeys.put("layout/fragment_enter_login_0", R.layout.fragment_enter_login);
      sKeys.put("layout/fragment_enter_login1_0", R.layout.fragment_enter_login1);
      sKeys.put("layout/fragment_enter_signup_0", R.layout.fragment_enter_signup);
      sKeys.put("layout/fragment_enter_signup1_0", R.layout.fragment_enter_signup1);
      // The three hp_ble tags here map to three different keys. Because every layout name is
      // distinct, no two tags share a key, and the reverse lookup is one-to-one.
      sKeys.put("layout/fragment_hp_ble_0", R.layout.fragment_hp_ble);
      sKeys.put("layout/fragment_hp_ble1_0", R.layout.fragment_hp_ble1);
      sKeys.put("layout/fragment_hp_ble2_0", R.layout.fragment_hp_ble2);
      sKeys.put("layout/fragment_hp_course_0", R.layout.fragment_hp_course);
      sKeys.put("layout/fragment_hp_course1_0", R.layout.fragment_hp_course1);
      sKeys.put("layout/fragment_hp_course_head_0", R.layout.fragment_hp_course_head);
      sKeys.put("layout/fragment_hp_me_0", R.layout.fragment_hp_me);
      sKeys.put("layout/fragment_hp_me1_0", R.layout.fragment_hp_me1);
      sKeys.put("layout/fragment_hp_train_0", R.layout.fragment_hp_train);
      sKeys.put("layout/fragment_hp_train1_0", R.layout.fragment_hp_train1);
      sKeys.put("layout/fragment_hp_train2_0", R.layout.fragment_hp_train2);
      sKeys.put("layout/fragment_hp_train3_0", R.layout.fragment_hp_train3);
      sKeys.put("layout/fragment_hp_train4_0", R.layout.fragment_hp_train4);
      sKeys.put("layout/fragment_hp_train_head_0", R.layout.fragment_hp_train_head);
      sKeys.put("layout/fragment_system_message_0", R.layout.fragment_system_message);
      sKeys.put("layout/fragment_train_ground_0", R.layout.fragment_train_ground);
      sKeys.put("layout/fragment_train_system_0", R.layout.fragment_train_system);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/item_header_0", R.layout.item_header);
      sKeys.put("layout/item_opiniondetail_0", R.layout.item_opiniondetail);
      sKeys.put("layout/item_qianyi_image_0", R.layout.item_qianyi_image);
      sKeys.put("layout/jinji_activity_0", R.layout.jinji_activity);
      sKeys.put("layout/me_activity_0", R.layout.me_activity);
      sKeys.put("layout/mini_cepin_report_webview_activity_0", R.layout.mini_cepin_report_webview_activity);
      sKeys.put("layout/model_activity_report_0", R.layout.model_activity_report);
      sKeys.put("layout/model_detail_concentration_0", R.layout.model_detail_concentration);
      sKeys.put("layout/model_detail_med_0", R.layout.model_detail_med);
      sKeys.put("layout/model_detail_med1_0", R.layout.model_detail_med1);
      sKeys.put("layout/model_detail_med2_0", R.layout.model_detail_med2);
      sKeys.put("layout/model_detail_med4_0", R.layout.model_detail_med4);
      sKeys.put("layout/model_detail_toy_0", R.layout.model_detail_toy);
      sKeys.put("layout/more_activity_0", R.layout.more_activity);
      sKeys.put("layout/more_med_activity_0", R.layout.more_med_activity);
      sKeys.put("layout/more_med_activity1_0", R.layout.more_med_activity1);
      sKeys.put("layout/more_other_fragment_0", R.layout.more_other_fragment);
      sKeys.put("layout/more_zhengnian_fragment_0", R.layout.more_zhengnian_fragment);
      sKeys.put("layout/my_order_activity_0", R.layout.my_order_activity);
      sKeys.put("layout/mycourse_activity_0", R.layout.mycourse_activity);
      sKeys.put("layout/mydevice_activity_0", R.layout.mydevice_activity);
      sKeys.put("layout/nodevice_illustrate_activity_0", R.layout.nodevice_illustrate_activity);
      sKeys.put("layout/offline_detail_concentration_0", R.layout.offline_detail_concentration);
      sKeys.put("layout/offline_detail_concentration1_0", R.layout.offline_detail_concentration1);
      sKeys.put("layout/ok_updatephone_activity_0", R.layout.ok_updatephone_activity);
      sKeys.put("layout/opinion_activity_0", R.layout.opinion_activity);
      sKeys.put("layout/order_detail_activity_0", R.layout.order_detail_activity);
      sKeys.put("layout/pinjia_activity_0", R.layout.pinjia_activity);
      sKeys.put("layout/pinjia_activity1_0", R.layout.pinjia_activity1);
      sKeys.put("layout/pinjia_activity_new_0", R.layout.pinjia_activity_new);
      sKeys.put("layout/privacy_activity_0", R.layout.privacy_activity);
      sKeys.put("layout/privacy_activity1_0", R.layout.privacy_activity1);
      sKeys.put("layout/privacy_list_activity_0", R.layout.privacy_list_activity);
      sKeys.put("layout/ratio_detail_activity_0", R.layout.ratio_detail_activity);
      sKeys.put("layout/record_head_0", R.layout.record_head);
      sKeys.put("layout/report_activity_0", R.layout.report_activity);
      sKeys.put("layout/report_activity2_0", R.layout.report_activity2);
      sKeys.put("layout/report_adult_activity_0", R.layout.report_adult_activity);
      sKeys.put("layout/ring_activity_0", R.layout.ring_activity);
      sKeys.put("layout/search_activity_0", R.layout.search_activity);
      sKeys.put("layout/seven_game_read_activity_0", R.layout.seven_game_read_activity);
      sKeys.put("layout/student_work_fragment_0", R.layout.student_work_fragment);
      sKeys.put("layout/train_course_detail_0", R.layout.train_course_detail);
      sKeys.put("layout/train_course_detail1_0", R.layout.train_course_detail1);
      sKeys.put("layout/train_detail_concentration_0", R.layout.train_detail_concentration);
      sKeys.put("layout/train_detail_fragment_0", R.layout.train_detail_fragment);
      sKeys.put("layout/train_detail_med_0", R.layout.train_detail_med);
      sKeys.put("layout/train_mindful_activity_0", R.layout.train_mindful_activity);
      sKeys.put("layout/train_mulu_fragment_0", R.layout.train_mulu_fragment);
      sKeys.put("layout/user_message_0", R.layout.user_message);
      sKeys.put("layout/work_level_activity_0", R.layout.work_level_activity);
      // Last of 137 entries, one per layout in the code table; the map, the code table and the
      // switch each cover the same 137 layouts.
      sKeys.put("layout/zxing_scanning_0", R.layout.zxing_scanning);
    }
  }
}
