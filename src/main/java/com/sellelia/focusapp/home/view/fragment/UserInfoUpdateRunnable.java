/*
 * Copies user data already held in the fragment's userdataJsonObj and userInfoJsonObj onto the
 * personal-info card, and rebuilds the ring and toy lists from brainJsonArr and toyJsonArr.
 * Besides writing views, it stores derived values such as playTime, msg, experience, vipLevel,
 * valid_Date, coupon and ringCode back on the fragment for its other code. The fragment must fill
 * those JSON fields before run is called. Each device list is cleared, refilled and then handed to
 * refreshRingAdapter or refreshToyAdapter.
 */
package com.sellelia.focusapp.home.view.fragment;

import android.util.Log;
import android.view.View;

import com.sellelia.focusapp.home.model.Ring;
import com.sellelia.focusapp.home.model.Toy;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.TimeFormater;

/**
 * @description 用户信息更新
 */
class UserInfoUpdateRunnable implements Runnable {
    private HpBleFragment fragment;                                          //声明使用的宿主
    UserInfoUpdateRunnable(HpBleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any failing getter, such as a missing key in either JSON object, jumps to the catch, so
        // views set before it keep their new values and every later step is skipped.
        try {
            fragment.dataBindingUtil.nameTextView.setText(fragment.name);
            //hp蓝牙界面中，个人信息卡片底部动态数据显示
            fragment.playTime = fragment.userdataJsonObj.getString("play_time");
            fragment.isPlay = fragment.userdataJsonObj.getInt("is_play");
            if (fragment.isPlay == 0) {
                fragment.msg = fragment.userdataJsonObj.getString("msg");
            } else {
                // Clearing msg when is_play is nonzero keeps an earlier message from lingering on
                // the fragment.
                fragment.msg = "";
            }
            fragment.experience = String.valueOf(fragment.userdataJsonObj.getInt("experience"));
            fragment.dataBindingUtil.playTimeTextView.setText(fragment.playTime);
            fragment.dataBindingUtil.experienceTextView.setText(fragment.experience);
            //hp蓝牙界面中，个人信息卡片判断VIP后，顶部信息显示
            long currentTime = System.currentTimeMillis() / 1000;
            long valid_identity_time = fragment.userdataJsonObj.getLong("validity_identity");
            fragment.vipLevel = fragment.userdataJsonObj.getInt("level");
            Log.i("HpBleFragment", "requestUserInfo: " + fragment.vipLevel + "__" + valid_identity_time);
            Log.i("HpBleFragment", "runds: " + TimeFormater.getYMD(valid_identity_time));
            // valid_Date is stored for every level, even when the card shows no date.
            fragment.valid_Date = TimeFormater.getYMD(valid_identity_time);
            if (fragment.vipLevel >= 11) {//有会员
                if (valid_identity_time >= currentTime) {//会员没过期
                    fragment.dataBindingUtil.validityTextView.setText(TimeFormater.getYMD(valid_identity_time));
                    fragment.dataBindingUtil.cardHeader.setBackgroundResource(R.drawable.hp_bg_vip);
                } else {//有VIP但是已经过期
                    fragment.dataBindingUtil.cardHeader.setBackgroundResource(R.drawable.home_vip_bg);
                    fragment.dataBindingUtil.validityTextView.setText("");
                    fragment.dataBindingUtil.youxiaoqitext.setText("");
                }
            } else {//没有VIP
                fragment.dataBindingUtil.validityTextView.setText("");
                fragment.dataBindingUtil.youxiaoqitext.setText("");
            }
            fragment.dataBindingUtil.levelNameTextView.setText(fragment.userdataJsonObj.getString("levelName"));
            // A sex value other than 1 or 2 leaves the portrait as it was.
            if (fragment.sex == 2) {
                fragment.dataBindingUtil.portraitImageView.setImageResource(R.drawable.baby_portrait_girl);
            } else if (fragment.sex == 1) {
                fragment.dataBindingUtil.portraitImageView.setImageResource(R.drawable.baby_portrait_boy);
            }
            // coupon, ratio and messageStatus come from userInfoJsonObj, not from userdataJsonObj.
            fragment.coupon = String.valueOf(fragment.userInfoJsonObj.getInt("coupon"));
            fragment.dataBindingUtil.couponTextView.setText(fragment.coupon);

            double ratio = fragment.userInfoJsonObj.getDouble("ratio");
            Log.i("HpBleFragment", "ratio: " + ratio);

            // Concatenation uses Java's double formatting, so a ratio of 1 shows as 1.0.
            fragment.dataBindingUtil.ratioTextView.setText(ratio + "");


            //messageStatus
            int messageStatus = fragment.userInfoJsonObj.getInt("messageStatus");
            Log.i("HpBleFragment", "requestUserInfo: messageStatus--" + messageStatus);
            // Only a status of exactly 1 shows the indicator; any other value hides it.
            if(messageStatus==1){
                fragment.dataBindingUtil.messageVisible.setVisibility(View.VISIBLE);

            }else {
                fragment.dataBindingUtil.messageVisible.setVisibility(View.GONE);

            }

            // loadView is hidden only here, so it stays visible if any read above throws.
            fragment.dataBindingUtil.loadView.setVisibility(View.GONE);

            // The ring branch runs before the toy branch, so with no rings but some toys
            // noDeviceLinearLayout is first shown and then hidden again.
            if (fragment.brainJsonArr != null) {//有脑环
                Log.i("HpBleFragment", "脑环列表: 有");
                fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.GONE);
                fragment.dataBindingUtil.ringLinearLayout.setVisibility(View.VISIBLE);

                fragment.ringCodeArrList = DataOperator.transJsonArrToArrList(fragment.brainJsonArr, "sn");
                if (fragment.ringArrayList != null) {
                    fragment.ringArrayList.clear();
                }
                // After the loop ringCode holds the last code in the list; an empty list leaves
                // its previous value.
                for (int i = 0; i < fragment.ringCodeArrList.size(); i++) {
                    Ring ring = new Ring();
                    ring.setCode((String) fragment.ringCodeArrList.get(i));
                    fragment.ringCode = (String) fragment.ringCodeArrList.get(i);
                    fragment.ringArrayList.add(ring);
                }
                fragment.refreshRingAdapter();
            } else {
                Log.i("HpBleFragment", "脑环列表: 没有");
                fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.VISIBLE);
                fragment.dataBindingUtil.ringLinearLayout.setVisibility(View.GONE);
            }
            if (fragment.toyJsonArr != null) {//有教具
                Log.i("HpBleFragment", "教具列表: 有");
                fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.GONE);
                fragment.dataBindingUtil.toyLinearLayout.setVisibility(View.VISIBLE);
                fragment.toyCodeArrList = DataOperator.transJsonArrToArrList(fragment.toyJsonArr, "sn");
                if (fragment.toyArrayList != null) {
                    fragment.toyArrayList.clear();
                }
                for (int i = 0; i < fragment.toyCodeArrList.size(); i++) {
                    // 根据编号选择教具图片，含 SW 的用默认图
                    int imgId = 0;
                    String sn = (String) fragment.toyCodeArrList.get(i);
                    // SW wins over every other marker and keeps the default index 0; otherwise the
                    // first match in the order SC, SU, UF, PP, KL decides, so a code holding both
                    // SC and UF gets 1.
                    if (!sn.contains("SW")) {
                        if (sn.contains("SC")) {
                            imgId = 1;
                        } else if (sn.contains("SU")) {
                            imgId = 2;
                        } else if (sn.contains("UF")) {
                            imgId = 3;
                        } else if (sn.contains("PP")) {
                            imgId = 4;
                        } else if (sn.contains("KL")) {
                            imgId = 5;
                        }
                    }

                    Toy toy = new Toy();
                    toy.setCode((String) fragment.toyCodeArrList.get(i));
                    // imgId stays within 0 to 5 and indexes RingOperator.toyImageId.
                    toy.setImageId(RingOperator.toyImageId[imgId]);
                    fragment.toyArrayList.add(toy);
                }
                fragment.refreshToyAdapter();

            } else {
                // Without toys, toyLinearLayout and the toy list are left as they were.
                Log.i("HpBleFragment", "教具列表: 没有");
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
