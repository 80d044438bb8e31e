/*
 * Runs a lucky-draw screen. It fills a LuckyDrawView with eight prize images and their texts,
 * starts the spin on click, and five seconds later stops it on a weighted random slot. When the
 * view reports the stop, the activity builds a prize message, asks the presenter to record the
 * draw with a type code and an optional red-packet amount, and shows ExtractPrizeDialog. It also
 * requests draw info for the store and lists any returned projects in a RecyclerView, opening
 * ProjectDetailsActivity_1 on tap. initStaticData relies on the presenter, draw view and recycler
 * that initStaticView sets up.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.bean.ushare.LuckDrawResponse;
import com.GaldeRio.kekemei.decoupled.ILuckyDrawControl;
import com.GaldeRio.kekemei.presenter.LuckyDrawPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.HotProjectAdapter;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.widget.LuckyDrawView;
import com.GaldeRio.kekemei.widget.dialog.ExtractPrizeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GoLuckyDrawActivity extends BaseActivity<LuckyDrawPresenterCompl> implements ILuckyDrawControl.ILuckyDrawView {

    /**
     * Get the layout resource file
     * 获取布局资源文件
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_go_lucky_draw;
    }

    private LuckyDrawView luckDrawView;
    private RecyclerView recycleView;
    //奖品列表
    private int[] drawalbe = {R.drawable.miandan, R.drawable.red_packet, R.drawable.daijinquan_10,
            R.drawable.erji, R.drawable.money, R.drawable.red_packet,
            R.drawable.daijinquan_20, R.drawable.sk_ii};
    /**
     * Prize captions from the LuckyText string array, handed to the draw view alongside the
     * drawable list.
     */
    private ArrayList<String> luckyTextlist;
    private ArrayList<ProjectInfoResponse> storeRecommendList;
    private HotProjectAdapter recommendAdapter;
    /**
     * Reused for every stop; it is emptied before each new message is built.
     */
    private StringBuilder stringBuilder;
    /**
     * Slot index picked by RandomLuckyNum for the current spin, always 1, 2, 5 or 6.
     */
    private int luckyNum;
    //抽奖弹窗
    private ExtractPrizeDialog dialog;
    /**
     * Stays null when the intent has no extras, and is passed on to luckdraw unchanged.
     */
    private String ushare_id;
    /**
     * Load the static view (control binding and setting listening)
     * 加载静态视图（控件绑定和设置监听）
     */
    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, "抽奖", null);
        createPresenter(new LuckyDrawPresenterCompl(this));
        //获取奖品列表
        String[] prizeLuckyArray = getResources().getStringArray(R.array.LuckyText);
        List<Integer> list = new ArrayList<>();
        luckyTextlist = new ArrayList<>();
        // Copies the drawable ids into a List<Integer>, because setPrizeResources takes a list
        // rather than the int array.
        for (int i = 0; i < drawalbe.length; i++)
            list.add(drawalbe[i]);
        luckyTextlist.addAll(Arrays.asList(prizeLuckyArray));
        luckDrawView = (LuckyDrawView) findViewById(R.id.luck_draw);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        //luckDrawView背景图片资源，每一个奖品的背景，设置一样
        luckDrawView.setPrizeBackgroudResource(R.drawable.lucky_draw_item_selector);
        //luckDrawView背景图片资源，中心开始按钮的背景
        luckDrawView.setStartBackgroudResource(R.drawable.lucky_draw_btn_selector);
        //luckDrawView初始资源，中心开始按钮的无背景img
        luckDrawView.setStartResource(R.drawable.start);
        //luckDrawView奖品个数
        luckDrawView.setPrizeResources(list);
        //luckDrawView奖品文字内容
        luckDrawView.setPrizeText(luckyTextlist);
        luckDrawView.setOnClicksListener(new LuckyDrawView.onClickListener() {
            @Override
            public void onClick(View v) {
                luckDrawView.start();
                // The Handler is created on the click's thread, so the stop runs there after 5000
                // ms. The winning slot is only chosen at that moment, not when the spin starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        luckyNum = RandomLuckyNum();
                        luckDrawView.stop(luckyNum);
                    }
                }, 5000);
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setNestedScrollingEnabled(false);
        dialog = new ExtractPrizeDialog(this);

    }

    /**
     * Load static data
     * 初始化静态数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            ushare_id = intent.getExtras().getString("ushare_id");
        }
        //获取抽奖信息
        mPresenter.luckdrawinfo(getStore_id());
        stringBuilder = new StringBuilder();
        stringBuilder.append("您已成功抽取该店铺");

        luckDrawView.setOnLuckyDrawListener(new LuckyDrawView.OnLuckyDrawListener() {

            @Override
            public void start() {
            }

            @Override
            public void stop(int luckyNum) {
                String redpacket = null;
                // Clears the builder so the initial text and any earlier message are dropped. A
                // slot the switch does not handle would leave the message empty.
                stringBuilder.replace(0, stringBuilder.toString().length(), "");
                switch (luckyNum) {
                    // Case 1 has no break, so it falls through to case 5. Both slots award a red
                    // packet with a random amount from randomRedPacket; every other case leaves
                    // redpacket null.
                    case 1:

                    case 5:
                        redpacket = randomRedPacket();
                        stringBuilder.append("您已成功抽取该店铺").append(redpacket).append("元无门槛红包，")
                                .append("请到“我的-红包”中查看");
                        break;
                    case 2:
                        stringBuilder.append("您已成功抽取该店铺").append(10).append("元无门槛代金券，")
                                .append("请到“我的-代金券”中查看");
                        break;
                    case 6:
                        stringBuilder.append("您已成功抽取该店铺").append(20).append("元无门槛代金券，")
                                .append("请到“我的-代金券”中查看");
                        break;
                }
                //抽取成功后记录
                mPresenter.luckdraw(ushare_id, getType(luckyNum), redpacket);
                //显示弹窗
                dialog.show(redpacket, stringBuilder.toString(), luckyNum);
            }
        });
        storeRecommendList = new ArrayList<>();
        recommendAdapter = new HotProjectAdapter(this, storeRecommendList, R.layout.item_hotproject);
        recycleView.setAdapter(recommendAdapter);
        // The click position indexes storeRecommendList, which updataUI appends to before
        // notifying the adapter.
        recommendAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", storeRecommendList.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });


    }

    /**
     * 根据抽取内容获取type
     * 1：免单
     * 2：10元无门槛
     * 3：20元无门槛
     * 4：红包
     * @param luckyNum
     * @return
     */
    private int getType(int luckyNum){
        // Any slot not listed below yields 0. Slots 1 and 5 both map to 4 (red packet), 2 maps to
        // 2 (10-yuan voucher) and 6 maps to 3 (20-yuan voucher).
        int type = 0;
        switch (luckyNum) {
            case 1:
                type = 4;
                break;
            case 2:
                type = 2;
                break;
            case 5:
                type = 4;
                break;
            case 6:
                type = 3;
                break;
        }
        return type;
    }
    /**
     * Click event inside the control
     * 控件内部点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only delegates to BaseActivity; the draw view's clicks go through its own listener
        // instead.
        super.onClick(view);
    }

    /**
     * 随机生成中奖号码（1、2、5、6）
     *
     * @return
     */
    private int RandomLuckyNum() {
        int luckyNum = 1;
        // index falls in 0..99 and is bucketed: 0-19 gives slot 1 (20%), 20-49 gives 2 (30%),
        // 50-69 gives 5 (20%), and 70-99 gives 6 (30%). Red-packet slots therefore come up 40% of
        // the time.
        int index = new Random().nextInt(100);
        if (index < 20) {
            return luckyNum;
        } else if (index < 50) {
            return luckyNum + 1;
        } else if (index < 70) {
            return luckyNum + 4;
        } else {
            return luckyNum + 5;
        }
    }

    /**
     * 随机生成红包的金额（1-10）随机
     */
    public String randomRedPacket() {
        double b = 0;
        //最大红包
        int max = 1000;
        //最小红包
        int min = 100;
        Random rand = new Random();
        // nextInt(1000) gives 0..999, and the modulo 901 plus 100 lands temp in 100..1000. For
        // example, 950 becomes 49 + 100 = 149, which is 1.49. Raw values 0..900 map to 100..1000
        // and 901..999 map to 100..198.
        int temp = rand.nextInt(max) % (max - min + 1) + min;
        b = (double) temp / 100;
        // String.valueOf on a double keeps a trailing ".0" for whole amounts, for example "1.0" or
        // "10.0".
        String redpacket = String.valueOf(b);
        return redpacket;
    }

    /**
     * Update data to UI
     * 刷新数据到UI
     *
     * @return
     */
    @Override
    public void updataUI(LuckDrawResponse luckDrawResponse) {
        // A null or empty data list leaves the screen unchanged. Each call appends to the existing
        // list instead of replacing it.
        if (luckDrawResponse.getData() != null && luckDrawResponse.getData().size()>0) {
            storeRecommendList.addAll(luckDrawResponse.getData());
            recommendAdapter.notifyDataSetChanged();
        }
    }
}
