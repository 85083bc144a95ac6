/*
 * Gates entry to AdsWelcomeActivity on three runtime permissions: recording audio, and reading and
 * writing external storage. On create it calls CloudAdsHelper.updateRegionFlag. If all three
 * permissions are already granted, it forwards to AdsWelcomeActivity and finishes at once.
 * Otherwise the confirm button requests them under request code 1000. The result callback re-reads
 * the live grant state, so the page is left only when every one of the three is granted.
 */
package com.belratix.document.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.document.office360.R;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import com.belratix.document.home.cloud.CloudAdsHelper;

public class PermissionActivity extends AppCompatActivity {

    Button btn_permission_eula_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_permission);

        btn_permission_eula_confirm = (Button) findViewById(R.id.btn_permission_eula_confirm);

        CloudAdsHelper.updateRegionFlag(this);

        if (checkIfAlreadyhavePermission()) {
            startActivity(new Intent(PermissionActivity.this, AdsWelcomeActivity.class));
            finish();
        }

        btn_permission_eula_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionActivity.initPER(PermissionActivity.this);
            }
        });

    }

    /**
     * Returns true only if all three permissions requested by initPER are granted; a single denied
     * one, such as storage write, makes it false.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param context 执行动态获取权限的页面实例, 如果是Activity, 直接传this即可;
     *                如果是Fragment, 传getActivity()即可;
     */
    public static void initPER(Activity context) {
        // Request code 1000 must equal the case label in onRequestPermissionsResult, or the result
        // falls through to the default branch and never forwards.
        ActivityCompat.requestPermissions(context, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // 如果请求被取消, 那么 grantResults 为空, 权限赋予结果也就无从谈起了;
                if (grantResults.length > 0 && checkIfAlreadyhavePermission()) {
                    startActivity(new Intent(PermissionActivity.this, AdsWelcomeActivity.class));
                    finish();
                } else {
                    // 没有被赋予权限, 停留在本页面, 用户可点击确认按钮再次申请
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
