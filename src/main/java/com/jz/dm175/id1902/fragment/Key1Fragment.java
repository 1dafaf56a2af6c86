/*
 * Shows one page of four expense categories as a grid and reports a tapped category's label and
 * icon to the hosting activity. The names and icons arrays are paired by index, and both binding
 * and tap handling read them. Subclasses replace both arrays in their constructors, which run
 * before onCreateView, so the same view code serves every page.
 */
package com.jz.dm175.id1902.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jz.dm175.id1902.R;
import com.jz.dm175.id1902.interFace.CallBackValue;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Arrays;

/**
 * One page of expense categories. A tap sends the category's label and icon to the hosting
 * activity through CallBackValue.
 */
public class Key1Fragment extends Fragment {

    /**
     * Labels of this page's categories; icons holds their icons in the same order.
     */
    protected String[] names = {"餐饮", "购物", "交通", "娱乐"};
    /**
     * Must match names in length and order, since one position indexes both arrays.
     */
    protected int[] icons = {R.drawable.ic_food, R.drawable.ic_shopping, R.drawable.ic_traffic, R.drawable.ic_fun};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rvKey = (RecyclerView) inflater.inflate(R.layout.fragment_key, container, false);
        // Four columns, so a page's four categories fill a single row.
        rvKey.setLayoutManager(new GridLayoutManager(getContext(), 4));
        CommonAdapter<String> adapter = new CommonAdapter<String>(getContext(), R.layout.item_key, Arrays.asList(names)) {
            @Override
            protected void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.tv_name, name);
                holder.setImageResource(R.id.iv_icon, icons[position]);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // The host activity must implement CallBackValue, or the cast throws
            // ClassCastException. Example: tapping position 2 on the second page sends 教育 with its
            // icon.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ((CallBackValue) getActivity()).SendMessageValue(names[position], icons[position]);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // False leaves long presses unconsumed, so they trigger nothing here.
                return false;
            }
        });
        rvKey.setAdapter(adapter);
        return rvKey;
    }
}
