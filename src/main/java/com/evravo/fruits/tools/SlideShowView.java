/*
 * A FrameLayout that shows five drawable images in a ViewPager2 with a row of indicator dots and
 * advances through them automatically. The constructor picks the image array from Main.locale.
 * initUI then inflates the layout, gives the pager an adapter sized to that array, and registers a
 * callback that recolours the dots on each page change. Finally initAutoPlay starts a Handler loop
 * that moves one page forward every 3000 ms. onDetachedFromWindow empties the handler's queue,
 * which ends the loop, and nothing restarts it because initAutoPlay runs only from the
 * constructor.
 */
package com.evravo.fruits.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evravo.fruits.Main;
import com.evravo.fruits.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class SlideShowView extends FrameLayout {

    private final static int IMAGE_COUNT = 5;
    private final static int TIME_INTERVAL = 6;
    private final static boolean isAutoPlay = true;
    private Context context;
    private int[] imageUrls;
    /**
     * Default set that mixes the shared pay11 and pay55 with the _en variants; the constructor
     * swaps it for the plain set when Main.locale is empty.
     */
    private int[] imageUrls_en={R.drawable.pay11,
            R.drawable.pay22_en,
            R.drawable.pay33_en,
            R.drawable.pay44_en,
            R.drawable.pay55
    };


    private List<ImageView> imageViewsList;
    private List<View> dotViewsList;

    private ViewPager2 viewPager;
    private int currentItem  = 0;
    private ScheduledExecutorService scheduledExecutorService;

    private LinearLayout dotLayout;
    private Handler handler;

    public SlideShowView(Context context) {
        this(context,null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
        if (Main.locale.equals("")){
            imageUrls_en = new int[] {R.drawable.pay11, R.drawable.pay22, R.drawable.pay33, R.drawable.pay44, R.drawable.pay55};
        }
        imageUrls=imageUrls_en;


        initUI(context);

        initAutoPlay();
    }


    private void initUI(Context context){
        // Returns before inflating when there are no images, so the layout and its views stay
        // unset.
        if(imageUrls == null || imageUrls.length == 0) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow,this,true);
        dotLayout = findViewById(R.id.dotLayout);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setFocusable(true);

        ViewPager2.OnPageChangeCallback listener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the dots in step with both swipes and autoplay moves, since setCurrentItem
                // also triggers onPageSelected.
                updateDots(position);
            }
        };
        viewPager.setAdapter(new MyPagerAdapter(imageUrls.length));
        viewPager.registerOnPageChangeCallback(listener);
    }

    /**
     * Focuses dot i only when i equals position: for position 2, child 2 gets dot_focus and every
     * other child gets dot_blur. If the layout holds fewer dots than pages, no dot is focused on
     * the later pages.
     */
    private void updateDots(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            View child = dotLayout.getChildAt(i);
            if (i == position) {
                child.setBackgroundResource(R.drawable.dot_focus);
            } else {
                child.setBackgroundResource(R.drawable.dot_blur);
            }
        }
    }



    /**
     * Advances one page every 3000 ms and wraps around; with 5 images, page 4 goes to (4+1)%5 = 0.
     * Each message schedules the next one, so the loop runs until the view leaves its window.
     */
    private void initAutoPlay(){
        // The no-argument Handler binds to the Looper of the thread that builds the view, so
        // messages are handled on that thread.
        handler=new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Reads the pager's current page instead of a stored counter, so a manual swipe is
                // respected: after swiping to page 2, the next tick goes to page 3.
                int current = viewPager.getCurrentItem();
                int next = (current + 1) % imageUrls.length;
                viewPager.setCurrentItem(next, true);

                handler.sendEmptyMessageDelayed(0, 3000);
            }
        };
        handler.sendEmptyMessageDelayed(0,3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending message, so the self-rescheduling loop stops driving
        // the pager once the view leaves its window.
        handler.removeCallbacksAndMessages(null);
    }


    private class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.PageViewHolder> {
        private int itemCount;

        public MyPagerAdapter(int itemCount) {
            this.itemCount = itemCount;
        }

        @NonNull
        @Override
        public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the page view itself; the parent
            // only supplies layout params.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.page_item, parent, false);
            return new PageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
            // Position indexes imageUrls directly and stays in range because the item count equals
            // the array length.
            holder.imageView.setImageResource(imageUrls[position]);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        class PageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public PageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }
}
