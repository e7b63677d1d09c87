package com.brirera.acsqzc.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brirera.acsqzc.dialog.NoAllowServiceDialg;
import com.brirera.acsqzc.dialog.SeedingServiceDialg;

/**
 * The launcher: asks for consent with SeedingServiceDialg, asks once more with NoAllowServiceDialg
 * when that is declined, and closes when the second is declined too.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeedingServiceDialg.showAlertDialog(this, new SeedingServiceDialg.OnClickCallBack() {
            @Override
            public void onDismiss() {
                NoAllowServiceDialg.showAlertDialog(MainActivity.this, new NoAllowServiceDialg.OnClickCallBack() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }

                    @Override
                    public void onOpen() {
                    }
                });
            }

            @Override
            public void onOpen() {
            }
        });
    }
}
