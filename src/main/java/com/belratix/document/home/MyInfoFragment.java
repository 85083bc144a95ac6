/*
 * Shows the user's profile from stored preferences and lets the user replace their avatar.
 * InitUserData chooses between the signed-out and signed-in layouts. Tapping the avatar opens a
 * bottom sheet. The camera or gallery choice, after permission checks (codes 300 and 200), goes
 * through onActivityResult to a 300x300 square crop saved as crop.jpg. That file is uploaded with
 * the stored account and token, and on errorCode 0 it is shown and broadcast. logout posts a
 * logout request and, on success, clears the stored credentials before reopening the login screen.
 */
package com.belratix.document.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.document.office360.R;
import com.belratix.document.MainActivity;
import com.belratix.document.home.broadcast.LocalBroadcastUtils;
import com.belratix.document.home.cloud.login.LoginPwdActivity;
import com.belratix.document.home.my.PersonInfoActivity;
import com.belratix.document.home.views.LoginOutDialog;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.DensityUtil;
import com.belratix.document.tools.PictureUtil;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own click listener: onClick switches on the view id of each row and image wired in
 * initdata.
 */
public class MyInfoFragment extends Fragment implements View.OnClickListener {
    private ImageView img_unlogin, img_userInfo, img_userset;

    private TextView tv_userName, tv_userEmail;
    private LinearLayout ll_myinfo_login, ll_myinfo_unlogin, ll_myinfo_mydownload, ll_myinfo_star, ll_myinfo_mydel, ll_myinfo_about, ll_myinfo_sure;
    private static final int REQUEST_CHANGE_USER_NICK_NAME = 10;  //修改用户昵称
    /**
     * Filled by instance() on first call and returned on every later call, so one fragment object
     * is reused.
     */
    private static MyInfoFragment mMyInfoFragment;

    /**
     * Progress dialog for the avatar upload; created when the crop result arrives and dismissed
     * from either upload callback.
     */
    private WaitShowDialog waitShowDialog;

    private TextView tv_myinfo_name, tv_myinfo_email, tv_myinfochange_username, tv_myinfochange_email, tv_myinfochange_birthday, tv_myinfo_gender, tv_myinfo_birthday, tv_myinfo_title;

    /**
     * Shared Glide options; InitUserData and showImages each rebuild it with their own placeholder
     * before loading into img_userInfo.
     */
    RequestOptions options;


    /**
     * Reads the stored profile and fills the views. It runs on view creation and again through
     * setUserDataChange, so the screen follows whatever the preferences hold at that moment.
     */
    private void InitUserData() {
        String account = SharedPreferencesUtil.getInstance(getActivity()).getSP("account");
        String token = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");

        // Memory and disk caching are off, so every load fetches the avatar anew; circleCrop is
        // applied last, so the picture ends up round.
        options = new RequestOptions().placeholder(R.drawable.yozo_ui_unlogin_user_icon)
                .error(R.drawable.yozo_ui_unlogin_user_icon)//异常时候显示的图片
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache(true)
                .fitCenter().centerCrop().circleCrop();

        if (!MainActivity.NET_STATE || "".equals(account)) {
            ll_myinfo_unlogin.setVisibility(View.VISIBLE);
            ll_myinfo_login.setVisibility(View.GONE);
            ll_myinfo_sure.setVisibility(View.GONE);
            tv_myinfo_name.setText("-");
            tv_myinfo_email.setText("-");
            // The signed-out state blanks name, email and phone with dashes and hides the logout
            // row.
            tv_myinfochange_username.setText("-");
        } else {
            //展示登陆界面
            ll_myinfo_unlogin.setVisibility(View.GONE);
            ll_myinfo_login.setVisibility(View.VISIBLE);
            ll_myinfo_sure.setVisibility(View.VISIBLE);
            String avatarUrl = SharedPreferencesUtil.getInstance(getActivity()).getSP("avatarUrl");
            String name = SharedPreferencesUtil.getInstance(getActivity()).getSP("name");
            String mail = SharedPreferencesUtil.getInstance(getActivity()).getSP("mail");
            String phone = SharedPreferencesUtil.getInstance(getActivity()).getSP("mobile");
            if(getActivity()!=null){
                Glide.with(getActivity()).load(avatarUrl).apply(options).into(img_userInfo);
            }

            tv_myinfo_name.setText(name);
            // A stored mail without '@' is shown as a dash instead of the raw text.
            if (!mail.contains("@")) {
                tv_myinfo_email.setText("-");
            } else {
                tv_myinfo_email.setText(mail);
            }
            // A number shorter than 11 characters leaves the phone view as it was, with no mask
            // applied.
            if (phone.length() < 11) return;
            // Keeps the first three and last four characters, e.g. 12345678901 becomes
            // 123****8901.
            String phoneData = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
            tv_myinfochange_username.setText(phoneData);
        }

    }

    /**
     * Builds and shows a bottom dialog with camera, gallery and cancel choices, each of which
     * first cancels the dialog. The camera needs camera and storage grants, the gallery only
     * storage; a missing grant is requested with code 300 or 200 and resumed in
     * onRequestPermissionsResult.
     */
    private void SelectImgforHead() {
        // Called before either flow, since both write their files under
        // PictureUtil.getMyPetRootDirectory().
        PictureUtil.mkdirMyPetRootDirectory();
        bottomDialog = new Dialog(getActivity(), R.style.yozo_ui_BottomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.yozo_ui_dialog_takephone, null); //实例化布局
        //拍照
        TextView photograph = (TextView) view.findViewById(R.id.tv_camera);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                boolean permissionCamera = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                boolean permissionStorage = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                // Both grants are required because the camera writes its photo to a file in that
                // directory.
                if (permissionCamera && permissionStorage) {
                    imageCapture();      //拍摄图像 并保存
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    new AlertDialog.Builder(getActivity()).setTitle("您需要同意权限申请才能进行操作").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //判别直接进行权限申请（弹出权限请求窗口）
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                } else {
                    // Same code 300 as the rationale path, so both continue in
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                }

            }
        });
        //选择图片
        View select = view.findViewById(R.id.tv_select);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Without storage permission the picker is not opened now; code 200 opens it
                    // once the grant arrives.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                } else {
                    //进入系统图库选择已有图片
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType("image/*");
                    // Checks that some app handles ACTION_PICK, since starting an intent with no
                    // handler throws ActivityNotFoundException.
                    if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(i, REQUEST_IMAGE_GET);
                    } else {
                        Toast.makeText(getActivity(), "未找到图片查看器", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //取消按钮
        View cancel = view.findViewById(R.id.btn_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                bottomDialog.cancel();
            }
        });
        //将布局设置给Dialog
        bottomDialog.setContentView(view);
        // Read only after setContentView, because a view inflated with a null root has no layout
        // params until the dialog adds it to a parent. Width is screen width minus 16dp, with an
        // 8dp bottom gap.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getActivity(), 16f);
        params.bottomMargin = DensityUtil.dp2px(getActivity(), 8f);
        view.setLayoutParams(params);
        //获取Dialog的Window，设置Dialog从屏幕底部弹出
        Window window = bottomDialog.getWindow();
        // Anchors the dialog to the bottom edge and gives it the slide animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);
        //对话框显示
        bottomDialog.show();
    }

    /**
     * Request codes matched in onActivityResult for gallery pick, camera capture and crop result.
     */
    private static final int REQUEST_IMAGE_GET = 0;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_SMALL_IMAGE_CUTTING = 2;
    /**
     * Camera output name; imageCapture and the capture branch of onActivityResult build the same
     * File, so the photo is found without intent data.
     */
    private static final String IMAGE_FILE_NAME = "user_head_icon.jpg";
    /**
     * Kept as a field so each button listener can cancel the dialog that holds it.
     */
    Dialog bottomDialog;

    /**
     * 拍摄图像
     */
    private void imageCapture() {
        Uri imageUri;
        File outImage = new File(PictureUtil.getMyPetRootDirectory(), IMAGE_FILE_NAME);
        Intent intent;
        if (Build.VERSION.SDK_INT >= 24) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(getActivity(), "com.document.office360.ui.FILE_PROVIDER", outImage);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = Uri.fromFile(outImage);
        }
        //将Uri路径传递出去
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Binds the layout's views and registers this fragment as the click listener for the avatar,
     * edit icon and each row. It must run before InitUserData, which writes to these fields.
     */
    private void initdata(View view) {
        img_userInfo = (ImageView) view.findViewById(R.id.iv_userinfo);
        img_userInfo.setOnClickListener(this);
        img_userset = (ImageView) view.findViewById(R.id.iv_useredit);
        img_unlogin = (ImageView) view.findViewById(R.id.iv_user_unlogin_icon);
        img_userset.setOnClickListener(this);
        tv_userName = (TextView) view.findViewById(R.id.tv_username);
        tv_userEmail = (TextView) view.findViewById(R.id.tv_useremail);
        ll_myinfo_login = (LinearLayout) view.findViewById(R.id.ll_myinfo_login);
        ll_myinfo_login.setOnClickListener(this);
        ll_myinfo_unlogin = (LinearLayout) view.findViewById(R.id.ll_myinfo_unlogin);
        ll_myinfo_unlogin.setOnClickListener(this);
        ll_myinfo_mydownload = (LinearLayout) view.findViewById(R.id.ll_myinfo_mydownload);
        ll_myinfo_mydownload.setOnClickListener(this);
        ll_myinfo_star = (LinearLayout) view.findViewById(R.id.ll_myinfo_star);
        ll_myinfo_star.setOnClickListener(this);
        ll_myinfo_mydel = (LinearLayout) view.findViewById(R.id.ll_myinfo_mydel);
        ll_myinfo_mydel.setOnClickListener(this);
        ll_myinfo_about = (LinearLayout) view.findViewById(R.id.ll_myinfo_about);
        ll_myinfo_about.setOnClickListener(this);
        ll_myinfo_sure = (LinearLayout) view.findViewById(R.id.ll_myinfo_sure);
        ll_myinfo_sure.setOnClickListener(this);

        tv_myinfo_name = (TextView) view.findViewById(R.id.tv_myinfo_name);
        tv_myinfochange_username = (TextView) view.findViewById(R.id.tv_myinfochange_username);
        tv_myinfo_gender = (TextView) view.findViewById(R.id.tv_myinfo_gender);
        tv_myinfo_birthday = (TextView) view.findViewById(R.id.tv_myinfo_birthday);
        tv_myinfo_email = (TextView) view.findViewById(R.id.tv_myinfo_email);

    }

    /**
     * Lazily creates the single static fragment; every later call returns that same object, not a
     * new one.
     */
    public static MyInfoFragment instance() {
        if (mMyInfoFragment == null) {
            mMyInfoFragment = new MyInfoFragment();
        }
        return mMyInfoFragment;
    }

    /**
     * 显示图片
     *
     * @param uri
     */
    private void showImages(Uri uri) {
        // Uses the signed-in placeholder, unlike InitUserData, and overwrites the shared options
        // field that the posted runnable reads.
        options = new RequestOptions().placeholder(R.drawable.yozo_ui_logined_photo)
                .error(R.drawable.yozo_ui_logined_photo)//异常时候显示的图片
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache(true)
                .fitCenter().centerCrop().circleCrop();
        Activity ac = getActivity();
        // Skips the load when there is no live activity, because Glide refuses to start a request
        // for a destroyed activity.
        if (ac == null || ac.isFinishing() || ac.isDestroyed()) {
            return;
        }
        // Posted to the UI thread because this is reached from the OkHttp onResponse callback,
        // which runs on a background thread.
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(ac).load(uri).apply(options).into(img_userInfo);
            }
        });

    }

    /**
     * 裁剪图片
     */
    private void startPhotoZoom(Uri uri) {
        // Any earlier crop.jpg is deleted first, so a stale crop from a previous run is not left
        // in place for the upload.
        File file = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri uriCrop = Uri.fromFile(file);
        // Sends the picked or captured image to a crop activity, asking for a 1:1 region scaled to
        // a 300x300 JPEG. The result is written to crop.jpg instead of being returned as intent
        // data, since return-data is false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            // Lets the crop app read the content Uri that the camera branch produces on API 24 and
            // later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCrop);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING);
    }

    /**
     * Posts a logout call built as method, params with account, and token. Success removes
     * account, token and pwd from preferences; failure leaves them. Either way the host activity
     * finishes and the login screen opens, with true after success and false after failure.
     * getCode calls logout again with the same dialog, repeating the request.
     */
    public void logout(WaitShowDialog waitShowDialog) {
        String account = SharedPreferencesUtil.getInstance(getActivity()).getSP("account");
        String token = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
        JSONObject param = new JSONObject();
        param.put("account", account);
        JSONObject object = new JSONObject();
        object.put("method", "logout");
        object.put("params", param);
        object.put("token", token);
        OKHttpUtil.postString(getActivity(), "staticA/userservice.do", object, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getLoadFail(String msg) {
                ToastUtil.showToast(getActivity(), "网络错误，请重新登陆");
                getActivity().finish();
                LoginPwdActivity.instance(getActivity(), false);
            }

            @Override
            public void getLoadSuccess(String msg) {
                SharedPreferencesUtil.getInstance(getActivity()).removeSP("account");
                SharedPreferencesUtil.getInstance(getActivity()).removeSP("token");
                SharedPreferencesUtil.getInstance(getActivity()).removeSP("pwd");
                getActivity().finish();
                LoginPwdActivity.instance(getActivity(), true);
            }

            @Override
            public void getCode() {
                logout(waitShowDialog);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        Uri uri;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    uri = PictureUtil.getImageUri(getActivity(), i);
                    startPhotoZoom(uri);
                    break;
                case REQUEST_IMAGE_CAPTURE:
                    // Rebuilds the same Uri imageCapture gave the camera, since with EXTRA_OUTPUT
                    // the returned intent need not contain it.
                    File outImage = new File(PictureUtil.getMyPetRootDirectory(), IMAGE_FILE_NAME);
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(getActivity(), "com.document.office360.ui.FILE_PROVIDER", outImage);
                    } else {
                        uri = Uri.fromFile(outImage);
                    }
                    startPhotoZoom(uri);
                    break;
                case REQUEST_SMALL_IMAGE_CUTTING:
                    // Stored in the field so both OkHttp callbacks can dismiss it.
                    waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, "数据请求中..");
                    waitShowDialog.show();
                    File file = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
                    final Uri uriCrop = Uri.fromFile(file);

                    String account = SharedPreferencesUtil.getInstance(getActivity()).getSP("account");
                    String token = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");

                    JSONObject param = new JSONObject();
                    param.put("account", account);
                    JSONObject object = new JSONObject();
                    object.put("method", "modifyUserAvatar");
                    object.put("params", param);
                    object.put("token", token);
                    // Uploads crop.jpg with the same JSON envelope as logout, with method
                    // modifyUserAvatar.
                    OKHttpUtil.getFilesRequest("staticA/userservice.do", file, object, new okhttp3.Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtil.showToast(getActivity(), "头像上传失败");
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The dialog is dismissed on the UI thread before the body is read, so
                            // it closes whatever errorCode comes back.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                        waitShowDialog.dismiss();
                                    }
                                }
                            });
                            // Reads the whole response body as text, then parses it into a JSON
                            // object.
                            String body = response.body().string();
                            JSONObject object = JSONObject.parseObject(body);
                            // errorCode 0 shows the new crop and broadcasts "userdata" so other
                            // screens reload user data. Any other code is a refusal, told by a
                            // failure toast.
                            int errorCode = object.getInteger("errorCode");
                            if (errorCode == 0) {
                                ToastUtil.showToast(getActivity().getApplication(), "头像上传成功");
                                showImages(uriCrop);
                                Intent intent = new Intent(MainActivity.BROADCAST_ACTION_USERDATA);
                                intent.putExtra("type", "userdata");
                                LocalBroadcastUtils.send(getActivity(), intent);
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(getActivity().getApplication(), "头像上传失败");
                                    }
                                });
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The delete and login rows register this listener but have no case, so clicks on them do
        // nothing. The result for request code 4 falls into the default case of onActivityResult.
        switch (v.getId()) {
            case R.id.ll_myinfo_mydownload:
                // The downloaded files, in the storage browser opened at the download folder.
                startActivity(new Intent(getActivity(), LocalPadFragment.class).putExtra("path", OKHttpUtil.CLOUD_DOWN_PATH));
                break;
            case R.id.ll_myinfo_star:
                // The star list is the star tab's.
                getActivity().findViewById(R.id.ll_bottommenu_star).performClick();
                break;
            case R.id.iv_useredit:
                startActivityForResult(new Intent(getActivity(), PersonInfoActivity.class), 4);
                break;
            case R.id.iv_userinfo:
                SelectImgforHead();
                break;
            case R.id.ll_myinfo_unlogin:
                // This row is visible only in the signed-out state, as set by InitUserData.
                LoginPwdActivity.instance(getActivity(), false);
                break;
            case R.id.ll_myinfo_about:
                Intent intent = new Intent(getActivity(), AboutYozoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_myinfo_sure:
                // This row is visible only in the signed-in state, because InitUserData hides it
                // otherwise.
                LoginOutDialog dialog = new LoginOutDialog(getActivity());
                dialog.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.yozo_ui_my_fragment, container, false);
        initdata(view);
        Log.e("appdev", "myinfo onCreateView");
        // Runs on every view creation, so a recreated view shows the profile as currently stored.
        InitUserData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Continues the flow that asked for permission: 200 opens the gallery picker, 300 the
        // camera. Only grantResults[0] is checked, which for code 300 is the camera grant.
        switch (requestCode) {
            case 200:
                // An empty result array means the request was interrupted, so the flow simply
                // stops.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //进入到文件选择器
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType("image/*");
                    if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(i, REQUEST_IMAGE_GET);
                    } else {
                        Toast.makeText(getActivity(), "未找到图片查看器", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 300:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageCapture();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("appdev", "myinfo onResume");

    }

    /**
     * Re-runs InitUserData so the shown profile and layout follow the current preferences.
     */
    public void setUserDataChange() {
        InitUserData();
    }
}
