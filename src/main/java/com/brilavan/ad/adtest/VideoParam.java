/*
 * Static slot passing an ADParam from VideoTestAd.openAD to VideoTestActvity, which clears it on
 * destroy.
 */
package com.brilavan.ad.adtest;

import com.brilavan.ad.common.ADParam;

public class VideoParam {
  static ADParam mADParam;

  public static ADParam getADParam() {
    return mADParam;
  }

  public static void setADParam(ADParam adParam) {
    mADParam = adParam;
  }
}
