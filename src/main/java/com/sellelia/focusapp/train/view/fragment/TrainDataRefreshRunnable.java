/*
 * Pushes one train reply into a fragment's views on the main thread. The empty marker follows the
 * selected tab, both list adapters and the device list are refilled from lists the fragment
 * already holds, the baby id is saved, and the header and start button are styled by game type and
 * finish state. The baby values come in through the constructor, while the lists, gameType,
 * isFinish and promotionsName are read from the fragment when the task runs, so they must be set
 * before it is posted.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainBeanV2;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

class TrainDataRefreshRunnable implements Runnable {
    final HpTrainFragment fragment;
    final int babyId;
    final int sex;
    final String ratio;
    final int quarts;
    final String babyName;

    /**
     * The baby values are fixed when the task is built, so later changes in the caller do not
     * alter this update.
     */
    TrainDataRefreshRunnable(HpTrainFragment f, int id, int s, String r, int q, String bn) {
        fragment = f; babyId = id; sex = s; ratio = r; quarts = q; babyName = bn;
    }
    @Override public void run() {
        // Tab 0 checks the system list and any other tab checks the ground list, so the empty
        // marker matches the list being shown.
        if (fragment.tabIndex == 0) {
            if (fragment.systemLists.size() == 0) fragment.no_data.setVisibility(View.VISIBLE);
            else fragment.no_data.setVisibility(View.GONE);
        } else {
            if (fragment.groundLists.size() == 0) fragment.no_data.setVisibility(View.VISIBLE);
            else fragment.no_data.setVisibility(View.GONE);
        }
        // Both adapters get their data whichever tab is selected.
        fragment.trainHelperAdapter.setNewData(fragment.systemLists);
        fragment.trainHelperGroundAdapter.setNewData(fragment.groundLists);
        SharedPreferencesUtil.saveBobyId(fragment.getContext(), babyId);
        Log.i("HpTrainFragment", "保存的babyid: " + babyId);
        // When there are devices, ringCode becomes the SN of the last device whose SN contains
        // "AI"; if none matches, ringCode keeps its previous value. With no devices, the list is
        // hidden and the empty-device layout is shown.
        if (fragment.equipmentDTOList.size() > 0) {
            for (TrainBeanV2.DataDTO.EquipmentDTO ed : fragment.equipmentDTOList) {
                if (ed.getSn().contains("AI")) { fragment.ringCode = ed.getSn(); Log.i("HpTrainFragment", "getTrain_repose: " + fragment.ringCode); }
            }
            fragment.toyAdapter.setData(fragment.equipmentDTOList);
            fragment.toyRecyclerView.setVisibility(View.VISIBLE);
            fragment.noDeviceLinearLayout.setVisibility(View.GONE);
        } else { fragment.toyRecyclerView.setVisibility(View.GONE); fragment.noDeviceLinearLayout.setVisibility(View.VISIBLE); }
        // Sex 2 and 1 pick the girl and boy portraits; any other value keeps the current image.
        if (sex == 2) fragment.imageUser.setImageBitmap(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.baby_portrait_girl));
        else if (sex == 1) fragment.imageUser.setImageBitmap(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.baby_portrait_boy));
        // Appending an empty string turns a null ratio or name into the text "null" rather than
        // throwing.
        fragment.ratioTextView.setText(ratio + "");
        fragment.quartsTextView.setText(quarts + "");
        fragment.promotion.setText(fragment.promotionsName + "");
        fragment.nameTextView.setText(babyName + "");
        // Game types 1 and 2 each get their own background, texts and colours; any other type
        // leaves these views as they were.
        if (fragment.gameType == 1) {
            fragment.rootBg.setBackgroundResource(R.drawable.pic_setfg);
            fragment.textType.setText(fragment.getResources().getString(R.string.train_setbox_text));
            fragment.textType.setTextColor(Color.parseColor("#AD6F5E"));
            fragment.titleType.setText(fragment.getResources().getString(R.string.train_setbox_title));
            fragment.titleType.setTextColor(Color.parseColor("#B24A2E"));
            // isFinish 0 enables the button with the start text; any other value greys it out,
            // shows the complete text and disables it.
            if (fragment.isFinish == 0) {
                fragment.startTrain.setBackgroundResource(R.drawable.model_shape_roundbtn_fang_red);
                fragment.startTrain.setText(fragment.getResources().getString(R.string.start_train_btn));
                fragment.startTrain.setClickable(true); fragment.startTrain.setEnabled(true);
            } else {
                fragment.startTrain.setBackgroundResource(R.drawable.model_shape_roundbtn_fang_red_hui);
                fragment.startTrain.setText(fragment.getResources().getString(R.string.ok_complete));
                fragment.startTrain.setClickable(false); fragment.startTrain.setEnabled(false);
            }
        } else if (fragment.gameType == 2) {
            fragment.rootBg.setBackgroundResource(R.drawable.pic_bsds);
            fragment.textType.setText(fragment.getResources().getString(R.string.train_bsds_text));
            fragment.textType.setTextColor(Color.parseColor("#396563"));
            fragment.titleType.setText(fragment.getResources().getString(R.string.train_bsds_title));
            fragment.titleType.setTextColor(Color.parseColor("#396563"));
            if (fragment.isFinish == 0) {
                fragment.startTrain.setBackgroundResource(R.drawable.model_shape_roundbtn_se_blue);
                fragment.startTrain.setText(fragment.getResources().getString(R.string.start_train_btn));
                fragment.startTrain.setClickable(true); fragment.startTrain.setEnabled(true);
            } else {
                fragment.startTrain.setBackgroundResource(R.drawable.model_shape_roundbtn_se_blue_hui);
                fragment.startTrain.setText(fragment.getResources().getString(R.string.ok_complete));
                fragment.startTrain.setClickable(false); fragment.startTrain.setEnabled(false);
            }
        }
        // The loading view is hidden last, after every view has been filled.
        fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
    }
}
