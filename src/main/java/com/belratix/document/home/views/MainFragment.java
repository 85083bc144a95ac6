/*
 * Fragment whose view is the yozo_ui_main_show layout, with fields for an image carousel of five
 * drawables, page dots and a file list. The shown code inflates the layout and defines a Handler
 * that moves viewPager to setCurrentItem whenever any message arrives. Both of those fields must
 * be set before a message is sent.
 */
package com.belratix.document.home.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.document.office360.R;
import com.belratix.document.home.WelcomeActivity.ImageViewPagerAdapter;
import com.belratix.document.home.cloud.adapter.FileAdpater;
import com.belratix.document.home.model.FileModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class MainFragment extends Fragment {
    /**
     * Carousel images in display order; five entries.
     */
    private int[] imageIDs = new int[]{
            R.drawable.yozo_ui_main_img_show_0,
            R.drawable.yozo_ui_main_img_show_1,
            R.drawable.yozo_ui_main_img_show_2,
            R.drawable.yozo_ui_main_img_show_3,
            R.drawable.yozo_ui_main_img_show_4,
    };

    private List<ImageView> imageViewList;
    private List<View> dotsviewList;
    private LinearLayout ll_home_open;
    private LinearLayout ll_home_cloud;
    FileAdpater mFileAdpater;
    RecyclerView mRecyclerView;
    List<FileModel> fileModelList = new ArrayList<>();
    LinearLayout.LayoutParams layoutParams;
    private String appType = "-1";
    /**
     * Static, so these values are shared by all instances and outlive any single fragment.
     */
    private static long oneTime = 0;
    private static long twoTime = 0;
    private boolean TagFirst = true;
    Message message;

    private int oldPosition = 0;
    private ScheduledExecutorService scheduledExecutorService;
    private int setCurrentItem;
    private ImageViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.yozo_ui_main_show, container, false);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. The
     * message content is ignored, and every message simply shows page setCurrentItem.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(setCurrentItem);
        }
    };
}
