/*
 * Gates app start-up on a stored consent flag. When the activity is launched from the launcher but
 * is not the root of its task, the app is already running, so the activity closes at once and the
 * existing task comes forward. Otherwise it shows a full-screen start layout and reads the
 * "isAgreeXy" flag. A value of 0 opens a consent dialog whose two text links open WebActivity with
 * an agreement address. Agreeing stores 1 and moves on to MainActivity, and any other stored value
 * goes straight to MainActivity.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.widget.XyDialog;

public class StartActivity extends FragmentActivity {
    private XyDialog xyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    /*
		 * 下次执行该Activity时，executeApp会走到这里，然后直接在这里调用finish() 直接关闭就好了.
		 */
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // Only a launcher MAIN intent is dropped here; any other intent that reaches a
                // non-root instance still runs the normal start-up below.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_start);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The default of 0 means a first run, with nothing stored yet, always shows the dialog.
        int isAgreeXy = (int) SharedPreferencesUtil.getData("isAgreeXy", 0);
        if (isAgreeXy == 0) {
            xyDialog = new XyDialog(this);
            xyDialog.setYesOnclickListener("同意", new XyDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // The flag is saved before leaving, so later launches take the else branch and
                    // skip the dialog.
                    SharedPreferencesUtil.putData("isAgreeXy", 1);
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    StartActivity.this.finish();
                    xyDialog.dismiss();
                }
            });
            xyDialog.setNoOnclickListener("不同意", new XyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    // Declining only closes the dialog; the activity stays on the start layout and
                    // nothing is stored, so the dialog returns on the next launch.
                    xyDialog.dismiss();
                }
            });
            xyDialog.setTextOnClickListener(new XyDialog.onTextClickListener() {
                @Override
                public void onTextClick() {
                    Intent intent = new Intent();
                    intent.putExtra("url", "https://h5.shop.example/agreement/privacy");
                    intent.setClass(StartActivity.this, WebActivity.class);
                    startActivity(intent);
                }
            });
            xyDialog.setTextOnClickListener2(new XyDialog.onTextClickListener2() {
                @Override
                public void onTextClick2() {
                    Intent intent = new Intent();
                    intent.putExtra("url", "https://h5.shop.example/agreement/user");
                    intent.setClass(StartActivity.this, WebActivity.class);
                    startActivity(intent);
                }
            });
            xyDialog.show();
        } else {
            startActivity(new Intent(StartActivity.this, MainActivity.class));
            StartActivity.this.finish();
        }
    }

}
