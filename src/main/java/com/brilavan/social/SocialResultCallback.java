/*
 * Receives the outcome of a social call such as login or share.
 */
package com.brilavan.social;

public interface SocialResultCallback {
  void onResult(SocialResult result);
}
