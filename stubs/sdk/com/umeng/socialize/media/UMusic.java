package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's music to share (the Umeng SDK can't be had here). Nothing is shared.
 */
public class UMusic {
	public UMusic(String url) {
	}

	public void setTitle(String title) {
	}

	public void setThumb(String thumb) {
	}

	public void setDescription(String description) {
	}
}
