/*
 * Lets the signed-in user view and edit their profile: the avatar, the display name and the bound
 * email, read from SharedPreferencesUtil keys when the screen is created. An avatar change runs
 * from a bottom sheet, through the camera or the gallery (with runtime permission requests), then
 * the system crop action writing crop.jpg, then a file upload; on success the image is reloaded
 * and a local userdata broadcast is sent. Name and email edits post to the same userservice
 * endpoint, and when both change, modifyUserName runs first and chains into bindEmailOrPhone,
 * passing whether the rename worked. The visibility of the old-email row acts as the mode flag
 * that back and confirm read. The verification-code countdown is kept in BaseApplication; initTime
 * shows it again with a local Timer when time is left.
 */
package com.belratix.document.home.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.document.office360.R;
import com.belratix.document.BaseActivity;
import com.belratix.document.BaseApplication;
import com.belratix.document.MainActivity;
import com.belratix.document.home.broadcast.LocalBroadcastUtils;
import com.belratix.document.home.cloud.login.LoginUtil;
import com.belratix.document.home.cloud.login.TimerImp;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.DensityUtil;
import com.belratix.document.tools.PictureUtil;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One onClick switch handles every view registered in initView, chosen by view id.
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    //修改头像
    private static final int REQUEST_IMAGE_GET = 0;
    /**
     * Request codes 0, 1 and 2 route onActivityResult. REQUEST_SMALL_IMAGE_CUTTING * 150 (300) is
     * also reused as the camera permission request code, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_SMALL_IMAGE_CUTTING = 2;
    /**
     * Camera output file inside PictureUtil's root directory; imageCapture writes it and
     * onActivityResult reopens it by this name, so both must use the same constant.
     */
    private static final String IMAGE_FILE_NAME = "user_head_icon.jpg";
    /**
     * onActivityResult lets this code through even when resultCode is not RESULT_OK, but its
     * switch has no case for it, so it reaches default and nothing happens.
     */
    private static final int REQUEST_CHANGE_USER_NICK_NAME = 10;

    private ImageView im_title_bar_myinfo_back;
    private ImageView iv_myinfo_icon;
    private TextView tv_myinfochange_username;
    private TextView tv_myinfo_gender;
    private TextView tv_myinfo_birthday;
    private TextView tv_myinfochange_birthday;
    private TextView tv_myinfochange_email;
    private EditText et_myinfochange_name;
    private RadioGroup radio_group_myinfo_sale;
    private RadioButton rb_myinfo_sale_male;
    private RadioButton rb_myinfo_sale_female;

    private Button btn_changeemail;
    private Button btn_myinfo_sure;
    private Button btn_myinfo_chanle;

    private RelativeLayout rl_myinfo_email;
    private LinearLayout ll_myinfo_birthday;

    /**
     * Name loaded in initData; the confirm handler compares the trimmed input with it to decide
     * whether modifyUserName has to run.
     */
    String old_name;
    private RelativeLayout rl_old_email;
    private RelativeLayout rl_new_email;
    private EditText newEmaiEdt;
    private TextView verifycodeTV;
    private RelativeLayout rl_new_email_code;
    private EditText codeEdt;
    /**
     * The verify-code and confirm handlers replace this with a styled dialog; the network helpers
     * take it as a parameter, while the avatar upload uses whatever instance the field holds at
     * that time.
     */
    WaitShowDialog waitShowDialog;
    /**
     * Kept in a field so each option's listener can cancel the sheet before acting.
     */
    Dialog bottomDialog;
    /**
     * Glide options shared by initData and showImages; showImages builds a new copy each time.
     */
    RequestOptions options;

    /**
     * Set to this in initView; the other methods and the casts to Activity rely on it, so initView
     * must run before anything else uses it.
     */
    Context mContext;

    /**
     * Builds and shows the avatar source sheet: camera, gallery or cancel. Camera needs CAMERA and
     * WRITE_EXTERNAL_STORAGE, gallery needs only storage. When a permission is missing it is
     * requested here, and the action is retried from onRequestPermissionsResult once granted.
     */
    private void SelectImgforHead() {
        // Makes sure the picture directory exists before the camera or crop writes into it.
        PictureUtil.mkdirMyPetRootDirectory();
        bottomDialog = new Dialog(mContext, R.style.yozo_ui_BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.yozo_ui_dialog_takephone, null);
        TextView tv_camera = (TextView) contentView.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet first so it is not left behind a permission prompt or the
                // camera.
                bottomDialog.cancel();
                //调用照相机
                if (ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {

                    imageCapture();

                } else {
                    // shouldShowRequestPermissionRationale is true only after an earlier denial
                    // without "don't ask again", so only then is the explanatory dialog shown
                    // before asking; it checks CAMERA alone.
                    boolean cameraflag = ActivityCompat.shouldShowRequestPermissionRationale(
                            PersonInfoActivity.this,
                            Manifest.permission.CAMERA
                    );
                    if (cameraflag) {
                        new AlertDialog.Builder(PersonInfoActivity.this)
                                .setTitle("您需要同意权限申请才能进行操作")
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Code 300 brings the answer back to the first case of
                                        // onRequestPermissionsResult, which calls imageCapture.
                                        ActivityCompat.requestPermissions(
                                                PersonInfoActivity.this,
                                                new String[]{
                                                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                },
                                                REQUEST_SMALL_IMAGE_CUTTING * 150
                                        );
                                    }
                                })
                                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                                    // Cancel just closes the explanation; no request is made and
                                    // the camera does not open.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create()
                                .show();
                    } else {
                        // Direct request on the first attempt; if the user earlier chose not to be
                        // asked again, Android answers denied without showing a prompt.
                        ActivityCompat.requestPermissions(
                                PersonInfoActivity.this,
                                new String[]{

                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE

                                },
                                REQUEST_SMALL_IMAGE_CUTTING * 150
                        );

                    }
                }
            }
        });
        TextView tv_select = (TextView) contentView.findViewById(R.id.tv_select);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                if ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        != PackageManager.PERMISSION_GRANTED) {
                    // Code 200 is handled in onRequestPermissionsResult, which opens the picker
                    // when storage is granted.
                    ActivityCompat.requestPermissions(PersonInfoActivity.this
                            , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , 200
                    );
                } else {
                    Intent in = new Intent(Intent.ACTION_PICK);
                    in.setType("image/*");
                    // resolveActivity returns null when no installed app handles ACTION_PICK for
                    // images; checking first avoids ActivityNotFoundException from
                    // startActivityForResult.
                    if (in.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(in, REQUEST_IMAGE_GET);
                    } else {
                        Toast.makeText(mContext, "未找到图片查看器", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        View cancelBtn = contentView.findViewById(R.id.btn_cancle);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
        bottomDialog.setContentView(contentView);
        // The content view's params exist once setContentView has attached it; the width becomes
        // the screen width minus 16dp so the sheet keeps a gap at the sides, plus an 8dp gap
        // below.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(mContext, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 8f);
        contentView.setLayoutParams(layoutParams);
        // Anchoring the window to the bottom makes the dialog rise as a sheet with the given
        // animation.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount counts
     * as false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the camera with EXTRA_OUTPUT, so the full-size photo is saved to user_head_icon.jpg
     * instead of coming back inside the result Intent.
     */
    private void imageCapture() {
        // 步骤一：创建存储照片的文件
        Intent intent;
        File pictureFile = new File(PictureUtil.getMyPetRootDirectory(), IMAGE_FILE_NAME);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this,
                    "com.document.office360.ui.FILE_PROVIDER", pictureFile);
        } else {
            //否则使用Uri.fromFile(file)方法获取Uri
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(pictureFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);

    }

    private void initData() {
        // Disk and memory caching are switched off so a new avatar stored under the same URL is
        // fetched again instead of an old copy; circleCrop produces the round avatar.
        options = new RequestOptions()
                .placeholder(R.drawable.yozo_ui_logined_photo)
                .error(R.drawable.yozo_ui_logined_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .centerCrop()
                .circleCrop();

        String avatarUrl = SharedPreferencesUtil.getInstance(mContext).getSP("avatarUrl");
        Glide.with(mContext).load(avatarUrl).apply(options).into(iv_myinfo_icon);

        old_name = SharedPreferencesUtil.getInstance(mContext).getSP("name");

        et_myinfochange_name.setText(old_name);
        // Puts the cursor after the last character so editing continues from the end of the loaded
        // name.
        et_myinfochange_name.setSelection(old_name.length());

        String emails = SharedPreferencesUtil.getInstance(mContext).getSP("mail");

        // A stored value without '@' is treated as no bound email and shown as the not-bound text.
        if (emails.contains("@")) {
            tv_myinfochange_email.setText(emails);
        } else {
            tv_myinfochange_email.setText("未绑定");
        }

        // The mobile number is masked as its first three characters, four asterisks and its last
        // four, e.g. 12345678901 becomes 123****8901; both substrings need the value to have at
        // least four characters.
        String username = SharedPreferencesUtil.getInstance(mContext).getSP("mobile");
        if (!TextUtils.isEmpty(username)) {
            String userAfter3 = username.substring(0, 3);
            String userLast4 = username.substring(username.length() - 4, username.length());
            String userOther = "****";
            tv_myinfochange_username.setText(userAfter3 + userOther + userLast4);
        }
    }

    /**
     * Created only by initTime, so it stays null when no countdown was running; every cancel call
     * checks for null first.
     */
    private Timer mTimer;

    /**
     * Shows the code countdown again when BaseApplication reports more than one second left,
     * ticking at once and then every 1000 ms.
     */
    private void initTime() {
        long finishTime = BaseApplication.getFinishTime();
        if (finishTime > 1000) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * A TimerTask can be scheduled only once, so initTime must not schedule it twice. Each tick
     * posts to the UI thread because Timer runs on its own thread. The label is the remaining
     * milliseconds divided by 1000 with integer division, e.g. 4500 shows 4; below 1000 the timer
     * and task are cancelled and the button is enabled again.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // 每秒刷新验证码倒计时
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText("已发送" + "(" + BaseApplication.getFinishTime() / 1000 + ")");
                    if (BaseApplication.getFinishTime() < 1000) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText("重新获取验证码");
                    }
                }
            });
        }
    };

    /**
     * Looks up the views, registers this activity as their click listener and starts in normal
     * mode: old-email row shown, new-email and code rows hidden.
     */
    private void initView() {
        mContext = this;
        //title
        im_title_bar_myinfo_back = (ImageView) findViewById(R.id.im_title_bar_myinfo_back);
        ///头像设置
        iv_myinfo_icon = (ImageView) findViewById(R.id.iv_myinfo_icon);
        //手机号
        tv_myinfochange_username = (TextView) findViewById(R.id.tv_myinfochange_username);
        //性别
        tv_myinfo_gender = (TextView) findViewById(R.id.tv_myinfo_gender);
        //出生日期
        tv_myinfo_birthday = (TextView) findViewById(R.id.tv_myinfo_birthday);

        tv_myinfochange_birthday = (TextView) findViewById(R.id.tv_myinfochange_birthday);
        //邮箱
        tv_myinfochange_email = (TextView) findViewById(R.id.tv_myinfochange_email);
        //用户名
        et_myinfochange_name = (EditText) findViewById(R.id.et_myinfochange_name);
        //男女
        radio_group_myinfo_sale = (RadioGroup) findViewById(R.id.radio_group_myinfo_sale);
        rb_myinfo_sale_male = (RadioButton) findViewById(R.id.rb_myinfo_sale_male);
        rb_myinfo_sale_female = (RadioButton) findViewById(R.id.rb_myinfo_sale_female);

        btn_changeemail = (Button) findViewById(R.id.btn_changeemail);

        btn_myinfo_sure = (Button) findViewById(R.id.btn_myinfo_sure);

        btn_myinfo_chanle = (Button) findViewById(R.id.btn_myinfo_chanle);

        //邮箱
        rl_myinfo_email = (RelativeLayout) findViewById(R.id.rl_myinfo_email);

        //出生日期
        ll_myinfo_birthday = (LinearLayout) findViewById(R.id.ll_myinfo_birthday);


        rl_old_email = (RelativeLayout) findViewById(R.id.rl_old_email);
        rl_new_email = (RelativeLayout) findViewById(R.id.rl_new_email);
        rl_new_email_code = (RelativeLayout) findViewById(R.id.rl_new_email_code);
        newEmaiEdt = (EditText) findViewById(R.id.et_newemai);
        verifycodeTV = (TextView) findViewById(R.id.btn_verifycode);
        verifycodeTV.setOnClickListener(this);
        codeEdt = (EditText) findViewById(R.id.et_code);


        iv_myinfo_icon.setEnabled(false);
        ll_myinfo_birthday.setOnClickListener(this);
        btn_myinfo_sure.setOnClickListener(this);
        btn_changeemail.setOnClickListener(this);
        findViewById(R.id.btn_changephone).setOnClickListener(this);
        findViewById(R.id.btn_changepwd).setOnClickListener(this);

        iv_myinfo_icon.setOnClickListener(this);
        im_title_bar_myinfo_back.setOnClickListener(this);
        btn_myinfo_chanle.setOnClickListener(this);


        // Default waiting dialog; later handlers swap in styled ones before their requests.
        waitShowDialog = new WaitShowDialog(mContext, "数据请求中..");

        iv_myinfo_icon.setEnabled(true);


        // Normal mode on entry; onClick reads the old row's visibility to know whether email
        // editing is active.
        rl_old_email.setVisibility(View.VISIBLE);
        rl_new_email.setVisibility(View.GONE);
        rl_new_email_code.setVisibility(View.GONE);

    }


    /**
     * Launcher so callers can open this screen without building the Intent themselves.
     */
    public static void instance(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called from the OkHttp callback thread, so the Glide load is posted to the UI thread; the
     * finishing and destroyed checks keep Glide from loading into an activity that is going away,
     * which Glide rejects.
     */
    private void showImages(final Uri uri) {
        options = new RequestOptions()
                .placeholder(R.drawable.yozo_ui_logined_photo)
                .error(R.drawable.yozo_ui_logined_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .centerCrop()
                .circleCrop();

        // mContext is this activity, so the cast holds.
        Activity act = (Activity) this.mContext;
        if (!act.isFinishing() && !act.isDestroyed()) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(mContext).load(uri)
                            .apply(options)
                            .into(iv_myinfo_icon);
                }
            });
        }

    }


    /**
     * Sends the chosen or captured image to the system crop action for a 1:1 square scaled to 300
     * by 300, written as JPEG to crop.jpg through EXTRA_OUTPUT, since return-data is false and no
     * bitmap comes back.
     */
    private void startPhotoZoom(Uri uri) {
        // An old crop.jpg is deleted first so the upload that follows the crop result reads only
        // the new crop.
        File photoFile = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
        try {
            if (photoFile.exists()) {
                photoFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri outputUri = Uri.fromFile(photoFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read grant lets the crop app open the FileProvider content Uri that camera results
        // use on Android 7.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING);
    }

    /**
     * Chains the avatar steps: a gallery or camera result goes to startPhotoZoom, and the crop
     * result starts the upload. A result that is not RESULT_OK ends the chain, except for
     * REQUEST_CHANGE_USER_NICK_NAME.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK && requestCode != REQUEST_CHANGE_USER_NICK_NAME) {
            return;
        }
        Uri originalUri = null;
        switch (requestCode) {
            case REQUEST_IMAGE_GET:
                // PictureUtil turns the picker result Intent into an image Uri for the crop step.
                originalUri = PictureUtil.getImageUri(mContext, data);
                startPhotoZoom(originalUri);
                break;
            case REQUEST_IMAGE_CAPTURE:
                // With EXTRA_OUTPUT set the camera returns no image data, so the Uri is rebuilt
                // from the same file and authority that imageCapture used.
                File photoFile = new File(PictureUtil.getMyPetRootDirectory(), IMAGE_FILE_NAME);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    originalUri = FileProvider.getUriForFile(this, "com.document.office360.ui.FILE_PROVIDER", photoFile);//通过FileProvider创建一个content类型的Uri
                } else {
                    originalUri = Uri.fromFile(photoFile);
                }
                startPhotoZoom(originalUri);
                break;
            case REQUEST_SMALL_IMAGE_CUTTING:
                // The form carries method modifyUserAvatar, the account and the token;
                // OKHttpUtil.getFilesRequest sends the cropped file along with it.
                waitShowDialog.show();
                File cropFile = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
                final Uri cropUri = Uri.fromFile(cropFile);
                String accout = SharedPreferencesUtil.getInstance(mContext).getSP("account");
                String tokenval = SharedPreferencesUtil.getInstance(mContext).getSP("token");
                JSONObject accountObj = new JSONObject();
                accountObj.put("account", accout);
                JSONObject formbodyobject = new JSONObject();
                formbodyobject.put("method", "modifyUserAvatar");
                formbodyobject.put("params", accountObj);
                formbodyobject.put("token", tokenval);

                OKHttpUtil.getFilesRequest("staticA/userservice.do", cropFile, formbodyobject, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failure: shows the failure message and closes the waiting
                        // dialog.
                        ToastUtil.showToast(PersonInfoActivity.this, "头像上传失败");
                        waitShowDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // OkHttp calls onResponse on a background thread, so the dialog is dismissed
                        // on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                waitShowDialog.dismiss();
                            }
                        });

                        // The response body can be read only once. errorCode 0 counts as success
                        // and 1 as failure; any other code shows no message.
                        String rsp = response.body().string();
                        JSONObject obj = JSONObject.parseObject(rsp);
                        int errocode = obj.getInteger("errorCode");
                        if (errocode == 0) {
                            ToastUtil.showToast(getApplication(), "头像上传成功");
                            // cropUri points at the local crop.jpg, so the new avatar appears at
                            // once without fetching it from the server.
                            showImages(cropUri);
                            /**
                             * 发送广播通知修改系统头像
                             */
                            Intent intent = new Intent(MainActivity.BROADCAST_ACTION_USERDATA);
                            // The userdata type tells receivers of BROADCAST_ACTION_USERDATA to
                            // reload the user's data.
                            intent.putExtra("type", "userdata");
                            LocalBroadcastUtils.send(mContext, intent);

                        } else if (errocode == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(getApplication(), "头像上传失败");
                                }
                            });
                        }

                    }
                });
                break;
                default:
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.im_title_bar_myinfo_back:
                // Back first leaves email-editing mode by restoring the old-email row; only in
                // normal mode does it close the screen.
                if (rl_old_email.getVisibility() == View.GONE) {
                    rl_old_email.setVisibility(View.VISIBLE);
                    rl_new_email.setVisibility(View.GONE);
                    rl_new_email_code.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.btn_myinfo_chanle:
                finish();
                break;
            case R.id.iv_myinfo_icon:///头像设置
                SelectImgforHead();

                break;
            case R.id.btn_changephone:
                ChangePhoneActivity.instance(mContext);
                break;
            case R.id.btn_changepwd:
                ChangePwdActivity.instance(mContext);
                break;
            case R.id.btn_changeemail:
                // Enters email-editing mode; the hidden old-email row is what the back and confirm
                // handlers test.
                rl_old_email.setVisibility(View.GONE);
                rl_new_email.setVisibility(View.VISIBLE);
                rl_new_email_code.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_verifycode:
                // Only an empty value and a missing '@' are checked before the server is asked for
                // a code.
                String eml = newEmaiEdt.getText().toString().trim();
                if ("".equals(eml)) {
                    ToastUtil.showToast(mContext, "请输入邮箱");
                    return;
                }
                if (!eml.contains("@")) {
                    ToastUtil.showToast(mContext, "输入的邮箱格式有误");
                    return;
                }

                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, "数据请求中..");
                getVerifyCode(eml, waitShowDialog);
                break;
            // In email mode the confirm button needs an email, a code, an allowed name and an '@';
            // it then renames first if the name changed, which chains into bindEmailOrPhone, or
            // binds directly with isChangeSuc true. In normal mode it renames only when the name
            // changed, and otherwise just closes.
            case R.id.btn_myinfo_sure:
                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, "数据处理中..");
                String username = et_myinfochange_name.getText().toString().trim();
                if (rl_old_email.getVisibility() == View.GONE) {
                    String newEureml = newEmaiEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(newEureml)) {
                        ToastUtil.showToast(mContext, "请输入邮箱");
                        return;
                    }
                    String verifyCode = codeEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtil.showToast(mContext, "请输入验证码");
                        return;
                    }

                    // A true result from LoginUtil.isStringFilter rejects the name before any
                    // request is sent.
                    if (LoginUtil.isStringFilter(username)) {
                        ToastUtil.showToast(mContext, "用户名只能输入中文、英文、数字");
                        return;
                    }
                    if (!newEureml.contains("@")) {
                        ToastUtil.showToast(mContext, "邮箱格式错误");
                        return;
                    }
                    if (old_name.equals(username)) {
                        waitShowDialog.show();
                        bindEmailOrPhone(newEureml, verifyCode, waitShowDialog, true);
                    } else {
                        waitShowDialog.show();
                        modifyUserName(username, waitShowDialog, newEureml, verifyCode, true);
                    }
                } else {
                    if (LoginUtil.isStringFilter(username)) {
                        ToastUtil.showToast(mContext, "用户名只能输入中文、英文、数字");
                        return;
                    }
                    if (!old_name.equals(username)) {
                        // Empty email and code with isChangeEmail false mean no binding follows
                        // the rename.
                        modifyUserName(username, waitShowDialog, "", "", false);
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Asks the server to send a code to the new email, with type "6". When OKHttpUtil calls
     * getCode the same request is sent again; on success BaseApplication starts the shared
     * countdown, and the TimerImp callbacks drive the verify button's text and enabled state.
     */
    public void getVerifyCode(final String edtName, final WaitShowDialog waitShowDialog) {
        JSONObject accountObj = new JSONObject();
        String accout = SharedPreferencesUtil.getInstance(mContext).getSP("account");
        accountObj.put("account", accout);
        accountObj.put("emailOrPhone", edtName);
        accountObj.put("type", "6");
        JSONObject formbodyobject = new JSONObject();
        formbodyobject.put("method", "getVerifyCode");
        formbodyobject.put("params", accountObj);
        String tokenval = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        formbodyobject.put("token", tokenval);

        OKHttpUtil.postString(mContext, "staticA/userservice.do", formbodyobject, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                getVerifyCode(edtName, waitShowDialog);
            }

            @Override
            public void getLoadFail(String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void getLoadSuccess(String result) {
                TimerImp imp = new TimerImp() {
                    @Override
                    public void setFinish() {
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText("重新获取验证码");
                    }

                    @Override
                    public void setTimeShow(long timesdf) {
                        verifycodeTV.setEnabled(false);
                        verifycodeTV.setText("已发送" + "(" + timesdf / 1000 + ")");
                    }
                };
                // The cast relies on mContext being this activity.
                BaseApplication.startTimer((Activity) mContext, imp);
            }
        });
    }

    /**
     * Posts the new name. On success it stores it under "name", then either chains into
     * bindEmailOrPhone in email mode or, 500 ms later, shows the success message, broadcasts
     * userdata and closes the screen.
     */
    public void modifyUserName(final String edtName, final WaitShowDialog waitShowDialog, final String emailOrPhone, final String verifyCode, final boolean isChangeEmail) {
        JSONObject accountObj = new JSONObject();
        String accout = SharedPreferencesUtil.getInstance(this).getSP("account");
        accountObj.put("account", accout);
        accountObj.put("newName", edtName);
        JSONObject formbodyobject = new JSONObject();
        formbodyobject.put("method", "modifyUserName");
        formbodyobject.put("params", accountObj);
        String tokenval = SharedPreferencesUtil.getInstance(this).getSP("token");
        formbodyobject.put("token", tokenval);
        OKHttpUtil.postString(this, "staticA/userservice.do", formbodyobject, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                modifyUserName(edtName, waitShowDialog, emailOrPhone, verifyCode, isChangeEmail);
            }

            @Override
            public void getLoadFail(String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
                // When an email change was requested, a failed rename still tries the binding.
                // Passing isChangeSuc false makes
                // bindEmailOrPhone's messages report that the name change failed.
                if (isChangeEmail) {
                    bindEmailOrPhone(emailOrPhone, verifyCode, waitShowDialog, false);
                }
            }

            @Override
            public void getLoadSuccess(String result) {
                JSONObject obj = JSONObject.parseObject(result);
                obj.getString("result");
                SharedPreferencesUtil.getInstance(mContext).putSP("name", edtName);
                if (isChangeEmail) {
                    bindEmailOrPhone(emailOrPhone, verifyCode, waitShowDialog, true);
                } else {
                    // new Handler() binds to the calling thread's Looper, so this callback must
                    // run on a thread that has one.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getApplicationContext(), "用户信息修改成功");
                            /**
                             * 发送广播通知修改系统昵称
                             */
                            Intent intent = new Intent(MainActivity.BROADCAST_ACTION_USERDATA);
                            intent.putExtra("type", "userdata");
                            LocalBroadcastUtils.send(mContext, intent);
                            PersonInfoActivity.this.finish();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Binds the new email with its code. isChangeSuc says whether the rename before it succeeded
     * (true when no rename was needed) and chooses which combined message is shown.
     */
    public void bindEmailOrPhone(final String emailOrPhone, final String verifyCode, final WaitShowDialog waitShowDialog, final boolean isChangeSuc) {

        JSONObject accountObj = new JSONObject();
        String accout = SharedPreferencesUtil.getInstance(mContext).getSP("account");
        accountObj.put("account", accout);
        accountObj.put("emailOrPhone", emailOrPhone);
        accountObj.put("verifyCode", verifyCode);
        JSONObject formbodyobject = new JSONObject();
        formbodyobject.put("method", "bindEmailOrPhone");
        formbodyobject.put("params", accountObj);
        String tokenval = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        formbodyobject.put("token", tokenval);
        OKHttpUtil.postString(mContext, "staticA/userservice.do", formbodyobject, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                bindEmailOrPhone(emailOrPhone, verifyCode, waitShowDialog, isChangeSuc);
            }

            @Override
            public void getLoadFail(String msg) {
                ToastUtil.showToast(mContext, msg);
                // After a successful rename the userdata broadcast is still sent even though
                // binding failed, and the screen stays open either way.
                if (isChangeSuc) {
                    Intent intent = new Intent(MainActivity.BROADCAST_ACTION_USERDATA);
                    intent.putExtra("type", "userdata");
                    LocalBroadcastUtils.send(mContext, intent);
                    ToastUtil.showToast(getApplicationContext(), "用户信息修改成功,邮箱绑定失败");
                }else{
                    ToastUtil.showToast(getApplicationContext(), "用户信息修改失败");
                }
            }

            @Override
            public void getLoadSuccess(String result) {
                // Stores the bound email locally so initData and onResume show it next time.
                SharedPreferencesUtil.getInstance(mContext).putSP("mail", emailOrPhone);
                tv_myinfochange_email.setText(emailOrPhone);
                if (isChangeSuc) {
                    ToastUtil.showToast(getApplicationContext(), "用户信息修改成功");
                } else {
                    ToastUtil.showToast(getApplicationContext(), "用户邮箱绑定成功，名称修改失败");
                }

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Ends any countdown (the local Timer and task and the shared state in
                        // BaseApplication) and resets the button before broadcasting userdata and
                        // closing.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (mTimerTask != null)
                            mTimerTask.cancel();
                        BaseApplication.setTimerFinish();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText("获取验证码");
                        /**
                         * 发送广播通知修改系统邮箱
                         */
                        Intent intent = new Intent(MainActivity.BROADCAST_ACTION_USERDATA);
                        intent.putExtra("type", "userdata");
                        LocalBroadcastUtils.send(mContext, intent);
                        PersonInfoActivity.this.finish();
                    }
                }, 500);
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView sets mContext and the views that initData and initTime then use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_myinfochange_activity);
        initView();
        initData();
        initTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads "mail" again each time the screen returns to the front, so an email stored while it
     * was hidden is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("person_info", "person onresume");
        String emails = SharedPreferencesUtil.getInstance(mContext).getSP("mail");
        if (emails.contains("@")) {
            tv_myinfochange_email.setText(emails);
        } else {
            tv_myinfochange_email.setText("未绑定");
        }
    }

    /**
     * Only the local display timer stops here; the countdown itself is kept in BaseApplication.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mTimer != null)
            mTimer.cancel();
        if (mTimerTask != null)
            mTimerTask.cancel();
    }

    /**
     * Retries the blocked action after a grant: 300 opens the camera and 200 the gallery picker.
     * Each case checks only the first entry of grantResults, which for 300 is CAMERA.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SMALL_IMAGE_CUTTING * 150:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageCapture();
                }
                break;
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same picker launch and no-handler check as the gallery option in
                    // SelectImgforHead.
                    Intent in = new Intent(Intent.ACTION_PICK);
                    in.setType("image/*");
                    if (in.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(in, REQUEST_IMAGE_GET);
                    } else {
                        Toast.makeText(this, "未找到图片查看器", Toast.LENGTH_SHORT).show();
                    }
                }
            default:
                break;
        }
    }

}
