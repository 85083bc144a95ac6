/*
 * MainActivity is the home screen. A bottom tab bar switches among five list and profile fragments
 * by hiding them all and then showing or adding one in a single FragmentTransaction, with the
 * chosen tab kept as an integer code in isFragment. Static view references and static methods let
 * the list fragments switch the title and bottom bars into a multi-select mode. Refresh events
 * come back through OnRefreshListener, while sort and new-folder actions go out as local
 * broadcasts that each list registers for. Network callbacks keep the static NET_STATE current and
 * reload the user profile from the server into shared preferences. onCreate must set
 * fragmentManager before initUI, and initUI must set context before the receivers are registered.
 */
package com.belratix.document;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.document.office360.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belratix.document.home.AddPGFragment;
import com.belratix.document.home.AddSSFragment;
import com.belratix.document.home.AddWPFragment;
import com.belratix.document.home.FileOpenInfoFragment;
import com.belratix.document.home.FileRecentFragment;
import com.belratix.document.home.FileStarFragment;
import com.belratix.document.home.FragmentUtil;
import com.belratix.document.home.Interface.OnFileListRefreshListener;
import com.belratix.document.home.MyInfoFragment;
import com.belratix.document.home.SearchFileActivity;
import com.belratix.document.home.broadcast.LocalBroadcastUtils;
import com.belratix.document.home.cloud.ActionTracker;
import com.belratix.document.home.cloud.AdIdConstants;
import com.belratix.document.home.cloud.AdUnitIds;
import com.belratix.document.home.cloud.FileCloudFragment;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.home.service.YozoNetworkStateService;
import com.belratix.document.home.sort.FileSortDialog;
import com.belratix.document.tools.ActivityCollector;
import com.belratix.document.tools.NetworkBroadcastReceiverHelper;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.update.update.VersionUpdateHelper;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.Observer;

/**
 * Tab codes used throughout: 5 recent, 12 open-file info, 7 cloud, 9 star, 11 my info. Codes 0, 1,
 * 2 and 8 do not select a tab; they launch the AddWP, AddPG, AddSS and AddWP activities from
 * initTab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        OnFileListRefreshListener, FileSortDialog.OnDialogCenterItemClickListener {
    /**
     * Action string that UserDataChangeBroadCast is registered for in registerUserDataBroadcast; a
     * broadcast with it re-fetches the profile and updates myInfoFragment.
     */
    public static String BROADCAST_ACTION_USERDATA = "userdata";
    public static FileModel currentOpenFileModel = null;
    public static int isFragment_old = 0;
    /**
     * Shared by every caller as the last known connectivity. It starts true and is flipped only by
     * the network callbacks in registerNetWorkBroadcast; changeLayoutUI, InitUserData and
     * InitUserDataResult read it before using the network.
     */
    public static boolean NET_STATE = true;
    private Context context;
    private boolean isAdd = false;
    private ImageView im_title_bar_menu_user;
    private LinearLayout ll_bottommenu_last;
    private LinearLayout ll_bottommenu_alldoc;
    private LinearLayout ll_bottommenu_cloud;
    private LinearLayout ll_bottommenu_star;
    private LinearLayout ll_bottommenu_my;
    private ImageView iv_main_bottonmenu_my;
    private ImageView iv_main_bottonmenu_star;
    private ImageView iv_main_bottonmenu_cloud;
    private ImageView iv_main_bottonmenu_alldoc;
    private ImageView iv_main_bottonmenu_recent;
    private TextView tv_main_bottonmenu_star;
    private TextView tv_main_bottonmenu_cloud;
    private TextView tv_main_bottonmenu_alldoc;
    private TextView tv_main_bottonmenu_recent;
    private TextView tv_main_bottonmenu_my;
    private RelativeLayout rl_fb_menu;
    private LinearLayout ll_fragment_show;
    private LinearLayout ll_layout_all_doc;
    private LinearLayout ll_layout_cloud_doc;
    private LinearLayout ll_layout_download_doc;
    private LinearLayout ll_layout_my_doc;
    private LinearLayout ll_layout_recently_doc;
    private LinearLayout ll_layout_star_doc;
    private ImageView im_title_bar_menu_search;
    private ImageView im_title_bar_menu_shot;
    private ImageView im_title_bar_menu_newf;

    private String from = "TestActivity_new";
    /**
     * Current tab code, 5 (recent) by default. initFragment replaces it from saved state and
     * initTab writes it at the end of each real tab switch. Launcher codes 0, 1, 2 and 8 never
     * reach that write.
     */
    private int isFragment = 5;
    /**
     * Assigned in onCreate before initUI, because initFragment and initTab both use it right away.
     */
    FragmentManager fragmentManager;
    private Fragment fragment = null;

    private String defaultpath = "/storage/emulated";


    /**
     * These check-mode views are static so the static ShowCheckMenu, HideCheckMenu and
     * ShowCheckedNum can reach them without a MainActivity reference. They hold views between
     * initUI and onDestroy, which nulls them.
     */
    private static LinearLayout include_check_top;
    private static LinearLayout include_check_bottom;
    private static LinearLayout include_top_tab;
    private static LinearLayout include_top_bottom;
    private static TextView tv_checked_num;
    private static TextView tv_all_checked;
    private TextView tv_check_chanle;
    private static LinearLayout ll_check_bottom_star;
    private static LinearLayout ll_check_bottom_del;
    private static LinearLayout ll_check_bottom_share;
    private static LinearLayout ll_check_bottom_download;


    /**
     * Static refresh callback that onCreate points at this activity. onDestroy clears it, and the
     * static views, only when it still points at the instance being destroyed.
     */
    public static OnFileListRefreshListener onFileListRefreshListener;

    /**
     * Main floating button, static like the check-mode views. isShowFabButton and the FAB menu
     * animations toggle it, and onDestroy clears it.
     */
    private static FloatingActionButton fb_show_menu_main;
    private FloatingActionButton fb_show_menu_folor;
    private FloatingActionButton fb_show_menu_pg;
    private FloatingActionButton fb_show_menu_wp;
    private FloatingActionButton fb_show_menu_ss;
    private FloatingActionButton fb_show_menu_x;

    private FileOpenInfoFragment fileOpenInfoFragment;
    private FileRecentFragment filerecentFragment;
    private FileStarFragment fileStarFragment;
    private FileCloudFragment fileCloudFragment;
    private MyInfoFragment myInfoFragment;

    private FileSortDialog fileSortDialog;
    /**
     * Last chosen sort order. The sort click on the title bar hands it to the dialog, and
     * OnDialogCenterItemCilck updates it even on tabs that get no sort broadcast.
     */
    private int sort_type = FileSortDialog.sortType_time;

    /**
     * Exit-confirmation state for exitApp: TagFirst says whether the next back press is a first
     * press, and oneTime and twoTime hold the press times in milliseconds.
     */
    private boolean TagFirst = true;
    private long oneTime = 0;
    private long twoTime = 0;

    private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;

    private UserDataChangeBroadCast userDataChangeBroadCast;

    /**
     * Local broadcast actions for the open-info, star and cloud lists. Sort requests and the cloud
     * new-folder request are sent with them, together with a "work" extra that names the action.
     */
    private static String BROADCAST_ACTION_OPENINFO = "com.openinfo";
    private static String BROADCAST_ACTION_STARINFO = "com.starinfo";
    private static String BROADCAST_ACTION_CLOUDINFO = "com.cloudinfo";
    private VersionUpdateHelper mVersionUpdateHelper;
    /**
     * Bundle key under which onSaveInstanceState stores isFragment; initFragment reads it back.
     */
    private String SELECT_INDEX = "SELECT_INDEX";
    /**
     * Fragment tags indexed 0 recent, 1 open, 2 cloud, 3 star, 4 my. initTab adds each fragment
     * under its tag, and initFragment finds the restored instances by these same tags after
     * recreation. Without that lookup the manager's restored copies would stay attached while
     * initTab added a second copy.
     */
    private String[] INDEX_TAG = {"recent", "open","cloud", "star", "my"};


    /**
     * Builds an AdMob banner at run time, puts it inside the google_ad_container layout and starts
     * loading it. The container is made visible only in onAdLoaded; a failed load only logs the
     * error code and leaves the container's visibility as it is.
     */
    public void setupBanner(Activity activity) {
        // Runs only while the counter is still negative
        while (ActionTracker.counter++ < 0) {
            try {
                new File("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        ActionTracker.record("setupBanner");
        Log.d("조선말!", "조선말1");
    	// The container is looked up on the activity that is passed in, so that activity must
    	// already have set a layout that holds google_ad_container.
    	LinearLayout bx = activity.findViewById(R.id.google_ad_container);

        AdView mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.BANNER);
        Log.d("", AdUnitIds.bannerID);
        mAdView.setAdUnitId(AdIdConstants.bannerUnitId);

        //광고 영역 LinearLayout에 동적으로 광고화면을 구성한다.
        bx.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached before loadAd so that the first load result reaches onAdLoaded
        // or onAdFailedToLoad.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
				// The lambda-style capture of bx works because bx is effectively final; it is the
				// same container the AdView was added to.
				bx.setVisibility(View.VISIBLE);
                Log.d("조선말!","onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("조선말!","onAdFailedToLoad" + i);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
            }
        });
        mAdView.loadAd(adRequest);
    }
    /**
     * 隐藏复选相关按钮
     */
    public static void HideCheckMenu() {
        // Restores the normal title and bottom tabs in place of the multi-select bars and clears
        // isShowCheck. It fails with a null view if it is called before initUI or after onDestroy.
        include_check_top.setVisibility(View.GONE);
        include_check_bottom.setVisibility(View.GONE);
        include_top_tab.setVisibility(View.VISIBLE);
        include_top_bottom.setVisibility(View.VISIBLE);
        // Kept in step with the visible bars, so other code can ask whether multi-select is
        // showing without reading view visibility.
        isShowCheck = false;

    }

    /**
     * Package-visible and static. ShowCheckMenu sets it to true and HideCheckMenu sets it to
     * false.
     */
    static boolean isShowCheck = false;

    /**
     * 显示复选相关按钮
     * The star shows for the lists of device files only (the star list holds no cloud file).
     */
    public static void ShowCheckMenu(boolean isShowShare, boolean isShowDown, boolean isShowStar) {
        // Each flag controls one action in the select bar. Delete is always left as the layout has
        // it. After the actions are set, the normal tabs are swapped for the select bars.
        ll_check_bottom_star.setVisibility(isShowStar ? View.VISIBLE : View.GONE);
        if (isShowShare) {
            ll_check_bottom_share.setVisibility(View.VISIBLE);
        } else {
            ll_check_bottom_share.setVisibility(View.GONE);
        }
        if (isShowDown) {
            ll_check_bottom_download.setVisibility(View.VISIBLE);

        } else {
            ll_check_bottom_download.setVisibility(View.GONE);
        }

        include_check_top.setVisibility(View.VISIBLE);
        include_check_bottom.setVisibility(View.VISIBLE);
        include_top_tab.setVisibility(View.GONE);
        include_top_bottom.setVisibility(View.GONE);
        isShowCheck = true;
    }


    /**
     * 显示选中数量
     */
    public static void ShowCheckedNum(String num) {
        // Writes the caller's text unchanged, so the caller formats the count, for example "3".
        tv_checked_num.setText(num);

    }

    /**
     * 显示全选或取消全选
     *
     * @param isCheckAll
     */
    public static void ShowCheckedNum(boolean isCheckAll) {
        // A true argument shows "Select All" and false shows "Cancel All". The label is what the
        // next tap will do, so the caller passes true while not every item is checked.
        if (isCheckAll) {
            tv_all_checked.setText("Select All");
        } else {
            tv_all_checked.setText("Cancel All");
        }

    }

    /**
     * Repaints the bottom bar and title buttons for one tab code. In each branch the chosen tab
     * gets its checked icon and selected text color, every other tab is reset, and the search,
     * user, sort and new-folder title buttons are set for that tab. A code that matches no branch
     * changes nothing.
     */
    private void changeLayoutUI(int isfrag) {
        // Cloud tab: search is hidden, and sort and new-folder show only when a login token exists
        // and NET_STATE is true. With an empty token or no network, both stay hidden.
        if (isfrag == 7) {
            iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_checked_icon);

            iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_icon);
            iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_icon);
            iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_icon);
            iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_icon);

            tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color));
            tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            im_title_bar_menu_search.setVisibility(View.GONE);
            im_title_bar_menu_user.setVisibility(View.VISIBLE);
            if (SharedPreferencesUtil.getInstance(context).getSP("token").equals("") || !NET_STATE) {
                im_title_bar_menu_shot.setVisibility(View.GONE);
                im_title_bar_menu_newf.setVisibility(View.GONE);
            } else {
                im_title_bar_menu_shot.setVisibility(View.VISIBLE);
                im_title_bar_menu_newf.setVisibility(View.VISIBLE);
            }
        } else if (isfrag == 5) {
            iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_icon);

            iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_icon);
            iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_icon);
            iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_checked_icon);
            iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_icon);

            tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color));
            tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            im_title_bar_menu_shot.setVisibility(View.GONE);
            im_title_bar_menu_newf.setVisibility(View.GONE);
            im_title_bar_menu_search.setVisibility(View.VISIBLE);
            im_title_bar_menu_user.setVisibility(View.VISIBLE);
        } else if (isfrag == 12) {
            iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_icon);

            iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_checked_icon);
            iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_icon);
            iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_icon);
            iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_icon);

            tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color));
            tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            im_title_bar_menu_shot.setVisibility(View.VISIBLE);
            im_title_bar_menu_search.setVisibility(View.VISIBLE);
            im_title_bar_menu_newf.setVisibility(View.GONE);
            im_title_bar_menu_user.setVisibility(View.VISIBLE);
        } else if (isfrag == 9) {
            iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_icon);

            iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_icon);
            iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_icon);
            iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_icon);
            iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_checked_icon);

            tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color));
            im_title_bar_menu_shot.setVisibility(View.VISIBLE);
            im_title_bar_menu_search.setVisibility(View.VISIBLE);
            im_title_bar_menu_newf.setVisibility(View.GONE);
            im_title_bar_menu_user.setVisibility(View.VISIBLE);
        }else if (isfrag == 11) {
            iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_icon);

            iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_icon);
            iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_checked_icon);
            iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_icon);
            iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_icon);

            tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color));
            tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color));
            im_title_bar_menu_shot.setVisibility(View.GONE);
            im_title_bar_menu_search.setVisibility(View.GONE);
            im_title_bar_menu_newf.setVisibility(View.GONE);
            im_title_bar_menu_user.setVisibility(View.GONE);
        }
    }

    /**
     * 打开浮动按钮
     *
     * @param v
     */
    private void showFABMenu(View v) {
        // Slides the floating menu in, hides the main button behind it, and brings the menu to the
        // front so it takes taps above the content.
        Animation animation = AnimationUtils.makeInAnimation(this, false);

        rl_fb_menu.setAnimation(animation);
        // isAdd is flipped here and again in hideFABMenu, not set, so it is only correct while
        // every show is followed by one hide.
        isAdd = !isAdd;

        rl_fb_menu.setVisibility(View.VISIBLE);
        fb_show_menu_main.setVisibility(View.GONE);
        rl_fb_menu.bringToFront();

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dimmed backdrop color goes on only after the slide-in ends, so the animation
                // runs over a clear background.
                rl_fb_menu.setBackgroundColor(getResources().getColor(R.color.yozo_ui_main_floatmenu_bg));

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 隐藏浮动菜单
     *
     * @param v
     */
    private void hideFABMenu(View v) {
        // Clears the backdrop before sliding out, then sets the menu GONE at once, so taps stop
        // reaching it during the animation.
        rl_fb_menu.setBackgroundColor(getResources().getColor(R.color.yozo_ui_transparent));
        Animation animation = AnimationUtils.makeOutAnimation(this, true);
        rl_fb_menu.setAnimation(animation);
        rl_fb_menu.setVisibility(View.GONE);
        isAdd = !isAdd;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The main button comes back only when the slide-out ends, so it does not overlap
                // the menu as it leaves.
                fb_show_menu_main.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Avatar load options, rebuilt on every profile fetch. Disk and memory caches are skipped, so
     * a changed avatar at the same URL is loaded again, and the image is cropped to a circle.
     */
    RequestOptions options;
    WindowManager wm;
    DisplayMetrics metrics;

    /**
     * Fetches the signed-in user's profile when NET_STATE is true and a non-empty account is
     * stored. It posts a getUserInfo request with the account and token, copies the fields into
     * shared preferences, and loads the avatar into the title bar. With no account or no network
     * it does nothing.
     */
    private void InitUserData() {
        options = new RequestOptions()
                .placeholder(R.drawable.yozo_ui_unlogin_user_icon)//图片加载出来前，显示的图片
                .error(R.drawable.yozo_ui_unlogin_user_icon)//图片加载失败后，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.NONE)//缓存策略
                .skipMemoryCache(true)
                .fitCenter()
                .centerCrop()
                .circleCrop();

        String account = SharedPreferencesUtil.getInstance(context).getSP("account");
        if (NET_STATE && !"".equals(account)) {

            JSONObject pp = new JSONObject();
            pp.put("account", account);
            JSONObject jo = new JSONObject();
            jo.put("method", "getUserInfo");
            jo.put("params", pp);
            jo.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
            // The request body is {"method":"getUserInfo","params":{"account":...},"token":...},
            // posted to the userservice path through OKHttpUtil, which calls back on this
            // ImpLoadGet.
            OKHttpUtil.postString(context, "staticA/userservice.do", jo, null, new ImpLoadGet() {
                @Override
                public void getCode() {
                    // getCode re-runs the whole method, which reads the account and token from
                    // preferences again and sends a fresh request.
                    InitUserData();
                }

                @Override
                public void getLoadFail(String result) {
                    ToastUtil.showToast(context, "获取用户信息失败");
                }

                @Override
                public void getLoadSuccess(String result) {
                    JSONObject rs = JSONObject.parseObject(result);
                    // Only the first element of the result array is read. A reply without a result
                    // array, or with an empty one, fails here before anything is stored.
                    JSONObject object = rs.getJSONArray("result").getJSONObject(0);
                    // The string concatenation turns a missing total into the text "null" rather
                    // than null, so the stored total is never null.
                    String total = "" + object.getInteger("total");
                    String address = object.getString("address");
                    String mail = object.getString("mail");
                    String user_avatarUrl = object.getString("avatarUrl");
                    String phone = object.getString("phone");
                    String user_name = object.getString("name");
                    String mobile = object.getString("mobile");
                    String cid = object.getString("id");
                    String used = object.getString("used");
                    String account = object.getString("account");

                    // Every field overwrites its preference key, account included, so later reads
                    // of the account use the server's value.
                    SharedPreferencesUtil.getInstance(context).putSP("total", total);
                    SharedPreferencesUtil.getInstance(context).putSP("address", address);
                    SharedPreferencesUtil.getInstance(context).putSP("mail", mail);
                    SharedPreferencesUtil.getInstance(context).putSP("avatarUrl", user_avatarUrl);
                    SharedPreferencesUtil.getInstance(context).putSP("phone", phone);
                    SharedPreferencesUtil.getInstance(context).putSP("name", user_name);
                    SharedPreferencesUtil.getInstance(context).putSP("mobile", mobile);
                    SharedPreferencesUtil.getInstance(context).putSP("id", cid);
                    SharedPreferencesUtil.getInstance(context).putSP("used", used);
                    SharedPreferencesUtil.getInstance(context).putSP("account", account);

                    // Glide loads into the title-bar avatar with the placeholder and error image
                    // set in options, so a null or failing URL shows the logged-out icon.
                    Glide.with(context).load(user_avatarUrl).apply(options).into(im_title_bar_menu_user);
                }
            });
        }
    }


    /**
     * Same request and storage as InitUserData, but the success path also tells myInfoFragment to
     * reload. It is used when the user data changes, from the local broadcast and from refresh
     * state 5.
     */
    private void InitUserDataResult() {
        options = new RequestOptions()
                .placeholder(R.drawable.yozo_ui_unlogin_user_icon)//图片加载出来前，显示的图片
                .error(R.drawable.yozo_ui_unlogin_user_icon)//图片加载失败后，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.NONE)//缓存策略
                .skipMemoryCache(true)
                .fitCenter()
                .centerCrop()
                .circleCrop();

        String account = SharedPreferencesUtil.getInstance(context).getSP("account");
        if (NET_STATE && !"".equals(account)) {

            JSONObject pp = new JSONObject();
            pp.put("account", account);
            JSONObject jo = new JSONObject();
            jo.put("method", "getUserInfo");
            jo.put("params", pp);
            jo.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
            OKHttpUtil.postString(context, "staticA/userservice.do", jo, null, new ImpLoadGet() {
                @Override
                public void getCode() {
                    // On getCode the retry calls this method again rather than InitUserData, so
                    // the retry also ends by notifying myInfoFragment.
                    InitUserDataResult();
                }

                @Override
                public void getLoadFail(String result) {
                    ToastUtil.showToast(context, "获取用户信息失败");
                }

                @Override
                public void getLoadSuccess(String result) {
                    JSONObject rs = JSONObject.parseObject(result);
                    JSONObject object = rs.getJSONArray("result").getJSONObject(0);
                    String total = "" + object.getInteger("total");
                    String address = object.getString("address");
                    String mail = object.getString("mail");
                    String user_avatarUrl = object.getString("avatarUrl");
                    String phone = object.getString("phone");
                    String user_name = object.getString("name");
                    String mobile = object.getString("mobile");
                    String cid = object.getString("id");
                    String used = object.getString("used");
                    String account = object.getString("account");

                    SharedPreferencesUtil.getInstance(context).putSP("total", total);
                    SharedPreferencesUtil.getInstance(context).putSP("address", address);
                    SharedPreferencesUtil.getInstance(context).putSP("mail", mail);
                    SharedPreferencesUtil.getInstance(context).putSP("avatarUrl", user_avatarUrl);
                    SharedPreferencesUtil.getInstance(context).putSP("phone", phone);
                    SharedPreferencesUtil.getInstance(context).putSP("name", user_name);
                    SharedPreferencesUtil.getInstance(context).putSP("mobile", mobile);
                    SharedPreferencesUtil.getInstance(context).putSP("id", cid);
                    SharedPreferencesUtil.getInstance(context).putSP("used", used);
                    SharedPreferencesUtil.getInstance(context).putSP("account", account);

                    Glide.with(context).load(user_avatarUrl).apply(options).into(im_title_bar_menu_user);
                    // myInfoFragment is null until the my-info tab has been opened once or
                    // restored, and then only the preferences and avatar are updated.
                    if (myInfoFragment != null) {
                        myInfoFragment.setUserDataChange();
                    }
                }
            });
        }
    }

    /**
     * Starts MainActivity from any context with a plain intent that carries no flags.
     */
    public static void instance(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }


    /**
     * Must run after setContentView and after fragmentManager is set. It sets context, restores
     * fragment references, binds every clickable view to this activity's onClick, builds the sort
     * dialog, selects the current tab and adds the banner.
     */
    private void initUI(Bundle savedInstanceState) {
        // context is assigned first because initTab and the receivers registered later in onCreate
        // use it.
        context = this;
        // Runs before initTab so that fragments restored by the manager are reused instead of
        // being added again.
        initFragment(savedInstanceState);
        im_title_bar_menu_user = findViewById(R.id.im_title_bar_menu_user);
        im_title_bar_menu_user.setOnClickListener(this);

        im_title_bar_menu_search = findViewById(R.id.im_title_bar_menu_search);
        im_title_bar_menu_search.setOnClickListener(this);

        fb_show_menu_main = findViewById(R.id.fb_show_menu_main);
        fb_show_menu_main.setOnClickListener(this);

        fb_show_menu_folor = findViewById(R.id.fb_show_menu_folor);
        fb_show_menu_folor.setOnClickListener(this);

        fb_show_menu_pg = findViewById(R.id.fb_show_menu_pg);
        fb_show_menu_pg.setOnClickListener(this);

        fb_show_menu_wp = findViewById(R.id.fb_show_menu_wp);
        fb_show_menu_wp.setOnClickListener(this);

        fb_show_menu_ss = findViewById(R.id.fb_show_menu_ss);
        fb_show_menu_ss.setOnClickListener(this);

        fb_show_menu_x = findViewById(R.id.fb_show_menu_x);
        fb_show_menu_x.setOnClickListener(this);

        rl_fb_menu = findViewById(R.id.rl_fb_menu);
        rl_fb_menu.setOnClickListener(this);


        ll_bottommenu_last = findViewById(R.id.ll_bottommenu_last);
        ll_bottommenu_last.setOnClickListener(this);

        ll_bottommenu_alldoc = findViewById(R.id.ll_bottommenu_alldoc);
        ll_bottommenu_alldoc.setOnClickListener(this);


        ll_bottommenu_cloud = findViewById(R.id.ll_bottommenu_cloud);
        ll_bottommenu_cloud.setOnClickListener(this);

        ll_bottommenu_star = findViewById(R.id.ll_bottommenu_star);
        ll_bottommenu_star.setOnClickListener(this);

        ll_bottommenu_my = findViewById(R.id.ll_bottommenu_my);
        ll_bottommenu_my.setOnClickListener(this);

        iv_main_bottonmenu_my = findViewById(R.id.iv_main_bottonmenu_my);
        iv_main_bottonmenu_star = findViewById(R.id.iv_main_bottonmenu_star);
        iv_main_bottonmenu_cloud = findViewById(R.id.iv_main_bottonmenu_cloud);
        iv_main_bottonmenu_alldoc = findViewById(R.id.iv_main_bottonmenu_alldoc);
        iv_main_bottonmenu_recent = findViewById(R.id.iv_main_bottonmenu_recent);

        tv_main_bottonmenu_my = findViewById(R.id.tv_main_bottonmenu_my);
        tv_main_bottonmenu_star = findViewById(R.id.tv_main_bottonmenu_star);
        tv_main_bottonmenu_cloud = findViewById(R.id.tv_main_bottonmenu_cloud);
        tv_main_bottonmenu_alldoc = findViewById(R.id.tv_main_bottonmenu_alldoc);
        tv_main_bottonmenu_recent = findViewById(R.id.tv_main_bottonmenu_recent);

        im_title_bar_menu_shot = findViewById(R.id.im_title_bar_menu_shot);
        im_title_bar_menu_shot.setOnClickListener(this);
        im_title_bar_menu_newf = findViewById(R.id.im_title_bar_menu_newf);
        im_title_bar_menu_newf.setOnClickListener(this);

        include_check_top = findViewById(R.id.ll_file_check_top_tab);
        include_check_bottom = findViewById(R.id.ll_file_check_bottom_tab);
        include_top_tab = findViewById(R.id.ll_main_top_tab);
        include_top_bottom = findViewById(R.id.ll_main_bottom_tab);
        ll_check_bottom_star = findViewById(R.id.ll_check_bottom_star);
        ll_check_bottom_star.setOnClickListener(this);

        ll_check_bottom_del = findViewById(R.id.ll_check_bottom_del);
        ll_check_bottom_del.setOnClickListener(this);

        ll_check_bottom_share = findViewById(R.id.ll_check_bottom_share);
        ll_check_bottom_share.setOnClickListener(this);

        ll_check_bottom_download = findViewById(R.id.ll_check_bottom_download);
        ll_check_bottom_download.setOnClickListener(this);
        tv_check_chanle = findViewById(R.id.tv_file_checked_tab_chanel);
        tv_check_chanle.setOnClickListener(this);
        tv_checked_num = findViewById(R.id.tv_file_checked_tab_num);
        tv_all_checked = findViewById(R.id.tv_file_checked_tab_all);
        tv_all_checked.setOnClickListener(this);
        // The dialog opens on the current sort_type, and this activity receives its choice through
        // OnDialogCenterItemCilck.
        fileSortDialog = new FileSortDialog(this, R.layout.yozo_ui_dialog_sort_new, sort_type);
        fileSortDialog.setOnDialogCenterItemClickListener(this);
        // Selects the tab in isFragment, which is 5 on a fresh start or the saved code after
        // recreation. onResume calls initTab again, which then only shows the fragment that
        // already exists.
        initTab(isFragment);

        // The banner is set up last, once the rest of the layout is bound.
        setupBanner(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, a list that is in check mode on the current tab gets the key and the press is
        // consumed. Otherwise exitApp decides whether to leave, and false is returned without
        // calling super, so this override never finishes the activity itself.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The open-file tab also forwards back while FileOpenInfoFragment.isTypeInfo is
                // set, not just in check mode, so that fragment can close a type view first.
                if (fileOpenInfoFragment != null && isFragment == 12) {
                    if (FileOpenInfoFragment.ischeckState || FileOpenInfoFragment.isTypeInfo) {
                        fileOpenInfoFragment.onKeyDown(keyCode, event);
                        return true;
                    } else {
                        exitApp();
                    }
                } else if (filerecentFragment != null && isFragment == 5) {
                    if (FileRecentFragment.ischeckState) {
                        filerecentFragment.onKeyDown(keyCode, event);
                        return true;
                    } else {
                        exitApp();
                    }
                } else if (fileCloudFragment != null && isFragment == 7) {
                    if (FileCloudFragment.ischeckState) {
                        fileCloudFragment.onKeyDown(keyCode, event);
                        return true;
                    } else {
                        exitApp();
                    }
                } else if (fileStarFragment != null && isFragment == 9) {
                    if (FileStarFragment.ischeckState) {
                        fileStarFragment.onKeyDown(keyCode, event);
                        return true;
                    } else {
                        exitApp();
                    }
                } else {
                    exitApp();
                }
                return false;
            default:
                // Every key except back takes the normal Activity handling.
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Needs two back presses within five seconds to finish every activity through
     * ActivityCollector. For example, a first press at t=0 shows the notice and clears TagFirst,
     * and a second at t=3000 gives 3000 < 5000 and finishes. A second press at t=7000 gives 7000 >
     * 5000, so it only moves oneTime to 7000 and sets TagFirst back to true, and the next press
     * starts over with the notice.
     */
    public void exitApp() {
        if (TagFirst) {
            TagFirst = false;
            oneTime = System.currentTimeMillis();
            ToastUtil.showToast(context, getResources().getString(R.string.yozo_ui_home_exit_notice));
        } else {
            TagFirst = true;
            twoTime = System.currentTimeMillis();
            if (twoTime - oneTime < 5 * 1000) {
                ActivityCollector.finishAll();
            } else {
                oneTime = twoTime;
            }
        }
    }

    /**
     * Sets the column count of the grid chosen by codes 1, 2 or 0 from the screen width in dp, at
     * 180 dp per column. When FragmentUtil.isShowMenu is true, 300 dp are taken off first for the
     * menu. With any other code no grid is found and nothing changes.
     */
    private void gridViewAdjustUI() {
        GridView gridView = null;
        if (isFragment == 1) {
            gridView = FragmentUtil.gridView_pg;
        } else if (isFragment == 2) {
            gridView = FragmentUtil.gridView_ss;
        } else if (isFragment == 0) {
            gridView = FragmentUtil.gridView_wp;
        }
        if (gridView != null) {
            // The window manager and metrics are saved in fields, and the metrics are read fresh
            // on each call, so a rotation is picked up.
            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            float density = metrics.density;
            int num;
            if (FragmentUtil.isShowMenu) {
                // Example: at a width of 2560 px and density 2 the screen is 1280 dp, which gives
                // (1280 - 300) / 180 = 5.44 and 5 columns with the menu open. The int cast
                // truncates the value.
                num = (int) ((width / density - 300) / 180);

            } else {
                // The same 1280 dp screen gives 1280 / 180 = 7.11, so 7 columns without the menu.
                num = (int) (width / density / 180);
            }
            System.out.println("宽度：" + width / density + "," + "原始宽度：" + width + ",高度：" + height + ",数量：" + num + ",密度：" + density);
            gridView.setNumColumns(num);
        }

    }


    /**
     * Returns the static listener that onCreate set to this activity, or null after onDestroy
     * clears it.
     */
    public OnFileListRefreshListener getOnFileListRefreshListener() {
        return onFileListRefreshListener;
    }

    /**
     * Central click handler for the title bar, the bottom tabs, the floating menu and the
     * multi-select bars. Tab clicks set isFragment and then call initTab, which repaints the bar
     * through changeLayoutUI(isFragment) and switches the fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_title_bar_menu_user:
                isFragment = 11;
                // The argument here is a view id, not a tab code. The repaint that matters comes
                // from initTab on the next line.
                changeLayoutUI(v.getId());
                initTab(isFragment);
                break;
            case R.id.im_title_bar_menu_search:
                startActivity(new Intent(context, SearchFileActivity.class));
                break;
            case R.id.fb_show_menu_main:
                showFABMenu(v);
                break;
            case R.id.fb_show_menu_folor:
                // Folder creation closes the floating menu first, then reuses the new-folder title
                // button's handler, which only broadcasts on the cloud tab.
                hideFABMenu(v);
                // The same as the title bar's new-folder button.
                onClick(findViewById(R.id.im_title_bar_menu_newf));
                break;
            case R.id.fb_show_menu_pg:
                hideFABMenu(v);
                // Codes 1, 0 and 2 make initTab start an activity and return, so the current tab
                // and isFragment stay as they are.
                initTab(1);
                break;
            case R.id.fb_show_menu_wp:
                hideFABMenu(v);
                initTab(0);
                break;
            case R.id.fb_show_menu_ss:
                hideFABMenu(v);
                initTab(2);
                break;
            case R.id.fb_show_menu_x:
                hideFABMenu(v);
                break;
            // A tap on the dimmed backdrop closes the menu the same way as the close button.
            case R.id.rl_fb_menu:
                hideFABMenu(v);
                break;
            case R.id.ll_bottommenu_alldoc:
                isFragment = 12;
                changeLayoutUI(v.getId());
                initTab(isFragment);
                break;
            case R.id.ll_bottommenu_cloud:
                isFragment = 7;
                changeLayoutUI(v.getId());
                initTab(isFragment);
                break;
            case R.id.ll_bottommenu_my:
                isFragment = 11;
                changeLayoutUI(v.getId());
                initTab(isFragment);
                break;
            case R.id.ll_bottommenu_last:
                isFragment = 5;
                changeLayoutUI(v.getId());
                initTab(isFragment);
                break;
            case R.id.ll_bottommenu_star:
                isFragment = 9;
                changeLayoutUI(v.getId());
                initTab(isFragment);
                break;
            case R.id.im_title_bar_menu_shot:
                // The dialog is reset to the last chosen order each time it opens, because a tab
                // switch does not change sort_type.
                fileSortDialog.setType(sort_type);
                fileSortDialog.show();
                break;
            case R.id.im_title_bar_menu_newf:
                // Only the cloud list gets a new-folder request; on any other tab the click does
                // nothing.
                if (isFragment == 7) {
                    Intent intent = new Intent(BROADCAST_ACTION_CLOUDINFO);
                    intent.putExtra("work", "newfolder");
                    LocalBroadcastUtils.send(context, intent);
                }
                break;
            case R.id.tv_file_checked_tab_all:
            case R.id.tv_file_checked_tab_chanel:

                // Select-all and cancel are forwarded with the clicked view, so
                // FragmentUtil.fileCheckFun can tell them apart by id.
                FragmentUtil.fileCheckFun.FileCheckFunClick(v);
                break;
            case R.id.ll_check_bottom_star:
            case R.id.ll_check_bottom_del:
            case R.id.ll_check_bottom_share:
            case R.id.ll_check_bottom_download:
                // The bottom select actions take the same path; the view id tells the handler
                // which action was chosen.
                FragmentUtil.fileCheckFun.FileCheckFunClick(v);
                break;
        }
    }

    /**
     * Switches the visible content to a tab code. It repaints the bars, hides every existing
     * fragment in one transaction, then shows the chosen one or creates it under its INDEX_TAG,
     * and commits. Codes 0, 1, 2 and 8 instead start an activity and return with isFragment
     * unchanged. Any other code returns without committing, so the hides are dropped and the
     * screen stays as it was.
     */
    public void initTab(int isFragment) {
        changeLayoutUI(isFragment);
        Boolean isShowFab = true;
        FragmentTransaction transition = fragmentManager.beginTransaction();
        // Every fragment is hidden first so that exactly one stays visible after the commit,
        // whatever was showing before.
        hideTransaction(transition);


        if (isFragment == 12) {
            if (fileOpenInfoFragment != null) {
                transition.show(fileOpenInfoFragment);
            } else {
                fileOpenInfoFragment = new FileOpenInfoFragment();
                // The tag is what lets initFragment find this fragment again after the activity is
                // recreated.
                transition.add(R.id.ll_content_layout, fileOpenInfoFragment, INDEX_TAG[1]);
            }
            transition.commit();
        } else if (isFragment == 9) {
            if (fileStarFragment == null) {
                fileStarFragment = FileStarFragment.instance();
                transition.add(R.id.ll_content_layout, fileStarFragment,INDEX_TAG[3]);
            } else {
                transition.show(fileStarFragment);
            }
            transition.commit();
        } else if (isFragment == 5) {
            if (filerecentFragment == null) {
                filerecentFragment = FileRecentFragment.instance();
                transition.add(R.id.ll_content_layout, filerecentFragment,INDEX_TAG[0]);
            } else {
                transition.show(filerecentFragment);
            }
            transition.commit();
        } else if (isFragment == 8) {
            Intent intent = new Intent(context, AddWPFragment.class);
            startActivity(intent);
            return;
        } else if (isFragment == 7) {
            if (fileCloudFragment == null) {
                fileCloudFragment = new FileCloudFragment();
                transition.add(R.id.ll_content_layout, fileCloudFragment, INDEX_TAG[2]);
            } else {
                transition.show(fileCloudFragment);
            }
            transition.commit();
            // On the cloud tab the create button shows only when a login token is stored.
            if(!"".equals(SharedPreferencesUtil.getInstance(context).getSP("token"))){
                isShowFab = true;
            }else{
                isShowFab = false;
            }

        } else if (isFragment == 11) {
            if (myInfoFragment == null) {
                myInfoFragment = MyInfoFragment.instance();
                transition.add(R.id.ll_content_layout, myInfoFragment,INDEX_TAG[4]);
            } else {
                transition.show(myInfoFragment);
            }
            transition.commit();
            // The my-info tab never shows the create button.
            isShowFab = false;
        } else if (isFragment == 0) {
            Intent intent = new Intent(context, AddWPFragment.class);
            startActivity(intent);
            return;
        } else if (isFragment == 2) {
            Intent intent = new Intent(context, AddSSFragment.class);
            startActivity(intent);
            return;
        } else if (isFragment == 1) {
            Intent intent = new Intent(context, AddPGFragment.class);
            startActivity(intent);
            return;
        } else {
            return;
        }
        // Reached only after a fragment transaction was committed, so isFragment always holds one
        // of the five tab codes.
        this.isFragment = isFragment;
        isShowFabButton(isShowFab);
    }

    /**
     * Shows or hides only the main floating button; the expanded menu's state is left as it is.
     */
    public void isShowFabButton(Boolean is) {
        if(is){
            fb_show_menu_main.setVisibility(View.VISIBLE);
        }else{
            fb_show_menu_main.setVisibility(View.GONE);
        }

    }

    /**
     * Adds a hide for each fragment that exists; ones never created are null and are skipped.
     */
    private void hideTransaction(FragmentTransaction transaction) {
        if (fileOpenInfoFragment != null) {
            transaction.hide(fileOpenInfoFragment);
        }
        if (fileCloudFragment != null) {
            transaction.hide(fileCloudFragment);
        }
        if (fileStarFragment != null) {
            transaction.hide(fileStarFragment);
        }
        if (filerecentFragment != null) {
            transaction.hide(filerecentFragment);
        }
        if (myInfoFragment != null) {
            transaction.hide(myInfoFragment);
        }
    }

    /**
     * Listens locally for BROADCAST_ACTION_USERDATA. It must run after initUI has set context.
     */
    private void registerUserDataBroadcast() {
        userDataChangeBroadCast = new UserDataChangeBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_USERDATA);
        LocalBroadcastUtils.register(context, userDataChangeBroadCast, intentFilter);
    }

    /**
     * Wraps the connectivity callbacks. Each one updates the static NET_STATE first, so later
     * reads in changeLayoutUI and the profile fetches see the new state.
     */
    private void registerNetWorkBroadcast() {

        mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(context,
                new NetworkBroadcastReceiverHelper.OnNetworkStateChangeListener() {
                    @Override
                    public void onConnnected() {
                        NET_STATE = true;
                        if (fileCloudFragment != null) {
                            // On reconnect the cloud list is told it is online only when a token
                            // is stored; without one it gets false, like a disconnect.
                            fileCloudFragment.setNetState(SharedPreferencesUtil.getInstance(context).getSP("token").equals("") ? false : NET_STATE);
                        }
                        // Reconnecting re-fetches the profile, because InitUserData does nothing
                        // while NET_STATE is false.
                        InitUserData();
                    }

                    @Override
                    public void onDisConnected() {
                        NET_STATE = false;
                        if (fileCloudFragment != null) {
                            fileCloudFragment.setNetState(NET_STATE);
                        }
                    }
                });
        mNetworkBroadcastReceiverHelper.register();
    }

    /**
     * Inner, not static, receiver that calls the activity's InitUserDataResult, so it keeps a
     * reference to this activity until unregisterBroadcast removes it.
     */
    class UserDataChangeBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("devlog", "主页用户信息初始化");
            InitUserDataResult();
        }
    }

    /**
     * The network helper is always unregistered, and the user-data receiver only if it was
     * created.
     */
    private void unregisterBroadcast() {
        mNetworkBroadcastReceiverHelper.unregister();
        if (userDataChangeBroadCast != null) {
            LocalBroadcastUtils.unregister(context, userDataChangeBroadCast);
        }
    }

    /**
     * Fans a refresh code out to the lists that have been created; lists that are still null are
     * skipped. State 0 refreshes recent, open and star; 4 refreshes recent and open; 2 refreshes
     * cloud and recent; 1 and 3 refresh open; 5 re-fetches the profile.
     */
    @Override
    public void OnRefreshListener(int state) {
        Log.d("devlog", "OnRefreshListener" + state);
        // 刷新云盘，文件打开状态
        if (state == 0) {
            // In states 0 and 4 the open-file list is refreshed only while it is not the tab on
            // screen.
            if (filerecentFragment != null) {
                filerecentFragment.setRefreshList();
            }
            if (isFragment != 12) {
                if (fileOpenInfoFragment != null) {
                    fileOpenInfoFragment.setRefreshList();
                }
            }
            if (fileStarFragment != null) {
                fileStarFragment.setRefreshList();
            }
        } else if (state == 4) {
            if (filerecentFragment != null) {
                filerecentFragment.setRefreshList();
            }
            if (isFragment != 12) {
                if (fileOpenInfoFragment != null) {
                    fileOpenInfoFragment.setRefreshList();
                }
            }

        } else if (state == 2) {
            // State 2 refreshes the cloud list and the recent list, not the open-file or star
            // lists.
            if (fileCloudFragment != null) {
                fileCloudFragment.setRefreshList();
            }
            if (filerecentFragment != null) {
                filerecentFragment.setRefreshList();
            }

        } else if (state == 1 || state == 3) {
            // States 1 and 3 refresh only the open-file list, even when it is the visible tab.
            if (fileOpenInfoFragment != null) {
                fileOpenInfoFragment.setRefreshList();
            }
        } else if (state == 5) {
            // myInfoFragment is notified from the success callback of InitUserDataResult.
            InitUserDataResult();
        }
    }


    /**
     * Writes the static field through the class name, so the listener is shared by every
     * MainActivity instance.
     */
    public void setOnFileListRefreshListener(OnFileListRefreshListener onFileListRefreshListener) {
        MainActivity.onFileListRefreshListener = onFileListRefreshListener;


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before setContentView, because Android rejects window
        // features once content has been added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yozo_ui_activity_main_new);
        // Set before initUI, because initFragment and initTab in it need the manager.
        fragmentManager = getSupportFragmentManager();
        initUI(savedInstanceState);
        // Registered after initUI, and onDestroy clears the static views only while this listener
        // is still in place.
        setOnFileListRefreshListener(this);
        // Both receivers use context, which initUI has just set.
        registerNetWorkBroadcast();
        registerUserDataBroadcast();
        // YozoNetworkStateService runs for the life of this activity; onDestroy stops it.
        startService(new Intent(this, YozoNetworkStateService.class));
        // The permission prompt comes last, after the UI and receivers are ready.
        checkPermission();
    }

    /**
     * Requests storage read and write together; RxPermissions sends one combined result to onNext.
     * Granted starts the version check at most once a week, and denied shows a notice and finishes
     * after one second. Errors and completion are ignored.
     */
    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            Long recent = SharedPreferencesUtil.getInstance(context).getLongSP("recentTime");
                            // 604800000 ms is 7 × 24 × 3600 × 1000, seven days. The update check
                            // runs only when more than that has passed since the time stored under
                            // recentTime.
                            if (System.currentTimeMillis() - recent > 604800000) {
                                mVersionUpdateHelper = new VersionUpdateHelper(context);
                                mVersionUpdateHelper.startUpdateVersion();
                            }
                        } else {
                            ToastUtil.showToast(MainActivity.this, "您拒绝了权限申请，将无法打开文件");
                            // The short delay lets the denial toast appear before the activity
                            // closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);

                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // A restored fragment is reused here, because initFragment has already reattached the
        // fields.
        super.onResume();
        // A login made from the cloud tab's prompt shows the tab's title buttons and create button on return.
        initTab(isFragment);
    }

    @Override
    protected void onDestroy() {
        // The service is stopped and the receivers are unregistered before the fragments are
        // dropped.
        stopService(new Intent(this, YozoNetworkStateService.class));
        unregisterBroadcast();

        FragmentTransaction transition = fragmentManager.beginTransaction();
        if (fileCloudFragment != null) {
            transition.remove(fileCloudFragment);
        }
        if (filerecentFragment != null) {
            transition.remove(filerecentFragment);
        }
        if (fileOpenInfoFragment != null) {
            transition.remove(fileOpenInfoFragment);
        }
        if (myInfoFragment != null) {
            transition.remove(myInfoFragment);
        }
        if (fileStarFragment != null) {
            transition.remove(fileStarFragment);
        }
        // The static views and listener are cleared only while they still belong to this instance,
        // so destroying an older instance after a newer one has started does not wipe the newer
        // one's references.
        if (onFileListRefreshListener == this) {
            onFileListRefreshListener = null;
            include_check_top = null;
            include_check_bottom = null;
            include_top_tab = null;
            include_top_bottom = null;
            tv_checked_num = null;
            tv_all_checked = null;
            ll_check_bottom_star = null;
            ll_check_bottom_del = null;
            ll_check_bottom_share = null;
            ll_check_bottom_download = null;
            fb_show_menu_main = null;
        }
        super.onDestroy();
    }

    @Override
    public void OnDialogCenterItemCilck(FileSortDialog fileSortDialog, View view, boolean isExpanded, int sortType) {
        // Sends the chosen order to the list on screen: star, open-file or cloud. On the recent
        // and my-info tabs no broadcast is sent, but sort_type is still saved for the next time
        // the dialog opens.
        Intent intent = null;

        if (isFragment == 9) {
            intent = new Intent(BROADCAST_ACTION_STARINFO);

        } else if (isFragment == 12) {
            intent = new Intent(BROADCAST_ACTION_OPENINFO);

        } else if (isFragment == 7) {
            intent = new Intent(BROADCAST_ACTION_CLOUDINFO);
        }
        this.sort_type = sortType;
        // The extras carry the direction (isup), the sort type and work="sort", so each list's
        // receiver can tell a sort from the cloud's new-folder request.
        if (intent != null) {
            intent.putExtra("isup", isExpanded);
            intent.putExtra("type", sortType);
            intent.putExtra("work", "sort");
            LocalBroadcastUtils.send(context, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests with code 6666 open a package-archive view intent for the file at the path
        // stored under appPath.
        if (requestCode == 6666) {
            String path = SharedPreferencesUtil.getInstance(context).getSP("appPath");
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri;
            // getUriForFile throws when the authority has no matching provider or path, so the
            // second authority is tried in that case. A failure with the second one is not caught.
            try {
                uri = FileProvider.getUriForFile(this, "com.document.office360.ui.FILE_PROVIDER", file);
            } catch (Exception e) {
                uri = FileProvider.getUriForFile(this, "com.document.office360.fileprovider", file);
            }
            // The read grant is set with setFlags and NEW_TASK is added after it, so both flags
            // reach the installer activity.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current tab code so that initFragment can restore the tab after the activity
        // is recreated.
        outState.putInt(SELECT_INDEX, isFragment);
    }


    /**
     * On recreation this restores the tab code and finds each restored fragment by its INDEX_TAG,
     * so initTab shows them instead of adding duplicates. With no saved state, or no SELECT_INDEX
     * key, the fields stay null and the default tab 5 is used.
     */
    private void initFragment(Bundle saveInstanceState){
        if(saveInstanceState != null && saveInstanceState.containsKey(SELECT_INDEX)){
            isFragment = saveInstanceState.getInt(SELECT_INDEX);
            // findFragmentByTag returns null for a tab that was never opened before recreation,
            // and initTab then creates that tab when it is first selected.
            filerecentFragment  = (FileRecentFragment) fragmentManager.findFragmentByTag(INDEX_TAG[0]);
            fileOpenInfoFragment = (FileOpenInfoFragment) fragmentManager.findFragmentByTag(INDEX_TAG[1]);
            fileStarFragment = (FileStarFragment) fragmentManager.findFragmentByTag(INDEX_TAG[3]);
            fileCloudFragment = (FileCloudFragment) fragmentManager.findFragmentByTag(INDEX_TAG[2]);
            myInfoFragment = (MyInfoFragment) fragmentManager.findFragmentByTag(INDEX_TAG[4]);
        }
    }




}
