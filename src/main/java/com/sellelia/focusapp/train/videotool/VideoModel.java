/*
 * Holds no data; rows built from it differ only by list position.
 */
package com.sellelia.focusapp.train.videotool;

public class VideoModel {
}
