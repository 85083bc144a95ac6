/*
 * Launch screen that either shows a four-image guide or waits briefly and moves on. When the
 * isfirst preference is true, it clears the preference and asks for storage permissions. After a
 * grant, welcome documents are copied from assets to external storage and recorded. A ViewPager is
 * also shown, whose last page reveals a start button. Otherwise a static image is shown and a
 * message posted to fire after 1.5 s. Both paths end in intentSegment1, which chooses
 * AdsWelcomeActivity or MainActivity by CloudAdsHelper.isOutsideRegion.
 */
package com.belratix.document.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.document.office360.R;
import com.belratix.document.MainActivity;
import com.belratix.document.home.cloud.CloudAdsHelper;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import rx.Observer;

public class WelcomeActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ScheduledExecutorService scheduledExecutorService;
    private List<View> dotsviewList;
    /**
     * The image count must match the four dot views in initViewPage, which are indexed by page
     * position.
     */
    private int[] imageIDs;
    private List<ImageView> imageViewList;
    private LinearLayout ll_dot;
    /**
     * Index of the dot now highlighted; starts at 0 for the first page.
     */
    private int oldPosition = 0;
    private int setCurrentItem;
    LinearLayout.LayoutParams layoutParams;
    private ImageViewPagerAdapter viewPagerAdapter;
    private MyHandler mHandler;
    private Context context;
    private ImageView iv_start1;
    private LinearLayout ll_usednow;
    private FrameLayout rl_1;
    boolean isFirst;

    /**
     * Static so that MyHandler and the start button share one path; it finishes the caller, so the
     * welcome screen leaves the back stack.
     */
    public static void intentSegment1(Activity context) {
        // initUI calls CloudAdsHelper.updateRegionFlag during onCreate, before either the button
        // or the delayed message can reach this check.
        if (CloudAdsHelper.isOutsideRegion) {
            context.startActivity(new Intent(context, AdsWelcomeActivity.class));
            context.finish();
        } else {
            context.startActivity(new Intent(context, MainActivity.class));
            context.finish();
        }
    }


    public WelcomeActivity() {
        // Array order is page order; index 3, the last, is the page that shows the start button.
        this.imageIDs = new int[]{R.drawable.yozo_ui_welcome1, R.drawable.yozo_ui_welcome2, R.drawable.yozo_ui_welcome3, R.drawable.yozo_ui_welcome4};
    }

    private void doInitLoading() {
        // What = 1 is the only message MyHandler acts on; after 1500 ms it navigates onward.
        this.mHandler.sendEmptyMessageDelayed(1, 1500L);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_usednow:
                intentSegment1(this);
                break;
            default:
                break;
        }

    }

    private void initUI() {
        this.context = this;
        this.mHandler = new MyHandler();
        this.viewPager = (ViewPager) this.findViewById(R.id.view_page_showimg);
        this.ll_usednow = (LinearLayout) this.findViewById(R.id.ll_usednow);

        this.iv_start1 = (ImageView) this.findViewById(R.id.iv_start);
        this.rl_1 = (FrameLayout) this.findViewById(R.id.rl_1);
        this.ll_usednow.setOnClickListener(this);

        CloudAdsHelper.updateRegionFlag(this);
    }

    private void initViewPage() {
        this.dotsviewList = new ArrayList<>();
        this.dotsviewList.add(this.findViewById(R.id.view_dot_0));
        this.dotsviewList.add(this.findViewById(R.id.view_dot_1));
        this.dotsviewList.add(this.findViewById(R.id.view_dot_2));
        this.dotsviewList.add(this.findViewById(R.id.view_dot_3));
        this.imageViewList = new ArrayList<>();


        for (int i = 0; i < this.imageIDs.length; ++i) {
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(this.imageIDs[i]);
            this.imageViewList.add(imageView);
        }

        this.viewPagerAdapter = new ImageViewPagerAdapter(this.context, this.imageViewList);
        this.viewPager.setAdapter(this.viewPagerAdapter);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            // Position is the leftmost visible page, so swiping back from page 2 lights the dot
            // for page 1 as soon as the drag begins.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                layoutParams = (LinearLayout.LayoutParams) dotsviewList.get(position).getLayoutParams();
                // The focused dot widens to 25 and the previous one narrows back to 10;
                // LayoutParams widths are raw pixels.
                layoutParams.width = 25;
                // Page index 3, the fourth and last image, shows the start button; every other
                // page hides it.
                if (position == 3) {
                    ll_usednow.setVisibility(View.VISIBLE);
                } else {
                    ll_usednow.setVisibility(View.GONE);
                }
                dotsviewList.get(position).setLayoutParams(layoutParams);
                dotsviewList.get(position).setBackgroundResource(R.drawable.yozo_ui_main_dot_focused);
                // Skipping when unchanged keeps the dot just widened from being reset to narrow.
                if (position != oldPosition) {
                    layoutParams = (LinearLayout.LayoutParams) dotsviewList.get(oldPosition).getLayoutParams();
                    layoutParams.width = 10;
                    dotsviewList.get(oldPosition).setLayoutParams(layoutParams);
                    dotsviewList.get(oldPosition).setBackgroundResource(R.drawable.yozo_ui_main_dot_normal);
                }
                oldPosition = position;
                setCurrentItem = position;
            }

            public void onPageSelected(int position) {
            }
        });
    }

    private void initWelcomeData() {
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                //申请读写权限
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // RxPermissions.request emits a single Boolean for the pair, true only
                        // when both storage permissions are granted.
                        if (aBoolean) {
                            //第一次启动app拷贝欢迎页数据
                            AssetsFileUtils.getInstance(context).copyAssetsToSD("template/welcome", "docCloud")
                                    .setCallback(new AssetsFileUtils.AssetsFileOperateCallback() {
                                        //拷贝成功回调
                                        @Override
                                        public void onSuccess() {
                                            Log.e("DocLog", "初始化文件成功");
                                            try {
                                                // Lists the same asset folder that was copied, so
                                                // each recorded path points at a copied file under
                                                // /docCloud.
                                                String wellComeFiles[] = context.getAssets().list("template/welcome");
                                                // The first three listed names are recorded and
                                                // passed to refeshMediaScanner; any exception is
                                                // only printed and the remaining files are skipped.
                                                for (int i = 0; i < 3; i++) {
                                                    FileModel obj = new FileModel();
                                                    obj.setName(wellComeFiles[i]);
                                                    obj.setDisplayPath(android.os.Environment.getExternalStorageDirectory() + "/docCloud/" + wellComeFiles[i]);
                                                    FileOpenInfoFragment.savaDbData(context, obj, "");
                                                    FileDataLoadTask.refeshMediaScanner(context, obj.getDisplayPath());
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        //拷贝失败
                                        @Override
                                        public void onFailed(String msg) {
                                            Log.e("DocLog", "初始化文件失败");
                                        }
                                    });
                        } else {
                            // With permission refused the screen cannot go further, so it closes
                            // one second after the toast.
                            ToastUtil.showToast(WelcomeActivity.this, "您拒绝了权限申请，将无法打开文件");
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

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yozo_ui_startactivity);
        initUI();

        // The preference is cleared before any copying, so the guide and copy run only on this
        // launch, even if the copy later fails.
        this.isFirst = SharedPreferencesUtil.getInstance(this.context).getBooleanSP("isfirst");
        if (this.isFirst) {
            SharedPreferencesUtil.getInstance(this.context).putBooleanSP("isfirst", false);
            initWelcomeData();
            this.rl_1.setVisibility(View.VISIBLE);
            this.iv_start1.setVisibility(View.GONE);
            initViewPage();
        } else {
            this.rl_1.setVisibility(View.GONE);
            this.iv_start1.setVisibility(View.VISIBLE);
            doInitLoading();
        }
    }

    protected void onDestroy() {
        // Removing the pending 1.5 s message stops navigation from firing after the user has
        // already left the screen.
        this.mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public class ImageViewPagerAdapter extends PagerAdapter {
        private List<ImageView> imageViewList;
        private Context context;

        public ImageViewPagerAdapter(Context context, List<ImageView> imageViewList) {
            this.context = context;
            this.imageViewList = imageViewList;
        }

        /**
         * Removes the same ImageView that instantiateItem added, because each page is one
         * pre-built view tied to its position.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViewList.get(position));
        }

        public int getCount() {
            return this.imageViewList.size();
        }

        public Object instantiateItem(ViewGroup container, final int position) {
            // Views are created once in initViewPage and reused, so the adapter only attaches them
            // to the container.
            container.addView(this.imageViewList.get(position));
            ImageView imageView = this.imageViewList.get(position);
            imageView.setFocusable(true);
            imageView.setFocusableInTouchMode(true);
            imageView.setClickable(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    System.out.println("点击第" + position + "张图片");
                }
            });
            return imageView;
        }

        /**
         * instantiateItem returns the view itself as the page key, so an identity comparison is
         * enough.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Created in initUI on the main thread; the what = 1 message from doInitLoading triggers
     * intentSegment1.
     */
    private class MyHandler extends Handler {
        private MyHandler() {
        }

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                WelcomeActivity.intentSegment1(WelcomeActivity.this);
            }
        }
    }
}
