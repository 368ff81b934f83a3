package com.umeng.socialize.shareboard;

/**
 * Stand-in for the Umeng share SDK's share-board entry (the Umeng SDK can't be had here); the app only names the type.
 */
public class SnsPlatform {
}
