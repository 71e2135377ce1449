/*
 * Supplies BaseActivity with the model_detail_toy layout id and an initView that tints the status
 * bar; initData, onDestroy beyond the super call, and both chart value-selection callbacks take no
 * action of their own.
 */
package com.sellelia.focusapp.train.view.activity;

import android.os.Bundle;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ModelDetailToyBinding;

public class DetailToyActivity extends BaseActivity<ModelDetailToyBinding>
        implements OnChartValueSelectedListener {
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the game_page_bg color through Resources.getColor(int), which applies no theme,
        // and sets it on the window's status bar.
        getWindow().setStatusBarColor(getResources().getColor(R.color.game_page_bg));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.model_detail_toy;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

}
