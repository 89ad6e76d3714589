/*
 * Supplies a fixed list of fragments to a ViewPager and picks tab titles from a built-in array
 * chosen by flag, or from a list of Title beans when flag is 8. It also keeps a
 * position-to-fragment map that getItem and instantiateItem fill and destroyItem clears. Through
 * that map, callers can fetch the live fragment for a page with getFragment.
 */
package com.brilero.punkhoo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.brilero.punkhoo.bean.Title;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabMainViewpagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;
    private int flag;
    /**
     * Each array below is one tab set; the fragment list given with a flag must not be longer than
     * that flag's array, or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    String[] title1 = {"最新", "推荐", "包袋", "腕表", "首饰", "配饰", "鞋履", "其他"};
    String[] title2 = {"分类", "品牌"};
    String[] title3 = {"全部", "待付款", "待发货", "待鉴定", "待收货"};
    String[] title_released = {"售卖中", "已售出", "已下架", "未通过"};
    String[] title_fast_buy = {"全部", "已鉴定", "已质检", "寄售中", "已完成"};
    String[] title_red_packet = {"可用红包", "历史红包"};
    String[] title6 = {"鉴定师", "鉴定中心"};
    String[] title7 = {"10:00", "20:00"};
    String[] title11 = {"精选", "关注", "广场", "品牌"};
    String[] title10 = {"好友", "品牌"};
    String[] title12 = {"所有特权", "我的特权"};
    String[] title13 = {"箱包", "腕表"};
    String[] title14 = {"在线鉴定", "实物鉴定"};
    String[] title15 = {"普通钱包", "奖励金"};
    String[] title16 = {"鉴定", "切磋"};
    String[] title17 = {"回复我的", "评论我的"};
    String[] title18 = {"未使用", "已使用", "已过期"};
    String[] title19 = {"收支明细", "过期提醒"};
    String[] title20 = {"全部", "获奖"};
    String[] title21 = {"推荐", "活动", "包袋", "腕表", "首饰", "配饰", "鞋履"};
    String[] title22 = {"推荐", "包袋", "腕表", "首饰", "配饰", "鞋履"};
    String[] title23 = {"直播鉴定", "图片鉴定", "实物鉴定"};

    /**
     * Read only when flag is 8, and only the four-argument constructor sets it.
     */
    private List<Title> titles;

    /**
     * Sets neither the fragment list nor flag, so flag stays 0 and getPageTitle returns an empty
     * title.
     */
    public TabMainViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabMainViewpagerAdapter(FragmentManager fm, List<Fragment> list, int flag) {
        super(fm);
        this.list = list;
        this.flag = flag;
    }

    public TabMainViewpagerAdapter(FragmentManager fm, List<Fragment> list, List<Title> titles, int flag) {
        super(fm);
        this.list = list;
        this.flag = flag;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int arg0) {
        // Records the fragment by position for getFragment. FragmentPagerAdapter calls getItem
        // only when the FragmentManager holds no fragment for that page, so reattached pages are
        // recorded in instantiateItem.
        mPageReferenceMap.put(arg0, list.get(arg0));

        return list.get(arg0);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem returns either the fragment the FragmentManager already holds or
        // the one from getItem, so recording it here also covers pages restored after recreation.
        Object item = super.instantiateItem(container, position);
        mPageReferenceMap.put(position, (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry keeps getFragment from returning a page that FragmentPagerAdapter has
        // just detached from the pager.
        mPageReferenceMap.remove(position);
    }

    /**
     * Declared after the methods that use it, but as a field initializer it is assigned before any
     * constructor body runs, so it exists before the first getItem.
     */
    private Map<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();


    /**
     * Returns null for positions not yet instantiated or already destroyed.
     */
    public Fragment getFragment(int key) {

        return mPageReferenceMap.get(key);

    }

    //页面标题
    @Override
    public CharSequence getPageTitle(int position) {
        // Flags with no case, such as 0 or 24, skip the switch and return this empty string.
        String title = "";
        switch (flag) {
            case 1:
                title = title1[position];
                break;
            case 2:
                title = title2[position];
                break;
            case 3:
                title = title3[position];
                break;
            // Cases 4, 5 and 9 use the named arrays rather than numbered ones, so a flag number
            // does not always match an array suffix.
            case 4:
                title = title_released[position];
                break;
            case 5:
                title = title_red_packet[position];
                break;
            case 6:
                title = title6[position];
                break;
            case 7:
                title = title7[position];
                break;

            case 8:
                // Unlike the array cases, the title here comes from the Title bean's name, so the
                // page count is bounded by the titles list instead.
                title = titles.get(position).getName();
                break;
            case 9:
                title = title_fast_buy[position];
                break;
            case 10:
                title = title10[position];
                break;
            case 11:
                title = title11[position];
                break;
            case 12:
                title = title12[position];
                break;
            case 13:
                title = title13[position];
                break;
            case 14:
                title = title14[position];
                break;
            case 15:
                title = title15[position];
                break;
            case 16:
                title = title16[position];
                break;
            case 17:
                title = title17[position];
                break;
            case 18:
                title = title18[position];
                break;
            case 19:
                title = title19[position];
                break;
            case 20:
                title = title20[position];
                break;
            case 21:
                title = title21[position];
                break;
            case 22:
                title = title22[position];
                break;
            case 23:
                title = title23[position];
                break;
        }
        return title;
    }
}
