package com.brilavan.ad.common;

/**
 * An ad source that the SDK hands to BaseAdapter.loadAdSource.
 */
public class ADSourceParam {
}
