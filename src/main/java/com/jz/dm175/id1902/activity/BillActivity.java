/*
 * Builds the monthly overview. It reads every stored bill from any book and sums the money per
 * year and month into a sorted map, then lists one row per month. The sums are computed once in
 * onCreate, so bills saved while the screen is open appear only when it is created again. The row
 * binder looks up each month's total in the same map, using the list's key.
 */
package com.jz.dm175.id1902.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jz.dm175.id1902.R;
import com.jz.dm175.id1902.bean.BillBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.litepal.crud.DataSupport;

/**
 * Monthly overview: one row per year and month that has bills, over all books, with the sum of
 * that month's bills.
 */
public class BillActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);

        toolbarTitle.setText("月度账单");
        // The toolbar's navigation button only closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Keyed by year * 100 + month, so the months come in order.
        final Map<Integer, Integer> sums = new TreeMap<>();
        for (BillBean billBean : DataSupport.findAll(BillBean.class)) {
            // Example: year 1234 and month 5 give the key 123405. That sorts before month 11
            // (123411) and before any month of a later year.
            int month = billBean.getYear() * 100 + billBean.getMonth();
            Integer sum = sums.get(month);
            // A month seen for the first time has no entry yet, so its sum starts at 0 before this
            // bill's money is added.
            sums.put(month, (sum == null ? 0 : sum) + billBean.getMoney());
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The rows are the map's keys, copied in ascending order. An empty table gives an empty
        // list and no rows.
        rvList.setAdapter(new CommonAdapter<Integer>(this, R.layout.item_card_key2, new ArrayList<>(sums.keySet())) {
            @Override
            protected void convert(ViewHolder holder, Integer month, int position) {
                // Splits the key back apart: 123405 / 100 gives 1234 and 123405 % 100 gives 5,
                // shown as 1234年5月.
                holder.setText(R.id.tv_keyname, month / 100 + "年" + month % 100 + "月");
                holder.setText(R.id.tv_money, "￥" + sums.get(month) + "元");
            }
        });
    }
}
