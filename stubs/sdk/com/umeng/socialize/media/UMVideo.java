package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's video to share (the Umeng SDK can't be had here). Nothing is shared.
 */
public class UMVideo {
	public UMVideo(String url) {
	}

	public void setThumb(String thumb) {
	}
}
