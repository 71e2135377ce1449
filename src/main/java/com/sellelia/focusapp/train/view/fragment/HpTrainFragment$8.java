package com.sellelia.focusapp.train.view.fragment;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.FragmentHpTrainBinding;
import com.sellelia.focusapp.train.bean.TrainBeanV3;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Fills the training home screen from one TrainBeanV3 response. It also sets haveRing and haveToy
 * and decides which guide dialog, if any, is shown.
 */
class HpTrainFragment$8 implements Runnable {

    final int val$sex;
    final String val$ratio;
    final int val$quarts;

    final String val$babyName;
    final TrainBeanV3 val$trainBeanV3;
    final List val$temEquipmentList;
    final List val$strs;

    final HpTrainFragment this$0;

    HpTrainFragment$8(HpTrainFragment hpTrainFragment, TrainBeanV3 trainBeanV3, List list, int i, String str, int i2, String str2, List list2) {
        this.this$0 = hpTrainFragment;
        this.val$trainBeanV3 = trainBeanV3;
        this.val$temEquipmentList = list;

        this.val$sex = i;
        this.val$ratio = str;
        this.val$quarts = i2;
        this.val$babyName = str2;
        this.val$strs = list2;
    }

    public void run() {

        // Tab 0 checks systemLists and any other tab checks groundLists for the empty-state view.
        if (this.this$0.tabIndex == 0){
            if (this.this$0.systemLists.size() == 0){
                Log.i("HpTrainFragment", "grain_index: 没数据");
                ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).noData.setVisibility(View.VISIBLE);
            }else {
                Log.i("HpTrainFragment", "grain_index: 有数据");
                ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).noData.setVisibility(View.GONE);
            }
        }else{
            if (this.this$0.groundLists.size() == 0){
                ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).noData.setVisibility(View.VISIBLE);
            }else {
                ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).noData.setVisibility(View.GONE);
            }
        }

        //处理训练背景标签
        if (this.this$0.isFinish == 0){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).todayTrain.setVisibility(View.VISIBLE);
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).okStatus.setVisibility(View.GONE);
        }else {
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).todayTrain.setVisibility(View.GONE);
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).okStatus.setVisibility(View.VISIBLE);
        }

        //处理七日训练内容显示
        if (this.this$0.gameType == 1){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).trainImage.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.today_fangge_bg));
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).gameType.setText(""+this.this$0.getResources().getString(R.string.shuertefangge_text));
        }else  if (this.this$0.gameType == 2){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).trainImage.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.today_bianse_bg));
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).gameType.setText(""+this.this$0.getResources().getString(R.string.biansedashi_text));
        }else  if (this.this$0.gameType == 4){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).trainImage.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.today_bianxing_bg));
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).gameType.setText(""+this.this$0.getResources().getString(R.string.bianxingdashi_text));
        }else  if (this.this$0.gameType == 5){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).trainImage.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.today_houyanjingjing_bg));
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).gameType.setText(""+this.this$0.getResources().getString(R.string.huoyanjingling_text));
        }else  if (this.this$0.gameType == 6){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).trainImage.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.today_zoumaguanhua_bg));
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).gameType.setText(""+this.this$0.getResources().getString(R.string.zoumaguanhua_text));
        }else  if (this.this$0.gameType == 7){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).trainImage.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.today_fuyaozhishang_bg));
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).gameType.setText(""+this.this$0.getResources().getString(R.string.fuyaozhishang_text));
        }

        //七天进度显示
        ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).sevenProgress.setText(this.val$trainBeanV3.getData().getNovice().getNoviceInfo().getComplete()+"/"+ this.val$trainBeanV3.getData().getNovice().getNoviceInfo().getSection());

        //训练游戏列表数据填充
        this.this$0.trainHelperAdapter.setNewData(this.this$0.systemLists);
        // Both adapters are refreshed on every run, whichever tab is currently selected.
        this.this$0.trainHelperGroundAdapter.setNewData(this.this$0.groundLists);
        //七日背景
        Glide.with(this.this$0.getContext()).load(this.val$trainBeanV3.getData().getNovice().getNoviceInfo().getImg_url()).crossFade().into(((FragmentHpTrainBinding) this.this$0.dataBindingUtil).sevenImage);
        // The baby id is stored on every refresh, so later readers get the id from the most recent
        // response.
        SharedPreferencesUtil.saveBobyId(this.this$0.getContext(), this.this$0.babyId);
        
        //玩具列表数据填充
        if (this.val$temEquipmentList != null) {

            // An empty list takes the same path as null: both flags are cleared and the no-device
            // layout is shown.
            if (this.val$temEquipmentList.size() > 0){

                // The old size is read before clear(), because notifyItemRangeRemoved needs the
                // count of rows that existed.
                int size = this.this$0.equipmentDTOList.size();
                this.this$0.equipmentDTOList.clear();

                this.this$0.toyAdapter.notifyItemRangeRemoved(0, size);
                this.this$0.equipmentDTOList.addAll(this.val$temEquipmentList);
                this.this$0.toyAdapter.notifyItemRangeChanged(0, this.val$temEquipmentList.size());
                // setData is given the same list instance that was just refilled, so the adapter
                // and the fragment share equipmentDTOList.
                this.this$0.toyAdapter.setData(this.this$0.equipmentDTOList);


                // haveRing and haveToy are only ever set to true in this loop. A list with no "AI"
                // serial keeps their earlier values.
                for (TrainBeanV3.DataDTO.EquipmentDTO equpimentBeanList : (List<TrainBeanV3.DataDTO.EquipmentDTO>)this.val$temEquipmentList){

                    // Any serial containing "AI" is treated as the ring. If several match, the
                    // last one wins ringCode.
                    if (equpimentBeanList.getSn().contains("AI")){
                        this.this$0.ringCode = equpimentBeanList.getSn();
                        RingOperator.setDataToMap(this.this$0.ringCode,false);
                        this.this$0.haveRing = true;
                        Log.i("HpTrainFragment", "getTrain_repose: "+ this.this$0.ringCode);
                    }

                    // haveToy is set only when a ring is present and the list has more than one
                    // device. For example, ring plus one toy gives size 2, so haveToy becomes
                    // true.
                    if (equpimentBeanList.getSn().contains("AI") && this.val$temEquipmentList.size() > 1){
                        this.this$0.haveToy = true;
                    }


                }

                ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).toyRecycleview.setVisibility(View.VISIBLE);
                ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).noDeviceLinearLayout.setVisibility(View.GONE);
            }else{
                this.this$0.haveRing = false;
                this.this$0.haveToy = false;
                ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).toyRecycleview.setVisibility(View.GONE);
                ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).noDeviceLinearLayout.setVisibility(View.VISIBLE);
            }
        }else {
            this.this$0.haveRing = false;
            this.this$0.haveToy = false;
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).toyRecycleview.setVisibility(View.GONE);
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).noDeviceLinearLayout.setVisibility(View.VISIBLE);
        }

        //展示性别
        if (this.val$sex == 2){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).imageUser.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.baby_portrait_girl));
        }else if (this.val$sex == 1){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).imageUser.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.baby_portrait_boy));
        }

        //展示等级图标
        for (int i = 0; i < this.this$0.strings.length; i ++){
            // Picks the icon at the same index as the matching name, so strings and icons must
            // stay index-aligned. With no match the level image is left unchanged.
            if (this.this$0.strings[i].equals(this.this$0.promotionsName)){
                ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).levelImage.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), this.this$0.icons[i]));
                break;
            }
        }

        //专注力数值展示
        if (!TextUtils.isEmpty(this.val$ratio) && val$ratio.length() >= 5){
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).ratio.setText(""+this.val$ratio.substring(0,5));
        }else{
            ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).ratio.setText(""+this.val$ratio);
        }
        //专注季度
        ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).quarts.setText(""+this.val$quarts);
        //大闯关
        ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).promotion.setText(""+this.this$0.promotionsName);
        //展示名字
        ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).nameTextView.setText(""+this.val$babyName);

        ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).loadView.setVisibility(View.GONE);

        //弹出指导对话框
        if (SharedPreferencesUtil.getFirstRing(this.this$0.getContext()) && !this.this$0.haveRing){
            // A first-ring session with no ring shows guide 1 on every refresh until the
            // first-ring flag is cleared.
            this.this$0.guide1Dialog.show();
        }

        // isClickGuide is reset to 0 right away, so a click-driven guide check runs only once.
        if (this.this$0.isClickGuide == 1){
            this.this$0.isClickGuide = 0;
            // Guide 2 needs the ring guide already done, the toy guide pending, a ring present and
            // no toy.
            if (!SharedPreferencesUtil.getFirstRing(this.this$0.getContext()) && SharedPreferencesUtil.getFirstToy(this.this$0.getContext())){
                if (this.this$0.haveRing && !this.this$0.haveToy){
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程1__"+this.this$0.haveRing);
                    this.this$0.guide2Dialog.show();
                }else{
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程2__"+this.this$0.haveRing);
                }
            }else{
                Log.i("HpTrainFragment", "ruddn: 去弹出添加教程3__"+SharedPreferencesUtil.getFirstRing(this.this$0.getContext()));
            }

            // The first-ring flag is cleared whether or not a dialog was shown.
            SharedPreferencesUtil.saveFirstRing(this.this$0.getContext(), false);
        }else if (this.this$0.isClickGuide == 2){
            this.this$0.isClickGuide = 0;
            // Guide 3 here needs the toy guide already done plus both a ring and a toy.
            if (!SharedPreferencesUtil.getFirstToy(this.this$0.getContext())){
                if (this.this$0.haveRing && this.this$0.haveToy){
                    this.this$0.guide3Dialog.show();
                }
            }
            Log.i("HpTrainFragment", "ruddn: 去设置教程3");
            // The first-toy flag is cleared after this check even if guide 3 was not shown.
            SharedPreferencesUtil.saveFirstToy(this.this$0.getContext(), false);
        }else {
            // Without a click, guide 2 uses the same rule as the click path but leaves both flags
            // unchanged.
            if (!SharedPreferencesUtil.getFirstRing(this.this$0.getContext()) && SharedPreferencesUtil.getFirstToy(this.this$0.getContext())){
                if (this.this$0.haveRing && !this.this$0.haveToy){
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程4");
                    this.this$0.guide2Dialog.show();
                }else{
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程5__"+this.this$0.haveRing);
                }
            }else{
                if (!SharedPreferencesUtil.getFirstRing(this.this$0.getContext()) && !SharedPreferencesUtil.getFirstToy(this.this$0.getContext())){
                    Log.i("HpTrainFragment", "ruddn: 去弹出添加教程6");
                    // Guide 3 also requires the first-seven flag to be set.
                    if (SharedPreferencesUtil.getFirstSeven(this.this$0.getContext()) && this.this$0.haveRing && this.this$0.haveToy){
                        Log.i("HpTrainFragment", "ruddn: 去弹出添加教程7");
                        this.this$0.guide3Dialog.show();
                    }else{
                        Log.i("HpTrainFragment", "ruddn: 去弹出添加教程8");
                    }
                }
            }
        }

        //获取七日今日结果数值
        if (this.val$strs.size() >= 2){
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");//格式化设置
            // Element 1 must parse as a float or this throws NumberFormatException. With "##0.0",
            // "87.46" becomes "87.5" and "0.04" becomes "0.0".
            this.this$0.b = decimalFormat.format(Float.parseFloat((String)this.val$strs.get(1)));
        }
    }
}
