/*
 * Runnable that refreshes the training screen from the values captured at construction and from
 * the fragment's own fields. It sets the start button from isFinish, saves the baby id, and picks
 * the ring code from the equipment list. It then fills the device list or the empty view, sets the
 * portrait, the stats and the page theme. It reads and writes fragment fields directly, so these
 * must be set before run, and the loading view is hidden last.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainBeanV2;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

class UpdateTrainViewRunnable implements Runnable {
  final HpTrainFragment2 fragment;
  final int babyId;
  final int sex;
  final String ratio;
  final int quarts;
  final String babyName;

  UpdateTrainViewRunnable(
      HpTrainFragment2 fragment,
      int babyId,
      int sex,
      String ratio,
      int quarts,
      String babyName) {
    this.fragment = fragment;
    this.babyId = babyId;
    this.sex = sex;
    this.ratio = ratio;
    this.quarts = quarts;
    this.babyName = babyName;
  }

  public void run() {
    // Zero means not finished, which gives a red, enabled start button; any other value greys the
    // button out, shows the completed text and blocks clicks.
    if (fragment.isFinish == 0) {
      fragment.dataBindingUtil.startTrain.setBackgroundResource(R.drawable.model_shape_roundbtn_red);
      fragment.dataBindingUtil.startTrain.setText(
          fragment.getResources().getString(R.string.start_train_btn));
      fragment.dataBindingUtil.startTrain.setClickable(true);
      fragment.dataBindingUtil.startTrain.setEnabled(true);
    } else {
      fragment.dataBindingUtil.startTrain.setBackgroundResource(R.drawable.model_shape_roundbtn_hui);
      fragment.dataBindingUtil.startTrain.setText(fragment.getResources().getString(R.string.ok_complete));
      fragment.dataBindingUtil.startTrain.setClickable(false);
      fragment.dataBindingUtil.startTrain.setEnabled(false);
    }

    // The id is stored even when the equipment list is empty.
    SharedPreferencesUtil.saveBobyId(fragment.getContext(), babyId);
    Log.i("HpTrainFragment", "保存的babyid: " + babyId);
    if (fragment.equipmentDTOList.size() > 0) {
      for (TrainBeanV2.DataDTO.EquipmentDTO equipmentDTO : fragment.equipmentDTOList) {
        // Each serial containing "AI" overwrites ringCode, so with several matches the last one in
        // list order wins; with no match, ringCode keeps its earlier value.
        if (equipmentDTO.getSn().contains("AI")) {
          fragment.ringCode = equipmentDTO.getSn();
          Log.i("HpTrainFragment", "getTrain_repose: " + fragment.ringCode);
        }
      }
      fragment.adapter.setData(fragment.equipmentDTOList);
      fragment.dataBindingUtil.toyRecycleview.setVisibility(View.VISIBLE);
      fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.GONE);
    } else {
      fragment.dataBindingUtil.toyRecycleview.setVisibility(View.GONE);
      fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.VISIBLE);
    }

    // Only 2 and 1 change the portrait; any other sex value leaves the current image unchanged.
    int babySex = sex;
    if (babySex == 2) {
      fragment.dataBindingUtil.imageUser.setImageBitmap(
          BitmapFactory.decodeResource(fragment.getResources(), R.drawable.baby_portrait_girl));
    } else if (babySex == 1) {
      fragment.dataBindingUtil.imageUser.setImageBitmap(
          BitmapFactory.decodeResource(fragment.getResources(), R.drawable.baby_portrait_boy));
    }

    // Concatenating with an empty string turns a null into the text "null" instead of throwing,
    // and turns the int quarts into text.
    fragment.dataBindingUtil.ratio.setText("" + ratio);
    fragment.dataBindingUtil.quarts.setText("" + quarts);
    fragment.dataBindingUtil.promotion.setText("" + fragment.promotionsName);
    fragment.dataBindingUtil.nameTextView.setText("" + babyName);

    // Only gameType 1 and 2 set the background and texts; any other value keeps whatever is
    // already shown.
    if (fragment.gameType == 1) {
      fragment.dataBindingUtil.rootBg.setBackgroundResource(R.drawable.pic_setfg);
      fragment.dataBindingUtil.textType.setText("" + fragment.getResources().getString(R.string.train_setbox_text));
      fragment.dataBindingUtil.titleType.setText("" + fragment.getResources().getString(R.string.train_setbox_title));
    } else if (fragment.gameType == 2) {
      fragment.dataBindingUtil.rootBg.setBackgroundResource(R.drawable.pic_bsds);
      fragment.dataBindingUtil.textType.setText("" + fragment.getResources().getString(R.string.train_bsds_text));
      fragment.dataBindingUtil.titleType.setText("" + fragment.getResources().getString(R.string.train_bsds_title));
    }
    fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
  }
}
