package com.xiaomi.tinygame.hr.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rules of the home screen's own views that the banner, video and search jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HrViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void snapFindsAChildAmongItemsNotYetSized() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);

        assertNotNull(snapHelper.findSnapView(list.getLayoutManager()));
    }

    @Test
    public void tapOnTheOnlyBannerPageReportsIndexZero() {
        List<Integer> clicked = new ArrayList<>();
        InfiniteViewPager2.Adapter<String> adapter = new InfiniteViewPager2.Adapter<String>(android.R.layout.simple_list_item_1) {
            @Override
            public void onItemClick(String item, int position) {
                clicked.add(position);
            }

            @Override
            public void onExpose(@NonNull LifecycleOwner owner, @NonNull RecyclerView recyclerView,
                                 @NonNull InfiniteViewPager2.Adapter<?> adapter, @NonNull BaseViewHolder holder,
                                 String item, int position) {
            }

            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
            }
        };
        adapter.setList(Collections.singletonList("only"));

        adapter.getOnItemClickListener().onItemClick(adapter, new View(context), 0);
        assertEquals(Collections.singletonList(0), clicked);
    }

    @Test
    public void seekbarWithZeroDurationStartsPlaying() {
        PlayerSeekbar seekbar = new PlayerSeekbar(context);
        seekbar.setDuration(0);

        seekbar.startPlay();
        seekbar.replay();
    }

    @Test
    public void seekbarKeepsItsPositionThroughALayout() throws Exception {
        PlayerSeekbar seekbar = new PlayerSeekbar(context);
        int width = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        seekbar.measure(width, height);
        seekbar.setDuration(60000);
        seekbar.seekTo(30000);

        seekbar.forceLayout();
        seekbar.measure(width, height);

        Field dragX = PlayerSeekbar.class.getDeclaredField("dragX");
        dragX.setAccessible(true);
        assertEquals(500, dragX.getInt(seekbar));
    }
}
