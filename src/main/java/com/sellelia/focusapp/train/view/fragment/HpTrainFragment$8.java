/*
 * Refreshes the training home screen from a loaded TrainBeanV3 and from values captured at
 * construction. It reads and writes shared HpTrainFragment state. The tab index and game lists
 * choose the empty-state view, and isFinish and gameType choose the banner. The equipment list
 * sets haveRing, haveToy and ringCode, and those flags together with stored first-use preferences
 * decide which guide dialog appears. The flags are computed before the guide logic runs, so moving
 * those steps later would base the dialogs on old values.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainBeanV3;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.List;

class HpTrainFragment$8 implements Runnable {

    final int sex;
    /**
     * Kept as a string and cut to its first five characters for display.
     */
    final String ratio;
    final int quarts;

    final String babyName;
    final TrainBeanV3 trainBeanV3;
    /**
     * Raw list of TrainBeanV3.DataDTO.EquipmentDTO items; a null list and an empty list both
     * switch to the no-device layout.
     */
    final List temEquipmentList;
    /**
     * Only the second entry is read, as a numeric string, and only when the list has at least two
     * entries.
     */
    final List strs;

    final HpTrainFragment fragment;

    HpTrainFragment$8(HpTrainFragment hpTrainFragment, TrainBeanV3 trainBeanV3, List temEquipmentList, int sex, String ratio, int quarts, String babyName, List strs) {
        this.fragment = hpTrainFragment;
        this.trainBeanV3 = trainBeanV3;
        this.temEquipmentList = temEquipmentList;

        this.sex = sex;
        this.ratio = ratio;
        this.quarts = quarts;
        this.babyName = babyName;
        this.strs = strs;
    }

    public void run() {

        // Tab 0 checks systemLists and any other tab checks groundLists; the no-data view is shown
        // only when the checked list is empty.
        if (this.fragment.tabIndex == 0){
            if (this.fragment.systemLists.size() == 0){
                Log.i("HpTrainFragment", "grain_index: 没数据");
                this.fragment.dataBindingUtil.noData.setVisibility(View.VISIBLE);
            }else {
                Log.i("HpTrainFragment", "grain_index: 有数据");
                this.fragment.dataBindingUtil.noData.setVisibility(View.GONE);
            }
        }else{
            if (this.fragment.groundLists.size() == 0){
                this.fragment.dataBindingUtil.noData.setVisibility(View.VISIBLE);
            }else {
                this.fragment.dataBindingUtil.noData.setVisibility(View.GONE);
            }
        }

        //处理训练背景标签
        if (this.fragment.isFinish == 0){
            // An isFinish value of 0 shows the today-train label, and any other value shows the
            // done status instead.
            this.fragment.dataBindingUtil.todayTrain.setVisibility(View.VISIBLE);
            this.fragment.dataBindingUtil.okStatus.setVisibility(View.GONE);
        }else {
            this.fragment.dataBindingUtil.todayTrain.setVisibility(View.GONE);
            this.fragment.dataBindingUtil.okStatus.setVisibility(View.VISIBLE);
        }

        //处理七日训练内容显示
        if (this.fragment.gameType == 1){
            // Game types 1, 2, 4, 5, 6 and 7 each set a banner image and title; any other value,
            // such as 3, leaves the previous image and text in place.
            this.fragment.dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.today_fangge_bg));
            this.fragment.dataBindingUtil.gameType.setText(""+this.fragment.getResources().getString(R.string.shuertefangge_text));
        }else  if (this.fragment.gameType == 2){
            this.fragment.dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.today_bianse_bg));
            this.fragment.dataBindingUtil.gameType.setText(""+this.fragment.getResources().getString(R.string.biansedashi_text));
        }else  if (this.fragment.gameType == 4){
            this.fragment.dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.today_bianxing_bg));
            this.fragment.dataBindingUtil.gameType.setText(""+this.fragment.getResources().getString(R.string.bianxingdashi_text));
        }else  if (this.fragment.gameType == 5){
            this.fragment.dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.today_houyanjingjing_bg));
            this.fragment.dataBindingUtil.gameType.setText(""+this.fragment.getResources().getString(R.string.huoyanjingling_text));
        }else  if (this.fragment.gameType == 6){
            this.fragment.dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.today_zoumaguanhua_bg));
            this.fragment.dataBindingUtil.gameType.setText(""+this.fragment.getResources().getString(R.string.zoumaguanhua_text));
        }else  if (this.fragment.gameType == 7){
            this.fragment.dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.today_fuyaozhishang_bg));
            this.fragment.dataBindingUtil.gameType.setText(""+this.fragment.getResources().getString(R.string.fuyaozhishang_text));
        }

        //七天进度显示
        this.fragment.dataBindingUtil.sevenProgress.setText(this.trainBeanV3.getData().getNovice().getNoviceInfo().getComplete()+"/"+ this.trainBeanV3.getData().getNovice().getNoviceInfo().getSection());

        //训练游戏列表数据填充
        this.fragment.trainHelperAdapter.setNewData(this.fragment.systemLists);
        // Both adapters receive their full lists whatever tabIndex is; the progress text above
        // joins complete and section, so 3 and 7 show as 3/7.
        this.fragment.trainHelperGroundAdapter.setNewData(this.fragment.groundLists);
        //七日背景
        Glide.with(this.fragment.getContext()).load(this.trainBeanV3.getData().getNovice().getNoviceInfo().getImg_url()).crossFade().into(this.fragment.dataBindingUtil.sevenImage);
        // Stores the fragment's babyId in preferences on every refresh.
        SharedPreferencesUtil.saveBobyId(this.fragment.getContext(), this.fragment.babyId);
        
        //玩具列表数据填充
        if (this.temEquipmentList != null) {

            // A null list or an empty list clears haveRing and haveToy and shows the no-device
            // layout instead of the toy list.
            if (this.temEquipmentList.size() > 0){

                // The old count is taken before clear, because clear drops the size to 0 and the
                // removal notice needs the former range.
                int size = this.fragment.equipmentDTOList.size();
                this.fragment.equipmentDTOList.clear();

                this.fragment.toyAdapter.notifyItemRangeRemoved(0, size);
                this.fragment.equipmentDTOList.addAll(this.temEquipmentList);
                // The new items are copied in and reported as changed, and the adapter is then
                // handed the same backing list.
                this.fragment.toyAdapter.notifyItemRangeChanged(0, this.temEquipmentList.size());
                this.fragment.toyAdapter.setData(this.fragment.equipmentDTOList);


                // Each serial containing AI sets ringCode and is registered through
                // RingOperator.setDataToMap with false; when several serials match, the last one
                // wins.
                for (TrainBeanV3.DataDTO.EquipmentDTO equpimentBeanList : (List<TrainBeanV3.DataDTO.EquipmentDTO>)this.temEquipmentList){

                    if (equpimentBeanList.getSn().contains("AI")){
                        this.fragment.ringCode = equpimentBeanList.getSn();
                        RingOperator.setDataToMap(this.fragment.ringCode,false);
                        this.fragment.haveRing = true;
                        Log.i("HpTrainFragment", "getTrain_repose: "+ this.fragment.ringCode);
                    }

                    // haveToy is set only when an AI serial is found and the list holds more than
                    // one entry, so [AI01, T02] sets both flags while [AI01] alone sets only
                    // haveRing.
                    if (equpimentBeanList.getSn().contains("AI") && this.temEquipmentList.size() > 1){
                        this.fragment.haveToy = true;
                    }


                }

                this.fragment.dataBindingUtil.toyRecycleview.setVisibility(View.VISIBLE);
                this.fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.GONE);
            }else{
                this.fragment.haveRing = false;
                this.fragment.haveToy = false;
                this.fragment.dataBindingUtil.toyRecycleview.setVisibility(View.GONE);
                this.fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.VISIBLE);
            }
        }else {
            this.fragment.haveRing = false;
            this.fragment.haveToy = false;
            this.fragment.dataBindingUtil.toyRecycleview.setVisibility(View.GONE);
            this.fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.VISIBLE);
        }

        //展示性别
        if (this.sex == 2){
            // Sex 2 selects the girl portrait and sex 1 the boy portrait; other values keep the
            // current image.
            this.fragment.dataBindingUtil.imageUser.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.baby_portrait_girl));
        }else if (this.sex == 1){
            this.fragment.dataBindingUtil.imageUser.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.baby_portrait_boy));
        }

        //展示等级图标
        for (int i = 0; i < this.fragment.strings.length; i ++){
            // strings and icons are parallel arrays: the first index whose name equals
            // promotionsName selects the icon at that index, and no match keeps the current image.
            if (this.fragment.strings[i].equals(this.fragment.promotionsName)){
                this.fragment.dataBindingUtil.levelImage.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), this.fragment.icons[i]));
                break;
            }
        }

        //专注力数值展示
        if (!TextUtils.isEmpty(this.ratio) && ratio.length() >= 5){
            // Values of five or more characters are cut to five, so 0.876543 becomes 0.876;
            // shorter values are shown whole, and a null ratio reaches the else branch and appears
            // as the text null.
            this.fragment.dataBindingUtil.ratio.setText(""+this.ratio.substring(0,5));
        }else{
            this.fragment.dataBindingUtil.ratio.setText(""+this.ratio);
        }
        //专注季度
        this.fragment.dataBindingUtil.quarts.setText(""+this.quarts);
        //大闯关
        this.fragment.dataBindingUtil.promotion.setText(""+this.fragment.promotionsName);
        //展示名字
        this.fragment.dataBindingUtil.nameTextView.setText(""+this.babyName);

        // The loading view is hidden only after every field is filled and before any guide dialog
        // opens.
        this.fragment.dataBindingUtil.loadView.setVisibility(View.GONE);

        //弹出指导对话框
        if (SharedPreferencesUtil.getFirstRing(this.fragment.getContext()) && !this.fragment.haveRing){
            // guide1 appears while the first-ring preference is still true and no ring was found;
            // this step does not clear that preference.
            this.fragment.guide1Dialog.show();
        }

        // isClickGuide values 1 and 2 are one-shot modes: each branch resets it to 0 so the next
        // refresh takes the default branch.
        if (this.fragment.isClickGuide == 1){
            this.fragment.isClickGuide = 0;
            // guide2 needs the first-ring step done, the first-toy step still pending, a ring, and
            // no toy.
            if (!SharedPreferencesUtil.getFirstRing(this.fragment.getContext()) && SharedPreferencesUtil.getFirstToy(this.fragment.getContext())){
                if (this.fragment.haveRing && !this.fragment.haveToy){
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程1__"+this.fragment.haveRing);
                    this.fragment.guide2Dialog.show();
                }else{
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程2__"+this.fragment.haveRing);
                }
            }else{
                Log.i("HpTrainFragment", "ruddn: 去弹出添加教程3__"+SharedPreferencesUtil.getFirstRing(this.fragment.getContext()));
            }

            // The first-ring preference is cleared after this mode whether or not guide2 was
            // shown.
            SharedPreferencesUtil.saveFirstRing(this.fragment.getContext(), false);
        }else if (this.fragment.isClickGuide == 2){
            this.fragment.isClickGuide = 0;
            // guide3 appears only when the first-toy preference is already false and both a ring
            // and a toy were found; the preference is cleared afterwards either way.
            if (!SharedPreferencesUtil.getFirstToy(this.fragment.getContext())){
                if (this.fragment.haveRing && this.fragment.haveToy){
                    this.fragment.guide3Dialog.show();
                }
            }
            Log.i("HpTrainFragment", "ruddn: 去设置教程3");
            SharedPreferencesUtil.saveFirstToy(this.fragment.getContext(), false);
        }else {
            // Without a click mode, the same guide2 test runs as in mode 1, but no preference is
            // changed.
            if (!SharedPreferencesUtil.getFirstRing(this.fragment.getContext()) && SharedPreferencesUtil.getFirstToy(this.fragment.getContext())){
                if (this.fragment.haveRing && !this.fragment.haveToy){
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程4");
                    this.fragment.guide2Dialog.show();
                }else{
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程5__"+this.fragment.haveRing);
                }
            }else{
                // When both first-use preferences are false, guide3 also needs the first-seven
                // preference to be true, plus a ring and a toy.
                if (!SharedPreferencesUtil.getFirstRing(this.fragment.getContext()) && !SharedPreferencesUtil.getFirstToy(this.fragment.getContext())){
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程6");
                    if (SharedPreferencesUtil.getFirstSeven(this.fragment.getContext()) && this.fragment.haveRing && this.fragment.haveToy){
                        Log.i("HpTrainFragment", "ruddn: 去弹出添加教程7");
                        this.fragment.guide3Dialog.show();
                    }else{
                        Log.i("HpTrainFragment", "ruddn: 去弹出添加教程8");
                    }
                }
            }
        }

        //获取七日今日结果数值
        if (this.strs.size() >= 2){
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");//格式化设置
            // Parses the second entry of strs as a float and formats it with the pattern ##0.0
            // into b, so 3.14 becomes 3.1 and 12 becomes 12.0; a non-numeric entry throws
            // NumberFormatException out of run.
            this.fragment.b = decimalFormat.format(Float.parseFloat((String)this.strs.get(1)));
        }
    }
}
