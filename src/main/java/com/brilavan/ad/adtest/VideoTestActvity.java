/*
 * Full-screen test video ad: on create it takes the ADParam left in VideoParam and a logo bitmap
 * from the intent, reports the show and fills the position, sid and type labels. A tap anywhere on
 * the root reports a click. Close reports open success then closed. Skip does the same for plaque
 * types and reports open failure otherwise. Both then finish, and back presses are ignored. With
 * no ADParam the activity finishes at once.
 */
package com.brilavan.ad.adtest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;

public class VideoTestActvity extends Activity {
  private ImageView mClose;//关闭按钮
  private ImageView mLogo;//ad icon
  private TextView adtest_adPosition;//广告位
  private TextView adtest_type;//类型
  private TextView adtest_sid;//sid
  private ADParam adParam;
  private Bitmap adlogo;

  void initLayout() {
    setContentView(R.layout.video_test_ad);
    mClose = findViewById(R.id.video_test_close);
    mLogo = findViewById(R.id.video_test_logo);
    adtest_adPosition = findViewById(R.id.adtest_adPosition);
    adtest_type = findViewById(R.id.adtest_type);
    adtest_sid = findViewById(R.id.adtest_sid);
    findViewById(R.id.video_test_root).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Toast.makeText(VideoTestActvity.this, "click ad", Toast.LENGTH_SHORT).show();
        adParam.onClicked();
      }
    });
  }

  /**
   * Left empty so back does nothing; the screen ends only through close or skip, each of which
   * reports a status before finishing.
   */
  @Override
  public void onBackPressed() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLayout();
    registerView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the shared holder so it no longer refers to this ad once the screen is gone.
    VideoParam.setADParam(null);
    LogUtil.i("VideoTestActvity", "--onDestroy--->"+adParam);
  }

  @Override
  protected void onPause() {
    super.onPause();
    LogUtil.i("VideoTestActvity", "--onPause--->");
  }

  @Override
  protected void onResume() {
    super.onResume();
    LogUtil.i("VideoTestActvity", "--onResume--->"+adParam.getParams());
  }

  public void registerView() {
    Intent intent = getIntent();
    adParam = VideoParam.getADParam();
    adlogo = intent.getParcelableExtra("adlogo");
    if (adParam != null) {
      adParam.onADShow();
      if (adlogo != null) {
        mLogo.setImageBitmap(adlogo);
      }
      adtest_adPosition.setText(adParam.getPositionName());
      adtest_sid.setText(adParam.getSid());
      adtest_type.setText(adParam.getType());
      mClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LogUtil.i("VideoTestActvity", "---close----->");
          // The status calls and finish are posted to run after the current click dispatch
          // returns, rather than inside it.
          mClose.post(new Runnable() {
            @Override
            public void run() {
              adParam.openSuccess();
              adParam.setStatusClosed();
              finish();
            }
          });
        }
      });
      findViewById(R.id.video_test_skip).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LogUtil.i("VideoTestActvity", "---skip----->");
          mClose.post(new Runnable() {
            @Override
            public void run() {
              // Type is matched case-insensitively as a substring: for example "Plaque" or
              // "video_plaque" counts as success, while "video" reports open failure with the
              // message "Video skip".
              if(adParam.getType().toLowerCase().contains("plaque")){
                adParam.openSuccess();
              }else{
                adParam.openFail("","Video skip");
              }
              adParam.setStatusClosed();
              finish();
            }
          });
        }
      });
    } else {
      finish();
    }
  }

}
