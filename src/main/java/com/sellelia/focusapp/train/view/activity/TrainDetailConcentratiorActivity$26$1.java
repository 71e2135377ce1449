/*
 * Countdown timer that drives a training session's clock on the owning activity. Each tick updates
 * the remaining-time text and counts toward a periodic power request. When the countdown finishes,
 * it resets the display and ends the session, at most once.
 */
package com.sellelia.focusapp.train.view.activity;

import android.graphics.Color;
import android.os.CountDownTimer;


class TrainDetailConcentratiorActivity$26$1 extends CountDownTimer {
  final TrainDetailConcentratiorActivity$26 task;
  
  TrainDetailConcentratiorActivity$26$1(TrainDetailConcentratiorActivity$26 task, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.task = task;
  }
  
  /**
   * powerCount is activity state that wraps at 3. With the one-second interval set by the starting
   * runnable, getToyPower is called about every three seconds.
   */
  public void onTick(long l) {
    this.task.activity.powerCount++;
    if (this.task.activity.powerCount == 3) {
      this.task.activity.powerCount = 0;
      this.task.activity.getToyPower();
    } 
    this.task.activity.dataBindingUtil.jifeimoshi.setTextColor(Color.parseColor("#9FABDF"));
    // Remaining seconds are split into minutes and seconds. For example, 65 shows "1:05", 75 shows
    // "1:15" and 120 shows "2: 00".
    this.task.activity.currentTime = (int)l / 1000;
    if (this.task.activity.currentTime % 60 == 0) {
      this.task.activity.dataBindingUtil.timeTextView.setText((this.task.activity.currentTime / 60) + ": 00");
    } else if (this.task.activity.currentTime % 60 < 10) {
      this.task.activity.dataBindingUtil.timeTextView.setText((this.task.activity.currentTime / 60) + ":0" + this.task.activity.currentTime % 60);
    } else {
      this.task.activity.dataBindingUtil.timeTextView.setText((this.task.activity.currentTime / 60) + ":" + this.task.activity.currentTime % 60);
    } 
  }
  
  public void onFinish() {
    this.task.activity.dataBindingUtil.jifeimoshi.setTextColor(Color.WHITE);
    this.task.activity.dataBindingUtil.timeTextView.setText("0: 00");
    // The isJump flag makes exitClose(1) run only once, including when another path has already
    // set the flag.
    if (!this.task.activity.isJump) {
      this.task.activity.isJump = true;
      this.task.activity.exitClose(1);
    } 
  }
}
