// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (library not served here): told about every
// 300 ms while a video plays (percentages and milliseconds).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
