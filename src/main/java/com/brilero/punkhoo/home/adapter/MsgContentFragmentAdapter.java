/*
 * Supplies a pager's fragments and tab titles from a list of names. setList replaces the names and
 * tells the pager to refresh. getCount and getPageTitle read that list, and getItem creates the
 * fragment for a position, giving it that position's name under the "name" argument key. Position
 * 0 gets HomePageOneFragmentOld, position 1 gets HomePageTwoFragment, and every other position
 * gets a HomePageThreeFragment.
 */
package com.brilero.punkhoo.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brilero.punkhoo.home.fragment.HomePageOneFragmentOld;
import com.brilero.punkhoo.home.fragment.HomePageThreeFragment;
import com.brilero.punkhoo.home.fragment.HomePageTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class MsgContentFragmentAdapter extends FragmentPagerAdapter {


    /**
     * Owned by the adapter; setList copies into it, so later changes to the caller's list do not
     * reach the pager until setList runs again.
     */
    private List<String> names = new ArrayList<>();

    public MsgContentFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

/**
 * 设置数据集合
 * @param list
 */
    public void setList(List<String> list){
        // Clearing first makes each call replace the names rather than append to them. A null list
        // throws from addAll after the old names have already been cleared.
        names.clear();
        names.addAll(list);
        // FragmentPagerAdapter keeps fragments it has already created, so those pages keep the
        // name they were given. New names reach only fragments created after this call.
        notifyDataSetChanged();

    }

    @Override
    public Fragment getItem(int position) {
        // Cases 2 to 7 and the default all build the same fragment type with the same argument;
        // only positions 0 and 1 differ.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new HomePageOneFragmentOld();
                Bundle args = new Bundle();
                // names.get(position) needs position to be below names.size(), which holds because
                // getCount reports that size.
                args.putString("name", names.get(position));
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new HomePageTwoFragment();
                Bundle args1 = new Bundle();
                args1.putString("name", names.get(position));
                fragment.setArguments(args1);
                break;
            case 2:
                fragment = new HomePageThreeFragment();
                Bundle args2 = new Bundle();
                args2.putString("name", names.get(position));
                fragment.setArguments(args2);
                break;
            case 3:
                fragment = new HomePageThreeFragment();
                Bundle args3= new Bundle();
                args3.putString("name", names.get(position));
                fragment.setArguments(args3);
                break;
            case 4:
                fragment = new HomePageThreeFragment();
                Bundle args4= new Bundle();
                args4.putString("name", names.get(position));
                fragment.setArguments(args4);
                break;
            case 5:
                fragment = new HomePageThreeFragment();
                Bundle args5= new Bundle();
                args5.putString("name", names.get(position));
                fragment.setArguments(args5);
                break;
            case 6:
                fragment = new HomePageThreeFragment();
                Bundle args6= new Bundle();
                args6.putString("name", names.get(position));
                fragment.setArguments(args6);
                break;
            case 7:
                fragment = new HomePageThreeFragment();
                Bundle args7= new Bundle();
                args7.putString("name", names.get(position));
                fragment.setArguments(args7);
                break;
            default:
                fragment = new HomePageThreeFragment();
                Bundle args8= new Bundle();
                args8.putString("name", names.get(position));
                fragment.setArguments(args8);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    /**
     * A null name becomes an empty title. A name longer than 15 characters is cut to its first 15
     * characters plus "...", so a 20-character name shows as 18 characters.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String title = names.get(position);
        if(title == null){
            title = "";
        }else{
            if(title.length()>15){
                title = title.substring(0,15)+"...";
            }
        }
        return title;
    }

}
